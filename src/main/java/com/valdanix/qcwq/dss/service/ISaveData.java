package com.valdanix.qcwq.dss.service;

import com.valdanix.dto.Result;
import com.valdanix.qcwq.dss.dto.FactorsRawData;

import java.util.List;

/**
 * @Description: 存储体征数据服务
 */
public interface ISaveData {

    /**
     * 保存数据
     * @param param
     * @return
     * @throws Exception
     */
    public Result saveData(FactorsRawData param) throws Exception;

    /**
     * 批量保存数据
     * 保存之后会发送 因子数据消息
     * @param params 体征的原始数据
     * @return
     */
    public Result saveDataBatch(List<FactorsRawData> params) throws Exception;

    /**
     * 批量保存数据
     */
    public Result saveDataBatch(FactorsRawData[] data) throws Exception;

    /**
     * 更新数据
     * @param param
     * @return
     * @throws Exception
     */
    public Result updateData(FactorsRawData param) throws Exception;
}
