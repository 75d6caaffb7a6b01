/*
 * toParams copies the seven fields into the inherited jsonParams and returns RequestSmart's
 * result.
 */
package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * The quote of one stock with its K line. The fields go into the POST body (toParams).
 */
public class RequestReportAndKLine extends RequestSmart {

    public String m_itemcode = "";
    public String m_type = "";
    /**
     * Defaults to 1 when the caller leaves it unset; it is sent unchanged under key "min".
     */
    public int min = 1;
    public String endMin = "";
    public String m_start = "";
    public int m_count = 0;
    public int m_fq = 0;

    @Override
    public String toParams() {
        try {
            // Keys differ from field names: m_itemcode goes out as "code", m_start as "start",
            // m_count as "count" and m_fq as "fq". A JSONException skips the later keys, and
            // super.toParams() still runs.
            jsonParams.put("code", m_itemcode);
            jsonParams.put("type", m_type);
            jsonParams.put("min", min);
            jsonParams.put("endMin", endMin);
            jsonParams.put("start", m_start);
            jsonParams.put("count", m_count);
            jsonParams.put("fq", m_fq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
