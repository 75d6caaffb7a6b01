/*
 * Paged request parameters: page, num and type default to "1", "20" and "all", and toParams writes
 * all three as strings into jsonParams and returns its text.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestActive extends com.evdevan.comm.service.base.RequestSmart{
	public String page = "1";
	public String num = "20";
	public String type = "all";
	public RequestActive(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("page", page);
			jsonParams.put("num", num);
			jsonParams.put("type", type);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
