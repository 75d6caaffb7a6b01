/*
 * Here data is a list of listed stocks, each entry holding its prices and change figures mostly as
 * strings. Every private field has both a getter and a setter, so a caller can rewrite an entry in
 * place.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The new stocks listed on the Hong Kong market.
 */
public class ResponseNewStockListedMarket extends BaseResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * prevclose is a public field with no accessor, unlike the rest, so it is read and written
         * directly.
         */
        public String prevclose;
        private String code;
        private String name;
        /**
         * lastprice, graypricechg, fistdaychg and cumulativechg are strings, so sorting by them or
         * doing arithmetic means parsing first. A string sort would put "10.5" before "9.2".
         */
        private String lastprice;
        private String listeddate;
        private String subscribed;
        private String graypricechg;
        private String fistdaychg;
        private String cumulativechg;
        private String industry;
        private String industrycode;
        /**
         * issueprice is the only numeric field, a float, which reads 0.0 when unset. A float holds
         * about seven significant digits, so a price like 12.345678 may not keep its last digits.
         */
        private float issueprice;

        public String getCode() {
            return code;
        }

        /**
         * The setters assign without checks, so null or empty strings pass through as given.
         */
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

        public String getListeddate() {
            return listeddate;
        }

        public void setListeddate(String listeddate) {
            this.listeddate = listeddate;
        }

        public String getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(String subscribed) {
            this.subscribed = subscribed;
        }

        public String getGraypricechg() {
            return graypricechg;
        }

        public void setGraypricechg(String graypricechg) {
            this.graypricechg = graypricechg;
        }

        public String getFistdaychg() {
            return fistdaychg;
        }

        public void setFistdaychg(String fistdaychg) {
            this.fistdaychg = fistdaychg;
        }

        public String getCumulativechg() {
            return cumulativechg;
        }

        public void setCumulativechg(String cumulativechg) {
            this.cumulativechg = cumulativechg;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getIndustrycode() {
            return industrycode;
        }

        public void setIndustrycode(String industrycode) {
            this.industrycode = industrycode;
        }

        public float getIssueprice() {
            return issueprice;
        }

        public void setIssueprice(float issueprice) {
            this.issueprice = issueprice;
        }
    }
}
