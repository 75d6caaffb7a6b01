package com.velverio.market.service.market.request;

/**
 * The body of the dates of a stock's ten biggest deals.
 */
public class RequestTenBigDealDate {
    private String code;
    private String start;
    private String count;
    private String type;

    public RequestTenBigDealDate(String code, String start, String count, String type) {
        this.code = code;
        this.start = start;
        this.count = count;
        this.type = type;
    }
}
