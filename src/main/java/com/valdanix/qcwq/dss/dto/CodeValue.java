/*
 * Holds one factor code with its value of any type; it has no setters, so both stay as the
 * constructor set them.
 */
package com.valdanix.qcwq.dss.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

public class CodeValue implements Serializable {
    @Schema(title = "因子编码")
    private String factorCode;

    @Schema(title = "因子值")
    private Object value;

    public CodeValue(String factorCode, Object value) {
        this.factorCode = factorCode;
        this.value = value;
    }

    public String getFactorCode() {
        return factorCode;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints as code=value, for example pm25=12.5; a null value prints as the text null.
        return factorCode + "=" + value;
    }
}
