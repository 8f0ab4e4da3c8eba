/*
 * Declares storage access for aggregated factor data keyed by device code, factor code, field type
 * name and interval code, covering writes, single-record lookups and several history queries.
 */
package com.valdanix.qcwq.dsms.dao;

import com.valdanix.qcwq.dsms.dto.DeviceSummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.FactorSummaryData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.SummaryHistoryData;
import com.valdanix.qcwq.dsms.dto.SummaryTimeValue;

import java.util.List;

public interface ISummaryDao {

    void save(FactorSummaryData summaryData, Integer timeInterval);

    SummaryTimeValue findLatestData(String deviceCode, String factorCode, String fieldType, Integer timeInterval);

    SummaryTimeValue findFirstData(String deviceCode, String factorCode, String fieldType, Integer timeInterval);

    /**
     * findHistoryData is overloaded: this form returns the whole range as a list, while the other
     * two page with a marker and page size.
     */
    List<SummaryTimeValue> findHistoryData(String deviceCode, String factorCode, String fieldType, Integer timeInterval, Long startTime, Long endTime);

    SummaryHistoryData findHistoryData(String deviceCode, String factorCode, String fieldType, Integer timeInterval, Long startTime, Long endTime, String marker, Integer pageSize);

    SummaryGroupData findHistoryData(String deviceCode, String fieldType,List<String> factorCodes, Integer timeInterval, Long startTime, Long endTime, String marker, Integer pageSize);

    /**
     * Uses page-number paging across several factors; the next method extends it across several
     * devices.
     */
    SummaryGroupPageData findHistoryPageData(String deviceCode, String fieldType,List<String> factorCodes, Integer timeInterval, Long startTime, Long endTime, Integer pageNo, Integer pageSize);
    
    DeviceSummaryGroupPageData findMultiDeviceHistoryPageData(List<String> deviceCodes, String fieldType,List<String> factorCodes, Integer timeInterval, Long startTime, Long endTime, Integer pageNo, Integer pageSize);

    /**
     * Returns full summary records, not time-value pairs, for the same key and range.
     */
    List<FactorSummaryData> find(String deviceCode, String factorCode, String fieldType, Integer timeInterval, Long startTime, Long endTime);
}
