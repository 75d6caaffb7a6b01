/*
 * Third-party login parameters sent under _3rd_type, _3rd_uid and _3rd_token, plus packageName and
 * unionid; only the string m_3Type is written, never the int m_thirdType.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

import org.json.JSONException;

public class RequestThirdLogin extends Request {

	public int m_thirdType=0;
	public String m_3Type="";
	public String m_userId="";
	public String m_token="";
	public String m_packageName = "";
	public String m_unionid = "";
				
	public RequestThirdLogin() {
		super();
	}
	public String toParams() {
		try {
			jsonParams.put("_3rd_type", m_3Type);
			jsonParams.put("_3rd_uid", m_userId);
			jsonParams.put("_3rd_token", m_token);
			jsonParams.put("packageName",m_packageName);
			jsonParams.put("unionid",m_unionid);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}

}
