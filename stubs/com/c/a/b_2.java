/*
 * Stand-in for the obfuscated HTTP helper library that the face and signing SDK's ApiRequester
 * calls under com.c.a (an OkGo-style client, not served by any registry). Called members only:
 * global set-up (a(...)), a POST request builder (b(url)). It hands the real work on to okhttp.
 */
package com.c.a;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.c.a.j.a_2;
import com.c.a.k.f;

import okhttp3.OkHttpClient;

public final class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private OkHttpClient client = new OkHttpClient();
    private a_2 commonHeaders = new a_2();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The shared instance. */
    public static b_2 a() {
        return INSTANCE;
    }

    /** A POST request to url. */
    public static <T> f<T> b(String url) {
        return new f<>(url);
    }

    public b_2 a(Application application) {
        return this;
    }

    public b_2 a(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** Cache mode: this client keeps no cache, so every mode reaches the server. */
    public b_2 a(com.c.a.b.b cacheMode) {
        return this;
    }

    /** Cache time, unused without a cache. */
    public b_2 a(long cacheTime) {
        return this;
    }

    /** Retry count: requests are sent once. */
    public b_2 a(int retryCount) {
        return this;
    }

    /** Headers added to every request. */
    public b_2 a(a_2 headers) {
        commonHeaders = headers;
        return this;
    }

    public OkHttpClient client() {
        return client;
    }

    public a_2 headers() {
        return commonHeaders;
    }

    public Handler mainHandler() {
        return main;
    }
}
