/*
 * A paired result callback: success receives the typed response, while fail receives any Response.
 */
package com.evdevan.comm.service.base;

import com.evdevan.comm.service.response.Response;

/**
 * 请求回调接口
 */
public interface ReqCallBack<T extends Response> {
    void success(T t);

    void fail(Response response);
}
