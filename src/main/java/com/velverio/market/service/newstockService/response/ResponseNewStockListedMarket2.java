/*
 * Holds one response's list of newly listed stocks, each row a DataBean of plain strings: code and
 * name, prices, cumulative change, listing date and further figures. Nothing here parses or checks
 * a value, so callers convert the price and date strings themselves. The outer class only exposes
 * the list, while each row has a getter and a setter per field.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The new stocks listed on the A-share market.
 */
public class ResponseNewStockListedMarket2 extends BaseResponseBean {
    /**
     * Stays null until filled, since this class never assigns it, so callers check it before
     * iterating.
     */
    private List<DataBean> data;

    /**
     * Returns the held list itself, not a copy, so a caller's changes to it are seen by every
     * other reader of this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One stock row; every field is a String, including the prices and the listing date, so an
     * empty or malformed value passes through unchanged.
     */
    public static class DataBean {
        private String code;
        private String name;
        private String lastprice;
        private String openingprice;
        private String cumulativechg;
        private String listdate;
        private String issueprice;
        private String pe;
        private String allocationrate;
        private String prevclose;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLastprice() {
            return lastprice;
        }

        public void setLastprice(String lastprice) {
            this.lastprice = lastprice;
        }

        public String getOpeningprice() {
            return openingprice;
        }

        public void setOpeningprice(String openingprice) {
            this.openingprice = openingprice;
        }

        public String getCumulativechg() {
            return cumulativechg;
        }

        public void setCumulativechg(String cumulativechg) {
            this.cumulativechg = cumulativechg;
        }

        public String getListdate() {
            return listdate;
        }

        public void setListdate(String listdate) {
            this.listdate = listdate;
        }

        public String getIssueprice() {
            return issueprice;
        }

        public void setIssueprice(String issueprice) {
            this.issueprice = issueprice;
        }

        public String getPe() {
            return pe;
        }

        public void setPe(String pe) {
            this.pe = pe;
        }

        public String getAllocationrate() {
            return allocationrate;
        }

        public void setAllocationrate(String allocationrate) {
            this.allocationrate = allocationrate;
        }

        public String getPrevclose() {
            return prevclose;
        }

        public void setPrevclose(String prevclose) {
            this.prevclose = prevclose;
        }
    }
}
