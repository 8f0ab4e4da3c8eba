/*
 * Adds the device code to a factor summary, so one object names device, factor and bucket; the
 * rollup builds these and the summary DAO stores them.
 */
package com.valdanix.qcwq.dsms.dto;

public class FactorSummaryData extends SummaryData {
    private String deviceCode;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    @Override
    public String toString() {
        return "FactorSummaryData{deviceCode='" + deviceCode + "', " + super.toString() + '}';
    }
}
