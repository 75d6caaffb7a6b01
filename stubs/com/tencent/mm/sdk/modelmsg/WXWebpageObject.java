/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the messages that
 * the app would share through WeChat (the device has no WeChat, so none is sent).
 */
package com.tencent.mm.sdk.modelmsg;

/** A link to a web page. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
