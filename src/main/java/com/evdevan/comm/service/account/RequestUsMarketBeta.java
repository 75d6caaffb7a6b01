/*
 * Builds a JSON parameter string from a package code and an int time, which defaults to 0.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestUsMarketBeta extends RequestSmart {
    public String m_packageCode = "";
    public int m_time;


    @Override
    public String toParams() {
        try {
            jsonParams.put("packagecode", m_packageCode);
            jsonParams.put("time",m_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns jsonParams directly rather than going through super.toParams. A JSONException is
        // only printed, so the string holds whatever keys were put before the failure.
        return jsonParams.toString();
    }
}
