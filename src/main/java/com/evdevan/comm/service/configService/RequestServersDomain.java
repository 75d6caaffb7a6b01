/*
 * Request whose only field, m_org, goes with the server list query.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestServersDomain extends RequestSmart
{
	public String m_org = "";
}
