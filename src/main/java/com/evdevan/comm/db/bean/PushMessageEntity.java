package com.evdevan.comm.db.bean;

/**
 * A push message that the user has read, kept so it shows as read. A row of its greenDAO table.
 */
public class PushMessageEntity {

    private Long id;
    private String uid;
    private String pushID;
    private String time;
    private String tp;
    private boolean isReaded;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPushID() {
        return pushID;
    }

    public void setPushID(String pushID) {
        this.pushID = pushID;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setIsReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }
}
