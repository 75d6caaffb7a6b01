package com.velverio.market.module.news.bean;

/**
 * The body of a news collect or uncollect: the user, the article and the action.
 */
public class RequestCollectBean {
    private String uid;
    private String news;
    private int action;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
