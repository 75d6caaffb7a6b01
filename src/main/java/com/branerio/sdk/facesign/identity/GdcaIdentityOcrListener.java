/*
 * Callback for ID card recognition: filled IdentityInfo on success, or an error code and message.
 */
package com.branerio.sdk.facesign.identity;

import com.branerio.sdk.facesign.model.IdentityInfo;

/**
 * 身份证识别回调
 */
public interface GdcaIdentityOcrListener {

    void onIdentityOcrSuccess(IdentityInfo identityInfo);

    void onIdentityOcrError(int code, String msg);
}
