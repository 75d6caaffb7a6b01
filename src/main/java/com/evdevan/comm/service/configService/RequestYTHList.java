/*
 * Paged list request whose fields are all strings, so page and num are sent as "1" and "50" rather
 * than as JSON numbers.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestYTHList extends RequestSmart {

    public String market = "A";
    public String mode = "android";
    public String page = "1";
    public String num = "50";

    /**
     * Writes the four fields and returns jsonParams' text directly.
     */
    public String toParams() {
        try {
            jsonParams.put("market", market);
            jsonParams.put("mode", mode);
            jsonParams.put("page", page);
            jsonParams.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
