/*
 * Fetches one FactorsData record for a device given its type and code.
 */
package com.valdanix.qcwq.dss.dao;

import com.valdanix.qcwq.dss.dto.FactorsData;

public interface ILatestDao {

	public FactorsData getData(String deviceType, String deviceCode);
}
