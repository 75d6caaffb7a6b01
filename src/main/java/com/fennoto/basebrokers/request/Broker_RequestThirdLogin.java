/*
 * Third-party login request whose toParams writes m_3Type, m_userId and m_token under
 * _3rd_-prefixed keys into jsonParams; m_thirdType is not serialized.
 */
package com.fennoto.basebrokers.request;

import org.json.JSONException;

public class Broker_RequestThirdLogin extends Broker_Request {

	public int m_thirdType = 0;
	public String m_3Type = "";
	public String m_userId = "";
	public String m_token = "";

	public String toParams() {
		try {
			jsonParams.put("_3rd_type", m_3Type);
			jsonParams.put("_3rd_uid", m_userId);
			jsonParams.put("_3rd_token", m_token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams.toString();
	}

}
