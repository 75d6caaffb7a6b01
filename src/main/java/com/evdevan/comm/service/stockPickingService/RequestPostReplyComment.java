package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A reply (m_dstr) on the subject m_code to the comment mid2 of the user uid2, unm2.
 */
public class RequestPostReplyComment extends RequestSmart {
    public String m_code = "";
    public String m_dstr = "";
    public String m_mid2 = "";
    public String m_uid2 = "";
    public String m_unm2 = "";

    public String toParams2() {
        try {
            jsonParams.put("uid", m_userId);
            jsonParams.put("code", m_code);
            jsonParams.put("dstr", m_dstr);
            jsonParams.put("mid2", m_mid2);
            jsonParams.put("uid2", m_uid2);
            jsonParams.put("unm2", m_unm2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
