package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

import java.io.Serializable;

/**
 * A page of a block ranking, or of the stocks of one block. The fields go into the POST body (toParams).
 * Screens hand it on in an Intent: only its own fields travel, the session and user are set again.
 */
public class RequestBlockSortInfo extends RequestSmart implements Serializable {

    public int m_blockType = 0;
    public String m_market = "";
    public String m_group = "";
    public String m_code = "";
    public String m_para = "";
    public int m_asc = 0;
    public int m_start = 0;
    public int m_top = 20;

    @Override
    public String toParams() {
        try {
            jsonParams.put("blockType", m_blockType);
            jsonParams.put("market", m_market);
            jsonParams.put("group", m_group);
            jsonParams.put("code", m_code);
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
