/*
 * Wraps latest-data lookups from ILatestDao in Result.success, either for one device or for a map
 * from device type to device code.
 */
package com.valdanix.qcwq.dss.service;

import com.valdanix.dto.Result;
import com.valdanix.qcwq.dss.dao.ILatestDao;
import com.valdanix.qcwq.dss.dto.FactorsData;

import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@Service
public class LatestDataWrapService implements ILatestDataWrapService {
    private final ILatestDao latestDao;

    public LatestDataWrapService(ILatestDao latestDao) {
        this.latestDao = latestDao;
    }

    @Override
    public Result<FactorsData> getData(String deviceType, String deviceCode) {
        return Result.success(latestDao.getData(deviceType, deviceCode));
    }

    @Override
    public Result<List<FactorsData>> getDataBatch(Map<String, String> deviceMap) {
        // One lookup per map entry, with the key used as type and the value as code; devices with
        // no latest data come back null and are dropped, so the list can be shorter than the map.
        return Result.success(deviceMap.entrySet().stream()
                .map(device -> latestDao.getData(device.getKey(), device.getValue()))
                .filter(Objects::nonNull)
                .toList());
    }
}
