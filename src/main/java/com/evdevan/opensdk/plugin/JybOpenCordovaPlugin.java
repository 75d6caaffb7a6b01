/*
 * Bridges JavaScript calls from a Cordova web page to native screens for selfie photos and videos,
 * PDF preview and signing, address picking and a GDCA app id. execute stores the caller's
 * CordovaInterface, plugin and CallbackContext, then dispatches on the action name: some actions
 * only save JSON arguments into fields, others start an activity with a request code. When that
 * activity returns, onActivityResult maps the request code to a handler, which builds a JSONObject
 * on Cordova's thread pool and sends it through the most recently stored CallbackContext. Because
 * of that shared field, results always go to whichever JavaScript call reached execute last.
 */
package com.evdevan.opensdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evdevan.opensdk.R;
import com.evdevan.opensdk.bean.SelectAddressResultBean;
import com.evdevan.opensdk.bean.SignPDFBean;
import com.evdevan.opensdk.ui.JybCameraActivity;
import com.evdevan.opensdk.ui.JybCaptureVideoActivity;
import com.evdevan.opensdk.ui.JybVideoPlayActivity2;
import com.evdevan.opensdk.ui.OpenPDFReadActivity;
import com.evdevan.opensdk.ui.OpenReadPdfProtocolActivity;
import com.evdevan.opensdk.ui.SelectNativeAddressActivity;
import com.evdevan.opensdk.utils.LogUtils;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.evdevan.opensdk.view.JybOpenLoadingDialog;
import com.kwl.common.utils.FileUtil;
import com.kwl.common.utils.LogUtil;
import com.brirovo.sdk.Base64;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * execute must run before any method that uses cordovaInterface or cordovaPlugin, since only
 * initialize and execute assign them.
 */
public class JybOpenCordovaPlugin extends CordovaPlugin {
    public static final String PHOTO_PATH = "photo_path";

    private CordovaWebView cordovaWebView;
    private CordovaInterface cordovaInterface;
    /**
     * Plugin passed to startActivityForResult, so Cordova routes activity results to it; it is
     * either this instance or one that forwards calls here.
     */
    private CordovaPlugin cordovaPlugin;
    /**
     * Shared by every action: a later execute call overwrites it, so a pending activity result
     * answers the latest JavaScript call.
     */
    private CallbackContext callbackContext;
    /**
     * Request codes let onActivityResult tell which launched screen is returning; each must differ
     * from the others.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int VIDEO_REQUEST_CODE = 5;
    private static final int READPDF_REQUEST_CODE = 10;
    public static final int RESULT_TAKE_PHOTO = 1;//拍照返回
    public static final int RESULT_TAKE_VIDEO = 2;//录像返回
    /**
     * Passed to the camera screen as is; nothing in this class ever changes it from the empty
     * string.
     */
    private String vercode = "";
    public static final String JSON_CUST_ID = "cardID";
    public static final String JSON_PHONE_NUM = "phoneNumber";
    public static final String JSON_USERNAME = "userName";

    //签名配置新增底片图片需要变量
    public static final String JSON_SIGN_PHOTA = "signPhota";
    public static final String JSON_PDF_ID = "pdfID";
    public static final String JSON_PHOTA_NAME = "photaName";
    public static final String JSON_PHOTA_PAGE = "page";//印章所在页数
    public static final String JSON_PHOTA_POSITION_X = "photaPosition_X";//印章所在坐标x
    public static final String JSON_PHOTA_POSITION_Y = "photaPosition_Y";//印章所在坐标Y
    public static final String JSON_PHOTA_PHOTASIZE_WIDTH = "photaSize_width";//印章图片的宽
    public static final String JSON_PHOTA_PHOTASIZE_HEIGTH = "photaSize_heigth";//印章图片的高
    /**
     * Static so the PDF payload sits outside the Intent; each preview action overwrites it before
     * starting the reader.
     */
    public static String pdf_base64;
    private JybOpenLoadingDialog loading;
    /**
     * Set both by signPdf, from key "signPhota", and by previewPDFByJYBNative, from key
     * "signPhoto".
     */
    public static String signPhota;
    private String pdf_id;
    private String photaName;
    private String photaPage;
    private String photaPostionX;
    private String photaPostionY;
    private String photaSizeWidth;
    private String photaSizeHeight;

    public static final String API_TAKE_PHOTO = "takeSelfiePhota";
    public static final String API_TAKE_VIDEO = "takeSelfieVideo";
    public static final String API_REVIEW_VIDEO = "reviewSelfieVideo";
    public static final String API_DOWNLOAD_CER = "downloadCertificate";//下载
    public static final String API_SIGN_PDF = "signPdf";//签名

    //GDCA接口
    public static final String API_GET_GDCA_APPID = "setGDCA_APPIDByDifferBroker";//获取GDCA appid
    //预览pdf 展示
    public static final String API_PREVIEW_PDF_BY_JYBNATIVE = "previewPDFByJYBNative";
    public static final String API_PREVIEW_HK_PDF_BY_JYBNATIVE = "previewHKPDFByJYBNative";//展示港股pdf
    public static final String API_PREVIEW_PROTOCOLPDF_BY_JYBNATIVE = "previewProtocolPDFByJYBNative";//协议pdf从native侧展示
    public static final String API_PREVIEW_DELAY_PROTOCOLPDF_BY_JYBNATIVE = "previewDelayProtocolPDFByJYBNative";//延期利息说明pdf从native侧展示
    public static final String API_HAS_CACHE_PDFPROTOCOLFILE = "hasCachePDFProtocolFile";//判断下载的pdf协议是否存在
    //select address from native
    public static final String API_SELECT_ADDRESS_BY_NATIVE = "selectAddressByNative";
    public static final int RESULT_GDCA_DOWNLOAD = 1;
    public static final int RESULT_GDCA_SIGN_PDF = 2;
    /**
     * Changed only through setGDCATestURL; static, so the choice applies to every instance.
     */
    private static boolean isGDCATestUrl = false;
    private String gdcaAppID;

    /**
     * Lazily created by getInstance without initialize, so its cordovaInterface stays null until
     * the five-argument execute is called on it.
     */
    private static JybOpenCordovaPlugin jybOpenCordovaPlugin;
    private static final int SELECTADDRESS_REQUEST_CODE = 20;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        cordovaInterface = cordova;
        cordovaWebView = webView;
    }

    /**
     * Not synchronized: two threads calling it at the same time while the field is still null
     * could each build a separate instance.
     */
    public static JybOpenCordovaPlugin getInstance() {
        if (jybOpenCordovaPlugin == null) {
            jybOpenCordovaPlugin = new JybOpenCordovaPlugin();
        }
        return jybOpenCordovaPlugin;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        return execute(cordova, this, action, args, callbackContext);
    }

    /**
     * Public overload so another plugin can forward its calls here and pass itself as arg_plugin,
     * which makes Cordova deliver activity results back to that plugin. Returns false only for an
     * unknown action, which Cordova reports as an invalid action; every known action returns true,
     * even when its arguments fail to parse.
     */
    public boolean execute(CordovaInterface arg_cordova, CordovaPlugin arg_plugin,
                           String action, JSONArray args, CallbackContext callbackContext) {
        cordovaInterface = arg_cordova;
        cordovaPlugin = arg_plugin;
        this.callbackContext = callbackContext;
        initGDCA();

        if (action.equals(API_TAKE_PHOTO)) {//拍照
            takeSelfiePhota(callbackContext);
        } else if (action.equals(API_TAKE_VIDEO)) {//自拍视频
            try {
                // A missing first argument makes optJSONObject return null, and the resulting
                // exception is only logged, so no video screen starts and no callback is sent.
                takeSelfieVideo(callbackContext,
                        args.optJSONObject(0).optString(JSON_USERNAME),
                        args.optJSONObject(0).optBoolean("isCA"),
                        args.optJSONObject(0).optString("describe"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals(API_REVIEW_VIDEO)) {//播放视频
            reviewSelfieVideo();
        } else if (action.equals(API_DOWNLOAD_CER)) {//下载
            // Only stores the customer id and phone number; nothing is launched and no callback is
            // sent.
            try {
                JSONObject jsonObject = args.optJSONObject(0);
                if (jsonObject != null) {
                    custId = jsonObject.optString(JSON_CUST_ID);
                    phoneNum = jsonObject.optString(JSON_PHONE_NUM);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals(API_SIGN_PDF)) {//签名
            // Only records the signing parameters in fields; no screen is opened and no result is
            // returned here.
            try {
                JSONObject jsonObject = args.optJSONObject(0);
                if (jsonObject != null) {
                    signPhota = jsonObject.optString(JSON_SIGN_PHOTA);
                    pdf_id = jsonObject.optString(JSON_PDF_ID);
                    photaName = jsonObject.optString(JSON_PHOTA_NAME);
                    photaPage = jsonObject.optString(JSON_PHOTA_PAGE);
                    photaPostionX = jsonObject.optString(JSON_PHOTA_POSITION_X);
                    photaPostionY = jsonObject.optString(JSON_PHOTA_POSITION_Y);
                    photaSizeWidth = jsonObject.optString(JSON_PHOTA_PHOTASIZE_WIDTH);
                    photaSizeHeight = jsonObject.optString(JSON_PHOTA_PHOTASIZE_HEIGTH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals(API_PREVIEW_PDF_BY_JYBNATIVE)) {//预览pdf
            previewPDFChina(args);
        } else if (action.equals(API_PREVIEW_HK_PDF_BY_JYBNATIVE)) {//港股pdf预览
            downPDFBase64(args, 1);
        } else if (action.equals(API_PREVIEW_PROTOCOLPDF_BY_JYBNATIVE)) {//协议pdf预览
            downPDFProtocol(args, 2);
        } else if (action.equals(API_PREVIEW_DELAY_PROTOCOLPDF_BY_JYBNATIVE)) {//延期利息说明pdf预览
            downDelayPDFProtocol(args, 2);
        } else if (action.equals(API_HAS_CACHE_PDFPROTOCOLFILE)) {//判断pdf协议是否已缓存
            isHasCachePDFProtocolFile(cordovaInterface.getActivity(), args);
        } else if (action.equals(API_GET_GDCA_APPID)) {//获取GDCA appid
            getAppID(args);
        } else if (action.equals(API_SELECT_ADDRESS_BY_NATIVE)) {
            // Repeated taps inside the isFastClick window are dropped silently, and the action
            // still returns true.
            if (!OpenSdkUtils.isFastClick()) {
                selectAddressByNative(args);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Opens the native address picker with the current selection. CLEAR_TOP reuses an existing
     * picker instance on the task stack instead of stacking another, and NO_ANIMATION suppresses
     * the transition. addressType defaults to 0 when absent. The choice comes back under
     * SELECTADDRESS_REQUEST_CODE.
     */
    private void selectAddressByNative(JSONArray args) {
        try {
            JSONObject object = args.optJSONObject(0);
            if (object != null) {
                LogUtils.d(object.toString());
                int addresstype = object.optInt("addressType");
                String sele_sheng = object.optString("selectedProvince");
                String sele_city = object.optString("selectedCity");
                String sele_qu = object.optString("selectedDistrict");
                Intent intent = new Intent(cordovaInterface.getActivity(), SelectNativeAddressActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("addresstype", addresstype);
                intent.putExtra("selectedProvince", sele_sheng);
                intent.putExtra("selectedCity", sele_city);
                intent.putExtra("selectedDistrict", sele_qu);
                cordovaInterface.startActivityForResult(cordovaPlugin, intent, SELECTADDRESS_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers at once with result 1 when the named protocol file is already cached, otherwise 0; a
     * missing first argument sends nothing.
     */
    private void isHasCachePDFProtocolFile(Context context, JSONArray args) {
        try {
            JSONObject object = args.optJSONObject(0);
            if (object != null) {
                String protocol_fileName = object.optString("protocol_FileName");
                String protocol_title = object.optString("protocolTitle");
                boolean isHasCacheFile = OpenSdkUtils.isHasCachePDFProtocolFile(context, protocol_fileName);
                LogUtils.d("hasCachePDFProtocolFile" + isHasCacheFile);
                commCallBackResult(isHasCacheFile ? 1 : 0, isHasCacheFile ? "pdf已存在" : "不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first non-empty app id for the lifetime of the instance. For example, a first call
     * with "" stores "" and answers 0, a second call with "abc" stores it and answers 1, and a
     * third call answers 3 without reading its argument.
     */
    private void getAppID(JSONArray args) {
        try {
            JSONObject object = args.optJSONObject(0);
            if (object != null) {
                //获取GDCA APPID
                if (TextUtils.isEmpty(gdcaAppID)) {
                    gdcaAppID = object.optString("GDCA_APPID");
                } else {
                    commCallBackResult(3, "appid已经下载过");
                    return;
                }

                if (!TextUtils.isEmpty(gdcaAppID)) {
                    commCallBackResult(1, "获取appid成功");
                } else {
                    commCallBackResult(0, "获取appid失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            commCallBackResult(0, "获取appid失败");
        }
    }

    /**
     * Hong Kong preview: same reader type 1 as the China preview but with no signing bean
     * attached.
     */
    private void downPDFBase64(JSONArray args, int type) {
        try {
            JSONObject object = args.optJSONObject(0);
            if (object != null) {
                pdf_base64 = object.optString("PDF_BASE64");
                startPreviewPDFActivity(type, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Protocol reader. isMinzhong becomes true only for the exact string "1"; "true" or 1 sent as
     * a number gives false. The reader's outcome returns through READPDF_REQUEST_CODE.
     */
    private void downPDFProtocol(JSONArray args, int type) {
        try {
            JSONObject object = args.optJSONObject(0);
            if (object != null) {
                pdf_base64 = object.optString("PDF_BASE64");
                String pdfTitle = object.optString("protocolTitle");
                String isMinzhong = object.optString("isMinzhong");
                String protocol_FileName = object.optString("protocol_FileName");
                String minZhongInfo = object.optString("minZhongInfo");//pdf民众交易风险重要提示
                Intent intent = new Intent(cordovaInterface.getActivity(), OpenPDFReadActivity.class);
                intent.putExtra("pdf_Type", type);
                intent.putExtra("pdf_title", pdfTitle);
                intent.putExtra("isMinzhong", TextUtils.equals(isMinzhong, "1"));
                intent.putExtra("protocol_FileName", protocol_FileName);
                intent.putExtra("minZhongInfo", minZhongInfo);
                LogUtils.d("downPDFProtocol" + protocol_FileName + "isMinzhong:" + isMinzhong);
                cordovaInterface.startActivityForResult(cordovaPlugin, intent, READPDF_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload handling as downPDFProtocol but opens the timed protocol reader; delaytime is
     * 10 when the key is absent.
     */
    private void downDelayPDFProtocol(JSONArray args, int type) {
        try {
            JSONObject object = args.optJSONObject(0);
            if (object != null) {
                pdf_base64 = object.optString("PDF_BASE64");
                String pdfTitle = object.optString("protocolTitle");
                String protocol_FileName = object.optString("protocol_FileName");
                int delayTime = object.optInt("delayTime", 10); // OpenReadPdfProtocolActivity reads an int
                Intent intent = new Intent(cordovaInterface.getActivity(), OpenReadPdfProtocolActivity.class);
                intent.putExtra("pdf_Type", type);
                intent.putExtra("pdf_title", pdfTitle);
                intent.putExtra("protocol_FileName", protocol_FileName);
                intent.putExtra("delaytime", delayTime);
                cordovaInterface.startActivityForResult(cordovaPlugin, intent, READPDF_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the signing parameters under "photo…" keys, unlike the "phota…" keys used by the
     * signPdf action, then opens the reader with a SignPDFBean built from them.
     */
    private void previewPDFChina(JSONArray args) {
        try {
            JSONObject jsonObject = args.optJSONObject(0);
            if (jsonObject != null) {
                signPhota = jsonObject.optString("signPhoto");
                pdf_id = jsonObject.optString(JybOpenCordovaPlugin.JSON_PDF_ID);
                photaName = jsonObject.optString("photoName");
                photaPage = jsonObject.optString(JybOpenCordovaPlugin.JSON_PHOTA_PAGE);
                photaPostionX = jsonObject.optString("photoPosition_X");
                photaPostionY = jsonObject.optString("photoPosition_Y");
                photaSizeWidth = jsonObject.optString("photoSize_width");
                photaSizeHeight = jsonObject.optString("photoSize_height");
                pdf_base64 = jsonObject.optString("PDF_BASE64");
                SignPDFBean bean = new SignPDFBean(pdf_id, photaName, photaPage, photaPostionX,
                        photaPostionY, photaSizeWidth, photaSizeHeight);
                startPreviewPDFActivity(1, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 预览pdf
     */
    private void startPreviewPDFActivity(int pdfType, SignPDFBean bean) {
        // The base64 data travels through the static pdf_base64 field, not the Intent; only the
        // type and the optional bean are attached here.
        Intent intent = new Intent(cordovaInterface.getActivity(), OpenPDFReadActivity.class);
        intent.putExtra("pdf_Type", pdfType);
        if (bean != null) {
            intent.putExtra("sign_pdf", bean);
        }
        cordovaInterface.startActivityForResult(cordovaPlugin, intent, READPDF_REQUEST_CODE);
    }

    private void initGDCA() {
    }

    public static void setGDCATestURL(boolean isTestUrl) {
        isGDCATestUrl = isTestUrl;
    }

    //视频播放
    private void reviewSelfieVideo() {
        // Uses startActivity, not startActivityForResult, so playback never reaches
        // onActivityResult and no callback is sent.
        Intent intent = new Intent(cordovaInterface.getActivity(), JybVideoPlayActivity2.class);
        intent.putExtra("play_comm_type", 2);
        cordovaInterface.getActivity().startActivity(intent);
    }

    /**
     * Maps a signing status to the JavaScript result: flag 200 becomes result 1 with a fixed
     * message, flag 1 becomes result 0 and flag 2 becomes result 2, both carrying the given text.
     * Any other flag sends an empty JSONObject. The loading dialog closes right away, before the
     * pool task runs.
     */
    private void signPdfResult(int flag, String result, CallbackContext callbackContext) {
        JSONObject jsonObject = new JSONObject();
        cordovaInterface.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (flag == 200) {
                        jsonObject.put("result", 1);
                        jsonObject.put("msg", "签名pdf成功");
                    } else if (flag == 1) {
                        jsonObject.put("result", 0);
                        jsonObject.put("msg", result);
                    } else if (flag == 2) {
                        jsonObject.put("result", 2);
                        jsonObject.put("msg", result);
                    }
                    callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        closeLoadingDialog();
    }

    private void takeSelfieVideo(CallbackContext callbackContext, String username, boolean isCa, String describe) {
        Intent intent = new Intent(cordovaInterface.getActivity(), JybCaptureVideoActivity.class);
        // Math.random() lies in [0, 1), so the code is 1000 to 9999; for example 0.5 gives 4500 +
        // 1000 = 5500.
        int random = (int) (Math.random() * 9000) + 1000;
        // With no username the video screen gets an empty vercode; otherwise the name and the
        // random number are formatted into the string resource.
        intent.putExtra("vercode", TextUtils.isEmpty(username) ? "" : cordovaInterface.getActivity().getString(R.string.jyb_open_account_tips, username, random));
        intent.putExtra("isca", isCa);
        intent.putExtra("desc", describe);
        cordovaInterface.startActivityForResult(cordovaPlugin, intent, VIDEO_REQUEST_CODE);
    }

    private void takeSelfiePhota(CallbackContext callbackContext) {
        Intent intent = new Intent(cordovaInterface.getActivity(), JybCameraActivity.class);
        intent.putExtra("vercode", vercode);
        cordovaInterface.startActivityForResult(cordovaPlugin, intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 视频及截图以base64方式返回
     */
    private void upLoadVideoBase64Code(final String resPath) {
        if (!TextUtils.isEmpty(resPath)) {
            final JSONObject videoJson = new JSONObject();
            // The whole video is read and encoded on the pool, together with the thumbnail work.
            cordovaInterface.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The whole file is held in memory and then encoded again as a base64
                        // string, so peak memory is roughly twice the size of the video.
                        final String base64CodeVideo = Base64.encode((FileUtil.readFile(resPath)));
                        //视频截图
                        Bitmap image = OpenSdkUtils.getVideoImage(resPath);
                        byte[] bitmapByte = OpenSdkUtils.Bitmap2Bytes(image);
                        String videoBase64Photo = Base64.encode(bitmapByte);
                        videoJson.put("videoPhota", videoBase64Photo);
                        videoJson.put("videoData", base64CodeVideo);
                        callbackContext.success(videoJson);
                    } catch (Exception e) {
                        // Any failure while reading the video or building the thumbnail is
                        // reported as an error.
                        e.printStackTrace();
                        callbackContext.error(e.toString());
                    }
                }
            });
        }
    }

    /**
     * Written by the pool task in upLoadPhotoBase64Code; it holds the last encoded photo until the
     * next one replaces it.
     */
    private String base64Code;

    /**
     * 头像上传返回，base64方式
     */
    private void upLoadPhotoBase64Code(final String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                final JSONObject imageJson = new JSONObject();
                cordovaInterface.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        byte[] buff = FileUtil.readFile(path);
                        base64Code = Base64.encode(buff);
                        try {
                            imageJson.put("selfiePhota", base64Code);
                            callbackContext.success(imageJson);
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
     * Common reply of the form {result, msg}. It is sent from a pool thread, while the loading
     * dialog is cancelled on the calling thread without waiting for the send.
     */
    private void commCallBackResult(final int result, final String msg) {
        final JSONObject jsonObject = new JSONObject();
        cordovaInterface.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    jsonObject.put("result", result);
                    jsonObject.put("msg", msg);
                    if (callbackContext != null) {
                        callbackContext.success(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        closeLoadingDialog();
    }

    /**
     * Same shape as commCallBackResult but reports the status under "apply_status" instead of
     * "result".
     */
    private void setSignPDFResult(final int applyResult, final String msg) {
        final JSONObject jsonObject = new JSONObject();
        cordovaInterface.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    jsonObject.put("apply_status", applyResult);
                    jsonObject.put("msg", msg);
                    if (callbackContext != null) {
                        callbackContext.success(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        closeLoadingDialog();
    }

    private String custId = "";
    private String phoneNum = "";

    private Context getContext() {
        return cordovaInterface.getActivity();
    }

    /**
     * Each call builds a new dialog and replaces the field, so closeLoadingDialog cancels only the
     * latest one.
     */
    protected void showLoadingDialog(Context context) {
        loading = new JybOpenLoadingDialog(context);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    protected void closeLoadingDialog() {
        if (loading != null) {
            loading.cancel();
        }
    }

    private boolean isDownPDFFailure;
    private boolean isReDownGDCA;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the plugin. Every message, whatever its content, reports signing success
     * unless isDownPDFFailure is true.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDownPDFFailure) {
                signPdfResult(200, "签名成功!", callbackContext);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.writeLog("onActivityResult cordovaOlugin");
        if (cordovaInterface != null) {
            Activity mContext = cordovaInterface.getActivity();
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case CAMERA_REQUEST_CODE:
                        upLoadPhotoBase64Code(intent.getStringExtra(PHOTO_PATH));
                        break;
                    case VIDEO_REQUEST_CODE:
                        upLoadVideoBase64Code(intent.getStringExtra("videoPath"));
                        break;
                    case READPDF_REQUEST_CODE:
                        // A reader that returns RESULT_OK without a "result" extra is reported as
                        // -1.
                        commCallBackResult(intent.getIntExtra("result", -1), intent.getStringExtra("msg"));
                        break;
                    case SELECTADDRESS_REQUEST_CODE:
                        SelectAddressResultBean selectAddressResult = (SelectAddressResultBean) intent.getSerializableExtra("select_address_result");
                        if (selectAddressResult != null) {
                            setSelectAddressResult(selectAddressResult);
                        }
                        break;
                }
            }
        }
    }

    /**
     * A result of 1 adds the screen's message and, when present, the province, city and district.
     * Any other value is reported as a user cancel. Appending "" turns each field into a String,
     * so a null value arrives as the text "null".
     */
    private void setSelectAddressResult(final SelectAddressResultBean selectAddressResult) {
        final JSONObject jsonObject = new JSONObject();
        cordovaInterface.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int result = selectAddressResult.getResult();
                try {
                    jsonObject.put("result", result);
                    if (result == 1) {
                        SelectAddressResultBean.DataBean data = selectAddressResult.getData();
                        String message = selectAddressResult.getMessage();
                        jsonObject.put("message", message);
                        if (data != null) {
                            JSONObject json = new JSONObject();
                            json.put("province", data.getProvince() + "");
                            json.put("city", data.getCity() + "");
                            json.put("district", data.getDistrict() + "");
                            jsonObject.put("data", json);
                        }
                    } else {
                        jsonObject.put("message", "用户取消");
                    }
                    if (callbackContext != null) {
                        callbackContext.success(jsonObject);
                    }
                    LogUtils.d(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
