package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A contest's trading news: turnover, entrants and a page of trades (who bought or sold what, at which price). currentMatchID and matchName are set by the home screen, not sent.
 */
public class ResponseMatchDynamic extends BaseResponseBean {
    private DataBean data;
    public String currentMatchID;
    public String matchName;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String turnover;
        private String unit;
        private int bs;
        private int expire;
        private List<ListBean> list;

        public String getTurnover() {
            return turnover;
        }

        public String getUnit() {
            return unit;
        }

        public int getBs() {
            return bs;
        }

        public int getExpire() {
            return expire;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String matchno;
            private String uid;
            private String unm;
            private String code;
            private String name;
            private int oside;
            private String pfr;
            private String price;
            private String qty;
            private String time;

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

            public String getPfr() {
                return pfr;
            }

            public String getPrice() {
                return price;
            }

            public String getQty() {
                return qty;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
