package com.velverio.market.service.newstockService.request;

/**
 * The body of the callable bull and bear contracts of a stock.
 */
public class RequestCBBCData {
    private String market;
    private String type;
    private String iscode;
    private String sort;

    public RequestCBBCData(String market, String type, String iscode, String sort) {
        this.market = market;
        this.type = type;
        this.iscode = iscode;
        this.sort = sort;
    }
}
