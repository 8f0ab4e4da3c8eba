/*
 * Page-number counterpart to SummaryGroupData, returned by findHistoryPageData: it holds groups of
 * SummaryData plus a total count instead of a marker and next-page flag.
 */
package com.valdanix.qcwq.dsms.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.LinkedList;
import java.util.List;

public class SummaryGroupPageData {
    @Schema(title = "分组数据")
    private List<List<SummaryData>> data;

    /**
     * Titled as the total, so it is not derived from data and need not equal the number of groups
     * on this page.
     */
    @Schema(title = "总数量")
    private Long count;

    public SummaryGroupPageData(List<List<SummaryData>> data, Long count) {
        this.data = data;
        this.count = count;
    }

    public SummaryGroupPageData() {
    }

    public List<List<SummaryData>> getData() {
        return data;
    }

    public void setData(List<List<SummaryData>> data) {
        this.data = data;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void addGroupData(List<SummaryData> summaryData) {
        // Created lazily as a LinkedList; a list passed to the constructor or setData is appended
        // to directly, so an unmodifiable one makes this throw.
        if (data == null) {
            data = new LinkedList<>();
        }
        data.add(summaryData);
    }

    @Override
    public String toString() {
        return "SummaryGroupData{" +
               "total=" + this.getData() +
               ", count='" + getCount() + '\'' +
               ", data=" + data +
               '}';
    }
}
