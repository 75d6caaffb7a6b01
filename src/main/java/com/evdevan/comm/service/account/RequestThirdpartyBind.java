/*
 * Holds the fields for binding a third-party login to an account. toParams copies them into the
 * inherited jsonParams and then returns whatever the parent RequestSmart.toParams builds from that
 * object.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

public class RequestThirdpartyBind extends RequestSmart {
    public int m_thirdPartyType = 4;
    public String m_3login = "";
    public String m_thirdPartyUserID = "";
    public String m_access_token = "";
    public String m_unionid = "";
    public String m_packageName = "";

    @Override
    public String toParams() {
        try {
            // The _3rd_type key takes the string m_3login; this method never writes the int
            // m_thirdPartyType.
            jsonParams.put("_3rd_type", m_3login);
            jsonParams.put("_3rd_uid", m_thirdPartyUserID);
            jsonParams.put("_3rd_token", m_access_token);
            jsonParams.put("packageName", m_packageName);
            jsonParams.put("unionid", m_unionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
