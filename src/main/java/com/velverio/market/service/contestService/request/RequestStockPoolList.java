package com.velverio.market.service.contestService.request;

/**
 * The body of the stocks a user traded in matches.
 */
public class RequestStockPoolList {
    private String uid;
    private int pagesize;
    private int pageindex;

    public RequestStockPoolList(String uid, int pagesize, int pageindex) {
        this.uid = uid;
        this.pagesize = pagesize;
        this.pageindex = pageindex;
    }
}
