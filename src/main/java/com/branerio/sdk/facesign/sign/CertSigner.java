/*
 * Signs content with a PIN-protected local key and submits it through SignRequests, reporting
 * through SignCallback with a type flag: 1 for success, 10004 for each failure handled here.
 * signWithPin shows a PinDialog, and a confirmed PIN goes to signWithCert. signWithCert has
 * KeyFileHelper sign signData and then sends the resulting certId with the content through
 * requestSign. Cancelling the dialog submits the content with no signature under page id 2. The
 * singleton keeps the current KeyFileHelper in a field.
 */
package com.branerio.sdk.facesign.sign;

import android.app.Dialog;
import android.content.Context;

import com.branerio.sdk.facesign.ErrorCode;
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

public class CertSigner {
    /**
     * Holds the helper created by the latest signWithCert call; another call on the singleton
     * replaces it.
     */
    private KeyFileHelper certStore;

    /**
     * Holder idiom: the instance is created on first use, and class initialization guarantees a
     * single instance across threads.
     */
    public static CertSigner getInstance() {
        return Holder.INSTANCE;
    }

    public void signWithPin(final Context context, final int pageId, final String content,
                            String signData, String uuid, boolean isOld,SignCallback callback) {
        PinDialog pinDialog = new PinDialog(context,isOld);
        pinDialog.setListener(new PinDialog.PinDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, StringBuilder pin) {
                LoadingDialog2.getInstance().showLoading(context);
                signWithCert(context, pageId, content, signData, uuid, pin.toString(), dialog, callback);
            }

            @Override
            public void onCancel(Dialog dialog) {
                LoadingDialog2.getInstance().showLoading(context);
                // On cancel the request is still sent, using pageId 2 and a null signature instead
                // of the caller's pageId.
                requestSign(context, 2, content, null, dialog, callback);
            }
        });
        pinDialog.show();
    }

    private static class Holder {
        private static final CertSigner INSTANCE = new CertSigner();
    }

    /**
     * Without a key file for uuid, reports PIN_LOST_ERROR and closes the dialog. Otherwise a null
     * certId from KeyFileHelper counts as failure. With a complete PIN input it reports
     * PIN_MATCH_ERROR and closes the dialog; otherwise it updates the prompt and leaves the dialog
     * open. With no dialog it reports CERT_NOT_EXIST under AUTO_PIN status or OTHER_ERROR
     * otherwise, and logs the failure. A non-null certId is sent as the signature.
     */
    public void signWithCert(final Context context, final int pageId, final String content,
                             String signData, String uuid, String pin, final Dialog dialog, final SignCallback callback) {
        certStore = new KeyFileHelper(new KeyFileHelper.KeyCallback() {
            @Override
            public void onResult(String certId) {
                if (certId == null) {
                    LoadingDialog2.getInstance().dismiss();
                    if (dialog != null) {
                        // The cast assumes a PinDialog. signWithPin always passes one, so other
                        // callers that pass a dialog must pass a PinDialog too.
                        if (((PinDialog) dialog).isPinComplete()) {
                            callback.onResult(10004,
                                    ErrorCode.PIN_MATCH_ERROR.getErrorCode(),
                                    ErrorCode.PIN_MATCH_ERROR.getMsg());
                            dialog.dismiss();
                        } else {
                            // remaining attempts out of 6
                            ((PinDialog) dialog).updateFileName(
                                    String.format(context.getString(R.string.gdca__input_ouver_count),
                                            6 - ((PinDialog) dialog).getInputCount()));
                        }
                    } else {
                        if (SdkManager.getInstance().getmProtocolStatus() ==
                                PinType.AUTO_PIN
                                        .getType()) {
                            callback.onResult(10004,
                                    ErrorCode.CERT_NOT_EXIST.getErrorCode(),
                                    ErrorCode.CERT_NOT_EXIST.getMsg());
                        } else {
                            callback.onResult(10004,
                                    ErrorCode.OTHER_ERROR.getErrorCode(), ErrorCode.OTHER_ERROR.getMsg());
                        }
                        ErrorLogApi.pushErrorLog(context, SignType.PIN.toString(),
                                ErrorCode.PIN_MATCH_ERROR.getMsg());
                    }
                } else {
                    requestSign(context, pageId, content, certId, dialog, callback);
                }

            }

            @Override
            public void onPairResult(String content, String signData) {

            }
        });
        if (KeyFileHelper.hasKey(context, uuid)) {
            certStore.signWithPin(context, uuid, pin, signData, null);
        } else {
            LoadingDialog2.getInstance().dismiss();
            callback.onResult(10004,
                    ErrorCode.PIN_LOST_ERROR.getErrorCode(),
                    ErrorCode.PIN_LOST_ERROR.getMsg());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Submits content with no signature and no dialog, so every result goes straight to callback.
     */
    public void submitSign(Context context, int pageId, String certContent, SignCallback callback) {
        requestSign(context, pageId, certContent, null, null, callback);
    }

    /**
     * Sends the content, the optional signature and pageId through SignRequests.signRmCheck.
     * Success gives type 1 with the response content, and every other path gives 10004. When a
     * dialog is given, it is dismissed after the callback on each path.
     */
    private void requestSign(Context context, final int pageId, String certContent,
                             String signature, final Dialog dialog, final SignCallback callback) {
        try {
            SignRequests.signRmCheck(context, certContent, signature, pageId, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        callback.onResult(1, responseContent.getCode(), responseContent.getContent());
                    } else {
                        callback.onResult(10004,
                                responseContent.getCode(), responseContent.getMessage());
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    callback.onResult(10004, code, msg);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    callback.onResult(10004,
                            ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                            ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    callback.onResult(10004, code, e.getMessage());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while starting the request is reported as OTHER_ERROR with its message.
            callback.onResult(10004,
                    ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * In this class type is 1 on success or 10004 on failure. code is a server, transport or
     * ErrorCode value. content holds the server content on success and a message otherwise.
     */
    public interface SignCallback {
        void onResult(int type, int code, String content);
    }
}
