/*
 * The constructor fixes the market, and callers may adjust the other public fields before sending.
 * toParams copies all seven fields into the inherited jsonParams under their short keys and then
 * returns RequestSmart's result.
 */
package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * The head page of one market. The fields go into the POST body (toParams).
 */
public class RequestMarketHeadPage extends RequestSmart {

    public String m_market = "";
    public String m_group = "";
    public String m_code = "";
    public String m_para = "";
    public int m_asc = 0;
    public int m_top = 20;
    public int m_blockType = 0;

    public RequestMarketHeadPage(String market) {
        m_market = market;
    }

    @Override
    public String toParams() {
        // If a put throws JSONException, the keys after it are skipped, yet super.toParams() still
        // runs.
        try {
            jsonParams.put("market", m_market);
            jsonParams.put("group", m_group);
            jsonParams.put("code", m_code);
            jsonParams.put("para", m_para);
            jsonParams.put("asc", m_asc);
            jsonParams.put("top", m_top);
            jsonParams.put("blockType", m_blockType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
