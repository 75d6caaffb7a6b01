/*
 * Agreement record: its id and the URL of its content.
 */
package com.branerio.sdk.facesign.model;

/**
 * 免 PIN 签署协议
 */
public class Protocol {

    private long id;
    private String contentUrl;

    public long getId() {
        return id;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
