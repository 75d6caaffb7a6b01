/*
 * Gives one data object with two strings, resume and profile, both read-only here and null when
 * the response leaves them out.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * A new stock's manager or investor: who it is.
 */
public class ResponseNewStockDetailsManager extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String resume;
        private String profile;

        public String getResume() {
            return resume;
        }

        public String getProfile() {
            return profile;
        }
    }
}
