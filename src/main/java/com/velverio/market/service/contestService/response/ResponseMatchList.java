/*
 * Holds a list of contest entries from a response, each entry a DataBean that nests a registration
 * window, a match window, two status groups, a per-user status and a list of prizes. Every method
 * reads or writes exactly one field, so nothing is validated, converted or derived here. Callers
 * walk from getData() down through the nested beans. The nested classes are static, so each can be
 * built and filled on its own without an outer instance.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * Adds only the data list to whatever it inherits from BaseResponseBean.
 */
public class ResponseMatchList extends BaseResponseBean {

    /**
     * Stays null until setData is called, so an empty list and an absent one are different states
     * that callers must both handle.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One contest entry; each getter returns exactly what was set, with null for any unset object
     * field and false or 0 for unset primitives.
     */
    public static class DataBean {

        /**
         * no and matchno are separate fields with no code linking them; matchno also appears
         * inside UsermatchstatusBean, and nothing here checks that the two agree.
         */
        private String no;
        private String matchno;
        private String name;
        private String simp;
        private String picurl;
        private String cooperator;
        private String description;
        /**
         * The registration and match windows use separate classes of identical shape, so one
         * cannot be passed where the other is expected even though both hold only start and end
         * strings.
         */
        private RegisttimeBean registtime;
        private MatchtimeBean matchtime;
        private MatchstatusBean matchstatus;
        private UsermatchstatusBean usermatchstatus;
        /**
         * A primitive boolean, so an entry that never had it set reads as false rather than as
         * unknown.
         */
        private boolean showpool;
        private String sharepicurl;
        /**
         * May be null or empty; nothing here orders the prizes or keeps prizeno unique.
         */
        private List<PrizeBean> prize;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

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

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getCooperator() {
            return cooperator;
        }

        public void setCooperator(String cooperator) {
            this.cooperator = cooperator;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public RegisttimeBean getRegisttime() {
            return registtime;
        }

        public void setRegisttime(RegisttimeBean registtime) {
            this.registtime = registtime;
        }

        public MatchtimeBean getMatchtime() {
            return matchtime;
        }

        public void setMatchtime(MatchtimeBean matchtime) {
            this.matchtime = matchtime;
        }

        public MatchstatusBean getMatchstatus() {
            return matchstatus;
        }

        public void setMatchstatus(MatchstatusBean matchstatus) {
            this.matchstatus = matchstatus;
        }

        public UsermatchstatusBean getUsermatchstatus() {
            return usermatchstatus;
        }

        public void setUsermatchstatus(UsermatchstatusBean usermatchstatus) {
            this.usermatchstatus = usermatchstatus;
        }

        public boolean isShowpool() {
            return showpool;
        }

        public void setShowpool(boolean showpool) {
            this.showpool = showpool;
        }

        public String getSharepicurl() {
            return sharepicurl;
        }

        public void setSharepicurl(String sharepicurl) {
            this.sharepicurl = sharepicurl;
        }

        public List<PrizeBean> getPrize() {
            return prize;
        }

        public void setPrize(List<PrizeBean> prize) {
            this.prize = prize;
        }

        public static class RegisttimeBean {

            /**
             * start and end are plain strings with no parsing or ordering check, so an end earlier
             * than start is stored as given.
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

        public static class MatchtimeBean {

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
         * Pairs a text status with an int code for registration and again for the game; each is
         * set on its own, so a text and its code can disagree.
         */
        public static class MatchstatusBean {

            private String registstatus;
            /**
             * An unset code reads as 0, which cannot be told apart from a code explicitly set to
             * 0.
             */
            private int registcode;
            private String gamestatus;
            private int gamecode;

            public String getRegiststatus() {
                return registstatus;
            }

            public void setRegiststatus(String registstatus) {
                this.registstatus = registstatus;
            }

            public int getRegistcode() {
                return registcode;
            }

            public void setRegistcode(int registcode) {
                this.registcode = registcode;
            }

            public String getGamestatus() {
                return gamestatus;
            }

            public void setGamestatus(String gamestatus) {
                this.gamestatus = gamestatus;
            }

            public int getGamecode() {
                return gamecode;
            }

            public void setGamecode(int gamecode) {
                this.gamecode = gamecode;
            }
        }

        public static class UsermatchstatusBean {

            private String matchno;
            /**
             * Here registstatus is a boolean, while the field of the same name in MatchstatusBean
             * is a String, so code moving a value between the two cannot simply copy it.
             */
            private boolean registstatus;
            /**
             * Reads as 0 when never set.
             */
            private int ranking;

            public String getMatchno() {
                return matchno;
            }

            public void setMatchno(String matchno) {
                this.matchno = matchno;
            }

            public boolean isRegiststatus() {
                return registstatus;
            }

            public void setRegiststatus(boolean registstatus) {
                this.registstatus = registstatus;
            }

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }
        }

        public static class PrizeBean {

            private String prizeno;
            private String remark;
            private String description;
            /**
             * bonus is a double, so sums of amounts such as 0.1 plus 0.2 are not exact; PrizesBean
             * in ResponseMyAllPrize keeps its bonus as an int instead.
             */
            private double bonus;

            public String getPrizeno() {
                return prizeno;
            }

            public void setPrizeno(String prizeno) {
                this.prizeno = prizeno;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public double getBonus() {
                return bonus;
            }

            public void setBonus(double bonus) {
                this.bonus = bonus;
            }
        }
    }
}
