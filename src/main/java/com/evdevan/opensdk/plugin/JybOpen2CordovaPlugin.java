/*
 * Bridges a Cordova web page to native capture, OCR and signing features, and answers the page
 * with JSON through the stored CallbackContext. execute matches an action string and then either
 * answers at once, posts an EventBus event or opens a native screen through JybOpen2Api. Screen
 * results come back through onActivityResult, where the request code decides how the returned file
 * or data is encoded and sent. Heavy work such as Base64 encoding runs on Cordova's thread pool,
 * while dialogs, toasts and camera screens go through the UI thread. The signing path relies on
 * takeOcr, which stores the channel credentials in OCRManager and starts the SDK login; QsSignFile
 * then stores its parameters in a static bean and chains certificate creation with file signing.
 */
package com.evdevan.opensdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import cards.CardInfo;
import cards.CardRecoActivity;

import com.branerio.sdk.facesign.GdcaLoginListener;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.identity.GdcaIdentityOcrListener;
import com.branerio.sdk.facesign.model.IdentityInfo;
import com.evdevan.opensdk.bean.ConvertChsOrChtEvent;
import com.evdevan.opensdk.bean.PreviewPdfBean;
import com.evdevan.opensdk.bean.QsSignFileBean;
import com.evdevan.opensdk.bean.ShowButtonBean;
import com.evdevan.opensdk.bean.ShowProgressBarBean;
import com.evdevan.opensdk.bean.SignPDFBean;
import com.evdevan.opensdk.ocr.OCRManager;
import com.evdevan.opensdk.utils.LogUtils;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.evdevan.opensdk.view.JybOpenLoadingDialog;
import com.kwl.common.utils.FileUtil;
import com.brirovo.sdk.BitmapCompressor;

import dalravex.engine.EngineManager;
import dalravex.exocrengine.EXIDCardResult;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per plugin registration keeps the Cordova handles and the current callback as
 * fields. The language choice, the camera flag and the signing parameters are static, so every
 * instance in the process shares them.
 */
public class JybOpen2CordovaPlugin extends CordovaPlugin {


    /**
     * Set by initialize and again by every execute call. The reply helpers use it to reach the
     * thread pool and the current activity, so they must not run before one of those calls.
     */
    private CordovaInterface cordovaInterface;
    /**
     * Handed to JybOpen2Api and to the scan-camera opener. When execute arrives through the
     * Cordova entry point, this is this instance.
     */
    private CordovaPlugin cordovaPlugin;
    /**
     * Replaced on every execute call, including actions that reply at once. A screen result or SDK
     * callback that arrives later therefore answers through the context of the most recent call,
     * not the call that started the work.
     */
    private CallbackContext callbackContext;
    /**
     * 存储传入的参数
     */
    public static QsSignFileBean mQsSignFile;

    private CordovaWebView cordovaWebView;
    /**
     * Holds the last "typ" value from ConvertChsOrCht and defaults to "chs". Only the exact value
     * "cht" selects the traditional-character tip text; any other value gives the simplified text.
     */
    public static String ChineseType = "chs";
    /**
     * Refers to the dialog created by the most recent showLoadingDialog, and closeLoadingDialog
     * cancels only that one.
     */
    private JybOpenLoadingDialog loading;
    /**
     * Set only by the GetCameraWay action, which stores true when the "isOnlyCamera" key is
     * absent.
     */
    public static boolean isOnlyCamera = false;

    /**
     * Keeps both handles so the reply helpers work even before the first execute. super.initialize
     * also fills the inherited cordova field used by several methods below.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.cordovaInterface = cordova;
        this.cordovaWebView = webView;
    }

    /**
     * Cordova entry point. It forwards to the five-argument overload with the inherited cordova
     * field and this plugin, so both routes share one dispatcher.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {


        return execute(cordova, this, action, args, callbackContext);
    }



    /**
     * Returns true for each action string listed here and false for any other, which Cordova
     * treats as an unknown action. Several branches read args.optJSONObject(0) directly, so for
     * those actions the page must pass a JSON object as the first argument, or a
     * NullPointerException escapes. A true result only means the action was accepted; any reply
     * comes later through callbackContext.
     */
    public boolean execute(CordovaInterface cordova, CordovaPlugin cordovaPlugin, String action, JSONArray args, CallbackContext callbackContext) {

        this.cordovaInterface = cordova;
        this.cordovaPlugin = cordovaPlugin;
        this.callbackContext = callbackContext;
        LogUtils.d(action + args.toString());
        // getAppId answers with result 1 when the parsed app id is non-empty and with 0 otherwise.
        if (TextUtils.equals(action, "setGDCA_APPIDByDifferBroker")) {

            getAppId(args);

            return true;
        } else if (TextUtils.equals(action, "showNavForUserInfoStatusByJYBNative")) {

            JybOpen2Api.showNavForUserInfoStatusByJYBNative(callbackContext, cordova, args);
            return true;
        } else if (TextUtils.equals(action, "takeSelfiePhoto")) {

            JybOpen2Api.takeSelfiePhota(cordovaPlugin, cordova);
            return true;
        } else if (TextUtils.equals(action, "takeSelfieVideo")) {
            // Reads the user name through Open2Parser and the "isCA" and "describe" keys of the
            // first argument object. A missing key gives false or an empty string.
            JybOpen2Api.takeSelfieVideo(cordovaPlugin, cordova, Open2Parser.parseUserName(args), args.optJSONObject(0).optBoolean("isCA"), args.optJSONObject(0).optString("describe"));

            return true;
        } else if (TextUtils.equals(action, "reviewSelfieVideo")) {

            JybOpen2Api.reviewSelfieVideo(cordova);
            return true;
        } else if (TextUtils.equals(action, "hasCachePDFProtocolFile")) {

            // Replies with result 1 and "pdf已存在", or with 0 and "不存在", depending on the
            // "protocol_FileName" argument.
            isHasCachePDFProtocolFile(cordova.getActivity(), args);
            return true;
        } else if (TextUtils.equals(action, "previewDelayProtocolPDFByJYBNative")) {

            return true;
        } else if (TextUtils.equals(action, "previewProtocolPDFByJYBNative")) {

            // When the arguments do not parse, no screen opens and no reply is sent, yet the
            // action still returns true.
            PreviewPdfBean previewPdfBean = Open2Parser.parsePreviewProtocolPDF(args);
            if (previewPdfBean != null) {
                JybOpen2Api.previewProtocolPDFChina(cordova, cordovaPlugin, previewPdfBean);

            }
            return true;
        } else if (TextUtils.equals(action, "previewPDFByJYBNative")) {

            // Same rule as above: when the bean is null, nothing opens and the page gets no
            // answer.
            SignPDFBean signPDFBean = Open2Parser.parseSignPdfBean(args);
            if (signPDFBean != null) {
                JybOpen2Api.startPreviewSignPDFActivity(1, signPDFBean, cordova, cordovaPlugin);
            }
            return true;
        } else if (TextUtils.equals(action, "previewHKPDFByJYBNative")) {
            JybOpen2Api.openHKPDFPreview(cordova, cordovaPlugin, args);
            return true;
        } else if (TextUtils.equals(action, "downloadCertificate")) {

            return true;
        } else if (TextUtils.equals(action, "getSignaturePicByJYBNative")) {

            JybOpen2Api.startSignaturePicActivity(cordova, cordovaPlugin, args);
            return true;
        } else if (TextUtils.equals(action, "signPdf")) {
            return true;
        } else if (TextUtils.equals(action, "scanMainlandFontCardInfoByJYBNative")) {


            // true selects the front side and false the back; startScanCard opens the OCR camera
            // for that side.
            startScanCard(cordova, true);
            return true;
        } else if (TextUtils.equals(action, "scanMainlandBackCardInfoByJYBNative")) {

            startScanCard(cordova, false);

            return true;
        } else if (TextUtils.equals(action, "scanHKCardInfoByJYBNative")) {
            JybOpen2Api.startScanHK(cordova, cordovaPlugin);

            return true;
        } else if (TextUtils.equals(action, "takeCallingCardPicByJYBNative")) {
            // 700 matches the onActivityResult branch that returns the photo under the
            // "callingCardPic" key. The tip text follows ChineseType.
            String tips = ChineseType.equals("cht") ? "請保持手機鏡頭與拍攝圖片平行，拍攝時請避免反光" : "请保持手机镜头与拍摄图片平行，拍摄时请避免反光";
            JybOpen2Api.takePhoto(cordova, cordovaPlugin, tips, 700);
            return true;
        } else if (TextUtils.equals(action, "takeAddressPicByJYBNative")) {
            String tips = ChineseType.equals("cht") ? "請保持手機鏡頭與拍攝圖片平行，拍攝時請避免反光" : "请保持手机镜头与拍摄图片平行，拍摄时请避免反光";
            // 600 matches the branch that returns the photo under "addressPic".
            JybOpen2Api.takePhoto(cordova, cordovaPlugin, tips, 600);
            return true;
        } else if (TextUtils.equals(action, "backToHKBrokerListByJYBNative")) {
            // Finishes the hosting activity without sending any reply to the page.
            cordova.getActivity().finish();
            return true;
        } else if (TextUtils.equals(action, "showWebInfoByJYBNative")) {
            JybOpen2Api.showWebInfoByJYBNative(cordova, cordovaPlugin, args);
            return true;
        } else if (TextUtils.equals(action, "acquireJYBVersion")) {
            JybOpen2Api.acquireJYBVersion(cordova, callbackContext);
            return true;
        } else if (TextUtils.equals(action, "takeHKCardPicByJYBNative")) {
            // The screen title comes from "HKCardTitle", and 2500 matches the branch that returns
            // the photo under "HKCardPic".
            JybOpen2Api.takePhoto(cordova, cordovaPlugin, args.optJSONObject(0).optString("HKCardTitle"), 2500);
            return true;

        } else if (TextUtils.equals(action, "GetSDKData")) {
            // Replies with the two credentials that takeOcr stored in OCRManager.
            getSDKData(cordova, cordovaPlugin, args);
            return true;
        } else if (TextUtils.equals(action, "QsSignFile")) {
            Log.d("GDCA", "Api_QsSignFile");
            qsSignFile(cordova, cordovaPlugin, args);
            return true;
        } else if (TextUtils.equals(action, "UploadVideoOrSign")) {
            return true;
        } else if (TextUtils.equals(action, "GetCameraWay")) {
            // Only stores the flag; nothing is sent back to the page.
            isOnlyCamera = args.optJSONObject(0).optBoolean("isOnlyCamera", true);
            return true;
        } else if (TextUtils.equals(action, "BackButtonDisplay")) {
            boolean show = args.optJSONObject(0).optBoolean("show", true);
            // The show flag defaults to true when absent and is posted on the default EventBus.
            // The page receives no reply.
            EventBus.getDefault().post(new ShowButtonBean(show));
            return true;
        } else if (TextUtils.equals(action, "ConvertChsOrCht")) {

            // Stored before the event is posted, so tip texts chosen afterwards already use it.
            // For example, "cht" followed by takeCallingCardPicByJYBNative gives the
            // traditional-character tip.
            ChineseType = args.optJSONObject(0).optString("typ", "chs");
            EventBus.getDefault().post(new ConvertChsOrChtEvent(ChineseType));
            return true;
        } else if (TextUtils.equals(action, "ProgressBarDisplay")) {
            // Same pattern as BackButtonDisplay, but posts a progress bar event.
            boolean show = args.optJSONObject(0).optBoolean("show", true);
            EventBus.getDefault().post(new ShowProgressBarBean(show));
            return true;
        }


        else if (TextUtils.equals(action, "takeOcr")) {

            // Keys "i", "s" and "m" fill the static OCRManager fields that getSDKData, qsSignFile
            // and upLoadVideoBase64Code read later. QsSignFile reuses these same fields when it
            // has to log in, so calling it before takeOcr passes whatever OCRManager held before.
            OCRManager.channelCode = args.optJSONObject(0).optString("i");
            OCRManager.channelKey = args.optJSONObject(0).optString("s");
            OCRManager.mIsProduct = args.optJSONObject(0).optBoolean("m");
            LogUtils.d(OCRManager.channelCode);
            // Replies only if the login check fails; a successful check just sets OCRManager's
            // login flag.
            initOCRSSDK(cordova.getActivity().getApplication(), OCRManager.channelCode, OCRManager.channelKey);
            return true;
        }

        return false;
    }

    /**
     * Hops from the calling thread to the pool and back to the UI thread before opening the camera
     * screen, so execute returns without waiting. It uses the cordovaPlugin field, so the plugin
     * from the current execute call is the one handed on.
     */
    private void startScanCard(final CordovaInterface cordova, final boolean isFront) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                cordova.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JybOpen2Api.openOCRCameraActivity(cordova, cordovaPlugin, isFront);
                    }
                });

            }
        });
    }

    private void idCardFrontScanSuccess(final EXIDCardResult cardResult) {
        final JSONObject jsonObject = new JSONObject();

        if (cardResult.name == null) {
            Log.e("RecFrontResult", "false");
            callbackContext.success(jsonObject);
        } else {
            final byte[] faceBytes = BitmapCompressor.compressFileFromBitmap(cardResult.GetFaceBitmap());
            final byte[] frontBytes = BitmapCompressor.compressFileFromBitmap(cardResult.stdCardIm);
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String frontImg = Base64.encodeToString(frontBytes, Base64.DEFAULT);
                        String faceImg = Base64.encodeToString(faceBytes, Base64.DEFAULT);
                        jsonObject.put("code", cardResult.cardnum);
                        jsonObject.put("name", cardResult.name);
                        jsonObject.put("gender", cardResult.sex);
                        jsonObject.put("nation", cardResult.nation);
                        jsonObject.put("birth", cardResult.birth);
                        jsonObject.put("address", cardResult.address);
                        jsonObject.put("frontFullImg", frontImg);
                        jsonObject.put("faceImg", faceImg);
                        jsonObject.put("result", 1);
                        jsonObject.put("msg", "扫描成功");
                        callbackContext.success(jsonObject);
                        EngineManager.getInstance().finishEngine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }
    private void idCardBackScanSuccess(EXIDCardResult exidCardResult) {

        final JSONObject jsonObject = new JSONObject();

        if (exidCardResult.validdate == null) {
            Log.e("RecBackResult", "false");
            callbackContext.success(jsonObject);
        } else {
            final byte[] backBytes = BitmapCompressor.compressFileFromBitmap(exidCardResult.stdCardIm);

            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    String backImg = Base64.encodeToString(backBytes, Base64.DEFAULT);
                    try {
                        jsonObject.put("issue", exidCardResult.office);
                        jsonObject.put("valid", exidCardResult.validdate);
                        jsonObject.put("backFullImg", backImg);
                        jsonObject.put("result", 1);
                        jsonObject.put("msg", "扫描成功");
                        callbackContext.success(jsonObject);
                        EngineManager.getInstance().finishEngine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * 设置appid
     *
     * @param args
     */
    private void getAppId(JSONArray args) {
        // Only checks that Open2Parser yields a non-empty id; the id itself is not kept here.
        String appId = Open2Parser.parseAppID(args);
        if (!TextUtils.isEmpty(appId)) {
            commCallBackResult(1, "成功");
        } else {
            commCallBackResult(0, "获取appid失败");

        }
    }

    /**
     * 向 H5 返回 SDKAppid 与 SDKAuthCode
     *
     * @param cordova
     * @param cordovaPlugin
     * @param args
     */
    public void getSDKData(CordovaInterface cordova, CordovaPlugin cordovaPlugin, JSONArray args) {

        // The reply is built on the pool thread and is dropped silently when no callback is
        // stored.
        final JSONObject result = new JSONObject();
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    result.put("SDKAppid", OCRManager.channelCode);
                    result.put("SDKAuthCode", OCRManager.channelKey);

                    if (callbackContext != null) {
                        callbackContext.success(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化 SDK 并校验登录
     *
     * @param application
     */
    public void initOCRSSDK(Application application, String channelCode, String channelKey) {
        // Order matters: the site and bar colour are set before SdkManager.init, and checkLogin
        // runs after it. On success only the OCRManager flag is set, so the page hears nothing. On
        // failure the page receives result 0 with function "checkLogin" and the SDK's code and
        // message.
        SdkManager.setPublicSite(OCRManager.mIsProduct);
        SdkManager.setNavBarColor("#ff308FFF");
        SdkManager.init(cordovaInterface.getActivity().getApplication(), channelCode, channelKey);
        LogUtils.d("packageName:" + cordovaInterface.getActivity().getApplication().getPackageName());
        SdkManager.getInstance().checkLogin(cordovaInterface.getActivity().getApplication(), new GdcaLoginListener() {
            @Override
            public void onLoginSuccess(int code) {
                LogUtils.d("onLoginSuccess" + code);
                OCRManager.getInstance().setIsCheckLogin(true);
                Log.d("GDCA", "CAProcess:2");

            }

            @Override
            public void onLoginError(int code, String msg) {
                LogUtils.d("onLoginError" + code + msg);
                commCallBack(0,code,"checkLogin",msg);
            }
        });

    }


    /**
     * Converts the first argument object into a QsSignFileBean. If the SDK login has already
     * succeeded in this process, signing starts at once. Otherwise the method repeats the init and
     * login with the stored takeOcr values and signs only from the success callback. Null args, or
     * a bean that fails to parse, end the call with no reply.
     */
    public void qsSignFile(CordovaInterface cordova, CordovaPlugin cordovaPlugin, JSONArray args) {
        if (args != null) {
            mQsSignFile = OpenSdkUtils.jsonToBean(args.optJSONObject(0).toString(), QsSignFileBean.class);
            if (mQsSignFile != null) {
                // Either login listener sets this flag, so after one success every later
                // QsSignFile skips straight to CAProcess.
                if (OCRManager.getInstance().isCheckLogin()) {
                    CAProcess();
                    Log.d("GDCA", "CAProcess:1");
                } else {
                    SdkManager.setPublicSite(OCRManager.mIsProduct);
                    SdkManager.init(cordova.getActivity().getApplication(), OCRManager.channelCode, OCRManager.channelKey);
                    LogUtils.d("packageName:" + cordova.getActivity().getApplication().getPackageName());
                    SdkManager.getInstance().checkLogin(cordova.getActivity().getApplication(), new GdcaLoginListener() {
                        @Override
                        public void onLoginSuccess(int code) {
                            LogUtils.d("onLoginSuccess" + code);
                            OCRManager.getInstance().setIsCheckLogin(true);
                            Log.d("GDCA", "CAProcess:2");
                            CAProcess();

                        }

                        @Override
                        public void onLoginError(int code, String msg) {
                            LogUtils.d("onLoginError" + code + msg);
                            // A failed login stops the flow here: CAProcess does not run, and the
                            // page gets result 0 with function "checkLogin".
                            commCallBack(0,code,"checkLogin",msg);

                        }
                    });

                }
            }
        }
    }

    /**
     * 创建用户证书，成功后对合同进行 QS 电子签名，
     * 结果通过回调返回
     */
    public void CAProcess() {
        // Requires mQsSignFile to be set. The two SDK calls are chained, so file signing starts
        // only after createCert succeeds. Each failure replies result 0 with the SDK code, the
        // step name ("createCert" or "qsSignFile") and its message. Full success replies result 1,
        // code 0, function "qsSignFile" and an empty message.
        Log.d("GDCA", "CAProcess");

        SdkManager.getInstance().createCert(cordovaInterface.getActivity(), mQsSignFile.voucherId, 0, "QS1", new GdcaResultListener() {
            @Override
            public void onResultSuccess(String result) {
                Log.d("GDCA", "createCertSuccess:" + result);
                // Every signing field comes from the stored bean exactly as the page sent it.
                SdkManager.getInstance().qsSignFile(cordovaInterface.getActivity(), mQsSignFile.voucherId, mQsSignFile.clientId, mQsSignFile.tranSeq, mQsSignFile.appId, mQsSignFile.pdfId, mQsSignFile.stampImg, mQsSignFile.signPosition, true, new GdcaResultListener() {
                    @Override
                    public void onResultSuccess(String result) {
                        commCallBack(1,0,"qsSignFile","");
                        Log.d("GDCA", "qsSignFileSuccess:" + result);

                    }

                    @Override
                    public void onResultError(int code, String msg) {
                        commCallBack(0,code,"qsSignFile",msg);
                        Log.d("GDCA", "qsSignFilecode:" + code + ",msg:" + msg);

                    }

                });


            }

            @Override
            public void onResultError(int code, String msg) {
                commCallBack(0,code,"createCert",msg);
                Log.d("GDCA", "createCertcode:" + code + ",msg:" + msg);

            }
        });
    }


    public void uploadVideoOrSign(CordovaInterface cordova, CordovaPlugin cordovaPlugin, JSONArray args) {

        if (args == null) {
            commCallBack(0, 0,"","");
        }

    }

    /**
     * Builds the reply {result, code, function, msg} on the pool thread and sends it as a success
     * even when result is 0, so the page must read "result" to tell a failure apart. Nothing is
     * sent when no callback is stored.
     */
    private void commCallBack(final int result,final int code,final String function, final String msg) {
        final JSONObject resultobj = new JSONObject();
        cordovaInterface.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    resultobj.put("result", result);
                    resultobj.put("code", code);
                    resultobj.put("function", function);
                    resultobj.put("msg", msg);
                    if (callbackContext != null) {
                        callbackContext.success(resultobj);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shorter reply shape {result, msg}, also sent as a success on the pool thread and skipped
     * when no callback is stored. It answers the app id, cached-PDF and request 800 cases.
     */
    private void commCallBackResult(final int result, final String msg) {
        final JSONObject result1 = new JSONObject();
        cordovaInterface.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    result1.put("result", result);
                    result1.put("msg", msg);
                    if (callbackContext != null) {
                        callbackContext.success(result1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reads the whole file at path, Base64-encodes it, replies under "selfiePhoto" and then
     * deletes the file. An empty path sends nothing.
     */
    private void upLoadImage64ToH5(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                final JSONObject jsonObject = new JSONObject();
                cordovaInterface.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String openSdk = com.brirovo.sdk.Base64.encode(FileUtil.readFile(path));
                            jsonObject.put("selfiePhoto", openSdk);
                            callbackContext.success(jsonObject);
                            new File(path).delete();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频录制转base64
     *
     * @param resPath
     */
    private void upLoadVideoBase64Code(final String resPath) {
        // The reply carries the whole video, a thumbnail frame and the SDK credentials from
        // takeOcr. The source file is deleted after sending. Any failure, including a missing
        // file, is logged and answered as an error.
        if (!TextUtils.isEmpty(resPath)) {
            final JSONObject videoJson = new JSONObject();
            // This date log and the one after sending show in the log how long reading, encoding
            // and replying took.
            LogUtils.d(new Date().toString());
            cordovaInterface.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String videoData = com.brirovo.sdk.Base64.encode(FileUtil.readFile(resPath));
                        // The thumbnail is taken from the video file itself through
                        // OpenSdkUtils.getVideoImage and is encoded the same way as the video.
                        String videoPhoto = com.brirovo.sdk.Base64.encode(OpenSdkUtils.Bitmap2Bytes(OpenSdkUtils.getVideoImage(resPath)));

                        videoJson.put("videoPhoto", videoPhoto);
                        videoJson.put("videoData", videoData);
                        videoJson.put("SDKAppid", OCRManager.channelCode);
                        videoJson.put("SDKAuthCode", OCRManager.channelKey);

                        callbackContext.success(videoJson);
                        new File(resPath).delete();
                        LogUtils.d(new Date().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackContext.error(e.toString());
                    }
                }
            });
        }
    }

    /**
     * Loads the image at resPath as scaled by OpenSdkUtils and encodes it with the same Base64
     * encoder as the selfie path. It replies under the key given in callBackParam, with result 1
     * and the fixed message "手写签名成功". The keys used are signaturePic, addressPic, callingCardPic
     * and HKCardPic. An empty path sends nothing.
     */
    private void commUpLoadBase64Code(final String resPath, final String callBackParam) {
        if (!TextUtils.isEmpty(resPath)) {
            try {
                final JSONObject jsonObject = new JSONObject();
                cordovaInterface.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String s = com.brirovo.sdk.Base64.encode(OpenSdkUtils.Bitmap2Bytes(OpenSdkUtils.getBitmapScaledByFilePath(resPath), 80));
                            jsonObject.put(callBackParam, s);
                            jsonObject.put("result", 1);
                            jsonObject.put("msg", "手写签名成功");
                            // The file is deleted before the reply is sent, once its bytes have
                            // been encoded.
                            new File(resPath).delete();
                            callbackContext.success(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Path of the file returned by the latest screen result. The ID-card task reads it from this
     * field at the moment it runs on the pool.
     */
    private String resPath = null;

    /**
     * Only RESULT_OK results are handled; a cancelled or failed screen sends nothing back, so the
     * page's pending call gets no reply. The request code chooses both the intent extra to read
     * and the reply shape. For example, 400 reads "signpath" and answers under "signaturePic".
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {

        LogUtils.d("onActivityResult cordovaOlugin  " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            // 100 and 250 both read a file path. 100 answers with the image under "selfiePhoto";
            // 250 answers with the video, its thumbnail and the credentials.
            if (requestCode == 100) {
                // 自拍照片
                resPath = intent.getStringExtra("photo_path");
                upLoadImage64ToH5(resPath);
            } else if (requestCode == 250) {
                // 自拍视频
                resPath = intent.getStringExtra("videoPath");
                upLoadVideoBase64Code(resPath);

            } else if (requestCode == 400) {
                // 手写签名
                resPath = intent.getStringExtra("signpath");
                commUpLoadBase64Code(resPath, "signaturePic");
            } else if (requestCode == 500) {
                // 香港证件扫描
                final CardInfo cardInfo = (CardInfo) intent.getParcelableExtra("dalravex.cards.scanResult");
                if (cardInfo != null) {
                    setHKScanIDResult(cardInfo);
                }
            } else if (requestCode == 600) {
                resPath = intent.getStringExtra("photo_path");
                commUpLoadBase64Code(resPath, "addressPic");
            } else if (requestCode == 700) {
                resPath = intent.getStringExtra("photo_path");
                commUpLoadBase64Code(resPath, "callingCardPic");
            } else if (requestCode == 2500) {
                resPath = intent.getStringExtra("photo_path");
                commUpLoadBase64Code(resPath, "HKCardPic");
            } else if (requestCode == 800) {


                // The called screen reports its own result and message. A missing "result" extra
                // becomes -1 and is passed to the page unchanged.
                int result = intent.getIntExtra("result", -1);
                String msg = intent.getStringExtra("msg");
                commCallBackResult(result, msg);
            } else if (requestCode == 1000 ||
                    requestCode == 2000) {
                // 身份证正面 / 反面拍照识别
                resPath = intent.getStringExtra("photo_path");
                LogUtils.d(resPath);
                // The dialog is shown here and closed by either OCR listener in ocrUpCard, so it
                // stays up while the image is scaled, encoded and recognised.
                showLoadingDialog();
                cordovaInterface.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The image is scaled and encoded on the pool thread. The same string is
                        // sent to OCR and later back to the page as the full card image.
                        String s = com.brirovo.sdk.Base64.encode(OpenSdkUtils.Bitmap2Bytes(OpenSdkUtils.getBitmapScaledByFilePath(resPath), 100));
                        ocrUpCard(s, requestCode);
                    }
                });

            }

        }
    }

    /**
     * 0 for a front scan and 1 for a back scan. It is kept in a field because the OCR listener
     * reads it when the result arrives.
     */
    int scanType = 0;

    /**
     * Maps request code 2000 to scanType 1 and any other code, here 1000, to 0, then sends the
     * Base64 image to OCRManager.ocrIdentity. On success the listener calls the front or back
     * reply builder according to scanType; on error it closes the dialog and only shows a toast.
     */
    private void ocrUpCard(final String base64Code, final int requestCode) {
        if (requestCode == 2000) {
            scanType = 1;
        } else {
            scanType = 0;
        }
        OCRManager.getInstance().ocrIdentity(cordovaInterface.getActivity(), scanType, base64Code, new GdcaIdentityOcrListener() {
            @Override
            public void onIdentityOcrSuccess(IdentityInfo identityInfo) {
                closeLoadingDialog();
                LogUtils.d("onIdentityOcrSuccess" + identityInfo.getName() + identityInfo.getAddress());
                if (scanType == 0) {
                    ocrCardFrontScanSuccess(base64Code, identityInfo);
                } else {
                    ocrCardBackScanSuccess(base64Code, identityInfo);
                }


            }

            @Override
            public void onIdentityOcrError(int code, final String msg) {
                // The page gets no reply on an OCR error; the SDK message appears as a short toast
                // on the UI thread.
                closeLoadingDialog();

                LogUtils.d("onIdentityOcrError" + msg);
                cordovaInterface.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(cordovaInterface.getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });


            }


        });
    }

    /**
     * 背面返回结果
     *
     * @param identityInfo
     */
    private void ocrCardBackScanSuccess(final String base64Code, final IdentityInfo identityInfo) {
        // An empty validity period means the back side was not read, and the page gets an empty
        // object. Otherwise every dot is removed from the period, so "2020.01.01-2030.01.01"
        // becomes "20200101-20300101". The reply then carries the issuer, the period, the encoded
        // image, result 1 and "扫描成功". An exception is only logged and leaves no reply.
        final JSONObject jsonObject = new JSONObject();

        if (TextUtils.isEmpty(identityInfo.getVaild_priod())) {
            callbackContext.success(jsonObject);
        } else {
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        jsonObject.put("issue", identityInfo.getIssue_authority());
                        String vaild_priod = identityInfo.getVaild_priod();
                        LogUtils.d(vaild_priod);
                        if (vaild_priod.contains(".")) {
                            vaild_priod = vaild_priod.replace(".", "");
                        }
                        jsonObject.put("valid", vaild_priod);
                        jsonObject.put("backFullImg", base64Code);
                        jsonObject.put("result", 1);
                        jsonObject.put("msg", "扫描成功");
                        LogUtils.d(jsonObject.toString());
                        callbackContext.success(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 正面返回结果
     *
     * @param base64Code
     * @param identityInfo
     */
    private void ocrCardFrontScanSuccess(final String base64Code, final IdentityInfo identityInfo) {
        final JSONObject jsonObject = new JSONObject();
        // The birthday is reformatted, for example "1990年01月02日" becomes "1990-01-02". A date that
        // does not parse throws inside the try, which is logged and answered with an empty object.
        final DateFormat hzformat = new SimpleDateFormat("yyyy年MM月dd日");
        final DateFormat yyFormat = new SimpleDateFormat("yyyy-MM-dd");
        // An empty name counts as a failed front scan and is answered at once with an empty
        // object.
        if (TextUtils.isEmpty(identityInfo.getName())) {
            LogUtils.d("ocrCardFrontScanSuccess false");
            callbackContext.success(jsonObject);
        } else {
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Maps the SDK fields to the page's keys: certid becomes "code", sex
                        // becomes "gender" and fork becomes "nation".
                        jsonObject.put("code", identityInfo.getCertid());
                        jsonObject.put("name", identityInfo.getName());
                        jsonObject.put("gender", identityInfo.getSex());
                        jsonObject.put("nation", identityInfo.getFork());
                        // 生日由 yyyy年MM月dd日 转为 yyyy-MM-dd
                        String birthday = identityInfo.getBirthday();
                        LogUtils.d(birthday);
                        Date date = hzformat.parse(birthday);
                        birthday = yyFormat.format(date);
                        LogUtils.d(birthday);
                        jsonObject.put("birth", birthday);
                        jsonObject.put("address", identityInfo.getAddress());
                        jsonObject.put("frontFullImg", base64Code);
                        // This OCR path has no face crop, so "faceImg" is always an empty string.
                        jsonObject.put("faceImg", "");
                        jsonObject.put("result", 1);
                        jsonObject.put("msg", "扫描成功");
                        LogUtils.d(jsonObject.toString());
                        callbackContext.success(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure, including a birthday that does not match yyyy年MM月dd日, is
                        // answered with a fresh empty object rather than the partly filled one.
                        callbackContext.success(new JSONObject());
                    }
                }
            });
        }
    }


    /**
     * 设置香港证件扫描结果
     *
     * @param cardInfo
     */
    private void setHKScanIDResult(CardInfo cardInfo) {
        // Runs on the thread that delivered onActivityResult. Builds cardType plus an "items"
        // array that holds itemID, keyword and text for each recognised item in list order; an
        // empty item list gives an empty array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardType", cardInfo.cardType);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < cardInfo.itemArray.size(); i++) {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("itemID", cardInfo.itemArray.get(i).ItemID);
                jsonObject2.put("keyword", cardInfo.itemArray.get(i).KeyWord);
                jsonObject2.put("text", cardInfo.itemArray.get(i).OCRText);
                jsonArray.put(jsonObject2);

            }

            jsonObject.put("items", jsonArray);
            String image = "";
            // The card image is read from a static field on CardRecoActivity. When it is null, a
            // toast reports it and "cardImg" is sent as an empty string.
            if (CardRecoActivity.CardImage != null) {
                image = Base64.encodeToString(BitmapCompressor.compressFileFromBitmap(CardRecoActivity.CardImage), Base64.DEFAULT);
            } else {
                Toast.makeText(cordovaInterface.getActivity(), "图片为空", Toast.LENGTH_SHORT).show();
            }
            jsonObject.put("cardImg", image);
            callbackContext.success(jsonObject);

            // Cleared after sending so a later scan cannot return this card's image.
            CardRecoActivity.CardImage = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //是否存在pdf协议文件
    private void isHasCachePDFProtocolFile(Context context, final JSONArray args) {
        try {
            // A missing first object ends the call with no reply. Only the "protocol_FileName" key
            // decides the answer.
            JSONObject object = args.optJSONObject(0);
            if (object != null) {
                String protocol_FileName = object.optString("protocol_FileName");
                String protocolTitle = object.optString("protocolTitle");
                boolean hasCachePDFProtocolFile = OpenSdkUtils.isHasCachePDFProtocolFile(context, protocol_FileName);
                LogUtils.d("hasCachePDFProtocolFile" + hasCachePDFProtocolFile);
                commCallBackResult(hasCachePDFProtocolFile ? 1 : 0, hasCachePDFProtocolFile ? "pdf已存在" : "不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     加载框
     */
    protected void showLoadingDialog() {
        // Always builds a new dialog on the UI thread and shows it, replacing the reference held
        // in loading.
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = new JybOpenLoadingDialog(cordovaInterface.getActivity());
                if (!loading.isShowing()) {
                    loading.show();
                }
            }
        });

    }


    /**
     * Cancels whichever dialog loading refers to; the null check covers a close that comes before
     * any show.
     */
    protected void closeLoadingDialog() {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    loading.cancel();
                }
            }
        });
    }
}
