/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the messages that
 * the app would share through WeChat (the device has no WeChat, so none is sent).
 */
package com.tencent.mm.sdk.modelmsg;

/** A shared message: a title, a description, a thumbnail and one media object. */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries: a web page, an image, ... */
    public interface IMediaObject {
    }
}
