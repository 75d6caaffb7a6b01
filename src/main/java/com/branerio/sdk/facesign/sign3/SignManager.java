/*
 * Runs PIN-gated signing and SM2 decryption for a user's certificate, and reports results through
 * SignCallback or DecryptCallback: code 1 for success, 10003 for a cancelled PIN dialog and 10004
 * for failure. signWithPin shows a PinDialog, and its confirm button starts runSignFlow. With
 * typeSign 0, each hash is signed locally through KeyFileHelper, one after another, and then the
 * server is asked for PKCS#7 data. With typeSign 1 or 2, two server rounds, each followed by a
 * native computation, come before requestPkcs7. decryptWithPin follows the same dialog pattern,
 * fetching server data for the ciphertext and decrypting it natively.
 */
package com.branerio.sdk.facesign.sign3;

import android.app.Dialog;
import android.content.Context;
import android.util.Base64;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.SignType;
import com.branerio.sdk.facesign.api.ErrorLogApi;
import com.branerio.sdk.facesign.api.SignRequests;
import com.branerio.sdk.facesign.helper.DeviceInfo;
import com.branerio.sdk.facesign.helper.JsonUtil;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.helper.LoadingDialog2;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.model.SignHashData;
import com.branerio.sdk.facesign.model.SignP7;
import com.branerio.sdk.facesign.model.Sm2B2Data;
import com.branerio.sdk.facesign.model.Sm2CalculateData;
import com.branerio.sdk.facesign.pin.PinDialog;
import com.branerio.sdk.facesign.pin.PinType;
import com.gdcalib.GDCA_CM_Native;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state except pinHelper; every other value travels through method parameters
 * and anonymous callbacks.
 */
public class SignManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile SignManager instance = null;

    /**
     * Replaced on every typeSign 0 flow and used only to sign that flow's first hash; later hashes
     * go through the flow's own helper.
     */
    private KeyFileHelper pinHelper;

    /**
     * Checks the field once without the lock and again under it, so concurrent first callers build
     * a single object while later calls skip synchronization.
     */
    public static SignManager getInstance() {
        if (instance == null) {
            synchronized (SignManager.class) {
                if (instance == null) {
                    instance = new SignManager();
                }
            }
        }
        return instance;
    }

    // 弹出PIN输入框，确认后执行签名流程
    public void signWithPin(Context context, String tUserID, String certSn, boolean isMultiSign, List<String> hashList,
                            boolean isNeedPin, int typeSign, SignCallback signCallback) {
        // Only the confirm button starts work: the loading overlay is shown first, then the typed
        // PIN is passed on as a string, and the dialog itself is handed down so the flow can close
        // it or update it.
        PinDialog pinDialog = new PinDialog(context, isNeedPin);
        pinDialog.setListener(new PinDialog.PinDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, StringBuilder stringBuilder) {
                LoadingDialog2.getInstance().showLoading(context);
                runSignFlow(context, tUserID, certSn, isMultiSign, hashList, stringBuilder.toString(),
                        typeSign, dialog, signCallback);
            }

            @Override
            public void onCancel(Dialog dialog) {
                // Cancelling uses outer code 10003, which keeps it apart from the 10004 used for
                // every failure in the flows.
                signCallback.onResult(10003, ErrorCode.USER_CANCEL_CODE.getErrorCode(),
                        ErrorCode.USER_CANCEL_CODE.getMsg(), null);
                dialog.dismiss();
            }
        });
        pinDialog.show();
    }

    /**
     * Public, so a caller may pass a null dialog; each later dismissal is guarded for that case,
     * and the null-dialog path also picks different error codes when local signing fails.
     */
    public void runSignFlow(Context context, String tUserID, String certSn, boolean isMultiSign, List<String> signDataList,
                            String pinEntry, int typeSign, Dialog dialog, SignCallback signCallback) {
        // Shared with the KeyFileHelper callback below, so its size works both as a progress
        // counter and as the index of the next hash to sign.
        ArrayList<SignHashData> signHashDataList = new ArrayList<>();
        // 0：本地密钥签名；1、2：与服务端分步计算SM2签名
        if (typeSign == 0) {
            // A one-element array lets the anonymous callback refer to the helper it is being
            // passed into, which a plain local variable cannot do before the constructor returns.
            final KeyFileHelper[] flowHelper = new KeyFileHelper[1];
            pinHelper = flowHelper[0] = new KeyFileHelper(new KeyFileHelper.KeyCallback() {
                @Override
                public void onResult(String base64Signed) {
                    // A null signature means local signing failed; the loading overlay is removed
                    // first so that either outcome below leaves the screen usable.
                    if (base64Signed == null) {
                        LoadingDialog2.getInstance().dismiss();
                        if (dialog != null) {
                            // If isPinComplete is true, the failure is final and the dialog
                            // closes. Otherwise the dialog stays open with a remaining-count
                            // message, and confirming again runs runSignFlow with a fresh list and
                            // helper.
                            if (((PinDialog) dialog).isPinComplete()) {
                                signCallback.onResult(10004, ErrorCode.PIN_MATCH_ERROR.getErrorCode(),
                                        ErrorCode.PIN_MATCH_ERROR.getMsg(), null);
                                dialog.dismiss();
                            } else {
                                ((PinDialog) dialog).updateFileName(
                                        String.format(context.getString(R.string.gdca__input_ouver_count),
                                                ((PinDialog) dialog).getRemainingCount()));
                            }
                        } else {
                            // Without a dialog there was no typed PIN, so the code is chosen by
                            // protocol status: CERT_NOT_EXIST when it equals the AUTO_PIN type,
                            // OTHER_ERROR otherwise. Both cases also push an error log.
                            if (SdkManager.getInstance().getmProtocolStatus() ==
                                    PinType.AUTO_PIN.getType()) {
                                signCallback.onResult(10004, ErrorCode.CERT_NOT_EXIST.getErrorCode(),
                                        ErrorCode.CERT_NOT_EXIST.getMsg(), null);
                            } else {
                                signCallback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                        ErrorCode.OTHER_ERROR.getMsg(), null);
                            }
                            ErrorLogApi.pushErrorLog(context, SignType.PIN.toString(), ErrorCode.PIN_MATCH_ERROR.getMsg());
                        }
                    } else {
                        // Pairs each signature with the hash at the same index, keyed by that
                        // index as a string. For a list of three hashes, the entries are "0", "1"
                        // and "2", built in that order.
                        SignHashData signHashData = new SignHashData(signHashDataList.size() + "",
                                base64Signed, signDataList.get(signHashDataList.size()));
                        signHashDataList.add(signHashData);
                        // The server request is sent only once every hash has a signature. In
                        // single-sign mode only entry 0 is sent, while multi-sign sends the whole
                        // list.
                        if (signDataList.size() == signHashDataList.size()) {
                            if (!isMultiSign) {
                                requestSignHash(context, tUserID, signHashDataList.get(0), dialog, signCallback);
                            } else {
                                requestSignHashes(context, tUserID, signHashDataList, dialog, signCallback);
                            }
                        } else {
                            // The next hash is requested from inside the callback through this
                            // flow's own helper, so a list is signed strictly one entry at a time.
                            // If pinHelper is replaced while a list is still in progress, the
                            // remaining hashes still go to this flow's helper.
                            flowHelper[0].signWithPin(context, tUserID, pinEntry, signDataList.get(signHashDataList.size()), null);
                        }
                    }
                }

                // Nothing in this flow produces key pairs, so this callback does nothing.
                @Override
                public void onPairResult(String pubiKey, String encryData) {
                }
            });
            // Signing starts only if a local key file exists for this user; if not, both the
            // overlay and the dialog close with PIN_LOST_ERROR.
            if (KeyFileHelper.hasKey(context, tUserID)) {
                signHashDataList.clear();
                // After the clear the list is empty, so this signs entry 0; an empty signDataList
                // would make get(0) throw IndexOutOfBoundsException.
                pinHelper.signWithPin(context, tUserID, pinEntry, signDataList.get(signHashDataList.size()), null);
            } else {
                LoadingDialog2.getInstance().dismiss();
                signCallback.onResult(10004, ErrorCode.PIN_LOST_ERROR.getErrorCode(),
                        ErrorCode.PIN_LOST_ERROR.getMsg(), null);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } else if (typeSign == 1 || typeSign == 2) {
            // Only the single-sign case starts the two-step server exchange, and it uses the first
            // hash in the list.
            if (!isMultiSign) {
                signSm2Step1(context, tUserID, certSn, signDataList.get(0), pinEntry, dialog, signCallback);
            }
        }
    }

    /**
     * First server round: the server returns a sign number, the hash and two values, R1 and R2.
     * These feed the native first step, whose results drive signSm2Step2.
     */
    private void signSm2Step1(Context context, String tUserID, String certSn, String signData, String pinEntry, Dialog dialog, SignCallback signCallback) {
        // The catch for the checked JSONException compiles only because sm2CalculateA1 declares
        // it; if it is thrown here, it is printed and no callback is made.
        try {
            SignRequests.sm2CalculateA1(context, tUserID, signData, new RequestCallBack() {

                @Override
                public void onTimeout(boolean isTimeout, String reason) {
                    // Every failure handler here reports 10004 and closes the dialog, so the user
                    // cannot retry with the same PIN dialog after a network problem.
                    super.onTimeout(isTimeout, reason);
                    signCallback.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                            ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(int requestTag, Call request, Exception e) {
                    signCallback.onResult(10004, requestTag, e.getMessage(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    signCallback.onResult(10004, code, msg, null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(ResponseContent result) throws JSONException {
                    if (result.isSuccess()) {
                        // Only element 0 of getSignFileHashes is read, which matches the
                        // single-hash request sent above.
                        Sm2CalculateData sm2CalculateData = new Gson().fromJson(result.getContent(), Sm2CalculateData.class);
                        String deviceID = DeviceInfo.getDeviceId(context);
                        String cert = certSn;
                        // The PIN is prefixed with "00" before it reaches native code; for
                        // example, PIN 123456 becomes the eight characters 00123456. signSm2Step2
                        // receives this same prefixed string.
                        String t_pwdTs = "00" + pinEntry;

                        // Fixed-size output buffers for the native call, 32 bytes for each S value
                        // and 64 for rA, each paired with a long array for its length.
                        byte[] S1 = new byte[32];
                        long[] S1LEN = new long[32];
                        byte[] S2 = new byte[32];
                        long[] S2LEN = new long[32];
                        byte[] S3 = new byte[32];
                        long[] S3LEN = new long[32];
                        byte[] S4 = new byte[32];
                        long[] S4LEN = new long[32];
                        byte[] rA = new byte[64];
                        long[] rALEN = new long[64];

                        byte[] rawData = Base64.decode(sm2CalculateData.getSignFileHashes().get(0).getSignHash(), Base64.NO_WRAP);

                        int resultNo = GDCA_CM_Native.GDCA_CM_SM2Sign_B1(
                                cert.getBytes(), cert.getBytes().length,
                                t_pwdTs.getBytes(), t_pwdTs.getBytes().length,
                                "PD5guJISiH1FLG6O".getBytes(), "PD5guJISiH1FLG6O".getBytes().length,
                                deviceID.getBytes(), deviceID.getBytes().length, rawData, rawData.length,
                                Base64.decode(sm2CalculateData.getSignFileHashes().get(0).getR1(), Base64.NO_WRAP),
                                Base64.decode(sm2CalculateData.getSignFileHashes().get(0).getR1(), Base64.NO_WRAP).length,
                                Base64.decode(sm2CalculateData.getSignFileHashes().get(0).getR2(), Base64.NO_WRAP),
                                Base64.decode(sm2CalculateData.getSignFileHashes().get(0).getR2(), Base64.NO_WRAP).length,
                                S1, S1LEN, S2, S2LEN, S3, S3LEN, S4, S4LEN, rA, rALEN);

                        // Zero means the native step succeeded. S1 and S3 stay on the device as
                        // step two's local inputs, S4 and rA are sent to the server
                        // Base64-encoded, and S2 is not passed on. The full buffers are encoded
                        // whatever the length arrays hold.
                        if (resultNo == 0) {
                            signSm2Step2(context, sm2CalculateData.getSignNo(), t_pwdTs, S1, S3, tUserID, certSn,
                                    Base64.encodeToString(S4, Base64.NO_WRAP), Base64.encodeToString(rA, Base64.NO_WRAP),
                                    dialog, signCallback);
                        } else {
                            signCallback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                    ErrorCode.OTHER_ERROR.getMsg(), null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    } else {
                        signCallback.onResult(10004, result.getCode(), result.getMessage(), null);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二次计算签名
     */
    private void signSm2Step2(Context context, String signNo, String t_pwd_ts, byte[] S1, byte[] S2,
                              String tUserID, String cert, String r3String, String r4String, Dialog dialog, SignCallback signCallback) {
        // Second server round: it sends the step-one values tied to signNo, gets back S1 and S2,
        // and combines them with the local values in the native second step to produce a 64-byte
        // signature.
        try {
            SignRequests.sm2CalculateA2(context, tUserID, signNo, r3String, r4String, new RequestCallBack() {

                @Override
                public void onTimeout(boolean isTimeout, String reason) {
                    super.onTimeout(isTimeout, reason);
                    signCallback.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                            ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(int requestTag, Call request, Exception e) {
                    signCallback.onResult(10004, requestTag, e.getMessage(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    signCallback.onResult(10004, code, msg, null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(ResponseContent result) throws JSONException {
                    if (result.isSuccess()) {
                        Sm2B2Data sm2CalculateData = new Gson().fromJson(result.getContent(), Sm2B2Data.class);
                        String deviceID = DeviceInfo.getDeviceId(context);

                        byte[] signedData = new byte[64];
                        long[] signedLEN = new long[64];

                        // The argument order pairs local and server values as follows: step one's
                        // S1, then the server's S1 and S2, then the parameter S2, which holds step
                        // one's S3.
                        int resultNo2 = GDCA_CM_Native.GDCA_CM_SM2Sign_B2(cert.getBytes(), cert.getBytes().length,
                                t_pwd_ts.getBytes(), t_pwd_ts.getBytes().length,
                                "PD5guJISiH1FLG6O".getBytes(),
                                "PD5guJISiH1FLG6O".getBytes().length,
                                deviceID.getBytes(), deviceID.getBytes().length, S1, S1.length,
                                Base64.decode(sm2CalculateData.getS1(), Base64.NO_WRAP),
                                Base64.decode(sm2CalculateData.getS1(), Base64.NO_WRAP).length,
                                Base64.decode(sm2CalculateData.getS2(), Base64.NO_WRAP),
                                Base64.decode(sm2CalculateData.getS2(), Base64.NO_WRAP).length,
                                S2, S2.length, signedData, signedLEN);
                        // On success all 64 bytes of signedData are Base64-encoded and sent with
                        // the same signNo, so the server can link the signature to this session.
                        if (resultNo2 == 0) {
                            requestPkcs7(context, tUserID, Base64.encodeToString(signedData, Base64.NO_WRAP),
                                    signNo, dialog, signCallback);
                        } else {
                            signCallback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                    ErrorCode.OTHER_ERROR.getMsg(), null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    } else {
                        signCallback.onResult(10004, result.getCode(), result.getMessage(), null);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求签名完成的数据
     */
    private void requestPkcs7(Context context, String tUserID, String b64Signed, String signNo, Dialog dialog, SignCallback signCallback) {
        // The final round turns the two-step signature into PKCS#7 data. Unlike the earlier steps,
        // the outer catch here also reports failures to the callback.
        try {
            SignRequests.getPkcs7Sm2Data(context, tUserID, b64Signed, signNo,
                    new RequestCallBack() {

                        @Override
                        public void onTimeout(boolean isTimeout, String reason) {
                            super.onTimeout(isTimeout, reason);
                            signCallback.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                                    ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg(), null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(int requestTag, Call request, Exception e) {
                            signCallback.onResult(10004, requestTag, e.getMessage(), null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            signCallback.onResult(10004, code, msg, null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseContent result) {
                            // org.json's optString returns an empty string when pkcs7data is
                            // missing, so a success reply without that field still reports code 1
                            // with an empty P7.
                            if (result.isSuccess()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result.getContent());
                                    List<SignP7> signP7List = new ArrayList<>();
                                    SignP7 signP7 = new SignP7();
                                    signP7.setP7(jsonObject.optString("pkcs7data"));
                                    // The result is always a single-element list whose signNo is
                                    // fixed at "0", matching the index given to the first local
                                    // signature.
                                    signP7.setSignNo("0");
                                    signP7List.add(signP7);
                                    signCallback.onResult(1, result.getCode(), result.getMessage(),
                                            signP7List);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    signCallback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                            e.getMessage(), null);
                                }
                            } else {
                                signCallback.onResult(10004, result.getCode(), result.getMessage(),
                                        null);
                            }
                            // Placed after both branches, so the dialog closes whether the server
                            // reported success or failure.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            signCallback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage(), null);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Sends one locally produced signature, together with its hash, for PKCS#7 packaging; the
     * reply is unpacked the same way as in requestPkcs7.
     */
    private void requestSignHash(Context context, String tUserID, SignHashData signHashData, Dialog dialog,
                                 SignCallback mSignCallback) {
        try {
            SignRequests.getPkcs7Data(context, tUserID, signHashData,
                    new RequestCallBack() {

                        @Override
                        public void onTimeout(boolean isTimeout, String reason) {
                            super.onTimeout(isTimeout, reason);
                            mSignCallback.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                                    ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg(), null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(int requestTag, Call request, Exception e) {
                            mSignCallback.onResult(10004, requestTag, e.getMessage(), null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            mSignCallback.onResult(10004, code, msg, null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseContent result) {
                            if (result.isSuccess()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result.getContent());
                                    List<SignP7> signP7List = new ArrayList<>();
                                    SignP7 signP7 = new SignP7();
                                    signP7.setP7(jsonObject.optString("pkcs7data"));
                                    signP7.setSignNo("0");
                                    signP7List.add(signP7);
                                    mSignCallback.onResult(1, result.getCode(), result.getMessage(),
                                            signP7List);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mSignCallback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                            e.getMessage(), null);
                                }
                            } else {
                                mSignCallback.onResult(10004, result.getCode(), result.getMessage(),
                                        null);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mSignCallback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage(), null);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Sends every local signature in one request. The reply content is parsed as a JSON array of
     * SignP7, so the server's own sign numbers are kept rather than replaced with "0".
     */
    private void requestSignHashes(Context context, String tUserID, ArrayList<SignHashData> signHashDataList, Dialog dialog, SignCallback signCallback) {
        try {
            SignRequests.packagePkcs7Data(context, tUserID, signHashDataList, new RequestCallBack() {

                @Override
                public void onTimeout(boolean isTimeout, String reason) {
                    super.onTimeout(isTimeout, reason);
                    signCallback.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                            ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(int requestTag, Call request, Exception e) {
                    signCallback.onResult(10004, requestTag, e.getMessage(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    signCallback.onResult(10004, code, msg, null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(ResponseContent result) {
                    if (result.isSuccess()) {
                        try {
                            // If the parse throws, the flow reports OTHER_ERROR with the exception
                            // message instead of returning a partial list.
                            List<SignP7> signP7List = JsonUtil.getInstance().fromJsonList(result.getContent(), SignP7.class);
                            signCallback.onResult(1, result.getCode(), result.getMessage(),
                                    signP7List);
                        } catch (Exception e) {
                            e.printStackTrace();
                            signCallback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                    e.getMessage(), null);
                        }
                    } else {
                        signCallback.onResult(10004, result.getCode(), result.getMessage(),
                                null);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            signCallback.onResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage(), null);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * sm2解密：输入PIN后请求服务端数据，再在本地解密
     */
    public void decryptWithPin(Context context, String tUserID, String certNo,
                               String data, boolean isNeedPin, DecryptCallback decryptCallback) {
        // Mirrors signWithPin: confirm shows the overlay and starts requestDecrypt with the typed
        // PIN, and cancel reports 10003.
        PinDialog pinDialog = new PinDialog(context, isNeedPin);
        pinDialog.setListener(new PinDialog.PinDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, StringBuilder stringBuilder) {
                LoadingDialog2.getInstance().showLoading(context);
                requestDecrypt(context, tUserID, certNo, data, stringBuilder.toString(), dialog, decryptCallback);
            }

            @Override
            public void onCancel(Dialog dialog) {
                decryptCallback.onResult(10003, ErrorCode.USER_CANCEL_CODE.getErrorCode(),
                        ErrorCode.USER_CANCEL_CODE.getMsg(), null);
                dialog.dismiss();
            }
        });
        pinDialog.show();
    }

    /**
     * Sends the ciphertext to the server, then passes the returned Base64 content and the decoded
     * ciphertext to native SM2 decryption, together with the certificate number, the prefixed PIN
     * and the device ID.
     */
    private void requestDecrypt(Context context, String tUserID, String certNo, String data, String pinEntry, Dialog dialog, DecryptCallback decryptCallback) {
        try {
            SignRequests.getSm2Cert(context, tUserID, data, new RequestCallBack() {

                @Override
                public void onTimeout(boolean isTimeout, String reason) {
                    super.onTimeout(isTimeout, reason);
                    decryptCallback.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(),
                            ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(int requestTag, Call request, Exception e) {
                    decryptCallback.onResult(10004, requestTag, e.getMessage(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    decryptCallback.onResult(10004, code, msg, null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(ResponseContent result) throws JSONException {
                    if (result.isSuccess()) {
                        String deviceID = DeviceInfo.getDeviceId(context);
                        String cert = certNo;
                        // Uses the same "00" PIN prefix as signing, so one PIN format serves both
                        // native calls.
                        String t_pwdTs = "00" + pinEntry;

                        // rawLen[0] starts as the buffer capacity of 1024, and after the call it
                        // is read back as the number of bytes to keep.
                        byte[] raw = new byte[1024];
                        long[] rawLen = new long[1024];
                        rawLen[0] = 1024;

                        byte[] encode = Base64.decode(result.getContent(), Base64.NO_WRAP);
                        byte[] encodeData = Base64.decode(data, Base64.NO_WRAP);
                        int resultNo = GDCA_CM_Native.GDCA_CM_SM2Decrypt_B1(
                                cert.getBytes(), cert.getBytes().length,
                                t_pwdTs.getBytes(), t_pwdTs.getBytes().length,
                                "PD5guJISiH1FLG6O".getBytes(),
                                "PD5guJISiH1FLG6O".getBytes().length,
                                deviceID.getBytes(), deviceID.getBytes().length, encode, encode.length,
                                encodeData, encodeData.length, raw, rawLen
                        );
                        // The copy trims the fixed buffer to the reported length; for example, a
                        // length of 16 keeps raw[0] to raw[15].
                        byte[] decryptData = new byte[(int) rawLen[0]];
                        System.arraycopy(raw, 0, decryptData, 0, decryptData.length);
                        if (resultNo == 0) {
                            // The plaintext is turned into a String using the platform default
                            // charset, so the callback receives text rather than bytes.
                            decryptCallback.onResult(1, result.getCode(), result.getMessage(),
                                    new String(decryptData));
                        } else {
                            decryptCallback.onResult(10004, ErrorCode.DECRYPT_FAIL.getErrorCode(),
                                    ErrorCode.DECRYPT_FAIL.getMsg(), null);
                        }
                    } else {
                        decryptCallback.onResult(10004, result.getCode(), result.getMessage(),
                                null);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface DecryptCallback {
        /**
         * code is 1, 10003 or 10004 as set in this class; codeStr carries an ErrorCode value, a
         * server code or a request tag; data is the plaintext or null.
         */
        void onResult(int code, int codeStr, String msg, String data);
    }

    public interface SignCallback {
        /**
         * Uses the same codes as DecryptCallback, but data is the list of PKCS#7 results on
         * success and null on every failure.
         */
        void onResult(int code, int codeStr, String msg, List<SignP7> data);
    }
}
