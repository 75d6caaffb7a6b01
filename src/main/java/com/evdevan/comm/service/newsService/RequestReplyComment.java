/*
 * Request to reply to an existing comment on a news item.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestReplyComment extends RequestSmart {
	public String m_code = "";//新闻id
	public String m_dstr = "";//评论内容
	public String m_mid2 = "";//被回复的ID
	public String m_uid2 = "";//被回复的uid
	public String m_unm2 = "";//被回复的用户名
	/**
	 * Sends the news id, the reply text and the target's mid2, uid2 and unm2 into jsonParams, then
	 * returns its full text.
	 */
	public String toParams2() {

		try {
			
			jsonParams.put("code", m_code);
			jsonParams.put("dstr", m_dstr);
			jsonParams.put("mid2", m_mid2);
			jsonParams.put("uid2", m_uid2);
			jsonParams.put("unm2", m_unm2);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams.toString();
	}
}
