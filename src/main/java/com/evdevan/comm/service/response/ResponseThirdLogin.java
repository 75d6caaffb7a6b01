/*
 * Third-party login response with session, profile, binding flags, market strings, per-platform
 * ids and nicknames and a list of market power entries; isNewUser reads the inherited result code,
 * and reinit clears part of this state.
 */
package com.evdevan.comm.service.response;

import java.util.ArrayList;
import java.util.Vector;

public class ResponseThirdLogin extends Response {
    public String m_session = "";
    public String m_userId = "";
    public String m_userNickName = "";
    public String m_icon = ""; //头像
    public String m_mobileNumber = "";
    public int m_mobileVerified = 0;  //是否绑定手机
    public String m_mail = "";
    public int m_mailVerified = 0; //是否绑定邮箱
    public String m_userName = "";
    public int m_setedPassword = 0; //是否设置过密码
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

    public Vector<Integer> m_thirdTypes = new Vector<>();
    public Vector<String> m_thirdUserIds = new Vector<>();
    public Vector<String> m_thirdUserNickNames = new Vector<>();
    public boolean IsRegister;

    /**
     * True only when m_result is exactly 0, which is neither RESULT_OK nor negative, so
     * haveError() is false for a new user.
     */
    public boolean isNewUser() {
        return m_result == 0;
    }

    /**
     * Assigns fresh vectors instead of clearing the old ones, so references taken earlier keep
     * their contents; m_icon, m_mail, m_mailVerified, the market strings, the per-platform uid and
     * nick fields, IsRegister and marketPowerListBeen keep their values.
     */
    @Override
    public void reinit() {
        super.reinit();

        m_session = "";
        m_userId = "";
        m_userNickName = "";
        m_mobileNumber = "";
        m_mobileVerified = 0;
        m_userName = "";
        m_setedPassword = 0;
        m_thirdTypes = new Vector<>();
        m_thirdUserIds = new Vector<>();
        m_thirdUserNickNames = new Vector<>();
    }


    /**
     * The only constructor takes all three values, so no instance exists without them; the public
     * fields can still be changed directly or through the setters.
     */
    public static class MarketPowerListBean{
        public String Market ;
        public int PowerType ;
        public int PowerLevel ;

        public String getMarket() {
            return Market;
        }

        public void setMarket(String market) {
            Market = market;
        }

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

        public MarketPowerListBean(String market, int powerType, int powerLevel) {
            Market = market;
            PowerType = powerType;
            PowerLevel = powerLevel;
        }

    }
    public ArrayList<MarketPowerListBean> marketPowerListBeen = new ArrayList<>();
}
