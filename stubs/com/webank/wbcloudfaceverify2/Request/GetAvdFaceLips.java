/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the face service's request
 * for the four digits to read aloud.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.webank.mbank.wehttp.WeReq;

public final class GetAvdFaceLips {

    public static class RequestParam {
        public String loginException;
    }

    public static class Result {
        public String lips;
    }

    public static class GetAvdFaceLipsResponse {
        public String code;
        public String msg;
        public Result result;
    }

    public static void requestExec(String path, RequestParam param, WeReq.WeCallback<GetAvdFaceLipsResponse> callback) {
        WeReq.post(path, param, GetAvdFaceLipsResponse.class, callback);
    }
}
