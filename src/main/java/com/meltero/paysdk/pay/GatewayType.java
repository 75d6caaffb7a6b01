/*
 * Gateway codes 1 to 5, the same values as PayTypeWapper's GatewayType_* constants.
 */
package com.meltero.paysdk.pay;

public class GatewayType {

    public static final int Alipay = 1;
    public static final int WeChatPayment = 2;
    public static final int UnionPay = 3;
    public static final int Tenpay = 4;
    public static final int PayPal = 5;
}
