/*
 * Carries paging and filter values for a push-message query. Three constructors fill different
 * subsets of the fields, and any field a constructor skips keeps its Java default: null for
 * strings, 0 for ints, false for forpoint.
 */
package com.velverio.market.service.home.request;

public class RequestGetPushMessage {

    private String platform;
    private int pagesize;

    private int pageindex;
    private String pushno;
    private String tps;
    private String userid;
    private String type;
    private boolean forpoint;

    /**
     * Does not set forpoint, so it stays false. Here userid comes before tps, while the third
     * constructor takes tps before userid; both are Strings, so swapped arguments compile without
     * error.
     */
    public RequestGetPushMessage(String type, int pagesize, int pageindex, String pushno, String userid, String tps) {
        this.type = type;
        this.pagesize = pagesize;
        this.pageindex = pageindex;
        this.pushno = pushno;
        this.userid = userid;
        this.tps = tps;
    }

    /**
     * Sets only userid and tps, so pagesize and pageindex stay 0 and type and pushno stay null.
     */
    public RequestGetPushMessage(String userid, String tps) {
        this.userid = userid;
        this.tps = tps;
    }


    public RequestGetPushMessage(int pagesize, int pageindex, String tps, String userid, boolean forpoint) {
        this.pagesize = pagesize;
        this.pageindex = pageindex;
        this.tps = tps;
        this.forpoint=forpoint;
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public String getPushno() {
        return pushno;
    }

    public void setPushno(String pushno) {
        this.pushno = pushno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTps() {
        return tps;
    }

    public void setTps(String tps) {
        this.tps = tps;
    }
}
