/*
 * Result holding a data version and two string lists, one for each trading link, both empty until
 * filled.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseHgtTable extends Response
{
	public String m_ver = "";// 数据的版本号
	public Vector<String> m_hgt = new Vector<String>();// 沪港通
	public Vector<String> m_ggt = new Vector<String>();// 港股通
}
