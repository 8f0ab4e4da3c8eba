/*
 * Paged result pairing a total count with a list of DeviceGroupData, as returned by the
 * multi-device, tag and id-list queries of DssRepository.
 */
package com.valdanix.qcwq.dss.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceGroupPageData implements Serializable {
    @Schema(title = "总数量")
    private Long count;

    @Schema(title = "历史数据（按照时间分组）")
    List<DeviceGroupData> data ;

    public DeviceGroupPageData(){}

    public DeviceGroupPageData(Long count,List<DeviceGroupData> data){

        this.count = count;
        this.data = data;
    }


    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public List<DeviceGroupData> getData() {
        return data;
    }

    public void setData(List<DeviceGroupData> data) {
        this.data = data;
    }

    public void addGroupData(DeviceGroupData groupData){
        // Creates an ArrayList on first use; items keep the order in which they were added.
        if(data==null){
            data = new ArrayList<>();
        }
        data.add(groupData);
    }

    @Override
    public String toString() {
        return "DeviceHistoryData" +
                "{, count=" + count +
                ", data=" + data +
                '}';
    }


}
