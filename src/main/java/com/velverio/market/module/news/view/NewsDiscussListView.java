/*
 * Contract a news comment list screen fulfils for its presenter: skin change, showing and closing
 * a dialog, and filling or updating the list.
 */
package com.velverio.market.module.news.view;

import com.velverio.market.module.news.presenter.NewsDiscussListPresenter;

import java.util.List;

/**
 * 新闻评论列表页面
 */
public interface NewsDiscussListView {
    void changeViewSkin();

    void showDailog();

    void closeDailog();

    void showListData(List<NewsDiscussListPresenter.NewsDiscussList> discusslist);

    void updateListData(List<NewsDiscussListPresenter.NewsDiscussList> discusslist);
}
