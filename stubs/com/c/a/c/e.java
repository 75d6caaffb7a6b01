/*
 * Stand-in (see com.c.a.b_2): the callback of a request whose body is read as text, called on the
 * main thread: a(request) when it starts, a(answer) on success, b(answer) on failure, a() at the end.
 */
package com.c.a.c;

public abstract class e {

    public void a(com.c.a.k.a.e<String, ? extends com.c.a.k.a.e> request) {
    }

    public void a() {
    }

    public abstract void a(com.c.a.j.f<String> response);

    public void b(com.c.a.j.f<String> response) {
    }
}
