package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * The quotes of a list of stocks. The fields go into the POST body (toParams).
 */
public class RequestStocksInfo extends RequestSmart {

    public java.util.Vector<String> m_items = new java.util.Vector<String>();
    public String m_matchno = "";

    @Override
    public String toParams() {
        try {
            jsonParams.put("items", new org.json.JSONArray(m_items));
            jsonParams.put("matchno", m_matchno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
