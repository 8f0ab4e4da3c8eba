/*
 * Read-side service that turns request parameters into query objects, hands them to IDssDao and
 * wraps each result in Result.success. Sort direction arrives as text and goes through order(),
 * which falls back to DESC when blank; the count query has no order, and getHistoryDataByIds
 * passes its arguments straight to the DAO.
 */
package com.valdanix.qcwq.dss.service;

import com.valdanix.dto.Result;
import com.valdanix.qcwq.dss.constant.OrderEnum;
import com.valdanix.qcwq.dss.dao.IDssDao;
import com.valdanix.qcwq.dss.dto.DeviceGroupPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageQuery;
import com.valdanix.qcwq.dss.dto.DeviceTagCountQuery;
import com.valdanix.qcwq.dss.dto.DeviceTagQuery;
import com.valdanix.qcwq.dss.dto.MultiDevicePageQuery;

import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class QueryHistoryData implements IQueryHistoryData {
    private final IDssDao dssDao;

    public QueryHistoryData(IDssDao dssDao) {
        this.dssDao = dssDao;
    }

    @Override
    public Result<DeviceHistoryPageData> getHistoryData(String deviceType, String deviceCode, List<String> facCodes, Long startTime, Long endTime,
                                                        Integer pageNo, Integer pageSize, String sortField, String sortOrder) {
        // Single device, so type and code are plain strings; sortField is passed through as given
        // and only the direction is resolved.
        return Result.success(dssDao.queryHistoryData(new DeviceHistoryPageQuery(deviceType, deviceCode, facCodes, startTime, endTime,
                pageNo, pageSize, sortField, order(sortOrder))));
    }

    @Override
    public Result<DeviceGroupPageData> getMultiDeviceData(List<String> deviceType, List<String> deviceCode, String marker, List<String> facCodes,
                                                          Long startTime, Long endTime, Integer pageNo, Integer pageSize,
                                                          String sortField, String sortOrder) {
        // Same shape as the single-device query, but with lists of types and codes plus one marker
        // string.
        return Result.success(dssDao.queryMultiDevice(new MultiDevicePageQuery(deviceType, deviceCode, marker, facCodes, startTime, endTime,
                pageNo, pageSize, sortField, order(sortOrder))));
    }

    @Override
    public Result<Long> countDeviceWithTag(String markerName, String markerValue, Long startTime, Long endTime,
                                           Boolean hasMarker, String deviceType, String deviceCode) {
        // Counts instead of paging, so no sort, page or order arguments are built.
        return Result.success(dssDao.countDeviceWithTag(new DeviceTagCountQuery(markerName, markerValue, startTime, endTime,
                hasMarker, deviceType, deviceCode)));
    }

    @Override
    public Result<DeviceGroupPageData> queryDeviceWithTag(List<String> deviceType, List<String> markerName, List<String> markerValue,
                                                          List<String> hasMarker, Long startTime, Long endTime, String orderField,
                                                          Integer pageNo, Integer pageSize, String sortOrder) {
        // Marker names, marker values and hasMarker arrive as lists here, while countDeviceWithTag
        // takes single values for the same filters.
        return Result.success(dssDao.queryDeviceWithTag(new DeviceTagQuery(deviceType, markerName, markerValue, hasMarker, startTime, endTime,
                orderField, pageNo, pageSize, order(sortOrder))));
    }

    @Override
    public Result<DeviceGroupPageData> getHistoryDataByIds(List<String> ids, Long startTime, Long endTime, String factorCodes) {
        // The ids list and the factorCodes string go to the DAO unchanged, without building a
        // query object or resolving any order.
        return Result.success(dssDao.getHistoryDataByIds(ids, startTime, endTime, factorCodes));
    }

    /**
     * Null or whitespace-only text gives DESC, text such as asc gives ASC, and unknown text such
     * as up throws UnsupportedTypeException, so a bad sort order fails the whole request.
     */
    private static OrderEnum order(String sortOrder) {
        return OrderEnum.getDefaultOrder(sortOrder, OrderEnum.DESC);
    }
}
