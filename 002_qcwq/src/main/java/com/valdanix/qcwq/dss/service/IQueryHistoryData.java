package com.valdanix.qcwq.dss.service;

import com.valdanix.dto.Result;
import com.valdanix.qcwq.dss.dto.DeviceGroupPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageData;

import java.util.List;

/**
 * 提供查询历史数据的接口
 */
public interface IQueryHistoryData {

    /**
     * 查询指定设备的历史数据
     *
     * @param deviceId  设备id
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    Result<DeviceHistoryPageData> getHistoryData(String userId, String deviceId, List<String> keys, Long startTime, Long endTime, Integer page, Integer pageSize, String sortBy, String sortType);

    /**
     * 查询多个设备的历史数据
     */
    Result<DeviceGroupPageData> getMultiDeviceData(List<String> deviceIds, List<String> keys, String deviceType, List<String> tags, Long startTime, Long endTime, Integer page, Integer pageSize, String sortKey, String sortType);


    public Result<Long> countDeviceWithTag(String deviceType, String queryType, Long startTime, Long endTime, Boolean online, String tags, String conditions);

    public Result<DeviceGroupPageData> queryDeviceWithTag(List<String> tagKeys, List<String> keys, List<String> uids, List<String> deviceIds, Long startTime, Long endTime, String sortBy, String sortType, Integer page, Integer pageSize, String orderBy);

    Result<DeviceGroupPageData> getHistoryDataByIds(List<String> uids, Long startTime, Long endTime, String sortBy);

}
