package com.evdevan.comm.service.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * The update check's answer: data is the AES ciphertext of the version information.
 */
public class ResponseUpdateKey extends BaseResponseBean {
    private String data;

    public String getData() {
        return data;
    }
}
