/*
 * Signature entry whose signNo ties the P7 value back to the item sent in a request.
 */
package com.branerio.sdk.facesign.model;

/**
 * 一个 hash 的 P7 签名，signNo 为其在请求中的序号
 */
public class SignP7 {

    private String signNo;
    private String p7;

    public String getSignNo() {
        return signNo;
    }

    public String getP7() {
        return p7;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public void setP7(String p7) {
        this.p7 = p7;
    }
}
