package com.branerio.sdk.facesign;

import com.branerio.sdk.facesign.model.SignP7;

import java.util.List;

/**
 * Hash 签名回调：每个 hash 一个 P7 签名
 */
public interface GdcaSignResultListener {

    void onResultSuccess(List<SignP7> signs);

    void onResultError(int code, String msg);
}
