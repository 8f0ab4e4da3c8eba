/*
 * Checks request parameters for summary reads, then passes them unchanged to the summary DAO and
 * returns its result. Each public method runs one of the check overloads before any query. The
 * device code must be non-blank, the factor code too for single-factor reads, and the field type
 * and interval are resolved through their enum lookups. A failed requirement raises
 * ParamErrorException with PARAM_NOT_MATCH and the parameter name.
 */
package com.valdanix.qcwq.dsms.service;

import com.valdanix.platform.error.ErrorCode;
import com.valdanix.platform.exception.ParamErrorException;
import com.valdanix.qcwq.dsms.constant.DsmsFieldType;
import com.valdanix.qcwq.dsms.constant.TimeIntervalType;
import com.valdanix.qcwq.dsms.dao.ISummaryDao;
import com.valdanix.qcwq.dsms.dto.DeviceSummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.SummaryHistoryData;
import com.valdanix.qcwq.dsms.dto.SummaryTimeValue;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

import java.util.List;

@Service
public class DsmsService implements IDsmsService {
    private final ISummaryDao summaryDao;

    public DsmsService(ISummaryDao summaryDao) {
        this.summaryDao = summaryDao;
    }

    @Override
    public SummaryTimeValue getLatestData(String deviceCode, String factorCode, String fieldType, Integer timeIntervalType) {
        // Validation runs before the read, so a blank code never reaches the database.
        check(deviceCode, factorCode, fieldType, timeIntervalType);
        return summaryDao.findLatestData(deviceCode, factorCode, fieldType, timeIntervalType);
    }

    @Override
    public SummaryTimeValue getFirstData(String deviceCode, String factorCode, String fieldType, Integer timeIntervalType) {
        check(deviceCode, factorCode, fieldType, timeIntervalType);
        return summaryDao.findFirstData(deviceCode, factorCode, fieldType, timeIntervalType);
    }

    @Override
    public List<SummaryTimeValue> getHistoryData(String deviceCode, String factorCode, String fieldType, Integer timeIntervalType, Long startTime, Long endTime) {
        check(deviceCode, factorCode, fieldType, timeIntervalType);
        return summaryDao.findHistoryData(deviceCode, factorCode, fieldType, timeIntervalType, startTime, endTime);
    }

    @Override
    public SummaryHistoryData getSingleFactorHistoryData(String deviceCode, String fieldType, String factorCode, Integer timeIntervalType, Long startTime, Long endTime,
                                                         String marker, Integer pageSize) {
        // The signature lists fieldType before factorCode, while check and the DAO take the factor
        // first, so the arguments are reordered here.
        check(deviceCode, factorCode, fieldType, timeIntervalType);
        return summaryDao.findHistoryData(deviceCode, factorCode, fieldType, timeIntervalType, startTime, endTime, marker, pageSize);
    }

    @Override
    public SummaryGroupData getMultiFactorHistoryData(String deviceCode, String fieldType, List<String> factorCodes, Integer timeIntervalType, Long startTime, Long endTime,
                                                      String marker, Integer pageSize) {
        // Factor codes are not checked here; a null or empty list reaches the DAO and means all
        // factors of the device.
        check(deviceCode, fieldType, timeIntervalType);
        return summaryDao.findHistoryData(deviceCode, fieldType, factorCodes, timeIntervalType, startTime, endTime, marker, pageSize);
    }

    @Override
    public SummaryGroupPageData getMultiFactorHistoryPageData(String deviceCode, String fieldType, List<String> factorCodes, Integer timeIntervalType, Long startTime, Long endTime,
                                                              Integer pageNo, Integer pageSize) {
        check(deviceCode, fieldType, timeIntervalType);
        return summaryDao.findHistoryPageData(deviceCode, fieldType, factorCodes, timeIntervalType, startTime, endTime, pageNo, pageSize);
    }

    @Override
    public DeviceSummaryGroupPageData getMultiDeviceHistoryPageData(List<String> deviceCodes, String fieldType, List<String> factorCodes, Integer timeIntervalType,
                                                                    Long startTime, Long endTime, Integer pageNo, Integer pageSize) {
        // Tested before the loop, so a null list raises the parameter error instead of a
        // NullPointerException from forEach.
        require(!CollectionUtils.isEmpty(deviceCodes), "deviceCodes");
        // Each device code must be non-blank; the field type and interval are resolved again for
        // every device.
        deviceCodes.forEach(deviceCode -> check(deviceCode, fieldType, timeIntervalType));
        return summaryDao.findMultiDeviceHistoryPageData(deviceCodes, fieldType, factorCodes, timeIntervalType, startTime, endTime, pageNo, pageSize);
    }

    private static void check(String deviceCode, String factorCode, String fieldType, Integer timeIntervalType) {
        // Checked before the shared checks, so a request missing both codes reports factorCode.
        require(StringUtils.hasText(factorCode), "factorCode");
        check(deviceCode, fieldType, timeIntervalType);
    }

    private static void check(String deviceCode, String fieldType, Integer timeIntervalType) {
        require(StringUtils.hasText(deviceCode), "deviceCode");
        // The results are discarded; these lookups run only for whatever checking they do on the
        // given value.
        DsmsFieldType.getType(fieldType);
        TimeIntervalType.getType(timeIntervalType);
    }

    private static void require(boolean given, String name) {
        if (!given) {
            throw new ParamErrorException(ErrorCode.PARAM_NOT_MATCH, name);
        }
    }
}
