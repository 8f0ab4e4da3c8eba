/*
 * Builds the message object sent over mq for a device: an operation label, the device ID and a
 * flat list of FactorData entries. The FactorsData constructor copies each factor value's code,
 * datetime and value into a new FactorData and appends it through addFactorValue.
 */
package com.valdanix.qcwq.dss.dto.publish;

import com.valdanix.qcwq.dss.dto.FactorsData;

import java.util.ArrayList;
import java.util.List;

/**
 * mq发送到的目标对象
 */
public class DeviceData {
    //数据操作
    private String dataOperate;

    //设备ID
    private String deviceId;

    //数据
    private List<FactorData> dataList;

    public DeviceData() {
    }

    public DeviceData(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * A null data, or a null result from getFactorValues, throws NullPointerException; an empty
     * collection leaves dataList null.
     */
    public DeviceData(FactorsData data, String dataOperate) {
        this(data.getDeviceId());
        this.dataOperate = dataOperate;
        data.getFactorValues().forEach(value -> addFactorValue(new FactorData(value.getFactorCode(), value.getDatetime(), value.getValue())));
    }

    /**
     * Creates the list on the first add, so dataList stays null until a value is added or
     * setDataList is called.
     */
    public void addFactorValue(FactorData value) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.add(value);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<FactorData> getDataList() {
        return dataList;
    }

    public void setDataList(List<FactorData> dataList) {
        this.dataList = dataList;
    }

    public String getDataOperate() {
        return dataOperate;
    }

    public void setDataOperate(String dataOperate) {
        this.dataOperate = dataOperate;
    }

    @Override
    public String toString() {
        return "DeviceData{" +
                "dataOperate='" + dataOperate + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
