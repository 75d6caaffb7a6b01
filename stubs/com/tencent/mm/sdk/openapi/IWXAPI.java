/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: a billing and
 * sign-in service, not rebuilt. It answers as a device without WeChat: nothing is installed,
 * nothing is sent, nothing is paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Passes a request or answer that WeChat sent with this intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
