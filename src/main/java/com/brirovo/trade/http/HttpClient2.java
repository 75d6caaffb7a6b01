/*
 * Process-wide HTTP helper that holds the session cookie, default params, timeout and a weak
 * context. setup or init must run first, because params only exists after that. postRequest wraps
 * these into an ApiRequest, adds it to the shared Volley queue, and reports both replies and
 * Volley errors to one HttpResponseListener as an HttpResponse2. ApiRequest reads and writes the
 * cookie here, so every request shares one session.
 */
package com.brirovo.trade.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 交易公用的HTTP请求工具
 */
public class HttpClient2 {
    //请求超时时间
    public static int TIMEOUT_MS = 10000;
    public static int MAX_RETRIES = 2;
    private static HttpClient2 instance;
    private String cookie;
    private int timeout;
    private Map<String, String> params;
    /**
     * Weak so the singleton does not keep an Activity alive; getContext returns null once it is
     * collected.
     */
    private WeakReference<Context> contextRef;

    public static HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    private HttpClient2() {
    }

    public void init(Context context) {
        this.setup(context, TIMEOUT_MS);
    }

    /**
     * Resets the cookie and the default params, so calling it again drops the stored session and
     * all added params.
     */
    public void setup(Context context, int timeout) {
        contextRef = new WeakReference(context);
        cookie = "";
        params = new HashMap<>();
        this.timeout = timeout;
    }

    public void postRequest(Context context, final String url, String body, final HttpResponseListener listener) {
        // params becomes ApiRequest's header map, so every value added with addParam is sent as an
        // HTTP header.
        ApiRequest request = new ApiRequest(Request.Method.POST, url, params,
                body, timeout, new Response.Listener<HttpResponse2>() {
            @Override
            public void onResponse(HttpResponse2 response) {
                notifyListener(response);
            }

            public void notifyListener(HttpResponse2 response) {
                if (listener != null) {
                    listener.onHttpRespone(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                int errCode;
                // Timeout gives 3, server or auth errors 2, network or no-connection errors 1;
                // anything else gives 0, the same code ApiRequest sets on success, with the error
                // message, possibly null, as the body.
                if (error instanceof TimeoutError) {
                    errCode = 3;
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    errCode = 2;
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    errCode = 1;
                } else {
                    errCode = 0;
                }
                HttpResponse2 response = new HttpResponse2();
                response.setErrorCode(errCode);
                response.setTag(url);
                response.setBody(error.getMessage());
                if (listener != null) {
                    listener.onHttpRespone(response);
                }
            }
        });
        // The queue is created on first use, with the context given to setup if it is still alive,
        // else with this one.
        VolleyManager.getInstance().getQueue(context).add(request);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public Context getContext() {
        if (contextRef == null) {
            return null;
        }
        return contextRef.get();
    }
}
