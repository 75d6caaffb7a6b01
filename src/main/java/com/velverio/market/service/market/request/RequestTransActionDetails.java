/*
 * Takes code, start and count as strings, so a range is passed as text, and the constructor sets
 * all three only once.
 */
package com.velverio.market.service.market.request;

/**
 * The body of a stock's transaction details.
 */
public class RequestTransActionDetails {
    private String code;
    private String start;
    private String count;

    public RequestTransActionDetails(String code, String start, String count) {
        this.code = code;
        this.start = start;
        this.count = count;
    }
}
