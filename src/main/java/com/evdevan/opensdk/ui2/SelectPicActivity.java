/*
 * Reuses the parent's flow to return either a new photo or a picked gallery image as a file path.
 */
package com.evdevan.opensdk.ui2;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.evdevan.opensdk.ui.JybCameraActivity;

/**
 * 上传图片：带 "camera" 时拍照，否则从相册选一张；成功时返回 RESULT_OK 和 "photo_path"
 */
public class SelectPicActivity extends JybCameraActivity {
    @Override
    protected Intent captureIntent(Uri output) {
        if (getIntent().getBooleanExtra("camera", false)) {
            return super.captureIntent(output);
        }
        // The pick ignores output; the picker returns a content URI, and the parent's
        // onActivityResult copies that into the target file.
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
}
