/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the messages that
 * the app would share through WeChat (the device has no WeChat, so none is sent).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The request that shares a message into a chat or onto the timeline. */
public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
