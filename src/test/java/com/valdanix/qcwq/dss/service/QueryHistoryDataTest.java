/*
 * Checks the history queries against six fixed readings: three d1 readings and two d2 readings of
 * type AIR01, and one d3 reading of type WAT02, saved before each test. Only the first d1 reading
 * carries the tag "hot". The tests cover counting, ordering, paging, factor filtering, lookups by
 * type, code, tag or id, and counts of devices by a field's value. Results are compared as
 * deviceCode@minutes-since-T0 labels built by devices().
 */
package com.valdanix.qcwq.dss.service;

import static com.valdanix.qcwq.dss.service.SaveDataTest.T0;
import static com.valdanix.qcwq.dss.service.SaveDataTest.raw;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valdanix.platform.exception.UnsupportedTypeException;
import com.valdanix.qcwq.MongoTestBase;
import com.valdanix.qcwq.dss.dto.CodeValue;
import com.valdanix.qcwq.dss.dto.DeviceGroupData;
import com.valdanix.qcwq.dss.dto.DeviceGroupPageData;
import com.valdanix.qcwq.dss.dto.DeviceHistoryPageData;
import com.valdanix.qcwq.dss.dto.FactorValue;
import com.valdanix.qcwq.dss.dto.FactorsRawData;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

class QueryHistoryDataTest extends MongoTestBase {
    /**
     * One minute in milliseconds, the gap between consecutive readings of a device.
     */
    private static final long MIN = 60_000L;

    @Autowired
    private ISaveData saveData;
    @Autowired
    private IQueryHistoryData queryHistoryData;

    @BeforeEach
    void saveReadings() throws Exception {
        FactorsRawData hot = raw("AIR01", "d1", T0, Map.of("pm25", 10.0, "alarm", "1"));
        hot.setTag("hot");
        saveData.saveDataBatch(List.of(hot,
                raw("AIR01", "d1", T0 + MIN, Map.of("pm25", 11.0, "pm10", 20.0)),
                raw("AIR01", "d1", T0 + 2 * MIN, Map.of("pm25", 12.0, "pm10", 21.0)),
                raw("AIR01", "d2", T0, Map.of("pm25", 30.0)),
                raw("AIR01", "d2", T0 + MIN, Map.of("pm25", 31.0, "alarm", "0")),
                raw("WAT02", "d3", T0, Map.of("ph", 7.0, "alarm", "1"))));
    }

    private static List<String> devices(DeviceGroupPageData page) {
        return page.getData().stream().map(data -> data.getDeviceCode() + "@" + (data.getDatetime() - T0) / MIN).toList();
    }

    @Test
    void historyIsCountedSortedPagedAndFiltered() {
        // Three d1 readings start at T0 and are counted. With no sort given, page 1 of size 2
        // holds the newest first, 12.0 then 11.0, each with only pm25.
        DeviceHistoryPageData page = queryHistoryData.getHistoryData("AIR01", "d1", List.of("pm25"), T0, null, 1, 2, null, null).getData();
        assertEquals(3L, page.getCount());
        assertEquals(List.of(List.of(12.0), List.of(11.0)),
                page.getData().stream().map(values -> values.stream().map(FactorValue::getValue).toList()).toList());

        // Up to T0+MIN, two readings count. Sorted ascending, page 2 of size 1 is the T0+MIN
        // reading, and with no factor filter it carries both pm25 and pm10.
        DeviceHistoryPageData last = queryHistoryData.getHistoryData("AIR01", "d1", null, null, T0 + MIN, 2, 1, "datetime", "asc").getData();
        assertEquals(2L, last.getCount());
        assertEquals(T0 + MIN, last.getData().get(0).get(0).getDatetime());
        assertEquals(2, last.getData().get(0).size());
    }

    @Test
    void multiDeviceByTypeCodeAndTag() {
        // With no page or size, every d2 reading comes back, oldest first.
        DeviceGroupPageData byCode = queryHistoryData.getMultiDeviceData(List.of("AIR01"), List.of("d2"), null, null,
                null, null, null, null, null, "asc").getData();
        assertEquals(List.of("d2@0", "d2@1"), devices(byCode));

        // Only d1's T0 reading has the tag "hot", and the factor list narrows its values to alarm.
        DeviceGroupPageData byTag = queryHistoryData.getMultiDeviceData(List.of("AIR01", "WAT02"), null, "hot", List.of("alarm"),
                null, null, 1, 10, null, null).getData();
        assertEquals(List.of("d1@0"), devices(byTag));
        assertEquals("alarm", byTag.getData().get(0).getValues().get(0).getFactorCode());

        // With no filters all six readings count, and page 2 of size 4 holds the remaining two.
        DeviceGroupPageData paged = queryHistoryData.getMultiDeviceData(null, null, null, null, null, null, 2, 4, null, null).getData();
        assertEquals(6L, paged.getCount());
        assertEquals(2, paged.getData().size());
    }

    @Test
    void byIdsOldestFirstWithFactorFilter() {
        // Ids join device type and code, and factors come as one comma-separated string. From T0
        // to T0+MIN this matches d1 at T0 and T0+MIN plus d3 at T0, oldest first, each keeping
        // only pm25 or ph.
        DeviceGroupPageData page = queryHistoryData.getHistoryDataByIds(List.of("AIR01d1", "WAT02d3"), T0, T0 + MIN, "pm25, ph").getData();
        assertEquals(3L, page.getCount());
        assertEquals(T0 + MIN, page.getData().get(2).getDatetime());
        for (DeviceGroupData data : page.getData()) {
            assertEquals(1, data.getValues().size());
            CodeValue value = data.getValues().get(0);
            assertEquals("d3".equals(data.getDeviceCode()) ? "ph" : "pm25", value.getFactorCode());
        }
    }

    @Test
    void countsDevicesWithAndWithoutTag() {
        // From T0 in AIR01, alarm is "1" on d1 at T0 and "0" on d2 at T0+MIN.
        assertEquals(1L, queryHistoryData.countDeviceWithTag("alarm", "1", T0, null, true, "AIR01", null).getData());
        assertEquals(1L, queryHistoryData.countDeviceWithTag("alarm", "1", T0, null, false, "AIR01", null).getData());
        // Both d1 and d2 carry an alarm, and the expected count is 2.
        assertEquals(2L, queryHistoryData.countDeviceWithTag("alarm", "", T0, null, null, "AIR01", null).getData());
        // From T0+MIN, d2 has only its reading with alarm "0".
        assertEquals(0L, queryHistoryData.countDeviceWithTag("alarm", "", T0 + MIN, null, false, "AIR01", "d2").getData());
        // From T0+2MIN, only d1's reading without alarm remains, and the expected count is 0.
        assertEquals(0L, queryHistoryData.countDeviceWithTag("alarm", null, T0 + 2 * MIN, null, true, "AIR01", null).getData());
    }

    @Test
    void queriesDevicesAgainstEveryTagCondition() {
        // With conditions on alarm and pm10, the expected matches are d3 at T0 and d2 at T0+MIN,
        // in ascending datetime order.
        DeviceGroupPageData page = queryHistoryData.queryDeviceWithTag(List.of("AIR01", "WAT02"), List.of("alarm", "pm10"), List.of("", ""),
                List.of("true", "false"), T0, T0 + 2 * MIN, "datetime", 1, 10, "asc").getData();
        assertEquals(2L, page.getCount());
        assertEquals(List.of("d3@0", "d2@1"), devices(page));
    }

    @Test
    void refusesUnknownSortOrder() {
        // Any sort order other than the known ones is refused.
        assertThrows(UnsupportedTypeException.class,
                () -> queryHistoryData.getHistoryData("AIR01", "d1", null, null, null, null, null, null, "sideways"));
    }
}
