/*
 * Serializable holder of three strings: a device type, an original field name and a corrected
 * field name, each exposed through a plain getter and setter.
 */
package com.valdanix.qcwq.dss.dto;

import java.io.Serializable;

public class DssFieldCorrectionDto implements Serializable {
    private String deviceType;
    private String originalFieldName;
    private String correctFieldName;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOriginalFieldName() {
        return originalFieldName;
    }

    public void setOriginalFieldName(String originalFieldName) {
        this.originalFieldName = originalFieldName;
    }

    public String getCorrectFieldName() {
        return correctFieldName;
    }

    public void setCorrectFieldName(String correctFieldName) {
        this.correctFieldName = correctFieldName;
    }
}
