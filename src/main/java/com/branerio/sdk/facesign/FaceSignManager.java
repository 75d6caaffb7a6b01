/*
 * Resets the certificate PIN after a face check. startFaceVerify runs FaceCheckManager's check,
 * and only its onSuccess leads on to resetPin, which calls PinManager. Errors, failures and
 * cancels go straight to the GdcaResultListener as ErrorCode values. One shared instance comes
 * from getInstance.
 */
package com.branerio.sdk.facesign;

import android.content.Context;

import com.branerio.sdk.facesign.easywebank.FaceCheckManager;
import com.branerio.sdk.facesign.helper.LoadingDialog2;
import com.branerio.sdk.facesign.model.PersonAuthInfo;
import com.branerio.sdk.facesign.pin.PinManager;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

/**
 * 活体人脸认证管理器
 * 单例，线程安全。
 *
 */
public class FaceSignManager {

    /**
     * 人脸识别单例
     */
    private static volatile FaceSignManager instance;

    /**
     * 单例，线程安全
     *
     * @return 单例对象
     */
    public static FaceSignManager getInstance() {
        //先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            //同步块，线程安全的创建实例
            synchronized (FaceSignManager.class) {
                //再次检查实例是否存在，如果不存在才真正的创建实例
                if (instance == null) {
                    // Double-checked locking; the volatile field makes the second null check see
                    // an instance that is fully built.
                    instance = new FaceSignManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开启人脸认证 刷面重置证书PIN码
     *
     * @param context       activity
     * @param personAuthInfo 个人信息,人脸唯一参数
     * @param pin            证书PIN码
     * @param listener      请求结果监听
     */
    public void startFaceVerify(final Context context, final PersonAuthInfo personAuthInfo, final String pin, final GdcaResultListener listener) {
        // A null personAuthInfo does not throw; empty name and ID strings go to the check instead.
        String name = personAuthInfo != null ? personAuthInfo.getPersonName() : "";
        String idNum = personAuthInfo != null ? personAuthInfo.getIdNo() : "";
        FaceCheckManager.getInstance().doVerify(context, name, idNum, "0", FaceVerifyStatus.Mode.ADVANCED, new FaceCheckManager.CheckListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    // Both the error and failure paths report code 30004 but keep the checker's
                    // own message.
                    listener.onResultError(ErrorCode.WEBANK_ERROR.getErrorCode(), msg);
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (listener != null) {
                    listener.onResultError(ErrorCode.WEBANK_ERROR.getErrorCode(), msg);
                }
            }

            @Override
            public void onCancel(int requestCode, String msg) {
                if (listener != null) {
                    // The checker's requestCode and msg are dropped; callers always see 10003 with
                    // its fixed message.
                    listener.onResultError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                }
            }

            @Override
            public void onSuccess(String msg) {
                // The pin argument becomes oldPin for PinManager, so a reset happens only after a
                // successful face check.
                resetPin(context, pin, listener);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 重置PIN码
     */
    private void resetPin(final Context context, String oldPin, final GdcaResultListener listener) {
       PinManager.getInstance().resetPin(context, oldPin, new PinManager.PinResultCallback() {
            @Override
            public void onResult(int code, int action, String result) {
                // Code 1 means success; the loading dialog is dismissed on both branches before
                // the listener is told.
                if (code == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    if(listener!=null){
                        listener.onResultSuccess("重置Pin码成功");
                    }
                }else {
                    LoadingDialog2.getInstance().dismiss();
                    if(listener!=null){
                        // PinManager's own code and result text are passed through unchanged.
                        listener.onResultError(code,result);
                    }
                }
            }
        });
    }
}
