/*
 * Headless activity that only launches a capture request and turns the answer into a file path
 * result. onCreate picks a timestamped file, hands its FileProvider URI to captureIntent and
 * waits. onActivityResult then checks the file and finishes with either the path or a cancel. The
 * target path is saved in the instance state, so the result still finds the file if the activity
 * is recreated while the other app is open. Subclasses override captureIntent, suffix and
 * resultKey to reuse this flow.
 */
package com.evdevan.opensdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.evdevan.opensdk.utils.OpenSdkUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照：交给系统相机拍到缓存目录下的文件（经 FileProvider 交出写入地址），成功时返回 RESULT_OK 和 "photo_path"，取消时 RESULT_CANCELED
 */
public class JybCameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_FILE = "capture_file";
    protected File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On recreation the request is already out, so only the target file is restored and no
            // second request is started.
            file = new File(savedInstanceState.getString(KEY_FILE));
            return;
        }
        File dir = new File(OpenSdkUtils.getSDPath(this), OpenSdkUtils.JYB_OPEN_FILENAME);
        dir.mkdirs();
        // The name follows the pattern yyMMddHHmmssSSS, giving 15 digits followed by the suffix.
        file = new File(dir, new SimpleDateFormat("yyMMddHHmmssSSS", Locale.US).format(new Date()) + suffix());
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = captureIntent(output);
        // Gives the receiving app access to the content URI; the write grant is what lets a camera
        // store its output there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /** 交给系统的拍摄请求 */
    protected Intent captureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    protected String suffix() {
        return ".jpg";
    }

    /** 结果中文件路径的键 */
    protected String resultKey() {
        return "photo_path";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_FILE, file.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图等返回内容地址而不写文件时，把内容复制到文件
        if (resultCode == RESULT_OK && !file.isFile() && data != null && data.getData() != null) {
            // Streams the returned content into the target file in 8 KB chunks. On any failure the
            // partial file is deleted, so the check below reports a cancel.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                file.delete();
            }
        }
        // Success needs both RESULT_OK and an existing file; for example, a camera that answers OK
        // but wrote nothing produces RESULT_CANCELED.
        if (resultCode == RESULT_OK && file.isFile()) {
            setResult(RESULT_OK, new Intent().putExtra(resultKey(), file.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
