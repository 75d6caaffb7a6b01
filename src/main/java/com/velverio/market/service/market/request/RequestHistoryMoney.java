/*
 * Takes all four values as strings, page included, and nothing in the class changes them after the
 * constructor sets them.
 */
package com.velverio.market.service.market.request;

/**
 * The body of a stock's money flow history.
 */
public class RequestHistoryMoney {
    private String code;
    private String type;
    private String tablename;
    private String page;

    public RequestHistoryMoney(String code, String type, String tablename, String page) {
        this.code = code;
        this.type = type;
        this.tablename = tablename;
        this.page = page;
    }
}
