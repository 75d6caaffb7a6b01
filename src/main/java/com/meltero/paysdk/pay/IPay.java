/*
 * Single payment entry point; each shown implementation casts PayInfo to its own subclass.
 */
package com.meltero.paysdk.pay;

import android.app.Activity;

import com.meltero.paysdk.bean.PayInfo;
import com.meltero.paysdk.listener.PayCallBack;

public interface IPay {

    void pay(Activity context, PayInfo payInfo, PayCallBack payCallBack);

}
