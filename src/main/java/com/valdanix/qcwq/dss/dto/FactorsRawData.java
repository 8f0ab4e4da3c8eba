/*
 * Inbound raw form of one device reading: device identity, a single collection time shared by
 * every factor, and a map from factor code to value, plus operation code, receive time and tag.
 * Unlike FactorsData it does not derive deviceId from type and code, so nothing here keeps those
 * three fields in step.
 */
package com.valdanix.qcwq.dss.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备原始数据
 *
 */
public class FactorsRawData implements Serializable {
    private String dataOperate;

    /**
     * Stamped with the current time in milliseconds at construction; setOccurTime replaces it.
     */
    private Long occurTime = System.currentTimeMillis();

    /**
     * 设备Id，由设备类型和设备编号拼接组成
     */
    @Schema(title = "设备Id", required = true)
    private String deviceId;

    /**
     * 设备编号
     */
    @Schema(title = "设备编码", required = true)
    private String deviceCode;

    /**
     * Like deviceId, deviceCode and datetime, this is marked required only in the API schema; the
     * class itself never rejects null.
     */
    @Schema(title = "设备类型", required = true)
    private String deviceType;

    /**
     * 数据采集时间【时间戳】
     */
    @Schema(title = "数据采集时间【时间戳】", required = true)
    private Long datetime;

    /**
     * Null until addValue or setFactorValues provides a map; since HashMap stores null values,
     * getValue returning null does not tell a missing code from one stored as null.
     */
    @Schema(title = "因子编码和因子值的对应关系【Map类型】")
    private Map<String, Object> factorValues;

    @Schema(title = "作为数据索引之一的设备因子编码")
    private String tag;

    public String getDataOperate() {
        return dataOperate;
    }

    public void setDataOperate(String dataOperate) {
        this.dataOperate = dataOperate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public Map<String, Object> getFactorValues() {
        return factorValues;
    }

    public void setFactorValues(Map<String, Object> factorValues) {
        this.factorValues = factorValues;
    }

    public void addValue(String factorCode, Object value) {
        if (factorValues == null) {
            factorValues = new HashMap<>(16);
        }
        // A repeated factor code overwrites the earlier value: adding "c" as 1 then as 2 leaves 2.
        factorValues.put(factorCode, value);
    }

    public Object getValue(String factorCode) {
        // With no map yet, every lookup returns null instead of failing.
        if (factorValues == null) {
            return null;
        }

        return factorValues.get(factorCode);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }


    @Override
    public String toString() {
        return "FactorsRawData{" +
                "dataOperate='" + dataOperate + '\'' +
                ", occurTime=" + occurTime +
                ", deviceId='" + deviceId + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", datetime=" + datetime +
                ", factorValues=" + factorValues +
                ", tag='" + tag + '\'' +
                '}';
    }
}
