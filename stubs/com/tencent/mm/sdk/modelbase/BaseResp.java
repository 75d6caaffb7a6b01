/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: a billing and
 * sign-in service, not rebuilt. It answers as a device without WeChat: nothing is installed,
 * nothing is sent, nothing is paid.
 */
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request. */
public abstract class BaseResp {
}
