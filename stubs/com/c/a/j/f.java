/*
 * Stand-in (see com.c.a.b_2): the outcome of one request: a() the HTTP code (-1 without an
 * answer), b() the message, d() whether it succeeded, e() the body, f() the exception.
 */
package com.c.a.j;

public class f<T> {

    private final int code;
    private final String message;
    private final T body;
    private final Throwable exception;

    public f(int code, String message, T body, Throwable exception) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.exception = exception;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }

    public boolean d() {
        return exception == null && code >= 200 && code < 300;
    }

    public T e() {
        return body;
    }

    public Throwable f() {
        return exception;
    }
}
