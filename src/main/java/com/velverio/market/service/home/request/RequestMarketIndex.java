package com.velverio.market.service.home.request;

/**
 * The body of the market indexes that a broker shows.
 */
public class RequestMarketIndex {
    private String org;

    public RequestMarketIndex(String org) {
        this.org = org;
    }
}
