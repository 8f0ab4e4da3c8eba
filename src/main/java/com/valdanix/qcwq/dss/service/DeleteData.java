/*
 * Deletes a device's stored records and then publishes a delete event for each record the DAO
 * returns as removed. With criteria.datetime set it deletes one instant keyed by type and code
 * joined into one string; otherwise it deletes the startTime to endTime span.
 */
package com.valdanix.qcwq.dss.service;

import com.valdanix.qcwq.dss.dao.IDssDao;
import com.valdanix.qcwq.dss.dto.DeleteCriteria;
import com.valdanix.qcwq.dss.dto.FactorsData;
import com.valdanix.qcwq.dss.dto.publish.DeviceData;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class DeleteData implements IDeleteData {
    private final IDssDao dssDao;
    private final ApplicationEventPublisher publisher;

    public DeleteData(IDssDao dssDao, ApplicationEventPublisher publisher) {
        this.dssDao = dssDao;
        this.publisher = publisher;
    }

    @Override
    public void delete(DeleteCriteria criteria) {
        List<FactorsData> removed = criteria.getDatetime() != null
                ? dssDao.delete(criteria.getDeviceType() + criteria.getDeviceCode(), criteria.getDatetime())
                : dssDao.deleteDataBatch(criteria.getDeviceType(), criteria.getDeviceCode(), criteria.getStartTime(), criteria.getEndTime());
        // Events go out only after the DAO call returns, one per removed record, so an empty
        // result publishes nothing.
        removed.forEach(data -> publisher.publishEvent(new DeviceData(data, FactorsData.DATA_OPERATE_DELETE)));
    }
}
