/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns the answer into the result; runs in the background. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onBefore(BaseRequest request) {
    }

    public void onCacheSuccess(T t, Call call) {
    }

    public void onCacheError(Call call, Exception e) {
    }

    public void parseError(Call call, Exception e) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }

    /** Progress of a download. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
