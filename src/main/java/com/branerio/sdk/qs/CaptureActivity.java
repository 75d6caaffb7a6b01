/*
 * Scanner page loop. Once the preview surface exists, the camera opens and asks CameraManager for
 * one preview frame, tagged gdca_decode, for handler. handler passes it to decode, which either
 * delivers the text to QSManager and closes, or asks for the next frame. So only one frame is
 * requested at a time.
 */
package com.branerio.sdk.qs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dl.sdk.zcamera.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫码页：逐帧（NV21）以 zxing 识别二维码，识别到即交给 QSManager 并关闭；返回键关闭不回调
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private final CameraManager cameraManager = new CameraManager();
    /**
     * The no-argument Handler uses the Looper of the thread building the activity, the main
     * thread, so decode runs there; msg.arg1 and arg2 are read as width and height.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == R.id.gdca_decode) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without delivering, so the listener in QSManager stays set until the next
                // request replaces it.
                finish();
            }
        });
    }

    /** 识别一帧，未识别到时取下一帧 */
    void decode(byte[] frame, int width, int height) {
        try {
            // Uses the whole frame, unflipped, as the luminance area; only the leading luminance
            // plane of the NV21 data is read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            QSManager.getInstance().deliver(text);
            finish();
        } catch (ReaderException | IllegalArgumentException e) {
            cameraManager.requestPreviewFrame(handler, R.id.gdca_decode);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A camera that cannot be opened or started closes the page without calling QSManager,
            // leaving its listener pending.
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(handler, R.id.gdca_decode);
        } catch (IOException | RuntimeException e) {
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Preview is stopped before the driver is closed.
        cameraManager.stopPreview();
        cameraManager.closeDriver();
    }
}
