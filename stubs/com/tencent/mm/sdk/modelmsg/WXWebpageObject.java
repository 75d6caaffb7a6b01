/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a web page to share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
