package com.valdanix.qcwq.dss.service;

import com.valdanix.dto.Result;
import com.valdanix.qcwq.dss.dto.DeviceGroupPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageData;

import java.util.List;

/**
 * History reads, each wrapped in Result. Paging arguments are boxed, so callers may pass null.
 * sortOrder is a plain string; OrderEnum.getDefaultOrder can turn it into an order, with a
 * fallback for blank input.
 */
public interface IQueryHistoryData {

    /**
     * 获取设备的历史数据，分页排序
     *
     * @param deviceType
     * @param deviceCode
     * @param facCodes
     * @param startTime
     * @param endTime
     * @param pageNo
     * @param pageSize
     * @return
     */
    Result<DeviceHistoryPageData> getHistoryData(String deviceType, String deviceCode, List<String> facCodes, Long startTime, Long endTime, Integer pageNo, Integer pageSize, String sortField, String sortOrder);


    /**
     * 获取多设备的历史数据，分页排序
     *
     * @param deviceType
     * @param deviceCode
     * @param marker
     * @param facCodes
     * @param startTime
     * @param endTime
     * @param pageNo
     * @param pageSize
     * @return
     */
    Result<DeviceGroupPageData> getMultiDeviceData(List<String> deviceType, List<String> deviceCode,
                                                   String marker, List<String> facCodes,
                                                   Long startTime, Long endTime,
                                                   Integer pageNo, Integer pageSize,
                                                   String sortField, String sortOrder);

    /**
     * 返回特定标志有数据或没数据的设备的个数
     *
     * @param markerName
     * @param markerValue
     * @param startTime
     * @param endTime
     * @param hasMarker
     * @param deviceType
     * @param deviceCode
     * @return
     */
    Result<Long> countDeviceWithTag(String markerName, String markerValue, Long startTime, Long endTime,
                                    Boolean hasMarker, String deviceType, String deviceCode);

    /**
     * 根据在指定的时间段内有无拥有某标签的数据将设备分组返回
     *
     * @param deviceType
     * @param markerName
     * @param markerValue
     * @param hasMarker
     * @param startTime
     * @param endTime
     * @param pageSize
     * @param sortOrder
     * @return
     */
    Result<DeviceGroupPageData> queryDeviceWithTag(List<String> deviceType, List<String> markerName, List<String> markerValue,
                                                   List<String> hasMarker, Long startTime, Long endTime, String orderField,
                                                   Integer pageNo, Integer pageSize, String sortOrder);
    /**
     * Factor codes come as one String, not a list. There are no paging or sort arguments, but the
     * result is still a DeviceGroupPageData.
     */
    Result<DeviceGroupPageData> getHistoryDataByIds(List<String> ids, Long startTime, Long endTime, String factorCodes);
}
