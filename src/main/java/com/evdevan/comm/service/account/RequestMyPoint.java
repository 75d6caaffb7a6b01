/*
 * Sends num, default 1, as a JSON number and mid as a string, returning the jsonParams text
 * directly.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestMyPoint extends com.evdevan.comm.service.base.RequestSmart {
	public int m_num = 1;
	public String m_mid = "";
	public RequestMyPoint(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("num", m_num);
			jsonParams.put("mid", m_mid);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
