/*
 * Listener for a payment outcome; AliPay's status mapping calls one of these per result.
 */
package com.meltero.paysdk.listener;

public interface PayCallBack {

    /**
     * app支付成功 （不是最终确认是否支付成功）
     */
    void success();

    /**
     * 取消支付
     */
    void cancel();

    /**
     * 支付失败回调
     */
    void failure(String errCode, String errdetail);
}
