/*
 * Base fields for API requests, plus a JSON object that subclasses' toParams fill and serialize.
 */
package com.fennoto.basebrokers.request;

import org.json.JSONObject;

public class Broker_Request {
    public JSONObject jsonParams = new JSONObject();

    public String m_session = "";

    public String m_lang = "chs";

    public String m_network = "";

    public String m_version = "1.0";

    public String m_org = "org_jyb";

    public String m_ver = "3.1.1";
}
