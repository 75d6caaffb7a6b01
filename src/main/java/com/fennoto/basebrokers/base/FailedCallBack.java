/*
 * Callback interface that receives the Broker_Response of a failed request.
 */
package com.fennoto.basebrokers.base;

import com.fennoto.basebrokers.response.Broker_Response;

public interface FailedCallBack {
    public void failed(Broker_Response brokerResponse);
}
