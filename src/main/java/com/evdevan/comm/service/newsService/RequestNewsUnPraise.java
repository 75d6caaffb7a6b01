/*
 * Request to withdraw praise from a discussion item.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestNewsUnPraise extends RequestSmart {
	public String m_code = "";
	public String m_unm = "";
	public String m_mid = "";
	/**
	 * Sends the same three keys as RequestNewsPraise, "code", "unm" and "mid", and prints, rather
	 * than throws, JSON errors.
	 */
	public String toParams2() {

		try {
			
			jsonParams.put("code", m_code);
			jsonParams.put("unm", m_unm);
			jsonParams.put("mid", m_mid);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams.toString();
	}
}
