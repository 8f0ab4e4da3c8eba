package com.valdanix.qcwq.dsms.service;

import com.valdanix.platform.exception.ParamErrorException;
import com.valdanix.qcwq.dsms.dto.DeviceSummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.SummaryHistoryData;
import com.valdanix.qcwq.dsms.dto.SummaryTimeValue;

import java.util.List;

/**
 * Argument order differs between methods. getSingleFactorHistoryData takes fieldType before
 * factorCode, while getLatestData, getFirstData and getHistoryData take factorCode first. Both are
 * Strings, so a swap compiles silently and only queries the wrong data. getSingleFactorHistoryData
 * and getMultiFactorHistoryData page with a marker, while the two page-data methods use pageNo and
 * pageSize. Only the marker-based and single-query methods declare ParamErrorException; the
 * page-data methods declare no checked exception. timeIntervalType is an Integer code rather than
 * a TimeIntervalType.
 */
public interface IDsmsService {
    /**
     * 获取最新一条数据
     *
     * @param deviceCode    设备编号
     * @param factorCode    因子编号
     * @param fieldType     字段
     * @param timeIntervalType 聚合类型
     * @return 最新一条数据
     */
    SummaryTimeValue getLatestData(String deviceCode, String factorCode, String fieldType, Integer timeIntervalType) throws ParamErrorException;

    /**
     * 获取第一条数据
     *
     * @param deviceCode    设备编号
     * @param factorCode    因子编号
     * @param fieldType     字段
     * @param timeIntervalType 聚合类型
     * @return 第一条数据
     */
    SummaryTimeValue getFirstData(String deviceCode, String factorCode, String fieldType, Integer timeIntervalType) throws ParamErrorException;

    /**
     * 获取历史数据
     *
     * @param deviceCode    设备编码
     * @param factorCode    字段编码
     * @param fieldType     聚合字段
     * @param timeIntervalType 聚合类型
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @return List<SummaryTimeValue>   SummaryTimeValue列表
     */
    List<SummaryTimeValue> getHistoryData(String deviceCode, String factorCode, String fieldType, Integer timeIntervalType, Long startTime, Long endTime) throws ParamErrorException;

    /**
     * 获取历史数据
     *
     * @param deviceCode       设备编码
     * @param factorCode       字段编码
     * @param fieldType        聚合字段
     * @param timeIntervalType 聚合类型
     * @param startTime        开始时间
     * @param endTime          结束时间
     * @param marker           值为查询第一条数据的datetime
     * @param pageSize         分页大小
     * @return SummaryHistoryData
     * @throws ParamErrorException
     */
    SummaryHistoryData getSingleFactorHistoryData(String deviceCode, String fieldType, String factorCode, Integer timeIntervalType, Long startTime, Long endTime,
                                                   String marker, Integer pageSize) throws ParamErrorException;

    /**
     * 获取多字段历史数据
     *
     * @param deviceCode       设备编码
     * @param fieldType        聚合字段
     * @param factorCodes      字段编码, 不填表示所有字段
     * @param timeIntervalType 聚合类型
     * @param startTime        开始时间
     * @param endTime          结束时间
     * @param marker           值为查询第一条数据的datetime
     * @param pageSize         分页大小
     * @return SummaryGroupData
     * @throws ParamErrorException
     */
    SummaryGroupData getMultiFactorHistoryData(String deviceCode, String fieldType, List<String> factorCodes, Integer timeIntervalType, Long startTime, Long endTime,
                                                       String marker, Integer pageSize) throws ParamErrorException;

   
    /**
     * 获取多字段历史数据
     *
     * @param deviceCode       设备编码
     * @param fieldType        聚合字段
     * @param factorCodes      字段编码, 不填表示所有字段
     * @param timeIntervalType 聚合类型
     * @param startTime        开始时间
     * @param endTime          结束时间
     * @param pageNo           分页开始
     * @param pageSize         分页大小
     * @return SummaryGroupPageData
     */
     SummaryGroupPageData getMultiFactorHistoryPageData(String deviceCode, String fieldType,List<String> factorCodes, Integer timeIntervalType, Long startTime, Long endTime,
     		 Integer pageNo, Integer pageSize);
     
     
     /**
      * 获取多设备多字段历史数据 分页
      * @param deviceCodes 设备编码列表
      * @param fieldType 字段类型
      * @param factorCodes 检测因子列表
      * @param timeIntervalType 聚合类型
      * @param startTime 开始时间
      * @param endTime 结束时间
      * @param pageNo 第几页 从1开始
      * @param pageSize 页大小
      * @return DeviceSummaryGroupPageData
      */
     DeviceSummaryGroupPageData getMultiDeviceHistoryPageData(List<String> deviceCodes, String fieldType, List<String> factorCodes, Integer timeIntervalType, Long startTime, Long endTime,
		 Integer pageNo, Integer pageSize);
}
