package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

/**
 * A comment's praise count after a praise or its cancel, and the user's praise status.
 */
public class ResponseSubjectReplyPraise extends Response {
    public int m_status = 0;
    public int m_likes = 0;
}
