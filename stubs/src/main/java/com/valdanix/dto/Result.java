package com.valdanix.dto;

import java.io.Serializable;

/**
 * Stand-in for the maker's platform service result (not served by any registry):
 * the answer of a successful call; failures are thrown as platform exceptions.
 */
public class Result<T> implements Serializable {
    private T data;

    public static <T> Result<T> success(T data) {
        Result<T> result = new Result<>();
        result.data = data;
        return result;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{data=" + data + '}';
    }
}
