package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A page of the warrants or CBBCs derived from one stock. The fields go into the POST body (toParams).
 */
public class RequestItemDeriveSortInfo extends RequestSmart {

    public String m_code = "";
    public String m_type = "";
    public String m_para = "";
    public int m_asc = 0;
    public int m_start = 0;
    public int m_top = 20;

    @Override
    public String toParams() {
        try {
            jsonParams.put("code", m_code);
            jsonParams.put("type", m_type);
            jsonParams.put("para", m_para);
            jsonParams.put("asc", m_asc);
            jsonParams.put("start", m_start);
            jsonParams.put("top", m_top);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
