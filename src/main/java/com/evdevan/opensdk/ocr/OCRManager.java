/*
 * Single process-wide wrapper around the face-sign SDK's SdkManager for ID-card OCR. initOCRSSDK
 * chooses the environment from mIsProduct, initialises the SDK with a channel code and key, and
 * starts a login check. The check's success callback sets the static mIsCheckLogin flag, which
 * isCheckLogin reads and setIsCheckLogin overwrites. ocrIdentity passes a Base64 ID-card image and
 * a front or back type to the SDK. When the image string is null or empty, it returns without
 * calling the listener.
 */
package com.evdevan.opensdk.ocr;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.branerio.sdk.facesign.GdcaLoginListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.identity.GdcaIdentityOcrListener;
import com.evdevan.opensdk.utils.LogUtils;

public class OCRManager {
    private static final OCRManager ourInstance = new OCRManager();
    /**
     * Static and so shared by every caller; a failed login leaves it unchanged, so an earlier
     * success still reads true.
     */
    private static boolean mIsCheckLogin = false;//是否登录过
    /**
     * Read only inside initOCRSSDK, so a change takes effect at the next initialisation.
     */
    public static boolean mIsProduct = true;//是否是生产环境
    public static final int OCR_IDENTITY_FRONT = 0; //身份证正面
    public static final int OCR_IDENTITY_BACK = 1;  //身份证反面

    public static String channelCode = "YOUR_CHANNEL_CODE";
    public static String channelKey = "YOUR_CHANNEL_KEY";

    public static OCRManager getInstance() {
        return ourInstance;
    }

    private OCRManager() {
    }

    /**
     * 初始化OCR
     */
    public void initOCRSSDK(Application app, String channelCode, String channelKey) {
        SdkManager.setPublicSite(mIsProduct);//是否是生产环境
        SdkManager.init(app, channelCode, channelKey);//传入客户Id和Key
        SdkManager.setNavBarColor("#ff308FFF");//修改导航栏颜色
        LogUtils.d("packageName:" + app.getPackageName());
        SdkManager.getInstance().checkLogin(app, new GdcaLoginListener() {
            @Override
            public void onLoginSuccess(int code) {
                //登录成功
                LogUtils.d("onLoginSuccess" + code);
                mIsCheckLogin = true;
            }

            @Override
            public void onLoginError(int code, String msg) {
                //登录失败
                LogUtils.d("onLoginError" + code + msg);
            }
        });
    }

    public boolean isCheckLogin() {
        return mIsCheckLogin;
    }

    public void setIsCheckLogin(boolean mIsCheckLogin) {
        OCRManager.mIsCheckLogin = mIsCheckLogin;
    }

    /**
     * 身份证ocr
     *
     * @param ctx       上下文
     * @param ocrType   OCR类型 {@link #OCR_IDENTITY_FRONT} ； {@link #OCR_IDENTITY_BACK}
     * @param imgBase64 身份证的图片
     * @param listener  ocr识别后的回调
     */
    public void ocrIdentity(Context ctx, int ocrType, String imgBase64, GdcaIdentityOcrListener listener) {
        if (TextUtils.isEmpty(imgBase64)) return;
        SdkManager.getInstance().ocrIdentity(ctx, ocrType, imgBase64, listener);
    }
}
