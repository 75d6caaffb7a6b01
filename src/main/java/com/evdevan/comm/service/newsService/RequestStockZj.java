package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

/**
 * A stock's money flow; the code goes into the URL.
 */
public class RequestStockZj extends RequestSmart {
	public String m_code = "";
}
