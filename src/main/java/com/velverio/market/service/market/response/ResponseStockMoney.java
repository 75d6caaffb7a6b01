/*
 * Models a stock money-flow response: data holds code, name and a zjlx object of values. Unlike
 * sibling response classes, every field here is private and reached only through getters and
 * setters, which just read or assign. Four zjlx values are floats, while the rest, including date,
 * stay as strings with no parsing done.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ResponseStockMoney extends BaseResponseBean {


    /**
     * data : {"code":"2316","name":"楚天科技","zjlx":{"date":"2017-05-02 16:08:20","zllr":105207600,"shlr":0,"zllc":34964200,"shlc":86.4345,"zlin":"183486429","zlout":"78279226","shin":"6","shout":"2.19072e+07"}}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * code : 2316
         * name : 楚天科技
         * zjlx : {"date":"2017-05-02 16:08:20","zllr":105207600,"shlr":0,"zllc":34964200,"shlc":86.4345,"zlin":"183486429","zlout":"78279226","shin":"6","shout":"2.19072e+07"}
         */

        private String code;
        private String name;
        /**
         * Null until set; check getZjlx() before reading its values.
         */
        private ZjlxBean zjlx;

        public ZjlxBean getZjlx() {
            return zjlx;
        }

        public void setZjlx(ZjlxBean zjlx) {
            this.zjlx = zjlx;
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
         * Mixes numeric and string fields for similar-looking values, so callers convert the
         * string ones themselves.
         */
        public static class ZjlxBean {
            /**
             * date : 2017-05-02 16:08:20
             * zllr : 105207600
             * shlr : 0
             * zllc : 34964200
             * shlc : 86.4345
             * zlin : 183486429
             * zlout : 78279226
             * shin : 6
             * shout : 2.19072e+07
             */

            private String date;
            /**
             * A float keeps about seven significant digits, so above 16,777,216 not every integer
             * fits. Between 2^26 and 2^27 only multiples of 8 are exact, so the sample 105207600
             * is kept exactly while 105207601 would round.
             */
            private float zllr;
            private float shlr;
            private float zllc;
            private float shlc;
            /**
             * Kept as text, so a value such as 183486429 stays exact; Long.parseLong gives the
             * number.
             */
            private String zlin;
            private String zlout;
            private String shin;
            /**
             * May use exponent notation, as in 2.19072e+07. Double.parseDouble reads it as
             * 21907200.0, but Long.parseLong would throw.
             */
            private String shout;

            /**
             * A timestamp string; nothing here parses or validates its format.
             */
            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public float getZllr() {
                return zllr;
            }

            public void setZllr(float zllr) {
                this.zllr = zllr;
            }

            public float getShlr() {
                return shlr;
            }

            public void setShlr(float shlr) {
                this.shlr = shlr;
            }

            public float getZllc() {
                return zllc;
            }

            public void setZllc(float zllc) {
                this.zllc = zllc;
            }

            public float getShlc() {
                return shlc;
            }

            public void setShlc(float shlc) {
                this.shlc = shlc;
            }

            public String getZlin() {
                return zlin;
            }

            public void setZlin(String zlin) {
                this.zlin = zlin;
            }

            public String getZlout() {
                return zlout;
            }

            public void setZlout(String zlout) {
                this.zlout = zlout;
            }

            public String getShin() {
                return shin;
            }

            public void setShin(String shin) {
                this.shin = shin;
            }

            public String getShout() {
                return shout;
            }

            public void setShout(String shout) {
                this.shout = shout;
            }

        }
    }
}
