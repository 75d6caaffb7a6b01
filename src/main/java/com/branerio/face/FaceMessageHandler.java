/*
 * Delivers face-detection results and sound requests from a worker thread to a callback on the
 * thread whose Looper this Handler uses. Code 1 passes msg.obj, which must be a FaceValue or the
 * cast throws, to onFaceValue. Code 2 calls onPlaySound. Other codes, and a null callback, are
 * ignored.
 */
package com.branerio.face;

import android.os.Handler;
import android.os.Message;

//接收子线程发送的消息回调
public class FaceMessageHandler extends Handler {

    public static final int MSG_FACE_VALUE = 1; //脸部检测属性
    public static final int MSG_PLAY_SOUND = 2; //播放音效

    private FaceCallback callback;

    /**
     * 人脸属性检测回调
     */
    public interface FaceCallback {
        void onFaceValue(FaceValue faceValue);

        void onPlaySound();
    }

    public FaceMessageHandler(FaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_FACE_VALUE) {  //主要处理人脸属性
            if (callback != null) {             //接口回调
                callback.onFaceValue((FaceValue) msg.obj);
            }
        } else if (msg.what == MSG_PLAY_SOUND) {
            if (callback != null) {             //接口回调
                callback.onPlaySound();
            }
        }
    }
}
