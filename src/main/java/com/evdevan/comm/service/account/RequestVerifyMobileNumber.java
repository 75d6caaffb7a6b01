/*
 * Collects a phone number, verify code, action, verify switch, key code and captcha. It serialises
 * them into the inherited jsonParams through one of two methods, and each returns
 * jsonParams.toString() itself.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.utils.PesudoID;

import org.json.JSONException;

public class RequestVerifyMobileNumber extends Request {
    public String m_mobileNumber = "";
    public String m_verifyCode = "";
    public String m_action = "";
    /**
     * Computed once, when the object is constructed, from the PesudoID singleton, so every call on
     * the same instance sends the same value.
     */
    public String keycode = PesudoID.getInstace().getPesudoUniqueID();
    public String captchecode = "";
    public boolean m_isVerify = true;

    /**
     * Writes all six keys; m_isVerify goes in as a JSON boolean, not a string.
     */
    public String toParams() {
        try {
            jsonParams.put("phoneNumber", m_mobileNumber);
            jsonParams.put("verifyCode", m_verifyCode);
            jsonParams.put("action",m_action);
            jsonParams.put("isVerify", m_isVerify);
            jsonParams.put("keycode", keycode);
            jsonParams.put("captchecode",captchecode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
    /**
     * Puts the same keys as toParams except keycode. It only adds or overwrites, so a keycode
     * already placed in jsonParams by an earlier toParams call is still there.
     */
    public String toParams2() {
        try {
            jsonParams.put("phoneNumber", m_mobileNumber);
            jsonParams.put("verifyCode", m_verifyCode);
            jsonParams.put("action",m_action);
            jsonParams.put("isVerify", m_isVerify);
            jsonParams.put("captchecode",captchecode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }

}
