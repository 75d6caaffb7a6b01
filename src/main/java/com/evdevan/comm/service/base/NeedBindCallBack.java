/*
 * A callback that receives a response together with a broker tip text and a broker URL.
 */
package com.evdevan.comm.service.base;

import com.evdevan.comm.service.response.Response;

public interface NeedBindCallBack {
    void needBind(Response response, String brokerTips, String brokerUrl);
}
