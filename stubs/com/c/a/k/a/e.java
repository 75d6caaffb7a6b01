/*
 * Stand-in (see com.c.a.b_2): the base of a request builder.
 */
package com.c.a.k.a;

public abstract class e<T, R extends e> {

    protected final String url;
    protected Object tag;

    protected e(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }
}
