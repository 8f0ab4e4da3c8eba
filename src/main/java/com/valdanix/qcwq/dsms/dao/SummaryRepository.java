package com.valdanix.qcwq.dsms.dao;

import com.valdanix.qcwq.dsms.dto.DeviceSummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.FactorSummaryData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.SummaryHistoryData;
import com.valdanix.qcwq.dsms.dto.SummaryTimeValue;

import java.util.List;

/**
 * 汇总存储库
 *
 */
public interface SummaryRepository {
    /**
     * 入库
     * @param summaryData
     * @param type
     */
    void save(FactorSummaryData summaryData, Integer type);

    /**
     * 查询最新的汇总数据
     * @param deviceType
     * @param deviceCode
     * @param factorCode
     * @param type
     * @return
     */
    SummaryTimeValue findLatestData(String deviceType, String deviceCode, String factorCode, Integer type);

    /**
     * 查询第一个数据
     * @param deviceType
     * @param deviceCode
     * @param factorCode
     * @param type
     * @return
     */
    SummaryTimeValue findFirstData(String deviceType, String deviceCode, String factorCode, Integer type);
    /**
     * 查询历史数据
     * @param deviceType
     * @param deviceCode
     * @param factorCode
     * @param type
     * @param datetime_start
     * @param datetime_end
     * @return
     */
    List<SummaryTimeValue> findHistoryData(String deviceType, String deviceCode, String factorCode, Integer type,
                                           Long datetime_start, Long datetime_end);

    /**
     * 查询历史数据
     * @param deviceType
     * @param deviceCode
     * @param factorCode
     * @param type
     * @param datetime_start
     * @param datetime_end
     * @param marker
     * @param pageSize
     * @return
     */
    SummaryHistoryData findHistoryData(String deviceType, String deviceCode, String factorCode, Integer type,
                                       Long datetime_start, Long datetime_end, String marker, Integer pageSize);

    /**
     * 查询历史数据
     * @param deviceType
     * @param deviceCode
     * @param factorCodes
     * @param type
     * @param datetime_start
     * @param datetime_end
     * @param marker
     * @param pageSize
     * @return
     */
    SummaryGroupData findHistoryData(String deviceType, String deviceCode, List<String> factorCodes, Integer type,
                                     Long datetime_start, Long datetime_end, String marker, Integer pageSize);
    /**
     * 查询历史数据
     * @param deviceType
     * @param deviceCode
     * @param factorCodes
     * @param type
     * @param datetime_start
     * @param datetime_end
     * @param page
     * @param pageSize
     * @return
     */
    SummaryGroupPageData findHistoryPageData(String deviceType, String deviceCode, List<String> factorCodes, Integer type,
                                             Long datetime_start, Long datetime_end, Integer page, Integer pageSize);

    /**
     * 查询历史数据
     * @param deviceType
     * @param deviceCode
     * @param factorCodes
     * @param type
     * @param datetime_start
     * @param datetime_end
     * @param page
     * @param pageSize
     * @return
     */
    DeviceSummaryGroupPageData findMultiDeviceHistoryPageData(List<String> deviceType, String deviceCode, List<String> factorCodes, Integer type,
                                             Long datetime_start, Long datetime_end, Integer page, Integer pageSize);

    /**
     * 根据时间范围，查询多个数据
     * @param deviceType
     * @param deviceCode
     * @param factorCode
     * @param type
     * @param startTime
     * @param endTime
     * @return
     */
    List<FactorSummaryData> find(String deviceType, String deviceCode, String factorCode, Integer type, Long startTime, Long endTime);

}
