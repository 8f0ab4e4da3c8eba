package com.valdanix.qcwq.dss.dao;

import com.valdanix.qcwq.dss.dto.DeviceGroupPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageQuery;
import com.valdanix.qcwq.dss.dto.DeviceTagCountQuery;
import com.valdanix.qcwq.dss.dto.DeviceTagQuery;
import com.valdanix.qcwq.dss.dto.FactorsData;
import com.valdanix.qcwq.dss.dto.MultiDevicePageQuery;

import java.util.List;

/**
 * Storage for device factor data, addressed by device type and code, or by a device id, together
 * with collection time. History reads come in three shapes: single-device pages, multi-device
 * groups and tag-filtered groups. countDeviceWithTag gives the total for the tagged query, which
 * queryDeviceWithTag pages through.
 */
public interface DssRepository {

    /**
     * 入库
     *
     * @param factorsData
     */
    void saveData(FactorsData factorsData);

    /**
     * 批量入库
     *
     * @param factorsDataList
     */
    void saveDataBatch(List<FactorsData> factorsDataList);

    /**
     * 删除数据
     *
     * @param deviceType 设备类型
     * @param deviceCode 设备编号
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @return
     */
    List<FactorsData> deleteDataBatch(String deviceType, String deviceCode, Long startTime, Long endTime);

    /**
     * 删除数据
     *
     * @param deviceId
     * @param datetime
     * @return
     */
    List<FactorsData> delete(String deviceId, long datetime);

    /**
     * 查询历史数据
     *
     * @param query
     * @return
     */
    DeviceHistoryPageData queryHistoryData(DeviceHistoryPageQuery query);

    /**
     * 多设备数据查询方法
     * @param query
     * @return
     */
    DeviceGroupPageData queryMultiDevice(MultiDevicePageQuery query);
    /**
     * 获取指定时间内的一个数据
     *
     * @param deviceType
     * @param deviceCode
     * @param datetime
     * @return
     */
    FactorsData getDataByTime(String deviceType, String deviceCode, Long datetime);

    /**
     * 查询具有tag的设备分组分页数据的数量
     *
     * @param tagQuery
     * @return
     */
    Long countDeviceWithTag(DeviceTagCountQuery tagQuery);

    /**
     * 查询具有tag的设备分组分页数据
     *
     * @param tagQuery
     * @return
     */
    DeviceGroupPageData queryDeviceWithTag(DeviceTagQuery tagQuery);

    /**
     * 获取某段时间下该组设备列表的历史数据
     *
     * @param tag
     * @param startTime
     * @param endTime
     * @param deviceIds
     * @return
     */
    DeviceGroupPageData getHistoryDataByIds(List<String> deviceIds, Long startTime, Long endTime, String tag);

}
