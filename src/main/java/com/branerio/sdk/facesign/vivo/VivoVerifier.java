/*
 * Runs an advanced-mode face check. startVerify stores unionId as the SDK voucher id, then starts
 * FaceSignManager's voucher login with the name and id card. It turns that login's callbacks into
 * a GdcaResultListener success or error. The eagerly built singleton holds no state of its own.
 */
package com.branerio.sdk.facesign.vivo;

import android.content.Context;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.signin.FaceSignManager;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

/**
 * 深度活体鉴别：以凭证号登录刷脸服务后刷脸，成功时返回订单号
 */
public class VivoVerifier {

    private static final VivoVerifier INSTANCE = new VivoVerifier();

    public static VivoVerifier getInstance() {
        return INSTANCE;
    }

    public void startVerify(Context context, String unionId, String name, String idCard, final GdcaResultListener listener) {
        // Stored in SdkManager before the login call, replacing any voucher id set earlier.
        SdkManager.setVoucherId(unionId);
        FaceSignManager.getInstance().startLoginByVoucher(context, name, idCard, "0", FaceVerifyStatus.Mode.ADVANCED,
                new FaceSignManager.SignCallback() {
                    // Start and finish events produce nothing for the listener.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors and failures both pass their own code and message to
                        // onResultError.
                        listener.onResultError(code, msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        listener.onResultError(code, msg);
                    }

                    @Override
                    public void onCancel(int code, String msg) {
                        // A cancel discards the given code and message and reports the SDK's
                        // user-cancel code instead.
                        listener.onResultError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                    }

                    @Override
                    public void onSuccess(String orderNo) {
                        listener.onResultSuccess(orderNo);
                    }
                });
    }
}
