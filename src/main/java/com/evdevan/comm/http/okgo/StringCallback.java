package com.evdevan.comm.http.okgo;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback extends com.lzy.okgo.callback.StringCallback {
    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Errors carry call.hashCode(), as successes do, so both ids
        // can be matched to one call.
        onError(call, e, call.hashCode());
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        onResponse(s, call.hashCode());
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
