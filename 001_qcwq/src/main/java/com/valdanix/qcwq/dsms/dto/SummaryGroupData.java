package com.valdanix.qcwq.dsms.dto;

import java.util.List;

public class SummaryGroupData extends MarkerData {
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
                "total=" + getData() +
                ", marker='" + getMarker() + '\'' +
                ", hasNext=" + isHasNext() +
                ", data=" + data +
                '}';
    }
}
