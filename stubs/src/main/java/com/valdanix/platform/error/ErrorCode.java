package com.valdanix.platform.error;

import java.text.MessageFormat;

/**
 * Stand-in for the maker's platform error codes (not served by any registry):
 * only the codes this project uses, each with a message pattern for its arguments.
 */
public enum ErrorCode {
    UNKNOWN_TYPE("unknown type: {0}"),
    PARAM_NOT_MATCH("parameter missing or not matching: {0}");

    private final String pattern;

    ErrorCode(String pattern) {
        this.pattern = pattern;
    }

    public String format(Object... args) {
        return name() + ": " + MessageFormat.format(pattern, args);
    }
}
