/*
 * Runs on the camera activity's thread and drives the capture loop between the camera and
 * OcrDecodeThread. Construction starts the decode thread and the preview and requests the first
 * frame, which the camera delivers to the decode handler. Each verdict message comes back here and
 * either notifies OcrCameraActivity or requests the next frame. State marks a pending decode
 * (PREVIEW), an arrived success (SUCCESS) or a quit (DONE). quit stops the preview, ends the
 * decode thread and drops queued result messages.
 */
package com.branerio.sdk.facesign.certification;

import android.os.Handler;
import android.os.Message;

import com.dl.sdk.zcamera.camera.CameraManager;
import com.branerio.sdk.facesign.R;

public final class OcrResultHandler extends Handler {

  private static final String TAG = "e";

  private final OcrCameraActivity activity;
  private final OcrDecodeThread decodeThread;
  private State state;
  private final CameraManager cameraManager;

  public enum State {
    PREVIEW,
    SUCCESS,
    DONE
  }

  public State getState(){
    return state;
  }

  OcrResultHandler(OcrCameraActivity activity,
                CameraManager cameraManager, int type) {
    this.activity = activity;
    decodeThread = new OcrDecodeThread(activity,type);
    decodeThread.start();
    // Starts at SUCCESS because restartPreviewAndDecode acts only in that state. This makes it
    // request the first frame.
    state = State.SUCCESS;
    this.cameraManager = cameraManager;
    // The preview must be running before a frame can be requested.
    cameraManager.startPreview();
    // Start ourselves capturing previews and decoding.
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.gdca_ocr_decoding) {
      activity.onFaceDecoding();
    } else if (message.what == R.id.gdca_ocr_decode_succeeded) {
      state = State.SUCCESS;
      activity.onDecodeSucceeded((byte[])message.obj,message.
              getData().getInt("width"),message.getData().getInt("height"));
    } else if(message.what == R.id.gdca_ocr_face_decode_failed) {// We're decoding as fast as possible, so when one decode fails, start another.
      state = State.PREVIEW;
      // Only the failure message requests another frame. After success or manual capture, the loop
      // stops here.
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.gdca_ocr_decode);
    } else if (message.what == R.id.gdca_ocr_hand){
      activity.onManualCapture();
    } else if (message.what == R.id.gdca_ocr_face_decode_move){
      activity.onFaceMoved();
    }
  }

  /**
   * Order matters: mark DONE, stop the preview, send quit (getHandler may block until the decode
   * handler exists), and wait up to 500 ms for the thread to end. Then queued result messages are
   * removed so that none reaches the activity after quit.
   */
  public void quit() {
    state = State.DONE;
    cameraManager.stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), R.id.gdca_ocr_quit);
    quit.sendToTarget();
    try {
      // Wait at most half a second
      decodeThread.join(500L);
    } catch (InterruptedException ie) {
      // continue
    }

    // Be absolutely sure we don't send any queued up messages
    removeMessages(R.id.gdca_ocr_decode_succeeded);
    removeMessages(R.id.gdca_ocr_face_decode_failed);
  }

  private void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.gdca_ocr_decode);
    }
  }

}
