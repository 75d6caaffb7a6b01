/*
 * Extends the BaseResponseBean envelope with data that is a list of match summaries. Each summary
 * uses the same time-window, status, user-standing and prize beans as the match detail response,
 * but declares its own Serializable copies here. The outer class and every nested class implement
 * Serializable, so a whole object graph can go through Java serialization as long as each
 * referenced value also serializes. Each bean has only the implicit no-argument constructor and is
 * filled by setters, and no method parses, checks or derives anything.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseCurrentMatchList extends BaseResponseBean implements Serializable {

    /**
     * Declared as ArrayList rather than List, so the field type itself is serializable. It stays
     * null until setData is called, and the setter keeps the given list reference, so outside
     * changes to that list show up here.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds one match summary; its fields overlap the detail response's DataBean, but it adds
     * lockchargecapital and paymentcurrency and omits the configuration list.
     */
    public static class DataBean implements Serializable{

        private String matchno;
        private String name;
        private String simp;
        private String picurl;
        private String cooperator;
        private String description;
        private RegisttimeBean registtime;
        private MatchtimeBean matchtime;
        private MatchstatusBean matchstatus;
        private UsermatchstatusBean usermatchstatus;
        /**
         * Declared as List, so whether it serializes depends on the concrete list assigned: an
         * ArrayList does, while a list that is not Serializable makes serialization fail with
         * NotSerializableException.
         */
        private List<PrizeBean> prize;
        private String no;
        private String sharepicurl;
        /**
         * Primitive fields read false or 0 when never set, so an absent value looks the same as an
         * explicit false or 0.
         */
        private boolean showpool ;
        private String stockpooldesc ;
        /**
         * An int rather than a boolean, and nothing here limits it to particular values.
         */
        private int lockchargecapital ;
        /**
         * Kept as text, with no currency check or conversion.
         */
        private String paymentcurrency ;

      public String getPaymentcurrency() {
        return paymentcurrency;
      }

      public void setPaymentcurrency(String paymentcurrency) {
        this.paymentcurrency = paymentcurrency;
      }

      public int getLockchargecapital() {
        return lockchargecapital;
      }

      public void setLockchargecapital(int lockchargecapital) {
        this.lockchargecapital = lockchargecapital;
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

        /**
         * The getter and setter for usermatchstatus are separated by other accessors but still
         * form one plain property.
         */
        public UsermatchstatusBean getUsermatchstatus() {
            return usermatchstatus;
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

        public void setUsermatchstatus(UsermatchstatusBean usermatchstatus) {
            this.usermatchstatus = usermatchstatus;
        }

        public List<PrizeBean> getPrize() {
            return prize;
        }

        public void setPrize(List<PrizeBean> prize) {
            this.prize = prize;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getSharepicurl() {
            return sharepicurl;
        }

        public void setSharepicurl(String sharepicurl) {
            this.sharepicurl = sharepicurl;
        }

        /**
         * Separate from the detail response's RegisttimeBean, so instances cannot be exchanged
         * between the two types even though their fields match; start and end are strings that are
         * never parsed or ordered here.
         */
        public static class RegisttimeBean implements Serializable{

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
         * Has the same two-string shape as RegisttimeBean but is kept as a distinct type, with no
         * check that start comes before end.
         */
        public static class MatchtimeBean implements Serializable{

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
         * Stores the text status and the int code side by side with no link between them, so an
         * unset code reads 0 whatever the text says.
         */
        public static class MatchstatusBean implements Serializable{

            private String registstatus;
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
         * Holds the user's standing; registstatus is a boolean here, while MatchstatusBean keeps
         * it as text.
         */
        public static class UsermatchstatusBean implements Serializable{

            private String matchno;
            private boolean registstatus;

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
            /**
             * Declared after the accessors above but is an ordinary field, and it reads 0 when
             * never set.
             */
            private int ranking;
            public int getRanking() {
              return ranking;
            }

            public void setRanking(int ranking) {
              this.ranking = ranking;
            }
        }

        /**
         * Carries only prizeno, description and remark; unlike the detail response's PrizeBean, it
         * has no bonus amount.
         */
        public static class PrizeBean implements Serializable{

            private String prizeno;
            private String description;
            private String remark;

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
        }
    }
}
