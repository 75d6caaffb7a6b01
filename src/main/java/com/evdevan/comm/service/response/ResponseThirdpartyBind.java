/*
 * Response for binding a third-party account, carrying profile fields, binding and password flags,
 * a package name, per-platform ids and nicknames, and three vectors describing the bound third
 * parties.
 */
package com.evdevan.comm.service.response;

import java.util.Vector;

public class ResponseThirdpartyBind extends Response {
    public String m_userId = "";
    public String m_userNickName = "";
    public String m_mobileNumber = "";
    public int m_mobileVerified = 0; //是否绑定手机

    public String m_userName = "";
    public int m_setedPassword = 0; //是否设置过密码

    public String m_mail = "";
    public int m_mailVerified = 0; //是否绑定邮箱
    public String m_un = "";
    public int m_has_pass = 0; //是否设置过密码
    public String m_packageName = "";

    //第三方信息
    public String m_wb_uid="", m_wb_nick="";
    public String m_fb_uid="", m_fb_nick="";
    public String m_txz_uid="", m_txz_nick="";
    public String m_qq_uid = "", m_qq_nick = "";
    public String m_hq_uid = "", m_hq_nick = "";
    public String m_trade_uid = "", m_trade_nick = "";
    public String m_wx_uid = "", m_wx_nick = "";

    public Vector<Integer> m_thirdTypes = new Vector<Integer>();
    public Vector<String> m_thirdUserIds = new Vector<String>();
    public Vector<String> m_thirdUserNickNames = new Vector<String>();

    /**
     * Does nothing beyond the field initialisers; reinit is not overridden either, so a reused
     * instance keeps every field declared here.
     */
    public ResponseThirdpartyBind() {
    }

}
