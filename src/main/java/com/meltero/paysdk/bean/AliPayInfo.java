/*
 * PayInfo subclass carrying the Alipay order string; AliPay.pay casts to it.
 */
package com.meltero.paysdk.bean;

public class AliPayInfo extends PayInfo {

    /**
     * 支付宝支付需要的数据
     */
    public String orderInfo;
}
