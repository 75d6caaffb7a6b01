/*
 * Stand-in (see com.c.a.b_2): an okhttp interceptor that logs each request and answer under a
 * tag, at the level set with a(a_3) and a(Level).
 */
package com.c.a.i;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 implements Interceptor {

    public enum a_3 {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private a_3 detail = a_3.NONE;
    private Level level = Level.INFO;

    public a_2(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void a(a_3 detail) {
        this.detail = detail;
    }

    public void a(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (detail != a_3.NONE) {
            logger.log(level, request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}
