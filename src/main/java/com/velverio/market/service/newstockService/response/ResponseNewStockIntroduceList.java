/*
 * Holds a response whose data is a list of entries, each pairing an institution name and
 * shareholding text with a numeric percentage, a boolean flag and a nested list of
 * ResponseNewStockDetailsManager objects. The outer bean only stores and returns the list, and
 * each entry is a plain holder with no logic between its fields.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponseNewStockIntroduceList extends BaseResponseBean {
    /**
     * Null until setData is called; getData returns the same list reference that was set, so
     * changes made through it show up in this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String institutionname;
        private String shareholding;
        /**
         * A primitive double, so an entry that was never set reads as 0.0 rather than null.
         */
        private double percentage;
        /**
         * Starts false on every new entry; its accessors are isTouch and setTouch, so under
         * JavaBeans naming the property is touch.
         */
        private boolean isTouch = false;
        private List<ResponseNewStockDetailsManager> responseNewStockDetailsManagers;

        public List<ResponseNewStockDetailsManager> getResponseNewStockDetailsManagers() {
            return responseNewStockDetailsManagers;
        }

        public void setResponseNewStockDetailsManagers(List<ResponseNewStockDetailsManager> responseNewStockDetailsManagers) {
            this.responseNewStockDetailsManagers = responseNewStockDetailsManagers;
        }

        public boolean isTouch() {
            return isTouch;
        }

        public void setTouch(boolean touch) {
            isTouch = touch;
        }

        public String getInstitutionname() {
            return institutionname;
        }

        public void setInstitutionname(String institutionname) {
            this.institutionname = institutionname;
        }

        public String getShareholding() {
            return shareholding;
        }

        public void setShareholding(String shareholding) {
            this.shareholding = shareholding;
        }

        public double getPercentage() {
            return percentage;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }
    }
}
