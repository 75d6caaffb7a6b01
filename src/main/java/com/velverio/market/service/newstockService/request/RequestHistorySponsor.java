package com.velverio.market.service.newstockService.request;

/**
 * The body of a sponsor's past new stocks.
 */
public class RequestHistorySponsor {
    private String sponsorid;
    private String name;
    private int pagesize;

    public RequestHistorySponsor(String sponsorid, String name, int pagesize) {
        this.sponsorid = sponsorid;
        this.name = name;
        this.pagesize = pagesize;
    }
}
