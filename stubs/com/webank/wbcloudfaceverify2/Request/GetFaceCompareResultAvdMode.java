/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the face service's
 * comparison of the advanced mode's recording.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.webank.mbank.wehttp.WeReq;

public final class GetFaceCompareResultAvdMode {

    static class RequestParam {
        String srcPhotoType, srcPhotoString, videoPath;
    }

    public static class Result {
        public String sign;
        public String retry;
    }

    public static class GetResultAvdModeResponse {
        public String code;
        public String msg;
        public Result result;
    }

    public static void requestExec(String path, String srcPhotoType, String srcPhotoString, String videoPath,
                                   WeReq.WeCallback<GetResultAvdModeResponse> callback) {
        RequestParam param = new RequestParam();
        param.srcPhotoType = srcPhotoType;
        param.srcPhotoString = srcPhotoString;
        param.videoPath = videoPath;
        WeReq.post(path, param, GetResultAvdModeResponse.class, callback);
    }
}
