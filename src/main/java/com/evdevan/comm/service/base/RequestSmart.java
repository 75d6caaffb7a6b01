/*
 * Adds a user id to the base request. toParams writes it into the inherited jsonParams as uid,
 * replacing any earlier uid, and returns the whole object as JSON text.
 */
package com.evdevan.comm.service.base;

import org.json.JSONException;

/**
 * 智能请求类 ，只有uid不确定
 *
 */
public class RequestSmart extends Request{

    public String m_userId = "";

    public String toParams() {
        try {
            jsonParams.put("uid", m_userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }

}
