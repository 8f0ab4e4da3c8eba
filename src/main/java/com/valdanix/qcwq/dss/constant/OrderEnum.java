/*
 * Maps a sort-direction string to ASC or DESC by case-insensitive match on the constant name, and
 * falls back to a given default when the input is blank.
 */
package com.valdanix.qcwq.dss.constant;

import com.valdanix.platform.error.ErrorCode;
import com.valdanix.platform.exception.UnsupportedTypeException;

public enum OrderEnum {

    ASC("Asc"),
    DESC("Desc");

    private String value;

    private OrderEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches name(), not value, so "asc" and "ASC" both give ASC; any other input, including
     * null, throws UnsupportedTypeException.
     */
    public static OrderEnum getOrder(String name) {
        for (OrderEnum o : OrderEnum.values()) {
            if (o.name().equalsIgnoreCase(name)) {
                return o;
            }
        }
        throw new UnsupportedTypeException(ErrorCode.PARAM_NOT_MATCH, new Object[]{"排序"});
    }

    public static OrderEnum getDefaultOrder(String name, OrderEnum order) {
        if (name == null || "".equals(name.trim()))
            return order;

        return getOrder(name);
    }
}
