/*
 * Groups the summary records of one device under its device code, as a response object whose
 * fields carry schema titles for the API description.
 */
package com.valdanix.qcwq.dsms.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

public class DeviceSummaryGroupData {
    @Schema(title = "设备编码")
    private String deviceCode;
    @Schema(title = "因子汇总数据")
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
        // The list is created on the first add, so an instance that never receives a record keeps
        // data as null rather than an empty list; setData can also replace it.
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(summaryData);
    }

    @Override
    public String toString() {
        return "DeviceSummaryGroupData{" +
                "deviceCode='" + deviceCode + '\'' +
                ", data=" + data +
                '}';
    }
}
