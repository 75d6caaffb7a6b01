/*
 * Holds one pending QrcodeScanListener: requestQrcode stores it and opens CaptureActivity, and
 * deliver hands it the scanned text once.
 */
package com.branerio.sdk.qs;

import android.content.Context;
import android.content.Intent;

/**
 * 扫描二维码：打开扫码页，扫到后把文字交给 listener（同一时刻只有一个）
 */
public class QSManager {

    private static final QSManager INSTANCE = new QSManager();

    private QrcodeScanListener listener;

    public static QSManager getInstance() {
        return INSTANCE;
    }

    public void requestQrcode(Context context, int requestCode, QrcodeScanListener listener) {
        this.listener = listener;
        Intent intent = new Intent(context, CaptureActivity.class);
        if (!(context instanceof android.app.Activity)) {
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void deliver(String text) {
        QrcodeScanListener pending = listener;
        // Cleared before the call, so repeated deliveries are dropped and a new request made
        // inside onFinish keeps its listener.
        listener = null;
        if (pending != null) {
            pending.onFinish(text);
        }
    }
}
