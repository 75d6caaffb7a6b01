/*
 * Holds the news id to fetch. It extends Request, not RequestSmart.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.Request;

public class RequestNewsContent extends Request {
public String m_nid = "";
}
