/*
 * Wraps the single mid in a one-element JSON array under mids, then returns the base class's
 * toParams result instead of the jsonParams text.
 */
package com.evdevan.comm.service.account;

import org.json.JSONArray;
import org.json.JSONException;

public class RequestDeleteMyPoint extends com.evdevan.comm.service.base.RequestSmart {
	public String mid = "";
	public RequestDeleteMyPoint(){
		super();
	}
	public String toParams(){
		try {
			JSONArray ja=new JSONArray();
			ja.put(mid);
			jsonParams.put("mids", ja);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return super.toParams();
	}
}
