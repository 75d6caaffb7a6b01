package com.velverio.market.service.newstockService.request;

/**
 * The body of an investor's part in a new stock.
 */
public class RequestNewStockDetailsBrief2 {
    private String instcode;
    private String inverid;

    public RequestNewStockDetailsBrief2(String instcode, String inverid) {
        this.instcode = instcode;
        this.inverid = inverid;
    }
}
