package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * The stocks of a label, a page at a time.
 */
public class RequestTag extends RequestSmart {
    public String m_serialno = "";
    public int m_pageindex = 1;

    public String toParams2() {
        try {
            jsonParams.put("serialno", m_serialno);
            jsonParams.put("pageindex", m_pageindex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
