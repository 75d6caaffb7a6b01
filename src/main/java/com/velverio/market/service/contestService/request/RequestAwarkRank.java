package com.velverio.market.service.contestService.request;

/**
 * The body of the award and profit rankings: the user, a page, the column to sort by and, if not 0, the period.
 */
public class RequestAwarkRank {
    private String uid;
    private int pageindex;
    private int pagesize;
    private int sortcol;
    private int period;

    public RequestAwarkRank(String uid, int pageindex, int pagesize, int sortcol) {
        this.uid = uid;
        this.pageindex = pageindex;
        this.pagesize = pagesize;
        this.sortcol = sortcol;
    }

    public RequestAwarkRank(String uid, int pageindex, int pagesize, int sortcol, int period) {
        this.uid = uid;
        this.pageindex = pageindex;
        this.pagesize = pagesize;
        this.sortcol = sortcol;
        this.period = period;
    }
}
