/*
 * Login parameters that send type, uid, token, quotation and key under plain keys, unlike the
 * _3rd_ prefixed keys of RequestBrokerAdminLogin.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

import org.json.JSONException;

public class RequestBrokerCMSLogin  extends Request {

    public String m_3Type="";
    public String m_userId="";
    public String m_token="";
    public String quotation = "";
    public String key = "";

    public RequestBrokerCMSLogin() {
        super();
    }
    /**
     * The fields default to empty strings, so each key is written unless a field is set to null.
     */
    public String toParams() {
        try {
            jsonParams.put("type", m_3Type);
            jsonParams.put("uid", m_userId);
            jsonParams.put("token", m_token);
            jsonParams.put("quotation", quotation);
            jsonParams.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
