/*
 * Request body for a single subject; toParams2 puts uid and serialno into the inherited
 * jsonParams.
 */
package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * One subject in full.
 */
public class RequestSubject extends RequestSmart {
    public String m_serialno = "";

    /**
     * On a JSON error it prints the trace and returns the keys put so far.
     */
    public String toParams2() {
        try {
            jsonParams.put("uid", m_userId);
            jsonParams.put("serialno", m_serialno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
