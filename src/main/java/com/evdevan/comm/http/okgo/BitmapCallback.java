/*
 * Adapts OkGo's bitmap callback to onResponse and onError hooks that take call.hashCode() as an
 * id, so a decoded image and a failure from the same call carry equal ids.
 */
package com.evdevan.comm.http.okgo;

import android.graphics.Bitmap;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BitmapCallback extends com.lzy.okgo.callback.BitmapCallback {
    @Override
    public void onSuccess(Bitmap response, Call call, Response response2) {
        onResponse(response, call.hashCode());
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Super runs first so OkGo's own error handling completes before the hook is called.
        super.onError(call, response, e);
        onError(call, e, call.hashCode());
    }


    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Bitmap response, int id);
}
