/*
 * Immutable event that carries the confirmed image's URI as a string.
 */
package com.evdevan.opensdk.bean;

/**
 * 用户确认了预览的图片
 */
public class JybSelectImageEvent {
    public final String imageUri;

    public JybSelectImageEvent(String imageUri) {
        this.imageUri = imageUri;
    }
}
