package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * The quote of one stock with its day line. The fields go into the POST body (toParams).
 */
public class RequestReportAndOL extends RequestSmart {

    public String m_itemcode = "";

    @Override
    public String toParams() {
        try {
            jsonParams.put("code", m_itemcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
