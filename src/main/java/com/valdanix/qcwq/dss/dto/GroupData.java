/*
 * One time-stamped row of factor values: the collection time, optional creation and receive times,
 * and a list of CodeValue entries pairing factor codes with values per the schema title.
 */
package com.valdanix.qcwq.dss.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

public class GroupData implements Serializable {


    @Schema(title = "数据采集时间【时间戳】")
    private Long datetime;

    @Schema(title = "数据创建时间【时间戳】")
    private Long createTime;

    @Schema(title = "数据接收时间【时间戳】")
    private Long occurTime;

    @Schema(title = "因子编码和值对应的数组")
    private List<CodeValue> values;

    /**
     * Sets only the collection time and values; createTime and occurTime stay null until their
     * setters run, since neither gets a default here.
     */
    public GroupData(Long datetime, List<CodeValue> values) {
        this.datetime = datetime;
        this.values = values;
    }

    public GroupData() {

    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public List<CodeValue> getValues() {
        return values;
    }

    public void setValues(List<CodeValue> values) {
        this.values = values;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }
}
