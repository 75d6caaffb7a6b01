/*
 * Paged stock news request. m_type defaults to "full".
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestStockNewsList extends RequestSmart {
	public String m_itemcode = "";
	public String m_type = "full";
	public int m_page = 1;                        // 页码
	public int m_pageNumber = 20;                 // 每页记录数
	public int m_sumlen = 30;                     // 摘要长度
}
