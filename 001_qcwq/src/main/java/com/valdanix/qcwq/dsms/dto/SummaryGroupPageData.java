package com.valdanix.qcwq.dsms.dto;

import java.util.LinkedList;
import java.util.List;

public class SummaryGroupPageData {
    private List<List<SummaryData>> data;
    private Long count;

    public SummaryGroupPageData(List<List<SummaryData>> data, Long count) {
        this.data = data;
        this.count = count;
    }

    public SummaryGroupPageData() {
        super();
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
		if (data == null) {
			data = new LinkedList<List<SummaryData>>();
		}
		data.add(summaryData);
	}

    @Override
    public String toString() {
        return "SummaryGroupData{" +
                "total=" + getData() +
                ", count='" + getCount() + '\'' +
                ", data=" + data +
                '}';
    }
}
