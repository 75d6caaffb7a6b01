/*
 * Carries contest performance figures: one DataBean of summary values plus a list of ListBean
 * rows, each with a date, a reset value, a rank and two float values. Callers go through
 * getData(), then either the summary getters or getList() for the per-date rows. Every accessor is
 * a plain field read or write. Most summary values in DataBean are Strings, so any arithmetic on
 * them needs parsing by the caller.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponseMatchPerformance extends BaseResponseBean {

    /**
     * Null until setData runs, so callers reading through getData() must check it first.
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
         * These figures are kept as the strings that were set, so formatting such as decimal
         * places passes through untouched and a non-numeric value is not rejected.
         */
        private String total_amount;
        private String available_balance;
        private String total_revenue;
        private String revenue_rate;
        /**
         * weekpfr and pfr are Strings here, whereas ListBean.pfr is a float, so comparing a
         * summary value with a row value needs a conversion.
         */
        private String weekpfr;
        private String pfr;
        /**
         * rank, weekrank and hscount are ints and read as 0 when unset.
         */
        private int rank;
        private String maxlr;
        /**
         * position is the only double in this bean.
         */
        private double position;
        private int weekrank;
        private int hscount;
        private String startdate;
        private String referto;
        /**
         * Rows stay in the order they were set; nothing here sorts them by date.
         */
        private List<ListBean> list;

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getAvailable_balance() {
            return available_balance;
        }

        public void setAvailable_balance(String available_balance) {
            this.available_balance = available_balance;
        }

        public String getTotal_revenue() {
            return total_revenue;
        }

        public void setTotal_revenue(String total_revenue) {
            this.total_revenue = total_revenue;
        }

        public String getRevenue_rate() {
            return revenue_rate;
        }

        public void setRevenue_rate(String revenue_rate) {
            this.revenue_rate = revenue_rate;
        }

        public String getWeekpfr() {
            return weekpfr;
        }

        public void setWeekpfr(String weekpfr) {
            this.weekpfr = weekpfr;
        }

        public int getWeekrank() {
            return weekrank;
        }

        public void setWeekrank(int weekrank) {
            this.weekrank = weekrank;
        }

        public String getPfr() {
            return pfr;
        }

        public void setPfr(String pfr) {
            this.pfr = pfr;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getMaxlr() {
            return maxlr;
        }

        public void setMaxlr(String maxlr) {
            this.maxlr = maxlr;
        }

        public double getPosition() {
            return position;
        }

        public void setPosition(double position) {
            this.position = position;
        }

        public int getHscount() {
            return hscount;
        }

        public void setHscount(int hscount) {
            this.hscount = hscount;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getReferto() {
            return referto;
        }

        public void setReferto(String referto) {
            this.referto = referto;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * date stays a String with no parsing; reset is an int, not a boolean, so any value is
             * stored as is.
             */
            private String date;
            private int reset;
            /**
             * A float holds about seven significant digits, fewer than the double used for other
             * numbers in these responses.
             */
            private float zdf;
            private float pfr;
            private int rank;

            public float getPfr() {
                return pfr;
            }

            public void setPfr(float pfr) {
                this.pfr = pfr;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getReset() {
                return reset;
            }

            public void setReset(int reset) {
                this.reset = reset;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public float getZdf() {
                return zdf;
            }

            public void setZdf(float zdf) {
                this.zdf = zdf;
            }
        }
    }
}
