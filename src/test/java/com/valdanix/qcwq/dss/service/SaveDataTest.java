/*
 * Checks saving, updating, deleting and correcting readings, and the latest-data reads and events
 * they cause. @RecordApplicationEvents records the DeviceData events published during each test so
 * that their operations can be counted. raw() and T0 are shared with the query and task tests as
 * the common way to build a reading. values() flattens a reading's factor values into a sorted
 * code-to-value map for comparison.
 */
package com.valdanix.qcwq.dss.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valdanix.platform.exception.ParamErrorException;
import com.valdanix.qcwq.MongoTestBase;
import com.valdanix.qcwq.dss.dao.DssFieldCorrectionDao;
import com.valdanix.qcwq.dss.dto.DeleteCriteria;
import com.valdanix.qcwq.dss.dto.FactorValue;
import com.valdanix.qcwq.dss.dto.FactorsData;
import com.valdanix.qcwq.dss.dto.FactorsRawData;
import com.valdanix.qcwq.dss.dto.publish.DeviceData;
import com.valdanix.qcwq.dss.model.DssFieldCorrection;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RecordApplicationEvents
public class SaveDataTest extends MongoTestBase {
    public static final long T0 = 1_700_000_000_000L;

    @Autowired
    private ISaveData saveData;
    @Autowired
    private IDeleteData deleteData;
    @Autowired
    private ILatestDataWrapService latestData;
    @Autowired
    private DssFieldCorrectionDao correctionDao;
    @Autowired
    private ApplicationEvents events;

    /**
     * Builds a reading without a tag; callers set one afterwards when needed.
     */
    public static FactorsRawData raw(String deviceType, String deviceCode, long datetime, Map<String, Object> values) {
        FactorsRawData raw = new FactorsRawData();
        raw.setDeviceType(deviceType);
        raw.setDeviceCode(deviceCode);
        raw.setDatetime(datetime);
        raw.setFactorValues(values);
        return raw;
    }

    /**
     * If a factor code occurs twice, the later value wins.
     */
    static Map<String, Object> values(FactorsData data) {
        Map<String, Object> values = new TreeMap<>();
        data.getFactorValues().forEach(value -> values.put(value.getFactorCode(), value.getValue()));
        return values;
    }

    @Test
    void savesBatchAndReadsLatestOfEachDevice() throws Exception {
        saveData.saveDataBatch(new FactorsRawData[]{
                raw("AIR01", "d1", T0, Map.of("pm25", 10.0)),
                raw("AIR01", "d1", T0 + 60_000, Map.of("pm25", 12.0)),
                raw("WAT02", "d2", T0, Map.of("ph", 7.1))});
        // The same device and datetime saved again after the batch.
        saveData.saveData(raw("AIR01", "d1", T0, Map.of("pm25", 11.0)));

        FactorsData latest = latestData.getData("AIR01", "d1").getData();
        // The latest reading is the one with the greatest datetime, T0+60000, even though T0 was
        // saved last.
        assertEquals(T0 + 60_000, latest.getDatetime());
        assertEquals(Map.of("pm25", 12.0), values(latest));
        // Adding a factor value to the result does not move its latest time.
        latest.addFactorValue(new FactorValue("pm10", null, null, 1.0));
        assertEquals(T0 + 60_000, latest.getLatestTime());
        // A type-to-code pair with no readings, NONE0/x, is skipped, leaving two results.
        List<FactorsData> batch = latestData.getDataBatch(Map.of("AIR01", "d1", "WAT02", "d2", "NONE0", "x")).getData();
        assertEquals(2, batch.size());
        assertEquals(Map.of("ph", 7.1), values(latestData.getData("WAT02", "d2").getData()));
        // Each of the four saves, the re-save included, publishes one add event, yet only three
        // documents exist.
        assertEquals(4, events.stream(DeviceData.class)
                .filter(event -> FactorsData.DATA_OPERATE_ADD.equals(event.getDataOperate())).count());
        assertEquals(3, mongoTemplate.getCollection("factors_data").countDocuments());
    }

    @Test
    void updateKeepsFactorsItDoesNotName() throws Exception {
        saveData.saveData(raw("AIR01", "d1", T0, Map.of("pm25", 10.0, "pm10", 20.0)));
        // The update names only pm25.
        saveData.updateData(raw("AIR01", "d1", T0, Map.of("pm25", 15.0)));

        // pm10 survives the update while pm25 takes the new value.
        assertEquals(Map.of("pm10", 20.0, "pm25", 15.0), values(latestData.getData("AIR01", "d1").getData()));
        DeviceData update = events.stream(DeviceData.class)
                .filter(event -> FactorsData.DATA_OPERATE_UPDATE.equals(event.getDataOperate())).findFirst().orElseThrow();
        assertEquals("AIR01d1", update.getDeviceId());
        assertEquals(2, update.getDataList().size());
    }

    @Test
    void deletesByRangeAndByDatetime() throws Exception {
        for (int i = 0; i < 4; i++) {
            saveData.saveData(raw("AIR01", "d1", T0 + i * 60_000L, Map.of("pm25", (double) i)));
        }
        DeleteCriteria range = new DeleteCriteria();
        range.setDeviceType("AIR01");
        range.setDeviceCode("d1");
        range.setStartTime(T0 + 60_000);
        range.setEndTime(T0 + 120_000);
        // The range is inclusive at both ends and removes T0+60000 and T0+120000.
        deleteData.delete(range);
        DeleteCriteria one = new DeleteCriteria();
        one.setDeviceType("AIR01");
        one.setDeviceCode("d1");
        one.setDatetime(T0 + 180_000);
        deleteData.delete(one);

        // With the last three readings gone, the latest reading of d1 is the one at T0.
        assertEquals(T0, latestData.getData("AIR01", "d1").getData().getDatetime());
        List<Long> deleted = events.stream(DeviceData.class)
                .filter(event -> FactorsData.DATA_OPERATE_DELETE.equals(event.getDataOperate()))
                .map(event -> event.getDataList().get(0).getDatetime()).sorted().toList();
        // Each deletion publishes one delete event, and their datetimes sorted give all three
        // removed times.
        assertEquals(List.of(T0 + 60_000, T0 + 120_000, T0 + 180_000), deleted);
    }

    @Test
    void correctionRenamesFactorOfItsDeviceType() throws Exception {
        DssFieldCorrection correction = new DssFieldCorrection();
        correction.setDeviceType("AIR01");
        correction.setOriginalFieldName("pm2.5");
        correction.setCorrectFieldName("pm25");
        // The correction maps pm2.5 to pm25 only for type AIR01.
        correctionDao.save(correction);
        saveData.saveData(raw("AIR01", "d1", T0, Map.of("pm2.5", 9.0)));
        saveData.saveData(raw("WAT02", "d2", T0, Map.of("pm2.5", 9.0)));

        assertEquals(Map.of("pm25", 9.0), values(latestData.getData("AIR01", "d1").getData()));
        // The WAT02 reading keeps pm2.5 because the correction belongs to another device type.
        assertEquals(Map.of("pm2.5", 9.0), values(latestData.getData("WAT02", "d2").getData()));
    }

    @Test
    void refusesReadingWithoutDeviceOrDatetime() {
        // A missing device type and code is refused.
        assertThrows(ParamErrorException.class, () -> saveData.saveData(raw(null, null, T0, Map.of("pm25", 1.0))));
        FactorsRawData noTime = raw("AIR01", "d1", T0, Map.of("pm25", 1.0));
        noTime.setDatetime(null);
        assertThrows(ParamErrorException.class, () -> saveData.saveData(noTime));
        // Neither refused reading is stored, so d1 has no latest data.
        assertNull(latestData.getData("AIR01", "d1").getData());
    }
}
