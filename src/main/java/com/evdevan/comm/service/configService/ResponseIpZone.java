/*
 * Result carrying the country or region ID for the queried IP, empty by default.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.response.Response;

public class ResponseIpZone extends Response
{
	public String m_contryId = "";// 国家/地区ID
}
