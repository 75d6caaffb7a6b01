/*
 * Drives a single PIN-protected signature: a PinDialog collects the PIN, KeyFileHelper signs
 * locally with the stored key, and the signed data is posted to the server through SignRequests.
 * Control runs startPinSign, then fetchHashAndSign from the dialog's confirm, then postSign from
 * the helper's callback. Each outcome ends in one ListenerResultCallback call carrying 1 for
 * success, 10003 for cancel or 10004 for failure. The dialog is dismissed on final outcomes but
 * stays open after a failed signing while the PIN is not complete, so the user can try again. A
 * GdcaSignListener, if supplied, is told when PIN entry starts (1) and ends (2).
 */
package com.branerio.sdk.facesign.sign.pinflow;

import android.app.Dialog;
import android.content.Context;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.GdcaSignListener;
import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.SignType;
import com.branerio.sdk.facesign.api.ErrorLogApi;
import com.branerio.sdk.facesign.api.SignRequests;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.helper.LoadingDialog2;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.pin.PinDialog;
import com.branerio.sdk.facesign.pin.PinType;

import okhttp3.Call;

public class ListenerSignFlow {
    /**
     * Lazily created shared instance; volatile so the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile ListenerSignFlow instance;
    /**
     * Holds the helper from the most recent fetchHashAndSign call; each call replaces it.
     */
    private KeyFileHelper requester;

    //获取实例
    public static ListenerSignFlow getInstance() {
        if (instance == null) {
            // The lock is SignFlow's class object, the same monitor SignFlow.getInstance uses, so
            // the two singletons are created under one lock.
            synchronized (SignFlow.class) {
                if (instance == null) {
                    instance = new ListenerSignFlow();
                }
            }
        }
        return instance;
    }


    /**
     * 开启pin签名
     *
     * @param context
     * @param fileUuid
     * @param v
     * @param pathStr
     * @param showPin
     * @param showLoading
     * @param listener
     * @param callback
     */
    public void startPinSign(final Context context, final String fileUuid, final String v, final String pathStr, final String certUuid, final String signCertUuid, final String signUuid, boolean showPin, final boolean showLoading, final GdcaResultListener listener, final ListenerResultCallback callback) {
        // showPin is passed straight to the dialog; the listener set below is what continues the
        // flow after input.
        final PinDialog dialog = new PinDialog(context, showPin);
        dialog.setListener(new PinDialog.PinDialogListener() {
            @Override
            public void onConfirm(Dialog d, StringBuilder sb) {
                // 2: PIN输入结束
                if (listener != null && listener instanceof GdcaSignListener) {
                    ((GdcaSignListener) listener).onPinInputStatus(context, 2);
                }
                // Status 2 is reported before signing starts; the dialog is passed on so a failed
                // signing can update or dismiss it.
                fetchHashAndSign(context, fileUuid, v, pathStr,
                        sb.toString(), d, certUuid, signCertUuid, signUuid, showLoading, callback);
            }

            @Override
            public void onCancel(Dialog d) {
                // Cancel reports 10003 with USER_CANCEL_CODE, then closes the dialog.
                callback.onResult(10003, ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                d.dismiss();
            }
        });
        // Status 1 is sent only after the dialog is shown, so listeners see start after the dialog
        // appears.
        dialog.show();
        // 1: PIN输入开始
        if (listener != null && listener instanceof GdcaSignListener) {
            ((GdcaSignListener) listener).onPinInputStatus(context, 1);
        }
    }

    /**
     * 使用PIN签名并提交
     *
     * @param context
     * @param fileUuid
     * @param v
     * @param pathStr
     * @param signCertUuid
     * @param signUuid
     * @param hashPath
     * @param showLoading
     * @param callback
     */
    public void fetchHashAndSign(final Context context, final String fileUuid, final String v, final String pathStr, final String pin, final Dialog dialog, final String signCertUuid, final String signUuid, final String hashPath, final boolean showLoading, final ListenerResultCallback callback) {

        // The helper answers through onResult with the signed data, or with null when signing
        // fails; onPairResult is not used in this flow.
        requester = new KeyFileHelper(new KeyFileHelper.KeyCallback() {
            @Override
            public void onResult(String data) {
                // A null result never reaches the server; the branch taken depends on whether a
                // PIN dialog exists.
                if (data == null) {
                    if (dialog != null) {
                        // With a complete PIN the failure is final (PIN_MATCH_ERROR, dialog
                        // closed); otherwise the dialog stays open and its text shows the input
                        // count from getInputCount, allowing another try.
                        if (((PinDialog) dialog).isPinComplete()) {
                            callback.onResult(10004, ErrorCode.PIN_MATCH_ERROR.getErrorCode(), ErrorCode.PIN_MATCH_ERROR.getMsg());
                            dialog.dismiss();
                        } else {
                            ((PinDialog) dialog).updateFileName(String.format(context.getString(R.string.gdca__input_ouver_count), ((PinDialog) dialog).getInputCount()));
                        }
                    } else {
                        // Without a dialog the error depends on the SDK's protocol status:
                        // AUTO_PIN reports CERT_NOT_EXIST, any other status OTHER_ERROR.
                        if (SdkManager.getInstance().getmProtocolStatus() ==
                                PinType.AUTO_PIN.getType()) {
                            callback.onResult(10004, ErrorCode.CERT_NOT_EXIST.getErrorCode(), ErrorCode.CERT_NOT_EXIST.getMsg());
                        } else {
                            callback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(), ErrorCode.OTHER_ERROR.getMsg());
                        }
                        // In the no-dialog branch the error log is pushed on both paths, always
                        // with the PIN_MATCH_ERROR message.
                        ErrorLogApi.pushErrorLog(context, SignType.PIN.toString(), ErrorCode.PIN_MATCH_ERROR.getMsg());
                    }
                } else {
                    // The helper's output is sent to the server as the hash argument of postSign.
                    postSign(context, fileUuid, v, pathStr, signUuid, data, dialog, showLoading, callback);
                }
            }

            @Override
            public void onPairResult(String cert, String transID) {
            }
        });

        // When no key is stored under signCertUuid the helper is never called and the caller gets
        // PIN_LOST_ERROR at once.
        if (KeyFileHelper.hasKey(context, signCertUuid)) {
            requester.signWithPin(context, signCertUuid, pin, hashPath, null);
        } else {
            callback.onResult(10004, ErrorCode.PIN_LOST_ERROR.getErrorCode(), ErrorCode.PIN_LOST_ERROR.getMsg());
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    /**
     * 请求服务器
     *
     * @param context
     * @param fileUuid
     * @param v
     * @param pathStr
     * @param signUuid
     * @param hash
     * @param dialog
     * @param callback
     */
    private void postSign(final Context context, String fileUuid, final String v, final String pathStr, String signUuid, String hash, final Dialog dialog, final boolean showLoading, final ListenerResultCallback callback) {
        // The catch below handles only exceptions thrown while the request is being set up; later
        // failures arrive through the callback methods.
        try {

            SignRequests.signFromHash(context, fileUuid, v, pathStr, signUuid, hash, new RequestCallBack() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    // When showLoading is true, onBefore and onAfter show and hide the shared
                    // loading dialog around the request.
                    if (showLoading) {
                        LoadingDialog2.getInstance().showLoading(context);
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    if (showLoading) {
                        LoadingDialog2.getInstance().dismiss();
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    super.onTimeout(isShowTimeoutView, timeoutMessage);
                    // Timeout, error and fail each report 10004 and close the dialog; timeout uses
                    // NETWORK_TIMEOUT_ERROR, while error and fail pass on the request code and
                    // message.
                    callback.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }

                @Override
                public void onError(int requestCode, Call call, Exception e) {
                    callback.onResult(10004, requestCode, e.getMessage());
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    callback.onResult(10004, requestCode, errorMsg);
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }

                @Override
                public void onSuccess(ResponseContent content) {
                    // A delivered response can still be a refusal: isSuccess chooses 1 or 10004,
                    // and the server's own code and message are passed through either way.
                    if (content.isSuccess()) {
                        callback.onResult(1, content.getCode(), content.getMessage());
                    } else {
                        callback.onResult(10004, content.getCode(), content.getMessage());
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }


    /**
     * resultCode is 1, 10003 or 10004 as set in this class; errorCode comes from ErrorCode, the
     * server response or the request code.
     */
    public interface ListenerResultCallback {
        void onResult(int resultCode, int errorCode, String errorMsg);
    }


}
