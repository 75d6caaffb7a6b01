/*
 * Coordinates the PIN flows. Each page-based start method stores its callback in one of four
 * fields and opens a page. That page later reports through sendResult, sendResultWithData or
 * notifyResult, which hand the result to the stored callback. The two no-PIN methods skip pages:
 * they go through KeyFileHelper and CertApi and report straight to the callback they were given.
 * createCertWithPin, resetPin and verifySmsCode share resultCallback, so starting any of them
 * replaces a callback another left pending.
 */
package com.branerio.sdk.facesign.pin;

import android.content.Context;

import com.branerio.sdk.facesign.AgreementActivity;
import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.api.CertApi;
import com.branerio.sdk.facesign.helper.DeviceInfo;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.model.ProtocolSignHash;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * PIN 相关流程：打开对应页面（短信验证、设置 PIN、校验并修改 PIN、免 PIN 协议），页面以
 * sendResult / sendResultWithData / notifyResult 交回结果，再转给发起流程时给的回调。
 * 同一时刻每类流程只有一个回调在等，新流程替换旧回调；结果交出后回调即清除。
 * 结果码：1 成功，10003 用户取消，10004 失败。
 */
public class PinManager {

    /**
     * volatile lets getInstance read the field without the lock: a thread that sees a non-null
     * value also sees the object fully built.
     */
    private static volatile PinManager instance;

    /**
     * Pending callbacks, one per page type. Each is null while no page of that type awaits
     * delivery, and every new start call overwrites it, dropping the old one without calling it.
     */
    private SmsCodeListener smsListener;
    private PinResultCallback resultCallback;
    private PinChangeCallback changeCallback;
    private PinTimeListener timeListener;

    public static PinManager getInstance() {
        if (instance == null) {
            synchronized (PinManager.class) {
                if (instance == null) {
                    instance = new PinManager();
                }
            }
        }
        return instance;
    }

    /**
     * 短信验证（type 1 个人证书，2 机构证书）：成功时 onResult(1, smsCodeValidUuid)
     */
    public void sendSmsCode(Context context, String voucherId, int type, SmsCodeListener listener) {
        // Stored before the page starts so its result finds this listener; a listener still
        // pending from an earlier call is dropped without being told.
        smsListener = listener;
        PinSMSActivity.start(context, voucherId, type);
    }

    /**
     * 手动 PIN：用户设置 PIN 后生成密钥并申请证书
     */
    public void createCertWithPin(Context context, int certType, String keyType, PinResultCallback callback) {
        resultCallback = callback;
        // Passes null first and false last, where the reset flows pass true; the page's result
        // comes back through notifyResult.
        PinSettingActivity.start(context, null, certType, keyType, false);
    }

    /**
     * 免 PIN：以设备标识为 PIN 生成密钥并申请证书，不经页面
     */
    public void createCertWithProtocol(final Context context, int certType, String keyType, final PinResultCallback callback) {
        // Only onPairResult acts in this flow; onResult does nothing.
        new KeyFileHelper(new KeyFileHelper.KeyCallback() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onPairResult(String publicKey, String pin) {
                // An empty public key ends the flow as failure 10004 with the certificate-write
                // error, before any server call.
                if (publicKey.isEmpty()) {
                    callback.onResult(10004, ErrorCode.CERT_WRITE_ERROT.getErrorCode(), ErrorCode.CERT_WRITE_ERROT.getMsg());
                    return;
                }
                issueCert(context, certType, publicKey, keyType, pin, callback);
            }
        }).generateKeys(context, DeviceInfo.getMedium(context), certType);
    }

    /**
     * Requests a certificate for publicKey and, when the server succeeds, commits the local key
     * under the uuid it returns. callback gets 1 only when the server succeeds and the commit
     * returns true; every other handled outcome is 10004.
     */
    private void issueCert(final Context context, final int certType, String publicKey, String keyType, String pin,
                           final PinResultCallback callback) {
        RequestCallBack answer = new RequestCallBack() {
            @Override
            public void onError(int code, Call call, Exception e) {
                callback.onResult(10004, code, e.getMessage());
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(10004, code, msg);
            }

            @Override
            public void onTimeout(boolean retry, String msg) {
                callback.onResult(10004, ErrorCode.CREATE_CERT_TIMEOUT_ERROR.getErrorCode(), ErrorCode.CREATE_CERT_TIMEOUT_ERROR.getMsg());
            }

            @Override
            public void onSuccess(ResponseContent result) throws JSONException {
                // A reply can arrive with isSuccess false; its server code and message pass
                // through unchanged.
                if (!result.isSuccess()) {
                    callback.onResult(10004, result.getCode(), result.getMessage());
                    return;
                }
                // optString yields an empty string when the content has no uuid, and that is what
                // the commit then receives.
                String uuid = new JSONObject(result.getContent()).optString("uuid");
                // The key kind follows certType as in the request below: 0 commits the temporary
                // key and any other value the SM2 key. For example, certType 2 issues an
                // organization SM2 cert and commits the SM2 key.
                boolean committed = certType == 0 ? KeyFileHelper.commitTempKey(context, uuid) : KeyFileHelper.commitSm2Key(context, uuid);
                if (committed) {
                    callback.onResult(1, result.getCode(), result.getMessage());
                } else {
                    callback.onResult(10004, ErrorCode.CERT_WRITE_ERROT.getErrorCode(), ErrorCode.CERT_WRITE_ERROT.getMsg());
                }
            }
        };
        try {
            // 0 requests a partner cert with keyType; 1 requests a personal SM2 cert and every
            // other value an organization SM2 cert, both with pin and without keyType.
            if (certType == 0) {
                CertApi.issueCertPartner(context, publicKey, keyType, answer);
            } else if (certType == 1) {
                CertApi.issueSm2PersonalCert(context, publicKey, "", pin, answer);
            } else {
                CertApi.issueSm2OrgCert(context, publicKey, "", pin, answer);
            }
        } catch (JSONException e) {
            // Building the request can throw JSONException before any network call; it becomes
            // failure 10004 with the JSON error code and the exception message.
            callback.onResult(10004, ErrorCode.JSON_ERROR.getErrorCode(), e.getMessage());
        }
    }

    /**
     * 免 PIN 协议：同意后 onResult(1, 操作, 协议 id)，取消时 onResult(10003, null, 0)
     */
    public void checkPinTime(Context context, PinTimeListener listener) {
        // Replaces any pending protocol listener; the page answers through the three-argument
        // sendResult.
        timeListener = listener;
        AgreementActivity.start(context);
    }

    /**
     * 以免 PIN 密钥对协议摘要签名并提交；result 为签署结果（1 同意）
     */
    public void signProtocol(final Context context, final int result, final ProtocolSignHash hash, final ProtocolSignListener listener) {
        // Asks KeyFileHelper to sign hash.getSignHash() for hash.getUuid(), using the device
        // medium as PIN, then submits the signature together with result.
        new KeyFileHelper(new KeyFileHelper.KeyCallback() {
            @Override
            public void onResult(String signature) {
                // A null signature ends the flow as 10004 with the PIN-lost error, before any
                // server call.
                if (signature == null) {
                    listener.onResult(10004, ErrorCode.PIN_LOST_ERROR.getErrorCode(), ErrorCode.PIN_LOST_ERROR.getMsg());
                    return;
                }
                try {
                    CertApi.protocolSign(context, result, signature, hash.getUuid(), new RequestCallBack() {
                        @Override
                        public void onError(int code, Call call, Exception e) {
                            listener.onResult(10004, code, e.getMessage());
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            listener.onResult(10004, code, msg);
                        }

                        @Override
                        public void onTimeout(boolean retry, String msg) {
                            listener.onResult(10004, ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                        }

                        @Override
                        public void onSuccess(ResponseContent content) {
                            // A reply that arrives but reports failure still yields 10004,
                            // carrying the server code and message.
                            listener.onResult(content.isSuccess() ? 1 : 10004, content.getCode(), content.getMessage());
                        }
                    });
                } catch (JSONException e) {
                    listener.onResult(10004, ErrorCode.JSON_ERROR.getErrorCode(), e.getMessage());
                }
            }

            @Override
            public void onPairResult(String first, String second) {
            }
        }).signWithPin(context, hash.getUuid(), DeviceInfo.getMedium(context), hash.getSignHash(), null);
    }

    /**
     * 校验现有 PIN 后修改：onPinResult(1) 成功，10003 取消
     */
    public void changePin(Context context, String uuid, PinChangeCallback callback) {
        // The uuid goes to the check page, which answers through the one-argument sendResult.
        changeCallback = callback;
        PinCheckValidActivity.start(context, uuid);
    }

    /**
     * 身份已核实（刷脸）后重置 PIN：重新设置 PIN、生成密钥并重新签发证书
     */
    public void resetPin(Context context, String voucherId, PinResultCallback callback) {
        resultCallback = callback;
        // Always passes certificate type 0 and no key type, while verifySmsCode passes its
        // certType through; both pass true where createCertWithPin passes false.
        PinSettingActivity.start(context, null, 0, null, true);
    }

    /**
     * 身份已核实（短信）后重置 PIN，同 resetPin
     */
    public void verifySmsCode(Context context, int certType, String voucherId, PinResultCallback callback) {
        resultCallback = callback;
        PinSettingActivity.start(context, null, certType, null, true);
    }

    /** 修改 PIN 页面的结果 */
    public void sendResult(int result) {
        // Copy, clear, then call. A second result for the same flow finds null and is dropped. A
        // callback that starts a new change flow inside onPinResult keeps its new callback instead
        // of having it wiped.
        PinChangeCallback callback = changeCallback;
        changeCallback = null;
        if (callback != null) {
            callback.onPinResult(result);
        }
    }

    /** 协议页面的结果 */
    public void sendResult(int result, String operation, long protocolId) {
        // Same copy-clear-call order as the one-argument sendResult, applied to the protocol
        // listener.
        PinTimeListener listener = timeListener;
        timeListener = null;
        if (listener != null) {
            listener.onResult(result, operation, protocolId);
        }
    }

    /** 短信页面的结果 */
    public void sendResultWithData(int result, String data) {
        // Same copy-clear-call order; data is the string the listener receives as
        // smsCodeValidUuid.
        SmsCodeListener listener = smsListener;
        smsListener = null;
        if (listener != null) {
            listener.onResult(result, data);
        }
    }

    /** 设置 PIN 页面的结果 */
    public void notifyResult(int result, int errorCode, String msg) {
        // Same copy-clear-call order for whichever of the three setting flows stored
        // resultCallback last.
        PinResultCallback callback = resultCallback;
        resultCallback = null;
        if (callback != null) {
            callback.onResult(result, errorCode, msg);
        }
    }

    public interface SmsCodeListener {
        void onResult(int result, String smsCodeValidUuid);
    }

    public interface PinResultCallback {
        void onResult(int result, int errorCode, String msg);
    }

    public interface PinChangeCallback {
        void onPinResult(int result);
    }

    public interface PinTimeListener {
        void onResult(int result, String operation, long protocolId);
    }

    public interface ProtocolSignListener {
        void onResult(int result, int errorCode, String msg);
    }
}
