/*
 * Carries one public, reassignable code string set by the constructor.
 */
package com.velverio.market.service.market.request;

public class RequestStockCode {

    public String code;

    public RequestStockCode(String code) {
        this.code = code;
    }
}
