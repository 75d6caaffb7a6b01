/*
 * Speed test request naming the server type, mainsvr by default, on the plain Request base.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.Request;

public class RequestTestServerSpeed extends Request
{
	public String m_serverType = "mainsvr";

}
