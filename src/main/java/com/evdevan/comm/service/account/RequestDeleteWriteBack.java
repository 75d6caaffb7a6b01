/*
 * Works the same as RequestDeleteMyPoint: mid becomes the only element of the mids array, and the
 * base toParams builds the result.
 */
package com.evdevan.comm.service.account;

import org.json.JSONArray;
import org.json.JSONException;

public class RequestDeleteWriteBack extends com.evdevan.comm.service.base.RequestSmart {
	public String mid = "";
	public RequestDeleteWriteBack(){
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
