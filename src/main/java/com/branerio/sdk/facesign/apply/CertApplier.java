/*
 * Drives certificate application as a chain of asynchronous callbacks: a certificate lookup
 * through CertApi, a check for a matching local key file, an SMS code step through PinManager,
 * certificate creation, and on one branch a protocol-hash signature. applyCert and
 * applyCertWithSms are the entry points. Each first looks the certificate up and treats a server
 * record without a local key as missing, then runs the SMS and creation steps. Results reach the
 * GdcaResultListener as onResultSuccess with a fixed message or onResultError with a code. The SMS
 * step stores its uuid in SdkManager before creation starts, and the LoadingDialog2 singleton is
 * shared by every step.
 */
package com.branerio.sdk.facesign.apply;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.api.CertApi;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.helper.LoadingDialog2;
import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.branerio.sdk.facesign.model.ProtocolSignHash;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.pin.PinManager;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so state that spans steps lives in SdkManager and
 * PinManager.
 */
public class CertApplier {

    /**
     * Protocol flow entry point. An existing certificate with its local key gives success and
     * nothing is created. CERT_NOT_EXIST or 200005 leads to the SMS check and then creation only.
     * 710002 adds PIN confirmation and protocol signing. Any other code is passed through
     * unchanged. listener is called without a null check here, so callers must supply one.
     */
    public static void applyCert(final Context context, final int type, final String content, int orgId,
                                 final GdcaResultListener listener) {
        // orgId is passed on as the appId of the lookup. queryCert shows the loading dialog while
        // the request runs and hides it in onAfter.
        queryCert(context, type, orgId, new CertPinCallback() {
            @Override
            public void onSuccess2(GdcaCertModel cert) {
                listener.onResultSuccess("\u5df2\u6709\u8bc1\u4e66\uff0c\u4e0d\u7528\u91cd\u590d\u7533\u8bf7");

            }

            @Override
            public void onError2(int errCode, String msg) {
                if (errCode == ErrorCode.CERT_NOT_EXIST.getErrorCode() || errCode == 200005) {
                    // voucherId is read from SdkManager's static field when the error arrives, not
                    // when applyCert was called.
                    verifySmsCode(context, SdkManager.voucherId, false, type, content, listener);
                } else if (errCode == 710002) {
                    // after the SMS check, confirm the PIN and sign the protocol hash
                    verifySmsCode(context, SdkManager.voucherId, true, type, content, listener);
                } else {
                    listener.onResultError(errCode, msg);
                }
            }
        });
    }


    /**
     * Requests SMS verification with mode 1; applyCertWithSms uses 2. On result 1 the returned
     * uuid goes into SdkManager. Then the code either confirms the PIN and signs (isSign) or
     * creates the certificate, using the SDK's current protocol status as pinSign. Any other
     * result hides the loading dialog and reports USER_CANCEL_CODE.
     */
    private static void verifySmsCode(final Context context, String voucherId,
                                      final boolean isSign, final int type, final String content, final GdcaResultListener listener) {
        PinManager.getInstance().sendSmsCode(context, voucherId, 1, new PinManager.SmsCodeListener() {

            @Override
            public void onResult(int result, String uuid) {
                if (result == 1) {
                    // Stored before any creation step begins. The uuid argument that generateCert
                    // later receives is an empty string, not this value.
                    SdkManager.getInstance().setSmsCodeValidUuid(uuid);
                    if (isSign) {
                        confirmPinThenSign(context, type, content, listener);
                    } else {
                        // Example: if getmProtocolStatus() returns 2, generateCert takes the
                        // createCertWithPin branch. Any other value goes through
                        // createCertWithProtocol, and because isSign is false, success is reported
                        // there with no signing.
                        generateCert(false, SdkManager.getInstance().getmProtocolStatus(), 0, context, "", type, content, listener);
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Requests a partner certificate issue through CertApi and reports problems only as Toasts,
     * never through a listener. onBefore and onAfter wrap the request with the shared loading
     * dialog.
     */
    private static void sendProtocolRequest(final Context context) {
        try {
            CertApi.issueSimCertPartner(context, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        // A success body that is not valid JSON shows up as a Toast carrying the
                        // parse message.
                        try {
                            new JSONObject(responseContent.getContent()).opt("uuid");
                        } catch (Exception e) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, responseContent.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onBefore() {
                    LoadingDialog2.getInstance().showLoading(context);
                }

                @Override
                public void onAfter() {
                    LoadingDialog2.getInstance().dismiss();
                }
            });
        } catch (JSONException e) {
            // A JSONException thrown while building the request is only printed. No Toast is shown
            // and the dialog is not changed.
            e.printStackTrace();
        }
    }



    /**
     * Checks the PIN timing through PinManager. On result 1 it waits 400 ms and then creates the
     * certificate with isSign true and pinSign 1, carrying PinManager's hashId on to the
     * protocol-hash signature. Any other result hides the loading dialog and reports
     * USER_CANCEL_CODE.
     */
    private static void confirmPinThenSign(final Context context, final int type,
                                           final String content, final GdcaResultListener listener) {
        PinManager.getInstance().checkPinTime(context, new PinManager.PinTimeListener() {
            @Override
            public void onResult(int result, String uuid, final long hashId) {
                if (result == 1) {
                    // new Handler() binds to the calling thread's Looper, so this callback has to
                    // run on a thread that has one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pinSign 1 is not 2, so generateCert takes the protocol branch here,
                            // and with isSign true it continues into signProtocolHash.
                            generateCert(true, 1, hashId, context, "", type, content, listener);
                        }
                    }, 400);
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                    }
                }
            }
        });
    }

    /**
     * pinSign chooses how the certificate is created. Exactly 2 uses createCertWithPin and ignores
     * isSign, hashId and uuid. Any other value uses createCertWithProtocol; on success with isSign
     * set, it passes pinSign and hashId to signProtocolHash instead of reporting success. In both
     * callbacks type 1 means success, and other values forward PinManager's errorCode and msg.
     */
    private static void generateCert(final boolean isSign, final int pinSign, final long hashId, final Context context, final String uuid,
                                     final int type, final String content, final GdcaResultListener listener) {
        if (pinSign == 2) {
            PinManager.getInstance().createCertWithPin(context, type, content, new PinManager.PinResultCallback() {
                // The callback parameter type shadows the method's type argument; inside onResult
                // it is the result flag.
                @Override
                public void onResult(int type, int errorCode, String msg) {
                    if (type == 1) {
                        LoadingDialog2.getInstance().dismiss();
                        if (listener != null) {
                            listener.onResultSuccess("\u751f\u6210\u8bc1\u4e66\u6210\u529f");
                        }
                    } else {
                        LoadingDialog2.getInstance().dismiss();
                        if (listener != null) {
                            listener.onResultError(errorCode, msg);
                        }
                    }
                }
            });
        } else {
            PinManager.getInstance().createCertWithProtocol(context, type, content, new PinManager.PinResultCallback() {
                @Override
                public void onResult(int type, int errorCode, String msg) {
                    if (type == 1) {
                        if (!isSign) {
                            LoadingDialog2.getInstance().dismiss();
                            if (listener != null) {
                                listener.onResultSuccess("\u751f\u6210\u8bc1\u4e66\u6210\u529f");
                            }
                        } else {
                            // The loading dialog is not dismissed here and stays up while
                            // signProtocolHash runs.
                            signProtocolHash(pinSign, hashId, context, uuid, listener);
                        }

                    } else {
                        LoadingDialog2.getInstance().dismiss();
                        if (listener != null) {
                            listener.onResultError(errorCode, msg);
                        }
                    }
                }
            });
        }

    }


    /**
     * Fetches the hash for hashId through CertApi and parses it with Gson into ProtocolSignHash.
     * It then passes that hash with pinSign to PinManager.signProtocol. Type 1 from that call is
     * reported with the same fixed success message used for certificate creation. A failed
     * response, onFail and onError forward their codes, and a timeout becomes
     * NETWORK_TIMEOUT_ERROR; the dialog is hidden in each case.
     */
    private static void signProtocolHash(final int pinSign, final long hashId, final Context context, String uuid,
                                         final GdcaResultListener listener) {
        try {
            CertApi.getSignHash(context, hashId, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseContent responseContent) throws JSONException {
                    if (responseContent.isSuccess()) {
                        ProtocolSignHash protocolSignHash = new Gson().fromJson(responseContent.getContent(),
                                ProtocolSignHash.class);
                        PinManager.getInstance().signProtocol(context, pinSign, protocolSignHash, new PinManager.ProtocolSignListener() {
                            @Override
                            public void onResult(int type, int errorCode, String msg) {
                                if (1 == type) {
                                    LoadingDialog2.getInstance().dismiss();
                                    if (listener != null) {
                                        listener.onResultSuccess("\u751f\u6210\u8bc1\u4e66\u6210\u529f");
                                    }
                                } else {
                                    LoadingDialog2.getInstance().dismiss();
                                    if (listener != null) {
                                        listener.onResultError(errorCode, msg);
                                    }
                                }
                            }
                        });
                    } else {
                        LoadingDialog2.getInstance().dismiss();
                        if (listener != null) {
                            listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                                ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        // Exception.getMessage() can be null, so the listener may receive a null
                        // message.
                        listener.onResultError(code, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the request is reported as OTHER_ERROR with the
            // exception's message.
            listener.onResultError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Same as queryCertWithDialog with the loading dialog shown for the request.
     */
    public static void queryCert(final Context context, int type, int appId,
                                 final CertPinCallback callback) {
        queryCertWithDialog(context, type, appId, true, callback);
    }

    /**
     * Reports success only when the server returns a certificate model and a key file for its uuid
     * exists on the device. A server record without a local key becomes CERT_NOT_EXIST, so callers
     * treat the two cases alike. isShowDialog governs showing the dialog in onBefore and hiding it
     * in onAfter and in the catch block. The timeout path dismisses it whatever the flag says.
     */
    public static void queryCertWithDialog(final Context context, int type, int appId,
                                           final boolean isShowDialog, final CertPinCallback callback) {
        try {
            CertApi.getCertInfo(context, appId, type, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseContent responseContent) throws JSONException {
                    if (responseContent.isSuccess()) {
                        GdcaCertModel certModel = new Gson().fromJson(responseContent.getContent(),
                                GdcaCertModel.class);
                        // Example: the server returns uuid X but the key file for X is gone from
                        // the device. The callback then gets CERT_NOT_EXIST, and applyCert starts
                        // a new application.
                        if (KeyFileHelper.hasKey(context, certModel.getUuid())) {
                            if (callback != null) {
                                callback.onSuccess2(certModel);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError2(ErrorCode.CERT_NOT_EXIST.getErrorCode(),
                                        ErrorCode.CERT_NOT_EXIST.getMsg());
                            }
                        }
                    } else {
                        if (callback != null) {
                            // A server-side failure passes its own code through, which lets
                            // applyCert branch on 200005 and 710002.
                            callback.onError2(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (callback != null) {
                        callback.onError2(errCode, msg);
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    LoadingDialog2.getInstance().dismiss();
                    if (callback != null) {
                        callback.onError2(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                                ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onError(int errCode, Call call, Exception e) {
                    if (callback != null) {
                        callback.onError2(errCode, e.getMessage());
                    }
                }

                @Override
                public void onBefore() {
                    if (isShowDialog) {
                        LoadingDialog2.getInstance().showLoading(context);
                    }
                }

                @Override
                public void onAfter() {
                    if (isShowDialog) {
                        LoadingDialog2.getInstance().dismiss();
                    }
                }
            });
        } catch (Exception e) {
            if (isShowDialog) {
                LoadingDialog2.getInstance().dismiss();
            }
            if (callback != null) {
                callback.onError2(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            }
        }
    }

    /**
     * Same lookup and local-key rule as queryCertWithDialog, but it calls getOrgCertInfo and
     * always shows the loading dialog for the request.
     */
    public static void checkCertExist(final Context context, int type, int appId,
                                      final CertPinCallback callback) {
        try {
            CertApi.getOrgCertInfo(context, appId, type, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseContent responseContent) throws JSONException {
                    if (responseContent.isSuccess()) {
                        GdcaCertModel certModel = new Gson().fromJson(responseContent.getContent(),
                                GdcaCertModel.class);
                        if (KeyFileHelper.hasKey(context, certModel.getUuid())) {
                            if (callback != null) {
                                callback.onSuccess2(certModel);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError2(ErrorCode.CERT_NOT_EXIST.getErrorCode(),
                                        ErrorCode.CERT_NOT_EXIST.getMsg());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError2(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (callback != null) {
                        callback.onError2(errCode, msg);
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    LoadingDialog2.getInstance().dismiss();
                    if (callback != null) {
                        callback.onError2(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                                ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onError(int errCode, Call call, Exception e) {
                    if (callback != null) {
                        callback.onError2(errCode, e.getMessage());
                    }
                }

                @Override
                public void onBefore() {
                    LoadingDialog2.getInstance().showLoading(context);
                }

                @Override
                public void onAfter() {
                    LoadingDialog2.getInstance().dismiss();
                }
            });
        } catch (Exception e) {
            LoadingDialog2.getInstance().dismiss();
            if (callback != null) {
                callback.onError2(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            }
        }
    }

    /**
     * SMS flow entry point. Unlike applyCert, 710002 is grouped with CERT_NOT_EXIST and 200005, so
     * all three lead to SMS verification and a PIN-based certificate with no protocol signing. An
     * existing certificate with its local key gives the same fixed success message as applyCert.
     */
    public static void applyCertWithSms(final Context context, final int type, final String content, int appId,
                                        final GdcaResultListener listener) {
        checkCertExist(context, type, appId, new CertPinCallback() {
            @Override
            public void onSuccess2(GdcaCertModel cert) {
                listener.onResultSuccess("\u5df2\u6709\u8bc1\u4e66\uff0c\u4e0d\u7528\u91cd\u590d\u7533\u8bf7");
            }

            @Override
            public void onError2(int errCode, String msg) {
                if (errCode == ErrorCode.CERT_NOT_EXIST.getErrorCode() || errCode == 200005
                        || errCode == 710002) {
                    verifySmsCodeAndGenerate(context, SdkManager.voucherId, type, content, listener);
                } else {
                    listener.onResultError(errCode, msg);
                }
            }
        });
    }

    /**
     * Like verifySmsCode but with no branching. It uses mode 2 for the SMS request, and on result
     * 1 it stores the uuid in SdkManager and always creates the certificate through
     * createCertWithPin.
     */
    private static void verifySmsCodeAndGenerate(final Context context, String voucherId,
                                                 final int type, final String content, final GdcaResultListener listener) {
        PinManager.getInstance().sendSmsCode(context, voucherId, 2, new PinManager.SmsCodeListener() {
            @Override
            public void onResult(int result, String uuid) {
                if (result == 1) {
                    SdkManager.getInstance().setSmsCodeValidUuid(uuid);
                    generateCertWithPin(context, type, content, listener);
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Same behaviour as generateCert's pinSign 2 branch. The loading dialog is hidden on both
     * outcomes before the listener is told.
     */
    private static void generateCertWithPin(Context context, int type, String content, final GdcaResultListener listener) {

        PinManager.getInstance().createCertWithPin(context, type, content, new PinManager.PinResultCallback() {
            @Override
            public void onResult(int type, int errorCode, String msg) {
                if (type == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultSuccess("\u751f\u6210\u8bc1\u4e66\u6210\u529f");
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(errorCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Result of a certificate lookup. onSuccess2 fires only when the server has the certificate
     * and its key file is on the device. onError2 fires otherwise, with a server code, a transport
     * code or an ErrorCode value.
     */
    public interface CertPinCallback {
        void onSuccess2(GdcaCertModel certModel);

        void onError2(int errCode, String msg);
    }
}
