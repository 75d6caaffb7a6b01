package com.velverio.market.service.market.request;

/**
 * The body of a stock's trade details, a page at a time.
 */
public class RequestTradeDetail {
    private String code;
    private String start;
    private String pagesize;
    private String type;

    public RequestTradeDetail(String code, String start, String pagesize, String type) {
        this.code = code;
        this.start = start;
        this.pagesize = pagesize;
        this.type = type;
    }
}
