/*
 * A factory for request builders. Each call returns a new builder, so settings never carry over
 * between requests, and build() turns the builder's fields into an OkGo GET or POST request.
 */
package com.evdevan.comm.http.okgo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkHttpUtils {

    /**
     * Behaves the same as post(): both return a new PostBuilder.
     */
    public static PostBuilder postString() {
        return new PostBuilder();
    }

    public static PostBuilder post() {
        return new PostBuilder();
    }


    public static GetBuilder get() {
        return new GetBuilder();
    }


    public static class GetBuilder extends IBuilder {

        @Override
        public GetRequest build() {
            // A timeout of 0 or less leaves OkGo's default connect timeout in place.
            if (connTimeOut > 0) {
                return OkGo.get(url).tag(tag).connTimeOut(connTimeOut);
            }
            return OkGo.get(url).tag(tag);
        }
    }

    public static class PostBuilder extends IBuilder {

        @Override
        public PostRequest build() {
            if (connTimeOut > 0) {
                // The content string is sent as the JSON request body.
                return OkGo.post(url).tag(tag).connTimeOut(connTimeOut).upJson(content);
            }
            return OkGo.post(url).tag(tag).upJson(content);
        }
    }
}
