/*
 * Sends the old and _new image values into jsonParams and returns the base toParams result;
 * m_uerId is not written.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestSetUserHeadImg extends com.evdevan.comm.service.base.RequestSmart {
	public String m_uerId = "";
	public String m_old="";		
	public String m_new="";
	public RequestSetUserHeadImg(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("old", m_old);
			jsonParams.put("_new", m_new);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return super.toParams();
	}
}
