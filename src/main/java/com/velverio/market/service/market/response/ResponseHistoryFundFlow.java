/*
 * Carries past days' flow as a text fix, two double totals and a table of Double rows.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * A stock's funds flow of past days.
 */
public class ResponseHistoryFundFlow extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fix;
        /**
         * total_flow and total_jye are primitives and read 0.0 when unset, while list reads null,
         * so check it before looping.
         */
        private double total_flow;
        private double total_jye;
        private List<List<Double>> list;

        public String getFix() {
            return fix;
        }

        public double getTotal_flow() {
            return total_flow;
        }

        public double getTotal_jye() {
            return total_jye;
        }

        public List<List<Double>> getList() {
            return list;
        }
    }
}
