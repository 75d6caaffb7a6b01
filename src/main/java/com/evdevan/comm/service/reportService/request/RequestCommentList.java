package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * The comments on one stock. The fields go into the POST body (toParams).
 */
public class RequestCommentList extends RequestSmart {

    public String m_code = "";

    @Override
    public String toParams() {
        try {
            jsonParams.put("code", m_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
