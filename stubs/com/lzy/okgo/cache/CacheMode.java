/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Nothing is kept. */
    NO_CACHE,
    /** The kept answer is given only when the request fails. */
    REQUEST_FAILED_READ_CACHE,
    /** The kept answer is given first, then the request's. */
    FIRST_CACHE_THEN_REQUEST
}
