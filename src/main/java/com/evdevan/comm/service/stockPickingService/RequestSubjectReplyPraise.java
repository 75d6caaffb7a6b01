package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * Praises (operaType 0) or takes back the praise of (1) the comment m_mid on the subject m_code.
 */
public class RequestSubjectReplyPraise extends RequestSmart {
    public String m_code = "";
    public String m_mid = "";
    public int operaType = 0;

    public String toParams2() {
        try {
            jsonParams.put("uid", m_userId);
            jsonParams.put("code", m_code);
            jsonParams.put("mid", m_mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
