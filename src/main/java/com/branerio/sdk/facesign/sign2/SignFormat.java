/*
 * Lists the three signature formats: normal, p7 and qs.
 */
package com.branerio.sdk.facesign.sign2;

/**
 * 签名格式
 */

public enum SignFormat {
    normal,
    p7,
    qs
}
