package com.evdevan.comm.db.bean;

/**
 * A news item that the user has read, kept so it shows as read. A row of its greenDAO table.
 */
public class NewsEntity {

    private Long id;
    private String newsid;
    private String time;
    private boolean isReaded;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIsReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }
}
