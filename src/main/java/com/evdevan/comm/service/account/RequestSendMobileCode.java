/*
 * Parameters for sending a mobile verification code. keycode is read from PesudoID when the object
 * is built, and the action key takes the string m_action2, default "true", not the int m_action.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.utils.PesudoID;

import org.json.JSONException;

public class RequestSendMobileCode extends com.evdevan.comm.service.base.RequestSmart {

	public String m_mobile;
	public String m_vcode = "";
	public int m_action = 0;
	public String m_action2 = "true";
	public String keycode = PesudoID.getInstace().getPesudoUniqueID();//手机设备唯一的唯一标识KEY
	public String captchecode = "";//用户输入的验证码
	
	/**
	 * m_mobile has no default, so if it is left null the mobile key is missing from the returned
	 * text.
	 */
	@Override
	public String toParams(){
		try {
			jsonParams.put("mobile", m_mobile);
			jsonParams.put("vcode", m_vcode);
			jsonParams.put("action", m_action2);
			jsonParams.put("keycode", keycode);
			jsonParams.put("captchecode", captchecode);
		} catch (JSONException e) {				
			e.printStackTrace();
		}
		return jsonParams.toString();
	}
	

}
