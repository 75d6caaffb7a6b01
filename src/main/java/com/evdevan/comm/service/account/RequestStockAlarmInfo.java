/*
 * Base RequestSmart subclass adding one item code string, defaulting to empty.
 */
package com.evdevan.comm.service.account;

public class RequestStockAlarmInfo extends com.evdevan.comm.service.base.RequestSmart {
	public String m_itemcode = "";
	public RequestStockAlarmInfo(){
		super();
	}
}
