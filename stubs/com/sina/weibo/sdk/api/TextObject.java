/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: the text part of a
 * Weibo post (the device has no Weibo, so none is posted).
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
