/*
 * Holds three stock lists in one response: applystocks, listingstocks and listedstocks, each a
 * list of its own row type. data starts as an empty DataBean, so getData is non-null until setData
 * replaces it, but each list inside is null until set. Every row field is a string, so prices,
 * dates, counts and changes keep the text form they were given.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class ResponseNewStockUSA extends BaseResponseBean {
    /**
     * Created eagerly, so callers can call getData().getApplystocks() without a null check on
     * data, though the list itself may still be null.
     */
    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        /**
         * Each list is null, not empty, until its setter runs, so code that iterates must check
         * for null first.
         */
        private List<ApplystocksBean> applystocks;
        private List<ListingStockBean> listingstocks;
        private List<ListedStockBean> listedstocks;

        public List<ApplystocksBean> getApplystocks() {
            return applystocks;
        }

        public void setApplystocks(List<ApplystocksBean> applystocks) {
            this.applystocks = applystocks;
        }

        public List<ListingStockBean> getListingstocks() {
            return listingstocks;
        }

        public void setListingstocks(List<ListingStockBean> listingstocks) {
            this.listingstocks = listingstocks;
        }

        public List<ListedStockBean> getListedstocks() {
            return listedstocks;
        }

        public void setListedstocks(List<ListedStockBean> listedstocks) {
            this.listedstocks = listedstocks;
        }

        /**
         * A row with code, name, issue price and listed date; its accessors are named
         * getIssuePrice and getListDate while the fields are issueprice and listeddate, so binding
         * by field name and binding by property name see different names for the same values.
         */
        public static class ListedStockBean{

            private String code;
            private String name;
            private String issueprice;
            private String listeddate;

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

            /**
             * Reads the issueprice field; the capital P exists only in the accessor name.
             */
            public String getIssuePrice() {
                return issueprice;
            }

            public void setIssuePrice(String issuePrice) {
                this.issueprice = issuePrice;
            }

            /**
             * Returns listeddate, which JavaBeans naming exposes as the listDate property.
             */
            public String getListDate() {
                return listeddate;
            }

            public void setListDate(String listDate) {
                this.listeddate = listDate;
            }
        }


        /**
         * Adds issuenumber to the same four columns; getIssueNum and getListdate map onto
         * issuenumber and listeddate, so these property names also differ from the field names.
         */
        public static class ListingStockBean{

            private String code;
            private String name;
            private String issueprice;
            private String listeddate;
            private String issuenumber;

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

            /**
             * Unlike in ListedStockBean, this accessor name matches the issueprice field.
             */
            public String getIssueprice() {
                return issueprice;
            }

            public void setIssueprice(String issueprice) {
                this.issueprice = issueprice;
            }

            public String getIssueNum() {
                return issuenumber;
            }

            public void setIssueNum(String issueNum) {
                this.issuenumber = issueNum;
            }

            public String getListdate() {
                return listeddate;
            }

            public void setListdate(String listdate) {
                this.listeddate = listdate;
            }
        }

        /**
         * The only row type here that implements Serializable; as a static nested class it holds
         * no reference to DataBean, so a single row can be serialized on its own.
         */
        public static class ApplystocksBean  implements Serializable{
            private String code;
            private String name;
            /**
             * lastprice and cumulativechg sit beside issueprice as separate strings, and nothing
             * here derives the change from the two prices.
             */
            private String lastprice;
            private String issueprice;
            private String listeddate;
            private String issuenumber;
            private String cumulativechg;
            /**
             * leftdays is also text, so the caller must parse it to get a count of days.
             */
            private String leftdays;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getListeddate() {
                return listeddate;
            }

            public void setListeddate(String listeddate) {
                this.listeddate = listeddate;
            }

            public String getLastprice() {
                return lastprice;
            }

            public void setLastprice(String lastprice) {
                this.lastprice = lastprice;
            }

            public String getIssueprice() {
                return issueprice;
            }

            public void setIssueprice(String issueprice) {
                this.issueprice = issueprice;
            }

            public String getIssuenumber() {
                return issuenumber;
            }

            public void setIssuenumber(String issuenumber) {
                this.issuenumber = issuenumber;
            }

            public String getCumulativechg() {
                return cumulativechg;
            }

            public void setCumulativechg(String cumulativechg) {
                this.cumulativechg = cumulativechg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLeftdays() {
                return leftdays;
            }

            public void setLeftdays(String leftdays) {
                this.leftdays = leftdays;
            }
        }
    }
}
