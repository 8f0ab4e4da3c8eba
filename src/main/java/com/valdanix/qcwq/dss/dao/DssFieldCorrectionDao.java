/*
 * Mongo repository for DssFieldCorrection records keyed by String ids.
 */
package com.valdanix.qcwq.dss.dao;

import com.valdanix.qcwq.dss.model.DssFieldCorrection;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface DssFieldCorrectionDao extends BaseMongoRepository<DssFieldCorrection, String> {
}
