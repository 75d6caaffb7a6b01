/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json == null ? "" : json);
        return this;
    }

    public PostRequest upString(String string) {
        body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), string == null ? "" : string);
        return this;
    }

    @Override
    protected Request.Builder request() {
        return new Request.Builder().post(body);
    }
}
