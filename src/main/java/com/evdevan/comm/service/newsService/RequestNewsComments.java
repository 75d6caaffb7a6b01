/*
 * Paged comment request for one news id.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestNewsComments extends RequestSmart {
	public String m_nid = "";             // 新闻ID
	public int m_page = 1;                // 分页号码
	public int m_pageNumber = 20;         // 每页页数
}
