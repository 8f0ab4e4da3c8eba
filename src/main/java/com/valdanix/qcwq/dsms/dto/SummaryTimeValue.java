/*
 * Holds one summary bucket: its start time, the sum, min, max, first and last values, and the
 * number of readings folded in. Reads that pass a field type fetch only one value field, so the
 * other fields stay null. The rollup keeps first from the earliest reading of the bucket and last
 * from the latest.
 */
package com.valdanix.qcwq.dsms.dto;

import java.io.Serializable;

public class SummaryTimeValue implements Serializable {
    private Long datetime;
    private Double sum;
    private Double min;
    private Double max;
    private Double first;
    private Double last;
    /**
     * Number of raw readings behind the bucket; each raw reading contributes 1 and merges add
     * counts, so sum divided by count gives the mean.
     */
    private Long count;

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public Double getSum() {
        return sum;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Double getFirst() {
        return first;
    }

    public void setFirst(Double first) {
        this.first = first;
    }

    public Double getLast() {
        return last;
    }

    public void setLast(Double last) {
        this.last = last;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "SummaryTimeValue{" +
                "datetime=" + datetime +
                ", sum=" + sum +
                ", min=" + min +
                ", max=" + max +
                ", first=" + first +
                ", last=" + last +
                ", count=" + count +
                '}';
    }
}
