/*
 * Keeps one process-wide manager that starts an identity step and routes its outcome to a
 * GdcaResultListener. startPictureUpload stores the listener and opens PictureUploadActivity.
 * dispatchResult later hands a result to whichever listener the last start call stored, clears it,
 * and posts a CertificationEvent on the default EventBus. startWebankVerify also stores the
 * listener, but it reports through its own FaceCheckManager callbacks, which turn failure, error
 * and cancel into error codes. The stored listener is shared state, so a second start call
 * replaces the first caller's listener.
 */
package com.branerio.sdk.facesign.certification;

import android.content.Context;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.easywebank.FaceCheckManager;
import com.branerio.sdk.facesign.model.PersonAuthInfo;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import org.greenrobot.eventbus.EventBus;

public class CertificationManager {

    /**
     * Result types for dispatchResult. Any value other than RESULT_SUCCESS reaches onResultError.
     */
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_UNKNOWN = -1;

    /**
     * volatile makes a thread that reads a non-null instance see a fully constructed object under
     * double-checked locking.
     */
    static private volatile CertificationManager instance = null;

    private GdcaResultListener listener = null;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    static public CertificationManager getInstance() {
        if (instance == null) {
            synchronized (CertificationManager.class) {
                if (instance == null) {
                    instance = new CertificationManager();
                }
            }
        }
        return instance;
    }


    public void startPictureUpload(Context context, PersonAuthInfo authInfo, GdcaResultListener listener) {
        // Kept until dispatchResult runs. A later start call overwrites it.
        this.listener = listener;
        PictureUploadActivity.startWithInfo(context, authInfo);
    }

    public void startWebankVerify(Context context, PersonAuthInfo authInfo, final GdcaResultListener resultListener) {
        listener = resultListener;
        // Outcomes go to the captured resultListener, not to the field, so dispatchResult clearing
        // the field does not silence this flow.
        FaceCheckManager.getInstance().doVerify(context, authInfo.getPersonName(), authInfo.getIdNo(), "1",
                FaceVerifyStatus.Mode.ADVANCED, new FaceCheckManager.CheckListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {

                    }

                    // The SDK's own errorCode is dropped. The caller gets the WEBANK_ERROR code
                    // with the SDK's reason.
                    @Override
                    public void onFail(int errorCode, String reason) {
                        if (resultListener != null) {
                            resultListener.onResultError(ErrorCode.WEBANK_ERROR.getErrorCode(), reason);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String reason) {
                        if (resultListener != null) {
                            resultListener.onResultError(ErrorCode.WEBANK_ERROR.getErrorCode(), reason);
                        }
                    }

                    @Override
                    public void onSuccess(String resultCode) {
                        if (resultListener != null) {
                            resultListener.onResultSuccess(resultCode);
                        }
                    }

                    // The SDK's code and reason are replaced by USER_CANCEL_CODE's code and
                    // message.
                    @Override
                    public void onCancel(int errorCode, String reason) {
                        if (resultListener != null) {
                            resultListener.onResultError(ErrorCode.USER_CANCEL_CODE.getErrorCode(),
                                    ErrorCode.USER_CANCEL_CODE.getMsg());
                        }
                    }
                });
    }

    /**
     * With no stored listener, only the event is posted. Otherwise, type RESULT_SUCCESS with
     * message "ok" calls onResultSuccess("ok") and ignores errorCode. Any other type, including
     * RESULT_UNKNOWN, calls onResultError(errorCode, message). The listener is cleared before the
     * event is posted, so a repeated dispatch only posts the event.
     */
    public void dispatchResult(int type, int errorCode, String message) {
        if (listener == null) {
            EventBus.getDefault().post(new CertificationEvent());
            return;
        }
        if (type == RESULT_SUCCESS) {
            listener.onResultSuccess(message);
        } else if (type == RESULT_ERROR) {
            listener.onResultError(errorCode, message);
        } else {
            listener.onResultError(errorCode, message);
        }
        listener = null;
        EventBus.getDefault().post(new CertificationEvent());
    }
}
