/*
 * Runs the liveness check and reports its outcome through a LivenessCallback held as singleton
 * state. startLiveness stores the callback. On API 24 and above without notification policy
 * access, it shows a dialog pointing to the settings screen; otherwise it calls
 * FaceSdkManager.checkFace. When the face activity returns result code 2, requestLivingDetect
 * uploads the face data and the ID photo to faceplus/livingDetect and passes the server's match
 * back to that activity via verifyResult. A match with a store id renames the video and starts
 * UploadVideoService. Each outcome reaches the callback after onEnd.
 */
package com.branerio.sdk.facesign.liveness;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.branerio.face.CameraLivingActivity;
import com.branerio.face.FaceSdkManager;
import com.branerio.face.GdcaFaceResultListener;
import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.certification.CertificationEvent;
import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.easywebank.UploadVideoService;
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

public class FaceLivenessChecker {

    /**
     * onError4 carries SDK or transport errors, onFailure carries server-reported failures,
     * onCancel carries user cancels, and onSuccess4 carries success. This class calls onEnd just
     * before each of them.
     */
    public interface LivenessCallback {

        void onStart();

        void onEnd();

        void onError4(int code, String reason);

        void onSuccess4(String content);

        void onFailure(int code,String msg);

        void onCancel(int code,String msg);

    }

    public static final String FLAG_ENABLED = "1";

    public static final String FLAG_DISABLED = "0";

    private static final int STATE_IDLE = 0;

    private static final int STATE_RUNNING = 1;

    private static final int STATE_DONE = 2;

    private static final String LIVING_DETECT_PATH = "faceplus/livingDetect";

    /**
     * volatile makes a thread that reads a non-null instance see a fully constructed object under
     * double-checked locking.
     */
    static private volatile FaceLivenessChecker instance = null;

    static public FaceLivenessChecker getInstance() {
        if (instance == null) {
            synchronized (FaceLivenessChecker.class) {
                if (instance == null) {
                    instance = new FaceLivenessChecker();
                }
            }
        }
        return instance;
    }


    /**
     * Shared by every flow. A second startLiveness replaces it, so later outcomes of an earlier
     * flow go to the new callback.
     */
    private LivenessCallback callback;

    public void startLiveness(final Context context, final String requestId, final String photoPath, final String idName, final String idNo, LivenessCallback callback) {
        this.callback = callback;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // In this branch the check is not started. Confirm opens the settings screen without
        // notifying the callback, and cancel reports USER_CANCEL_CODE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()){
            DialogHelper.showDialog(null, context == null ? "你需要打开勿扰模式的设置" : context.getString(R.string.gdca_tip_not_disturb),
                    context == null ? "取消" : context.getString(R.string.gdca_button_cancel),
                    context == null ? "去设置" : context.getString(R.string.gdca_button_setting), new DialogAdapter() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    context.startActivity(intent);
                }

                @Override
                public void onCancel() {
                    notifyCancel(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                }
            });
        }else {
            startCheckFace(context, FaceVerifyStatus.Mode.ADVANCED, photoPath, requestId, idName, idNo);
        }
    }

    private void startCheckFace(final Context context, FaceVerifyStatus.Mode mode, final String photoPath, final String requestId,
                                final String idName, final String idNo) {
        // The success message is built locally as "android" followed by the millisecond clock. It
        // is not SdkManager's voucherId.
        final String voucherId = "android" + System.currentTimeMillis();
        FaceSdkManager.getInstance().checkFace(context, new GdcaFaceResultListener() {
            @Override
            public void onResultVideo(CameraLivingActivity activity, int resultCode, String faceidData, String videoPath) {
                // Only result code 2 leads to the server request. Other codes are ignored here.
                if(resultCode == 2) {
                    requestLivingDetect(activity, faceidData, videoPath, photoPath, idName, idNo);
                }
            }

            @Override
            public void onResultSuccess(int errorCode) {
                //success
                if(errorCode == 1) {
                    notifySuccess(voucherId);
                    EventBus.getDefault().post(new CertificationEvent());
                }

            }

            @Override
            public void onResultError(int errorCode, String message) {
                // Code 10003 is reported as USER_CANCEL_CODE's cancel. Every other code passes
                // through to onError4 unchanged.
                if(errorCode!=10003) {
                    notifyError(errorCode,message);
                }else {
                    notifyCancel(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                }
            }

        });
    }

    private void requestLivingDetect(final CameraLivingActivity activity, final String faceidData,
                                             final String videoPath, final String photoPath,
                                             final String idName, final String idNo) {
        try {
            String url = ApiRequest.baseUrl + LIVING_DETECT_PATH;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("voucherId", SdkManager.voucherId);
            jsonObject.put("name", idName);
            jsonObject.put("certId", idNo);

            // faceidData and photoPath are sent as the two attachments, in that order.
            ApiRequester.getSharedInstance().sendRequestWithAttachments(activity, true, url, "", jsonObject, new String[]{faceidData, photoPath}, new
                    RequestCallBack() {

                        @Override
                        public void onError(int code, Call call, Exception e) {
                            notifyError(code, e.getMessage());
                        }

                        @Override
                        public void onFail(int errorMsgCode, String errorMsg) {
                            notifyFailure(errorMsgCode, errorMsg);
                        }

                        // If parsing fails or the content is empty, success stays 0 and msg and
                        // storeUuid stay empty. A successful response passes matchResult to the
                        // activity; otherwise the activity gets the response code with the model
                        // msg, or the response message when msg is empty. For example, matchResult
                        // 1 with storeUuid "u1" calls verifyResult(1, msg), renames the video to
                        // u1.mp4 in the same directory and starts the upload.
                        @Override
                        public void onSuccess(ResponseContent content) {
                            int success = 0;
                            String msg = "";
                            String storeUuid = "";
                            if (!TextFileUtils.isEmpty(content.getContent())) {
                                try {
                                    FacePlusModel facePlusModel = new Gson().fromJson(content.getContent(), FacePlusModel.class);
                                    success = facePlusModel.getMatchResult();
                                    msg = facePlusModel.getMsg();
                                    storeUuid = facePlusModel.getStoreUuid();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if(content.isSuccess()) {
                                if (!activity.isFinishing()) {
                                    activity.verifyResult(success, msg);
                                }
                            }else {
                                if (!activity.isFinishing()) {
                                    activity.verifyResult(content.getCode(), TextFileUtils.isEmpty(msg) ? content.getMessage() : msg);
                                }
                            }
                            String storeVideo = videoPath;
                            if (!TextFileUtils.isEmpty(storeUuid) && success == 1) {
                                // The directory is read before the rename. If the rename fails,
                                // the original path is uploaded.
                                String mStoreDir = FileUtils2.getFile(videoPath).getParent();
                                String fileName = storeUuid + ".mp4";
                                // The rename is given only a file name, and the new full path is
                                // rebuilt as the directory plus separator plus that name.
                                if(FileUtils2.rename(videoPath,fileName)) {
                                    storeVideo = mStoreDir+File.separator+fileName;
                                }

                                startUploadService(activity, storeUuid, storeVideo);
                            }
                        }

                        @Override
                        public void onTimeout(final boolean retry, String message) {
                            try {
                                DialogHelper.showDialog(null, activity.getResources().getString(R.string.gdca_timeout_msg), activity.getResources().getString(R.string.gdca_text_cancel),
                                        activity.getResources().getString(R.string.gdca_retry), new DialogAdapter() {
                                    @Override
                                    public void onConfirm() {
                                        if (retry) {
                                            requestLivingDetect(activity, faceidData, videoPath, photoPath, idName, idNo);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure while building or sending the request reports 0 with the exception message
            // to the activity, not to the callback.
            e.printStackTrace();
            if (!activity.isFinishing()) {
                activity.verifyResult(0,e.getMessage());
            }
        }
    }

    /**
     * The uploader receives the store id and the final video path as the extras "storeUuid" and
     * "videoPath".
     */
    private void startUploadService(Context context, String storeUuid, String videoPath) {
        Intent uploadIntent = new Intent(context, UploadVideoService.class);
        context.startService(uploadIntent.putExtra("storeUuid", storeUuid).putExtra("videoPath", videoPath));
    }


    private void notifyStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    private void notifyEnd() {
        if (callback != null) {
            callback.onEnd();
        }
    }

    /**
     * Every outcome notifier calls notifyEnd first, so onEnd always comes just before the outcome.
     */
    private void notifyError(int code, String error) {
        notifyEnd();
        if (callback != null) {
            callback.onError4(code, error);
        }
    }

    private void notifyFailure(int code,String msg) {
        notifyEnd();
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    private void notifyCancel(int code,String msg) {
        notifyEnd();
        if (callback != null) {
            callback.onCancel(code, msg);
        }
    }

    private void notifySuccess(String msg) {
        notifyEnd();
        if (callback != null) {
            callback.onSuccess4(msg);
        }
    }
}
