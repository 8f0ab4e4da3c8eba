/*
 * Exercises IDsmsService against summaries stored through ISummaryDao in the in-memory database.
 * Before each test it saves three one-minute summaries for d1/pm25, d1/pm10 and d2/pm25, saves
 * d1/pm25 minute 2 again with 12.5, and adds one interval-4 summary at minute 60. The tests then
 * check which figure a query returns, row order, marker and numbered paging, grouping by datetime
 * or by device, and which inputs are refused.
 */
package com.valdanix.qcwq.dsms.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdanix.platform.exception.NotFoundException;
import com.valdanix.platform.exception.ParamErrorException;
import com.valdanix.platform.exception.UnknownTypeException;
import com.valdanix.qcwq.MongoTestBase;
import com.valdanix.qcwq.dsms.dao.ISummaryDao;
import com.valdanix.qcwq.dsms.dto.DeviceSummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.FactorSummaryData;
import com.valdanix.qcwq.dsms.dto.SummaryData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupData;
import com.valdanix.qcwq.dsms.dto.SummaryGroupPageData;
import com.valdanix.qcwq.dsms.dto.SummaryHistoryData;
import com.valdanix.qcwq.dsms.dto.SummaryTimeValue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

class DsmsServiceTest extends MongoTestBase {
    /**
     * Epoch milliseconds on a whole minute; every row time is T0 plus whole minutes, so minutes()
     * can turn times back into offsets.
     */
    private static final long T0 = 1_700_000_040_000L;
    private static final long MIN = 60_000L;

    @Autowired
    private ISummaryDao summaryDao;
    @Autowired
    private IDsmsService dsmsService;

    /**
     * Sum, first and last equal value, max is value+1, min is value-1 and count is 2, so a test
     * can tell which figure came back; for value 12, max is 13 and min is 11.
     */
    private void save(String deviceCode, String factorCode, int minute, double value, int timeInterval) {
        FactorSummaryData data = new FactorSummaryData();
        data.setDeviceCode(deviceCode);
        data.setFactorCode(factorCode);
        data.setDatetime(T0 + minute * MIN);
        data.setSum(value);
        data.setMax(value + 1);
        data.setMin(value - 1);
        data.setFirst(value);
        data.setLast(value);
        data.setCount(2L);
        summaryDao.save(data, timeInterval);
    }

    @BeforeEach
    void saveSummaries() {
        for (int minute = 0; minute < 3; minute++) {
            // Minute m stores d1/pm25 at 10+m, d1/pm10 at 20+m and d2/pm25 at 30+m.
            save("d1", "pm25", minute, 10 + minute, 1);
            save("d1", "pm10", minute, 20 + minute, 1);
            save("d2", "pm25", minute, 30 + minute, 1);
        }
        // Same device, factor and minute as the loop's 12, so this replaces it: later tests still
        // see three pm25 rows, and minute 2 has sum 12.5.
        save("d1", "pm25", 2, 12.5, 1);
        // Stored at interval 4, not 1, so it stays out of every interval-1 query.
        save("d1", "pm25", 60, 99, 4);
    }

    private static List<Long> minutes(List<? extends SummaryTimeValue> rows) {
        // Converts times to minute offsets from T0; for example T0 plus 120000 becomes 2.
        return rows.stream().map(row -> (row.getDatetime() - T0) / MIN).toList();
    }

    @Test
    void latestAndFirstCarryOnlyTheAskedFigure() {
        SummaryTimeValue latest = dsmsService.getLatestData("d1", "pm25", "max", 1);
        // Latest at interval 1 is minute 2, whose replaced value 12.5 gives max 13.5.
        assertEquals(T0 + 2 * MIN, latest.getDatetime());
        assertEquals(13.5, latest.getMax());
        // Only max was asked for, so the other figures come back null.
        assertNull(latest.getSum());
        assertNull(latest.getCount());
        // Figure names match regardless of case: COUNT works just as max does.
        SummaryTimeValue first = dsmsService.getFirstData("d1", "pm25", "COUNT", 1);
        assertEquals(T0, first.getDatetime());
        assertEquals(2L, first.getCount());
        assertNull(first.getMax());
        // At interval 4 the only row is the one at minute 60.
        assertEquals(T0 + 60 * MIN, dsmsService.getLatestData("d1", "pm25", "sum", 4).getDatetime());
    }

    @Test
    void rangeIsOldestFirst() {
        // Both ends are inclusive, so minutes 1 and 2 come back, oldest first.
        List<SummaryTimeValue> rows = dsmsService.getHistoryData("d1", "pm25", "sum", 1, T0 + MIN, T0 + 2 * MIN);
        assertEquals(List.of(1L, 2L), minutes(rows));
        assertEquals(12.5, rows.get(1).getSum());
    }

    @Test
    void markerPagesSingleFactor() {
        // Page size 2 with no marker returns minutes 0 and 1; the marker is the next row's time as
        // text, and hasNext is true.
        SummaryHistoryData first = dsmsService.getSingleFactorHistoryData("d1", "sum", "pm25", 1, T0, T0 + 2 * MIN, null, 2);
        assertEquals(List.of(0L, 1L), minutes(first.getData()));
        assertTrue(first.isHasNext());
        assertEquals(String.valueOf(T0 + 2 * MIN), first.getMarker());

        // Passing the marker back resumes at minute 2, the last row, so hasNext turns false.
        SummaryHistoryData second = dsmsService.getSingleFactorHistoryData("d1", "sum", "pm25", 1, T0, T0 + 2 * MIN, first.getMarker(), 2);
        assertEquals(List.of(2L), minutes(second.getData()));
        assertFalse(second.isHasNext());
    }

    @Test
    void multiFactorRowsAreGroupedByDatetime() {
        // An empty factor list takes every factor of d1 and a null end leaves the range open; size
        // 2 gives two datetime groups, each holding pm10 then pm25, with the marker at minute 2.
        SummaryGroupData page = dsmsService.getMultiFactorHistoryData("d1", "min", List.of(), 1, T0, null, null, 2);
        assertEquals(2, page.getData().size());
        assertEquals(List.of("pm10", "pm25"), page.getData().get(1).stream().map(SummaryData::getFactorCode).toList());
        assertEquals(List.of(1L, 1L), minutes(page.getData().get(1)));
        assertEquals(String.valueOf(T0 + 2 * MIN), page.getMarker());

        // Pages are numbered from 1: page 2 of size 2 over three pm25 rows holds only minute 2, so
        // its last is the replaced 12.5 and the total count is 3.
        SummaryGroupPageData numbered = dsmsService.getMultiFactorHistoryPageData("d1", "last", List.of("pm25"), 1, null, null, 2, 2);
        assertEquals(3L, numbered.getCount());
        assertEquals(1, numbered.getData().size());
        assertEquals(12.5, numbered.getData().get(0).get(0).getLast());
    }

    @Test
    void multiDevicePageGroupsByDeviceAndDatetime() {
        // The range covers minutes 0 and 1 for both devices, four rows in all; page 2 of size 3
        // keeps only the fourth, d2 at minute 1 with sum 31.
        DeviceSummaryGroupPageData page = dsmsService.getMultiDeviceHistoryPageData(List.of("d1", "d2"), "sum", null, 1, T0, T0 + MIN, 2, 3);
        assertEquals(4L, page.getCount());
        assertEquals(List.of("d2"), page.getData().stream().map(group -> group.getDeviceCode()).distinct().toList());
        assertEquals(1, page.getData().size());
        assertEquals(31.0, page.getData().get(0).getData().get(0).getSum());
    }

    @Test
    void refusesMissingCodesAndUnknownTypes() {
        // A whitespace-only device code counts as missing.
        assertThrows(ParamErrorException.class, () -> dsmsService.getLatestData(" ", "pm25", "sum", 1));
        // A null factor code is refused for the single-factor query.
        assertThrows(ParamErrorException.class, () -> dsmsService.getSingleFactorHistoryData("d1", "sum", null, 1, null, null, null, 2));
        // An empty device list is refused rather than returning an empty page.
        assertThrows(ParamErrorException.class, () -> dsmsService.getMultiDeviceHistoryPageData(List.of(), "sum", null, 1, null, null, 1, 2));
        // An unknown figure name raises NotFoundException, as DsmsFieldType lookup does.
        assertThrows(NotFoundException.class, () -> dsmsService.getFirstData("d1", "pm25", "avg", 1));
        // Interval 3 is no TimeIntervalType value, so the lookup fails before any query.
        assertThrows(UnknownTypeException.class, () -> dsmsService.getMultiFactorHistoryPageData("d1", "sum", null, 3, null, null, 1, 2));
    }
}
