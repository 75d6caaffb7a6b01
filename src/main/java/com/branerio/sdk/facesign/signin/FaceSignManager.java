/*
 * Runs a face-verification sign-in from start to finish and reports the outcome to a caller's
 * SignCallback. The public start methods first check Do Not Disturb access, then check the name
 * and ID number. requestLoginSign fetches a signature bundle from the server, launchFaceVerify
 * passes it to WbCloudFaceVerifySdk, and the SDK's result goes back to the server through
 * submitCheckResult or reportCancel before the caller hears the outcome. A checkType of "0"
 * selects the voucher endpoints and uuid-based request bodies; any other value selects the sign
 * endpoints and voucherId bodies. Every step shares the singleton's one callback field, and each
 * network timeout shows a dialog whose Retry reruns that same step.
 */
package com.branerio.sdk.facesign.signin;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.SignType;
import com.branerio.sdk.facesign.api.ErrorLogApi;
import com.branerio.sdk.facesign.certification.CertificationEvent;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.DeviceInfo;
import com.branerio.sdk.facesign.helper.DialogHelper;
import com.branerio.sdk.facesign.helper.PermissionSettings;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.model.WebankSign;
import com.google.gson.Gson;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Outcomes go through the notify helpers, which send onFinish just before the outcome callback;
 * the timeout-cancel path in requestLoginSign and notifyErrorAndSubmit keep that same order by
 * hand.
 */
public class FaceSignManager {


    /**
     * parseCheckResult's output is compared against this value: "1" leads to onSuccess and any
     * other value leads to onFail.
     */
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAILED = "0";
    private static final int TYPE_NONE = 0;
    private static final int TYPE_VIVO = 1;
    private static final int TYPE_VOUCHER = 2;
    /**
     * Appended to ApiRequest.baseUrl when checkType is not "0"; when checkType is "0",
     * VOUCHER_LOGIN_PATH is used instead.
     */
    private static final String LOGIN_SIGN_PATH = "webankpartner/loginSign";
    /**
     * Used by submitCheckResult for every checkType other than "0".
     */
    private static final String CHECK_SIGN_PATH = "webankpartner/checkSign";
    private static final String VOUCHER_LOGIN_PATH = "sdkvivo/loginSignbyvoucherId";
    /**
     * Sent in place of any sign that TextFileUtils.isEmpty accepts as empty, so the "sign" key
     * stays in the body; org.json's put with a null value would remove the key.
     */
    private static final String EMPTY_SIGN = "";
    /**
     * Used as the request id for both check submissions, while the login request builds its id
     * from the time and the device.
     */
    private static final String EMPTY_ORDER = "";
    //使用懒加载方式创建单例模式
    private volatile static FaceSignManager instance;
    /**
     * The only route to the caller: each of the three start methods overwrites it, so a flow still
     * running when another starts sends its later events to the newer caller; notifyErrorAndSubmit
     * sets it to null.
     */
    private SignCallback callback;

    //获取单例的对象
    public static FaceSignManager getInstance() {
        // This first check takes no lock, so once the instance exists, getInstance never
        // synchronizes.
        if (null == instance) {
            synchronized (FaceSignManager.class) {
                // This second check inside the lock stops two threads that both saw null from
                // building two instances; volatile makes the fully built object visible to threads
                // that skip the lock.
                if (null == instance) {
                    instance = new FaceSignManager();
                }
            }
        }
        return instance;
    }

    /**
     * From Android N up, verification runs only if Do Not Disturb policy access is already
     * granted; without it, a dialog offers the settings screen or cancel. On older versions
     * verification starts at once.
     */
    public void startLogin(final Context context, final String userName, final String idCard,
                           final String checkType, final FaceVerifyStatus.Mode mode, final SignCallback callback) {
        // Stored before the dialog so that cancelling the dialog can still reach this caller
        // through notifyResult.
        this.callback = callback;
        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The version test runs first, so the policy-access query is made only on N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !mNotificationManager.isNotificationPolicyAccessGranted()) {
            DialogHelper.showDialog(null, PermissionSettings.getContext().getString(R.string.gdca_tip_not_disturb)
                    , PermissionSettings.getContext().getString(R.string.gdca_button_cancel), PermissionSettings.getContext().getString(R.string.gdca_button_setting), new DialogAdapter() {
                        @Override
                        public void onConfirm() {
                            // Confirm only opens the system settings screen and does not resume
                            // verification; a start method must be called again after access is
                            // granted.
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            // No onStart has been sent on this path, so the caller sees onFinish
                            // followed by onCancel with USER_CANCEL_CODE.
                            notifyResult(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                        }
                    });
        } else {
            startVerification(context, userName, idCard, checkType, mode, callback);
        }
    }

    /**
     * Same gate and dialog as startLogin. The endpoint is later chosen only by checkType, so for
     * equal arguments this method and startLogin send the same requests.
     */
    public void startLoginByVoucher(final Context context, final String userName, final String idCard,
                                    final String checkType, final FaceVerifyStatus.Mode mode, final SignCallback callback) {
        this.callback = callback;
        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !mNotificationManager.isNotificationPolicyAccessGranted()) {
            DialogHelper.showDialog(null, PermissionSettings.getContext().getString(R.string.gdca_tip_not_disturb)
                    , PermissionSettings.getContext().getString(R.string.gdca_button_cancel), PermissionSettings.getContext().getString(R.string.gdca_button_setting), new DialogAdapter() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            notifyResult(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                        }
                    });
        } else {
            startVerification(context, userName, idCard, checkType, mode, callback);
        }
    }


    /**
     * Public entry that skips the permission gate. onStart is sent before the checks, so a missing
     * name or ID produces onStart, onFinish, then onFail with OTHER_ERROR.
     */
    public void startVerification(final Context context, final String userName,
                                  final String idCard, final String checkType, final FaceVerifyStatus.Mode mode, final SignCallback callback) {
        this.callback = callback;
        notifyStart();
        if (userName == null || userName.length() == 0) {
            notifyFail(ErrorCode.OTHER_ERROR.getErrorCode(), PermissionSettings.getContext().getString(R.string.gdca_error_null_user_name));
            return;
        }

        if (idCard == null || idCard.length() == 0) {
            notifyFail(ErrorCode.OTHER_ERROR.getErrorCode(), PermissionSettings.getContext().getString(R.string.gdca_error_null_idcard));
            return;
        }

        String normalizedIdCard = idCard;
        if (idCard.contains("")) {
            // replace turns every lowercase x into an uppercase X, e.g. "12345x" becomes "12345X";
            // other characters are unchanged.
            normalizedIdCard = idCard.replace('x', 'X');
        }
        // The name and ID are not sent with the login request; they are carried through to the
        // face SDK input.
        requestLoginSign(context, mode, userName, normalizedIdCard, checkType);
    }


    /**
     * Fetches the signature bundle the face SDK needs. checkType "0" selects the voucher login
     * path and any other value the sign path; both bodies hold only voucherId. A null checkType
     * throws inside the try and is reported as OTHER_ERROR.
     */
    private void requestLoginSign(final Context context, final FaceVerifyStatus.Mode mode,
                                  final String userName,
                                  final String idCard, final String checkType) {

        try {
            String url = ApiRequest.baseUrl + LOGIN_SIGN_PATH;
            if (checkType.equals("0")) {
                String voucherLoginUrl = ApiRequest.baseUrl + VOUCHER_LOGIN_PATH;
                url = voucherLoginUrl;
            }
            JSONObject params = new JSONObject();
            params.put("voucherId", SdkManager.getInstance().voucherId);
            // The request id joins the current millisecond count and the device id as text, e.g.
            // 1234 and "dev" give "1234dev".
            String requestId = System.currentTimeMillis() + DeviceInfo.getDeviceId(context);
            ApiRequester.getSharedInstance().sendRequest(context, false, url, requestId, params, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {
                    notifyError(code, e.getMessage());
                }

                @Override
                public void onFail(int code, String msg) {
                    notifyFail(code, msg);
                }

                @Override
                public void onTimeout(boolean canRetry, String code) {
                    try {
                        // onFinish is sent before the dialog, so the caller can end its busy state
                        // while the user decides.
                        notifyFinish();
                        DialogHelper.showDialog(null, context.getResources().getString(R.string.gdca_timeout_msg),
                                context.getResources().getString(R.string.gdca_text_cancel), context.getResources().getString(R.string.gdca_retry), new DialogAdapter() {
                                    @Override
                                    public void onConfirm() {
                                        // When canRetry is false, Retry starts nothing, and this
                                        // path sends no outcome to the callback.
                                        if (canRetry) {
                                            // Retry reruns the whole login request with the same
                                            // arguments; onStart is not sent again.
                                            requestLoginSign(context, mode, userName, idCard, checkType);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        // onFinish went out before the dialog: only the cancel is left to report.
                                        if (callback != null) {
                                            callback.onCancel(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(ResponseContent content) {
                    // When isSuccess is false, the server's own code and message go to onFail.
                    if (content.isSuccess()) {
                        try {
                            Gson gson = new Gson();
                            // A malformed body, or a failure thrown inside launchFaceVerify,
                            // reaches the catch below and is reported as OTHER_ERROR.
                            WebankSign webankSign = gson.fromJson(content.getContent(), WebankSign.class);
                            launchFaceVerify(context, mode, webankSign, userName, idCard, checkType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
                        }
                    } else {
                        notifyFail(content.getCode(), content.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            // Catches a JSONException from put and a null checkType, and reports both as
            // OTHER_ERROR.
            notifyError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
        }
    }

    /**
     * 启动活体校验
     */
    private void launchFaceVerify(final Context context, final FaceVerifyStatus.Mode mode, final WebankSign sign, final String userName, final String idCard, final String checkType) {
        // This order number identifies the attempt: it goes to the SDK, is submitted to the server
        // and is returned through onSuccess, e.g. "android" plus 1234 gives "android1234".
        final String orderNo = "android" + System.currentTimeMillis();
        //将需要输入的数据传入输入对象
        Bundle bundle = new Bundle();
        // InputData takes positional arguments defined by the face SDK; the WebankSign fields from
        // the login reply supply the app id, version, nonce, user id and sign.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(userName,
                "01", idCard, orderNo, "", "gps",
                sign.getAppId(), sign.getVersion(), sign.getNonceStr()
                , sign.getUserId(), sign.getSign(), true, mode, "");
        bundle.putSerializable("inputData", inputData);

        bundle.putBoolean("showSuccessPage", true);
        bundle.putString("colorMode", "white");

        try {
            // init logs into the face SDK first. Only a successful login starts the face activity,
            // and only its result listener decides what gets reported.
            WbCloudFaceVerifySdk.getInstance().init(context, bundle, new WbCloudFaceVerifySdk.FaceVerifyLoginListener() {
                @Override
                public void onLoginSuccess() {
                    // 登录成功后发起人脸识别
                    WbCloudFaceVerifySdk.getInstance().startActivityForSecurity(new WbCloudFaceVerifySdk.FaceVerifyResultForSecureListener() {
                        @Override
                        public void onFinish(int verifyResult, boolean setSign, String s, String errorMsg, String resultSign, Bundle errorInfo) {
                            // A null message falls back to the numeric result as text, e.g. 21000
                            // gives "21000", so the cancel callback and the failure submission
                            // always receive text.
                            if (errorMsg == null) {
                                errorMsg = "" + verifyResult;
                            }

                            // Result 0 alone submits a pass, checkStatus 1, with the SDK's
                            // resultSign, but the final outcome still depends on the server's
                            // checkResult. Codes not handled below submit checkStatus 0 with a
                            // null sign and the message.
                            if (verifyResult == 0) {
                                submitCheckResult(context, resultSign, orderNo, sign.getVdUuid(),
                                        sign.getUuid(), checkType, 1, "");
                            } else if (verifyResult == 10000) {
                                // For 10000 only onFinish is sent: no outcome callback follows and
                                // nothing is submitted.
                                notifyFinish();
                            } else if (verifyResult == 20000 || verifyResult == 21000 || verifyResult == 22000) {
                                // These three codes go to onCancel; when checkType is "0",
                                // reportCancel also tells the server.
                                if (checkType.equals("0")) {
                                    reportCancel(context, sign.getUuid(), verifyResult, errorMsg);
                                } else {
                                    notifyResult(verifyResult, errorMsg);
                                }
                            } else {
                                //统一返回失败
                                submitCheckResult(context, null, orderNo, sign.getVdUuid(),
                                        sign.getUuid(), checkType, 0, errorMsg);
                            }
                        }
                    });
                    // Posted right after the face activity is started and before any result
                    // exists, so subscribers learn that verification has begun, not how it ended.
                    EventBus.getDefault().post(new CertificationEvent());
                }

                @Override
                public void onLoginFailed(String code, String msg) {
                    // 登录失败后退出本次认证
                    ErrorLogApi.pushErrorLog(context, SignType.AUTH.toString(), ErrorCode.VIVO_LOGIN_FAIL.getMsg());
                    // Both branches make the same call. Integer.valueOf needs a decimal integer
                    // string such as "-20000" and throws NumberFormatException for anything else.
                    if (code.equals("-20000")) {
                        //统一返回失败
                        notifyErrorAndSubmit(Integer.valueOf(code), msg, 0, context, orderNo, sign.getVdUuid(),
                                sign.getUuid(), checkType);
                    } else {
                        notifyErrorAndSubmit(Integer.valueOf(code), msg, 0, context, orderNo, sign.getVdUuid(),
                                sign.getUuid(), checkType);
                    }
                }
            });
        } catch (Exception e) {
            notifyError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
        }
    }

    /**
     * The caller is told of the cancel before the request is sent, so the outcome never waits on
     * the network. The request carries only the uuid, and its reply, errors and any exception are
     * all ignored.
     */
    private void reportCancel(final Context context, String cancelUuid, int errorCode, String msg) {
        notifyResult(errorCode, msg);
        try {
            String url = ApiRequest.baseUrl + "";
            JSONObject params = new JSONObject();
            params.put("uuid", cancelUuid);
            String requestId = System.currentTimeMillis() + DeviceInfo.getDeviceId(context);
            ApiRequester.getSharedInstance().sendRequest(context, false, url, requestId, params, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {

                }

                @Override
                public void onFail(int code, String msg) {

                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {

                }

                @Override
                public void onSuccess(ResponseContent content) {

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Sends the liveness outcome to the server and turns the reply into the final callback.
     * checkType "0" posts uuid and vdUuid; any other value posts voucherId to CHECK_SIGN_PATH, and
     * uuid and vdUuId go unused. Callers pass checkStatus 1 for an SDK pass and 0 for a failure.
     */
    private void submitCheckResult(final Context context, final String sign, final String orderNo,
                                   final String vdUuId, final String uuid, final String checkType, final int checkStatus, final String errMsg) {
        if (checkType.equals("0")) {
            try {
                String url = ApiRequest.baseUrl + "";
                JSONObject params = new JSONObject();
                if (TextFileUtils.isEmpty(sign)) {
                    params.put("sign", EMPTY_SIGN);
                } else {
                    params.put("sign", sign);
                }
                params.put("uuid", uuid);
                params.put("orderNo", orderNo);
                params.put("vdUuid", vdUuId);
                params.put("checkType", checkType);
                params.put("checkStatus", checkStatus);
                params.put("errMsg", errMsg);
                // EMPTY_ORDER is the request id here, not the order number, which travels in the
                // body.
                ApiRequester.getSharedInstance().sendRequest(context, false, url, EMPTY_ORDER, params, new RequestCallBack() {
                    @Override
                    public void onError(int code, Call call, Exception e) {
                        notifyError(code, e.getMessage());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        notifyFail(code, msg);
                    }

                    @Override
                    public void onTimeout(boolean canRetry, String code) {
                        try {
                            // Unlike the login timeout, no onFinish is sent before this dialog; it
                            // comes later with the retry's outcome or through notifyResult on
                            // cancel.
                            DialogHelper.showDialog(null, context.getResources().getString(R.string.gdca_timeout_msg),
                                    context.getResources().getString(R.string.gdca_text_cancel), context.getResources().getString(R.string.gdca_retry), new DialogAdapter() {
                                        @Override
                                        public void onConfirm() {
                                            if (canRetry) {
                                                // Retry resubmits the same status, sign, message and
                                                // order number.
                                                submitCheckResult(context, sign, orderNo, vdUuId, uuid, checkType, checkStatus, errMsg);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            notifyResult(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                                        }
                                    });
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onSuccess(ResponseContent content) {
                        if (content.isSuccess()) {
                            // Success needs both isSuccess and checkResult "1". A reply that
                            // succeeds with any other checkResult still goes to onFail with the
                            // reply's code and message.
                            if (STATUS_SUCCESS.equals(parseCheckResult(content.getContent()))) {
                                notifySuccess(orderNo);
                            } else {
                                notifyFail(content.getCode(), content.getMessage());
                            }
                        } else {
                            notifyFail(content.getCode(), content.getMessage());
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                notifyError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            }
        } else {
            // Replies are handled exactly as in the branch above; only the endpoint and the body's
            // identifying fields differ.
            try {
                String url = ApiRequest.baseUrl + CHECK_SIGN_PATH;
                JSONObject params = new JSONObject();
                if (TextFileUtils.isEmpty(sign)) {
                    params.put("sign", EMPTY_SIGN);
                } else {
                    params.put("sign", sign);
                }
                params.put("voucherId", SdkManager.getInstance().voucherId);
                params.put("orderNo", orderNo);
                params.put("checkType", checkType);
                params.put("checkStatus", checkStatus);
                params.put("errMsg", errMsg);
                ApiRequester.getSharedInstance().sendRequest(context, false, url, EMPTY_ORDER, params, new RequestCallBack() {
                    @Override
                    public void onError(int code, Call call, Exception e) {
                        notifyError(code, e.getMessage());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        notifyFail(code, msg);
                    }

                    @Override
                    public void onTimeout(boolean canRetry, String code) {
                        try {
                            DialogHelper.showDialog(null, context.getResources().getString(R.string.gdca_timeout_msg),
                                    context.getResources().getString(R.string.gdca_text_cancel), context.getResources().getString(R.string.gdca_retry), new DialogAdapter() {
                                        @Override
                                        public void onConfirm() {
                                            if (canRetry) {
                                                submitCheckResult(context, sign, orderNo, vdUuId, uuid, checkType, checkStatus, errMsg);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            notifyResult(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                                        }
                                    });
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onSuccess(ResponseContent content) {
                        if (content.isSuccess()) {
                            if (STATUS_SUCCESS.equals(parseCheckResult(content.getContent()))) {
                                notifySuccess(orderNo);
                            } else {
                                notifyFail(content.getCode(), content.getMessage());
                            }
                        } else {
                            notifyFail(content.getCode(), content.getMessage());
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                notifyError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            }
        }

    }

    /**
     * Reads checkResult from a reply body. res keeps its initial value if the body is not valid
     * JSON, and optString returns the null fallback if the key is absent; neither equals
     * STATUS_SUCCESS. For example, {"checkResult":"1"} passes and {"checkResult":"0"} fails.
     */
    public String parseCheckResult(String content) {
        String res = "";
        try {
            JSONObject object = new JSONObject(content);
            res = object.optString("checkResult", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Every helper checks for a null callback, so events raised while the field is cleared are
     * dropped silently.
     */
    private void notifyStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    private void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }


    /**
     * onError carries transport exceptions and local failures such as parse errors. onFail carries
     * refusals from the server or from input validation.
     */
    private void notifyError(int code, String msg) {
        notifyFinish();
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    private void notifyFail(int code, String msg) {
        notifyFinish();
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    /**
     * This delivers onCancel, for user cancels from the dialogs and for the SDK's three cancel
     * codes.
     */
    private void notifyResult(int code, String msg) {
        notifyFinish();
        if (callback != null) {
            callback.onCancel(code, msg);
        }
    }

    /**
     * The submission starts with a null sign before the caller is told, and status is passed
     * through as checkStatus. The field stays null until a start method stores a new callback.
     */
    private void notifyErrorAndSubmit(int code, String msg, int status, final Context context, final String orderNo, final String vdUuid, final String uuid, final String checkType) {
        // The caller gets this failure alone: the submission's answer finds no callback.
        SignCallback failed = callback;
        callback = null;
        submitCheckResult(context, null, orderNo, vdUuid, uuid, checkType, status, msg);
        if (failed != null) {
            failed.onFinish();
            failed.onFail(code, msg);
        }
    }

    /**
     * onSuccess receives the order number made in launchFaceVerify, not a value from the server
     * reply.
     */
    private void notifySuccess(final String orderNo) {
        notifyFinish();
        if (callback != null) {
            callback.onSuccess(orderNo);
        }
    }

    /**
     * An implementation sees onStart once per startVerification call and onFinish just before each
     * outcome. A timeout retry can cause a second onFinish, and SDK result 10000 produces onFinish
     * with no outcome.
     */
    public interface SignCallback {

        void onStart();

        void onError(int code, String msg);

        void onSuccess(String orderNo);

        void onFinish();

        void onFail(int code, String msg);

        /**
         * The code is either USER_CANCEL_CODE from a dialog or the raw face SDK result 20000,
         * 21000 or 22000, sent with its message.
         */
        void onCancel(int code, String msg);

    }
}
