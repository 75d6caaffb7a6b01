/*
 * Server reply holding a code, a content string and a message.
 */
package com.branerio.sdk.facesign.model;

/**
 * 服务端应答：code 为 0 表示成功
 */
public class ResponseContent {

    private int code;
    private String content;
    private String message;

    /**
     * A new object's code is 0, so one that was never filled also reports success.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
