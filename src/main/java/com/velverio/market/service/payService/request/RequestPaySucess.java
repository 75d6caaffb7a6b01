/*
 * Body for the payment-success notice. PayService.getPaySucess builds it with the seven-argument
 * constructor, which is the only way to set token, from and tradeid.
 */
package com.velverio.market.service.payService.request;

/**
 * 支付成功请求实体
 */

public class RequestPaySucess {

    public String OrderSN;
    public int GatewayType;
    public int ProductType;
    private String token;
    private String from;
    private String tradeid;
    /**
     * PayService fills this with a number from 0 to 99.
     */
    public int timE;

    /**
     * Leaves token, from and tradeid null, since no getter or setter exists for them.
     */
    public RequestPaySucess(String orderSN, int gatewayType, int productType, int timE) {
        OrderSN = orderSN;
        GatewayType = gatewayType;
        ProductType = productType;
        this.timE = timE;
    }

    public String getOrderSN() {
        return OrderSN;
    }

    public int getGatewayType() {
        return GatewayType;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setOrderSN(String orderSN) {
        OrderSN = orderSN;
    }

    public void setGatewayType(int gatewayType) {
        GatewayType = gatewayType;
    }

    public void setProductType(int productType) {
        ProductType = productType;
    }

    public RequestPaySucess(String orderSN, int gatewayType, int productType, int timE, String token, String from, String tradeid) {
        OrderSN = orderSN;
        GatewayType = gatewayType;
        ProductType = productType;
        this.timE = timE;
        this.token = token;
        this.from = from;
        this.tradeid = tradeid;
    }
}
