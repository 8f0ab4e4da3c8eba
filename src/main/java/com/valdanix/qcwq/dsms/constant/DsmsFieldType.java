/*
 * Names the aggregate kinds a summary field can hold, and resolves one from text with case
 * ignored.
 */
package com.valdanix.qcwq.dsms.constant;

import com.valdanix.platform.error.ErrorCode;
import com.valdanix.platform.exception.NotFoundException;

public enum DsmsFieldType {
    SUM, MAX, MIN, FIRST, LAST, COUNT;

    public static DsmsFieldType getType(String name) {
        for (DsmsFieldType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        // Any unmatched name, null included, raises NotFoundException instead of returning null.
        throw new NotFoundException(ErrorCode.UNKNOWN_TYPE, "fieldType:" + name);
    }
}
