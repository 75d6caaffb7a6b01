/*
 * Sends only the disclaimer type, because overriding toParams without calling super leaves uid out
 * of the JSON.
 */
package com.fennoto.basebrokers.request;

import org.json.JSONException;

public class Broker_RequestDisclaimer extends Broker_RequestSmart {

	public String m_type;

	@Override
	public String toParams() {
		try {
			jsonParams.put("type", m_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams.toString();

	}
}
