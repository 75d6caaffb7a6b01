/*
 * Pairs a certificate uuid with the hash its key signs.
 */
package com.branerio.sdk.facesign.model;

/**
 * 协议摘要：用证书 uuid 的密钥对 signHash 签名
 */
public class ProtocolSignHash {

    private String uuid;
    private String signHash;

    public String getUuid() {
        return uuid;
    }

    public String getSignHash() {
        return signHash;
    }
}
