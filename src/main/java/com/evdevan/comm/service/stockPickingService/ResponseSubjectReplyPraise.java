package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

/**
 * A comment's praise count and whether the user now praises it.
 */
public class ResponseSubjectReplyPraise extends Response {
    private static final long serialVersionUID = 1L;

    public int m_likes;
    public int m_status;
}
