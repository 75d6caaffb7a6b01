/*
 * Sends userName and type to the Request base; both default to empty strings, so both keys appear
 * unless a field is set to null.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

import org.json.JSONException;

public class RequestCheckUsernameExist extends Request {
	public String m_userName = "";
	public String m_type="";
	public RequestCheckUsernameExist(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("userName", m_userName);
			jsonParams.put("type", m_type);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
