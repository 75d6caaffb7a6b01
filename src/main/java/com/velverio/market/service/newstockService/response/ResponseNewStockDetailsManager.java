package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;

/**
 * One manager or investor of a new stock: the profile text.
 */
public class ResponseNewStockDetailsManager extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String profile;

        public String getProfile() {
            return profile;
        }
    }
}
