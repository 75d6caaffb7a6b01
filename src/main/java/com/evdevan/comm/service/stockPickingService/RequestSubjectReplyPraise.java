package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * Praises a comment of a subject (operaType 0) or takes the praise back (1).
 */
public class RequestSubjectReplyPraise extends RequestSmart {
    public String m_code = "";
    public String m_mid = "";
    public int operaType = 0;

    public String toParams2() {
        try {
            jsonParams.put("code", m_code);
            jsonParams.put("mid", m_mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
