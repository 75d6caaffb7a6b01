package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * A user's invitation: its number and the page to share.
 */
public class ResponseUserInvite extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String no;

        public String getUrl() {
            return url;
        }

        public String getNo() {
            return no;
        }
    }
}
