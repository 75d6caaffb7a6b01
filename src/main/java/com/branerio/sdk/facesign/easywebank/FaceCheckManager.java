/*
 * Runs a face-liveness check and reports its outcome to one CheckListener. A caller goes through
 * startVerify or doVerify. Both first require notification-policy access on Android N and later;
 * doVerify then notifies start and hands off to FaceSdkManager. When the camera screen delivers a
 * best frame and a video, submitCheckPerson posts the frame with a timestamp order number to the
 * checkPerson endpoint and feeds the server verdict back to the camera activity. A returned
 * storeUuid renames the video and passes it to UploadVideoService. The listener field is shared
 * singleton state, so each new verification replaces the listener of any earlier one.
 */
package com.branerio.sdk.facesign.easywebank;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.branerio.face.CameraLivingActivity;
import com.branerio.face.FaceSdkManager;
import com.branerio.face.GdcaFaceResultListener;
import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.certification.CertificationEvent;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.DialogHelper;
import com.branerio.sdk.facesign.helper.FileUtils2;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.model.FacePlusModel;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.google.gson.Gson;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FaceCheckManager {

    /*初始*/
    private static final int STATUS_INIT = 0;

    /*处理中*/
    private static final int STATUS_PROCESSING = 1;

    /*结束*/
    private static final int STATUS_FINISHED = 2;

    /*空串*/
    public static final String EMPTY = "";

    /**
     * Unused in the shown code; the string helper used for conversions is EMPTY, where for example
     * checkStatus 1 + EMPTY gives "1".
     */
    public static final String ZERO_CODE = "0";

    /**
     * Set by startVerify and doVerify; every notify method reads it and skips the callback when it
     * is null.
     */
    private CheckListener listener;

    private static final String CHECK_PERSON_PATH = "facePlug/checkPerson";

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile FaceCheckManager instance;

    /**
     * Lazily creates the single shared manager; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static FaceCheckManager getInstance() {
        if (instance == null) {
            synchronized (FaceCheckManager.class) {
                if (instance == null) {
                    instance = new FaceCheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param context       上下文
     * @param listener      监听事件
     */
    public void startVerify(final Context context,
                            final String userId,
                            final String File,
                            final String certNo,
                            FaceVerifyStatus.Mode mode,
                            final CheckListener listener) {

        // Stored before the permission check so the cancel button in the dialog reports to this
        // caller.
        this.listener = listener;

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android N and later, verification does not start until the app holds
        // notification-policy (do-not-disturb) access; older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !notificationManager.isNotificationPolicyAccessGranted())//勿扰模式
        {
            // Pressing the setting button only opens the system settings page; nothing resumes
            // verification afterwards, so the caller must start it again once access is granted.
            DialogHelper.showDialog(null,
                    context == null
                            ? "你需要打开勿扰模式的设置"
                            : context.getString(R.string.gdca_tip_not_disturb),
                    context == null ? "" : context.getString(R.string.gdca_button_cancel),
                    context == null ? "" : context.getString(R.string.gdca_button_setting),
                    new DialogAdapter() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(
                                    Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            // 开启设置页面
                            context.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling the dialog ends the flow through notifyCancel, so the
                            // listener gets onFinish and then onCancel with the user-cancel code.
                            notifyCancel(ErrorCode.USER_CANCEL_CODE.getErrorCode(),
                                    ErrorCode.USER_CANCEL_CODE.getMsg());
                        }
                    });
        } else {
            // doVerify repeats the same permission check, which passes here, before it starts the
            // face check.
            doVerify(context, userId, File, certNo, mode, listener);
        }
    }

    /**
     * Same permission gate as startVerify; when access is held it fires onStart and then launches
     * the face check, so callers may use it directly instead of startVerify.
     */
    public void doVerify(final Context context,
                         final String userId,
                         final String File,
                         final String certNo,
                         FaceVerifyStatus.Mode mode,
                         final CheckListener listener) {

        this.listener = listener;

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !notificationManager.isNotificationPolicyAccessGranted())//勿扰模式
        {
            DialogHelper.showDialog(null,
                    context == null
                            ? "你需要打开勿扰模式的设置"
                            : context.getString(R.string.gdca_tip_not_disturb),
                    context == null ? "" : context.getString(R.string.gdca_button_cancel),
                    context == null ? "" : context.getString(R.string.gdca_button_setting),
                    new DialogAdapter() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(
                                    Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            // 开启设置页面
                            context.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            notifyCancel(ErrorCode.USER_CANCEL_CODE.getErrorCode(),
                                    ErrorCode.USER_CANCEL_CODE.getMsg());
                        }
                    });

        } else {
            // onStart is sent here without a matching onFinish; onFinish comes later from
            // whichever notify method ends the flow.
            notifyStart();//开始活体检测
            startFaceCheck(context, mode, userId, File, certNo);
        }
    }


    /**
     * Starts the SDK face check and routes its three callbacks: a video result goes to the server
     * submission, success goes to the listener and the event bus, and errors go to error or
     * cancel.
     */
    private void startFaceCheck(final Context context, final FaceVerifyStatus.Mode mode, final String userId,
                                final String videoPath, final String certNo) {
        // 以当前时间戳作为订单号
        final String orderNo = "" + System.currentTimeMillis();

        FaceSdkManager.getInstance().checkFace(context, new GdcaFaceResultListener() {
            @Override
            public void onResultVideo(CameraLivingActivity cameraLivingActivity, int code, String bestFrame, String video) {
                // Only code 2 triggers a submission; other codes are ignored. The best frame is
                // sent as the attachment, certNo travels as procType, sign and errMsg are empty
                // and checkStatus is 1.
                if (code == 2) {
                    submitCheckPerson(cameraLivingActivity, "", orderNo, certNo, 1, "", bestFrame, video);
                }
            }

            @Override
            public void onResultSuccess(int code) {
                // Only code 1 counts; any other success code notifies nobody.
                if (code == 1) {
                    notifySuccess(orderNo);
                    // Posted after the listener has already been told of success, so event
                    // subscribers learn of the result second.
                    EventBus.getDefault().post(new CertificationEvent());
                }
            }

            @Override
            public void onResultError(int code, String reason) {
                // 10003：用户取消
                if (code != 10003) {
                    // Any other SDK error code is passed through unchanged with its reason.
                    notifyError(code, reason);
                } else {
                    notifyCancel(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                }
            }
        });
    }

    /**
     * Posts the check form and attachment to the checkPerson endpoint and routes the response:
     * verdicts go to the camera activity, failures and errors go to the listener, and a returned
     * storeUuid starts the video upload. A timeout can resubmit with identical arguments.
     */
    private void submitCheckPerson(final CameraLivingActivity activity, final String sign, final String orderNo, final String procType,
                                   final int checkStatus, final String errMsg, final String attachmentPath, final String videoPath) {
        try {
            final String url = ApiRequest.baseUrl + CHECK_PERSON_PATH;
            JSONObject jsonObject = new JSONObject();
            // sign is left out of the body entirely when empty, as it is for the call from
            // startFaceCheck.
            if (!TextFileUtils.isEmpty((CharSequence) sign)) {
                jsonObject.put("sign", sign);
            }
            // voucherId is read from the SdkManager static at the moment the request is built.
            jsonObject.put("voucherId", SdkManager.voucherId);
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("procType", procType);
            jsonObject.put("checkStatus", checkStatus + EMPTY);
            jsonObject.put("errMsg", errMsg);
            ApiRequester.getSharedInstance().sendRequestWithAttachment(activity, true, url, "", jsonObject, attachmentPath, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {
                    // Transport errors reach the listener as onFinish and then onError with the
                    // exception message.
                    notifyError(code, e.getMessage());
                }

                @Override
                public void onFail(int code, String msg) {
                    // A server-side failure reaches the listener only when checkStatus equals
                    // STATUS_PROCESSING (1), which holds for the call from startFaceCheck.
                    if (checkStatus == STATUS_PROCESSING) {
                        notifyFail(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    // These defaults stand when the content is empty or fails to parse as
                    // FacePlusModel: a match result of 0 and an empty msg and storeUuid, so no
                    // upload starts.
                    int matchResult = 0;
                    String msg = EMPTY;
                    String storeUuid = EMPTY;
                    if (TextFileUtils.isEmpty((CharSequence) responseContent.getContent())) {
                        matchResult = 0;
                    } else {
                        try {
                            FacePlusModel facePlusModel =
                                    new Gson().fromJson(responseContent.getContent(), FacePlusModel.class);
                            matchResult = facePlusModel.getMatchResult();
                            msg = facePlusModel.getMsg();
                            storeUuid = facePlusModel.getStoreUuid();
                        } catch (Exception e) {
                            // A parse failure is only logged, and the defaults above are used.
                            e.printStackTrace();
                        }
                    }

                    // On success the activity gets the parsed match result; otherwise it gets the
                    // response code, with the parsed msg if present or else the response message.
                    if (responseContent.isSuccess()) {//如果成功
                        // Skipped when the activity is finishing, so a closing camera screen
                        // receives no result.
                        if (!activity.isFinishing()) {
                            activity.verifyResult(matchResult, msg);
                        }
                    } else {
                        if (!activity.isFinishing()) {
                            activity.verifyResult(responseContent.getCode(), TextFileUtils.isEmpty((CharSequence) msg) ? responseContent.getMessage() : msg);
                        }
                    }

                    // Runs whether or not the response was a success, as long as a storeUuid came
                    // back.
                    if (!TextFileUtils.isEmpty((CharSequence) storeUuid)) {
                        // Falls back to the original path when the rename fails, so the service
                        // still gets a file that exists.
                        String oldPath = videoPath;

                        String fileOldName = FileUtils2.getFileOrNull(videoPath).getParent();
                        if (FileUtils2.renameVideo(videoPath, storeUuid + EMPTY)) {
                            // For example, videoPath /a/v.mp4 with storeUuid abc becomes /a/abc
                            // after a successful rename.
                            oldPath = fileOldName + File.separator + storeUuid + EMPTY;
                        }

                        // The service also sweeps the same folder for other files left from
                        // earlier runs.
                        startUploadService(activity, storeUuid, oldPath);
                    }

                }

                @Override
                public void onTimeout(final boolean canRetry, final String errorMsg) {
                    try {
                        // Asks the user whether to retry; any exception while building the dialog
                        // is swallowed.
                        com.branerio.sdk.facesign.helper.DialogHelper.showDialog(null,
                                activity.getResources().getString(R.string.gdca_timeout_msg),
                                activity.getResources().getString(R.string.gdca_text_cancel),
                                activity.getResources().getString(R.string.gdca_retry), new DialogAdapter() {


                                    @Override
                                    public void onConfirm() {
                                        // Retry re-enters submitCheckPerson with the same order
                                        // number and paths; when canRetry is false the button does
                                        // nothing.
                                        if (canRetry) {
                                            submitCheckPerson(activity, sign, orderNo, procType, checkStatus,
                                                    errMsg, attachmentPath, videoPath);
                                        }
                                    }

                                    // Cancelling closes the dialog without notifying the listener.
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while building the body or sending land here and are shown to the
            // activity as result 0 with the exception message.
            if (!activity.isFinishing()) {
                activity.verifyResult(0, e.getMessage());
            }
        }
    }

    /**
     * 开启跟随APP的服务
     */
    private void startUploadService(Context myContext, String storeUUid, String videoPath) {
        // The storeUuid and path travel as intent extras that UploadVideoService reads under the
        // same keys.
        Intent intent = new Intent(myContext, UploadVideoService.class)
                .putExtra("storeUuid", storeUUid)
                .putExtra("videoPath", videoPath);

        myContext.startService(intent);
    }

    /**
     * 通知开始
     */
    private void notifyStart() {
        // onStart has no onFinish paired with it here.
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 通知结束
     */
    private void notifyFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * 通知错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    private void notifyError(int code, String msg) {
        // Each terminal notify method sends onFinish before the specific callback, so listeners
        // see onFinish first.
        notifyFinish();
        if (listener != null) {
            listener.onError(code, msg);
        }
    }


    /**
     * 通知验证失败
     */
    private void notifyFail(int code, String msg) {
        notifyFinish();
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }

    /**
     * 通知取消
     */
    private void notifyCancel(int code, String msg) {
        notifyFinish();
        if (listener != null) {
            listener.onCancel(code, msg);
        }
    }

    /**
     * 通知验证成功
     */
    private void notifySuccess(String msg) {
        notifyFinish();
        if (listener != null) {
            listener.onSuccess(msg);
        }
    }

    /**
     * Receives the flow's events: onStart once when the face check launches, then, for each
     * terminal outcome, onFinish immediately followed by one of onError, onFail, onCancel or
     * onSuccess; onSuccess carries the order number.
     */
    public interface CheckListener {
        /**
         * 人证对比开始
         */
        void onStart();

        /**
         * 完成
         */
        void onFinish();

        /**
         * 发生错误
         */
        void onError(int code, String msg);

        /**
         * 失败
         */
        void onFail(int code, String msg);

        /**
         * 取消
         */
        void onCancel(int code, String msg);

        /**
         * 成功返回
         */
        void onSuccess(String msg);
    }
}
