/*
 * Builds disclaimer request parameters by writing m_type under the "type" key of the inherited
 * JSON object and returning its text.
 */
package com.evdevan.comm.service.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestDisclaimer extends RequestSmart {

    public String m_type;

    @Override
    public String toParams() {

        // With org.json a null m_type removes the key; on JSONException the string is still
        // returned, without the key.
        try {
            jsonParams.put("type", m_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParams.toString();
    }
}
