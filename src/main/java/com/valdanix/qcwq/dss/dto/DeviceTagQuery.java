/*
 * Immutable filters, ordering and paging for listing devices by marker; unlike DeviceTagCountQuery
 * every filter here is a list. QueryHistoryData builds it for queryDeviceWithTag, with sortOrder
 * already resolved so that a blank request value becomes DESC.
 */
package com.valdanix.qcwq.dss.dto;

import com.valdanix.qcwq.dss.constant.OrderEnum;

import java.util.List;

public class DeviceTagQuery {
    private final List<String> deviceTypes;
    private final List<String> markerNames;
    private final List<String> markerValues;
    /**
     * A list of strings, where the count query takes one Boolean; like the other lists it is the
     * caller's own reference, not a copy.
     */
    private final List<String> hasMarkers;
    private final Long startTime;
    private final Long endTime;
    /**
     * Only names the field to sort on; the direction comes separately from sortOrder.
     */
    private final String orderField;
    private final Integer pageNo;
    private final Integer pageSize;
    private final OrderEnum sortOrder;

    public DeviceTagQuery(List<String> deviceTypes, List<String> markerNames, List<String> markerValues, List<String> hasMarkers, Long startTime, Long endTime, String orderField, Integer pageNo, Integer pageSize, OrderEnum sortOrder) {
        this.deviceTypes = deviceTypes;
        this.markerNames = markerNames;
        this.markerValues = markerValues;
        this.hasMarkers = hasMarkers;
        this.startTime = startTime;
        this.endTime = endTime;
        this.orderField = orderField;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
    }

    public List<String> getDeviceTypes() {
        return deviceTypes;
    }

    public List<String> getMarkerNames() {
        return markerNames;
    }

    public List<String> getMarkerValues() {
        return markerValues;
    }

    public List<String> getHasMarkers() {
        return hasMarkers;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getOrderField() {
        return orderField;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public OrderEnum getSortOrder() {
        return sortOrder;
    }
}
