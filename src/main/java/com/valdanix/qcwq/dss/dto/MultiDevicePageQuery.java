/*
 * Immutable filters, paging and sorting for a history query over several devices at once;
 * QueryHistoryData builds it for queryMultiDevice, resolving the sort direction before
 * construction.
 */
package com.valdanix.qcwq.dss.dto;

import com.valdanix.qcwq.dss.constant.OrderEnum;

import java.util.List;

public class MultiDevicePageQuery {
    /**
     * Types and codes arrive as two independent lists; nothing here ties the nth type to the nth
     * code, and both lists are kept as the caller's references.
     */
    private final List<String> deviceTypes;
    private final List<String> deviceCodes;
    /**
     * A single marker string among list-valued filters; it is passed through unchanged from the
     * request.
     */
    private final String marker;
    private final List<String> facCodes;
    private final Long startTime;
    private final Long endTime;
    private final Integer pageNo;
    private final Integer pageSize;
    private final String sortField;
    /**
     * Already resolved by QueryHistoryData, so a null or blank request value has become DESC.
     */
    private final OrderEnum sortOrder;

    public MultiDevicePageQuery(List<String> deviceTypes, List<String> deviceCodes, String marker, List<String> facCodes, Long startTime, Long endTime, Integer pageNo, Integer pageSize, String sortField, OrderEnum sortOrder) {
        this.deviceTypes = deviceTypes;
        this.deviceCodes = deviceCodes;
        this.marker = marker;
        this.facCodes = facCodes;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public List<String> getDeviceTypes() {
        return deviceTypes;
    }

    public List<String> getDeviceCodes() {
        return deviceCodes;
    }

    public String getMarker() {
        return marker;
    }

    public List<String> getFacCodes() {
        return facCodes;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getSortField() {
        return sortField;
    }

    public OrderEnum getSortOrder() {
        return sortOrder;
    }
}
