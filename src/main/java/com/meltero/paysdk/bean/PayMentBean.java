/*
 * Plain field holder for order data: serial numbers, amount as a double, gateway code, subject,
 * signature, nonce and timestamp text.
 */
package com.meltero.paysdk.bean;

/**
 * @description: 支付的数据信息
 */
public class PayMentBean {
    public String OrderSN;
    public double OrderAmount;
    public int GatewayType;
    public String Subject;
    public String Sign;
    public String NonceStr;
    public String Timestamp;
    public String OutSN;
}
