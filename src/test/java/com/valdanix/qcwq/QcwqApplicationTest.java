/*
 * Round-trips one field correction through DssFieldCorrectionDao against the in-memory database:
 * saving assigns an id, and finding by that id returns the same device type and field names.
 */
package com.valdanix.qcwq;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.qcwq.dss.dao.DssFieldCorrectionDao;
import com.valdanix.qcwq.dss.model.DssFieldCorrection;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class QcwqApplicationTest extends MongoTestBase {
    @Autowired
    private DssFieldCorrectionDao correctionDao;

    @Test
    void savesAndFindsFieldCorrection() {
        DssFieldCorrection correction = new DssFieldCorrection();
        correction.setDeviceType("AIR01");
        correction.setOriginalFieldName("tmp");
        correction.setCorrectFieldName("temperature");
        // No id was set, so the id is read from the entity that save returns.
        String id = correctionDao.save(correction).getId();

        // orElseThrow makes a missing record fail the test with an exception rather than an
        // assertion message.
        DssFieldCorrection found = correctionDao.findById(id).orElseThrow();
        assertEquals("AIR01", found.getDeviceType());
        assertEquals("tmp", found.getOriginalFieldName());
        assertEquals("temperature", found.getCorrectFieldName());
    }
}
