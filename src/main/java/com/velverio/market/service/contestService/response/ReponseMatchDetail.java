/*
 * Extends the BaseResponseBean envelope with data describing one match in full: identity and
 * display texts, the registration and match time windows, status codes, the current user's
 * standing, a list of configuration entries and a list of prizes. The nested beans hold values
 * only, have just the implicit no-argument constructor, and are filled through setters and read
 * through getters. Nothing here validates, parses or derives values. Unlike
 * ResponseCurrentMatchList, none of these classes implements Serializable.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ReponseMatchDetail extends BaseResponseBean {

    /**
     * Null unless setData is called, so getData() can return null and callers must check before
     * reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one match's detail record; reference fields start null and primitive fields start at
     * false or 0, so an unset showpool cannot be told apart from false.
     */
    public static class DataBean {

        /**
         * Keeps no and matchno as separate strings; nothing here links or compares them.
         */
        private String no;
        private String matchno;
        private String name;
        private String simp;
        private String picurl;
        private String cooperator;
        private String description;
        /**
         * The times are held as strings inside these beans and never parsed here, so their format
         * and time zone depend on whoever fills them.
         */
        private RegisttimeBean registtime;
        private MatchtimeBean matchtime;
        private MatchstatusBean matchstatus;
        private UsermatchstatusBean usermatchstatus;
        /**
         * A primitive boolean, so it reads false when never set; stockpooldesc is independent and
         * may be set whether or not this is true.
         */
        private boolean showpool;
        private String stockpooldesc;
        /**
         * Both lists stay null until set, and the setters store the given list reference without
         * copying, so later changes to that list show through getConfiguration and getPrize.
         */
        private List<ConfigurationBean> configuration;
        private List<PrizeBean> prize;
        /**
         * Stored as plain text like picurl; nothing here checks that either one is a valid
         * address.
         */
        private String sharepicurl;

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

        public String getStockpooldesc() {
            return stockpooldesc;
        }

        public void setStockpooldesc(String stockpooldesc) {
            this.stockpooldesc = stockpooldesc;
        }

        public List<ConfigurationBean> getConfiguration() {
            return configuration;
        }

        public void setConfiguration(List<ConfigurationBean> configuration) {
            this.configuration = configuration;
        }

        public List<PrizeBean> getPrize() {
            return prize;
        }

        public void setPrize(List<PrizeBean> prize) {
            this.prize = prize;
        }

        public String getSharepicurl() {
            return sharepicurl;
        }

        public void setSharepicurl(String sharepicurl) {
            this.sharepicurl = sharepicurl;
        }

        /**
         * Holds the registration window as two strings; nothing checks that start comes before end
         * or that either one is present.
         */
        public static class RegisttimeBean {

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
         * Has the same shape as RegisttimeBean but is a separate type, so the two windows cannot
         * be passed in place of each other.
         */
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
         * Each status arrives as a text and an int code side by side, stored independently, so
         * nothing keeps registstatus consistent with registcode or gamestatus consistent with
         * gamecode.
         */
        public static class MatchstatusBean {

            private String registstatus;
            /**
             * An unset code reads 0, which cannot be told apart from a code of 0 that was actually
             * sent.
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

        /**
         * Holds the current user's standing in a match; unlike in MatchstatusBean, registstatus
         * here is a boolean rather than text.
         */
        public static class UsermatchstatusBean {

            private String matchno;
            private boolean registstatus;
            /**
             * An int that defaults to 0, so an unset ranking reads as 0.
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

        /**
         * Holds one configuration entry; type is an int code whose values are not interpreted
         * here, and needlogin reads false when never set.
         */
        public static class ConfigurationBean {

            private String name;
            private String iconurl;
            private int type;
            private boolean needlogin;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIconurl() {
                return iconurl;
            }

            public void setIconurl(String iconurl) {
                this.iconurl = iconurl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isNeedlogin() {
                return needlogin;
            }

            public void setNeedlogin(boolean needlogin) {
                this.needlogin = needlogin;
            }
        }

        /**
         * Holds one prize; bonus is a double, so fractional amounts are kept as binary floating
         * point and it reads 0.0 when never set, and the PrizeBean in ResponseCurrentMatchList has
         * no such field.
         */
        public static class PrizeBean {

            private String prizeno;
            private String description;
            private String remark;
            private double bonus;

            public String getPrizeno() {
                return prizeno;
            }

            public void setPrizeno(String prizeno) {
                this.prizeno = prizeno;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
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
