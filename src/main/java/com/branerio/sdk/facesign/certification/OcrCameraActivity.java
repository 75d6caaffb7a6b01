/*
 * Captures one ID card side as a JPEG. surfaceCreated opens the camera through CameraManager and
 * builds an OcrResultHandler around this activity. The public hooks update the tip, reveal the
 * shutter and save the final frame. The shutter asks CameraManager for one preview frame tagged
 * gdca_ocr_decode_succeeded. surfaceDestroyed stops the handler before closing the camera.
 */
package com.branerio.sdk.facesign.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.helper.ModuleLoader;
import com.dl.sdk.zcamera.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 身份证拍照：正面（type 0）在身份证人像区连续三帧找到人脸时自动拍下；反面或 40 帧未找到时
 * 显示拍照键手动拍。照片存于 ocr 目录，结果以 RESULT_OK 返回：type、photo（文件路径）、
 * check（是否自动拍下）。
 */
public class OcrCameraActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Callers match this code in onActivityResult.
     */
    public static final int REQUEST_CODE = 10003;

    private final CameraManager cameraManager = new CameraManager();
    private OcrResultHandler handler;
    private TextView tipView;
    private View shutter;
    private int type;

    public static void start(Activity activity, int type) {
        activity.startActivityForResult(new Intent(activity, OcrCameraActivity.class).putExtra("type", type), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_ocr_activity_camera);
        // A missing type extra gives 0, which the tip and file name treat as the front side.
        type = getIntent().getIntExtra("type", 0);
        tipView = (TextView) findViewById(R.id.tv_tip);
        tipView.setText(type == 0 ? R.string.gdca_tip_ocr_front : R.string.gdca_tip_ocr_back);
        shutter = findViewById(R.id.bt_shutter);
        // Hidden until onManualCapture is called; its visibility at save time sets the check flag.
        shutter.setVisibility(View.GONE);
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraManager.requestPreviewFrame(handler, R.id.gdca_ocr_decode_succeeded);
            }
        });
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
    }

    /**
     * Null before the surface is created, after it is destroyed, or if opening the camera failed.
     */
    public Handler getHandler() {
        return handler;
    }

    public void onFaceDecoding() {
        tipView.setText(R.string.gdca_tip_ocr_hold);
    }

    public void onFaceMoved() {
        tipView.setText(type == 0 ? R.string.gdca_tip_ocr_front : R.string.gdca_tip_ocr_back);
    }

    public void onManualCapture() {
        shutter.setVisibility(View.VISIBLE);
    }

    /** 拍下的一帧存为 JPEG 并返回 */
    public void onDecodeSucceeded(byte[] frame, int width, int height) {
        // Saved under the ocr directory as front_ or back_ plus the current millis, e.g.
        // front_<millis>.jpg.
        File photo = new File(ModuleLoader.getInstance().getDir(this, "ocr"), (type == 0 ? "front_" : "back_") + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            new YuvImage(frame, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        } catch (IOException e) {
            // A write failure closes the page without setResult, so the caller sees
            // RESULT_CANCELED.
            finish();
            return;
        }
        // check is true only when the shutter was still hidden at save time.
        setResult(RESULT_OK, new Intent().putExtra("type", type).putExtra("photo", photo.getAbsolutePath())
                .putExtra("check", shutter.getVisibility() != View.VISIBLE));
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
            handler = new OcrResultHandler(this, cameraManager, type);
        } catch (IOException | RuntimeException e) {
            // If the camera cannot be opened, the page closes and the caller gets RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (handler != null) {
            // The handler is stopped before the camera closes, and nulling it makes getHandler
            // return null.
            handler.quit();
            handler = null;
        }
        cameraManager.closeDriver();
    }
}
