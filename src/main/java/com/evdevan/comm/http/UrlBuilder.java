package com.evdevan.comm.http;

import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.RequestSmart;

import java.util.ArrayList;

/**
 * Builds host + path + "?" + name=value pairs joined by "&", in the order they were appended, as
 * Broker_UrlBuilder does for the brokers' requests. A Request adds its common fields; a
 * RequestSmart adds its uid first.
 */
public class UrlBuilder {

    public static class UrlParams {
        public String name;
        public String value;

        public UrlParams(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private String host;
    private String path;
    private ArrayList<UrlParams> mParams = new ArrayList<UrlParams>();

    public UrlBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public UrlBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public UrlBuilder append(String name, Object value) {
        mParams.add(new UrlParams(name, String.valueOf(value)));
        return this;
    }

    public UrlBuilder append(Request request) {
        return append(request, true);
    }

    /** The common fields without the session, for hosts that take it another way. */
    public UrlBuilder appendNoSession(Request request) {
        return append(request, false);
    }

    private UrlBuilder append(Request request, boolean withSession) {
        if (request instanceof RequestSmart) {
            append("uid", ((RequestSmart) request).m_userId);
        }
        if (withSession) {
            append("session", request.m_session);
        }
        append("org", request.m_org);
        append("version", request.m_version);
        append("network", request.m_network);
        append("ver", request.m_ver);
        append("lang", request.m_lang);
        return this;
    }

    public String build() {
        StringBuilder url = new StringBuilder();
        url.append(host);
        url.append(path);
        for (int i = 0; i < mParams.size(); i++) {
            UrlParams up = mParams.get(i);
            url.append(i == 0 ? "?" : "&").append(up.name).append("=").append(up.value);
        }
        return url.toString();
    }
}
