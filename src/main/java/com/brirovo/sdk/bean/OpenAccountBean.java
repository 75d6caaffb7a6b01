/*
 * Parameter object for opening the account page. The constructor fixes url and title text. The six
 * color and resource fields start at -1 and change only through their setters. All getters return
 * the stored values without checks.
 */
package com.brirovo.sdk.bean;

/**
 * 打开开户页的参数：地址、标题及标题栏样式（-1 表示不设置）
 */
public class OpenAccountBean {
    private String url;
    private String titleBarText;
    /**
     * Colors are plain ints, and as an ARGB value -1 equals 0xFFFFFFFF, opaque white, which reads
     * the same as the unset marker.
     */
    private int titleTextColor = -1;
    private int titleBarColor = -1;
    /**
     * Resource fields use the same -1 marker; any other value is returned to the caller exactly as
     * given.
     */
    private int titleBarRes = -1;
    private int titleBarLeftRes = -1;
    private int titleBarRightRes = -1;
    private int statusBarColor = -1;

    public OpenAccountBean(String url, String titleBarText) {
        this.url = url;
        this.titleBarText = titleBarText;
    }

    public String getUrl() {
        return url;
    }

    public String getTitleBarText() {
        return titleBarText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public void setTitleBarColor(int titleBarColor) {
        this.titleBarColor = titleBarColor;
    }

    public int getTitleBarRes() {
        return titleBarRes;
    }

    public void setTitleBarRes(int titleBarRes) {
        this.titleBarRes = titleBarRes;
    }

    public int getTitleBarLeftRes() {
        return titleBarLeftRes;
    }

    public void setTitleBarLeftRes(int titleBarLeftRes) {
        this.titleBarLeftRes = titleBarLeftRes;
    }

    public int getTitleBarRightRes() {
        return titleBarRightRes;
    }

    public void setTitleBarRightRes(int titleBarRightRes) {
        this.titleBarRightRes = titleBarRightRes;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }
}
