/*
 * Adds a user id and serializes it as uid into the shared jsonParams object.
 */
package com.fennoto.basebrokers.request;

import org.json.JSONException;

public class Broker_RequestSmart extends Broker_Request {

	public String m_userId = "";

	public String toParams() {
		try {
			jsonParams.put("uid", m_userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams.toString();
	}
}
