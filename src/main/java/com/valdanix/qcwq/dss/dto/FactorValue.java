/*
 * One reading of one factor: its code, the collection and creation timestamps, and the value
 * itself.
 */
package com.valdanix.qcwq.dss.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

/**
 * 因子值
 *
 */
public class FactorValue implements Serializable{

    @Schema(title = "因子编码")
	private String factorCode;

    @Schema(title = "数据采集时间【时间戳】")
	private Long datetime;

    @Schema(title = "数据创建时间【时间戳】")
	private Long createTime;

    @Schema(title = "因子值")
	private Object value;

	public FactorValue(){
	}

	public FactorValue(String factorCode, Long datetime, Long createTime, Object value){
		this.factorCode = factorCode;
		this.datetime = datetime;
		this.createTime = createTime;
		this.value = value;
	}

	public String getFactorCode() {
		return factorCode;
	}

	public void setFactorCode(String factorCode) {
		this.factorCode = factorCode;
	}

	public Long getDatetime() {
		return datetime;
	}

	public void setDatetime(Long datetime) {
		this.datetime = datetime;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public TimeValue toTimeValue(){
		// Drops the factor code and keeps datetime, createTime and value in that order, so the
		// caller has to track which factor the result belongs to.
		return new TimeValue(datetime, createTime, value);
	}

	@Override
	public String toString() {
		return "FactorValue{" +
				"factorCode='" + factorCode + '\'' +
				", datetime=" + datetime +
				", createTime=" + createTime +
				", value=" + value +
				'}';
	}
}
