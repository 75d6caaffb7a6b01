/*
 * Paged hot-channel request that can exclude given channel ids.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestHotChannels  extends RequestSmart{
public int m_page = 1;                        // 页码
public int m_pageNumber = 20;                 // 每页记录数
public String m_filter_channels = "";         // 过滤channelid
/**
 * Stores m_pageNumber under the key "num" and also sends "uid", "page" and "filter_channels".
 * Repeated calls overwrite the same keys in jsonParams.
 */
public String toParams2() {
	try {
		jsonParams.put("uid", m_userId);
		jsonParams.put("page", m_page);
		jsonParams.put("num", m_pageNumber);
		jsonParams.put("filter_channels", m_filter_channels);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return jsonParams.toString();
}
}
