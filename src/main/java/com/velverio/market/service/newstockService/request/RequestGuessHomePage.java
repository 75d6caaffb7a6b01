package com.velverio.market.service.newstockService.request;

/**
 * The body of the new-stock guesses of a market.
 */
public class RequestGuessHomePage {
    private String market;
    private int pagesize;
    private String markettype;

    public RequestGuessHomePage(String market, int pagesize, String markettype) {
        this.market = market;
        this.pagesize = pagesize;
        this.markettype = markettype;
    }
}
