/*
 * Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model), which no registry here serves: the
 * headers that a caller hands to OkGo for every later request (OkGo.addCommonHeaders). Only the
 * members the app calls, written from its callers.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    /** The headers in the order they were put; OkGo adds each to its requests. */
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
