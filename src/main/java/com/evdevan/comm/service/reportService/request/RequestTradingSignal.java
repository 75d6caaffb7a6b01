package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * The buy and sell signals of one stock over a span of days. The fields go into the POST body (toParams).
 */
public class RequestTradingSignal extends RequestSmart {

    public String m_code = "";
    public String m_start = "";
    public String m_end = "";

    public RequestTradingSignal(String code, String start, String end) {
        m_code = code;
        m_start = start;
        m_end = end;
    }

    @Override
    public String toParams() {
        try {
            jsonParams.put("code", m_code);
            jsonParams.put("start", m_start);
            jsonParams.put("end", m_end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
