/*
 * Kinds of operation the SDK handles, from authentication to PDF signing.
 */
package com.branerio.sdk.facesign;

public enum SignType {
    AUTH,
    PIN,
    CERT,
    SIGN,  // 签名
    MUL_SIGN,   // 多人签名
    PDF,
    CA
}
