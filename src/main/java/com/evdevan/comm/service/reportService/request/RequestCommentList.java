package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A page of the comments on one stock, after the comment m_mid ("" for the newest). The fields go
 * into the POST body (toParams).
 */
public class RequestCommentList extends RequestSmart {

    public String m_code = "";
    public String m_mid = "";

    @Override
    public String toParams() {
        try {
            jsonParams.put("code", m_code);
            jsonParams.put("mid", m_mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
