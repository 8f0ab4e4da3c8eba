/*
 * Marker-paged result of the single-factor paged findHistoryData overload, carrying a flat list of
 * SummaryTimeValue entries.
 */
package com.valdanix.qcwq.dsms.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class SummaryHistoryData extends MarkerData {
    @Schema(title = "数据")
    List<SummaryTimeValue> data;

    public List<SummaryTimeValue> getData() {
        return data;
    }

    public void setData(List<SummaryTimeValue> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SummaryHistoryData{" +
               "total=" + this.getData() +
               ", marker='" + getMarker() + '\'' +
               ", hasNext=" + isHasNext() +
               ", data=" + data +
               '}';
    }
}
