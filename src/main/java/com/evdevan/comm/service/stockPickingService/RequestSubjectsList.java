package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * A page of subjects of the given types ("classic", "recommend", or both joined by "|").
 */
public class RequestSubjectsList extends RequestSmart {
    public String m_type = "";
    public int pageindex = 1;
    public int pagesize = 20;

    /**
     * The body of the subject list: uid and type, with the paging keys that toParamsHome added.
     */
    public String toParams2() {
        try {
            jsonParams.put("uid", m_userId);
            jsonParams.put("type", m_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }

    /**
     * Adds the page to the body (the "more" screens page through a type).
     */
    public String toParamsHome() {
        try {
            jsonParams.put("pageindex", pageindex);
            jsonParams.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
