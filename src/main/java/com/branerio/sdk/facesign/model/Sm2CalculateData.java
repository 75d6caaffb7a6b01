/*
 * Getter-only holder of a sign number and a list of SignFileHash entries, each pairing a hash with
 * two more strings.
 */
package com.branerio.sdk.facesign.model;

import java.util.List;

/**
 * SM2 协同签名第一步服务端结果
 */
public class Sm2CalculateData {

    private String signNo;
    private List<SignFileHash> signFileHashes;

    public String getSignNo() {
        return signNo;
    }

    /**
     * Returns the stored list itself, not a copy, or null if none was set.
     */
    public List<SignFileHash> getSignFileHashes() {
        return signFileHashes;
    }

    /**
     * One hash entry; the three getters return their strings exactly as stored.
     */
    public static class SignFileHash {

        private String signHash;
        private String r1;
        private String r2;

        public String getSignHash() {
            return signHash;
        }

        public String getR1() {
            return r1;
        }

        public String getR2() {
            return r2;
        }
    }
}
