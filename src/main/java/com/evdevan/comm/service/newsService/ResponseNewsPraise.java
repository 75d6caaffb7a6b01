package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

/**
 * A news item's praise count after a praise, and the user's praise status.
 */
public class ResponseNewsPraise extends Response {
    public int m_status = 0;
    public int m_likes = 0;
}
