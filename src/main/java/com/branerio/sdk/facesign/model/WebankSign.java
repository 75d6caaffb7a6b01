/*
 * Getter-only holder of seven strings for the face-login signature: app id, version, nonce, user
 * id, the signature and two uuids, each returned exactly as stored.
 */
package com.branerio.sdk.facesign.model;

/**
 * 刷脸登录签名参数
 */
public class WebankSign {

    private String appId;
    private String version;
    private String nonceStr;
    private String userId;
    private String sign;
    private String vdUuid;
    private String uuid;

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public String getVdUuid() {
        return vdUuid;
    }

    public String getUuid() {
        return uuid;
    }
}
