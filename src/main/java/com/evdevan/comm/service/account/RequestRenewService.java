/*
 * Sends packagecode and time, with time defaulting to the string "7"; the two-argument constructor
 * replaces both, and passing null there drops that key.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestRenewService extends com.evdevan.comm.service.base.RequestSmart {

	public String m_packageCode="";
	public String m_time="7";
	
	public RequestRenewService(){
		super();
	}
	public RequestRenewService(String packagecode,String time){
		m_packageCode=packagecode;
		m_time=time;
	}
	
	public String toParams(){
		try {
			jsonParams.put("packagecode", m_packageCode);
			jsonParams.put("time", m_time);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
		
	}
}
