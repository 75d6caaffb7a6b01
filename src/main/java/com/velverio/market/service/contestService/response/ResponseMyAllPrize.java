/*
 * Holds a contest prize summary: a total bonus, an invite-prize block with two counts and a bonus,
 * and a list of individual prizes with type, rank and bonus. Each accessor only reads or writes
 * its field, and callers reach everything through getData().
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponseMyAllPrize extends BaseResponseBean {

    /**
     * Null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String matchno;
        private String cooperator;
        /**
         * allbonus is stored as set; no code here sums the prize bonuses and the invite bonus into
         * it, so it can differ from them.
         */
        private double allbonus;
        private InviteprizeBean inviteprize;
        /**
         * May be null or empty, and its order is whatever was set.
         */
        private List<PrizesBean> prizes;

        public String getMatchno() {
            return matchno;
        }

        public void setMatchno(String matchno) {
            this.matchno = matchno;
        }

        public String getCooperator() {
            return cooperator;
        }

        public void setCooperator(String cooperator) {
            this.cooperator = cooperator;
        }

        public double getAllbonus() {
            return allbonus;
        }

        public void setAllbonus(double allbonus) {
            this.allbonus = allbonus;
        }

        public InviteprizeBean getInviteprize() {
            return inviteprize;
        }

        public void setInviteprize(InviteprizeBean inviteprize) {
            this.inviteprize = inviteprize;
        }

        public List<PrizesBean> getPrizes() {
            return prizes;
        }

        public void setPrizes(List<PrizesBean> prizes) {
            this.prizes = prizes;
        }

        public static class InviteprizeBean {

            /**
             * The two counts are independent; nothing here keeps validnumber at or below
             * invitenumber.
             */
            private int invitenumber;
            private int validnumber;
            /**
             * A double, unlike the int bonus in PrizesBean.
             */
            private double bonus;

            public int getInvitenumber() {
                return invitenumber;
            }

            public void setInvitenumber(int invitenumber) {
                this.invitenumber = invitenumber;
            }

            public int getValidnumber() {
                return validnumber;
            }

            public void setValidnumber(int validnumber) {
                this.validnumber = validnumber;
            }

            public double getBonus() {
                return bonus;
            }

            public void setBonus(double bonus) {
                this.bonus = bonus;
            }
        }

        public static class PrizesBean {

            /**
             * prizetype is an int code with no meaning defined in this class; an unset one reads
             * as 0.
             */
            private int prizetype;
            private int rank;
            /**
             * An int, so a fractional amount cannot be held here.
             */
            private int bonus;

            public int getPrizetype() {
                return prizetype;
            }

            public void setPrizetype(int prizetype) {
                this.prizetype = prizetype;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getBonus() {
                return bonus;
            }

            public void setBonus(int bonus) {
                this.bonus = bonus;
            }
        }
    }
}
