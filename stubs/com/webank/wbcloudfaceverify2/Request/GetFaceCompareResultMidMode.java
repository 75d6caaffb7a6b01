/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the face service's
 * comparison of the middle mode's recording.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.webank.mbank.wehttp.WeReq;

public final class GetFaceCompareResultMidMode {

    static class RequestParam {
        String srcPhotoType, srcPhotoString, videoPath, picPath, activeType, liveImage;
        boolean videoViolated;
    }

    public static class Result {
        public String sign;
        public String retry;
    }

    public static class GetResultMidModeResponse {
        public String code;
        public String msg;
        public Result result;
    }

    public static void requestExec(String path, String srcPhotoType, String srcPhotoString, boolean videoViolated,
                                   String videoPath, String picPath, String activeType, String liveImage,
                                   WeReq.WeCallback<GetResultMidModeResponse> callback) {
        RequestParam param = new RequestParam();
        param.srcPhotoType = srcPhotoType;
        param.srcPhotoString = srcPhotoString;
        param.videoViolated = videoViolated;
        param.videoPath = videoPath;
        param.picPath = picPath;
        param.activeType = activeType;
        param.liveImage = liveImage;
        WeReq.post(path, param, GetResultMidModeResponse.class, callback);
    }
}
