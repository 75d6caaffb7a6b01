package com.velverio.market.service.newstockService.request;

/**
 * The body of a market's new-stock news.
 */
public class RequestNewStockNews {
    private String market;
    private int pagesize;

    public RequestNewStockNews(String market, int pagesize) {
        this.market = market;
        this.pagesize = pagesize;
    }
}
