/*
 * Request holding a version string, built on the plain Request base rather than RequestSmart.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.Request;

public class RequestHgtTable extends Request
{
	public String m_ver = "";

}
