/*
 * Defines the aggregation periods, each with a numeric code, and computes period boundaries as
 * epoch milliseconds with Joda time in the JVM default time zone. Callers floor a timestamp to its
 * period with getStartTime, step to the following period with getNextStartTime, and get the
 * period's last millisecond with getEndTime. getNextIntervalType maps a code to the next coarser
 * period.
 */
package com.valdanix.qcwq.dsms.constant;

import com.valdanix.platform.error.ErrorCode;
import com.valdanix.platform.exception.UnknownTypeException;

import org.joda.time.DateTime;

public enum TimeIntervalType {
    MIN(1) {
        @Override
        public Long getStartTime(Long time) {
            return new DateTime(time).secondOfMinute().withMinimumValue().millisOfSecond().withMinimumValue().getMillis();
        }

        @Override
        public Long getNextStartTime(Long startTime) {
            return new DateTime(startTime).plusMinutes(1).getMillis();
        }

        @Override
        public Long getEndTime(Long startTime) {
            // The end is one millisecond before the next start, so adjacent periods never overlap
            // and a range can be treated as inclusive at both ends.
            return new DateTime(startTime).plusMinutes(1).getMillis() - 1;
        }
    },
    /**
     * Floors to the ten-minute slot: for 10:37:25.500, 37 / 10 = 3 gives minute 30, so the start
     * is 10:30:00.000 and the end time is 10:39:59.999.
     */
    MIN10(2) {
        @Override
        public Long getStartTime(Long time) {
            DateTime dateTime = new DateTime(time);
            int min = dateTime.getMinuteOfHour() / 10;
            dateTime = dateTime.withMinuteOfHour(min * 10);
            return dateTime.secondOfMinute().withMinimumValue().millisOfSecond().withMinimumValue().getMillis();
        }

        @Override
        public Long getNextStartTime(Long startTime) {
            return new DateTime(startTime).plusMinutes(10).getMillis();
        }

        @Override
        public Long getEndTime(Long startTime) {
            return new DateTime(startTime).plusMinutes(10).getMillis() - 1;
        }
    },
    HOUR(4) {
        @Override
        public Long getStartTime(Long time) {
            return new DateTime(time).minuteOfHour().withMinimumValue().secondOfMinute().withMinimumValue().millisOfSecond().withMinimumValue().getMillis();
        }

        @Override
        public Long getNextStartTime(Long startTime) {
            return new DateTime(startTime).plusHours(1).getMillis();
        }

        @Override
        public Long getEndTime(Long startTime) {
            return new DateTime(startTime).plusHours(1).getMillis() - 1;
        }
    },
    DAY(5) {
        @Override
        public Long getStartTime(Long time) {
            return new DateTime(time).millisOfDay().withMinimumValue().getMillis();
        }

        @Override
        public Long getNextStartTime(Long startTime) {
            return new DateTime(startTime).plusDays(1).getMillis();
        }

        @Override
        public Long getEndTime(Long startTime) {
            return new DateTime(startTime).plusDays(1).getMillis() - 1;
        }
    },
    MONTH(7) {
        @Override
        public Long getStartTime(Long time) {
            // The start is midnight on day one, and plusMonths copes with unequal month lengths,
            // so a January 1 start ends at January 31 23:59:59.999.
            return new DateTime(time).dayOfMonth().withMinimumValue().millisOfDay().withMinimumValue().getMillis();
        }

        @Override
        public Long getNextStartTime(Long startTime) {
            return new DateTime(startTime).plusMonths(1).getMillis();
        }

        @Override
        public Long getEndTime(Long startTime) {
            return new DateTime(startTime).plusMonths(1).getMillis() - 1;
        }
    };
    /**
     * This is the code that getType(int) matches; the codes are not consecutive and differ from
     * ordinal(), so never derive one from the other.
     */
    private int value;

    private TimeIntervalType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public abstract Long getStartTime(Long time);

    public abstract Long getNextStartTime(Long startTime);

    public abstract Long getEndTime(Long startTime);

    public static TimeIntervalType getType(int value) throws UnknownTypeException {
        for (TimeIntervalType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new UnknownTypeException(ErrorCode.UNKNOWN_TYPE, value);
    }

    /**
     * Matching is case-sensitive on the constant name, unlike DsmsFieldType.getType.
     */
    public static TimeIntervalType getType(String name) throws UnknownTypeException {
        for (TimeIntervalType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        throw new UnknownTypeException(ErrorCode.UNKNOWN_TYPE, name);
    }

    /**
     * For example, code 2 (MIN10) gives HOUR; MONTH has no coarser period and yields null, an
     * unknown code throws UnknownTypeException, and a null argument fails when it is unboxed.
     */
    public static TimeIntervalType getNextIntervalType(Integer timeInterval) {
        TimeIntervalType type = getType(timeInterval.intValue());
        switch (type) {
            case MIN:
                return MIN10;
            case MIN10:
                return HOUR;
            case HOUR:
                return DAY;
            case DAY:
                return MONTH;
            default:
                return null;
        }
    }
}
