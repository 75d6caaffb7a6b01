/*
 * Holds the stock code for a fundamentals query.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestStockFundmental extends RequestSmart {
	public String m_code = "";
}
