package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

/**
 * The time and id of a comment just posted.
 */
public class ResponsePostSubjectComment extends Response {
    private static final long serialVersionUID = 1L;

    public String m_time = "";
    public String m_mid = "";
}
