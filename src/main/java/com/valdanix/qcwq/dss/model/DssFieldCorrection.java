/*
 * Adds a String id to DssFieldCorrectionDto, so a saved correction can be fetched again by that
 * id.
 */
package com.valdanix.qcwq.dss.model;

import com.valdanix.qcwq.dss.dto.DssFieldCorrectionDto;

public class DssFieldCorrection extends DssFieldCorrectionDto {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
