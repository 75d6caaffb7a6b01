/*
 * Immutable event that carries a single show flag: true shows, false hides.
 */
package com.evdevan.opensdk.bean;

/**
 * 页面通知原生标题栏显示或隐藏按钮
 */
public class ShowProgressBarBean {
    private final boolean show;

    public ShowProgressBarBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
