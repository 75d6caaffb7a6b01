package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * Subjects of a type ("classic", "recommend", or both as "classic|recommend"), a page at a time.
 */
public class RequestSubjectsList extends RequestSmart {
    public String m_type = "";
    public int pageindex = 1;
    public int pagesize = 20;

    public String toParams2() {
        try {
            jsonParams.put("type", m_type);
            jsonParams.put("pageindex", pageindex);
            jsonParams.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }

    /** The home page's list: the type alone, the server's first page. */
    public String toParamsHome() {
        try {
            jsonParams.put("type", m_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
