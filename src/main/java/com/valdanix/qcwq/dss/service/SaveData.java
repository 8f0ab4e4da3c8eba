/*
 * Write-side service that turns raw readings into FactorsData, renames factor codes through field
 * corrections stored per device type, saves the result and publishes a DeviceData event per
 * record. Single and array saves funnel into saveDataBatch(List); updateData instead merges with
 * the record already stored for the same device and time. Corrections are loaded on first use of a
 * device type and cached in a map that lives for one call only.
 */
package com.valdanix.qcwq.dss.service;

import com.valdanix.dto.Result;
import com.valdanix.platform.error.ErrorCode;
import com.valdanix.platform.exception.ParamErrorException;
import com.valdanix.qcwq.dss.dao.DssFieldCorrectionDao;
import com.valdanix.qcwq.dss.dao.IDssDao;
import com.valdanix.qcwq.dss.dto.FactorValue;
import com.valdanix.qcwq.dss.dto.FactorsData;
import com.valdanix.qcwq.dss.dto.FactorsRawData;
import com.valdanix.qcwq.dss.dto.publish.DeviceData;
import com.valdanix.qcwq.dss.model.DssFieldCorrection;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Example;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

@Service
public class SaveData implements ISaveData {
    private final IDssDao dssDao;
    private final DssFieldCorrectionDao correctionDao;
    private final ApplicationEventPublisher publisher;

    public SaveData(IDssDao dssDao, DssFieldCorrectionDao correctionDao, ApplicationEventPublisher publisher) {
        this.dssDao = dssDao;
        this.correctionDao = correctionDao;
        this.publisher = publisher;
    }

    @Override
    public Result saveData(FactorsRawData param) {
        // List.of rejects a null element, so a null param fails with NullPointerException before
        // any conversion.
        return saveDataBatch(List.of(param));
    }

    @Override
    public Result saveDataBatch(List<FactorsRawData> params) {
        // Shared by every record of the batch, so each device type's corrections are queried once
        // per call rather than once per record, and nothing is kept between calls.
        Map<String, Map<String, String>> corrections = new HashMap<>();
        // The whole batch is converted before anything is stored, so one invalid record throws
        // ParamErrorException and nothing from the batch is saved or published.
        List<FactorsData> data = params.stream().map(param -> toFactorsData(param, corrections)).toList();
        dssDao.saveDataBatch(data);
        // Events follow the batch save and each is tagged as an add, so listeners see only records
        // already handed to the store.
        data.forEach(record -> publisher.publishEvent(new DeviceData(record, FactorsData.DATA_OPERATE_ADD)));
        return Result.success(data);
    }

    @Override
    public Result saveDataBatch(FactorsRawData[] data) {
        // Arrays.asList wraps the array as a fixed-size list, reusing the same path as the list
        // overload.
        return saveDataBatch(Arrays.asList(data));
    }

    @Override
    public Result updateData(FactorsRawData param) {
        // A fresh map, so each update reads its device type's corrections anew.
        FactorsData data = toFactorsData(param, new HashMap<>());
        FactorsData old = dssDao.getDataByTime(data.getDeviceType(), data.getDeviceCode(), data.getDatetime());
        if (old != null) {
            // Compared after correction, since data already holds the corrected codes while old
            // holds the stored ones.
            Set<String> updated = data.getFactorValues().stream().map(FactorValue::getFactorCode).collect(Collectors.toSet());
            // Codes sent in the update win and stored codes not sent are carried over; for example
            // stored pm25=10, pm10=20 with an update of pm25=11 gives pm25=11, pm10=20.
            old.getFactorValues().stream().filter(value -> !updated.contains(value.getFactorCode())).forEach(data::addFactorValue);
        }
        // Saved even when no stored record matched, so an update with no match is stored as a new
        // record.
        dssDao.saveData(data);
        publisher.publishEvent(new DeviceData(data, FactorsData.DATA_OPERATE_UPDATE));
        return Result.success(data);
    }

    private FactorsData toFactorsData(FactorsRawData raw, Map<String, Map<String, String>> correctionsByType) {
        FactorsData data;
        // Type and code together take precedence; deviceId is used only when either is missing,
        // and hasText counts null, empty and whitespace-only as missing.
        if (StringUtils.hasText(raw.getDeviceType()) && StringUtils.hasText(raw.getDeviceCode())) {
            data = new FactorsData(raw.getDeviceCode(), raw.getDeviceType());
        } else if (StringUtils.hasText(raw.getDeviceId())) {
            data = new FactorsData(raw.getDeviceId());
        } else {
            // Neither form present: the request is refused, naming deviceId as the bad parameter.
            throw new ParamErrorException(ErrorCode.PARAM_NOT_MATCH, "deviceId");
        }
        // Checked after the device so a record missing both reports deviceId first.
        if (raw.getDatetime() == null) {
            throw new ParamErrorException(ErrorCode.PARAM_NOT_MATCH, "datetime");
        }
        data.setDatetime(raw.getDatetime());
        data.setTag(raw.getTag());
        data.setOccurTime(raw.getOccurTime());
        data.setDataOperate(raw.getDataOperate());
        // Keyed by the device type the FactorsData ends up with, which on the deviceId path is set
        // by FactorsData itself; computeIfAbsent loads each type at most once per map.
        Map<String, String> corrections = correctionsByType.computeIfAbsent(data.getDeviceType(), this::corrections);
        // One timestamp for all factors of this record, so they share the same creation time while
        // each also carries the record's datetime.
        long createTime = System.currentTimeMillis();
        // A null factor map yields a record with no factor values rather than an error.
        if (raw.getFactorValues() != null) {
            raw.getFactorValues().forEach((code, value) ->
                    data.addFactorValue(new FactorValue(corrections.getOrDefault(code, code), raw.getDatetime(), createTime, value)));
        }
        return data;
    }

    private Map<String, String> corrections(String deviceType) {
        DssFieldCorrection probe = new DssFieldCorrection();
        probe.setDeviceType(deviceType);
        // Query by example matches corrections by the probe's device type and maps original to
        // correct names; when two share an original name, the later in the DAO's result order wins
        // instead of toMap throwing.
        return correctionDao.findAll(Example.of(probe)).stream().collect(Collectors.toMap(
                DssFieldCorrection::getOriginalFieldName, DssFieldCorrection::getCorrectFieldName, (first, second) -> second));
    }
}
