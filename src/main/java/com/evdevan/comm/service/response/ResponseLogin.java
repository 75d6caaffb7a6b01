/*
 * Login result holding the session, account details, binding flags, market strings and
 * per-platform third-party ids and nicknames; every field starts non-null, with empty strings,
 * zero, false or empty collections.
 */
package com.evdevan.comm.service.response;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The response for login
 */
public class ResponseLogin extends Response {
    /**
     * reinit is not overridden, so Response.reinit resets only the result, message and language
     * while every login field here keeps its old value.
     */
    public String m_session = "";
    public String m_userId = "";
    public String m_unn = "";
    public String m_head_url = "";
    public String m_mobileNumber = "";
    public int m_mobileVerified = 0;  //是否绑定手机
    public String m_mail = "";
    public int m_mailVerified = 0; //是否绑定邮箱
    public String m_un = "";
    public int m_hasPass = 0; //是否设置过密码
    public String m_GGT="";
    public String m_PT = "";
    public String m_PL = "";
    public String country_id="";   //国家编号（区号）

    //第三方信息
    public String m_wb_uid="", m_wb_nick="";
    public String m_fb_uid="", m_fb_nick="";
    public String m_txz_uid="", m_txz_nick="";
    public String m_trade_uid = "", m_trade_nick = "";
    public String m_qq_uid = "", m_qq_nick = "";
    public String m_hq_uid = "", m_hq_nick = "";
    public String m_wx_uid = "", m_wx_nick = "";

    //手机登录标志位
    public boolean isMobileVerificationCodeLogin = false;

    /**
     * The three vectors for third-party types, user ids and nicknames are separate objects; code
     * that reads them by a shared index must first confirm that their sizes match.
     */
    public Vector<Integer> m_thirdpartyTypes = new Vector<Integer>();
    public Vector<String> m_thirdpartyUseIds = new Vector<String>();
    public Vector<String> m_thirdpartyUnns = new Vector<String>();
    public ArrayList<String> m_MkData=new ArrayList<>();//所在市场列表


    /**
     * A static nested class, so instances need no enclosing ResponseLogin; the only constructor
     * takes market, power type and power level, so every instance has all three set at creation.
     */
    public static class MarketPowerListBean {
        public String Market;

        public int getPowerType() {
            return PowerType;
        }

        public void setPowerType(int powerType) {
            PowerType = powerType;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(int powerLevel) {
            PowerLevel = powerLevel;
        }

        public String getMarket() {
            return Market;
        }

        public void setMarket(String market) {
            Market = market;
        }

        public int PowerType;
        public int PowerLevel;

        public MarketPowerListBean(String market, int powerType, int powerLevel) {
            Market = market;
            PowerType = powerType;
            PowerLevel = powerLevel;
        }

    }

    public ArrayList<MarketPowerListBean> marketPowerListBeen = new ArrayList<>();
}
