package com.evdevan.comm.service.request;

/**
 * The update check's question: the platform or version asked about (ver) and the app's channel,
 * sent as JSON through Gson and then encrypted into RequestUpdateKey.
 */
public class RequestUpdateApp {

    public String ver;
    public String channel;

    public RequestUpdateApp(String ver, String channel) {
        this.ver = ver;
        this.channel = channel;
    }
}
