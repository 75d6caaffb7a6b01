/*
 * Stand-in for the webank face SDK's camera (see com.webank.normal.tools.WLogger); the camera is a
 * device. It shows the front camera on the page's surface, moves the state machine on when the face
 * engine (com.facefr.so.InvokeSoLib) finds a face in a preview frame (face, then eyes, then the
 * mode's step), keeps the last frame as the picture and records video with MediaRecorder. Failures go
 * to the callback as codes: -1 camera, -10 recording, -40 picture.
 */
package com.webank.wbcloudfaceverify2.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.TextView;

import com.facefr.so.InvokeSoLib;
import com.facefr.so.struct.OFRect;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;
import com.webank.wbcloudfaceverify2.ui.component.PreviewFrameLayout;

import java.io.File;
import java.io.FileOutputStream;

public class CameraPreview implements Camera.PreviewCallback {

    private static boolean recordFinished = true;

    public ImageView idCardFrame;
    public Drawable outlineDrawable;
    public TextView tipText;
    public TextView commandText;
    public ImageView eyeDetectGif;
    public ImageView lightIcon;
    public PreviewFrameLayout previewLayout;

    private final Context context;
    private final CameraPreviewCallback callback;
    private final FaceVerifyStatus status;
    private FaceVerifyStatus.Mode mode;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    private byte[] lastFrame;
    private String videoPath;
    private String picPath;

    public CameraPreview(Context context, CameraPreviewCallback callback, boolean front, boolean record, FaceVerifyStatus status) {
        this.context = context;
        this.callback = callback;
        this.status = status;
    }

    public static boolean isRecordFinished() {
        return recordFinished;
    }

    public void setFaceMode(FaceVerifyStatus.Mode mode) {
        this.mode = mode;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void startPreview() {
        try {
            if (camera == null) {
                camera = Camera.open(Camera.getNumberOfCameras() > 1 ? 1 : 0);
            }
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            reportError(-1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        lastFrame = data;
        Camera.Size size = camera.getParameters().getPreviewSize();
        FaceVerifyStatus.State state = status.getState();
        if (state == FaceVerifyStatus.State.PREVIEW || state == FaceVerifyStatus.State.FINDFACE) {
            if (InvokeSoLib.getInstance().getFacePosSyc(data, size.width, size.height, new OFRect()) == 0) {
                if (state == FaceVerifyStatus.State.PREVIEW) {
                    status.setState(FaceVerifyStatus.State.FINDFACE);
                } else {
                    status.setState(FaceVerifyStatus.State.FINDEYE);
                    status.eyesFound();
                }
            }
        }
    }

    public void startRecord() {
        try {
            recordFinished = false;
            videoPath = new File(context.getCacheDir(), "wbcf_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recordFinished = true;
            reportError(-10, String.valueOf(e.getMessage()));
        }
    }

    public void stopRecord() {
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
                camera.lock();
            }
            savePicture();
        } catch (Exception e) {
            reportError(-10, String.valueOf(e.getMessage()));
        } finally {
            recordFinished = true;
        }
    }

    private void savePicture() throws Exception {
        if (lastFrame == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        File file = new File(context.getCacheDir(), "wbcf_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            new YuvImage(lastFrame, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
        }
        picPath = file.getAbsolutePath();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public void reportError(int code, String message) {
        if (callback != null) {
            callback.onCameraResult(new CameraPreviewResult(code, message));
        }
    }

    public interface CameraPreviewCallback {
        void onCameraResult(CameraPreviewResult result);
    }

    public static class CameraPreviewResult {
        private final int code;
        private final String message;

        public CameraPreviewResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
