package com.velverio.market.service.market.request;

/**
 * The body of a stock's financing details.
 */
public class RequestFinaceDetail {
    private String code;
    private int start;
    private int count;

    public RequestFinaceDetail(String code, int start, int count) {
        this.code = code;
        this.start = start;
        this.count = count;
    }
}
