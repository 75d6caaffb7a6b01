/*
 * Models a list of past listings, one DataBean per stock. Each record holds a code, names, a
 * listing date, change figures as text, a last price, a listed flag and a shareholding percentage.
 * Values are stored as received, and no method converts or checks them.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * @ClassName: ResponseNewStockHistorySponsor
 * @Description: (历史赞助商)
 */

public class ResponseNewStockHistorySponsor extends BaseResponseBean{

    /**
     * Null until setData runs; an empty list and a null list are different states for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {


        /**
         * Public field with no accessor, null until assigned. Its nested type holds a single
         * public String percentage.
         */
        public InvestorInfo TheInvestorInfo;

        public static class InvestorInfo {
            public String percentage;

        }

        /**
         * code : 1728
         * fullname : 中国节能环境集团有限公司
         * name : 中国节能环保
         * listeddate : 2016-11-02T00:00:00.000Z
         * graypricechg : -38.00%
         * fistdaychg : -16.67%
         * lastprice : 4.54
         * cumulativechg : -5.03%
         * islisted: true
         * "ShareholdingPercentage":"5%"
         * "InvertorType":"投资者类型（基石投资者）"
         */

        private String code;
        private String fullname;
        private String name;
        private String listeddate;
        /**
         * The change fields keep a sign and a percent symbol, as in "-38.00%", so strip the "%"
         * before parsing; "-38.00%" then yields -38.0.
         */
        private String graypricechg;
        private String fistdaychg;
        private String lastprice;
        private String cumulativechg;
        /**
         * Defaults to false. It is reached through two getter/setter pairs,
         * islisted()/getislisted() and setIslisted/setislisted, which all use this one field, so
         * the last write through either setter wins.
         */
        private boolean islisted;
        /**
         * Capitalised field name kept as it stands; the value is text such as "5%" in the sample,
         * not a number.
         */
        private String ShareholdingPercentage;

        public boolean islisted() {
            return islisted;
        }

        public void setIslisted(boolean islisted) {
            this.islisted = islisted;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }


        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getListeddate() {
            return listeddate;
        }

        public void setListeddate(String listeddate) {
            this.listeddate = listeddate;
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



        public boolean getislisted() {
            return islisted;
        }

        public void setislisted(boolean islisted) {
            this.islisted = islisted;
        }

        public String getShareholdingPercentage() {
            return ShareholdingPercentage;
        }

        public void setShareholdingPercentage(String shareholdingPercentage) {
            ShareholdingPercentage = shareholdingPercentage;
        }

        //appending properties
        public String prevclose;
    }
}
