/*
 * Sends m_old as old and m_Name as new, without the underscore used by the sibling setters, then
 * returns the base toParams result.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestSetUserFavicon extends com.evdevan.comm.service.base.RequestSmart {
	public String m_old="";		
	public String m_Name="";
	public RequestSetUserFavicon(){
		super();
	}
	public String toParams(){
		try {
			jsonParams.put("old", m_old);
			jsonParams.put("new", m_Name);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return super.toParams();
	}
}
