package com.evdevan.comm.service.reportService.request;

/**
 * The body that reports a user and the device they use. Sent as JSON through Gson, so the field
 * names are the body's keys.
 */
public class AddOrUpdateUserInfoRequest {

    public String source;
    private String uid;
    private String equipmentId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }
}
