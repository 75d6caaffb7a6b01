/*
 * Sends only mobile and new_pwd, taken from m_phoneNumber and m_newPassword; toParams does not
 * write the user id, old password or sub-type fields.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestSetNewPassword extends com.evdevan.comm.service.base.RequestSmart {
	public String m_uerId = "";
	public String m_oldPassword = "";
	public String m_newPassword = "";
	public String m_subType = "";
	public String m_phoneNumber="";
	public RequestSetNewPassword(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("mobile", m_phoneNumber);
			jsonParams.put("new_pwd", m_newPassword);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
