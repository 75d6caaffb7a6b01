/*
 * Request carrying the IP address whose region is looked up.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestIpZone extends RequestSmart
{
	public String m_ip = "";
}
