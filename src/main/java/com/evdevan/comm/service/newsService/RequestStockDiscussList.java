/*
 * Paged discussion request for one stock item code.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestStockDiscussList extends RequestSmart {
	public String m_itemcode = "";
	public int m_page = 1;
	public int m_pageNumber = 20;
}
