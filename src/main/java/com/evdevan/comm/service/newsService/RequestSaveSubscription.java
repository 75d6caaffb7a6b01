/*
 * Request to save the user's locally subscribed channels.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestSaveSubscription extends RequestSmart {
public String m_channals = "";        // 用分号分隔的本地订阅频道
/**
 * The channel string is sent under the key spelled "channals", together with "uid".
 */
public String toParams2() {
	try {
		jsonParams.put("uid", m_userId);
		jsonParams.put("channals", m_channals);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return jsonParams.toString();
}
}
