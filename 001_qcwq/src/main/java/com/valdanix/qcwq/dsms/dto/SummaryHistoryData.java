package com.valdanix.qcwq.dsms.dto;

import java.util.List;

public class SummaryHistoryData extends MarkerData {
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
                "total=" + getData() +
                ", marker='" + getMarker() + '\'' +
                ", hasNext=" + isHasNext() +
                ", data=" + data +
                '}';
    }
}
