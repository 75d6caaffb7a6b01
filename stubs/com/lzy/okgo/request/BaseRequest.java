/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    private Object tag;
    private long connTimeOut, readTimeOut, writeTimeOut;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private final HttpHeaders headers = new HttpHeaders();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public Object getTag() {
        return tag;
    }

    public R connTimeOut(long millis) {
        connTimeOut = millis;
        return self();
    }

    public R readTimeOut(long millis) {
        readTimeOut = millis;
        return self();
    }

    public R writeTimeOut(long millis) {
        writeTimeOut = millis;
        return self();
    }

    /** A header of this request alone, sent after the common ones. */
    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** Kept answers don't expire here: the time is taken and not used. */
    public R cacheTime(long cacheTime) {
        return self();
    }

    protected abstract Request.Builder request();

    private Call call() {
        OkHttpClient.Builder client = OkGo.getInstance().getOkHttpClient().newBuilder();
        if (connTimeOut > 0) {
            client.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            client.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            client.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        Request.Builder request = request().url(url).tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            request.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            request.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        return client.build().newCall(request.build());
    }

    public Response execute() throws IOException {
        return call().execute();
    }

    /**
     * Sends the request in the background. The callback hears onBefore, the kept answer where the
     * cache mode gives it (onCacheSuccess), then onSuccess with what convertSuccess made of the
     * answer or onError, then onAfter, on the main thread.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final String key = cacheKey != null ? cacheKey : url;
        final Call call = call();
        okGo.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
                // Only this mode shows the kept answer before the request is sent, and every mode
                // except NO_CACHE stores the new answer. This differs from OkGo, where
                // IF_NONE_CACHE_REQUEST answers from the cache alone and sends no request when an
                // answer is kept. Here that mode sends the request like any other.
                if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                    giveCache(callback, call, okGo.getCache().get(key));
                }
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("response's code is " + response.code());
                    }
                    byte[] body = response.body().bytes();
                    Response copy = response.newBuilder()
                            .body(ResponseBody.create(response.body().contentType(), body)).build();
                    final T data;
                    try {
                        data = callback.convertSuccess(copy);
                    } catch (final Exception e) {
                        okGo.deliver(new Runnable() {
                            @Override
                            public void run() {
                                callback.parseError(call, e);
                            }
                        });
                        throw e;
                    }
                    if (cacheMode != CacheMode.NO_CACHE) {
                        okGo.getCache().put(key, new String(body, java.nio.charset.StandardCharsets.UTF_8));
                    }
                    okGo.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, call, response);
                            callback.onAfter(data, null);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, response, e);
                }
            }
        });
    }

    private <T> void giveCache(AbsCallback<T> callback, Call call, String body) {
        if (body == null) {
            return;
        }
        try {
            Response cached = new Response.Builder().request(call.request()).protocol(okhttp3.Protocol.HTTP_1_1)
                    .code(200).message("cache").body(ResponseBody.create(null, body)).build();
            callback.onCacheSuccess(callback.convertSuccess(cached), call);
        } catch (Exception e) {
            callback.onCacheError(call, e);
        }
    }

    private <T> void fail(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        final String kept = OkGo.getInstance().getCache().get(cacheKey != null ? cacheKey : url);
        OkGo.getInstance().deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    giveCache(callback, call, kept);
                }
                callback.onAfter(null, e);
            }
        });
    }
}
