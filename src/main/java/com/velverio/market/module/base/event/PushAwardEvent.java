/*
 * Holds the push text and its award data, both fixed in the constructor and read only through the
 * getters.
 */
package com.velverio.market.module.base.event;

/**
 * @Description: 获奖推送：推送的文字和附带的获奖数据（json）
 */
public class PushAwardEvent {
    private String content;
    private String extras;

    public PushAwardEvent(String content, String extras) {
        this.content = content;
        this.extras = extras;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }
}
