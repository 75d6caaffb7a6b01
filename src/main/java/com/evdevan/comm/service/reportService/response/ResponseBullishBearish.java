package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.response.Response;

/**
 * The bullish and bearish votes on one stock, their total, and the user's own vote (status).
 */
public class ResponseBullishBearish extends Response {
    public String m_code = "";
    public int m_bullish = 0;
    public int m_bearish = 0;
    public int m_total = 0;
    public int m_status = 0;
}
