package com.fennoto.basebrokers.base;

import com.fennoto.basebrokers.response.Broker_Response;

/**
 * Takes the base Broker_Response, unlike the typed ReqCallBack.success.
 */
public interface SuccessCallBack {
    public void success(Broker_Response response);
}
