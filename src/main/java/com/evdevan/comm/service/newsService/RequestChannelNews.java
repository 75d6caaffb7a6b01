/*
 * Channel news paging request: page 1, 20 items, summary length 30 by default.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestChannelNews extends RequestSmart {
	public String m_cid = "";
	public int m_page = 1;
	public int m_pageNumber = 20;
	public int m_sumlen = 30;
	public String m_org = "";
	public String lastid ="";
}
