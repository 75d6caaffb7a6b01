/*
 * Request for the broker merge call, which sends token, trade and orgcode.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestMerge extends RequestSmart {

    public String token = "";
    public String trade = "";
    public String orgcode = "";

    /**
     * Puts the three fields into jsonParams, as empty strings when unset, then returns the
     * parent's toParams result.
     */
    public String toParams() {
        try {
        	jsonParams.put("token", token);
        	jsonParams.put("trade", trade);
        	jsonParams.put("orgcode", orgcode);
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        return super.toParams();
    }
}
