/*
 * Extends the BaseResponseBean envelope with data holding a single flat record of match
 * configuration values: thirteen strings and one int. Each value has a plain getter and setter,
 * and the class contains no logic.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ReponseMatchBrokerConfig extends BaseResponseBean{

    /**
     * Stays null unless setData is called, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance; it has only the implicit
     * no-argument constructor, so its values arrive through setters.
     */
    public static class DataBean {

        private String cc; //赛事名称
        private String cn; //资金转入账户收件地址接收者
        /**
         * Like every field here, this is kept as received, with no parsing or validation.
         */
        private String bo;
        private String bp;
        private String hl;
        private String tel; //客户经理信息
        private String bd; //报名币种
        /**
         * An int rather than a boolean, so any integer can be stored, and it reads 0 when never
         * set.
         */
        private int iu; //币种符号是否在左侧
        private String ul; //赛事玩法规则页面的url
        private String mp; //合作方名称简称
        private String ct; //合成方名称简称
        private String ri; //资金转入账户所在地区名称
        private String tag;
        private String cd; //赛事结算币种

        /**
         * The accessors pass values straight through with no copying, defaults or conversion, so
         * an unset string field reads null.
         */
        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getBo() {
            return bo;
        }

        public void setBo(String bo) {
            this.bo = bo;
        }

        public String getBp() {
            return bp;
        }

        public void setBp(String bp) {
            this.bp = bp;
        }

        public String getHl() {
            return hl;
        }

        public void setHl(String hl) {
            this.hl = hl;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getBd() {
            return bd;
        }

        public void setBd(String bd) {
            this.bd = bd;
        }

        public int getIu() {
            return iu;
        }

        public void setIu(int iu) {
            this.iu = iu;
        }

        public String getUl() {
            return ul;
        }

        public void setUl(String ul) {
            this.ul = ul;
        }

        public String getMp() {
            return mp;
        }

        public void setMp(String mp) {
            this.mp = mp;
        }

        public String getCt() {
            return ct;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

        public String getRi() {
            return ri;
        }

        public void setRi(String ri) {
            this.ri = ri;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getCd() {
            return cd;
        }

        public void setCd(String cd) {
            this.cd = cd;
        }
    }
}
