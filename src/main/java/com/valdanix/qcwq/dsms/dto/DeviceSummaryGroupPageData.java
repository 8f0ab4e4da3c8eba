/*
 * Carries one page of per-device summary groups together with the total number of groups across
 * all pages. The constructor sets the fields once, and they are only read afterwards.
 */
package com.valdanix.qcwq.dsms.dto;

import java.util.List;

public class DeviceSummaryGroupPageData {
    /**
     * Total group count before paging, not the size of data.
     */
    private Long count;
    private List<DeviceSummaryGroupData> data;

    public DeviceSummaryGroupPageData(Long count, List<DeviceSummaryGroupData> data) {
        this.count = count;
        this.data = data;
    }

    public Long getCount() {
        return count;
    }

    public List<DeviceSummaryGroupData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DeviceSummaryGroupPageData{" +
                "count=" + count +
                ", data=" + data +
                '}';
    }
}
