package com.velverio.market.service.market.request;

/**
 * The body of a stock's funds flow, of a type and, for the history, from a time.
 */
public class RequestFundsFlow {
    private String code;
    private int time;
    private String type;

    public RequestFundsFlow(String code, String type) {
        this.code = code;
        this.type = type;
    }

    public RequestFundsFlow(String code, int time, String type) {
        this.code = code;
        this.time = time;
        this.type = type;
    }
}
