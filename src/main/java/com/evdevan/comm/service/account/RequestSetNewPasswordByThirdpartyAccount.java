/*
 * Request subclass holding user id, name and password strings, with no toParams override.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

public class RequestSetNewPasswordByThirdpartyAccount extends Request {
	public String m_uerId = "";
	public String m_uerName = "";
	public String m_Password = "";
	public RequestSetNewPasswordByThirdpartyAccount(){
		super();
	}
}
