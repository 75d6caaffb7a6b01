/*
 * Calls a news comment screen supports: skin change and showing or closing a dialog.
 */
package com.velverio.market.module.news.view;

/**
 * 新闻评论页面
 */
public interface NewsDiscussView {
    void changeViewSkin();

    void showDailog();

    void closeDailog();
}
