package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A vote, bullish or bearish, on one stock. The fields go into the POST body (toParams).
 */
public class RequestBullishBearish extends RequestSmart {

    public String m_code = "";
    public String m_cnm = "";
    public String m_nominal = "";

    @Override
    public String toParams() {
        try {
            jsonParams.put("code", m_code);
            jsonParams.put("cnm", m_cnm);
            jsonParams.put("nominal", m_nominal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
