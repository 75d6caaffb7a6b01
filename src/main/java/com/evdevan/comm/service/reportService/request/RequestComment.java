package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A comment on one stock. The fields go into the POST body (toParams).
 */
public class RequestComment extends RequestSmart {

    public String m_code = "";
    public String m_dstr = "";

    @Override
    public String toParams() {
        try {
            jsonParams.put("code", m_code);
            jsonParams.put("dstr", m_dstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
