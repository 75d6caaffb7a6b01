/*
 * Builds a request by adding third-party account keys to the inherited jsonParams, then delegates
 * string building to the base class.
 */
package com.ixnelia.soc.tradebookmodule.service;

import com.fennoto.basebrokers.request.Broker_RequestSmart;

import org.json.JSONException;

public class RequestThirdpartyUnbind extends  Broker_RequestSmart {

	public String m_userId = "";
	public int m_thirdPartyType=4;
	public String m_3login = "";
	public String m_thirdPartyUserID = "";
	public String m_access_token = "";
	public int m_force = 0;

	/**
	 * 重写toParams方法
	 */
	@Override
	public String toParams() 
	{
		try {
			// Only the three third-party strings are sent. toParams does not read m_userId,
			// m_force or m_thirdPartyType, and a JSONException is only printed.
			jsonParams.put("_3rd_type",  m_3login);
			jsonParams.put("_3rd_uid",  m_thirdPartyUserID);
			jsonParams.put("_3rd_token",  m_access_token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.toParams();
	}
	
}
