/*
 * Third-party login reply with session and profile fields, per-platform uid and nickname pairs,
 * and parallel vectors of linked account types, ids and nicknames. isNewUser treats result 0 as a
 * new account.
 */
package com.fennoto.basebrokers.response;

import java.util.Vector;

public class Broker_ResponseThirdLogin extends Broker_Response {

	public String m_session = "";

	public String m_userId = "";

	public String m_userNickName = "";

	public String m_icon = "";

	public String m_mobileNumber = "";

	public int m_mobileVerified = 0;

	public String m_mail = "";

	public int m_mailVerified = 0;

	public String m_userName = "";

	public int m_setedPassword = 0;

	public String m_wb_uid = "";

	public String m_wb_nick = "";

	public String m_fb_uid = "";

	public String m_fb_nick = "";

	public String m_txz_uid = "";

	public String m_txz_nick = "";

	public String m_trade_uid = "";

	public String m_trade_nick = "";
	// QQ登录
	public String m_qq_uid = "";

	public String m_qq_nick = "";
	// 环球
	public String m_hq_uid = "";

	public String m_hq_nick = "";
	// 微信
	public String m_wx_uid = "";

	public String m_wx_nick = "";

	public Vector<Integer> m_thirdTypes = new Vector<Integer>();

	public Vector<String> m_thirdUserIds = new Vector<String>();

	public Vector<String> m_thirdUserNickNames = new Vector<String>();

	public boolean isNewUser() {
		return m_result == 0;
	}

	/**
	 * Resets the base result fields and the core profile fields; icon, mail, mailVerified and the
	 * per-platform uid and nickname fields keep their values.
	 */
	public void reinit() {
		super.reinit();
		this.m_session = "";
		this.m_userId = "";
		this.m_userNickName = "";
		this.m_mobileNumber = "";
		this.m_mobileVerified = 0;
		this.m_userName = "";
		this.m_setedPassword = 0;
		// New vectors are assigned rather than cleared, so references taken earlier still see the
		// old contents.
		this.m_thirdTypes = new Vector<Integer>();
		this.m_thirdUserIds = new Vector<String>();
		this.m_thirdUserNickNames = new Vector<String>();
	}
}
