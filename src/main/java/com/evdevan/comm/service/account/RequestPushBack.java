/*
 * Sends one id string into jsonParams and returns its text; an unset id is sent as an empty
 * string.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestPushBack extends com.evdevan.comm.service.base.RequestSmart {
	public String id = "";
	public RequestPushBack(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("id", id);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
