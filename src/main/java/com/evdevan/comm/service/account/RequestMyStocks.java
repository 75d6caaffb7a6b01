/*
 * Base RequestSmart subclass adding m_chkCode, with no toParams override.
 */
package com.evdevan.comm.service.account;

public class RequestMyStocks extends com.evdevan.comm.service.base.RequestSmart {
	public String m_chkCode="";
	public RequestMyStocks(){
		super();
	}
}
