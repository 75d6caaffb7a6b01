/*
 * Models a new-stock response whose data splits stocks into five separate lists, one for each
 * stage shown by the field names. Each list has its own row class, and the row classes overlap but
 * do not share fields: only the upcoming row has purchasedate, only the listing and listed rows
 * have listdate, and only the listed row has prevclose. All values, including prices and limits,
 * are held as Strings. Every class here is Serializable, so a whole response can go through Java
 * serialization.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes. Adding or removing a field
 * therefore changes the computed identifier, and previously serialized copies will no longer read
 * back.
 */
public class ResponseNewStockA extends BaseResponseBean implements Serializable {
    /**
     * data : {"applystocks":[{"allocationrate":"","code":"PH7740582","cumulativechg":"","issueprice":"39.32","lastprice":"","listdate":"20170906","name":"医诺生物","pe":"","prevclose":"","purchaselimit":0}],"listedtodaystocks":[{"allocationrate":"","code":"PH4992920","cumulativechg":"","issueprice":"43.89","lastprice":"","listdate":"","name":"富恒新材","pe":"","prevclose":"","purchaselimit":0}],"upcomingissuestocks":[{"allocationrate":"","code":"PH3893360","cumulativechg":"","issueprice":"0","lastprice":"","name":"上藥控股","pe":"","purchasedate":"20170904","purchaselimit":0},{"allocationrate":"","code":"PH4037384","cumulativechg":"","issueprice":"0","lastprice":"","name":"MGO傳話","pe":"","purchasedate":"","purchaselimit":0}],"listingstocks":[{"allocationrate":"","code":"PH2449464","cumulativechg":"128.33","issueprice":"63.5","lastprice":"144.98","listdate":"20170901","name":"天普新材","pe":"","prevclose":"","purchaselimit":0},{"allocationrate":"","code":"PH3554394","cumulativechg":"65","issueprice":"10.7","lastprice":"17.66","name":"中國利为","pe":"","purchaselimit":0}],"listedstocks":[{"allocationrate":"","code":"PH6087264","cumulativechg":"","issueprice":"54","lastprice":"","listdate":"","name":"和泉元新材料","pe":"","prevclose":"","purchaselimit":0}]}
     */

    private DataBean data;

    /**
     * Returns the stored DataBean, which is null until it is set.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the five stage lists, each of which may independently be null or empty, so callers
     * check each one before iterating.
     */
    public static class DataBean implements Serializable {
        /**
         * Rows currently open for application, read as ApplystocksBean.
         */
        private List<ApplystocksBean> applystocks;
        /**
         * Rows for stocks listed on the current day, read as ListedtodaystocksBean.
         */
        private List<ListedtodaystocksBean> listedtodaystocks;
        /**
         * Rows for upcoming issues, the only list whose rows carry purchasedate.
         */
        private List<UpcomingissuestocksBean> upcomingissuestocks;
        /**
         * Rows for stocks in the listing stage, which carry listdate and the price movement
         * fields.
         */
        private List<ListingstocksBean> listingstocks;
        /**
         * Rows for listed stocks, the only list whose rows carry prevclose.
         */
        private List<ListedstocksBean> listedstocks;

        /**
         * Each list getter returns the stored list itself, not a copy, so edits made through it
         * change this bean.
         */
        public List<ApplystocksBean> getApplystocks() {
            return applystocks;
        }

        public void setApplystocks(List<ApplystocksBean> applystocks) {
            this.applystocks = applystocks;
        }

        public List<ListedtodaystocksBean> getListedtodaystocks() {
            return listedtodaystocks;
        }

        public void setListedtodaystocks(List<ListedtodaystocksBean> listedtodaystocks) {
            this.listedtodaystocks = listedtodaystocks;
        }

        public List<UpcomingissuestocksBean> getUpcomingissuestocks() {
            return upcomingissuestocks;
        }

        public void setUpcomingissuestocks(List<UpcomingissuestocksBean> upcomingissuestocks) {
            this.upcomingissuestocks = upcomingissuestocks;
        }

        public List<ListingstocksBean> getListingstocks() {
            return listingstocks;
        }

        public void setListingstocks(List<ListingstocksBean> listingstocks) {
            this.listingstocks = listingstocks;
        }

        public List<ListedstocksBean> getListedstocks() {
            return listedstocks;
        }

        public void setListedstocks(List<ListedstocksBean> listedstocks) {
            this.listedstocks = listedstocks;
        }

        /**
         * Declares eight String fields. The sample also shows listdate and prevclose, but this
         * class declares no fields for them.
         */
        public static class ApplystocksBean implements Serializable {
            /**
             * allocationrate :
             * code : PH7740582
             * cumulativechg :
             * issueprice : 39.32
             * lastprice :
             * listdate : 20170906
             * name : 医诺生物
             * pe :
             * prevclose :
             * purchaselimit : 0
             */

            private String allocationrate;
            /**
             * A stock code string such as PH7740582 in the sample.
             */
            private String code;
            private String cumulativechg;
            /**
             * A decimal price kept as text, such as 39.32, so parse it before comparing or
             * computing.
             */
            private String issueprice;
            /**
             * May arrive blank, as it does in the sample, so check for empty text before parsing.
             */
            private String lastprice;
            private String name;
            private String pe;
            /**
             * Declared as a String even though the sample sends the number 0, so numeric use needs
             * parsing.
             */
            private String purchaselimit;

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

            public String getPurchaselimit() {
                return purchaselimit;
            }

            public void setPurchaselimit(String purchaselimit) {
                this.purchaselimit = purchaselimit;
            }

            public String getAllocationrate() {
                return allocationrate;
            }

            public void setAllocationrate(String allocationrate) {
                this.allocationrate = allocationrate;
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
        }

        /**
         * Has the same eight fields as ApplystocksBean. The sample again includes listdate and
         * prevclose keys that this class does not declare.
         */
        public static class ListedtodaystocksBean implements Serializable {
            /**
             * allocationrate :
             * code : PH4992920
             * cumulativechg :
             * issueprice : 43.89
             * lastprice :
             * listdate :
             * name : 富恒新材
             * pe :
             * prevclose :
             * purchaselimit : 0
             */

            private String allocationrate;
            private String code;
            private String cumulativechg;
            /**
             * The issue price, which in this row type is the only price the sample fills in, such
             * as 43.89.
             */
            private String issueprice;
            private String lastprice;
            private String name;
            private String pe;
            private String purchaselimit;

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

            public String getPurchaselimit() {
                return purchaselimit;
            }

            public void setPurchaselimit(String purchaselimit) {
                this.purchaselimit = purchaselimit;
            }

            public String getAllocationrate() {
                return allocationrate;
            }

            public void setAllocationrate(String allocationrate) {
                this.allocationrate = allocationrate;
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
        }

        /**
         * The only row type with purchasedate. It has no listdate or prevclose fields.
         */
        public static class UpcomingissuestocksBean implements Serializable {
            /**
             * allocationrate :
             * code : PH3893360
             * cumulativechg :
             * issueprice : 0
             * lastprice :
             * name : 上藥控股
             * pe :
             * purchasedate : 20170904
             * purchaselimit : 0
             */

            private String allocationrate;
            private String code;
            private String cumulativechg;
            /**
             * Can be the text 0 in the sample, so a zero price has to be told apart from a real
             * one before use.
             */
            private String issueprice;
            private String lastprice;
            private String name;
            private String pe;
            /**
             * An eight-digit year-month-day string in the sample, which can also be blank, as in
             * the second sample row.
             */
            private String purchasedate;
            private String purchaselimit;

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

            public String getPurchaselimit() {
                return purchaselimit;
            }

            public void setPurchaselimit(String purchaselimit) {
                this.purchaselimit = purchaselimit;
            }

            public String getAllocationrate() {
                return allocationrate;
            }

            public void setAllocationrate(String allocationrate) {
                this.allocationrate = allocationrate;
            }

            public String getPurchasedate() {
                return purchasedate;
            }

            public void setPurchasedate(String purchasedate) {
                this.purchasedate = purchasedate;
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
        }

        /**
         * The only type besides ListedstocksBean with listdate. Its sample row is the one with
         * issueprice, lastprice and cumulativechg all filled.
         */
        public static class ListingstocksBean implements Serializable {
            /**
             * allocationrate :
             * code : PH2449464
             * cumulativechg : 128.33
             * issueprice : 63.5
             * lastprice : 144.98
             * listdate : 20170901
             * name : 天普新材
             * pe :
             * prevclose :
             * purchaselimit : 0
             */

            private String allocationrate;
            private String code;
            /**
             * In the samples this is near the percentage rise of lastprice over issueprice. For
             * example, (17.66 − 10.7) / 10.7 × 100 ≈ 65.05, against 65 given.
             */
            private String cumulativechg;
            private String issueprice;
            private String lastprice;
            /**
             * An eight-digit year-month-day string in the first sample row, and absent in the
             * second, so it may be null.
             */
            private String listdate;
            private String name;
            private String pe;
            private String purchaselimit;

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

            public String getPurchaselimit() {
                return purchaselimit;
            }

            public void setPurchaselimit(String purchaselimit) {
                this.purchaselimit = purchaselimit;
            }

            public String getAllocationrate() {
                return allocationrate;
            }

            public void setAllocationrate(String allocationrate) {
                this.allocationrate = allocationrate;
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

            public String getListdate() {
                return listdate;
            }

            public void setListdate(String listdate) {
                this.listdate = listdate;
            }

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
        }

        /**
         * The widest row type, with ten fields, and the only one that keeps prevclose.
         */
        public static class ListedstocksBean implements Serializable {
            /**
             * allocationrate :
             * code : PH6087264
             * cumulativechg :
             * issueprice : 54
             * lastprice :
             * listdate :
             * name : 和泉元新材料
             * pe :
             * prevclose :
             * purchaselimit : 0
             */

            private String allocationrate;
            private String code;
            private String cumulativechg;
            private String issueprice;
            private String lastprice;
            private String listdate;
            private String name;
            private String pe;
            /**
             * Blank in the sample, so check it before use, like the other price fields.
             */
            private String prevclose;
            private String purchaselimit;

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

            public String getPurchaselimit() {
                return purchaselimit;
            }

            public void setPurchaselimit(String purchaselimit) {
                this.purchaselimit = purchaselimit;
            }

            public String getAllocationrate() {
                return allocationrate;
            }

            public void setAllocationrate(String allocationrate) {
                this.allocationrate = allocationrate;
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

            public String getListdate() {
                return listdate;
            }

            public void setListdate(String listdate) {
                this.listdate = listdate;
            }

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
             * Returns prevclose, a getter and setter pair that no other row type in this response
             * has.
             */
            public String getPrevclose() {
                return prevclose;
            }

            public void setPrevclose(String prevclose) {
                this.prevclose = prevclose;
            }
        }
    }
}
