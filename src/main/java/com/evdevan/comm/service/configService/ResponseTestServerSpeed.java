/*
 * Speed test result whose load field, m_fuZai, is package-private.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.response.Response;

public class ResponseTestServerSpeed extends Response
{
	double m_fuZai = 0.0;// 服务器负载

}
