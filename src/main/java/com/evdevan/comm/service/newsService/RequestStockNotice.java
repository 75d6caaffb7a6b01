/*
 * Holds a stock code and a notice id.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestStockNotice extends RequestSmart {
	public String m_code = "";
	public String m_nid = "";
}
