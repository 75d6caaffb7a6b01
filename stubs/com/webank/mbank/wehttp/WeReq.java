/*
 * Stand-in for the webank face SDK's HTTP client (see com.webank.normal.tools.WLogger). A request
 * posts its parameters as JSON to the face service, whose address is the setting webank.face_url
 * (loopback by default), and reads the answer as JSON into the response type. The callback runs on
 * the main thread: a() at the start, then a(req, answer) or a(req, code, ...) on failure, then
 * a(req) at the end; each of these hands on to the readable name beside it.
 */
package com.webank.mbank.wehttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WeReq {

    public static final String FACE_URL = System.getProperty("webank.face_url", "http://127.0.0.1:18090/webank/");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void post(String path, Object param, final Class<T> type, final WeCallback<T> callback) {
        final WeReq req = new WeReq();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
        Request request = new Request.Builder().url(FACE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param)))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(req, 0, -1, e.getMessage(), e);
                        callback.a(req);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.a(req, new Gson().fromJson(body, type));
                        } else {
                            callback.a(req, code, 0, "HTTP " + code, null);
                        }
                        callback.a(req);
                    }
                });
            }
        });
    }

    public abstract static class WeCallback<T> {

        public void a() {
            onStart();
        }

        public void a(WeReq req) {
            onFinish(req);
        }

        public void a(WeReq req, int responseCode, int connectionCode, String message, IOException e) {
            onFailed(req, responseCode, connectionCode, message, e);
        }

        public void a(WeReq req, T response) {
            onSuccess(req, response);
        }

        public void onStart() {
        }

        public void onFinish(WeReq req) {
        }

        public void onFailed(WeReq req, int responseCode, int connectionCode, String message, IOException e) {
        }

        public void onSuccess(WeReq req, T response) {
        }
    }
}
