package com.evdevan.comm.service.request;

/**
 * A body naming one user, sent as JSON through Gson (the field name is the key).
 */
public class RequestUserId {

    public String uid;

    public RequestUserId(String uid) {
        this.uid = uid;
    }
}
