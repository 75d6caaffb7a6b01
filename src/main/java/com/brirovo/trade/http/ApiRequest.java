/*
 * Volley request that sends a string body with a copied header map plus the stored session cookie,
 * and hands the reply to one listener as an HttpResponse2. On the way back it saves the first
 * Set-Cookie pair into HttpClient2 so later requests send it, unpacks gzip bodies and decodes the
 * text; decoding problems end up as an error code inside the response, not as a Volley error.
 * Failures that Volley reports as errors skip parseNetworkResponse and go to the error listener
 * passed to the constructor.
 */
package com.brirovo.trade.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brirovo.trade.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * Volley适配
 */
public class ApiRequest extends Request {
    private Map<String, String> headers = new HashMap<String, String>();
    private String url, body = null;
    private int code;
    private Response.Listener<HttpResponse2> listener;

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse always builds an HttpResponse2.
        notifyListener((HttpResponse2) response);
    }

    public ApiRequest(int method, String url, Map<String, String> headers,
                      String body, int timeout,
                      Response.Listener<HttpResponse2> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.listener = listener;
        this.url = url;
        this.body = body;
        // One retry with backoff 1.0: with the default 10000 ms timeout the first try waits 10000
        // ms and Volley doubles it to 20000 ms for the retry.
        setRetryPolicy(new DefaultRetryPolicy(timeout,
                1,
                1.0F));
        // Copying entry by entry means later changes to the caller's map, such as
        // HttpClient2.addParam, do not alter this request.
        if (headers != null) {
            Set<String> hsetKeys = headers.keySet(); // 得到所有的key
            Iterator<String> it = hsetKeys.iterator(); // 得到迭代对象
            while (it.hasNext()) { // 如果还有下一个元素
                String key = it.next(); // 得到key
                this.headers.put(key, headers.get(key));
            }
        }
        // Runs after the copy, so a stored cookie replaces any Cookie entry the caller passed.
        attachCookie();
    }

    @Override
    protected Response<HttpResponse2> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        HttpResponse2 res = new HttpResponse2();
        try {
            // Cookies are saved before decoding, so a body that fails to decode still updates the
            // session cookie.
            storeCookies(response);
            if (response.headers.get("Content-Encoding") != null && response.headers.get("Content-Encoding").equals("gzip")) {
                try {

                    ByteArrayInputStream bis = new ByteArrayInputStream(response.data);
                    GZIPInputStream gis = new GZIPInputStream(bis);
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int n;
                    // Reads the decompressed stream in 1 KB chunks until read returns -1; if the
                    // data is not valid gzip, the IOException path decodes the raw bytes instead.
                    while ((n = gis.read(buffer, 0, buffer.length)) != -1) {
                        bos.write(buffer, 0, n);
                    }
                    parsed = new String(bos.toByteArray(),
                            HttpHeaderParser.parseCharset(headers));
                } catch (IOException e) {
                    parsed = new String(response.data,
                            HttpHeaderParser.parseCharset(headers));
                    e.printStackTrace();
                }
            } else {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(headers));
            }
            // 0 means text was produced, even when gzip unpacking failed and the raw bytes were
            // used.
            res.setErrorCode(0);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name gives error code 1 and falls back to the platform
            // default charset.
            res.setErrorCode(1);
            parsed = new String(response.data);
        }
        res.setRequestType(code);
        res.setTag(url);
        res.setBody(parsed);
        // Always a success for Volley: decoding outcomes travel inside the HttpResponse2.
        return Response.success(res, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body defers to Volley's default body; otherwise the string is encoded with the
        // platform default charset.
        return body == null ? super.getBody() : body.getBytes();
    }

    private void storeCookies(NetworkResponse response) {
        String cookies = "";

        String cookie = response.headers.get("Set-Cookie");

        // Without a Set-Cookie header the stored cookie is left unchanged.
        if (!StringUtils.isEmpty(cookie)) {

            // Only the first name=value pair is kept, e.g. "SID=ab12; Path=/" stores "SID=ab12"; a
            // header of just ";" splits into an empty array, so an empty cookie is stored.
            String[] message = cookie.split(";");

            if (message.length > 0) {
                cookies = message[0];
            }

            HttpClient2.getInstance().setCookie(cookies);
        }
    }

    /**
     * 添加cookie
     */
    public void attachCookie() {
        String cookie = HttpClient2.getInstance().getCookie();
        if (!StringUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    protected void notifyListener(HttpResponse2 response) {
        listener.onResponse(response);
    }
}
