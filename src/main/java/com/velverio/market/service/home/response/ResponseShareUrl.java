/*
 * Carries one share target: getData gives a holder whose url and image are read-only strings, null
 * when absent.
 */
package com.velverio.market.service.home.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * The page and picture to share.
 */
public class ResponseShareUrl extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String image;

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }
}
