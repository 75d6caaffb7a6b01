/*
 * Request to apply to a broker, sending a company string and a numeric type.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestSign extends RequestSmart {

    public String company = "";
    public int type = 0;

    /**
     * type is put as a JSON number and company as a string. The method returns jsonParams' text,
     * not the parent's toParams.
     */
    public String toParams() {
        try {
			jsonParams.put("type", type);
			jsonParams.put("company", company);
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
