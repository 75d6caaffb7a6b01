package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

/**
 * A page of the news under one tag. Defaults to page 1, 20 per page, summary length 30.
 */
public class RequstLabelNews extends RequestSmart {
	public String m_tid = "";
	public int m_page = 1;
	public int m_pageNumber = 20;
	public int m_sumlen = 30;
}
