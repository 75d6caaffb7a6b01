/*
 * Request subclass with user id, old name and new name strings, and no serialiser.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

public class RequestSetUserName extends Request {
	public String m_userId = "";
	public String m_oldName = "";
	public String m_newName = "";
}
