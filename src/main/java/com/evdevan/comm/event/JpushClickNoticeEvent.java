package com.evdevan.comm.event;

/**
 * 通知消息TAB中点击某一个通知消息事件
 */

public class JpushClickNoticeEvent {

    public String message;
    public String extra;

    /**
     * @param message 推送固定文案
     * @param extra 推送的附加内容
     */
    public JpushClickNoticeEvent(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }
}
