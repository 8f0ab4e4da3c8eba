package com.valdanix.qcwq.dss.service;

import com.valdanix.dto.Result;
import com.valdanix.qcwq.dss.dto.FactorsRawData;

/**
 * 提供写入数据的接口
 */
public interface ISaveData {


    /**
     * 保存数据
     */
    public Result saveData(FactorsRawData data) throws Exception;


    /**
     * 批量保存数据
     */
    public Result saveDataBatch(FactorsRawData[] data) throws Exception;

    /**
     * 更新传感器数据
     */
    public Result updateData(FactorsRawData data) throws Exception;
}
