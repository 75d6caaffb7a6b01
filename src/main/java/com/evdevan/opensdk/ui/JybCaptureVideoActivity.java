/*
 * Reuses the parent's capture flow for video: the request becomes a video capture into an .mp4
 * file, and the path comes back under its own key.
 */
package com.evdevan.opensdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 录制见证视频（前置摄像头）：交给系统录像，成功时返回 RESULT_OK 和 "videoPath"
 */
public class JybCaptureVideoActivity extends JybCameraActivity {
    @Override
    protected Intent captureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The value 1 asks for the front-facing camera in camera apps that honour this extra.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        return intent;
    }

    @Override
    protected String suffix() {
        return ".mp4";
    }

    @Override
    protected String resultKey() {
        return "videoPath";
    }
}
