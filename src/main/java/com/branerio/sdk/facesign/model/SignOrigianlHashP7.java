/*
 * Write-only request item: a hash and its sequence number, set through setters.
 */
package com.branerio.sdk.facesign.model;

/**
 * 待签名的原始 hash 及其序号
 */
public class SignOrigianlHashP7 {

    private String signNo;
    private String hash;

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
