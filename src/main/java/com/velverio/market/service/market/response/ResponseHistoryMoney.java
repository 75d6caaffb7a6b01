/*
 * Holds two tables under data: list has rows of Double values and ts has rows of Integer values.
 * Each getter returns the held list itself, so edits made through it change this object.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * A stock's money flow history: values and the trading times.
 */
public class ResponseHistoryMoney extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<List<Double>> list;
        private List<List<Integer>> ts;

        public List<List<Double>> getList() {
            return list;
        }

        public List<List<Integer>> getTs() {
            return ts;
        }
    }
}
