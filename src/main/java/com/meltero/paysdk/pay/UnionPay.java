/*
 * UnionPay implementation of IPay; pay requires a UnionPayInfo, since it casts the PayInfo
 * argument and any other subclass throws ClassCastException.
 */
package com.meltero.paysdk.pay;

import android.app.Activity;

import com.meltero.paysdk.bean.PayInfo;
import com.meltero.paysdk.bean.UnionPayInfo;
import com.meltero.paysdk.listener.PayCallBack;

public class UnionPay implements IPay {

    @Override
    public void pay(Activity context, PayInfo payInfo, final PayCallBack payCallBack) {
        final UnionPayInfo data = (UnionPayInfo) payInfo;
    }
}
