/*
 * Holds a login task's signing details: record id, the hash to sign and the certificate uuid.
 * There are getters only, so the fields keep their defaults (null, 0) unless filled reflectively,
 * as Gson does.
 */
package com.branerio.sdk.facesign.model;

/**
 * 企业证书登录任务
 */
public class CaTaskData {

    private SignInfo signInfo;

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public static class SignInfo {

        private long id;
        private String signHash;
        private String signCertUuid;

        public long getId() {
            return id;
        }

        public String getSignHash() {
            return signHash;
        }

        public String getSignCertUuid() {
            return signCertUuid;
        }
    }
}
