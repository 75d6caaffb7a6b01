package com.fennoto.basebrokers.http;

import com.fennoto.basebrokers.request.Broker_Request;
import com.fennoto.basebrokers.request.Broker_RequestSmart;

import java.util.ArrayList;

public class Broker_UrlBuilder {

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

    public Broker_UrlBuilder() {

    }

    public Broker_UrlBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public Broker_UrlBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public Broker_UrlBuilder append(String name, String value) {
        mParams.add(new UrlParams(name, value));
        return this;
    }

    /**
     * Adds uid first, then the same six fields as the Broker_Request overload, in that order.
     */
    public Broker_UrlBuilder append(Broker_RequestSmart request) {
        append("uid", request.m_userId);
        append("session", request.m_session);
        append("org", request.m_org);
        append("version", request.m_version);
        append("network", request.m_network);
        append("ver", request.m_ver);
        append("lang", request.m_lang);
        return this;
    }

    public Broker_UrlBuilder append(Broker_Request request) {
        append("session", request.m_session);
        append("org", request.m_org);
        append("version", request.m_version);
        append("network", request.m_network);
        append("ver", request.m_ver);
        append("lang", request.m_lang);
        return this;
    }

    public Broker_UrlBuilder append(ArrayList<UrlParams> mUrlParams) {
        // Adds the given entries as they are; duplicates of earlier names are kept.
        mParams.addAll(mUrlParams);
        return this;
    }

    /**
     * Host and path are joined with no separator and an unset one is appended as the text "null".
     * Names and values go in as they are, with no encoding.
     */
    public String build() {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append(host);
        urlBuilder.append(path);

        // Only added when there is at least one parameter, so with none the result is just host
        // plus path.
        if (mParams.size() > 0) {
            urlBuilder.append("?");
        }

        for (int i = 0; i < mParams.size(); i++) {
            UrlParams up = mParams.get(i);
            urlBuilder.append(up.name);
            urlBuilder.append("=");
            urlBuilder.append(up.value);

            if (i < mParams.size() - 1) {
                urlBuilder.append("&");
            }
        }

        return urlBuilder.toString();
    }

}
