/*
 * Checks how TimeIntervalType cuts time into buckets and links each interval to the next coarser
 * one. For every type, the start of the bucket holding one fixed time, the next bucket's start and
 * the bucket's last millisecond are compared with times parsed in the default zone.
 */
package com.valdanix.qcwq.dsms.constant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valdanix.platform.exception.UnknownTypeException;

import org.joda.time.DateTime;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

class TimeIntervalTypeTest {
    // times in the default zone, so the buckets hold in any zone
    private static final long TIME = new DateTime(2024, 2, 15, 13, 47, 25, 123).getMillis();

    @ParameterizedTest
    @CsvSource({
            "MIN, 2024-02-15T13:47, 2024-02-15T13:48",
            "MIN10, 2024-02-15T13:40, 2024-02-15T13:50",
            "HOUR, 2024-02-15T13:00, 2024-02-15T14:00",
            "DAY, 2024-02-15T00:00, 2024-02-16T00:00",
            "MONTH, 2024-02-01T00:00, 2024-03-01T00:00"})
    void bucketsTheTime(TimeIntervalType type, String start, String nextStart) {
        long startTime = DateTime.parse(start).getMillis();
        long nextStartTime = DateTime.parse(nextStart).getMillis();
        // For MIN10, 13:47:25.123 falls in the bucket starting 13:40, and the next bucket starts
        // at 13:50.
        assertEquals(startTime, type.getStartTime(TIME));
        assertEquals(nextStartTime, type.getNextStartTime(startTime));
        // End time is inclusive, one millisecond before the next start, so 13:49:59.999 for that
        // MIN10 bucket.
        assertEquals(nextStartTime - 1, type.getEndTime(startTime));
    }

    @Test
    void chainsIntervals() {
        // Each call takes an interval's value and returns the next coarser type along MIN10, HOUR,
        // DAY, MONTH.
        assertEquals(TimeIntervalType.MIN10, TimeIntervalType.getNextIntervalType(1));
        assertEquals(TimeIntervalType.HOUR, TimeIntervalType.getNextIntervalType(2));
        assertEquals(TimeIntervalType.DAY, TimeIntervalType.getNextIntervalType(4));
        assertEquals(TimeIntervalType.MONTH, TimeIntervalType.getNextIntervalType(5));
        // 7 is MONTH's value and has no coarser interval, so null rather than an exception.
        assertNull(TimeIntervalType.getNextIntervalType(7));
        // 3 is no interval's value at all, which throws instead of returning null.
        assertThrows(UnknownTypeException.class, () -> TimeIntervalType.getNextIntervalType(3));
    }
}
