/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger), an identity service that is
 * not rebuilt. init keeps the input and logs in at once; startActivityForSecurity opens the SDK's
 * face page (FaceVerifyActivity, which runs the given record and upload pages against the face
 * service, the setting webank.face_url) and reports its end to the listener. The getters and setters
 * are the state those pages share.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.webank.wbcloudfaceverify2.ui.FaceVerifyActivity;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private static String netType;

    private Context context;
    private InputData inputData;
    private String colorMode = "black";
    private boolean showSuccessPage, showFailPage, showGuide, checkVideo, finishedVerify;
    private String activityTypes, lipString, picPath, videoPath;
    private FaceVerifyResultListener resultListener;
    private FaceVerifyResultForSecureListener secureListener;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public static void setNetType(String type) {
        netType = type;
    }

    public void init(Context context, Bundle data, FaceVerifyLoginListener listener) {
        this.context = context.getApplicationContext();
        inputData = (InputData) data.getSerializable("inputData");
        showSuccessPage = data.getBoolean("showSuccessPage", false);
        showFailPage = data.getBoolean("showFailPage", false);
        colorMode = data.getString("colorMode", "black");
        finishedVerify = false;
        listener.onLoginSuccess();
    }

    public void startActivityForSecurity(FaceVerifyResultForSecureListener listener) {
        secureListener = listener;
        context.startActivity(new Intent(context, FaceVerifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public InputData getInputData() {
        return inputData;
    }

    public FaceVerifyStatus.Mode getFaceMode() {
        return inputData == null ? FaceVerifyStatus.Mode.ADVANCED : inputData.mode;
    }

    public String getSrcPhotoType() {
        return inputData == null ? "" : inputData.idType;
    }

    public String getSrcPhotoString() {
        return inputData == null ? "" : inputData.idNo;
    }

    public String getColorMode() {
        return colorMode;
    }

    public boolean isShowSuccessPage() {
        return showSuccessPage;
    }

    public boolean isShowFailPage() {
        return showFailPage;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public boolean isCheckVideo() {
        return checkVideo;
    }

    public void setIsFinishedVerify(boolean finished) {
        finishedVerify = finished;
    }

    public String getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(String types) {
        activityTypes = types;
    }

    public String getLipString() {
        return lipString;
    }

    public void setLipString(String lips) {
        lipString = lips;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String path) {
        picPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public FaceVerifyResultListener getFaceVerifyResultListener() {
        return resultListener;
    }

    public FaceVerifyResultForSecureListener getFaceVerifyResultForSecureListener() {
        return secureListener;
    }

    public static class InputData implements Serializable {
        public final String name, idType, idNo, orderNo, ip, gps, appId, version, nonce, userId, sign, licence;
        public final boolean showSuccess;
        public final FaceVerifyStatus.Mode mode;

        public InputData(String name, String idType, String idNo, String orderNo, String ip, String gps, String appId,
                         String version, String nonce, String userId, String sign, boolean showSuccess,
                         FaceVerifyStatus.Mode mode, String licence) {
            this.name = name;
            this.idType = idType;
            this.idNo = idNo;
            this.orderNo = orderNo;
            this.ip = ip;
            this.gps = gps;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.showSuccess = showSuccess;
            this.mode = mode;
            this.licence = licence;
        }
    }

    public interface FaceVerifyLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String code, String msg);
    }

    public interface FaceVerifyResultListener {
        void onFinish(int result, boolean showGuide, String code, String msg);
    }

    public interface FaceVerifyResultForSecureListener {
        void onFinish(int result, boolean showGuide, String code, String msg, String sign, Bundle errorInfo);
    }
}
