/*
 * Models a money-flow table response: data holds a MF_Sum string and two lists, MF_IN and MF_OUT,
 * whose elements are objects keyed "0" to "3". In the sample the first MF_IN element holds four
 * column labels and the later ones hold numbers as text, so each list reads as rows of a
 * four-column table. Getters and setters only read or assign.
 */
package com.velverio.market.service.market.response;

import com.google.gson.annotations.SerializedName;
import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponseStockMoney_cloumn extends BaseResponseBean {

    /**
     * data : {"code":"2316","MF_IN":[{"0":"SH-HK Ccass","1":"SH-HK Gscc","2":"深港通 - 香港中央结算","3":"沪港通 - 香港中央结算（代理人）有限公司"},{"0":"3,081","1":"1,116","2":"1,400","3":"3,217"},{"0":"0","1":"0","2":"0","3":"0"},{"0":"0.0","1":"0","2":"0","3":"0"}],"MF_Sum":"8814"}
     * code : 2316
     * MF_IN : [{"0":"SH-HK Ccass","1":"SH-HK Gscc","2":"深港通 - 香港中央结算","3":"沪港通 - 香港中央结算（代理人）有限公司"},{"0":"3,081","1":"1,116","2":"1,400","3":"3,217"},{"0":"0","1":"0","2":"0","3":"0"},{"0":"0.0","1":"0","2":"0","3":"0"}]
     * MF_Sum : 8814
     */

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * In the sample MF_Sum is 8814, which equals the sum of the second MF_IN row: 3081 + 1116
         * + 1400 + 3217 = 8814. It is kept as a string.
         */
        public String MF_Sum;

        public String getMF_Sum() {
            return MF_Sum;
        }

        public void setMF_Sum(String MF_Sum) {
            this.MF_Sum = MF_Sum;
        }

        public List<MFINBean> MF_IN;
        /**
         * Not in the sample, so it stays null unless the response supplies it.
         */
        public List<MFOUTBean> MF_OUT;

        public List<MFINBean> getMF_IN() {
            return MF_IN;
        }

        public void setMF_IN(List<MFINBean> MF_IN) {
            this.MF_IN = MF_IN;
        }

        public List<MFOUTBean> getMF_OUT() {
            return MF_OUT;
        }

        public void setMF_OUT(List<MFOUTBean> MF_IN) {
            this.MF_OUT = MF_IN;
        }

        /**
         * Same layout as MFINBean: four string cells keyed "0" to "3".
         */
        public static class MFOUTBean {
            /**
             * 0 : SH-HK Ccass
             * 1 : SH-HK Gscc
             * 2 : 深港通 - 香港中央结算
             * 3 : 沪港通 - 香港中央结算（代理人）有限公司
             */

            @SerializedName("0")
            public String mfout_0 ="0";
            @SerializedName("1")
            public String mfout_1 ="0";
            @SerializedName("2")
            public String mfout_2 ="0";
            @SerializedName("3")
            public String mfout_3 ="0";

            public String getMfout_0() {
                return mfout_0;
            }

            public void setMfout_0(String mfout_0) {
                this.mfout_0 = mfout_0;
            }

            public String getMfout_1() {
                return mfout_1;
            }

            public void setMfout_1(String mfout_1) {
                this.mfout_1 = mfout_1;
            }

            public String getMfout_2() {
                return mfout_2;
            }

            public void setMfout_2(String mfout_2) {
                this.mfout_2 = mfout_2;
            }

            public String getMfout_3() {
                return mfout_3;
            }

            public void setMfout_3(String mfout_3) {
                this.mfout_3 = mfout_3;
            }
        }

        /**
         * Cells keep thousands separators, as in 3,081, so remove the commas before
         * Integer.parseInt, which would otherwise throw.
         */
        public static class MFINBean {
            /**
             * 0 : 3,081
             * 1 : 1,116
             * 2 : 1,400
             * 3 : 3,217
             */

            @SerializedName("0")
            public String mfin_0 = "0";
            /**
             * Each cell starts as "0". Gson builds the object with its no-argument constructor and
             * sets only the keys present, so a key missing from an element leaves "0" there.
             */
            @SerializedName("1")
            public String mfin_1 = "0";
            @SerializedName("2")
            public String mfin_2 = "0";
            @SerializedName("3")
            public String mfin_3 = "0";

            public String getMfin_0() {
                return mfin_0;
            }

            public void setMfin_0(String mfin_0) {
                this.mfin_0 = mfin_0;
            }

            public String getMfin_1() {
                return mfin_1;
            }

            public void setMfin_1(String mfin_1) {
                this.mfin_1 = mfin_1;
            }

            public String getMfin_2() {
                return mfin_2;
            }

            public void setMfin_2(String mfin_2) {
                this.mfin_2 = mfin_2;
            }

            public String getMfin_3() {
                return mfin_3;
            }

            public void setMfin_3(String mfin_3) {
                this.mfin_3 = mfin_3;
            }
        }


    }
}
