/*
 * Same shape as RequestMyPoint: num, default 1, is sent as a number and mid as a string, returned
 * as jsonParams text.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestReply extends com.evdevan.comm.service.base.RequestSmart {
	public int m_num = 1;
	public String m_mid = "";
	public RequestReply(){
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
