/*
 * Mutable, serializable criteria for removing a device's stored records, either at one instant or
 * across a time span; DeleteData picks the mode by whether datetime is null.
 */
package com.valdanix.qcwq.dss.dto;

import java.io.Serializable;

public class DeleteCriteria implements Serializable {
    /**
     * For the single-instant delete this is joined to deviceCode by plain string concatenation
     * into one key; the span delete passes the two separately.
     */
    private String deviceType;
    private String deviceCode;
    //删除时间段，datetime为空时使用
    private Long startTime;
    private Long endTime;
    //删除某一时刻的记录
    private Long datetime;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }
}
