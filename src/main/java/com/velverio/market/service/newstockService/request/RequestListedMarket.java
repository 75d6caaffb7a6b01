package com.velverio.market.service.newstockService.request;

/**
 * The body of a market's listed new stocks, sorted.
 */
public class RequestListedMarket {
    private String market;
    private int sortflag;
    private int sortfield;
    private int desc;

    public RequestListedMarket(String market, int sortflag, int sortfield, int desc) {
        this.market = market;
        this.sortflag = sortflag;
        this.sortfield = sortfield;
        this.desc = desc;
    }
}
