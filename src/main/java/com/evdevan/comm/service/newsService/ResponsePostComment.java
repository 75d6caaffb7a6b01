package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

/**
 * A comment just posted on a news item: its id (m_cid) and time.
 */
public class ResponsePostComment extends Response {
    public String m_cid = "";
    public String m_time = "";
}
