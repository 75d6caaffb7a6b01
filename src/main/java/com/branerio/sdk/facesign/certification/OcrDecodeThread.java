/*
 * Runs a dedicated looper thread whose FrameDecodeHandler decodes preview frames off the calling
 * thread.
 */
package com.branerio.sdk.facesign.certification;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
final class OcrDecodeThread extends Thread {

    private final OcrCameraActivity activity;
    private Handler handler;
    /**
     * Released once run() has created the handler, so getHandler blocks until then.
     */
    private final CountDownLatch handlerReady;
    private int mode;

    OcrDecodeThread(OcrCameraActivity activity,int type) {
        this.activity = activity;
        mode = type;
        handlerReady = new CountDownLatch(1);
    }

    /**
     * If the wait is interrupted, returns the handler as it stands, which may still be null.
     */
    Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // Must come before creating the handler, because a Handler binds to the current thread's
        // looper.
        Looper.prepare();
        handler = new FrameDecodeHandler(activity, mode);
        handlerReady.countDown();
        Looper.loop();
    }

}
