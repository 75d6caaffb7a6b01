package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

/**
 * A comment or reply just posted on a subject: its id and time.
 */
public class ResponsePostSubjectComment extends Response {
    public String m_mid = "";
    public String m_time = "";
}
