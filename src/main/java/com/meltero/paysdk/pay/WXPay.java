/*
 * WeChat implementation of IPay. pay creates an IWXAPI for the configured app id and checks that
 * WeChat is installed and supports the API. It then copies the WXPayInfo fields into a PayReq and
 * sends it on a new thread.
 */
package com.meltero.paysdk.pay;

import android.app.Activity;
import android.widget.Toast;

import com.meltero.paysdk.bean.PayInfo;
import com.meltero.paysdk.bean.WXPayInfo;
import com.meltero.paysdk.listener.PayCallBack;
import com.meltero.paysdk.utils.PayConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay implements IPay {

    private IWXAPI api;

    @Override
    public void pay(Activity context, PayInfo payInfo, final PayCallBack payCallBack) {
        api = WXAPIFactory.createWXAPI(context, PayConfig.WX_APP_ID);
        // If WeChat is missing or unsupported, a toast is shown and pay returns without calling
        // payCallBack.
        if (!(api.isWXAppInstalled() && api.isWXAppSupportAPI())) {
            Toast.makeText(context, "当前微信不可用，请选择其他方式支付！", Toast.LENGTH_SHORT).show();
            return;
        }
        final PayReq req = new PayReq();
        WXPayInfo data = (WXPayInfo) payInfo;
        req.appId = data.getAppId();
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.nonceStr = data.getNonceStr();
        // The numeric timestamp is turned into text, since PayReq's timeStamp is a String.
        req.timeStamp = data.getTimeStamp() + "";
        req.packageValue = data.getPackageValue();
        req.sign = data.getSign();
        // sendReq runs off the calling thread.
        Thread payThread = new Thread(new Runnable() {

            @Override
            public void run() {
                api.sendReq(req);
            }
        });
        payThread.start();
    }

}
