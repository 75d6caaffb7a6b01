package com.velverio.market.service.contestService.request;

/**
 * The body of the whole match list: the user and a page.
 */
public class RequestAllMatch {
    private String uid;
    private int pageindex;
    private int pagesize;

    public RequestAllMatch(String uid, int pageindex, int pagesize) {
        this.uid = uid;
        this.pageindex = pageindex;
        this.pagesize = pagesize;
    }
}
