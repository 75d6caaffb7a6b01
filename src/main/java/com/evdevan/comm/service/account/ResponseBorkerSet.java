/*
 * Plain settings holder, not a Response subclass. It groups a broker's number, name, logo and
 * registration link with many string settings for quote markets, trading, news, account and login
 * options.
 */
package com.evdevan.comm.service.account;

public class ResponseBorkerSet {
    /**
     * brokeno is the only field with a non-empty default; every other string starts empty.
     */
    public String brokeno = "jyb";
    public String brokername = "";
    public String logo = "";
    public String reglinksite = "";
    public String comment_module = "";
    public String quote_sh = "";
    public String quote_hk = "";
    public String quote_hk_delay = "";
    public String quote_hk_bmp = "";
    public String quote_hk_ten = "";
    public String quote_sh_tong = "";
    public String quote_hk_tong = "";
    public String quote_hk_tong_delay = "";
    public String quote_hk_tong_bmp = "";
    public String quote_hk_tong_ten = "";
    public String quote_us = "";
    public String trade_sim = "";
    public String trade_a = "";
    public String trade_hk = "";
    public String broker_news_channel = "";
    public String passport_account = "";
    public String mobile_register = "";
    public String email_register = "";
    public String weixin_login = "";
    public String weibo_login = "";
    public String qq_login = "";
    public String facebook_login = "";

}
