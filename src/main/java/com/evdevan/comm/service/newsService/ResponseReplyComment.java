package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

/**
 * A reply just posted to a comment: its id (m_cid) and time.
 */
public class ResponseReplyComment extends Response {
    public String m_cid = "";
    public String m_time = "";
}
