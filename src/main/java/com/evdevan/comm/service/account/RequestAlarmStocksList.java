/*
 * Base RequestSmart subclass adding one m_chkCode string; it does not override toParams.
 */
package com.evdevan.comm.service.account;

public class RequestAlarmStocksList extends com.evdevan.comm.service.base.RequestSmart {
	public String m_chkCode="";
	public RequestAlarmStocksList(){
		super();
	}
}
