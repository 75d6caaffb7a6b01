/*
 * Writes old, _new and subType into jsonParams for a password change, then returns the base
 * toParams result.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestSetUserPassword extends com.evdevan.comm.service.base.RequestSmart {
	public String m_old="";		
	public String m_new="";
	public String m_subType="";
	public RequestSetUserPassword(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("old", m_old);
			jsonParams.put("_new", m_new);
			jsonParams.put("subType", m_subType);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return super.toParams();
	}
}
