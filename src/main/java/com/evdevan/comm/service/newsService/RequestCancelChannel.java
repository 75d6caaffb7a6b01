/*
 * Request to cancel one channel for the current user.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestCancelChannel extends RequestSmart {
public String m_cid = "";
/**
 * Writes "uid" and "cid" into the inherited jsonParams and returns its full text. On a
 * JSONException the trace is printed and the string is still returned.
 */
public String toParams2() {
	try {
		jsonParams.put("uid", m_userId);
		jsonParams.put("cid", m_cid);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return jsonParams.toString();
}
}
