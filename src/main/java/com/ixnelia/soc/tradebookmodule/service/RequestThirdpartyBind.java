/*
 * Builds a request by adding three third-party account keys to the inherited jsonParams before the
 * base class produces the parameter string.
 */
package com.ixnelia.soc.tradebookmodule.service;

import com.fennoto.basebrokers.request.Broker_RequestSmart;

import org.json.JSONException;

public class RequestThirdpartyBind extends Broker_RequestSmart {

	public int m_thirdPartyType=4;
	public String m_3login = "";
	public String m_thirdPartyUserID = "";
	public String m_access_token = "";

	/**
	 * 重写toParams方法
	 */
	@Override
	public String toParams() 
	{
		try {
			// _3rd_type carries m_3login, not m_thirdPartyType. If put fails, the error is only
			// printed and super.toParams() still runs.
			jsonParams.put("_3rd_type",  m_3login);
			jsonParams.put("_3rd_uid",  m_thirdPartyUserID);
			jsonParams.put("_3rd_token",  m_access_token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.toParams();
	}

	
}
