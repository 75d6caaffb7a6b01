package com.velverio.market.service.newstockService.request;

/**
 * The body of the new-stock lists of a market.
 */
public class RequestNewStockHomePage {
    private String market;
    private int pagesize;

    public RequestNewStockHomePage(String market, int pagesize) {
        this.market = market;
        this.pagesize = pagesize;
    }
}
