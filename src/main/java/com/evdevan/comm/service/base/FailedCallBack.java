/*
 * Receives a Response subtype when a request ends with a failure result.
 */
package com.evdevan.comm.service.base;

import com.evdevan.comm.service.response.Response;

public interface FailedCallBack<T extends Response> {
    void failed(T response);
}
