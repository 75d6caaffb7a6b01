/*
 * Builds the parameters for submitting a user's guess. toParams writes the guess value, stock id,
 * data type, reason id and the inherited session, language, network, version and org fields into
 * jsonParams, then returns the superclass's rendering.
 */
package com.velverio.market.module.guesschange.domain;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class PostUserGuessRequest extends RequestSmart {
	
	public String m_guessNum;
	public String m_stockId;
	public int m_dataType;
	
	public String m_reasonId;
	
	@Override
	public String toParams() {
		try {
			jsonParams.put("guessNum", m_guessNum);
			jsonParams.put("stockId", m_stockId);
			jsonParams.put("dataType", m_dataType);
			jsonParams.put("session", m_session);
			jsonParams.put("lang", m_lang);
			jsonParams.put("network", m_network);
			jsonParams.put("version", m_version);
			jsonParams.put("org", m_org);
			jsonParams.put("reasonId", m_reasonId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.toParams();
	}
}
