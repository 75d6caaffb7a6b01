/*
 * Immutable event with a single flag: true shows the button and false hides it.
 */
package com.evdevan.opensdk.bean;

/**
 * 页面通知原生标题栏显示或隐藏按钮
 */
public class ShowButtonBean {
    private final boolean show;

    public ShowButtonBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
