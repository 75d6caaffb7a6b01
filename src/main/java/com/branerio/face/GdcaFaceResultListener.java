package com.branerio.face;

/**
 * 活体检测回调。动作完成后 onResultVideo(页面, 2, 最佳帧 Base64, 视频路径)，由调用方提交比对并以
 * verifyResult 把结果交回页面；比对通过 onResultSuccess(1)；失败或取消 onResultError（取消为 10003）。
 */
public interface GdcaFaceResultListener {

    void onResultVideo(CameraLivingActivity activity, int code, String bestFrame, String video);

    void onResultSuccess(int code);

    void onResultError(int code, String reason);
}
