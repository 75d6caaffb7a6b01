/*
 * Callback for identity comparison: a result string on success, or an error code and message.
 */
package com.branerio.sdk.facesign.identity;

/**
 * 人证比对回调
 */
public interface GdcaIdentityCompareListener {

    void onIdentityCompareSuccess(String verifyResult);

    void onIdentityCompareError(int code, String msg);
}
