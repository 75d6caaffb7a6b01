package com.velverio.market.service.market.request;

/**
 * The body of the broker ranking of a stock, in an order and a language.
 */
public class RequestBrokerItemData {
    private String code;
    private String ordertype;
    private String lang;

    public RequestBrokerItemData(String code, String ordertype, String lang) {
        this.code = code;
        this.ordertype = ordertype;
        this.lang = lang;
    }
}
