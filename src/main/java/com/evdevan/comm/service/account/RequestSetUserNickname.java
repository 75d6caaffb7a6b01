/*
 * Sends the old and _new nickname values and returns the base toParams result, the same shape as
 * RequestSetUserHeadImg.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestSetUserNickname extends com.evdevan.comm.service.base.RequestSmart {
	public String m_oldName = "";
	public String m_newName="";
	public RequestSetUserNickname(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("old", m_oldName);
			jsonParams.put("_new", m_newName);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return super.toParams();
	}
}
