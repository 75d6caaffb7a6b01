/*
 * Immutable event that carries the target script as a type string.
 */
package com.evdevan.opensdk.bean;

/**
 * 页面切换简体（chs）或繁体（cht）
 */
public class ConvertChsOrChtEvent {
    private final String type;

    public ConvertChsOrChtEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
