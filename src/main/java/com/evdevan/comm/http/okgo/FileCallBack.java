/*
 * Adapts OkGo's file download callback to id-tagged hooks. The finished file and errors arrive
 * with call.hashCode(), while progress and completion are forwarded with the constant id 123. Each
 * override calls super first so OkGo's own handling still runs.
 */
package com.evdevan.comm.http.okgo;

import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack extends FileCallback {
    /**
     * OkGo writes the downloaded body to destFileName inside destFileDir.
     */
    public FileCallBack(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }

    @Override
    public void onSuccess(File file, Call call, Response response) {
        onResponse(file, call.hashCode());
    }

    @Override
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
        // Only the fractional progress and totalSize are forwarded; currentSize and networkSpeed
        // are not passed on.
        inProgress(progress, totalSize, 123);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        onError(call, e, call.hashCode());
    }

    @Override
    public void onAfter(File file, Exception e) {
        super.onAfter(file, e);
        // The file and exception are not forwarded; the hook gets only the id 123.
        onAfter(123);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    public abstract void inProgress(float progress, long total, int id);

    public abstract void onAfter(int id);
}
