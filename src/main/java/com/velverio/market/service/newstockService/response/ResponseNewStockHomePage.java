/*
 * Models the new-stock home page response: one DataBean carrying three lists of entries, each list
 * with its own entry class and its own IpopriceBean. Every class here implements Serializable, so
 * a whole response can go through Java serialization if the List implementations can too. If
 * BaseResponseBean is not itself Serializable, its fields are skipped and it needs an accessible
 * no-arg constructor. Accessors only copy fields in and out; prices, capital and dates stay text,
 * while leftdays and the underscore-x fields are doubles. The three IpopriceBean classes share one
 * shape but are distinct types, so a price object taken from one list cannot be assigned into an
 * entry of another list.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: ResponseNewStockHomePage
 * @Description: (新股首页查询)
 */

public class ResponseNewStockHomePage extends BaseResponseBean implements Serializable{


    /**
     * Null until setData runs, so check it before reading any of the three lists.
     */
    private DataBean data;
    /**
     * There is a getter but no setter, so the value stays 0 unless the field is written by other
     * means, such as field-level deserialization.
     */
    private int ElapsedMilliseconds;

    public int getElapsedMilliseconds() {
        return ElapsedMilliseconds;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared here or in the nested classes, so the JVM computes one from
     * each class's shape. Adding or removing a field then stops previously serialized instances
     * from being read back.
     */
    public static class DataBean implements Serializable{

        /**
         * applystocks : [{"code":"1914","name":"卓呈控股","fullname":"卓呈控股集团有限公司","ipoprice":{"floor":"1.26","ceiling":"1.68"},"minimumcapital":"24948.240","resultdate":"中签结果:2017-04-07","leftdays":14,"isdarkpools":false,"_minimumcapitalx":1.69E8,"ipopricing":"1.610"}]
         * listingstocks : [{"code":"1901","name":"来赛美","fullname":"来賽美控股有限公司","ipoprice":{"floor":"2.99","ceiling":"3.88"},"minimumcapital":"696.470","resultdate":"双日暗盘:2017-03-29","leftdays":6,"isdarkpools":true,"_minimumcapitalx":1.05974305E7,"_minimumcapital":1699.0,"lotsize":200,"ipopricing":"2.760","listeddate":"2017-04-07"},{"code":"1926","name":"瑞声达","fullname":"瑞声达后勤资产管理有限公司","ipoprice":{"floor":"2.17","ceiling":"2.60"},"minimumcapital":"1505.210","resultdate":"中签结果:2017-03-24","leftdays":2,"isdarkpools":false,"_minimumcapitalx":2.29319191E7,"_minimumcapital":1.69E8}]
         * listedstocks : [{"code":"1922","name":"佳辰国际","fullname":"的利发国际有限公司","ipoprice":{"floor":"1.29","ceiling":"1.72"},"minimumcapital":"1502.460","leftdays":0,"isdarkpools":false,"cumulativechg":"-481.2680%","_minimumcapitalx":2.28519492E7,"prices":"5.6250","prevclose":"5.72","ipopricing":"1.400","listeddate":"2017-03-21","subscribed":5.67},{"code":"1926","name":"瑞声达","fullname":"瑞声达后勤资产管理有限公司","ipoprice":{"floor":"2.17","ceiling":"2.60"},"minimumcapital":"1505.210","leftdays":0,"isdarkpools":false,"cumulativechg":"-20.000%","_minimumcapitalx":2.29319191E7,"prices":"0.2688","prevclose":"0.336","ipopricing":"2.380","listeddate":"2017-03-20","subscribed":43.67}]
         */

        private List<ApplystocksBean> applystocks;
        private List<ListingstocksBean> listingstocks;
        private List<ListedstocksBean> listedstocks;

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
         * Entry for a stock in the first list. Its price range uses the IpopriceBean nested inside
         * this class.
         */
        public static class ApplystocksBean implements Serializable{
            /**
             * code : 1914
             * name : 卓呈控股
             * fullname : 卓呈控股集团有限公司
             * ipoprice : {"floor":"1.26","ceiling":"1.68"}
             * minimumcapital : 24948.240
             * resultdate : 中签结果:2017-04-07
             * leftdays : 14
             * isdarkpools : false
             * _minimumcapitalx : 1.69E8
             * ipopricing : 1.610
             */

            private String code;
            private String name;
            private String fullname;
            private IpopriceBean ipoprice;
            private String minimumcapital;
            /**
             * In the sample the value is a label and a date joined by a colon, so split on ":" to
             * separate the two parts.
             */
            private String resultdate;
            /**
             * A double even though the sample is a whole number: 14 is held as 14.0, so cast or
             * round before using it as a day count.
             */
            private double leftdays;
            private boolean isdarkpools;
            /**
             * Stored apart from the String minimumcapital; the sample pairs 1.69E8 with
             * "24948.240". Nothing links the two values, so updating one does not update the
             * other.
             */
            private double _minimumcapitalx;
            private String ipopricing;

            /**
             * Returns the same field as isIsdarkpools; setIsdarkpools is the only setter for it.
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
             * Keeps each bound twice: as text (ceiling, floor), e.g. "1.26", and as doubles
             * (_ceilingx, _floorx) that default to 0.0. The setters do not fill one form from the
             * other, so the doubles read 0.0 unless set separately.
             */
            public static class IpopriceBean implements Serializable{
                /**
                 * floor : 1.26
                 * ceiling : 1.68
                 */
                private double _ceilingx;
                private double _floorx;

                public double get_ceilingx() {
                    return _ceilingx;
                }

                public void set_ceilingx(double _ceilingx) {
                    this._ceilingx = _ceilingx;
                }

                public double get_floorx() {
                    return _floorx;
                }

                public void set_floorx(double _floorx) {
                    this._floorx = _floorx;
                }

                private String ceiling;
                private String floor;

                public String getCeiling() {
                    return ceiling;
                }

                public void setCeiling(String ceiling) {
                    this.ceiling = ceiling;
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
         * Entry for a stock in the second list. It adds lotsize and listeddate to the fields of
         * the first list's entry, and its price range uses its own IpopriceBean.
         */
        public static class ListingstocksBean implements Serializable{
            /**
             * code : 1901
             * name : 来赛美
             * fullname : 来賽美控股有限公司
             * ipoprice : {"floor":"2.99","ceiling":"3.88"}
             * minimumcapital : 696.470
             * resultdate : 双日暗盘:2017-03-29
             * leftdays : 6
             * isdarkpools : true
             * _minimumcapitalx : 1.05974305E7
             * _minimumcapital : 1699
             * lotsize : 200
             * ipopricing : 2.760
             * listeddate : 2017-04-07
             */

            private String code;
            private String name;
            private String fullname;
            private IpopriceBean ipoprice;
            private String minimumcapital;
            private String resultdate;
            private double leftdays;
            private boolean isdarkpools;
            private double _minimumcapitalx;
            /**
             * Public primitive with no accessor, so it defaults to 0; the sample value is 200.
             */
            public int lotsize;
            private String ipopricing;
            /**
             * Private with accessors here, whereas the listed-stock entry exposes its listeddate
             * as a public field.
             */
            private String listeddate;

            public String getListeddate() {
                return listeddate;
            }

            public void setListeddate(String listeddate) {
                this.listeddate = listeddate;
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
             * Same layout as the other IpopriceBean classes: text bounds plus separate doubles
             * that read 0.0 unless set on their own.
             */
            public static class IpopriceBean implements Serializable{
                /**
                 * floor : 2.99
                 * ceiling : 3.88
                 */


                private double _ceilingx;
                private double _floorx;

                public double get_ceilingx() {
                    return _ceilingx;
                }

                public void set_ceilingx(double _ceilingx) {
                    this._ceilingx = _ceilingx;
                }

                public double get_floorx() {
                    return _floorx;
                }

                public void set_floorx(double _floorx) {
                    this._floorx = _floorx;
                }

                private String ceiling;
                private String floor;

                public String getCeiling() {
                    return ceiling;
                }

                public void setCeiling(String ceiling) {
                    this.ceiling = ceiling;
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
         * Entry for a stock in the third list. It adds cumulativechg, prices, prevclose,
         * listeddate and subscribed, several of them as public fields without accessors.
         */
        public static class ListedstocksBean implements Serializable{
            /**
             * code : 1922
             * name : 佳辰国际
             * fullname : 的利发国际有限公司
             * ipoprice : {"floor":"1.29","ceiling":"1.72"}
             * minimumcapital : 1502.460
             * leftdays : 0
             * isdarkpools : false
             * cumulativechg : -481.2680%
             * _minimumcapitalx : 2.28519492E7
             * prices : 5.6250
             * prevclose : 5.72
             * ipopricing : 1.400
             * listeddate : 2017-03-21
             * subscribed : 5.67
             */

            private String code;
            private String name;
            private String fullname;
            private IpopriceBean ipoprice;
            private String minimumcapital;
            private String resultdate; //双日暗盘:2017-03-29
            private double leftdays;
            private boolean isdarkpools;
            /**
             * Text with a sign and a percent symbol, as in "-20.000%"; drop the "%" before
             * parsing, giving -20.0.
             */
            private String cumulativechg;
            /**
             * prices and prevclose are public Strings without accessors, e.g. "5.6250" and "5.72";
             * parse them before any comparison or arithmetic.
             */
            public String prices;
            public String prevclose;
            private String ipopricing;
            public String listeddate;
            /**
             * A public double, unlike the text figures around it; the sample value 5.67 needs no
             * parsing, and an unset value reads 0.0.
             */
            public double subscribed;

            public String getCumulativechg() {
                return cumulativechg;
            }

            public void setCumulativechg(String cumulativechg) {
                this.cumulativechg = cumulativechg;
            }

            public String getIpopricing() {
                return ipopricing;
            }

            public void setIpopricing(String ipopricing) {
                this.ipopricing = ipopricing;
            }

            /**
             * Returns the same field as isIsdarkpools; both read a value written only through
             * setIsdarkpools.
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
             * Text bounds plus separate doubles, as in the other two lists. A price object built
             * for this list can only be assigned to entries of this list.
             */
            public static class IpopriceBean implements Serializable{
                /**
                 * floor : 1.29
                 * ceiling : 1.72
                 */

                private double _ceilingx;
                private double _floorx;

                public double get_ceilingx() {
                    return _ceilingx;
                }

                public void set_ceilingx(double _ceilingx) {
                    this._ceilingx = _ceilingx;
                }

                public double get_floorx() {
                    return _floorx;
                }

                public void set_floorx(double _floorx) {
                    this._floorx = _floorx;
                }

                private String ceiling;
                private String floor;

                public String getCeiling() {
                    return ceiling;
                }

                public void setCeiling(String ceiling) {
                    this.ceiling = ceiling;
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
