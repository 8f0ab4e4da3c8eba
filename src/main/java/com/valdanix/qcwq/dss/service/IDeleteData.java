/*
 * Single deletion contract that takes a DeleteCriteria and may throw any Exception.
 */
package com.valdanix.qcwq.dss.service;

import com.valdanix.qcwq.dss.dto.DeleteCriteria;

public interface IDeleteData {

    /**
     * 删除数据
     */
    void delete(DeleteCriteria criteria) throws Exception;

}
