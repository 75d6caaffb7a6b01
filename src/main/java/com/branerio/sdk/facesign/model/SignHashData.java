/*
 * Signature result for one hash. Only the signature and summary have getters.
 */
package com.branerio.sdk.facesign.model;

/**
 * 一个 hash 的签名结果：id、签名值及原始摘要
 */
public class SignHashData {

    private String id;
    private String signature;
    private String summary;

    /**
     * Leaves summary null when no original digest is kept.
     */
    public SignHashData(String id, String signature) {
        this(id, signature, null);
    }

    public SignHashData(String id, String signature, String summary) {
        this.id = id;
        this.signature = signature;
        this.summary = summary;
    }

    public String getSignature() {
        return signature;
    }

    public String getSummary() {
        return summary;
    }
}
