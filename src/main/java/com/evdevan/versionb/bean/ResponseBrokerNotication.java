package com.evdevan.versionb.bean;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * The broker's notices (/News/Notice/brokerNotifications): the newest first, each with its id, title,
 * text, link, time of its last change and whether it forces an upgrade.
 */
public class ResponseBrokerNotication extends BaseResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String url;
        private String updateDate;
        private boolean isForceUpgrade;

        public String getId() {
            return id;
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

        public String getUpdateDate() {
            return updateDate;
        }

        public boolean isIsForceUpgrade() {
            return isForceUpgrade;
        }
    }
}
