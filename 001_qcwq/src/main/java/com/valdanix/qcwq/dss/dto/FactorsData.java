package com.valdanix.qcwq.dss.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FactorsData implements Serializable {
    public static final String DATA_OPERATE_ADD = "0";
    public static final String DATA_OPERATE_UPDATE = "1";
    public static final String DATA_OPERATE_DELETE = "2";
    //[必填]，数据操作类型
    private String dataOperate;

    //[可选]，监测物理时间
    private Long occurTime = System.currentTimeMillis();

    //[必填]，设备的Id
    private String deviceId;

    //[必填]，设备的编码，用于唯一确定一个设备，如果有设备Id可以不用
    private String deviceCode;

    //[必填]，设备类型，用于唯一确定一个设备
    private String deviceType;

    //当前设备的所有因子消息集合
    private List<FactorValue> factorValues = new ArrayList<>();

    //生成的tag
    @JsonIgnore
    private String tag;

    //监测物理时间
    private Long datetime;

    public FactorsData() {
    }

    public FactorsData(String deviceType, String deviceCode) {
        this.deviceType = deviceType;
        this.deviceCode = deviceCode;
        this.deviceId = deviceType + deviceCode;
    }

    public FactorsData(String deviceId) {
        this.deviceType = deviceId.substring(0, 5);
        this.deviceCode = deviceId.substring(5);
        this.deviceId = deviceId;
    }

    public FactorsData(String deviceType, String deviceCode, List<FactorValue> factorValues, List<FactorValue> computeFactorValues) {
        this.deviceType = deviceType;
        this.deviceCode = deviceCode;
        this.deviceId = deviceType + deviceCode;
        this.factorValues = factorValues;
    }

    public FactorsData(String deviceType, String deviceCode, Long datetime) {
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

    /**
     * 获得最更新factor的时间
     * @return 最大的factorValue的datatime
     */
    public Long getLatestTime(){
        if (factorValues == null||factorValues.size()==0)
            return null;
        Long latestTime = null;
        for (FactorValue factorValue : factorValues) {
            if (factorValue != null) {
                if (!(latestTime == null || latestTime < factorValue.getDatetime()))
                    continue;
                latestTime = factorValue.getDatetime();
            }
        }
        return latestTime;
    }
}
