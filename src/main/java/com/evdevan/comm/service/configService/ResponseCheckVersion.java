/*
 * Version check result with the latest version, its date, the tip text, the download URL and the
 * force-update flag, all strings that default to empty.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.response.Response;

public class ResponseCheckVersion extends Response
{
	public String m_ver = "";//最新的app版本
	public String m_date = "";//最新的app版本发布日期
	public String m_tip = "";//提示内容
	public String m_url = "";//下载地址
	public String m_force = "";//是否强制更新
}
