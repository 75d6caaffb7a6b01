/*
 * Adapts FaceLivenessChecker's LivenessCallback to a GdcaResultListener. Success passes its
 * content to onResultSuccess. Error, failure and cancel all go to onResultError with their code
 * and message unchanged, so only the code tells them apart. onStart and onEnd are not forwarded,
 * and a null listener turns every outcome into a no-op.
 */
package com.branerio.sdk.facesign.liveness;

import android.content.Context;

import com.branerio.sdk.facesign.GdcaResultListener;

public class LivenessFacade {


    static private volatile LivenessFacade instance = null;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * from each creating one.
     */
    static public LivenessFacade getInstance() {
        if (instance == null) {
            synchronized (LivenessFacade.class) {
                if (instance == null) {
                    instance = new LivenessFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Every call builds a new callback, which replaces the one the checker stored for any flow
     * still running.
     */
    public void startLiveness(Context context, String requestId, String photoPath, String idName, String idNo, final GdcaResultListener resultListener) {
        FaceLivenessChecker.getInstance().startLiveness(context, requestId, photoPath, idName, idNo, new FaceLivenessChecker.LivenessCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {

            }

            @Override
            public void onError4(int code, String error) {
                if (resultListener != null) {
                    resultListener.onResultError(code, error);
                }
            }

            @Override
            public void onSuccess4(String content) {
                if (resultListener != null) {
                    resultListener.onResultSuccess(content);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (resultListener != null) {
                    resultListener.onResultError(code, message);
                }
            }

            @Override
            public void onCancel(int code, String message) {
                if (resultListener != null) {
                    resultListener.onResultError(code, message);
                }
            }

        });
    }

}
