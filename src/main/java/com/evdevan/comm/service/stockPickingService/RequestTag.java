/*
 * Request body for a label's stocks; toParams2 sends uid, serialno and the page number, which
 * starts at page 1.
 */
package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A page of the stocks under a label.
 */
public class RequestTag extends RequestSmart {
    public String m_serialno = "";
    public int m_pageindex = 1;

    /**
     * Page numbers are sent as an int; move to the next page by raising m_pageindex before calling
     * again.
     */
    public String toParams2() {
        try {
            jsonParams.put("uid", m_userId);
            jsonParams.put("serialno", m_serialno);
            jsonParams.put("pageindex", m_pageindex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
