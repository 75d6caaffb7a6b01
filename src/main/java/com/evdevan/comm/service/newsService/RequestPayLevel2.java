/*
 * Payment order request whose seven string fields all default to empty.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestPayLevel2 extends RequestSmart {

	public String m_OrderAmount = "";
	public String m_OrderSN = "";
	public String m_Subject = "";
	public String m_OutSN = "";
	public String m_GatewayType = "";
	public String m_NonceStr = "";
	public String m_Sign = "";
	/**
	 * Each field is sent under its name without the m_ prefix, for example m_OrderSN under
	 * "OrderSN". Nothing is signed or formatted here, so the caller must fill m_Sign and the other
	 * fields before this runs.
	 */
	public String toParams2() {
		try {
			jsonParams.put("OrderAmount", m_OrderAmount);
			jsonParams.put("OrderSN", m_OrderSN);
			jsonParams.put("Subject", m_Subject);
			jsonParams.put("OutSN", m_OutSN);
			jsonParams.put("GatewayType", m_GatewayType);
			jsonParams.put("NonceStr", m_NonceStr);
			jsonParams.put("Sign", m_Sign);
	
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams.toString();
	}
}
