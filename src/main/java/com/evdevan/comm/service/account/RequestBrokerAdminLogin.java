/*
 * Third-party login parameters on Request: type, uid and token go under the _3rd_type, _3rd_uid
 * and _3rd_token keys, and the jsonParams text is returned.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

import org.json.JSONException;

public class RequestBrokerAdminLogin extends Request {

	public String m_3Type="";
	public String m_userId="";
	public String m_token="";

	public RequestBrokerAdminLogin() {
		super();
	}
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
