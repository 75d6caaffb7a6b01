/*
 * Runs on the decode thread's looper and turns each camera preview frame into a placement verdict
 * for OcrCameraActivity's handler. A decode message carries raw frame bytes, with width and height
 * in arg1 and arg2. The frame becomes a scaled bitmap, and in mode 0 it goes to the native face
 * detector, whose rectangle is checked against CheckOfRect's ID area. MatchCount and MissCount
 * persist across frames: three in-bounds detections send decode_succeeded with the raw bytes,
 * while other frames send a failure or manual-capture message. A quit message stops processing and
 * ends the looper.
 */
package com.branerio.sdk.facesign.certification;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facefr.bean.CheckOfRect;
import com.facefr.so.InvokeSoLib;
import com.facefr.so.struct.OFRect;
import com.branerio.sdk.facesign.R;
import com.branerio.sdk.gdca_ocr_face.image.BitmapUtils;
import com.branerio.sdk.gdca_ocr_face.image.ImageFrame;

final class FrameDecodeHandler extends Handler {

    private final OcrCameraActivity activity;

    /**
     * Mode 0 enables face detection. Any other value skips it, so res stays -1 and every frame
     * counts as a miss.
     */
    private int mode;

    /**
     * Set false on quit so that messages still queued afterwards are ignored.
     */
    private boolean running = true;

    private ImageFrame frameHolder = new ImageFrame();

    private Bitmap bitmap = null;


    FrameDecodeHandler(OcrCameraActivity activity, int type) {
        this.activity = activity;
        mode = type;
        // The native library is initialised here only in mode 0, and only when it reports that it
        // is not yet initialised.
        if(mode == 0&&InvokeSoLib.getInstance()!=null&& !InvokeSoLib.getInstance().IsInit()) {
            InvokeSoLib.getInstance().Init();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.gdca_ocr_decode) {
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.gdca_ocr_quit) {
            running = false;
            // Ends Looper.loop in OcrDecodeThread.run, which lets that thread finish.
            Looper.myLooper().quit();
        }
    }

    /**
     * Consecutive in-bounds detections. Reset to 0 when a detected face is out of bounds.
     */
    private  int MatchCount = 0;

    /**
     * Frames that did not end in success. Reset only by an in-bounds detection.
     */
    private  int MissCount = 0;
    /**
     * Converts the preview frame to a scaled bitmap and, in mode 0, checks whether a detected
     * face lies within the ID frame area.
     *
     * @param data   The preview frame data.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decodeFrame(byte[] data, int width, int height) {
        int res = -1;
        boolean isIn =false;
        try {
            bitmap = BitmapUtils.createBitmap(data, width, height);
            bitmap = BitmapUtils.scaleBitmap(bitmap, 640, false);
        }catch (Exception e) {
            e.printStackTrace();
        }
        if(mode == 0) {
            if (bitmap != null) {
                frameHolder.setBitmap(bitmap);

                OFRect mRect = new OFRect();
                try {
                    if (InvokeSoLib.getInstance() != null) {
                        // Only res 0 is treated as having filled mRect. Any other result leaves
                        // isIn false.
                        res = InvokeSoLib.getInstance().getFacePosSyc(frameHolder.getData(), frameHolder.getWidth(), frameHolder.getHeight(), mRect);
                        if (res==0) {
                            CheckOfRect checkOfRect = new CheckOfRect(frameHolder.getWidth(), frameHolder.getHeight());
                            // The face counts as inside only if all four edges lie within the ID
                            // area. For example, an iTop smaller than getIdTop() gives false.
                            if (mRect.iTop < checkOfRect.getIdTop()
                                    || mRect.iRight > checkOfRect.getIdRight()
                                    || mRect.iLeft < checkOfRect.getIdleft()
                                    || mRect.iBottom > checkOfRect.getIdBottom()) {
                                isIn =false;
                            } else {
                                isIn = true;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // On a false verdict, once 40 or more misses have built up, manual capture (gdca_ocr_hand)
        // is requested instead of another frame.
        if(!handleFaceResult(res,isIn,data,width,height)) {
            if(activity.getHandler()!=null) {
                if(MissCount>=40) {
                    activity.getHandler().sendEmptyMessage(R.id.gdca_ocr_hand);
                }else {
                    activity.getHandler().sendEmptyMessage(R.id.gdca_ocr_face_decode_failed);
                }
            }
        }
    }

    /**
     * A negative res (no detection, or mode other than 0) only increments MissCount. With res 0
     * and the face in bounds, MissCount resets; MatchCount 1 sends decoding, 2 sends nothing, and
     * both fall through to MissCount++ and return false. MatchCount 3 sends success and returns
     * true. A face that is out of bounds, or a positive res, sends face_decode_move if any matches
     * had built up, then resets MatchCount.
     */
    public boolean handleFaceResult(int res,boolean isIn,byte[] data, int width, int height) {
        if(res >= 0) {
            if(res == 0&&isIn&&activity.getHandler()!=null) {
                MissCount = 0;
                MatchCount++;
                if(MatchCount==1) {
                    activity.getHandler().sendEmptyMessage(R.id.gdca_ocr_decoding);
                }else if(MatchCount==3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("width", width);
                    bundle.putInt("height", height);
                    // Sends the original preview bytes, not the scaled bitmap.
                    Message message = Message.obtain(activity.getHandler(), R.id.gdca_ocr_decode_succeeded, data);
                    message.setData(bundle);
                    message.sendToTarget();
                    return true;
                }
            }else {
                if(MatchCount>0) {
                    if(activity.getHandler()!=null) {
                        activity.getHandler().sendEmptyMessage(R.id.gdca_ocr_face_decode_move);
                    }
                }
                MatchCount = 0;
            }
        }
        MissCount++;
        return false;
    }

}
