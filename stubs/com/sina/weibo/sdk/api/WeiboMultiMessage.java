/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: a sign-in and share
 * service, not rebuilt. It answers as a device without Weibo: no sign-in succeeds, nothing is shared.
 */
package com.sina.weibo.sdk.api;

/** A Weibo post made of several parts. */
public class WeiboMultiMessage {
}
