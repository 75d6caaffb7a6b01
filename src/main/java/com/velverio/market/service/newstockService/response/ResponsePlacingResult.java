/*
 * Wraps a single rate string in data; nothing parses it, and data stays null until filled, so
 * callers check both.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * A new stock's placing result.
 */
public class ResponsePlacingResult extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rate;

        public String getRate() {
            return rate;
        }
    }
}
