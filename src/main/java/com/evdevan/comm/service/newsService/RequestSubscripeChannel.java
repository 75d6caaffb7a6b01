package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * Subscribes a channel (m_ischn 1) or a tag (2), named by m_key. Sends uid, ischn and key.
 */
public class RequestSubscripeChannel extends RequestSmart {
	public int m_ischn = 1;
	public String m_key = "";

	public String toParams2() {
		try {
			jsonParams.put("uid", m_userId);
			jsonParams.put("ischn", m_ischn);
			jsonParams.put("key", m_key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams.toString();
	}
}
