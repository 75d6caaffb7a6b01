/*
 * Holds a list of per-stock rows, each with a code, a name and text values for net inflow,
 * turnover, retail and main net inflow, plus net inflow and change over 3, 5 and 20 days. Every
 * row field is public and also has a getter and setter, so values can be set either way, and the
 * class does no arithmetic between them.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.ArrayList;

public class ResponseStockFm extends BaseResponseBean {
    /**
     * Public and null until assigned; neither data nor list has an accessor.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * Declared as ArrayList rather than List, so any assignment must supply an ArrayList.
         */
        public ArrayList<ListBean> list;

        public static class ListBean{
            /**
             * The field names start with capitals that the accessors drop, so getCode reads Code
             * and setCode writes it.
             */
            public String Code;
            public String Name;
            /**
             * The field is NetInFlow with a capital F, but its accessors are getNetinflow and
             * setNetinflow, so the bean property name differs from the field name in case.
             */
            public String NetInFlow;
            public String Turnover;
            public String RetailNetinflow;
            public String MainNetinflow;
            /**
             * The 3-, 5- and 20-day values are independent strings; none is computed from the
             * others or from the single NetInFlow value.
             */
            public String Day3Netinflow;
            public String Day5Netinflow;
            public String Day20Netinflow;
            public String Day3Chgper;
            public String Day5Chgper;
            public String Day20Chgper;

            public void setCode(String code) {
                Code = code;
            }

            public void setName(String name) {
                Name = name;
            }

            /**
             * Writes NetInFlow despite the lower-case accessor name.
             */
            public void setNetinflow(String netinflow) {
                NetInFlow = netinflow;
            }

            public void setTurnover(String turnover) {
                Turnover = turnover;
            }

            public void setRetailNetinflow(String retailNetinflow) {
                RetailNetinflow = retailNetinflow;
            }

            public void setMainNetinflow(String mainNetinflow) {
                MainNetinflow = mainNetinflow;
            }

            public void setDay3Netinflow(String day3Netinflow) {
                Day3Netinflow = day3Netinflow;
            }

            public void setDay5Netinflow(String day5Netinflow) {
                Day5Netinflow = day5Netinflow;
            }

            public void setDay20Netinflow(String day20Netinflow) {
                Day20Netinflow = day20Netinflow;
            }

            public void setDay3Chgper(String day3Chgper) {
                Day3Chgper = day3Chgper;
            }

            public void setDay5Chgper(String day5Chgper) {
                Day5Chgper = day5Chgper;
            }

            public void setDay20Chgper(String day20Chgper) {
                Day20Chgper = day20Chgper;
            }

            public String getCode() {
                return Code;
            }

            public String getName() {
                return Name;
            }

            public String getNetinflow() {
                return NetInFlow;
            }

            public String getTurnover() {
                return Turnover;
            }

            public String getRetailNetinflow() {
                return RetailNetinflow;
            }

            public String getMainNetinflow() {
                return MainNetinflow;
            }

            public String getDay3Netinflow() {
                return Day3Netinflow;
            }

            public String getDay5Netinflow() {
                return Day5Netinflow;
            }

            public String getDay20Netinflow() {
                return Day20Netinflow;
            }

            public String getDay3Chgper() {
                return Day3Chgper;
            }

            public String getDay5Chgper() {
                return Day5Chgper;
            }

            public String getDay20Chgper() {
                return Day20Chgper;
            }
        }
    }
}
