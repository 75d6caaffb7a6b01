/*
 * Request to post a comment on a news item.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestPostComment extends RequestSmart {
	public String m_nid = "";
	public String m_cstr = "";
	/**
	 * m_nid is sent under the key "code" and m_cstr under "dstr", not under their own names.
	 */
	public String toParams2() {
		try {
			jsonParams.put("code", m_nid);
			jsonParams.put("dstr", m_cstr);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams.toString();
	}
}
