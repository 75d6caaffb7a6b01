/*
 * Probes whether the device actually allows microphone, back-camera and external-storage access by
 * using each resource, rather than by reading permission state, and returns the outcome as a
 * boolean. The microphone probe starts a recording and reads a block. The camera probe opens the
 * back camera. The storage probe creates and then deletes a directory. The public static audio
 * fields configure the recording probe, and canRecordAudio overwrites minBufferSize on every call,
 * so these fields are state shared by all callers.
 */
package com.branerio.pdf.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;

/**
 * 检查录音、相机、存储权限
 */

public class DeviceCapabilityChecker {

    private static final String TAG = "PermissionCheckUtils";

    // 音频获取源 "麦克风（手机地步)
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    // 设置音频的采样率 CD音质值（44100）
    public static int sampleRate = 44100;
    // 设置为立体声道输入
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    // 设置音频数据格式:PCM 16位每个样本
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 缓冲区字节大小
    public static int minBufferSize = 0;


    /**
     * 是否有录音权限
     */
    public static boolean canRecordAudio(Context context) {
        // The buffer size is recomputed from the current static sample rate, channel and format,
        // so changing those fields before a call changes the probe.
        minBufferSize = 0;
        //计算最小缓冲区

        minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
                audioFormat);
        //创建AudioRecord对象

        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate,
                channelConfig, audioFormat, minBufferSize);
        // startRecording throws IllegalStateException when the AudioRecord did not initialise; the
        // exception is only printed, and the recording-state check below decides the result.
        try {
            audioRecord.startRecording();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //判断AudioRecord未初始化，停止录音的时候释放了，状态就为STATE_UNINITIALIZED
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED || audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            byte[] mByte = new byte[1024];
            // A read that returns zero or a negative error code is treated as no microphone
            // access.
            int rec = audioRecord.read(mByte, 0, 1024);
            if (rec == AudioRecord.ERROR_INVALID_OPERATION || rec <= 0) {
                //没有权限
                audioRecord.release();
                return false;
            } else {
                // The recorder is stopped only on the success path; both paths release it before
                // returning.
                audioRecord.stop();
                audioRecord.release();
                return true;
            }
        } else {
            audioRecord.release();
            return false;
        }
    }

    /**
     * 是否有拍照权限
     */
    public static boolean canUseCamera(Context context) {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Any exception from opening the camera or setting its orientation makes the probe
            // report false.
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        // The camera is released only when the open succeeded, since mCamera is still null
        // otherwise.
        if (canUse) {
            mCamera.release();
        }
        return canUse;
    }


    /**
     * 检测是否有SD卡的写入权限
     */

    public static boolean canWriteExternalStorage(Context context) {
        final String TEST_FILE_NAME = "QAZ_plm";
        boolean canUse = false;
        try {
            File testFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + TEST_FILE_NAME);
            // The result rests on mkdirs alone, which returns true only when it creates the
            // directory; if a directory of that name already exists, the probe reports false.
            canUse = testFile.mkdirs();
            // The return value of delete is ignored and does not affect the answer.
            testFile.delete();
        } catch (Exception e) {
            canUse =  false;
        }
        return canUse;
    }
}
