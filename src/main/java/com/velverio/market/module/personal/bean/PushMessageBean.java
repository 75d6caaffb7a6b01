/*
 * Public-field holder for one push message, filled by a single constructor call. Watch the
 * argument order: pushid comes first, and the pushType argument is stored in the field tp.
 */
package com.velverio.market.module.personal.bean;

public class PushMessageBean {

    public PushMessageBean(String pushid, String time, String title, String message, String pushType, String extra, boolean isReaded) {
        this.time = time;
        this.title = title;
        this.message = message;
        this.tp = pushType;
        this.extra = extra;
        this.pushid = pushid;
        this.isReaded = isReaded;
    }

    public String time;
    public String title;
    public String message;
    public String tp;
    public String extra;
    public String pushid;
    public boolean isReaded;
}
