/*
 * Holds the parameters for one match request: matchno, mdid, count and an optional uid. It can be
 * built through either constructor and changed afterwards through its setters.
 */
package com.velverio.market.service.contestService.request;

public class RequestMatch {

    //必选 参赛号(String)
    private String matchno;

    private String uid;

    private String mdid;

    private int count;

    /**
     * Leaves uid null, so use the four-argument constructor or setUid when a user id is needed.
     */
    public RequestMatch(String matchno, String mdid, int count) {
        this.matchno = matchno;
        this.mdid = mdid;
        this.count = count;
    }

    public RequestMatch(String matchno, String uid, String mdid, int count) {
        this.matchno = matchno;
        this.uid = uid;
        this.mdid = mdid;
        this.count = count;
    }

    public String getMdid() {
        return mdid;
    }

    public void setMdid(String mdid) {
        this.mdid = mdid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMatchno() {
        return matchno;
    }

    public void setMatchno(String matchno) {
        this.matchno = matchno;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints every field, so an unset uid shows as 'null'; for example, new RequestMatch("M1",
     * "D2", 3) gives RequestMatch{matchno='M1', uid='null', mdid='D2', count=3}.
     */
    @Override
    public String toString() {
        return "RequestMatch{" +
                "matchno='" + matchno + '\'' +
                ", uid='" + uid + '\'' +
                ", mdid='" + mdid + '\'' +
                ", count=" + count +
                '}';
    }
}
