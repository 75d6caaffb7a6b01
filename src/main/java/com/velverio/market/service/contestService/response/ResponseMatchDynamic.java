/*
 * Holds a match's trade feed under data: expire, bs, turnover and unit, then a list of trade rows.
 * Each row gives matchno, the player's uid and unm, the stock's code and name, oside, price, qty,
 * pfr and time. The two public fields outside data are written by whoever holds the reply, not
 * read from data.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * A match's latest trades; the home page also keeps here which match they belong to.
 */
public class ResponseMatchDynamic extends BaseResponseBean {
    /**
     * These are public and mutable, unlike data; they stay null until assigned, so readers must
     * allow for null.
     */
    public String currentMatchID;
    public String matchName;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable with no serialVersionUID, so the JVM derives one from the class shape; adding
     * or removing a field breaks reading a DataBean saved before the change.
     */
    public static class DataBean implements Serializable {
        private int expire;
        private int bs;
        private String turnover;
        private String unit;
        private List<ListBean> list;

        public int getExpire() {
            return expire;
        }

        public int getBs() {
            return bs;
        }

        public String getTurnover() {
            return turnover;
        }

        public String getUnit() {
            return unit;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String mdid;
            private String matchno;
            private String uid;
            private String unm;
            private String code;
            private String name;
            private int oside;
            private String price;
            private String qty;
            private String pfr;
            private String time;

            public String getMdid() {
                return mdid;
            }

            public String getMatchno() {
                return matchno;
            }

            public String getUid() {
                return uid;
            }

            public String getUnm() {
                return unm;
            }

            public String getCode() {
                return code;
            }

            /**
             * code and name are the only row fields with setters, so only they can be rewritten in
             * place.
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

            public int getOside() {
                return oside;
            }

            public String getPrice() {
                return price;
            }

            public String getQty() {
                return qty;
            }

            public String getPfr() {
                return pfr;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
