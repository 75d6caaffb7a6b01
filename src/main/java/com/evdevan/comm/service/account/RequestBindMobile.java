/*
 * Request parameters for a mobile-number change. keycode is read from PesudoID once, when the
 * object is built, and both serialisers write into the inherited jsonParams before handing the
 * final string to the base toParams. toParams sends the old and new number, verify code, outuid,
 * keycode and captchecode.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.utils.PesudoID;

import org.json.JSONException;

public class RequestBindMobile extends com.evdevan.comm.service.base.RequestSmart {
	public String m_method = "";
	public String m_oldMobile= "";
	public String m_newMobile= "";
	public String m_verify_code = "";
	public String m_new_pwd = "";
	public String m_outuid = "";
	public String keycode = PesudoID.getInstace().getPesudoUniqueID();//手机设备唯一的唯一标识KEY
	public String captchecode = "";//用户输入的验证码
	public RequestBindMobile(){super();}
	@Override
	public String toParams() {
		try{
			jsonParams.put("method",m_method);
			jsonParams.put("old",m_oldMobile);
			jsonParams.put("_new",m_newMobile);
			jsonParams.put("verify_code",m_verify_code);
			jsonParams.put("outuid",m_outuid);
			jsonParams.put("keycode",keycode);
			jsonParams.put("captchecode",captchecode);

		}catch(JSONException e){
			e.printStackTrace();
		}

		return super.toParams();
	}
	/**
	 * Same keys as toParams plus new_pwd; because both write one jsonParams, calling toParams2 and
	 * then toParams still leaves new_pwd in place.
	 */
	public String toParams2(){
		try{
			jsonParams.put("method",m_method);
			jsonParams.put("old",m_oldMobile);
			jsonParams.put("_new",m_newMobile);
			jsonParams.put("verify_code",m_verify_code);
			jsonParams.put("new_pwd",m_new_pwd);
			jsonParams.put("outuid",m_outuid);
			jsonParams.put("keycode",keycode);
			jsonParams.put("captchecode",captchecode);

		}catch(JSONException e){
			e.printStackTrace();
		}

		return super.toParams();
	}
}
