/*
 * Reply data for invitation statistics, held in a BaseResponseBean subclass under its data field.
 * The nested DataBean carries the invite counts, the bonus, the invitation link and a
 * participation threshold, each exposed through plain getters and setters.
 */
package com.evdevan.comm.match;

import com.evdevan.comm.http.BaseResponseBean;

public class ResponseMyInvite extends BaseResponseBean {


    /**
     * result : 成功
     * code : 100
     * data : {"invitenumber":"3","validnumber":"1","bonus":"0.10"}
     */

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The sample in the comment above quotes its values as strings, such as "3" and "0.10", while
     * the matching fields here are int and double.
     */
    public static class DataBean {
        /**
         * invitenumber : 3
         * validnumber : 1
         * bonus : 0.10
         */

        private String invitationurl;
        private int invitenumber;
        /**
         * Counts only the invites that qualify, kept apart from invitenumber; in the sample
         * payload 1 of the 3 invites counts here.
         */
        private int validnumber;
        private double bonus; //收益
        /**
         * Starts at 0 and keeps that value until setSimulatecount is called.
         */
        private int simulatecount = 0; //邀请人数超过x个 xx可以参与模拟赛等

        public int getSimulatecount() {
            return simulatecount;
        }

        public void setSimulatecount(int simulatecount) {
            this.simulatecount = simulatecount;
        }

        public String getInvitationurl() {
            return invitationurl;
        }

        public void setInvitationurl(String invitationurl) {
            this.invitationurl = invitationurl;
        }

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
}
