/*
 * Paged notice-list request for one stock item code.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestStockNoticeList extends RequestSmart {
	public String m_itemcode = "";
	public int m_page = 1;
	public int m_pageNumber = 20;
	/**
	 * Sets the item code, page and page size together. The no-argument form keeps page 1 and size
	 * 20.
	 */
	public RequestStockNoticeList(String itemcode, int page, int pageNumber) {
		super();
		this.m_itemcode = itemcode;
		this.m_page = page;
		this.m_pageNumber = pageNumber;
	}
	public RequestStockNoticeList() {
		super();
	}
}
