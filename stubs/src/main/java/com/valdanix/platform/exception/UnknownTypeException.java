package com.valdanix.platform.exception;

import com.valdanix.platform.error.ErrorCode;

/**
 * Stand-in for the maker's platform exception of this name (not served by any registry).
 */
public class UnknownTypeException extends RuntimeException {

    public UnknownTypeException(ErrorCode code, Object... args) {
        super(code.format(args));
    }
}
