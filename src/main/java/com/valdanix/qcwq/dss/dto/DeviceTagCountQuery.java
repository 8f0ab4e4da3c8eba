/*
 * Immutable filters for counting devices by a single marker name and value within a time range,
 * optionally limited to one device type and code; QueryHistoryData builds it for
 * countDeviceWithTag and returns the DAO's Long count.
 */
package com.valdanix.qcwq.dss.dto;

public class DeviceTagCountQuery {
    private final String markerName;
    private final String markerValue;
    private final Long startTime;
    private final Long endTime;
    /**
     * Boxed Boolean, so it can be null; it is passed through unchanged from the caller, where the
     * list query takes the same filter as strings.
     */
    private final Boolean hasMarker;
    private final String deviceType;
    private final String deviceCode;

    public DeviceTagCountQuery(String markerName, String markerValue, Long startTime, Long endTime, Boolean hasMarker, String deviceType, String deviceCode) {
        this.markerName = markerName;
        this.markerValue = markerValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.hasMarker = hasMarker;
        this.deviceType = deviceType;
        this.deviceCode = deviceCode;
    }

    public String getMarkerName() {
        return markerName;
    }

    public String getMarkerValue() {
        return markerValue;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Boolean getHasMarker() {
        return hasMarker;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
