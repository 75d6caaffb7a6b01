/*
 * Login parameters: m_userName and m_passowrd are written as userName and password into
 * jsonParams, and its text is returned.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

import org.json.JSONException;

public class RequestLogin extends Request {
	public String m_userName = "";
	public String m_passowrd = "";
	public RequestLogin(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("userName", m_userName);
			jsonParams.put("password", m_passowrd);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
