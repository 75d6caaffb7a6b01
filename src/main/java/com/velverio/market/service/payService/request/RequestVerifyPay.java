/*
 * Body holding only the order number, sent by PayService.getVerifyPay to look up an order's state.
 */
package com.velverio.market.service.payService.request;

/**
 * 交易订单请求实体类
 */

public class RequestVerifyPay {

    private String OrderSN;

    public RequestVerifyPay(String orderSN) {
        OrderSN = orderSN;
    }

    public String getOrderSN() {
        return OrderSN;
    }

    public void setOrderSN(String orderSN) {
        OrderSN = orderSN;
    }
}
