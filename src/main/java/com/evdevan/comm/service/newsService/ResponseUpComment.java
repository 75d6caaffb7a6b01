package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

/**
 * A comment's count of ups (顶) after one more.
 */
public class ResponseUpComment extends Response {
    public String m_cid = "";
    public int m_ups = 0;
}
