/*
 * Read-only holder of two strings, with getters only and no setters or checks.
 */
package com.branerio.sdk.facesign.model;

/**
 * SM2 协同签名第二步服务端结果
 */
public class Sm2B2Data {

    private String s1;
    private String s2;

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }
}
