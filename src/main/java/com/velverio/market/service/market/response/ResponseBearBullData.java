/*
 * Models a response whose data object holds two series, bear and bull, each a list of integer
 * lists, with accessors on both levels.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * -------------------------------------
 * 功能：熊牛数据
 * -------------------------------------
 */
public class ResponseBearBullData extends BaseResponseBean{

    /**
     * data : {"bear":[[1492108800,22,13]],"bull":[[1492108800,113,58]]}
     */

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * In the sample each inner list has three values. Reading one into an int unboxes it, so a
         * null entry would throw NullPointerException.
         */
        public List<List<Integer>> bear;
        public List<List<Integer>> bull;

        public List<List<Integer>> getBear() {
            return bear;
        }

        public void setBear(List<List<Integer>> bear) {
            this.bear = bear;
        }

        public List<List<Integer>> getBull() {
            return bull;
        }

        public void setBull(List<List<Integer>> bull) {
            this.bull = bull;
        }

    }
}
