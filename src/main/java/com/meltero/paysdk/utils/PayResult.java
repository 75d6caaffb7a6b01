package com.meltero.paysdk.utils;

/**
 * An Alipay result as AliPay reads it: the gateway's status code and its result text.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
