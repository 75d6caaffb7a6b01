package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A contest's profit ranking for one week: the week shown, the last week, and each entrant with rank and profit rate.
 */
public class ResponseProfitRank extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int week;
        private int maxweek;
        private List<ListBean> list;

        public int getWeek() {
            return week;
        }

        public int getMaxweek() {
            return maxweek;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String uid;
            private String unm;
            private String pfr;
            private int rank;

            public String getUid() {
                return uid;
            }

            public String getUnm() {
                return unm;
            }

            public String getPfr() {
                return pfr;
            }

            public int getRank() {
                return rank;
            }
        }
    }
}
