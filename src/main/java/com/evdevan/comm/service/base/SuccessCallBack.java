/*
 * Receives a Response subtype on success, as queryMarketDisclaimer does when the result is 1.
 */
package com.evdevan.comm.service.base;

import com.evdevan.comm.service.response.Response;

public interface SuccessCallBack<T extends Response> {
    void success(T response);
}
