/*
 * Records a summary rollup task in the summary_task collection: the requested range, the lifecycle
 * status and, for a stopped task, the reason given. The task service creates the task as NEW and
 * changes its status through conditional updates, from NEW to RUNNING and then to FINISHED or
 * INTERRUPT.
 */
package com.valdanix.qcwq.dsms.dto;

import com.valdanix.qcwq.dsms.constant.SummaryTaskStatusEnum;

import java.io.Serializable;

public class SummaryTaskDto implements Serializable {
    /**
     * Filled by the MongoDB insert and returned to the caller as the task handle.
     */
    private String id;
    //聚合的时间范围
    private Long startTime;
    private Long endTime;
    /**
     * Matched by every conditional status change, so it decides whether a start, stop or finish
     * takes effect.
     */
    private SummaryTaskStatusEnum status;
    //中止原因
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public SummaryTaskStatusEnum getStatus() {
        return status;
    }

    public void setStatus(SummaryTaskStatusEnum status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "SummaryTaskDto{" +
                "id='" + id + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", status=" + status +
                ", reason='" + reason + '\'' +
                '}';
    }
}
