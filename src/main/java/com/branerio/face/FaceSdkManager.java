/*
 * Process-wide singleton holding the single result listener. checkFace replaces any earlier
 * listener before launching CameraLivingActivity, adding FLAG_ACTIVITY_NEW_TASK when the context
 * is not an Activity. The activity reads the listener through getListener when results arrive.
 */
package com.branerio.face;

import android.content.Context;
import android.content.Intent;

/**
 * 活体检测入口：打开活体页面，结果交给 listener（同一时刻只有一个）
 */
public class FaceSdkManager {

    private static final FaceSdkManager INSTANCE = new FaceSdkManager();

    private GdcaFaceResultListener listener;

    public static FaceSdkManager getInstance() {
        return INSTANCE;
    }

    public void checkFace(Context context, GdcaFaceResultListener listener) {
        this.listener = listener;
        Intent intent = new Intent(context, CameraLivingActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    GdcaFaceResultListener getListener() {
        return listener;
    }
}
