/*
 * Turns identity OCR requests and name/ID/face comparison requests into listener callbacks. The
 * two static methods send a request through IdentifyApi and fold its four callback outcomes
 * (error, timeout, failure and success) into one success or one error call on the listener.
 * Timeouts are reported as NETWORK_TIMEOUT_ERROR and unreadable content as OTHER_ERROR. The camera
 * path is separate: tackPicture stores the listener in the singleton and opens PermisionActivity,
 * and the result reaches that listener only when notifyOcrError or notifyOcrSuccess is called on
 * the same instance.
 */
package com.branerio.sdk.facesign.identity;

import android.content.Context;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.api.IdentifyApi;
import com.branerio.sdk.facesign.model.IdentityInfo;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityManager {
    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private volatile static IdentityManager instance;
    /**
     * Only one OCR listener is held: a second tackPicture replaces the first, and nothing here
     * clears it after a result.
     */
    private GdcaIdentityOcrListener ocrListener;

    public static IdentityManager getInstance() {
        if (instance == null) {
            synchronized (IdentityManager.class) {
                if (instance == null) {
                    instance = new IdentityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static and stateless, unlike tackPicture. The listener may be null, in which case every
     * outcome is dropped.
     */
    public static void recognizeIdentity(Context context, int side, String imageBase64, final GdcaIdentityOcrListener listener) {
        try {
            IdentifyApi.ocrId(context, side, imageBase64, new RequestCallBack() {
                @Override
                public void onError(int reqCode, Call call, Exception e) {
                    if (listener != null)
                        listener.onIdentityOcrError(reqCode, e.getMessage());
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    if (listener != null)
                        listener.onIdentityOcrError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), timeoutMessage);
                }

                @Override
                public void onFail(int resCode, String message) {
                    if (listener != null)
                        listener.onIdentityOcrError(resCode, message);
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    // A transport success can still carry a business failure, so isSuccess decides
                    // between parsing the content and reporting the server's code and message.
                    if (responseContent.isSuccess()) {
                        try {
                            // Gson maps the content string onto IdentityInfo; malformed JSON
                            // throws and is reported below as OTHER_ERROR.
                            IdentityInfo identityInfo = (new Gson()).fromJson(responseContent.getContent(), IdentityInfo.class);
                            if (listener != null)
                                listener.onIdentityOcrSuccess(identityInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null)
                                listener.onIdentityOcrError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
                        }
                    } else {
                        if (listener != null)
                            listener.onIdentityOcrError(responseContent.getCode(), responseContent.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the request is only printed, and the listener
            // receives no callback at all.
            e.printStackTrace();
        }
    }

    public static void compareIdentity(Context context, String identityName, String identityCard, String imageBase64, final GdcaIdentityCompareListener listener) {
        try {
            IdentifyApi.comparisonId(context, identityName, identityCard, imageBase64, new RequestCallBack() {
                @Override
                public void onError(int reqCode, Call call, Exception e) {
                    if (listener != null)
                        listener.onIdentityCompareError(reqCode, e.getMessage());
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    if (listener != null)
                        listener.onIdentityCompareError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), timeoutMessage);
                }

                @Override
                public void onFail(int resCode, String message) {
                    if (listener != null)
                        listener.onIdentityCompareError(resCode, message);
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    // 207101 也携带比对结果
                    if (responseContent.isSuccess() || responseContent.getCode() == 207101) {
                        try {
                            // optString yields an empty string when verifyResult is absent, so the
                            // listener can get a success with an empty result. Content that is not
                            // a JSON object throws and becomes OTHER_ERROR.
                            String verifyResult = new JSONObject(responseContent.getContent()).optString("verifyResult");
                            if (listener != null)
                                listener.onIdentityCompareSuccess(verifyResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null)
                                listener.onIdentityCompareError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
                        }
                    } else if (listener != null)
                        listener.onIdentityCompareError(responseContent.getCode(), responseContent.getMessage());
                }
            });
        } catch (Exception e) {
            // Any exception from building the request is only printed, so the listener is never
            // called in that case.
            e.printStackTrace();
        }
    }

    /**
     * Call this on getInstance(), because the listener is stored on the instance that
     * notifyOcrError and notifyOcrSuccess read.
     */
    public void tackPicture(Context context, String uniqueID, GdcaIdentityOcrListener listener) {
        ocrListener = listener;
        PermisionActivity.start(context, uniqueID);
    }

    public void notifyOcrError(int resCode, String message) {
        if (ocrListener != null) {
            ocrListener.onIdentityOcrError(resCode, message);
        }
    }

    public void notifyOcrSuccess(IdentityInfo info) {
        if (ocrListener != null) {
            ocrListener.onIdentityOcrSuccess(info);
        }
    }

}
