/*
 * Runs a liveness check. Each preview frame goes to the native face locator, and each face it
 * finds becomes a FaceValue posted through FaceMessageHandler to LivingController.checkFaceValue.
 * The controller reports states to onStateChanged, which takes the next ActionStep from pending;
 * once pending is empty it calls startVerifyLiving. On ACTION_COMPLETE the listener gets the best
 * frame and a video path, and the caller must answer with verifyResult. The finished flag makes
 * verifyResult and end act only once, so the listener sees at most one success or error.
 */
package com.branerio.face;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.helper.ModuleLoader;
import com.facefr.so.InvokeSoLib;
import com.facefr.so.struct.OFRect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测页面：找到人脸后依次做三个随机动作（眨眼、张嘴、摇头），每个动作 6 秒内完成；
 * 全部完成后把最佳帧与视频交给 GdcaFaceResultListener.onResultVideo，调用方比对后以 verifyResult
 * 交回结果。人脸属性由人脸引擎经 onFaceValue 送来；相机每一帧先交人脸引擎找人脸。
 */
public class CameraLivingActivity extends Activity implements LivingListener,
        LivingController.StateListener, LivingController.ActionListener, Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * RESULT_OVERTIME is used both for an action timeout and for a camera that fails to open;
     * RESULT_PASS is the only verifyResult code treated as success.
     */
    public static final int RESULT_VIDEO = 2;
    public static final int RESULT_PASS = 1;
    public static final int RESULT_CANCEL = 10003;
    public static final int RESULT_OVERTIME = 10005;

    /**
     * The callbacks read controller and soundPlayer when a message arrives, so they rely on
     * onCreate having assigned both first.
     */
    private final FaceMessageHandler handler = new FaceMessageHandler(new FaceMessageHandler.FaceCallback() {
        @Override
        public void onFaceValue(FaceValue faceValue) {
            controller.checkFaceValue(faceValue);
        }

        @Override
        public void onPlaySound() {
            soundPlayer.play();
        }
    });
    private LivingController controller;
    private AlertSoundPlayer soundPlayer;
    /**
     * Steps not yet started; onReset fills it from controller.getActions() and nextAction takes
     * them from the front.
     */
    private final List<ActionStep> pending = new ArrayList<>();
    private TextView tipView;
    private Camera camera;
    private byte[] lastFrame;
    private int frameWidth, frameHeight;
    /**
     * Set once a result has been delivered; any later verifyResult or end call returns early.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_face_activity_living);
        tipView = (TextView) findViewById(R.id.tv_tip);
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        soundPlayer = new AlertSoundPlayer(this);
        controller = new LivingController(this);
        // The state listener is attached before onReset, so states raised while starting the face
        // check reach onStateChanged.
        controller.setStateListener(this);
        onReset();
    }

    /** 重新开始：重新打乱动作并检测人脸 */
    @Override
    public void onReset() {
        controller.reset();
        // Cleared first so that steps left over from an earlier round are not run again.
        pending.clear();
        pending.addAll(controller.getActions());
        controller.startFaceCheck();
    }

    /** 人脸引擎送来一帧的人脸属性（经主线程） */
    @Override
    public void onFaceValue(FaceValue faceValue) {
        Message.obtain(handler, FaceMessageHandler.MSG_FACE_VALUE, faceValue).sendToTarget();
    }

    @Override
    public void onStateChanged(LivingState state) {
        tipView.setText(state.getMsg());
        // The tip always shows the state's message, but only the start state and the three checked
        // states advance. For example, after the last step's checked state, pending is empty and
        // nextAction starts verification.
        switch (state) {
            case START_LIVING:
            case EYE_BLINK_CHECKED:
            case MOUTH_AH_CHECKED:
            case HEAD_YAW_CHECKED:
                nextAction();
                break;
            default:
                break;
        }
    }

    private void nextAction() {
        if (pending.isEmpty()) {
            controller.startVerifyLiving();
            return;
        }
        ActionStep step = pending.remove(0);
        controller.setState(step.getState());
        controller.setAction(step.getAction());
        soundPlayer.playResource(step.getSoundResId());
    }

    @Override
    public void onActionChanged(ActionType action) {
    }

    @Override
    public void onActionEvent(ActionEvent event) {
        GdcaFaceResultListener listener = FaceSdkManager.getInstance().getListener();
        // Any event other than ACTION_COMPLETE is handled as a timeout. With no listener set,
        // completion sends nothing and the page waits for back.
        if (event == ActionEvent.ACTION_COMPLETE) {
            if (listener != null) {
                listener.onResultVideo(this, RESULT_VIDEO, bestFrame(), videoFile().getAbsolutePath());
            }
        } else {
            end(RESULT_OVERTIME, getString(R.string.gdca_tip_action_overtime));
        }
    }

    /**
     * 比对结果：1 为通过，其余为失败，message 为原因
     */
    public void verifyResult(int result, String message) {
        if (finished) {
            return;
        }
        if (result == RESULT_PASS) {
            controller.showResult();
            // finished is set before onResultSuccess, so a verifyResult or end reached from inside
            // that callback is ignored.
            finished = true;
            GdcaFaceResultListener listener = FaceSdkManager.getInstance().getListener();
            if (listener != null) {
                listener.onResultSuccess(RESULT_PASS);
            }
            finish();
        } else {
            // Every result other than 1 ends the page as an error, carrying the caller's own code
            // and message.
            end(result, message);
        }
    }

    private void end(int code, String message) {
        if (finished) {
            return;
        }
        finished = true;
        controller.finish();
        GdcaFaceResultListener listener = FaceSdkManager.getInstance().getListener();
        if (listener != null) {
            listener.onResultError(code, message);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both system back and the back button wired in onCreate report a cancel with code 10003.
        end(RESULT_CANCEL, getString(R.string.gdca_tip_user_cancel));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are cleared before controller.finish(), which runs here even when end() has
        // already called it.
        controller.clearListeners();
        controller.finish();
        soundPlayer.close();
        releaseCamera();
    }

    private String bestFrame() {
        if (lastFrame == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The frame is read as NV21 at the preview size saved in surfaceCreated, compressed whole
        // at JPEG quality 90, and Base64-encoded on one line. With no frame yet, the result is an
        // empty string.
        new YuvImage(lastFrame, ImageFormat.NV21, frameWidth, frameHeight, null)
                .compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private File videoFile() {
        return new File(ModuleLoader.getInstance().getDir(this, "video"), "VIDEO_" + System.currentTimeMillis() + ".mp4");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Uses camera index 1 when the device reports more than one camera, otherwise index 0.
            camera = Camera.open(Camera.getNumberOfCameras() > 1 ? 1 : 0);
            camera.setPreviewDisplay(holder);
            // The preview size is stored because raw frames carry no dimensions, and both
            // onPreviewFrame and bestFrame need it.
            Camera.Size size = camera.getParameters().getPreviewSize();
            frameWidth = size.width;
            frameHeight = size.height;
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while opening or starting the camera ends with RESULT_OVERTIME and the
            // camera-permission message.
            end(RESULT_OVERTIME, getString(R.string.gdca_tip_camera_permisson));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Released here and again in onDestroy; the null check in releaseCamera turns the second
        // call into a no-op.
        releaseCamera();
    }

    /** 相机的每一帧：记下作为最佳帧，找到人脸时送一帧人脸属性 */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Stored before the face check, so bestFrame uses the newest frame whether or not a face
        // was found in it.
        lastFrame = data;
        OFRect rect = new OFRect();
        // A return of 0 counts as a face found. Only the face width goes into the FaceValue, e.g.
        // iLeft 120 and iRight 360 give 240, and every other field is 0.
        if (InvokeSoLib.getInstance().getFacePosSyc(data, frameWidth, frameHeight, rect) == 0) {
            onFaceValue(new FaceValue(0, 0, 0, rect.iRight - rect.iLeft, 0, 0, 0, 0, 0, 0));
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed before release so that no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
}
