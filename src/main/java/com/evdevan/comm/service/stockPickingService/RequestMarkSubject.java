/*
 * Request body for keeping or dropping a favourite; toParams2 writes uid and serialno into the
 * inherited jsonParams.
 */
package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * Keeps (m_operType 1) or drops (0) a subject among the user's favourites.
 */
public class RequestMarkSubject extends RequestSmart {
    public String m_serialno = "";
    public int m_operType = 1;

    /**
     * Adds to jsonParams and returns its text; a JSON error is printed, and the text holds
     * whatever keys were already put.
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
