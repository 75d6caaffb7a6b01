/*
 * Base RequestSmart subclass adding an account id string, with no toParams override.
 */
package com.evdevan.comm.service.account;

public class RequestSimulateTradingAccountInfo extends com.evdevan.comm.service.base.RequestSmart {
	public String m_accountId = "";
	public RequestSimulateTradingAccountInfo(){
		super();
	}
}
