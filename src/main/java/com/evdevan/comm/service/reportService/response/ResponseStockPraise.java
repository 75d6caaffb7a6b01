package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.response.Response;

/**
 * A stock's praise count (likes) and whether the user has praised it (status).
 */
public class ResponseStockPraise extends Response {
    public int m_status = 0;
    public int m_likes = 0;
}
