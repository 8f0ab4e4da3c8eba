/*
 * Marker-paged result returned by the multi-factor findHistoryData overload, holding groups of
 * SummaryData as a list of inner lists along with the inherited marker and hasNext flag.
 */
package com.valdanix.qcwq.dsms.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class SummaryGroupData extends MarkerData {
    @Schema(title = "分组数据")
    private List<List<SummaryData>> data;

    public List<List<SummaryData>> getData() {
        return data;
    }

    public void setData(List<List<SummaryData>> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SummaryGroupData{" +
               "total=" + this.getData() +
               ", marker='" + getMarker() + '\'' +
               ", hasNext=" + isHasNext() +
               ", data=" + data +
               '}';
    }
}
