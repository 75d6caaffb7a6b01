package com.velverio.market.service.home.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * The newest version of the app: its number, what is new, where to fetch it and whether the update is forced.
 */
public class ResponseUpdateApp extends BaseResponseBean {
    private String version;
    private String title;
    private String content;
    private String url;
    private int status;

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
