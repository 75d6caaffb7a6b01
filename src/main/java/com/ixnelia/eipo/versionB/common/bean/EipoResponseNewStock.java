/*
 * Models the reply of the new-stock home page request: a result and message from BaseResponseBean
 * plus a data object holding three lists of stock entries. getNewStockHomePage uses this type in
 * its BaseCallBack, and onSuccess hands getData() to arrangeEipoData. That method walks the three
 * lists and reads each entry's code, name and ipoprice floor and ceiling. With Gson's default
 * settings each JSON key binds to the field of the same name, not to the getters or setters, so
 * renaming a field changes which key it reads. Keys absent from the JSON leave fields at Java
 * defaults: null, 0.0 or false.
 */
package com.ixnelia.eipo.versionB.common.bean;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * Eipo新股返回的数据实体
 */

public class EipoResponseNewStock extends BaseResponseBean {

    /**
     * Null when the reply has no data key; getNewStockHomePage checks for this and reports
     * NEW_STOCK_EMPTY instead of calling arrangeEipoData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one list per JSON key: applystocks, listedstocks and listingstocks. Each element type
     * has its own nested IpopriceBean, so a price object of one list type cannot be assigned to
     * another even though their fields match.
     */
    public static class DataBean {
        /**
         * arrangeEipoData iterates each of the three lists with for-each, so all three must be
         * non-null when data is present; an empty list simply adds no entries.
         */
        private List<ApplystocksBean> applystocks;
        private List<ListedstocksBean> listedstocks;
        private List<ListingstocksBean> listingstocks;

        public List<ApplystocksBean> getApplystocks() {
            return applystocks;
        }

        public void setApplystocks(List<ApplystocksBean> applystocks) {
            this.applystocks = applystocks;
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
         * Entry type of listedstocks. Unlike the other two entry types it has no _minimumcapitalx
         * field, so a key of that name in a listed entry is not kept.
         */
        public static class ListedstocksBean {

            /**
             * arrangeEipoData keys its map by this code minus its first character, so code needs
             * at least one character; "E00001" becomes "00001".
             */
            private String code;
            private String fullname;
            /**
             * Read by arrangeEipoData for the floor and ceiling strings, so each entry it
             * processes needs this object present.
             */
            private IpopriceBean ipoprice;
            private String ipopricing;
            private boolean isdarkpools;
            /**
             * Stored as a double, so a JSON integer such as 3 reads as 3.0.
             */
            private double leftdays;
            /**
             * Kept as text; the listing and apply entries also carry a numeric _minimumcapitalx
             * beside it.
             */
            private String minimumcapital;
            private String name;
            private String resultdate;

            public String getIpopricing() {
                return ipopricing;
            }

            public void setIpopricing(String ipopricing) {
                this.ipopricing = ipopricing;
            }

            /**
             * Returns the same field as isIsdarkpools. Both accessors exist here and in
             * ApplystocksBean, but not in ListingstocksBean.
             */
            public boolean isdarkpools() {
                return isdarkpools;
            }

            public IpopriceBean getIpoprice() {
                return ipoprice;
            }

            public void setIpoprice(IpopriceBean ipoprice) {
                this.ipoprice = ipoprice;
            }

            public String getMinimumcapital() {
                return minimumcapital;
            }

            public void setMinimumcapital(String minimumcapital) {
                this.minimumcapital = minimumcapital;
            }

            public String getResultdate() {
                return resultdate;
            }

            public void setResultdate(String resultdate) {
                this.resultdate = resultdate;
            }

            public double getLeftdays() {
                return leftdays;
            }

            public void setLeftdays(double leftdays) {
                this.leftdays = leftdays;
            }

            public boolean isIsdarkpools() {
                return isdarkpools;
            }

            public void setIsdarkpools(boolean isdarkpools) {
                this.isdarkpools = isdarkpools;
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

            public String getFullname() {
                return fullname;
            }

            public void setFullname(String fullname) {
                this.fullname = fullname;
            }

            /**
             * Price range of one listed entry: ceiling and floor as text, _ceilingx and _floorx as
             * numbers. arrangeEipoData uses only the text pair.
             */
            public static class IpopriceBean {

                /**
                 * Underscore-prefixed fields bind to JSON keys that start with an underscore,
                 * because Gson matches the field name as written.
                 */
                private double _ceilingx;
                private double _floorx;
                /**
                 * If ceiling is null, string concatenation in arrangeEipoData yields text such as
                 * "1.20-null".
                 */
                private String ceiling;
                private String floor;

                /**
                 * Getter names keep the field's underscore. Gson does not call them, so they can
                 * be renamed without changing parsing.
                 */
                public double get_ceilingx() {
                    return _ceilingx;
                }

                public void set_ceilingx(double _ceilingx) {
                    this._ceilingx = _ceilingx;
                }

                public String getCeiling() {
                    return ceiling;
                }

                public void setCeiling(String ceiling) {
                    this.ceiling = ceiling;
                }

                public double get_floorx() {
                    return _floorx;
                }

                public void set_floorx(double _floorx) {
                    this._floorx = _floorx;
                }

                public String getFloor() {
                    return floor;
                }

                public void setFloor(String floor) {
                    this.floor = floor;
                }
            }
        }

        /**
         * Entry type of listingstocks, with the same fields as ApplystocksBean. arrangeEipoData
         * processes these second, after the apply entries and before the listed ones.
         */
        public static class ListingstocksBean {

            /**
             * Numeric companion to minimumcapital, read from the _minimumcapitalx key; 0.0 when
             * the key is missing.
             */
            private double _minimumcapitalx;
            private String code;
            private String fullname;
            /**
             * Its own nested IpopriceBean type, distinct from the ones in ListedstocksBean and
             * ApplystocksBean.
             */
            private IpopriceBean ipoprice;
            private String ipopricing;
            private boolean isdarkpools;
            private double leftdays;
            private String minimumcapital;
            /**
             * Becomes the stockName of the EipoJYBNewStockInfo built for this entry.
             */
            private String name;
            private String resultdate;

            public String getIpopricing() {
                return ipopricing;
            }

            public void setIpopricing(String ipopricing) {
                this.ipopricing = ipopricing;
            }

            public double get_minimumcapitalx() {
                return _minimumcapitalx;
            }

            public void set_minimumcapitalx(double _minimumcapitalx) {
                this._minimumcapitalx = _minimumcapitalx;
            }

            public IpopriceBean getIpoprice() {
                return ipoprice;
            }

            public void setIpoprice(IpopriceBean ipoprice) {
                this.ipoprice = ipoprice;
            }

            public String getMinimumcapital() {
                return minimumcapital;
            }

            public void setMinimumcapital(String minimumcapital) {
                this.minimumcapital = minimumcapital;
            }

            public String getResultdate() {
                return resultdate;
            }

            public void setResultdate(String resultdate) {
                this.resultdate = resultdate;
            }

            public double getLeftdays() {
                return leftdays;
            }

            public void setLeftdays(double leftdays) {
                this.leftdays = leftdays;
            }

            /**
             * The only accessor for isdarkpools in this class; there is no isdarkpools() shortcut
             * here as in the other two entry types.
             */
            public boolean isIsdarkpools() {
                return isdarkpools;
            }

            public void setIsdarkpools(boolean isdarkpools) {
                this.isdarkpools = isdarkpools;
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

            public String getFullname() {
                return fullname;
            }

            public void setFullname(String fullname) {
                this.fullname = fullname;
            }

            /**
             * Same shape as the other IpopriceBean classes; arrangeEipoData joins the floor and
             * ceiling strings with a hyphen.
             */
            public static class IpopriceBean {

                private double _ceilingx;
                private double _floorx;
                private String ceiling;
                private String floor;

                public double get_ceilingx() {
                    return _ceilingx;
                }

                public void set_ceilingx(double _ceilingx) {
                    this._ceilingx = _ceilingx;
                }

                public String getCeiling() {
                    return ceiling;
                }

                public void setCeiling(String ceiling) {
                    this.ceiling = ceiling;
                }

                public double get_floorx() {
                    return _floorx;
                }

                public void set_floorx(double _floorx) {
                    this._floorx = _floorx;
                }

                public String getFloor() {
                    return floor;
                }

                public void setFloor(String floor) {
                    this.floor = floor;
                }
            }
        }

        /**
         * Entry type of applystocks. arrangeEipoData adds these first, so a code that also appears
         * in listingstocks or listedstocks is overwritten by the later entry.
         */
        public static class ApplystocksBean {

            private double _minimumcapitalx;
            /**
             * The same key rule applies here: the map key is this code with its first character
             * removed.
             */
            private String code;
            private String fullname;
            /**
             * Must be present for each entry arrangeEipoData reads; its floor and ceiling become
             * the price text.
             */
            private IpopriceBean ipoprice;
            private String ipopricing;
            private boolean isdarkpools;
            private double leftdays;
            private String minimumcapital;
            private String name;
            private String resultdate;

            /**
             * Returns the same value as isIsdarkpools.
             */
            public boolean isdarkpools() {
                return isdarkpools;
            }

            public String getIpopricing() {
                return ipopricing;
            }

            public void setIpopricing(String ipopricing) {
                this.ipopricing = ipopricing;
            }

            public double get_minimumcapitalx() {
                return _minimumcapitalx;
            }

            public void set_minimumcapitalx(double _minimumcapitalx) {
                this._minimumcapitalx = _minimumcapitalx;
            }

            public IpopriceBean getIpoprice() {
                return ipoprice;
            }

            public void setIpoprice(IpopriceBean ipoprice) {
                this.ipoprice = ipoprice;
            }

            public String getMinimumcapital() {
                return minimumcapital;
            }

            public void setMinimumcapital(String minimumcapital) {
                this.minimumcapital = minimumcapital;
            }

            public String getResultdate() {
                return resultdate;
            }

            public void setResultdate(String resultdate) {
                this.resultdate = resultdate;
            }

            public double getLeftdays() {
                return leftdays;
            }

            public void setLeftdays(double leftdays) {
                this.leftdays = leftdays;
            }

            public boolean isIsdarkpools() {
                return isdarkpools;
            }

            public void setIsdarkpools(boolean isdarkpools) {
                this.isdarkpools = isdarkpools;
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

            public String getFullname() {
                return fullname;
            }

            public void setFullname(String fullname) {
                this.fullname = fullname;
            }

            /**
             * Price range for an apply entry: floor "1.20" and ceiling "1.50" give the price text
             * "1.20-1.50".
             */
            public static class IpopriceBean {

                private double _ceilingx;
                private double _floorx;
                private String ceiling;
                private String floor;

                public double get_ceilingx() {
                    return _ceilingx;
                }

                public void set_ceilingx(double _ceilingx) {
                    this._ceilingx = _ceilingx;
                }

                public String getCeiling() {
                    return ceiling;
                }

                public void setCeiling(String ceiling) {
                    this.ceiling = ceiling;
                }

                /**
                 * Numeric floor, set from the _floorx key; only the text floor reaches
                 * EipoJYBNewStockInfo.
                 */
                public double get_floorx() {
                    return _floorx;
                }

                public void set_floorx(double _floorx) {
                    this._floorx = _floorx;
                }

                public String getFloor() {
                    return floor;
                }

                public void setFloor(String floor) {
                    this.floor = floor;
                }
            }
        }
    }
}
