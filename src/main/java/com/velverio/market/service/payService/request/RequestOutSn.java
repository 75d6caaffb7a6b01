/*
 * Body for the pay-creation and completion calls. The four-argument form fills token, from and
 * tradeid; the one-argument form sets only the order number and leaves the other three null.
 */
package com.velverio.market.service.payService.request;

/**
 * 外部流水号请求实体
 */

public class RequestOutSn {

    private String OrderSn;
    private String token;
    private String from;
    private String tradeid;

    public RequestOutSn(String orderSn, String token, String from, String tradeid) {
        OrderSn = orderSn;
        this.token = token;
        this.from = from;
        this.tradeid = tradeid;
    }


    public RequestOutSn(String orderSn) {
        OrderSn = orderSn;
    }

    public void setOrderSn(String orderSn) {
        OrderSn = orderSn;
    }

    public String getOrderSn() {
        return OrderSn;
    }
}
