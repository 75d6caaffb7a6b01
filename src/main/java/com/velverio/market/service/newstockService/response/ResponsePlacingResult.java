package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;

/**
 * A new stock's placing result: the allotment rate.
 */
public class ResponsePlacingResult extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String rate;

        public String getRate() {
            return rate;
        }
    }
}
