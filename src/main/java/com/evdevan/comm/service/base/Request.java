/*
 * Base request fields with their defaults, plus a JSONObject that subclasses fill and serialize
 * when they build parameters.
 */
package com.evdevan.comm.service.base;

import org.json.JSONObject;

public class Request  {

    public JSONObject jsonParams = new JSONObject();

    public String m_session = "";
    public String m_lang = "chs";
    public String m_network = "";
    public String m_version = "1.0";
    public String m_org = "org_jyb";
    public String m_ver = "4.0.0";
}
