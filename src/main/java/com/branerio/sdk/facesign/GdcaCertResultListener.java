/*
 * Success delivers the GdcaCertModel; failure delivers a code and a message.
 */
package com.branerio.sdk.facesign;

import com.branerio.sdk.facesign.model.GdcaCertModel;

/**
 * 查询证书回调
 */
public interface GdcaCertResultListener {

    void onResultSuccess(GdcaCertModel cert);

    void onResultError(int code, String msg);
}
