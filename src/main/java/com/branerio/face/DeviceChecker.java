/*
 * Probes at runtime whether the microphone, the first camera and external storage can really be
 * used, by briefly opening each one and then letting it go. Each check is a static method that
 * returns true or false. The microphone check also leaves the computed minimum buffer size in the
 * public static bufferSize field. PermissionUtils calls checkCamera below Android 6.0, where
 * permissions cannot be requested at runtime.
 */
package com.branerio.face;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;

public class DeviceChecker {

    public static int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;   //声音来自于麦克风

    public static int SAMPLE_RATE = 44100; //采样率

    public static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;  //声道

    public static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT; //音频编码格式

    /**
     * Overwritten by AudioRecord.getMinBufferSize on each checkMicrophone call; that method
     * returns a negative error code when the format is not supported.
     */
    public static int bufferSize = 0;

    private static final String TAG = "PermissionCheckUtils";

    /**
     * Starts a 44.1 kHz stereo 16-bit recording from the microphone and reads up to 1024 bytes;
     * only a positive byte count counts as usable. If startRecording throws IllegalStateException,
     * the exception is printed and the check goes on to the state test.
     */
    public static boolean checkMicrophone(Context context) {
        bufferSize = 0;
        boolean canRecord = false;
        //最小缓冲区大小
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                CHANNEL_CONFIG, AUDIO_FORMAT);
        AudioRecord audioRecord = null;

        audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE,
                CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
        try {
            //开始录制
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        //检测录制状态
        //state：audioRecord的状态，分别为RECORDSTATE_STOPPED（停止），RECORDSTATE_RECORDING（录制中）
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING
                && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            // Any state other than recording or stopped ends the check early, and the recorder is
            // still released first.
            canRecord = false;
            audioRecord.release();
            return canRecord;
        }
        //创建缓冲区
        byte data[] = new byte[1024];
        //每次读满缓冲区，每次大小是1024
        int nReadSize = audioRecord.read(data, 0, data.length);
        //读取音频数据到缓冲区出错
        if (nReadSize == AudioRecord.ERROR_INVALID_OPERATION) {
            // ERROR_INVALID_OPERATION means the recorder was not set up for reading.
            canRecord = false;
        } else {
            //读取到了有用数据
            if (nReadSize > 0) {
                canRecord = true;
            } else {
                // A read of zero bytes, or any other negative error code, also yields false.
                canRecord = false;
            }
        }
        //停止并释放录制
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            //关闭录制
            audioRecord.stop();
        }
        //关闭
        audioRecord.release();
        // Every path that reaches here has released the recorder, whether or not it was still
        // recording.
        return canRecord;
    }

    /**
     * Opens camera id 0 and sets portrait display orientation. Any exception, such as the camera
     * being busy or access being denied, makes it return false. The camera is released only when
     * it opened, because otherwise the variable may still be null.
     */
    public static boolean checkCamera(Context context) {
        Camera camera = null;
        boolean canUse = true;
        try {
            camera = Camera.open(0);
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            camera.release();
        }
        return canUse;
    }

    /**
     * Tests writability by creating a fixed-name directory under the external storage root and
     * deleting it right away. mkdirs also returns false when the directory already exists, so the
     * result is true only when this call created it.
     */
    public static boolean checkStorage(Context context) {
        boolean canUse = true;
        try {
            File storageFile = new File(
                    Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + File.separator
                            + "QAZ_plm");
            canUse = storageFile.mkdirs();
            storageFile.delete();
        } catch (Exception e) {
            canUse = false;
        }
        return canUse;
    }

}
