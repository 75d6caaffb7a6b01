/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo, 2.x calls), which no registry here serves:
 * only the members that the app calls, written from those calls. It hands each request on to
 * OkHttp (served), keeps answers for the cache modes in memory, and delivers callbacks on the
 * main thread.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final Map<String, String> cache = new ConcurrentHashMap<>();
    private Handler mainHandler;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Headers that every request carries from now on. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** The answers kept for requests with a cache mode, by cache key. */
    public Map<String, String> getCache() {
        return cache;
    }

    public synchronized void deliver(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
