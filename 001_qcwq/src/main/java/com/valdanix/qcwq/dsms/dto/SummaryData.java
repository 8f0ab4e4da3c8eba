package com.valdanix.qcwq.dsms.dto;

public class SummaryData extends SummaryTimeValue {
    private String factorCode;

    public String getFactorCode() {
        return factorCode;
    }

    public void setFactorCode(String factorCode) {
        this.factorCode = factorCode;
    }

    @Override
    public String toString() {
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
