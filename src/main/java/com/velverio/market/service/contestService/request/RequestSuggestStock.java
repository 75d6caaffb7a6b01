package com.velverio.market.service.contestService.request;

/**
 * The body of the day's suggested stocks.
 */
public class RequestSuggestStock {
    private String type;

    public RequestSuggestStock(String type) {
        this.type = type;
    }
}
