/*
 * Holds account and third-party identity fields on top of Broker_Response, with no parsing or
 * logic of its own. The constructor only calls the base constructor. Strings default to empty,
 * numeric flags default to 0 and the three Vectors start empty, and they stay that way until
 * something assigns them.
 */
package com.ixnelia.soc.tradebookmodule.service;

import com.fennoto.basebrokers.response.Broker_Response;

import java.util.Vector;

public class ResponseThirdpartyUnBind extends Broker_Response {


	public String m_userId = "";
	public String m_userNickName = "";
	public String m_mobileNumber = "";
	public int m_mobileVerified = 0;
	public String m_userName = "";
	public int m_setedPassword = 0;
	public String m_mail = "";
	public int m_mailVerified = 0;
	
	public String m_un = "";
	public int m_has_pass = 0;
	

	public String m_wb_uid = "";
	public String m_wb_nick = "";
	public String m_fb_uid = "";
	public String m_fb_nick = "";
	public String m_txz_uid = "";
	public String m_txz_nick = "";
	public String m_qq_uid = "";
	public String m_qq_nick = "";
	public String m_hq_uid = "";
	public String m_hq_nick = "";
	public String m_trade_uid = "";
	public String m_trade_nick = "";
	public String m_wx_uid = "";
	public String m_wx_nick = "";	
	
	
	/**
	 * Vector methods are synchronized, so single adds and reads lock the list.
	 */
	public Vector<Integer> m_thirdTypes = new Vector<Integer>();
	public Vector<String> m_thirdUserIds =new Vector<String>();
	public Vector<String> m_thirdUserNickNames = new Vector<String>();
	public ResponseThirdpartyUnBind() {
		super();
	}
 


	
}
