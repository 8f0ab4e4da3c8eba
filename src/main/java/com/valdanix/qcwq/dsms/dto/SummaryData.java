/*
 * Attaches a factor code to the inherited summary statistics and time, so records for several
 * factors can sit side by side in one list or group.
 */
package com.valdanix.qcwq.dsms.dto;

import io.swagger.v3.oas.annotations.media.Schema;

public class SummaryData extends SummaryTimeValue {

    @Schema(title = "因子编码")
    private String factorCode;

    public String getFactorCode() {
        return factorCode;
    }

    public void setFactorCode(String factorCode) {
        this.factorCode = factorCode;
    }

    @Override
    public String toString() {
        // Inherited values are read through their getters, so the text shows whatever
        // SummaryTimeValue returns for them.
        return "SummaryData{" +
                "factorCode='" + factorCode + '\'' +
                ", sum=" + getSum() +
                ", min=" + getMin() +
                ", max=" + getMax() +
                ", first=" + getFirst() +
                ", last=" + getLast() +
                ", count=" + getCount() +
                ", datetime=" + getDatetime() +
                '}';
    }
}
