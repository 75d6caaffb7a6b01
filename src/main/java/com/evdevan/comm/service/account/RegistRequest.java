/*
 * Request subclass carrying an identifier, its type and a password, with no toParams override.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

public class RegistRequest extends Request {
	public String m_userIndentify;
	public String m_userIndentifyType;
	public String m_password;
}
