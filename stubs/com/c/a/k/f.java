/*
 * Stand-in (see com.c.a.b_2): a POST request, its body JSON (upJson) or multipart form
 * (isMultipart, params), sent by okhttp: execute() waits for the answer, execute(callback) sends it
 * in the background and calls back on the main thread: every HTTP answer, whatever its code, goes to
 * callback.a(answer), and a request that got no answer to callback.b(answer).
 */
package com.c.a.k;

import com.c.a.b_2;
import com.c.a.j.c;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a POST through the shared okhttp client with the shared headers, as a multipart form when
 * multipart is set or a file was added, otherwise as JSON, and hands the outcome to the callback
 * on the main thread.
 */
public class f<T> extends com.c.a.k.a.e<T, f<T>> {

    private String json;
    private boolean multipart;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public f(String url) {
        super(url);
    }

    public f<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public f<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public f<T> params(c params) {
        this.params.putAll(params);
        return this;
    }

    public f<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    private Call call() {
        RequestBody body;
        if (multipart || !files.isEmpty()) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                form.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = form.build();
        } else {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json == null ? "" : json);
        }
        Request.Builder request = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> header : b_2.a().headers().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return b_2.a().client().newCall(request.build());
    }

    public Response execute() throws IOException {
        return call().execute();
    }

    public void execute(final com.c.a.c.e callback) {
        final b_2 http = b_2.a();
        http.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.a((com.c.a.k.a.e) f.this);
            }
        });
        call().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(callback, new com.c.a.j.f<String>(-1, e.getMessage(), null, e), false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                com.c.a.j.f<String> answer = new com.c.a.j.f<>(response.code(), response.message(), text, null);
                deliver(callback, answer, true);
            }
        });
    }

    private static void deliver(final com.c.a.c.e callback, final com.c.a.j.f<String> answer, final boolean ok) {
        b_2.a().mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.a(answer);
                } else {
                    callback.b(answer);
                }
                callback.a();
            }
        });
    }
}
