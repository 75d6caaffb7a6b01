/*
 * Carries feedback text and its type, which defaults to log.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestFeedback extends RequestSmart
{
	public String m_text = "";
	public String m_type = "log";

	/**
	 * Adds text and type to the shared jsonParams, then lets the parent's toParams produce the
	 * returned string.
	 */
	public String toParams()
	{
		try
		{
			jsonParams.put("text", m_text);
			jsonParams.put("type", m_type);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return super.toParams();
	}
}
