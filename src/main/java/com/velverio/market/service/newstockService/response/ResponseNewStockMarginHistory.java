/*
 * Holds a margin history response: data wraps a list of MarginHistory rows plus start and end date
 * strings. Each row holds a rate as text, a float margin value and a creation time, and the
 * classes only store and return values.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseNewStockMarginHistory extends BaseResponseBean {

    /**
     * Public with no accessors, so callers read and assign data directly; it is null until
     * assigned.
     */
    public Data data;

    public static class Data {
        /**
         * Starts as an empty list, so getMargininfo returns an empty list rather than null until
         * setMargininfo replaces it, possibly with null.
         */
        private List<MarginHistory> margininfo = new ArrayList<>();
        /**
         * The fields start with a capital letter; the setters can assign without this because the
         * parameter names differ in case.
         */
        private String StartDate;
        private String EndDate;

        public List<MarginHistory> getMargininfo() {
            return margininfo;
        }

        public void setMargininfo(List<MarginHistory> margininfo) {
            this.margininfo = margininfo;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public static class MarginHistory {
            private String rate;
            /**
             * A primitive float, so a row that was never set reads as 0.0f, and stored values
             * carry single-precision rounding.
             */
            private float latedmargin;
            private String CreateTime;

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String time) {
                this.CreateTime = time;
            }

            public float getLatedmargin() {
                return latedmargin;
            }

            public void setLatedmargin(float latedmargin) {
                this.latedmargin = latedmargin;
            }


            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }
        }
    }
}
