package com.velverio.market.service.newstockService.request;

/**
 * The body of a market's new-stock figures.
 */
public class RequestMarket {
    private String market;

    public RequestMarket(String market) {
        this.market = market;
    }
}
