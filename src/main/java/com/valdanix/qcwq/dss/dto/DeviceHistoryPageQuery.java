/*
 * Immutable bundle of the filters, paging and sorting for one device's history query;
 * QueryHistoryData builds it and passes it to the DAO's queryHistoryData.
 */
package com.valdanix.qcwq.dss.dto;

import com.valdanix.qcwq.dss.constant.OrderEnum;

import java.util.List;

public class DeviceHistoryPageQuery {
    private final String deviceType;
    private final String deviceCode;
    /**
     * Factor codes that limit the result; the caller's list is stored as the same reference, not
     * copied, so later changes to that list show through here.
     */
    private final List<String> facCodes;
    private final Long startTime;
    private final Long endTime;
    private final Integer pageNo;
    private final Integer pageSize;
    /**
     * Passed through unchanged from the request; only the direction is resolved before
     * construction.
     */
    private final String sortField;
    /**
     * Never taken raw from the request: QueryHistoryData resolves it first, turning null or blank
     * text into DESC and throwing on unknown text.
     */
    private final OrderEnum sortOrder;

    public DeviceHistoryPageQuery(String deviceType, String deviceCode, List<String> facCodes, Long startTime, Long endTime, Integer pageNo, Integer pageSize, String sortField, OrderEnum sortOrder) {
        this.deviceType = deviceType;
        this.deviceCode = deviceCode;
        this.facCodes = facCodes;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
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
