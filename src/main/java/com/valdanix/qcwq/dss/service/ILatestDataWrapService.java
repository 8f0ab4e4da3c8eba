package com.valdanix.qcwq.dss.service;

import com.valdanix.dto.Result;
import com.valdanix.qcwq.dss.dto.FactorsData;

import java.util.List;
import java.util.Map;

/**
 * @Description: 获取设备最新的数据服务
 */
public interface ILatestDataWrapService {
    /**
     * 根据设备类型和设备编码获取体征最新的数据
     * @param deviceType 设备类型
     * @param deviceCode 设备编码
     * @return 设备最新体征因子数据
     */
    public Result<FactorsData> getData(String deviceType, String deviceCode);

    /**
     * 批量根据设备类型和设备编码获取设备最新的体征数据
     * @param deviceMap
     * key:设备type
     * value:设备code
     * @return 设备最新体征因子数据
     */
    public Result<List<FactorsData>> getDataBatch(Map<String, String> deviceMap);


}
