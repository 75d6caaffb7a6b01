/*
 * Holds one set of counters for a market: data carries three integer counts and a market string,
 * reached through plain getters and setters.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ResponseNewStockNum extends BaseResponseBean {

    /**
     * Null until setData is called, so getData().getCount() needs a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive ints default to 0, so a count that was never set cannot be told apart from a
         * real zero.
         */
        private int count;
        private int graycount;
        private int listedcount;
        private String market;

        public int getListedcount() {
            return listedcount;
        }

        public void setListedcount(int listedcount) {
            this.listedcount = listedcount;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getGraycount() {
            return graycount;
        }

        public void setGraycount(int graycount) {
            this.graycount = graycount;
        }
    }
}
