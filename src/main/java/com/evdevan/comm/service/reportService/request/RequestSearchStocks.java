package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A search of stocks by code, name or letters. The fields go into the POST body (toParams).
 */
public class RequestSearchStocks extends RequestSmart {

    public String m_key = "";
    public String m_markets = "";
    public int m_size = 30;
    public String m_matchNo = "";

    @Override
    public String toParams() {
        try {
            jsonParams.put("key", m_key);
            jsonParams.put("markets", m_markets);
            jsonParams.put("size", m_size);
            jsonParams.put("matchno", m_matchNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
