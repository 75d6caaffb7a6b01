package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.response.Response;

/**
 * A comment just posted or replied: its id and time.
 */
public class ResponseComment extends Response {
    public String m_mid = "";
    public String m_time = "";
}
