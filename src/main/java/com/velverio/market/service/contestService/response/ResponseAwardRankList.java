/*
 * Nests the reply under data: the week shown, maxweek, and a list of ranked rows, each with uid,
 * unm, an int rank, pfr and a prize bean that holds only a name. There are getters only, so these
 * values are read back unchanged.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * A match's award ranking of a week.
 */
public class ResponseAwardRankList extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Unset ints read 0, so a reply without week or maxweek gives 0, not an error.
         */
        private int week;
        private int maxweek;
        private List<ListBean> list;

        public int getWeek() {
            return week;
        }

        public int getMaxweek() {
            return maxweek;
        }

        /**
         * Returns the held list, not a copy; it is null if the reply had none.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String uid;
            private String unm;
            private int rank;
            private String pfr;
            private PrizeBean prize;

            public String getUid() {
                return uid;
            }

            public String getUnm() {
                return unm;
            }

            public int getRank() {
                return rank;
            }

            public String getPfr() {
                return pfr;
            }

            public PrizeBean getPrize() {
                return prize;
            }
        }

        public static class PrizeBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
