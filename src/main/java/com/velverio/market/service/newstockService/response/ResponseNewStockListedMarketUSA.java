/*
 * Holds one response's list of stocks newly listed on the US market, each row a DataBean of
 * strings with the code, names, prices, cumulative change, issue figures and listing date. No
 * value is parsed or checked here; the outer class exposes only the list, and each row has a
 * getter and a setter per field.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The new stocks listed on the US market.
 */
public class ResponseNewStockListedMarketUSA extends BaseResponseBean {
    /**
     * Null until something fills it, since this class never assigns it.
     */
    private List<DataBean> data;

    /**
     * Returns the held list itself, so changes made by one caller are visible to every other.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike the A-share row it carries fullname and issuenumber, has no openingprice and spells
     * its date field listeddate, so code that handles both markets can't share field names.
     */
    public static class DataBean {
        private String code;
        private String name;
        private String lastprice;
        private String cumulativechg;
        private String issueprice;
        private String fullname;
        private String issuenumber;
        private String listeddate;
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

        public String getCumulativechg() {
            return cumulativechg;
        }

        public void setCumulativechg(String cumulativechg) {
            this.cumulativechg = cumulativechg;
        }

        public String getIssueprice() {
            return issueprice;
        }

        public void setIssueprice(String issueprice) {
            this.issueprice = issueprice;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getIssuenumber() {
            return issuenumber;
        }

        public void setIssuenumber(String issuenumber) {
            this.issuenumber = issuenumber;
        }

        public String getListeddate() {
            return listeddate;
        }

        public void setListeddate(String listeddate) {
            this.listeddate = listeddate;
        }

        public String getPrevclose() {
            return prevclose;
        }

        public void setPrevclose(String prevclose) {
            this.prevclose = prevclose;
        }
    }
}
