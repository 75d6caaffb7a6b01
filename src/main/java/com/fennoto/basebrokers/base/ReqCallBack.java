/*
 * Typed request callback: success gets the specific response subtype, while fail gets the base
 * type.
 */
package com.fennoto.basebrokers.base;

import com.fennoto.basebrokers.response.Broker_Response;

public interface ReqCallBack<T extends Broker_Response> {

    public void success(T respone);

    public void fail(Broker_Response respone);
}
