/*
 * Serializable, setter-free pairing of a value with two times, datetime and createTime, both held
 * as Long so either may be null.
 */
package com.valdanix.qcwq.dss.dto;

import java.io.Serializable;

public class TimeValue implements Serializable {
    private Long datetime;
    private Long createTime;
    private Object value;

    public TimeValue(Long datetime, Long createTime, Object value) {
        this.datetime = datetime;
        this.createTime = createTime;
        this.value = value;
    }

    public Long getDatetime() {
        return datetime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Object getValue() {
        return value;
    }
}
