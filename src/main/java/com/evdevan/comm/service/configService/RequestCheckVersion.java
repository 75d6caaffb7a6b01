/*
 * Holds app and system details for a version check and serializes them as one flat JSON object.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestCheckVersion extends RequestSmart
{
	public String m_appName = "";
	public String m_appVer = "";
	public String m_devType = "";
	public String m_sysType = "";
	public String m_sysVer = "";
	public String m_org = "";

	/**
	 * Writes all six fields under snake_case keys, sending unset fields as empty strings. It
	 * returns jsonParams' text directly rather than going through the parent's toParams.
	 */
	public String toParams()
	{
		try
		{
			jsonParams.put("app_name", m_appName);
			jsonParams.put("app_ver", m_appVer);
			jsonParams.put("dev_type", m_devType);
			jsonParams.put("org", m_org);
			jsonParams.put("sys_type", m_sysType);
			jsonParams.put("sys_ver", m_sysVer);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonParams.toString();
	}
}
