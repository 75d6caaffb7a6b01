/*
 * Request fields for the paged brokerage list, defaulting to page 1, 50 entries per page and mode
 * android.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestBrokeragesList extends RequestSmart
{
	public String m_type = "";
	public String m_martket = "";
	public String m_mode = "android";
	public int m_page = 1;
	public int m_pageNumber = 50;
}
