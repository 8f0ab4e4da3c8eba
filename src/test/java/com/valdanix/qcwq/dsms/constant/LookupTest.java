/*
 * Pins the lookup rules of three enums: DsmsFieldType finds a constant from a lowercase name,
 * OrderEnum falls back only on null or blank text, and TimeIntervalType resolves by exact name or
 * by numeric value. Each test also checks which exception a bad input raises.
 */
package com.valdanix.qcwq.dsms.constant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valdanix.platform.exception.NotFoundException;
import com.valdanix.platform.exception.UnknownTypeException;
import com.valdanix.platform.exception.UnsupportedTypeException;
import com.valdanix.qcwq.dss.constant.OrderEnum;

import org.junit.jupiter.api.Test;

class LookupTest {

    @Test
    void fieldTypeIgnoresCaseAndRejectsUnknown() {
        assertEquals(DsmsFieldType.MAX, DsmsFieldType.getType("max"));
        assertThrows(NotFoundException.class, () -> DsmsFieldType.getType("avg"));
        // Null is reported as not found, the same as an unknown name.
        assertThrows(NotFoundException.class, () -> DsmsFieldType.getType(null));
    }

    @Test
    void orderFallsBackOnlyWhenBlank() {
        assertEquals(OrderEnum.DESC, OrderEnum.getDefaultOrder(null, OrderEnum.DESC));
        // Whitespace-only text counts as blank, so the given fallback is used.
        assertEquals(OrderEnum.ASC, OrderEnum.getDefaultOrder(" ", OrderEnum.ASC));
        assertEquals(OrderEnum.ASC, OrderEnum.getDefaultOrder("asc", OrderEnum.DESC));
        // Unknown non-blank text is not replaced by the fallback; it throws.
        assertThrows(UnsupportedTypeException.class, () -> OrderEnum.getDefaultOrder("up", OrderEnum.DESC));
    }

    @Test
    void intervalByNameOrValue() {
        assertEquals(TimeIntervalType.HOUR, TimeIntervalType.getType("HOUR"));
        assertEquals(TimeIntervalType.MONTH, TimeIntervalType.getType(7));
        // Lookup by name is case-sensitive here, unlike DsmsFieldType.
        assertThrows(UnknownTypeException.class, () -> TimeIntervalType.getType("hour"));
        // 3 is no interval's value, so the numeric values have gaps.
        assertThrows(UnknownTypeException.class, () -> TimeIntervalType.getType(3));
    }
}
