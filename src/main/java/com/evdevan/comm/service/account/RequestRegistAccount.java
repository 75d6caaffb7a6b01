/*
 * Registration parameters on Request: userName and password are written from the two fields, which
 * default to empty, and the jsonParams text is returned.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

import org.json.JSONException;

public class RequestRegistAccount extends Request {
	public String m_userName = "";
	public String m_password= "";
	public RequestRegistAccount(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("userName", m_userName);
			jsonParams.put("password", m_password);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
