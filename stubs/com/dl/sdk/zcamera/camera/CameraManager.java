/*
 * Stand-in for the camera helper library of the ID card camera (not served by any registry). The
 * camera is a device: this opens the platform camera on a surface and hands single preview frames
 * (NV21) to a handler, as Message(what, width, height, frame) with "width" and "height" also in its
 * data.
 */
package com.dl.sdk.zcamera.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {

    private Camera camera;

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** The next preview frame goes to handler as a message with the given what. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || handler == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                Message message = handler.obtainMessage(what, size.width, size.height, data);
                Bundle bundle = new Bundle();
                bundle.putInt("width", size.width);
                bundle.putInt("height", size.height);
                message.setData(bundle);
                message.sendToTarget();
            }
        });
    }
}
