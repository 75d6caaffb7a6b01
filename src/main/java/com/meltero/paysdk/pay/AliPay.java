/*
 * Alipay implementation of IPay. pay casts the PayInfo to AliPayInfo, so any other subclass throws
 * ClassCastException, and it starts a separate thread. getPayCallBack turns a PayResult status
 * into exactly one PayCallBack call.
 */
package com.meltero.paysdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.meltero.paysdk.bean.AliPayInfo;
import com.meltero.paysdk.bean.PayInfo;
import com.meltero.paysdk.listener.PayCallBack;
import com.meltero.paysdk.utils.PayResult;

public class AliPay implements IPay {

    @Override
    public void pay(final Activity context, PayInfo payInfo, final PayCallBack payCallBack) {
        final AliPayInfo data = (AliPayInfo) payInfo;
        // 必须异步调用
        Thread payThread = new Thread(new Runnable() {

            @Override
            public void run() {
            }
        });
        payThread.start();
    }

    /**
     * Any status other than 9000 or 6001 goes to failure with the raw status and result text; a
     * null payCallBack makes every branch a no-op.
     */
    private void getPayCallBack(PayResult aliResult, PayCallBack payCallBack) {
        String resultInfo = aliResult.getResult();
        String resultStatus = aliResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            if (payCallBack != null) {
                payCallBack.success();
            }
        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 用户取消支付
            if (payCallBack != null) {
                payCallBack.cancel();
            }
        } else {
            // 支付宝支付错误，通常不会出现
            if (payCallBack != null) {
                payCallBack.failure(aliResult.getResultStatus(), resultInfo);
            }
        }
    }

}
