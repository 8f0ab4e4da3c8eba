package com.valdanix.qcwq.dsms.dto;

import java.util.ArrayList;
import java.util.List;

public class DeviceSummaryGroupData {
	private String deviceCode;
	private List<SummaryData> data;
	
	public String getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public List<SummaryData> getData() {
		return data;
	}
	public void setData(List<SummaryData> data) {
		this.data = data;
	}
	
	public void addSummaryData(SummaryData summaryData) {
		if(data == null) data = new ArrayList<>();
		data.add(summaryData);
	}
	
	
}
