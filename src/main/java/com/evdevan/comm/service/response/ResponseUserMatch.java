/*
 * Contest records read from a response body: data holds one DataBean per contest, and each
 * DataBean nests its date range, the contest's state, the user's own state and a list of rules.
 * DataBean and its three nested beans implement Serializable.
 */
package com.evdevan.comm.service.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The contests (比赛) a user takes part in, read through Gson: each with its dates, its state,
 * the user's registration and the contest's rules.
 */
public class ResponseUserMatch extends BaseResponseBean {
    /**
     * Stays null when the body has no data key, because nothing gives it a default, so check it
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String matchno;
        private String name;
        private String simp;
        private String cooperator;
        /**
         * Has a getter but no setter, so only deserialisation fills it.
         */
        private String sharepicurl;
        /**
         * A primitive, so it reads false when the key is absent.
         */
        private boolean showpool;
        private String stockpooldesc;
        /**
         * May be null when the body leaves the object out, like the other two nested beans.
         */
        private MatchtimeBean matchtime;
        private MatchstatusBean matchstatus;
        private UsermatchstatusBean usermatchstatus;
        /**
         * Public and without accessors, unlike the other fields; by default Gson maps it from the
         * key matchRule.
         */
        public List<ResponseMatchRule> matchRule;

        public String getMatchno() {
            return matchno;
        }

        public void setMatchno(String matchno) {
            this.matchno = matchno;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSimp() {
            return simp;
        }

        public void setSimp(String simp) {
            this.simp = simp;
        }

        public String getCooperator() {
            return cooperator;
        }

        public void setCooperator(String cooperator) {
            this.cooperator = cooperator;
        }

        public String getSharepicurl() {
            return sharepicurl;
        }

        public boolean isShowpool() {
            return showpool;
        }

        public void setShowpool(boolean showpool) {
            this.showpool = showpool;
        }

        public String getStockpooldesc() {
            return stockpooldesc;
        }

        public void setStockpooldesc(String stockpooldesc) {
            this.stockpooldesc = stockpooldesc;
        }

        public MatchtimeBean getMatchtime() {
            return matchtime;
        }

        public void setMatchtime(MatchtimeBean matchtime) {
            this.matchtime = matchtime;
        }

        /**
         * Has no setter, like getUsermatchstatus, so the state comes only from the response.
         */
        public MatchstatusBean getMatchstatus() {
            return matchstatus;
        }

        public UsermatchstatusBean getUsermatchstatus() {
            return usermatchstatus;
        }

        /**
         * The contest's first and last day (yyyy-MM-dd).
         */
        public static class MatchtimeBean implements Serializable {
            /**
             * Kept as text and not parsed, so comparing or ordering dates is up to the caller.
             */
            private String start;
            private String end;

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }
        }

        /**
         * The registration and game states, as text and as codes (game code 3: over).
         */
        public static class MatchstatusBean implements Serializable {
            private String registstatus;
            /**
             * An int, so a missing key reads as 0 and cannot be told apart from a real code 0; the
             * same holds for gamecode.
             */
            private int registcode;
            private String gamestatus;
            private int gamecode;

            public String getRegiststatus() {
                return registstatus;
            }

            public int getRegistcode() {
                return registcode;
            }

            public String getGamestatus() {
                return gamestatus;
            }

            public int getGamecode() {
                return gamecode;
            }
        }

        /**
         * Whether the user has registered for the contest.
         */
        public static class UsermatchstatusBean implements Serializable {
            /**
             * A boolean here, while MatchstatusBean has a text field of the same name that
             * describes the contest's registration and not the user's.
             */
            private boolean registstatus;
            /**
             * Kept as text, so any arithmetic on the rank needs parsing first.
             */
            private String ranking;

            public boolean isRegiststatus() {
                return registstatus;
            }

            public String getRanking() {
                return ranking;
            }
        }
    }
}
