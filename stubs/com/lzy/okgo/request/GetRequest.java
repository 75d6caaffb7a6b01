/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.request;

import okhttp3.Request;

/** T is the type the caller's callback turns the answer into (written as OkGo.<T>get(url)). */
public class GetRequest<T> extends BaseRequest<GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder request() {
        return new Request.Builder().get();
    }
}
