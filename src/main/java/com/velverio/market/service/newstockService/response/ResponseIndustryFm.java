/*
 * Models an industry list response in which data wraps a list of ListBean rows. Each row gives an
 * industry's code and name, its net inflow, change and inflow rate, and the code and name of its
 * leading stock. Every value is held as a String, including those the field notes type as float,
 * so callers must parse them before any arithmetic.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业列表
 */
public class ResponseIndustryFm extends BaseResponseBean{

    /**
     * data : {"list":[{"Code":"021.PH0474","Name":"保险经纪","Netinflow":"16618","Chgper":"0","NetinflowRate":"425.7692","IndustryLedCode":"ZW001.HY200462","IndustryLedName":"保险"},{"Code":"021.PH0218","Name":"综合广告","Netinflow":"-1243123","Chgper":"-0.803686044865284","NetinflowRate":"422.5354","IndustryLedCode":"ZW001.HY200404","IndustryLedName":"综合广告"}]}
     */

    public DataBean data;

    public static class DataBean {
        public ArrayList<ListBean> list;

        /**
         * Returns the stored ArrayList itself, typed as List, so changes made through the result
         * also change this bean. The result is null until the field is set.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * All seven fields are public and also have getters and setters, so a row can be read or
         * changed either way.
         */
        public static class ListBean {
            /**
             * Code : 021.PH0474
             * Name : 保险经纪
             * Netinflow : 16618
             * Chgper : 0
             * NetinflowRate : 425.7692
             * IndustryLedCode : ZW001.HY200462
             * IndustryLedName : 保险
             */

//            Name	string	行业名称
//            Code	string	行业代码
//            Netinflow	float	净流入额
//            Chgper	float	涨幅
//            NetinflowRate	string	净流入率
//            IndustryLedCode	string	行业龙头代码
//            IndustryLedName	string	行业龙头名称
            public String Code;
            public String Name;
            /**
             * Kept as text, and the sample shows negative values such as -1243123, so a minus sign
             * has to survive any parsing.
             */
            public String Netinflow;
            /**
             * The sample carries full precision, such as -0.803686044865284, so any rounding for
             * display is left to the code that reads this field.
             */
            public String Chgper;
            public String NetinflowRate;
            public String IndustryLedCode;
            public String IndustryLedName;

            public void setCode(String Code) {
                this.Code = Code;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setNetinflow(String Netinflow) {
                this.Netinflow = Netinflow;
            }

            public void setChgper(String Chgper) {
                this.Chgper = Chgper;
            }

            public void setNetinflowRate(String NetinflowRate) {
                this.NetinflowRate = NetinflowRate;
            }

            public void setIndustryLedCode(String IndustryLedCode) {
                this.IndustryLedCode = IndustryLedCode;
            }

            public void setIndustryLedName(String IndustryLedName) {
                this.IndustryLedName = IndustryLedName;
            }

            public String getCode() {
                return Code;
            }

            public String getName() {
                return Name;
            }

            public String getNetinflow() {
                return Netinflow;
            }

            public String getChgper() {
                return Chgper;
            }

            public String getNetinflowRate() {
                return NetinflowRate;
            }

            public String getIndustryLedCode() {
                return IndustryLedCode;
            }

            public String getIndustryLedName() {
                return IndustryLedName;
            }
        }
    }
}
