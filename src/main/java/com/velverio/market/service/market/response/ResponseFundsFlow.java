/*
 * Holds the day's figures under a data object: scalar fields, a jye pair of total and rest, and
 * two tables, list with Double rows and ts with Integer rows. Nothing in the classes assigns the
 * fields, so they are read through the getters only.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * A stock's funds flow of the day: the flow per minute and the balance left.
 */
public class ResponseFundsFlow extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String date;
        private String fix;
        /**
         * flow and trade are primitives, so a missing value reads as 0, unlike the string and list
         * fields, which read null.
         */
        private double flow;
        private int trade;
        private JyeBean jye;
        private List<List<Double>> list;
        private List<List<Integer>> ts;

        public String getCode() {
            return code;
        }

        public String getDate() {
            return date;
        }

        public String getFix() {
            return fix;
        }

        public double getFlow() {
            return flow;
        }

        public int getTrade() {
            return trade;
        }

        public JyeBean getJye() {
            return jye;
        }

        public List<List<Double>> getList() {
            return list;
        }

        public List<List<Integer>> getTs() {
            return ts;
        }

        public static class JyeBean {
            private double total;
            private double rest;

            public double getTotal() {
                return total;
            }

            public double getRest() {
                return rest;
            }
        }
    }
}
