/*
 * Carries one device's history page: the device's code and type, a paging marker, a total count,
 * and rows of FactorValue lists that the schema title describes as grouped by time. It stands
 * alone rather than extending the dsms MarkerData, so it has a marker but no next-page flag.
 */
package com.valdanix.qcwq.dss.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceHistoryData implements Serializable {


    @Schema(title = "设备编码")
    private String deviceCode;

    @Schema(title = "设备类型")
    private String deviceType;

    @Schema(title = "分页查询marker值")
    private String marker;

    /**
     * Total count per its schema title, set independently of how many rows data holds.
     */
    @Schema(title = "总数量")
    private Long count;

    @Schema(title = "历史数据（按照时间分组）")
    List<List<FactorValue>> data ;


    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public List<List<FactorValue>> getData() {
        return data;
    }

    public void setData(List<List<FactorValue>> data) {
        this.data = data;
    }

    public void addGroupData(List<FactorValue> groupData){
        // Lazily creates the outer list; each call appends one row, so rows keep the order in
        // which they were added.
        if(data==null){
            data = new ArrayList<>();
        }
        data.add(groupData);
    }

    @Override
    public String toString() {
        return "DeviceHistoryData{" +
                "deviceCode='" + deviceCode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", marker='" + marker + '\'' +
                ", count=" + count +
                ", data=" + data +
                '}';
    }
}
