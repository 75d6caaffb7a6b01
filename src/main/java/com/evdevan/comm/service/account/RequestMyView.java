/*
 * Carries a count defaulting to 20 and m_uerName, with no toParams override.
 */
package com.evdevan.comm.service.account;

public class RequestMyView extends com.evdevan.comm.service.base.RequestSmart {
	public int m_num = 20;
	public String m_uerName = "";
	public RequestMyView(){
		super();
	}
}
