/*
 * Storage record for one device's readings: device identity, a list of FactorValue entries, an
 * operation code, a receive time and an optional tag. Constructors either build deviceId by
 * joining type and code or split a given id back into a five-character type and the rest.
 * getLatestTime scans the values for the newest collection time, and Jackson leaves tag out of
 * JSON in both directions.
 */
package com.valdanix.qcwq.dss.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备存储对象
 *
 */
public class FactorsData implements Serializable {
    /**
     * Operation codes matching the 0, 1, 2 listed for dataOperate; setDataOperate accepts any
     * string, so nothing here enforces them.
     */
    public static final String DATA_OPERATE_ADD = "0";

    public static final String DATA_OPERATE_UPDATE = "1";

    public static final String DATA_OPERATE_DELETE = "2";

    /**
     * 操作方式，0,1,2
     */
    private String dataOperate;

    /**
     * Set to the current time in milliseconds whenever an instance is created, by any constructor;
     * setOccurTime replaces it.
     */
    private Long occurTime = System.currentTimeMillis();

    /**
     * 设备Id，由设备类型和设备编号拼接组成
     */
    @Schema(title = "设备Id")
    private String deviceId;

    /**
     * 设备编号
     */
    @Schema(title = "设备编码")
    private String deviceCode;

    @Schema(title = "设备类型")
    private String deviceType;

    @Schema(title = "因子编码、数据采集时间、创建时间和值对应的数组")
    private List<FactorValue> factorValues = new ArrayList<>();

    /**
     * 数据索引，目前基本上就是使用的factorCode
     */
    @JsonIgnore
    private String tag;

    /**
     * 数据采集时间【时间戳】
     */
    private Long datetime;

    public FactorsData() {
    }

    public FactorsData(String deviceCode, String deviceType) {
        this.deviceType = deviceType;
        this.deviceCode = deviceCode;
        // Concatenation with no separator, e.g. type "T0001" and code "42" give "T000142"; a null
        // part turns into the text "null".
        this.deviceId = deviceType + deviceCode;
    }

    public FactorsData(String deviceId) {
        // Assumes the type is exactly five characters: "T000142" splits into "T0001" and "42". An
        // id shorter than five characters throws StringIndexOutOfBoundsException, and a null id a
        // NullPointerException.
        this.deviceType = deviceId.substring(0, 5);
        this.deviceCode = deviceId.substring(5);
        this.deviceId = deviceId;
    }

    public FactorsData(String deviceCode, String deviceType, List<FactorValue> factorValues, List<FactorValue> computeFactorValues) {
        this.deviceType = deviceType;
        this.deviceCode = deviceCode;
        this.deviceId = deviceType + deviceCode;
        // Keeps the caller's list itself, so later changes to either side are shared.
        this.factorValues = factorValues;
    }

    public FactorsData(String deviceCode, String deviceType, Long datetime) {
        this.deviceType = deviceType;
        this.deviceCode = deviceCode;
        this.deviceId = deviceType + deviceCode;
        this.datetime = datetime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDataOperate() {
        return dataOperate;
    }

    public void setDataOperate(String dataOperate) {
        this.dataOperate = dataOperate;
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

    public List<FactorValue> getFactorValues() {
        return factorValues;
    }

    public void setFactorValues(List<FactorValue> factorValues) {
        this.factorValues = factorValues;
    }

    public void addFactorValue(FactorValue value) {
        if (factorValues == null) {
            factorValues = new ArrayList<>();
        }
        factorValues.add(value);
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

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    @Override
    public String toString() {
        return "FactorsData{" +
                "dataOperate='" + dataOperate + '\'' +
                ", occurTime=" + occurTime +
                ", deviceCode='" + deviceCode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", factorValues=" + factorValues +
                ", tag='" + tag + '\'' +
                '}';
    }

    @Schema(title = "实时数据的最新的数据采集时间（factorValues中最近的数据采集时间）")
    public Long getLatestTime() {
        // Trace: values timed 1000, null and 3000 give 3000; an empty or null list, or one whose
        // entries or times are all null, gives null.
        if (factorValues == null || factorValues.size() == 0) {
            return null;
        }
        Long latestTime = null;
        for (FactorValue factorValue : factorValues) {
            if (factorValue != null && factorValue.getDatetime() != null) {
                if (latestTime == null || latestTime < factorValue.getDatetime()) {
                    latestTime = factorValue.getDatetime();
                }
            }
        }
        return latestTime;
    }
}
