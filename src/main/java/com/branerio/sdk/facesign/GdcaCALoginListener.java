/*
 * Success delivers the CaTaskData.SignInfo; failure delivers a code and a message.
 */
package com.branerio.sdk.facesign;

import com.branerio.sdk.facesign.model.CaTaskData;

/**
 * 企业证书登录回调
 */
public interface GdcaCALoginListener {

    void onResultSuccess(CaTaskData.SignInfo signInfo);

    void onResultError(int code, String msg);
}
