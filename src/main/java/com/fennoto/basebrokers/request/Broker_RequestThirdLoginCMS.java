/*
 * Login request that serializes type, uid, token, quotation and key into jsonParams; m_thirdType
 * is left out.
 */
package com.fennoto.basebrokers.request;

import org.json.JSONException;

public class Broker_RequestThirdLoginCMS extends Broker_Request {

	public int m_thirdType = 0;
	public String m_3Type = "";
	public String m_userId = "";
	public String m_token = "";
	public String quotation = "";
	public String key = "";
	
	/**
	 * Repeated calls overwrite the same keys in the one jsonParams object inherited from
	 * Broker_Request.
	 */
	public String toParams() {
		try {
			jsonParams.put("type", m_3Type);
			jsonParams.put("uid", m_userId);
			jsonParams.put("token", m_token);
			jsonParams.put("quotation", quotation);
			jsonParams.put("key", key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams.toString();
	}

}
