/*
 * Request body for a new comment; toParams2 puts uid, the subject code and the comment text into
 * jsonParams.
 */
package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A comment (m_dstr) on the subject m_code.
 */
public class RequestPostSubjectComment extends RequestSmart {
    public String m_code = "";
    public String m_dstr = "";

    /**
     * Puts keys into the inherited jsonParams, so keys already there stay; an error is only
     * printed, and the text is still returned.
     */
    public String toParams2() {
        try {
            jsonParams.put("uid", m_userId);
            jsonParams.put("code", m_code);
            jsonParams.put("dstr", m_dstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
