/*
 * Models a broker configuration reply by extending the base response type with one DataBean. That
 * bean holds broker identity strings, many int settings, a phone holder and two sharing strings.
 * Reading code calls getData and then the DataBean getters; each getter returns its field as
 * stored and each setter overwrites it, with no checks or conversion.
 */
package com.velverio.market.service.home.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ResponseBrokerConfig extends BaseResponseBean {

    /**
     * Null until setData runs, so callers must check getData for null before reading any DataBean
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an outer instance. Int fields read as 0 and reference
     * fields as null until set, so through the getters a missing value cannot be told apart from
     * an explicit 0.
     */
    public static class DataBean {

        /**
         * Identity and image strings; none is trimmed, checked or defaulted here.
         */
        private String brokerno;
        private String brokername;
        private String logo;
        private String bklogo;
        private String reglinksite;
        private int comment_module;
        /**
         * Each quote setting is a plain int with no range enforced here. The class attaches no
         * meaning to particular values, so interpreting them is left to callers.
         */
        private int quote_sh;
        private int quote_hk;
        private int quote_hk_delay;
        private int quote_us;
        private int quote_hk_bmp;
        private int quote_hk_ten;
        private int quote_sh_tong;
        private int quote_hk_tong;
        private int quote_hk_tong_delay;
        private int quote_hk_tong_bmp;
        private int quote_hk_tong_ten;
        /**
         * The trade ints, like the quote ones, are stored and returned unchanged.
         */
        private int trade_sim;
        private int trade_a;
        private int trade_hk;
        private int broker_news_channel;
        /**
         * Account, register and login settings are ints rather than booleans, so any int value can
         * be stored, not only 0 or 1.
         */
        private int passport_account;
        private int mobile_register;
        private int email_register;
        private int weixin_login;
        private int weibo_login;
        private int qq_login;
        private int facebook_login;
        /**
         * Typed as Object, so whatever value is assigned is kept as-is and callers must check its
         * runtime type before casting.
         */
        private Object MallConfig;
        private int ClosureIcon;
        /**
         * A single PhonelistBean holding one phone string, not a collection; it is null until set.
         */
        private PhonelistBean phonelist;
        private int UseDarkPackage;

        /**
         * Public and without accessors, unlike the other fields, so code reads and writes
         * SharingUrl and SharingPictures directly.
         */
        public String SharingUrl;

        public String SharingPictures;

        /**
         * Every accessor pair below follows one pattern: the getter returns the field, and the
         * setter assigns it through this because the parameter shadows the field.
         */
        public String getBrokerno() {
            return brokerno;
        }

        public void setBrokerno(String brokerno) {
            this.brokerno = brokerno;
        }

        public String getBrokername() {
            return brokername;
        }

        public void setBrokername(String brokername) {
            this.brokername = brokername;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBklogo() {
            return bklogo;
        }

        public void setBklogo(String bklogo) {
            this.bklogo = bklogo;
        }

        public String getReglinksite() {
            return reglinksite;
        }

        public void setReglinksite(String reglinksite) {
            this.reglinksite = reglinksite;
        }

        public int getComment_module() {
            return comment_module;
        }

        public void setComment_module(int comment_module) {
            this.comment_module = comment_module;
        }

        public int getQuote_sh() {
            return quote_sh;
        }

        public void setQuote_sh(int quote_sh) {
            this.quote_sh = quote_sh;
        }

        public int getQuote_hk() {
            return quote_hk;
        }

        public void setQuote_hk(int quote_hk) {
            this.quote_hk = quote_hk;
        }

        public int getQuote_hk_delay() {
            return quote_hk_delay;
        }

        public void setQuote_hk_delay(int quote_hk_delay) {
            this.quote_hk_delay = quote_hk_delay;
        }

        public int getQuote_hk_bmp() {
            return quote_hk_bmp;
        }

        public void setQuote_hk_bmp(int quote_hk_bmp) {
            this.quote_hk_bmp = quote_hk_bmp;
        }

        public int getQuote_hk_ten() {
            return quote_hk_ten;
        }

        public void setQuote_hk_ten(int quote_hk_ten) {
            this.quote_hk_ten = quote_hk_ten;
        }

        public int getQuote_sh_tong() {
            return quote_sh_tong;
        }

        public void setQuote_sh_tong(int quote_sh_tong) {
            this.quote_sh_tong = quote_sh_tong;
        }

        public int getQuote_us() {
            return quote_us;
        }

        public void setQuote_us(int quote_us) {
            this.quote_us = quote_us;
        }

        public int getQuote_hk_tong() {
            return quote_hk_tong;
        }

        public void setQuote_hk_tong(int quote_hk_tong) {
            this.quote_hk_tong = quote_hk_tong;
        }

        public int getQuote_hk_tong_delay() {
            return quote_hk_tong_delay;
        }

        public void setQuote_hk_tong_delay(int quote_hk_tong_delay) {
            this.quote_hk_tong_delay = quote_hk_tong_delay;
        }

        public int getQuote_hk_tong_bmp() {
            return quote_hk_tong_bmp;
        }

        public void setQuote_hk_tong_bmp(int quote_hk_tong_bmp) {
            this.quote_hk_tong_bmp = quote_hk_tong_bmp;
        }

        public int getQuote_hk_tong_ten() {
            return quote_hk_tong_ten;
        }

        public void setQuote_hk_tong_ten(int quote_hk_tong_ten) {
            this.quote_hk_tong_ten = quote_hk_tong_ten;
        }

        public int getTrade_sim() {
            return trade_sim;
        }

        public void setTrade_sim(int trade_sim) {
            this.trade_sim = trade_sim;
        }

        public int getTrade_a() {
            return trade_a;
        }

        public void setTrade_a(int trade_a) {
            this.trade_a = trade_a;
        }

        public int getTrade_hk() {
            return trade_hk;
        }

        public void setTrade_hk(int trade_hk) {
            this.trade_hk = trade_hk;
        }

        public int getBroker_news_channel() {
            return broker_news_channel;
        }

        public void setBroker_news_channel(int broker_news_channel) {
            this.broker_news_channel = broker_news_channel;
        }

        public int getPassport_account() {
            return passport_account;
        }

        public void setPassport_account(int passport_account) {
            this.passport_account = passport_account;
        }

        public int getMobile_register() {
            return mobile_register;
        }

        public void setMobile_register(int mobile_register) {
            this.mobile_register = mobile_register;
        }

        public int getEmail_register() {
            return email_register;
        }

        public void setEmail_register(int email_register) {
            this.email_register = email_register;
        }

        public int getWeixin_login() {
            return weixin_login;
        }

        public void setWeixin_login(int weixin_login) {
            this.weixin_login = weixin_login;
        }

        public int getWeibo_login() {
            return weibo_login;
        }

        public void setWeibo_login(int weibo_login) {
            this.weibo_login = weibo_login;
        }

        public int getQq_login() {
            return qq_login;
        }

        public void setQq_login(int qq_login) {
            this.qq_login = qq_login;
        }

        public int getFacebook_login() {
            return facebook_login;
        }

        public void setFacebook_login(int facebook_login) {
            this.facebook_login = facebook_login;
        }

        /**
         * Returns the same reference that was stored, so changes made to a mutable object returned
         * here are also seen through this bean.
         */
        public Object getMallConfig() {
            return MallConfig;
        }

        public void setMallConfig(Object MallConfig) {
            this.MallConfig = MallConfig;
        }

        public int getClosureIcon() {
            return ClosureIcon;
        }

        public void setClosureIcon(int ClosureIcon) {
            this.ClosureIcon = ClosureIcon;
        }

        /**
         * Returns the nested bean itself or null, so a chained getPhonelist().getPhone() needs a
         * null check on the first result.
         */
        public PhonelistBean getPhonelist() {
            return phonelist;
        }

        public void setPhonelist(PhonelistBean phonelist) {
            this.phonelist = phonelist;
        }

        public int getUseDarkPackage() {
            return UseDarkPackage;
        }

        public void setUseDarkPackage(int UseDarkPackage) {
            this.UseDarkPackage = UseDarkPackage;
        }

        /**
         * Static, so it can be created without a DataBean; it holds only the phone string, which
         * stays null until setPhone runs.
         */
        public static class PhonelistBean {

            private String phone;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
