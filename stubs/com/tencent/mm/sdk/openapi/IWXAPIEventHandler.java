/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: a billing and
 * sign-in service, not rebuilt. It answers as a device without WeChat: nothing is installed,
 * nothing is sent, nothing is paid.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Told of requests from WeChat and of its answers. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
