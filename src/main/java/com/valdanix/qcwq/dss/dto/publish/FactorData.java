/*
 * Carries one factor's code, reading time and value, set only through the constructor; toString
 * prints them as code@datetime=value.
 */
package com.valdanix.qcwq.dss.dto.publish;

public class FactorData {
    //因子编码
    private String factorCode;

    //因子的读数时间
    private Long datetime;

    //因子的值
    private Object value;

    public FactorData(String factorCode, Long datetime, Object value) {
        this.factorCode = factorCode;
        this.datetime = datetime;
        this.value = value;
    }

    public String getFactorCode() {
        return factorCode;
    }

    public Long getDatetime() {
        return datetime;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        // For example a pm25 reading of 12.5 at 1700000040000 prints as pm25@1700000040000=12.5.
        return factorCode + "@" + datetime + "=" + value;
    }
}
