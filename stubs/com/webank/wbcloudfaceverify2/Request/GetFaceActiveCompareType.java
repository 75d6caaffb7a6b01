/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the face service's request
 * for the actions of the middle mode.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.webank.mbank.wehttp.WeReq;

public final class GetFaceActiveCompareType {

    public static class RequestParam {
        public String loginException;
    }

    public static class Result {
        public String activeType;
    }

    public static class GetFaceCompareTypeResponse {
        public String code;
        public String msg;
        public Result result;
    }

    public static void requestExec(String path, RequestParam param, WeReq.WeCallback<GetFaceCompareTypeResponse> callback) {
        WeReq.post(path, param, GetFaceCompareTypeResponse.class, callback);
    }
}
