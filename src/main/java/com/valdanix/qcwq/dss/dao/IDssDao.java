/*
 * Declares the storage operations for factor data: single and batch saves, deletes by device and
 * time range or by device ID and timestamp that return lists of FactorsData, paged single-device
 * history and multi-device queries, tag-based counting and grouping, and lookup of one record by
 * device and time.
 */
package com.valdanix.qcwq.dss.dao;

import com.valdanix.qcwq.dss.dto.DeviceGroupPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageQuery;
import com.valdanix.qcwq.dss.dto.DeviceTagCountQuery;
import com.valdanix.qcwq.dss.dto.DeviceTagQuery;
import com.valdanix.qcwq.dss.dto.FactorsData;
import com.valdanix.qcwq.dss.dto.MultiDevicePageQuery;

import java.util.List;

public interface IDssDao {

    /**
     * 保存数据
     * @param data
     */
    void saveData(FactorsData data);

    /**
     * 批量保存数据
     * @param data
     */
    void saveDataBatch(List<FactorsData> data);

    /**
     * 批量删除数据
     * @param deviceType
     * @param deviceCode
     * @param startTime
     * @param endTime
     */
    List<FactorsData> deleteDataBatch(String deviceType, String deviceCode, Long startTime, Long endTime);
    
    /**
     * 删除某条记录
     * @param deviceId
     * @param datetime
     * @return
     */
    List<FactorsData> delete(String deviceId,long datetime);

    DeviceHistoryPageData queryHistoryData(DeviceHistoryPageQuery query);

    DeviceGroupPageData queryMultiDevice(MultiDevicePageQuery query);

    /**
     * Looks up one record by device type, device code and timestamp.
     */
    FactorsData getDataByTime(String deviceType, String deviceCode, Long datetime);
    /**
     * Returns only a count, while queryDeviceWithTag returns paged groups of devices.
     */
    Long countDeviceWithTag(DeviceTagCountQuery query);

    DeviceGroupPageData queryDeviceWithTag(DeviceTagQuery query);

    /**
     * Takes a single factorCode string and a time range rather than a query object.
     */
    DeviceGroupPageData getHistoryDataByIds(List<String> deviceIds, Long startTime, Long endTime, String factorCode);
}
