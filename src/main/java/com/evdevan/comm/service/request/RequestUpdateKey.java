package com.evdevan.comm.service.request;

/**
 * The update check's body: the AES ciphertext of a RequestUpdateApp, sent as JSON through Gson.
 */
public class RequestUpdateKey {

    public String key;

    public RequestUpdateKey(String key) {
        this.key = key;
    }
}
