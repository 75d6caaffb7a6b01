package com.velverio.market.service.newstockService.request;

/**
 * The body of the bull and bear figures of the Hong Kong market.
 */
public class RequestMarketHKNiuXiong {
    private String market;

    public RequestMarketHKNiuXiong(String market) {
        this.market = market;
    }
}
