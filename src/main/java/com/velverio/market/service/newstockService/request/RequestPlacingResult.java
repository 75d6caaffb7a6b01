package com.velverio.market.service.newstockService.request;

/**
 * The body of a new stock's placing result.
 */
public class RequestPlacingResult {
    private String instcode;
    private int type;

    public RequestPlacingResult(String instcode, int type) {
        this.instcode = instcode;
        this.type = type;
    }
}
