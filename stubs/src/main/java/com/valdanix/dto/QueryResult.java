package com.valdanix.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the maker's platform page of results (not served by any registry): one page and the total.
 */
public class QueryResult<T> implements Serializable {
    private final List<T> list;
    private final Long total;

    public QueryResult(List<T> list, Long total) {
        this.list = list;
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public Long getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "QueryResult{total=" + total + ", list=" + list + '}';
    }
}
