package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * Adds a subject to the favourites (m_operType 1) or takes it out (0).
 */
public class RequestMarkSubject extends RequestSmart {
    public String m_serialno = "";
    public int m_operType = 1;

    public String toParams2() {
        try {
            jsonParams.put("serialno", m_serialno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
