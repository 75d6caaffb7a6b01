/*
 * Answers whether the microphone, back camera and external storage can be used by actually trying
 * each one rather than reading permission state; PermissionHelper relies on these probes below
 * Android 6.0. The audio settings are public static fields shared by every checkMicrophone call.
 */
package com.branerio.sdk.facesign.helper;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;

public class HardwareChecker {

    // 默认声音来源
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    // 设置采样频率
    public static int sampleRate = 44100;
    // 设置声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    // 设置采样位数
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 设置采样缓存大小
    public static int bufferSize = 0;

    private static final String TAG = "PermissionCheckUtils";


    public static boolean checkMicrophone(Context context) {
        // bufferSize is recomputed on each call from the current static settings, so changing
        // sampleRate, channelConfig or audioFormat beforehand changes what is probed.
        bufferSize = 0;
        // 获取缓存大小
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // 创建AudioRecord对象
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // A failed startRecording is only logged, so this state test decides: RECORDING or STOPPED
        // continue, and any other state releases the recorder and fails.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            audioRecord.release();
            return false;
        }
        byte[] buffer = new byte[1024];
        int size = audioRecord.read(buffer, 0, buffer.length);
        // Success needs a positive byte count from one read of up to 1024 bytes; zero or an error
        // code fails. The recorder is released on every return path.
        if (size != AudioRecord.ERROR_INVALID_OPERATION && size > 0) {
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
        audioRecord.release();
        return false;
    }


    /**
     * 检验该设备的相机是否能正常使用
     * <p>
     * 返回
     * true - 能用
     * false - 不能用
     */
    public static boolean checkCamera(Context context) {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            // Any exception from opening or configuring the camera makes the result false.
            mCamera.setDisplayOrientation(90);

        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
            mCamera = null;
        }

        return canUse;
    }

    public static boolean checkStorage(Context context) {

        boolean canUse = true;
        try {

            String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QAZ_plm";

            File file = new File(storageDirectory);
            // canUse is true only when this call creates the directory; it is deleted at once so
            // the probe leaves nothing on storage.
            canUse = file.mkdirs();
            file.delete();

        } catch (Exception e) {
            canUse = false;
        }

        return canUse;
    }
}
