/*
 * Sends news as a string and action as an integer, default 0, into jsonParams and returns its
 * text.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestNewsCollect extends com.evdevan.comm.service.base.RequestSmart {
	public String news = "";
	public int action = 0;
	public RequestNewsCollect(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("news", news);
			jsonParams.put("action", action);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
