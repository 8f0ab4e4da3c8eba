/*
 * Adds a device type and code to the datetime and factor values kept by GroupData, so one group of
 * readings is tied to a single device.
 */
package com.valdanix.qcwq.dss.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class DeviceGroupData extends GroupData {
    @Schema(title = "设备类型")
    private String deviceType;

    @Schema(title = "设备编码")
    private String deviceCode;

    /**
     * Datetime and values go to GroupData; the device fields are set only here, since there are no
     * setters.
     */
    public DeviceGroupData(String deviceType, String deviceCode, Long datetime, List<CodeValue> values) {
        super(datetime, values);
        this.deviceType = deviceType;
        this.deviceCode = deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    @Override
    public String toString() {
        // Reads datetime and values through the inherited getters, so the text shows whatever
        // GroupData currently holds.
        return "DeviceGroupData{" +
                "deviceType='" + deviceType + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", datetime=" + getDatetime() +
                ", values=" + getValues() +
                '}';
    }
}
