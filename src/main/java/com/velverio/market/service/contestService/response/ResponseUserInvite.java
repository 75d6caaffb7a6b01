package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;

/**
 * The user's invitation to a contest: the address to share, and the contest's turnover.
 */
public class ResponseUserInvite extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String url;
        private String turnover;
        private String unit;

        public String getUrl() {
            return url;
        }

        public String getTurnover() {
            return turnover;
        }

        public String getUnit() {
            return unit;
        }
    }
}
