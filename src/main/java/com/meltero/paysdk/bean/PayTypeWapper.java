/*
 * Two separate numbering schemes: PayType_* runs 1 WeChat, 2 UnionPay, 3 Alipay, while
 * GatewayType_* runs 1 Alipay, 2 WeChat, 3 UnionPay, 4 Tenpay, 5 PayPal. So code 1 means WeChat in
 * one scheme and Alipay in the other.
 */
package com.meltero.paysdk.bean;

public class PayTypeWapper {


    public static final int PayType_WX = 1; //微信，

    public static final int PayType_Union = 2; //银联

    public static final int PayType_Ali = 3; //支付宝


    public static final int GatewayType_Ali = 1; //网关阿里
    public static final int GatewayType_WX = 2; //微信
    public static final int GatewayType_Union = 3; //银联
    public static final int GatewayType_Tenpay = 4; //财付通
    public static final int GatewayType_paypal = 5; //paypal
}
