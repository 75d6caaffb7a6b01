/*
 * Paging request for the account-opening brokerage list, starting at page 1 with 20 entries per
 * page. m_mode defaults to empty.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestOpenAccountBrokeragesList extends RequestSmart
{
	public String m_martket = "";
	public String m_mode = "";
	public int m_page = 1;
	public int m_pageNumber = 20;
}
