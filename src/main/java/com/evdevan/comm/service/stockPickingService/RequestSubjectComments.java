package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A page of the comments on a subject, after the comment m_mid ("" for the first page).
 */
public class RequestSubjectComments extends RequestSmart {
    public String m_serialno = "";
    public String m_type = "";
    public String m_mid = "";

    public String toParams2() {
        try {
            jsonParams.put("uid", m_userId);
            jsonParams.put("serialno", m_serialno);
            jsonParams.put("type", m_type);
            jsonParams.put("mid", m_mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
