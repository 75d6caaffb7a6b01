/*
 * Acts as the single entry point of a signing SDK. It combines a lazily created singleton with
 * static configuration, and it gates identity checks, certificate queries and applications, PDF
 * and hash signing, PIN changes, voucher-number requests and SM2 encryption behind a server login
 * check. Static setters and init set up base URLs, colours, the native library and the HTTP
 * client; then checkLogin sets loggedIn and the PIN protocol that later calls read. Most public
 * operations test loggedIn and their arguments, report failures through the caller's listener,
 * store the serial number in the static voucherId, then hand off to CertApplier, SignRequests,
 * SignFlow, CertSigner or SignManager through nested callbacks. The protocol from login decides
 * between manual-PIN and automatic signing, and the shared LoadingDialog2 is shown and dismissed
 * along each path.
 */
package com.branerio.sdk.facesign;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.c.a.b.b;
import com.branerio.pdf.SdkPdfManager;
import com.branerio.sdk.facesign.sign.CertEncryptor;
import com.branerio.sdk.facesign.sign.CertSigner;
import com.branerio.sdk.facesign.apply.CertApplier;
import com.branerio.sdk.facesign.certification.CertificationManager;
import com.branerio.sdk.facesign.certification.CertificationType;
import com.branerio.sdk.facesign.vivo.VivoVerifier;
import com.branerio.sdk.facesign.dialog.DialogOperationListener;
import com.branerio.sdk.facesign.liveness.LivenessFacade;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.CryptoUtil;
import com.branerio.sdk.facesign.helper.DeviceInfo;
import com.branerio.sdk.facesign.helper.DialogHelper;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.helper.LoadingDialog2;
import com.branerio.sdk.facesign.helper.PermissionSettings;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.identity.GdcaIdentityCompareListener;
import com.branerio.sdk.facesign.identity.GdcaIdentityOcrListener;
import com.branerio.sdk.facesign.identity.IdentityManager;
import com.branerio.sdk.facesign.model.CaTaskData;
import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.branerio.sdk.facesign.model.MutipleSignData;
import com.branerio.sdk.facesign.model.PersonAuthInfo;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.model.SignP7;
import com.branerio.sdk.facesign.model.SignSerial;
import com.branerio.sdk.facesign.pin.PinManager;
import com.branerio.sdk.facesign.pin.PinType;
import com.branerio.sdk.facesign.api.CertRequests;
import com.branerio.sdk.facesign.api.SignRequests;
import com.branerio.sdk.facesign.sign.pinflow.ListenerSignFlow;
import com.branerio.sdk.facesign.sign.pinflow.SignFlow;
import com.branerio.sdk.facesign.sign3.SignManager;
import com.branerio.sdk.qs.QSManager;
import com.branerio.sdk.qs.QrcodeScanListener;
import com.gdcalib.GDCA_CM_Native;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk管理类
 */
public class SdkManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to every thread that reads the field without taking the lock.
     */
    private volatile static SdkManager instance;

    /**
     * Starts false and is set true only inside checkLogin when the server reports success; nothing
     * in this class sets it back, and nearly every operation below refuses to run with
     * SDK_CHECK_ERROR while it is false.
     */
    private boolean loggedIn = false;

    /**
     * Written by init and handed out by getApp_id and getApp_secret; being plain statics, each
     * init call replaces the values from the previous one.
     */
    public static String appId;
    public static String appSecret;

    /**
     * Becomes true in setSelfSite and never false again here; while it is true, setPublicSite
     * returns at once, so a custom base URL is not overwritten by a later public or test site
     * choice.
     */
    static boolean selfSiteSet;


    /**
     * Raw string taken from the decrypted login payload; it stays null until checkLogin finds the
     * checkPinProtocol key. createCert and signHashList parse it with Integer.valueOf, so those
     * paths expect a numeric value to have arrived at login.
     */
    private String checkPinProtocol;    //密码协议展示

    /**
     * Derived at login from checkPinProtocol: the number 0 maps to HAND_PIN and any other number
     * to AUTO_PIN; before login it keeps the HAND_PIN default. Signing, CA login, changePin and
     * resetPin all branch on this value.
     */
    private int protocolStatus = PinType.HAND_PIN.getType();

    /**
     * Records whether the confirm or cancel button of the CA login dialog was pressed, so that the
     * dialog's onDismiss callback can tell a plain dismissal apart and report it as a user cancel.
     */
    boolean pinVerified = false;


    /**
     * Read only once, inside init, when the OkHttp builder is assembled; setHttpDebug therefore
     * has to run before init for the extra interceptor to be added.
     */
    private static boolean httpDebug;


    /**
     * Stored here and forwarded to SdkPdfManager by setNavBarColor and setNavBarTitleColor; both
     * start as empty strings.
     */
    public static String navBarColor = "";
    public static String navBarTitleColor = "";

    /**
     * Certificate type codes used by getCertInfo, createCert and the hash-signing methods: 0 and 1
     * are looked up with queryCert, 2 with checkCertExist, and 1 and 2 also get their hashes
     * Base64-encoded in dispatchSignHash.
     */
    public static final int CERT_TYPE_RSA = 0;
    public static final int CERT_TYPE_SM2 = 1;
    public static final int CERT_TYPE_SM2_ORG = 2;

    /**
     * One value shared by every flow: each entry point writes the caller's serial or voucher
     * number here before it starts network work, and helpers such as checkRealAuth and
     * handleAuthLevelPin read this field rather than their own argument, so the most recent write
     * is what later steps see.
     */
    public static String voucherId;

    public static void setVoucherId(String voucherId) {
        SdkManager.voucherId = voucherId;
    }

    /**
     * Receives the data string returned by a successful sendSmsCode in handleAuthLevelPin, just
     * before verifySmsCode is called.
     */
    public static String smsCodeValidUuid;

    public static void setSmsCodeValidUuid(String smsCodeValidUuid) {
        SdkManager.smsCodeValidUuid = smsCodeValidUuid;
    }

    /**
     * The unsynchronized first test skips locking once the instance exists; the second test inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the protocol type derived at login, which is HAND_PIN until checkLogin receives
     * checkPinProtocol.
     */
    public int getmProtocolStatus() {
        return protocolStatus;
    }

    public static boolean ocrEnabled;

    public static String getApp_id() {
        return appId;
    }

    public static String getApp_secret() {
        return appSecret;
    }

    /**
     * true picks CS_BASE_URL and AUTH_URL, false picks API_BASE_URL and TEST_AUTH_URL; both
     * ApiRequest URLs are replaced together, unless setSelfSite has already run.
     */
    public static void setPublicSite(boolean isPublic) {
        if (selfSiteSet) {
            return;
        }
        ApiRequest.baseUrl = isPublic ? SdkConfig.CS_BASE_URL : SdkConfig.API_BASE_URL;
        ApiRequest.altBaseUrl = isPublic ? SdkConfig.AUTH_URL : SdkConfig.TEST_AUTH_URL;
    }

    /**
     * 使用自己的站点
     *
     * @param baseurl
     */
    public static void setSelfSite(String baseurl) {
        // The flag is set before the URL so any later setPublicSite call returns early; only the
        // primary base URL is replaced, and altBaseUrl keeps whatever value it had.
        selfSiteSet = true;
        ApiRequest.baseUrl = baseurl;
    }

    /**
     * 设置是否开启网络调试日志
     *
     * @param httpDebug
     */
    public static void setHttpDebug(boolean httpDebug) {
        SdkManager.httpDebug = httpDebug;
    }

    /**
     * Keeps the colour here and passes the same string to SdkPdfManager; the value is not
     * validated.
     */
    public static void setNavBarColor(String color) {
        navBarColor = color;
        SdkPdfManager.setNavBarColor(color);
    }

    public static void setNavBarTitleColor(String color) {
        navBarTitleColor = color;
        SdkPdfManager.setNavBarTitleColor(color);
    }

    /**
     * sdk 初始化
     *
     * @param application 上下文对象
     * @param appId       应用编码
     * @param appSecret   应用密钥
     */
    public static void init(Application application, String appId, String appSecret) {
        // Credentials are stored before any other setup step; they are returned later by the
        // static getters.
        SdkManager.appId = appId;
        SdkManager.appSecret = appSecret;
        // The key directory, permission settings and PDF module are initialised with the
        // application before the native library is loaded and the HTTP client is configured.
        KeyFileHelper.initKeyDirectory(application);
        PermissionSettings.init(application);
        SdkPdfManager.init(application);
        //加载动态库
        initNativeLibrary(application);
        //初始化网络工具
        try {
            com.c.a.j.a_2 httpHeader = new com.c.a.j.a_2();
            httpHeader.put("mediumType", "1");
            httpHeader.put("medium", DeviceInfo.getMedium(application));
            httpHeader.put("sysVersion", DeviceInfo.getSysVersion());
            // phoneModel joins the device brand and model with a single space between them.
            httpHeader.put("phoneModel", DeviceInfo.getPhoneBrand() + " " + DeviceInfo.getPhoneModel());
            httpHeader.put("appVersion", "SDK_1225");

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // All three OkHttp timeouts are 60000 ms each, that is one minute for reading, writing
            // and connecting.
            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            // Only when setHttpDebug(true) ran before init is the extra interceptor built and
            // added to the OkHttp builder; otherwise the client has no added interceptors.
            if (httpDebug) {
                com.c.a.i.a_2 loggingInterceptor = new com.c.a.i.a_2("sdk");
                loggingInterceptor.a(com.c.a.i.a_2.a_3.BODY);
                loggingInterceptor.a(Level.INFO);
                builder.addInterceptor(loggingInterceptor);
            }
            // The built OkHttpClient and the application are passed into this configuration chain.
            // Any exception anywhere in the try block is printed and swallowed, so init returns
            // normally even if this stage did not finish.
            com.c.a.b_2.a()
                    .a(application)
                    .a(builder.build())
                    .a(b.NO_CACHE)
                    .a(-1L)
                    .a(0)
                    .a(httpHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载动态库
     *
     * @param context 上下文
     */
    public static void initNativeLibrary(Context context) {
        // The native library directory of the app gets a trailing slash and is passed to the
        // native initializer as bytes in the platform's default charset.
        String libraryDir = context.getApplicationInfo().nativeLibraryDir + "/";
        GDCA_CM_Native.GDCA_CM_Initialize(libraryDir.getBytes());
    }

    /**
     * sdk 服务端校验
     *
     * @param context    上下文
     * @param listener 登录回调
     */
    public void checkLogin(Context context, final GdcaLoginListener listener) {
        // The outcome reaches the listener only through the callback below; a JSONException while
        // building the request is printed, and in that case the listener receives no callback.
        try {
            ApiRequest.validateSdk(context, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {
                    if (listener != null) {
                        listener.onLoginError(code, e.getMessage());
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    // The base implementation's timeout handling runs first, then the listener is
                    // told NETWORK_TIMEOUT_ERROR with its code and message.
                    super.onTimeout(isShowTimeoutView, timeoutMessage);
                    if (listener != null) {
                        listener.onLoginError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (listener != null) {
                        listener.onLoginError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    // loggedIn becomes true as soon as the response reports success, before the
                    // payload is parsed, so a payload without data, or one that fails JSON
                    // parsing, still ends in onLoginSuccess(0).
                    if (responseContent.isSuccess()) {
                        loggedIn = true;
                        try {
                            JSONObject jsonObject = new JSONObject(responseContent.getContent());
                            String encryptedData = null;
                            // The data field is optional; when it is absent or empty,
                            // checkPinProtocol and protocolStatus keep their previous values.
                            if (jsonObject.has("data")) {
                                encryptedData = jsonObject.optString("data");
                            }
                            if (!TextFileUtils.isEmpty(encryptedData)) {
                                // The data field is decrypted through CryptoUtil and read as a
                                // second JSON object that may carry the PIN protocol setting.
                                String decrypted = new String(CryptoUtil.decrypt(encryptedData, ""));
                                JSONObject jsonObject1 = new JSONObject(decrypted);
                                if (jsonObject1.has("checkPinProtocol")) {
                                    checkPinProtocol = jsonObject1.optString("checkPinProtocol");   //密码协议展示
                                    // Example: a value of "0" sets HAND_PIN; "1" sets AUTO_PIN, as
                                    // would any other number.
                                    protocolStatus = Integer.valueOf(checkPinProtocol) == 0 ? PinType.HAND_PIN.getType() : PinType.AUTO_PIN.getType();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.onLoginSuccess(0);
                        }
                    } else {
                        //校验失败
                        listener.onLoginError(responseContent.getCode(), responseContent.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求人脸识别授权
     *
     * @param context           上下文
     * @param unionId   商户方流水号
     * @param listener 认证回调
     */
    public void requestAuth(final Context context, String unionId, final GdcaResultListener listener) {
        // Feature gate on CertificationType strings, tested before the login and unionId checks,
        // so a closed feature reports FUNCTION_NOT_PUBLIC even when the SDK is not logged in.
        if (!"".equals(CertificationType.OcrAndFaceplus.toString()) && !"".equals(CertificationType.OcrAndWebank.toString())) {
            //功能未开放
            if (listener != null) {
                listener.onResultError(ErrorCode.FUNCTION_NOT_PUBLIC.getErrorCode(), ErrorCode.FUNCTION_NOT_PUBLIC.getMsg());
            }
            return;
        }

        //Check
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //VoucherId
        if (TextFileUtils.isEmpty(unionId)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.VOUCHERID_NULL_ERROR.getErrorCode(), ErrorCode.VOUCHERID_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        // The serial is stored as the shared voucherId and is also the key sent to
        // fetchPartnerAuthStatus.
        setVoucherId(unionId);

        //Fetch partner auth info
        try {
            ApiRequest.fetchPartnerAuthStatus(context, unionId, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    // Only the timeout path dismisses the loading dialog here; onError and onFail
                    // pass their error straight to the listener.
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        //Convert
                        PersonAuthInfo personAuthInfo = new Gson().fromJson(responseContent.getContent(), PersonAuthInfo.class);
                        // With realAuth 0 the flow continues by authLevel; any other value
                        // finishes at once with the gdca_tip_auth_success string.
                        boolean isReal = (personAuthInfo.getRealAuth() == 0); // 判断是否需要人脸
                        if (isReal) {
                            // authLevel 0 or 1 starts the picture upload flow; 2 or higher starts
                            // the Webank verification, for example authLevel 2 goes to
                            // startWebankVerify.
                            if (personAuthInfo.getAuthLevel() <= 1) {
                                CertificationManager.getInstance().startPictureUpload(context, personAuthInfo, listener);
                            } else {
                                CertificationManager.getInstance().startWebankVerify(context, personAuthInfo, listener);
                            }
                        } else {
                            listener.onResultSuccess(context.getString(R.string.gdca_tip_auth_success));
                        }
                    } else {
                        //校验失败
                        listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询证书
     *
     * @param context           上下文
     * @param unionId   商户方流水号
     * @param type              证书类型：CERT_TYPE_RSA/CERT_TYPE_SM2/CERT_TYPE_SM2_ORG
     * @param listener 回调
     */
    public void getCertInfo(Context context, String unionId, int type, final GdcaCertResultListener listener) {
        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // getCertInfo has no feature gate; login and a non-empty unionId are its only
                // preconditions, checked in that order.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Parameter
        if (TextFileUtils.isEmpty(unionId)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.VOUCHERID_NULL_ERROR.getErrorCode(), ErrorCode.VOUCHERID_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        setVoucherId(unionId);

        //Query
        if (type == CERT_TYPE_SM2_ORG) {
            // Organisation SM2 certificates are looked up with checkCertExist, personal RSA and
            // SM2 with queryCert, both with 0 as the third argument; a type outside 0 to 2 returns
            // without calling the listener.
            CertApplier.checkCertExist(context, type, 0, new CertApplier.CertPinCallback() {
                @Override
                public void onSuccess2(GdcaCertModel model) {
                    // A certificate known to the server is reported only when its key file exists
                    // on this device for the model's uuid; otherwise the listener gets
                    // CERT_NOT_EXIST.
                    boolean hasKey = KeyFileHelper.hasKey(context, model.getUuid());
                    if (hasKey) {
                        if (listener != null) {
                            listener.onResultSuccess(model);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResultError(ErrorCode.CERT_NOT_EXIST.getErrorCode(), ErrorCode.CERT_NOT_EXIST.getMsg());
                        }
                    }
                }

                @Override
                public void onError2(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }
            });
        } else if (type == CERT_TYPE_SM2 || type == CERT_TYPE_RSA) {
            CertApplier.queryCert(context, type, 0, new CertApplier.CertPinCallback() {
                @Override
                public void onSuccess2(GdcaCertModel model) {
                    boolean hasKey = KeyFileHelper.hasKey(context, model.getUuid());
                    if (hasKey) {
                        if (listener != null) {
                            listener.onResultSuccess(model);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResultError(ErrorCode.CERT_NOT_EXIST.getErrorCode(), ErrorCode.CERT_NOT_EXIST.getMsg());
                        }
                    }
                }

                @Override
                public void onError2(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * 证书申请
     *
     * @param context           上下文
     * @param unionId   商户方流水号
     * @param type              证书类型：CERT_TYPE_RSA/CERT_TYPE_SM2/CERT_TYPE_SM2_ORG
     * @param name              证书名称(非必传)
     * @param listener 回调
     */
    public void createCert(Context context, String unionId, int type, String name, final GdcaResultListener listener) {
        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Same login and unionId checks as getCertInfo; the optional name reaches only the
                // personal applyCert path.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Parameter
        if (TextFileUtils.isEmpty(unionId)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.VOUCHERID_NULL_ERROR.getErrorCode(), ErrorCode.VOUCHERID_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        setVoucherId(unionId);

        //Apply
        if (type == CERT_TYPE_SM2_ORG) {
            // checkPinProtocol must hold a numeric string from checkLogin here, since it is parsed
            // and passed as the protocol argument; the organisation path applies through
            // applyCertWithSms and passes null instead of the name.
            int checkProtocol = Integer.valueOf(checkPinProtocol);
            CertApplier.applyCertWithSms(context, type, null, checkProtocol, listener);
        } else if (type == CERT_TYPE_SM2 || type == CERT_TYPE_RSA) {
            int checkProtocol = Integer.valueOf(checkPinProtocol);
            CertApplier.applyCert(context, type, name, checkProtocol, listener);
        }
    }

    /**
     * 申请RSA证书，直接签名
     *
     * @param context           上下文
     * @param unionId   商户方流水号
     * @param fileName          文件名称
     * @param fingerX           PDF标记文字：水平坐标
     * @param fingerY           PDF标记文字：垂直坐标
     * @param fingerPage        PDF标记文字：页码
     * @param fileContent       PDF文件地址
     * @param fileSignText      签名文字
     * @param isFullPage        PDF标记文字：是否满页
     * @param listener 回调
     */
    public void qsSignFile(final Context context, String unionId, final String fileName, final String fingerX, final String fingerY, final String fingerPage, final String fileContent, final String fileSignText, final boolean isFullPage, final GdcaResultListener listener) {
        //Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Only the login gate applies to this entry point; unionId is stored as voucherId
                // without an emptiness check.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //VoucherId
        setVoucherId(unionId);

        //RSA
        CertApplier.queryCertWithDialog(context, 0, 0, isFullPage, new CertApplier.CertPinCallback() {
            @Override
            public void onSuccess2(GdcaCertModel model) {
                // The certificate found by queryCertWithDialog with type 0, the RSA code, supplies
                // its signCert and uuid to the PDF signing request.
                signWithCert(context, fileName, fingerX, fingerY, fingerPage, fileContent, fileSignText, model, isFullPage, listener);
            }

            @Override
            public void onError2(int code, String msg) {
                if (listener != null) {
                    listener.onResultError(code, msg);
                }
            }
        });
    }


    /**
     * 对PDF文件进行个人签名
     *
     * @param context             上下文
     * @param fileContent         文件流
     * @param unionId   商户方流水号
     * @param listener   签名回调
     */
    public void signFile(final Context context, final String fileContent, String unionId, final GdcaResultListener listener) {
        // Overload chain: this form fills enabledWaiting with true, the next fills
        // isSupportCompleteCert with false, and the full form does the work.
        signFile(context, fileContent, unionId, true, listener);
    }

    /**
     * 对PDF文件进行个人签名（默认不支持CA证书服务）
     *
     * @param context             上下文.
     * @param fileContent         文件流.
     * @param unionId   商户方流水号
     * @param enabledWaiting      处理中.
     * @param listener   签名回调.
     */
    public void signFile(final Context context, final String fileContent, final String unionId, final boolean enabledWaiting, final GdcaResultListener listener) {
        // Fills isSupportCompleteCert with false.
        signFile(context, fileContent, unionId, enabledWaiting, false, listener);
    }

    /**
     * 对PDF文件进行个人签名
     *
     * @param context                上下文.
     * @param fileContent            文件流.
     * @param unionId      商户方流水号
     * @param enabledWaiting         处理中.
     * @param isSupportCompleteCert  是否支持CA证书服务
     * @param listener      签名回调
     */
    public void signFile(final Context context, final String fileContent, String unionId, final boolean enabledWaiting, final boolean isSupportCompleteCert, final GdcaResultListener listener) {
        //Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Login is checked here and again inside signFileByUuid and signFileByKey.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(enabledWaiting);

        //VoucherId
        setVoucherId(unionId);

        // fileContent is forwarded as signFileByUuid's claim task id, which checkPerson and then
        // checkSignSerial send to the server.
        signFileByUuid(context, fileContent, isSupportCompleteCert, listener);
    }


    /**
     * 对PDF文件进行个人签名（多文件签名）
     *
     * @param context             上下文.
     * @param fileContent         传递文件类
     * @param unionId   商户方流水号
     * @param listener  签名回调.
     */
    public void signFiles(Context context, String fileContent, String unionId, final GdcaResultListener listener) {
        // Fills enabledWaiting with true and delegates to the next overload.
        signFiles(context, fileContent, unionId, true, listener);
    }

    /**
     * 对PDF文件进行个人签名（多文件签名）
     *
     * @param context             上下文.
     * @param fileContent         传递文件类
     * @param unionId   商户方流水号
     * @param enabledWaiting      处理中.
     * @param listener   签名回调.
     */
    public void signFiles(final Context context, final String fileContent, String unionId, final boolean enabledWaiting, final GdcaResultListener listener) {
        // Fills isSupportCompleteCert with false and delegates to the full form.
        signFiles(context, fileContent, unionId, enabledWaiting, false, listener);
    }

    /**
     * 对PDF文件进行个人签名（多文件签名）
     *
     * @param context                上下文.
     * @param fileContent            文件流.
     * @param unionId      商户方流水号
     * @param enabledWaiting         处理中.
     * @param isSupportCompleteCert  是否支持CA证书服务.
     * @param listener    签名回调.
     */
    public void signFiles(final Context context, String fileContent, String unionId, final boolean enabledWaiting, final boolean isSupportCompleteCert, final GdcaResultListener listener) {
        //Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Only login is checked; unionId is not tested for emptiness before it becomes
                // voucherId.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(enabledWaiting);
        // Assigns the shared field directly, which has the same effect as setVoucherId.
        voucherId = unionId;    //VoucherId

        //Query Cert
        CertApplier.queryCert(context, 0, 0, new CertApplier.CertPinCallback() {
            @Override
            public void onSuccess2(GdcaCertModel model) {
                // The RSA certificate queried with type 0 serves only as an existence check; its
                // model is not used, and fileContent goes on as the claim task id for
                // signMultipleFiles.
                signMultipleFiles(context, fileContent, isSupportCompleteCert, listener);
            }

            @Override
            public void onError2(int code, String msg) {
                if (listener != null) {
                    listener.onResultError(code, msg);
                }
            }
        });

    }

    /**
     * 通过企业证书登陆webportal页面
     *
     * @param context        上下文.
     * @param vId  用户身份标识
     * @param listener 签名回调
     */
    public void caLogin(final Context context, String vId, final GdcaCALoginListener listener) {
        // Fills enabledWaiting with true and delegates.
        caLogin(context, vId, true, listener);
    }

    /**
     * 通过企业证书登陆webportal页面
     *
     * @param context        上下文.
     * @param vId  用户身份标识
     * @param enabledWaiting 处理中.
     * @param listener 签名回调
     */
    public void caLogin(final Context context, String vId, final boolean enabledWaiting, final GdcaCALoginListener listener) {
        // Fills isSupportCompleteCert with false and delegates to the scanning form.
        caLogin(context, vId, enabledWaiting, false, listener);
    }

    /**
     * 通过企业证书登陆webportal页面，先扫描二维码
     *
     * @param context                上下文.
     * @param vId      用户身份标识
     * @param enabledWaiting         处理中.
     * @param isSupportCompleteCert  是否支持企业证书服务.
     * @param listener    签名回调
     */
    public void caLogin(final Context context, String vId, final boolean enabledWaiting, final boolean isSupportCompleteCert, final GdcaCALoginListener listener) {
        //Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // This form stores vId, opens the QR scanner and, when it finishes, re-enters the
                // url-taking overload with the first scan result as the URL.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //UV
        voucherId = vId;
        QSManager.getInstance().requestQrcode(context, -1, new QrcodeScanListener() {
            @Override
            public void onFinish(Object... results) {
                // Only the first element of the scan results is used, taken as a String; any
                // further elements are ignored.
                String url = (String) results[0];
                caLogin(context, vId, url, enabledWaiting, isSupportCompleteCert, listener);
            }
        });
    }

    /**
     * 通过企业证书登陆webportal页面
     *
     * @param context        上下文.
     * @param vId  用户身份标识
     * @param url            扫码url.
     * @param listener 签名回调
     */
    public void caLogin(final Context context, String vId, String url, final GdcaCALoginListener listener) {
        // Fills enabledWaiting with true and delegates.
        caLogin(context, vId, url, true, listener);
    }

    /**
     * 通过企业证书登陆webportal页面
     *
     * @param context        上下文.
     * @param vId  用户身份标识
     * @param url            扫码url.
     * @param enabledWaiting 处理中.
     * @param listener 签名回调
     */
    public void caLogin(final Context context, String vId, String url, final boolean enabledWaiting, final GdcaCALoginListener listener) {
        // Fills isSupportCompleteCert with false and delegates to the full url form.
        caLogin(context, vId, url, enabledWaiting, false, listener);
    }

    /**
     * 通过企业证书登陆webportal页面
     *
     * @param context                上下文.
     * @param vId      用户身份标识
     * @param url                    扫码url.
     * @param enabledWaiting         处理中.
     * @param isSupportCompleteCert  是否支持企业证书服务.
     * @param listener    签名回调
     */
    public void caLogin(final Context context, String vId, String url, final boolean enabledWaiting, final boolean isSupportCompleteCert, final GdcaCALoginListener listener) {
        //Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Validation runs in order: login, then a non-empty url, then the query
                // parameters; an empty url reports QRCODE_FAIL, while an unparseable or non-CA
                // code reports QRCODE_NOT_CA.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        voucherId = vId;   //UV

        //URL
        if (TextFileUtils.isEmpty(url)) {
            listener.onResultError(ErrorCode.QRCODE_FAIL.getErrorCode(), ErrorCode.QRCODE_FAIL.getMsg());
            return;
        }

        //Parse
        try {
            String claimTaskId;
            // Uri.parse does not validate its input; getQueryParameter returns null for a
            // parameter that is missing.
            Uri uri = Uri.parse(url);
            String type = uri.getQueryParameter("type");
            claimTaskId = uri.getQueryParameter("claimTaskId");
            // Rejected here only when both parameters are missing; if type alone is missing, the
            // lowercase conversion below throws and the outer catch reports QRCODE_NOT_CA.
            if (TextFileUtils.isEmpty(type) && TextFileUtils.isEmpty(claimTaskId)) {
                listener.onResultError(ErrorCode.QRCODE_NOT_CA.getErrorCode(), ErrorCode.QRCODE_NOT_CA.getMsg());
                return;
            }

            //Check
            boolean isType = type.toLowerCase().equals("caSdkLogin".toLowerCase());
            // Both tests ignore case: type must equal caSdkLogin, and the whole url must contain
            // claimRmTask anywhere, for example a path containing claimrmtask with a type
            // parameter of CASDKLOGIN passes both.
            boolean isClaimRmTask = url.toLowerCase().contains("claimRmTask".toLowerCase());
            if (isType && isClaimRmTask) {
                /**
                 * 检查证书
                 */
                CertApplier.queryCert(context, 0, 0, new CertApplier.CertPinCallback() {
                    @Override
                    public void onSuccess2(GdcaCertModel model) {
                        // The personal RSA certificate is checked first; only when it is found is
                        // the claim task fetched with the claimTaskId read from the QR code.
                        caLoginWithTask(context, claimTaskId, enabledWaiting, isSupportCompleteCert, listener);
                    }

                    @Override
                    public void onError2(int code, String msg) {
                        if (listener != null) {
                            listener.onResultError(code, msg);
                        }
                    }
                });
            } else {
                listener.onResultError(ErrorCode.QRCODE_NOT_CA.getErrorCode(), ErrorCode.QRCODE_NOT_CA.getMsg());
            }
        } catch (Exception e) {
            // Any exception from parsing or from the branch above, such as a null type, is
            // reported as QRCODE_NOT_CA.
            listener.onResultError(ErrorCode.QRCODE_NOT_CA.getErrorCode(), ErrorCode.QRCODE_NOT_CA.getMsg());
        }
    }

    /**
     * 商户证书多文件签名
     *
     * @param context      上下文
     * @param claimTaskId  领取标识
     * @param isSupportCompleteCert 是否支持CA证书服务
     * @param listener 签名回调
     */
    private void signMultipleFiles(final Context context, final String claimTaskId, final boolean isSupportCompleteCert, final GdcaResultListener listener) {
        // Claims the multi-file task, turns its file list into a SignSerial and commits it by the
        // protocol the task reports; the 0 given to claimManyFiles is a fixed argument of that
        // request.
        try {
            //Request
            SignRequests.claimManyFiles(context, 0, claimTaskId, new RequestCallBack() {
                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onBefore() {
                    // onBefore shows the loading dialog; every failure path below dismisses it,
                    // while success leaves it open for the commit step to close.
                    LoadingDialog2.getInstance().showLoading(context);
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) throws JSONException {
                    // Response code 41031 is accepted alongside success and parsed in the same
                    // way.
                    if (responseContent.isSuccess() || responseContent.getCode() == 41031) {
                        MutipleSignData mutipleSignData = new GsonBuilder().disableHtmlEscaping().create().fromJson(responseContent.getContent(), MutipleSignData.class);
                        // The local key file is checked for the task's signCertUuid, not for the
                        // certificate that signFiles queried beforehand.
                        boolean hasKey = KeyFileHelper.hasKey(context, mutipleSignData.getManyFileSignInfo().getSignCertUuid());
                        if (hasKey) {
                            // The SignSerial is built locally: result 1, certType RSA and
                            // docVersion 0 are fixed values, the certificate uuid, id and protocol
                            // status come from the task, and the hash list is filled below.
                            SignSerial data = new SignSerial();
                            data.setResult(1);
                            data.setCertType("RSA");
                            data.setDocVersion(0);
                            data.setSignCertUuid(mutipleSignData.getManyFileSignInfo().getSignCertUuid());
                            data.setSignCertId(mutipleSignData.getManyFileSignInfo().getSignCertId());
                            data.setProtocolStatus(mutipleSignData.getProtocolStatus());
                            List<SignSerial.FileSignHashTransferListBean> hashList = new ArrayList<>();
                            List<MutipleSignData.ManyFileSignInfoBean.FileDetailTransfersBean> datas = mutipleSignData.getManyFileSignInfo().getFileDetailTransfers();
                            // One hash entry per file detail, carrying its signHash and id in the
                            // order the server sent them; an empty detail list gives an empty
                            // transfer list.
                            for (MutipleSignData.ManyFileSignInfoBean.FileDetailTransfersBean bean : datas) {
                                SignSerial.FileSignHashTransferListBean payload = new SignSerial.FileSignHashTransferListBean();
                                payload.setHash(bean.getSignHash());
                                payload.setId(bean.getId());
                                hashList.add(payload);
                            }
                            data.setFileSignHashTransferList(hashList);
                            //签名判断
                            if (mutipleSignData.getProtocolStatus() == PinType.AUTO_PIN.getType()) {
                                commitSignSerialNoPin(context, true, data, claimTaskId, listener);
                            } else {
                                commitSignSerial(context, true, data, claimTaskId, isSupportCompleteCert, listener);
                            }
                        } else {
                            LoadingDialog2.getInstance().dismiss();
                            if (listener != null) {
                                listener.onResultError(ErrorCode.CERT_NOT_EXIST.getErrorCode(), ErrorCode.CERT_NOT_EXIST.getMsg());
                            }
                        }
                    } else {
                        LoadingDialog2.getInstance().dismiss();
                        if (listener != null) {
                            listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // Only a JSONException raised while building the request reaches this catch; it closes
            // the dialog and reports OTHER_ERROR with the exception message.
            e.printStackTrace();
            LoadingDialog2.getInstance().dismiss();
            if (listener != null) {
                listener.onResultError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            }
        }
    }

    /**
     * 企业证书登陆Portal
     *
     * @param context                上下文.
     * @param claimTaskId            用户身份标识
     * @param enabledWaiting         是否有等待动画
     * @param isSupportCompleteCert  是否开通证书服务
     * @param listener    回调
     */
    private void caLoginWithTask(final Context context, String claimTaskId, final boolean enabledWaiting, final boolean isSupportCompleteCert, final GdcaCALoginListener listener) {
        // Claims the CA login task and signs its single hash; onBefore and onAfter wrap the
        // request with the loading dialog, so the branches below do not dismiss it themselves.
        try {
            SignRequests.claimRmTask(context, claimTaskId, new RequestCallBack() {
                @Override
                public void onBefore() {
                    LoadingDialog2.getInstance().showLoading(context);
                }

                @Override
                public void onAfter() {
                    LoadingDialog2.getInstance().dismiss();
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    super.onTimeout(isShowTimeoutView, timeoutMessage);
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        try {
                            // Any exception while parsing the content or reading its sign info,
                            // including a null sign info, lands in the catch below as JSON_ERROR.
                            CaTaskData signInfo = new GsonBuilder().disableHtmlEscaping().create().fromJson(responseContent.getContent(), CaTaskData.class);
                            String signCertUuid = signInfo.getSignInfo().getSignCertUuid();

                            //校验密钥
                            boolean hasKey = KeyFileHelper.hasKey(context, signCertUuid);
                            if (hasKey) {
                                // With enabledWaiting the user chooses in a dialog: confirm signs
                                // with certType 1, cancel submits with certType 2 without a hash,
                                // and a dismissal after neither button reports USER_CANCEL_CODE.
                                if (enabledWaiting) {
                                    // reset so a dismissal is reported as cancel on every call
                                    pinVerified = false;
                                    DialogHelper.getInstance().showDialog(context, "", "", "", "", new DialogOperationListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Set before signing so that a later onDismiss does
                                            // not also report USER_CANCEL_CODE.
                                            pinVerified = true;
                                            // Manual protocol goes to signCaTask, which uses
                                            // signWithPin; automatic protocol goes to
                                            // signCaTaskDefault, which uses signWithCert.
                                            if (protocolStatus == PinType.HAND_PIN.getType()) {
                                                signCaTask(context, 1, signInfo, isSupportCompleteCert, listener);
                                            } else {
                                                signCaTaskDefault(context, 1, signInfo, listener);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            pinVerified = true;
                                            if (protocolStatus == PinType.HAND_PIN.getType()) { //手工签名
                                                signCaTaskNoPin(context, 2, signInfo, listener);
                                            } else {       //自动签名
                                                signCaTaskNoPin(context, 2, signInfo, listener);
                                            }
                                        }

                                        @Override
                                        public void onDismiss() {
                                            if (!pinVerified && listener != null) {
                                                pinVerified = false;
                                                listener.onResultError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                                            }
                                        }
                                    });
                                } else {
                                    //Pin协议: 0=手动签名 1=自动签名
                                    if (protocolStatus == PinType.HAND_PIN.getType()) {
                                        // Without the dialog, the protocol from login picks the
                                        // path directly, always with certType 1.
                                        signCaTask(context, 1, signInfo, isSupportCompleteCert, listener);
                                    } else {
                                        signCaTaskDefault(context, 1, signInfo, listener);
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    // A missing local key for the task's certificate uuid is
                                    // reported as CERT_LOST_ERROT.
                                    listener.onResultError(ErrorCode.CERT_LOST_ERROT.getErrorCode(), ErrorCode.CERT_LOST_ERROT.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onResultError(ErrorCode.JSON_ERROR.getErrorCode(), e.getMessage());
                            }
                        }
                    } else {
                        //签名流程结束
                        if (listener != null) {
                            listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResultError(ErrorCode.JSON_ERROR.getErrorCode(), e.getMessage());
            }
        }
    }

    /**
     * 查询个人是否存在证书
     *
     * @param context                上下文.
     * @param claimTaskId            任务标识
     * @param isSupportCompleteCert  是否支持CA证书服务.
     * @param listener    签名回调.
     */
    private void signFileByUuid(final Context context, final String claimTaskId, final boolean isSupportCompleteCert, final GdcaResultListener listener) {
        //Check
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Step one of single-file signing: checkPerson confirms the claim task id, and on
                // success the same id goes to signFileByKey. This repeats the login check already
                // made by signFile.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        try {
            SignRequests.checkPerson(context, claimTaskId, new RequestCallBack() {
                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onBefore() {
                    // The dialog shown here stays open through the next request when checkPerson
                    // succeeds.
                    LoadingDialog2.getInstance().showLoading(context);
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) throws JSONException {
                    // Success does not dismiss the dialog; signFileByKey's request and commit step
                    // close it later.
                    if (responseContent.isSuccess()) {
                        //Go Next Step
                        signFileByKey(context, claimTaskId, isSupportCompleteCert, listener);
                    } else {
                        LoadingDialog2.getInstance().dismiss();
                        if (listener != null) {
                            listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from starting the request, not only JSON ones, closes the dialog and
            // reports OTHER_ERROR.
            LoadingDialog2.getInstance().dismiss();
            if (listener != null) {
                listener.onResultError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            }
        }

    }

    /**
     * 查询任务标识 获取签名序列数据
     *
     * @param context           上下文
     * @param claimTaskId       任务标识
     * @param isSupportCompleteCert 是否开通证书服务
     * @param listener 回调
     */
    private void signFileByKey(final Context context, final String claimTaskId, final boolean isSupportCompleteCert, final GdcaResultListener listener) {
        //Check
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Step two of single-file signing: fetches the signing serial for the task, checks
                // the local key, then commits with or without a PIN.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        try {

            SignRequests.checkSignSerial(context, claimTaskId, new RequestCallBack() {
                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onBefore() {
                    LoadingDialog2.getInstance().showLoading(context);
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        // The server returns the complete SignSerial here, whereas
                        // signMultipleFiles assembles one from the file list.
                        SignSerial data = new GsonBuilder().disableHtmlEscaping().create().fromJson(responseContent.getContent(), SignSerial.class);
                        //校验密钥
                        boolean hasKey = KeyFileHelper.hasKey(context, data.getSignCertUuid());
                        if (hasKey) {
                            //签名判断
                            if (protocolStatus == PinType.AUTO_PIN.getType()) {
                                commitSignSerialNoPin(context, false, data, claimTaskId, listener);
                            } else {
                                commitSignSerial(context, false, data, claimTaskId, isSupportCompleteCert, listener);
                            }
                        } else {
                            LoadingDialog2.getInstance().dismiss();
                            if (listener != null) {
                                listener.onResultError(ErrorCode.CERT_NOT_EXIST.getErrorCode(), ErrorCode.CERT_NOT_EXIST.getMsg());
                            }
                        }

                    } else {
                        LoadingDialog2.getInstance().dismiss();
                        if (listener != null) {
                            listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }

                // Overridden without calling super, so nothing runs after this request; the result
                // paths close the dialog instead.
                @Override
                public void onAfter() {
                }
            });
        } catch (Exception e) {
            LoadingDialog2.getInstance().dismiss();
            if (listener != null) {
                listener.onResultError(ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
            }
        }
    }

    /**
     * 对文件hash进行个人签名
     *
     * @param context             上下文.
     * @param hash                文件hash.
     * @param unionId   商户方流水号
     * @param certType            证书系统：CERT_TYPE_RSA/CERT_TYPE_SM2
     * @param listener   签名回调.
     */
    public void signHash(Context context, String hash, String unionId, int certType, final GdcaSignResultListener listener) {
        // Fills enabledWaiting with true and delegates.
        signHash(context, hash, unionId, certType, true, listener);
    }

    /**
     * 对文件hash进行个人签名
     *
     * @param context             上下文.
     * @param hash                文件hash.
     * @param unionId   商户方流水号
     * @param certType            证书系统：CERT_TYPE_RSA/CERT_TYPE_SM2
     * @param enabledWaiting      处理中.
     * @param listener   签名回调.
     */
    public void signHash(Context context, String hash, String unionId, int certType, boolean enabledWaiting, final GdcaSignResultListener listener) {
        // Fills isSupportCompleteCert with false and delegates to the full form.
        signHash(context, hash, unionId, certType, enabledWaiting, false, listener);
    }

    /**
     * 对文件hash进行个人签名
     *
     * @param context                上下文.
     * @param hash                   文件hash.
     * @param unionId      商户方流水号
     * @param certType               证书系统：CERT_TYPE_RSA/CERT_TYPE_SM2
     * @param enabledWaiting         处理中.
     * @param isSupportCompleteCert  是否支持CA证书服务.
     * @param listener    签名回调.
     */
    public void signHash(Context context, String hash, String unionId, int certType, boolean enabledWaiting, boolean isSupportCompleteCert, final GdcaSignResultListener listener) {
        //VoucherId
        if (TextFileUtils.isEmpty(unionId)) {
            // unionId is checked before login, which signHashList tests afterwards, so an empty
            // serial reports VOUCHERID_NULL_ERROR even when the SDK is not logged in.
            if (listener != null) {
                listener.onResultError(ErrorCode.VOUCHERID_NULL_ERROR.getErrorCode(), ErrorCode.VOUCHERID_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(enabledWaiting);

        //VoucherId
        setVoucherId(unionId);

        //Sign
        ArrayList<String> hashList = new ArrayList<>();
        hashList.add(hash);
        // The single hash becomes a one-element list with isList false; certType is passed through
        // unchanged and picks the certificate lookup and hash encoding further on.
        signHashList(context, false, hashList, certType, isSupportCompleteCert, listener);
    }

    /**
     * 多文件Hash签名
     *
     * @param context             上下文.
     * @param hashs               文件Hash列表.
     * @param unionId   商户方流水号
     * @param listener   签名回调.
     */
    public void signHashs(Context context, List<String> hashs, String unionId, final GdcaSignResultListener listener) {
        // Fills enabledWaiting with true and delegates.
        signHashs(context, hashs, unionId, true, listener);
    }

    /**
     * 多文件Hash签名
     *
     * @param context             上下文.
     * @param hashs               文件Hash列表.
     * @param unionId   商户方流水号
     * @param enabledWaiting      处理中.
     * @param listener   签名回调.
     */
    public void signHashs(Context context, List<String> hashs, String unionId, boolean enabledWaiting, final GdcaSignResultListener listener) {
        // Fills isSupportCompleteCert with false. The full form sets the dialog flag and voucherId
        // without checking unionId, copies hashs into a new ArrayList and signs with isList true
        // and type 0, the RSA code.
        signHashs(context, hashs, unionId, enabledWaiting, false, listener);
    }

    /**
     * 多文件Hash签名
     *
     * @param context                上下文.
     * @param hashs                  文件Hash列表.
     * @param unionId      商户方流水号
     * @param enabledWaiting         处理中.
     * @param isSupportCompleteCert  是否支持CA证书服务.
     * @param listener    签名回调.
     */
    public void signHashs(Context context, List<String> hashs, String unionId, boolean enabledWaiting, boolean isSupportCompleteCert, final GdcaSignResultListener listener) {
        //Waiting
        LoadingDialog2.getInstance().setEnabled(enabledWaiting);

        //VoucherId
        setVoucherId(unionId);

        //Sign
        signHashList(context, true, new ArrayList<String>(hashs), 0, isSupportCompleteCert, listener);
    }

    /**
     * 文件Hash签名
     *
     * @param context                上下文.
     * @param isList                 文件个数标识.
     * @param hashList               文件Hash列表.
     * @param type                   证书类型：CERT_TYPE_RSA/CERT_TYPE_SM2/CERT_TYPE_SM2_ORG
     * @param isSupportCompleteCert  是否开通证书服务
     * @param listener    回调
     */
    private void signHashList(final Context context, final boolean isList, final ArrayList<String> hashList, final int type, final boolean isSupportCompleteCert, final GdcaSignResultListener listener) {
        //Check
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Finds the certificate for the type, then dispatches the hashes with the model's
                // uuid and keyId; organisation SM2 uses checkCertExist and every other value,
                // including unknown ones, uses queryCert.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        if (type == CERT_TYPE_SM2_ORG) {
            // The login-time checkPinProtocol string is parsed here and passed as the lookup's
            // protocol argument, so it must be numeric on this path.
            int checkPinProtocol = Integer.valueOf(this.checkPinProtocol);
            CertApplier.checkCertExist(context, type, checkPinProtocol, new CertApplier.CertPinCallback() {
                @Override
                public void onSuccess2(GdcaCertModel model) {
                    dispatchSignHash(context, isList, hashList, isSupportCompleteCert, model.getUuid(), model.getKeyId(), type, listener);
                }

                @Override
                public void onError2(int code, String msg) {
                    listener.onResultError(code, msg);
                }
            });
        } else {
            int checkPinProtocol = Integer.valueOf(this.checkPinProtocol);
            CertApplier.queryCert(context, type, checkPinProtocol, new CertApplier.CertPinCallback() {
                @Override
                public void onSuccess2(GdcaCertModel model) {
                    dispatchSignHash(context, isList, hashList, isSupportCompleteCert, model.getUuid(), model.getKeyId(), type, listener);
                }

                @Override
                public void onError2(int code, String msg) {
                    listener.onResultError(code, msg);
                }
            });
        }
    }

    /**
     * Dispatch sign flow
     *
     * @param context                上下文
     * @param isList                 文件个数标识
     * @param hashList               hash列表集合
     * @param isSupportCompleteCert  是否开通企业证书
     * @param signUUID               证书唯一标识
     * @param keyId                  证书唯一标识
     * @param type                   证书类型
     * @param listener    回调
     */
    private void dispatchSignHash(Context context, boolean isList, ArrayList<String> hashList, boolean isSupportCompleteCert,
                                  String signUUID, String keyId, int type, GdcaSignResultListener listener) {
        try {
            // SM2 and organisation SM2 hashes are Base64-encoded from their string bytes without
            // line wraps before signing, while RSA hashes go on unchanged; for example the string
            // abc becomes YWJj.
            if (type == CERT_TYPE_SM2 || type == CERT_TYPE_SM2_ORG) {
                List<String> base64HashList = new ArrayList<>();
                for (String hash : hashList) {
                    String hashBase64 = Base64.encodeToString(hash.getBytes(), Base64.NO_WRAP);
                    base64HashList.add(hashBase64);
                }
                // AUTO_PIN signs through signHashesAuto with the device medium; any other protocol
                // goes to signHashes with the PIN flow and the isSupportCompleteCert flag.
                if (protocolStatus == PinType.AUTO_PIN.getType()) {
                    signHashesAuto(context, signUUID, keyId, isList, base64HashList, type, listener);
                } else {
                    signHashes(context, signUUID, keyId, isList, base64HashList, isSupportCompleteCert, type, listener);
                }
            } else {
                if (protocolStatus == PinType.AUTO_PIN.getType()) {
                    signHashesAuto(context, signUUID, keyId, isList, hashList, type, listener);
                } else {
                    signHashes(context, signUUID, keyId, isList, hashList, isSupportCompleteCert, type, listener);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 商户证书签名上传平台
     *
     * @param context                上下文.
     * @param isList                 文件个数
     * @param signSerial             签名序列数据模型.
     * @param claimTaskId            用户认证标识
     * @param isSupportCompleteCert  是否支持企业证书服务
     * @param listener    回调.
     */
    private void commitSignSerial(final Context context, boolean isList, SignSerial signSerial, String claimTaskId, boolean isSupportCompleteCert, final GdcaResultListener listener) {
        // The loading dialog is dismissed before the PIN-based SignFlow starts and again on either
        // result; result 1 means success, anything else carries an error code and message.
        LoadingDialog2.getInstance().dismiss();
        SignFlow.getInstance().signWithPin(context, isList, signSerial, claimTaskId, isSupportCompleteCert, new SignFlow.ResultCallback() {
            @Override
            public void onResult(int result, int code, String msg) {
                // On success the listener gets an empty string; SignFlow's message is not passed
                // on.
                if (result == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultSuccess("");
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 商户证书自动签名上传平台
     *
     * @param context                上下文.
     * @param isList                 文件个数
     * @param signSerial             签名序列数据模型.
     * @param claimTaskId            用户认证标识
     * @param listener    回调.
     */
    private void commitSignSerialNoPin(final Context context, boolean isList, SignSerial signSerial, String claimTaskId, final GdcaResultListener listener) {
        // Signs and submits without a PIN, passing the device medium and null as the last value;
        // unlike commitSignSerial the loading dialog is left open until the result arrives.
        SignFlow.getInstance().signHashes(context, isList, claimTaskId, signSerial, DeviceInfo.getMedium(context), null, new SignFlow.ResultCallback() {
            @Override
            public void onResult(int result, int code, String msg) {
                if (result == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultSuccess("");
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 商户证书登陆Portal
     *
     * @param context                上下文.
     * @param certType               证书类型
     * @param task                   签名信息
     * @param isSupportCompleteCert  是否开通证书服务
     * @param listener    回调
     */
    private void signCaTask(Context context, int certType, CaTaskData task, boolean isSupportCompleteCert, final GdcaCALoginListener listener) {
        // The task id becomes a string, and the hash and certificate uuid come from the task's
        // sign info; on success msg is parsed again as CaTaskData and only its sign info reaches
        // the listener.
        LoadingDialog2.getInstance().dismiss();
        CertSigner.getInstance().signWithPin(context, certType, String.valueOf(task.getSignInfo().getId()), task.getSignInfo().getSignHash(), task.getSignInfo().getSignCertUuid(), isSupportCompleteCert, new CertSigner.SignCallback() {
            @Override
            public void onResult(int result, int code, String msg) {
                if (result == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    CaTaskData data = new GsonBuilder().disableHtmlEscaping().create().fromJson(msg, CaTaskData.class);
                    if (listener != null) {
                        listener.onResultSuccess(data.getSignInfo());
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    // A PIN mismatch also shows a short toast with the error text before the
                    // listener receives the code and message.
                    if (code == ErrorCode.PIN_MATCH_ERROR.getErrorCode()) {
                        Toast.makeText(context, ErrorCode.PIN_MATCH_ERROR.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 默认密码签名
     *
     * @param context                上下文
     * @param certType               证书类型
     * @param task                   签名数据
     * @param listener    回调
     */
    private void signCaTaskDefault(Context context, int certType, CaTaskData task, final GdcaCALoginListener listener) {
        // Calls signWithCert with the device medium and a null last argument instead of
        // signWithPin; the result handling, including the PIN-mismatch toast, matches signCaTask.
        CertSigner.getInstance().signWithCert(context, certType, String.valueOf(task.getSignInfo().getId()), task.getSignInfo().getSignHash(), task.getSignInfo().getSignCertUuid(), DeviceInfo.getMedium(context), null, new CertSigner.SignCallback() {
            @Override
            public void onResult(int result, int code, String msg) {
                if (result == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    CaTaskData data = new GsonBuilder().disableHtmlEscaping().create().fromJson(msg, CaTaskData.class);
                    if (listener != null) {
                        listener.onResultSuccess(data.getSignInfo());
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (code == ErrorCode.PIN_MATCH_ERROR.getErrorCode()) {
                        Toast.makeText(context, ErrorCode.PIN_MATCH_ERROR.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 商户证书自动ca 签名上传平台
     *
     * @param context                上下文
     * @param certType               证书类型
     * @param signInfo               签名信息
     * @param listener    回调
     */
    private void signCaTaskNoPin(Context context, int certType, CaTaskData signInfo, final GdcaCALoginListener listener) {
        // Only the task id is sent through submitSign, with no hash or certificate uuid; a failure
        // shows no toast.
        CertSigner.getInstance().submitSign(context, certType, String.valueOf(signInfo.getSignInfo().getId()), new CertSigner.SignCallback() {
            @Override
            public void onResult(int result, int code, String msg) {
                if (result == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    CaTaskData data = new GsonBuilder().disableHtmlEscaping().create().fromJson(msg, CaTaskData.class);
                    if (listener != null) {
                        listener.onResultSuccess(data.getSignInfo());
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 自动多次密码签名上传平台
     *
     * @param context                上下文
     * @param keyUuid     证书标识UUID
     * @param signtId                证书标识ID
     * @param isList                 文件个数标识
     * @param hashs                  hash集合
     * @param certType               证书类型
     * @param listener    回调
     */
    private void signHashesAuto(Context context, String keyUuid, String signtId, final boolean isList, List<String> hashs, int certType, final GdcaSignResultListener listener) {
        // Runs SignManager's automatic flow with the device medium and a null argument; on result
        // 1 the listener receives the list of SignP7 results.
        SignManager.getInstance().runSignFlow(context, keyUuid, signtId, isList, hashs, DeviceInfo.getMedium(context), certType, null, new SignManager.SignCallback() {
            @Override
            public void onResult(int result, int code, String msg, List<SignP7> signP7List) {
                if (result == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultSuccess(signP7List);
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 手动多次密码签名上传平台
     *
     * @param context                上下文
     * @param certUuid               证书标识
     * @param certId                 证书标识
     * @param isList                 文件个数标识
     * @param hashs                  hash值
     * @param isSupportCompleteCert  是否支持完整证书服务
     * @param certType               证书类型
     * @param listener    回调
     */
    private void signHashes(Context context, String certUuid, String certId, final boolean isList, List<String> hashs, boolean isSupportCompleteCert, int certType, final GdcaSignResultListener listener) {
        // Closes the loading dialog before the PIN flow starts; results are handled as in
        // signHashesAuto.
        LoadingDialog2.getInstance().dismiss();
        SignManager.getInstance().signWithPin(context, certUuid, certId, isList, hashs, isSupportCompleteCert, certType, new SignManager.SignCallback() {
            @Override
            public void onResult(int result, int code, String msg, List<SignP7> signP7List) {
                if (result == 1) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultSuccess(signP7List);
                    }
                } else {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 对身份证正面照识别
     *
     * @param context             上下文
     * @param unionId   商户方流水号
     * @param listener 识别回调
     */
    public void ocrIdentityForPicture(final Context context, String unionId, final GdcaIdentityOcrListener listener) {
        //OCR OR IDV
        if (!"".equals(CertificationType.Ocr.toString()) && !"".equals(CertificationType.OcrOrFaceplus.toString())) {
            // Checks run in order: feature gate, login, unionId; a missing unionId reports
            // PARAMETER_NULL_ERROR with a label put before the message.
            if (listener != null) {
                listener.onIdentityOcrError(ErrorCode.FUNCTION_NOT_PUBLIC.getErrorCode(), ErrorCode.FUNCTION_NOT_PUBLIC.getMsg());
            }
            return;
        }

        //Check
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                listener.onIdentityOcrError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Parameter
        if (TextFileUtils.isEmpty(unionId)) {
            if (listener != null) {
                listener.onIdentityOcrError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "唯一业务流水号" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        // A voucher number is requested for unionId with no phone number, and the returned value,
        // not unionId, becomes the shared voucherId before tackPicture runs.
        getVoucherId(context, unionId, null, new GdcaResultListener() {
            @Override
            public void onResultSuccess(String result) {
                setVoucherId(result);
                IdentityManager.getInstance().tackPicture(context, voucherId, listener);
            }

            @Override
            public void onResultError(int code, String msg) {
                if (listener != null) {
                    listener.onIdentityOcrError(code, msg);
                }
            }
        });
    }

    /**
     * 身份证识别
     *
     * @param context                上下文
     * @param type                   类型
     * @param voucherId              凭证编号
     * @param listener    识别回调
     */
    public void ocrIdentity(Context context, int type, String voucherId, final GdcaIdentityOcrListener listener) {
        //OCR OR IDV
        if (!"".equals(CertificationType.Ocr.toString()) && !"".equals(CertificationType.OcrOrFaceplus.toString())) {
            // Uses the caller's voucherId as given and leaves the shared voucherId field
            // unchanged.
            if (listener != null) {
                listener.onIdentityOcrError(ErrorCode.FUNCTION_NOT_PUBLIC.getErrorCode(), ErrorCode.FUNCTION_NOT_PUBLIC.getMsg());
            }
            return;
        }

        //Check
        if (!loggedIn) {
            //没有初始化成功
            listener.onIdentityOcrError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        // recognizeIdentity is called statically on IdentityManager, unlike tackPicture, which
        // goes through getInstance.
        IdentityManager.recognizeIdentity(context, type, voucherId, listener);
    }

    /**
     * 活体身份比对
     *
     * @param context                上下文
     * @param userName               用户姓名
     * @param idNumber               用户身份证号码
     * @param photo                  用户照片
     * @param listener    比较回调
     */
    public void compareIdentity(Context context, String userName, String idNumber, String photo, final GdcaIdentityCompareListener listener) {
        //OCR OR IDV
        if (!"".equals(CertificationType.Ocr.toString()) && !"".equals(CertificationType.OcrOrFaceplus.toString())) {
            // Same gate and login checks as ocrIdentity; none of the user's inputs is checked for
            // emptiness before the comparison starts.
            if (listener != null) {
                listener.onIdentityCompareError(ErrorCode.FUNCTION_NOT_PUBLIC.getErrorCode(), ErrorCode.FUNCTION_NOT_PUBLIC.getMsg());
            }
            return;
        }

        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            listener.onIdentityCompareError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        IdentityManager.compareIdentity(context, userName, idNumber, photo, listener);

    }

    /**
     * 密码修改
     *
     * @param context                上下文
     * @param unionId   商户方流水号
     * @param listener 设置回调
     */
    public void changePin(final Context context, String unionId, final GdcaResultListener listener) {
        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // The protocol check comes after login and before the unionId check.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Pin协议: 0=手动签名 1=自动签名
        if (protocolStatus == PinType.AUTO_PIN.getType()) {
            if (listener != null) {
                // Under AUTO_PIN the change is refused with PIN_EDIT_ERROR.
                listener.onResultError(ErrorCode.PIN_EDIT_ERROR.getErrorCode(), ErrorCode.PIN_EDIT_ERROR.getMsg());
            }
            return;
        }

        //UnionId
        if (TextFileUtils.isEmpty(unionId)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.VOUCHERID_NULL_ERROR.getErrorCode(), ErrorCode.VOUCHERID_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);

        //VoucherId
        setVoucherId(unionId);

        //Query Cert
        CertApplier.queryCert(context, 0, 0, new CertApplier.CertPinCallback() {
            @Override
            public void onSuccess2(GdcaCertModel model) {
                // The RSA certificate's uuid selects the PIN to change; a PinManager result of 1
                // is success and any other result is reported as USER_CANCEL_CODE.
                PinManager.getInstance().changePin(context, model.getUuid(), new PinManager.PinChangeCallback() {
                    @Override
                    public void onPinResult(int result) {
                        if (result == 1) {
                            if (listener != null) {
                                listener.onResultSuccess("");
                            }
                        } else {
                            if (listener != null) {
                                listener.onResultError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                            }
                        }
                    }
                });
            }

            @Override
            public void onError2(int code, String msg) {
                listener.onResultError(code, msg);
            }
        });
    }


    /**
     * 设置密码
     *
     * @param context                上下文
     * @param voucherId              凭证编号
     * @param unionId   商户方流水号
     * @param listener   密码修改回调
     */
    public void resetPin(Context context, String voucherId, final String unionId, final GdcaResultListener listener) {
        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Two identifiers: voucherId is validated and becomes the shared voucherId, while
                // unionId goes to handleAuthLevelPin as its voucherId argument.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Pin协议: 0=手动签名 1=自动签名
        if (protocolStatus == PinType.AUTO_PIN.getType()) {
            if (listener != null) {
                // Under AUTO_PIN the reset is refused with PIN_RESET_ERROR before the voucherId
                // check.
                listener.onResultError(ErrorCode.PIN_RESET_ERROR.getErrorCode(), ErrorCode.PIN_RESET_ERROR.getMsg());
            }
            return;
        }

        //VoucherId
        if (TextFileUtils.isEmpty(voucherId)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.VOUCHERID_NULL_ERROR.getErrorCode(), ErrorCode.VOUCHERID_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);

        //VoucherId
        setVoucherId(voucherId);

        CertApplier.queryCert(context, 0, 0, new CertApplier.CertPinCallback() {
            @Override
            public void onSuccess2(GdcaCertModel model) {
                // A null model or a missing local key both report CERT_NOT_EXIST; the
                // re-authentication then starts with a null PersonAuthInfo.
                if (model != null) {
                    boolean hasKey = KeyFileHelper.hasKey(context, model.getUuid());
                    if (hasKey) {
                        handleAuthLevelPin(context, (PersonAuthInfo) null, unionId, listener);
                    } else {
                        if (listener != null) {
                            listener.onResultError(ErrorCode.CERT_NOT_EXIST.getErrorCode(), ErrorCode.CERT_NOT_EXIST.getMsg());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onResultError(ErrorCode.CERT_NOT_EXIST.getErrorCode(), ErrorCode.CERT_NOT_EXIST.getMsg());
                    }
                }
            }

            @Override
            public void onError2(int code, String msg) {
                listener.onResultError(code, msg);
            }
        });

    }

    /**
     * 认证校验
     *
     * @param context       上下文
     * @param voucherId     凭证编号
     * @param listener 认证回调
     */
    private void checkRealAuth(final Context context, final String voucherId, final GdcaResultListener listener) {
        // Queries the status by the shared voucherId, not the argument; realAuth 1 continues to
        // handleAuthLevelPin with the returned model, any other value reports AUTH_ERROR, whereas
        // requestAuth continues on realAuth 0.
        try {
            //获取当前认证状态
            ApiRequest.fetchPartnerAuthStatus(context, SdkManager.voucherId, new RequestCallBack() {
                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        PersonAuthInfo model = new Gson().fromJson(responseContent.getContent(), PersonAuthInfo.class);
                        boolean isReal = (model.getRealAuth() == 1);
                        if (isReal) {
                            handleAuthLevelPin(context, model, voucherId, listener);
                        } else {
                            listener.onResultError(ErrorCode.AUTH_ERROR.getErrorCode(), ErrorCode.AUTH_ERROR.getMsg());
                        }
                    } else {
                        //校验失败
                        listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人认证
     *
     * @param context       上下文
     * @param model         认证信息
     * @param voucherId     凭证编号
     * @param listener 设置回调
     */
    private void handleAuthLevelPin(final Context context, final PersonAuthInfo model, final String voucherId, final GdcaResultListener listener) {
        // Queries the status by the shared voucherId; authLevel exactly 2 starts face
        // verification, and any other level runs SMS verification: send a code, store its data as
        // smsCodeValidUuid, then verify.
        try {
            //获取当前认证状态
            ApiRequest.fetchPartnerAuthStatus(context, SdkManager.voucherId, new RequestCallBack() {
                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    LoadingDialog2.getInstance().dismiss();
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        PersonAuthInfo personAuthInfo = new Gson().fromJson(responseContent.getContent(), PersonAuthInfo.class);
                        boolean isFace = (personAuthInfo.getAuthLevel() == 2); // 判断是否需要人脸
                        if (isFace) {
                            // The model passed in, which is null when called from resetPin, goes
                            // to FaceSignManager together with the voucherId argument.
                            FaceSignManager.getInstance().startFaceVerify(context, model, voucherId, listener);
                        } else {
                            // The SMS is sent for the shared voucherId with argument 1, while
                            // verifySmsCode gets the voucherId argument and 0; a send result other
                            // than 1 is reported as USER_CANCEL_CODE.
                            PinManager.getInstance().sendSmsCode(context, SdkManager.voucherId, 1, new PinManager.SmsCodeListener() {
                                @Override
                                public void onResult(int result, String data) {
                                    if (result == 1) {
                                        setSmsCodeValidUuid(data);
                                        PinManager.getInstance().verifySmsCode(context, 0, voucherId, new PinManager.PinResultCallback() {
                                            @Override
                                            public void onResult(int result, int code, String msg) {
                                                if (result == 1) {
                                                    LoadingDialog2.getInstance().dismiss();
                                                    if (listener != null) {
                                                        listener.onResultSuccess("");
                                                    }
                                                } else {
                                                    LoadingDialog2.getInstance().dismiss();
                                                    if (listener != null) {
                                                        listener.onResultError(code, msg);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        LoadingDialog2.getInstance().dismiss();
                                        if (listener != null) {
                                            listener.onResultError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), ErrorCode.USER_CANCEL_CODE.getMsg());
                                        }
                                    }
                                }
                            });
                        }

                    } else {
                        //校验失败
                        listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * PDF证书类型点击事件
     *
     * @param context           上下文
     * @param voucherId         用户标识
     */
    public void openPdf(Context context, String voucherId) {
        // Delegates with a null id.
        openPdf(context, voucherId, null);
    }

    /**
     * PDF证书类型点击事件
     *
     * @param context         上下文
     * @param voucherId       用户标识
     * @param id              唯一业务流水号
     */
    public void openPdf(Context context, String voucherId, String id) {
        if (!loggedIn) {
            // This method has no listener, so when not logged in it shows a tip dialog with
            // localized text and returns.
            DialogHelper.getInstance().showTipDialog(context, context.getString(R.string.gdca_error_check), context.getString(R.string.gdca_main_button_ok));
            return;
        }
        SdkPdfManager.openPdf(context, voucherId, id);
    }

    /**
     * 金融类活体取证检测
     *
     * @param context                上下文
     * @param unionId     业务流水号
     * @param name                   用户姓名
     * @param idcard                 用户身份证号
     * @param listener    活检回调
     */
    public void deepLivingCheck(Context context, String unionId, String name, String idcard, final GdcaResultListener listener) {
        //Check Status
        if (!"".equals(CertificationType.Webank.toString())) {
            // Checks the Webank feature gate, then login, unionId and name; idcard is not checked
            // before verification starts.
            if (listener != null) {
                listener.onResultError(ErrorCode.FUNCTION_NOT_PUBLIC.getErrorCode(), ErrorCode.FUNCTION_NOT_PUBLIC.getMsg());
            }
            return;
        }

        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Parameter
        if (TextFileUtils.isEmpty(unionId)) {
            if (listener != null) {
                // Concatenating the empty string leaves just the PARAMETER_NULL_ERROR message.
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }
        if (TextFileUtils.isEmpty(name)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);

        //Verify
        VivoVerifier.getInstance().startVerify(context, unionId, name, idcard, listener);
    }

    /**
     * 金融类活体取证检测
     *
     * @param context                上下文
     * @param unionId        业务流水号
     * @param name                   用户姓名
     * @param idcard                 用户身份证号
     * @param mobile                 用户手机号
     * @param listener    活检回调
     */
    public void easyLivingCheck(Context context, String unionId, String name, String idcard, String mobile, final GdcaResultListener listener) {
        //OCR OR FACE
        if (!"".equals(CertificationType.Faceplus.toString()) && !"".equals(CertificationType.OcrOrFaceplus.toString())) {
            // All four inputs must be non-empty, checked in order; the first empty one reports
            // PARAMETER_NULL_ERROR, and only unionId's message gets the label prefix.
            if (listener != null) {
                listener.onResultError(ErrorCode.FUNCTION_NOT_PUBLIC.getErrorCode(), ErrorCode.FUNCTION_NOT_PUBLIC.getMsg());
            }
            return;
        }

        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Parameter
        if (TextFileUtils.isEmpty(unionId)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "唯一业务流水号" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }
        if (TextFileUtils.isEmpty(name)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }
        if (TextFileUtils.isEmpty(idcard)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }
        if (TextFileUtils.isEmpty(mobile)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        // As in ocrIdentityForPicture, the voucher number issued by the server replaces unionId as
        // the shared voucherId before liveness starts.
        getVoucherId(context, unionId, null, new GdcaResultListener() {
            @Override
            public void onResultSuccess(String result) {
                setVoucherId(result);
                LivenessFacade.getInstance().startLiveness(context, voucherId, name, idcard, mobile, listener);
            }

            @Override
            public void onResultError(int code, String msg) {
                if (listener != null) {
                    listener.onResultError(code, msg);
                }
            }
        });
    }

    /**
     * 生成凭证编号
     *
     * @param context                上下文
     * @param unionId                唯一业务流水号
     * @param phoneNo                用户手机号
     * @param listener 获取凭证编号回调
     */
    public void getVoucherId(Context context, String unionId, String phoneNo, final GdcaResultListener listener) {
        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Login and unionId are checked here; requestVoucherId itself skips them.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Parameter
        if (TextFileUtils.isEmpty(unionId)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "唯一业务流水号" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }

        //PhoneNo
        if (!TextUtils.isEmpty(phoneNo)) {
            // With a phone number, an existing voucher is looked up first: success means one
            // exists and is reported as VOUCHERID_ALREADY_EXISTS_ERROR, while any lookup error,
            // such as a timeout or an empty result, falls through to requesting a new voucher.
            getVoucherIdWithPhoneNo(context, phoneNo, new GdcaResultListener() {
                @Override
                public void onResultSuccess(String result) {
                    if (listener != null) {
                        listener.onResultError(ErrorCode.VOUCHERID_ALREADY_EXISTS_ERROR.getErrorCode(), "当前手机号已存在凭证号，请勿重复生成！");
                    }
                }

                @Override
                public void onResultError(int code, String msg) {
                    requestVoucherId(context, unionId, phoneNo, new GdcaResultListener() {
                        @Override
                        public void onResultSuccess(String result) {
                            if (listener != null) {
                                listener.onResultSuccess(result);
                            }
                        }

                        @Override
                        public void onResultError(int code, String msg) {
                            if (listener != null) {
                                listener.onResultError(code, msg);
                            }
                        }
                    });
                }
            });
        } else {
            // With a null or empty phoneNo the request goes straight to prepareWithBizNo.
            requestVoucherId(context, unionId, phoneNo, listener);
        }
    }

    /**
     * 生成凭证编号
     *
     * @param context                上下文
     * @param unionId                唯一业务流水号
     * @param phoneNo                用户手机号
     * @param listener 获取凭证编号回调
     */
    private void requestVoucherId(final Context context, String unionId, String phoneNo, final GdcaResultListener listener) {
        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        // No login check here; callers perform it. Success needs a non-empty voucherId field in
        // the content: a missing or empty one gives OTHER_ERROR, and unparseable content gives
        // JSON_ERROR.
        try {
            CertRequests.prepareWithBizNo(context, unionId, phoneNo, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    super.onTimeout(isShowTimeoutView, timeoutMessage);
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseContent.getContent());
                            String voucherId = null;
                            if (jsonObject.has("voucherId")) {
                                voucherId = jsonObject.optString("voucherId");
                            }
                            if (!TextFileUtils.isEmpty(voucherId)) {
                                if (listener != null) {
                                    listener.onResultSuccess(voucherId);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onResultError(ErrorCode.OTHER_ERROR.getErrorCode(), ErrorCode.OTHER_ERROR.getMsg());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onResultError(ErrorCode.JSON_ERROR.getErrorCode(), ErrorCode.JSON_ERROR.getMsg());
                            }
                        }
                    } else {
                        //校验失败
                        if (listener != null) {
                            listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception while starting the request is only printed, so the listener is not
            // called in that case.
            e.printStackTrace();
        }
    }

    /**
     * 手机号重新获取唯一用户id
     *
     * @param context                上下文
     * @param phoneNo                手机号
     * @param listener 获取凭证编号回调
     */
    public void getVoucherIdWithPhoneNo(Context context, String phoneNo, final GdcaResultListener listener) {
        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Looks up by phone number alone; the response handling matches requestVoucherId,
                // returning the voucherId field or OTHER_ERROR or JSON_ERROR.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Parameter
        if (TextFileUtils.isEmpty(phoneNo)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        try {
            CertRequests.getVoucherId(context, phoneNo, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    super.onTimeout(isShowTimeoutView, timeoutMessage);
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseContent.getContent());
                            String voucherId = null;
                            if (jsonObject.has("voucherId")) {
                                voucherId = jsonObject.optString("voucherId");
                            }
                            if (!TextFileUtils.isEmpty(voucherId)) {
                                if (listener != null) {
                                    listener.onResultSuccess(voucherId);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onResultError(ErrorCode.OTHER_ERROR.getErrorCode(), ErrorCode.OTHER_ERROR.getMsg());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onResultError(ErrorCode.JSON_ERROR.getErrorCode(), ErrorCode.JSON_ERROR.getMsg());
                            }
                        }
                    } else {
                        //校验失败
                        if (listener != null) {
                            listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure to start the request is printed and the listener receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * 补充手机号
     *
     * @param context                上下文
     * @param voucherId              凭证编号
     * @param phoneNo                手机号
     * @param listener 补充手机号回调
     */
    public void appendPhoneNo(Context context, String voucherId, String phoneNo, final GdcaResultListener listener) {
        //Check Status
        if (!loggedIn) {
            // Login, voucherId and phoneNo are checked in that order before the request is sent.
            if (listener != null) {
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Parameter
        if (TextFileUtils.isEmpty(voucherId)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.VOUCHERID_NULL_ERROR.getErrorCode(), ErrorCode.VOUCHERID_NULL_ERROR.getMsg());
            }
            return;
        }
        if (TextFileUtils.isEmpty(phoneNo)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        try {
            CertRequests.appendPhoneNo(context, voucherId, phoneNo, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    super.onTimeout(isShowTimeoutView, timeoutMessage);
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        if (listener != null) {
                            // On success the listener receives a fixed confirmation string, not
                            // data from the response.
                            listener.onResultSuccess("凭证号补充手机号成功");
                        }
                    } else {
                        //校验失败
                        listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求文件签名
     *
     * @param context             上下文
     * @param fileName            文件名称
     * @param fingerX             PDF标记文字：水平坐标
     * @param fingerY             PDF标记文字：垂直坐标
     * @param fingerPage          PDF标记文字：页码
     * @param fileContent         PDF文件地址
     * @param fileSignText        签名文字
     * @param cert                证书
     * @param enabledWaiting      处理中.
     * @param listener  回调
     */
    private void signWithCert(final Context context,
                              String fileName,
                              String fingerX,
                              String fingerY,
                              String fingerPage,
                              String fileContent,
                              String fileSignText, GdcaCertModel cert, final boolean enabledWaiting, final GdcaResultListener listener) {

        try {
            // Sends the PDF parameters and the certificate's signCert to obtain a session id and
            // sign hash, then passes both to signByService with isLocalCert true; the dialog
            // follows onBefore and onAfter only when enabledWaiting is true.
            SignRequests.signPdfHash(context, fileName, fingerX, fingerY, fingerPage, fileContent, fileSignText, cert.getSignCert(),
                    new RequestCallBack() {
                        @Override
                        public void onBefore() {
                            super.onBefore();
                            if (enabledWaiting) {
                                LoadingDialog2.getInstance().showLoading(context);
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            if (enabledWaiting) {
                                LoadingDialog2.getInstance().dismiss();
                            }
                        }

                        @Override
                        public void onError(int code, Call call, Exception e) {
                            if (listener != null) {
                                listener.onResultError(code, e.getMessage());
                            }
                        }

                        @Override
                        public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                            super.onTimeout(isShowTimeoutView, timeoutMessage);
                            if (listener != null) {
                                listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            if (listener != null) {
                                listener.onResultError(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseContent responseContent) throws JSONException {
                            if (responseContent.isSuccess()) {
                                JSONObject object = new JSONObject(responseContent.getContent());
                                // optString with an empty default turns an absent field into an
                                // empty string, so a missing session id or hash ends in
                                // OTHER_ERROR.
                                String sessionId = object.optString("sessionId", "");
                                String signHash = object.optString("signHash", "");
                                if (!TextFileUtils.isEmpty(sessionId) && !TextFileUtils.isEmpty(signHash)) {
                                    // The certificate's uuid is passed as the keyId argument of
                                    // signByService.
                                    signByService(context, fileName, fingerX, fingerY, cert.getUuid(), sessionId, signHash, true, enabledWaiting, listener);
                                } else {
                                    listener.onResultError(ErrorCode.OTHER_ERROR.getErrorCode(), ErrorCode.OTHER_ERROR.getMsg());
                                }
                            } else {
                                listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 平台签名工具类
     *
     * @param context                上下文
     * @param fileName               文件名称
     * @param fingerX                PDF标记文字：水平坐标
     * @param fingerY                PDF标记文字：垂直坐标
     * @param keyId                  证书标识
     * @param sessionId              会话标识
     * @param signHash               文件hash
     * @param isLocalCert 是否是用户本地证书
     * @param enabledWaiting         显示等待
     * @param listener    回调
     */
    private void signByService(Context context,
                               String fileName,
                               String fingerX,
                               String fingerY,
                               String keyId,
                               String sessionId,
                               String signHash,
                               boolean isLocalCert,
                               boolean enabledWaiting,
                               final GdcaResultListener listener) {
        // The listener is handed to ListenerSignFlow and is also called from the result callback:
        // 1 gives an empty success string, anything else the code and message.
        ListenerSignFlow.getInstance().startPinSign(context, fileName, fingerX, fingerY, keyId, sessionId, signHash,
                isLocalCert, enabledWaiting, listener, new ListenerSignFlow.ListenerResultCallback() {
                    @Override
                    public void onResult(int result, int code, String msg) {
                        if (result == 1) {
                            if (listener != null) {
                                listener.onResultSuccess("");
                            }
                        } else {
                            if (listener != null) {
                                listener.onResultError(code, msg);
                            }
                        }
                    }
                });
    }

    /**
     * 使用证书对数据加密
     *
     * @param source    源字符串
     * @param cert
     * @param listener 加密字符串回调
     */
    public void SM2EncryptWithCert(String source, GdcaCertModel cert, final GdcaResultListener listener) {
        // Only the login gate applies; source and cert go to CertEncryptor without further checks,
        // and it reports through the same listener.
        if (!loggedIn) {
            if (listener != null) {
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Encrypt
        CertEncryptor.encryptWithCert(source, cert, listener);

    }

    /**
     * 使用证书对数据解密
     *
     * @param context    上下文
     * @param encoding   加密证书base64编码
     * @param cert
     * @param enableWaiting 是否开启处理中
     * @param listener 解密字符串回调
     */
    public void SM2Decrypt(Context context, String encoding, GdcaCertModel cert, boolean enableWaiting, final GdcaResultListener listener) {
        // Decryption runs through CertEncryptor.signWithSms with the certificate's uuid and keyId,
        // the Base64 input and the waiting flag; cert is dereferenced here, so it must not be
        // null.
        if (!loggedIn) {
            if (listener != null) {
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Decrypt
        CertEncryptor.signWithSms(context, cert.getUuid(), cert.getKeyId(), encoding, enableWaiting, listener);
    }

    /**
     * 获取企业凭证号
     *
     * @param context                上下文
     * @param phoneNo                用户手机号
     * @param unionId                唯一业务流水号
     * @param listener 获取凭证编号回调
     */
    public void getOrgVoucherId(Context context, String phoneNo, String unionId, final GdcaResultListener listener) {
        //Check Status
        if (!loggedIn) {
            //没有初始化成功
            if (listener != null) {
                // Either unionId or phoneNo is enough; only when both are empty is
                // PARAMETER_NULL_ERROR reported, with a label naming both before the message.
                listener.onResultError(ErrorCode.SDK_CHECK_ERROR.getErrorCode(), ErrorCode.SDK_CHECK_ERROR.getMsg());
            }
            return;
        }

        //Parameter
        if (TextFileUtils.isEmpty(unionId) && TextFileUtils.isEmpty(phoneNo)) {
            if (listener != null) {
                listener.onResultError(ErrorCode.PARAMETER_NULL_ERROR.getErrorCode(), "唯一业务流水号或手机号" + ErrorCode.PARAMETER_NULL_ERROR.getMsg());
            }
            return;
        }

        //Waiting
        LoadingDialog2.getInstance().setEnabled(true);
        try {
            // Both identifiers go to the organisation request as given, even when one of them is
            // empty.
            CertRequests.getOrgVoucherId(context, unionId, phoneNo, new RequestCallBack() {
                @Override
                public void onError(int code, Call call, Exception e) {
                    if (listener != null) {
                        listener.onResultError(code, e.getMessage());
                    }
                }

                @Override
                public void onTimeout(boolean isShowTimeoutView, String timeoutMessage) {
                    super.onTimeout(isShowTimeoutView, timeoutMessage);
                    if (listener != null) {
                        listener.onResultError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), ErrorCode.NETWORK_TIMEOUT_ERROR.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (listener != null) {
                        listener.onResultError(code, msg);
                    }
                }

                @Override
                public void onSuccess(ResponseContent responseContent) {
                    if (responseContent.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseContent.getContent());
                            String voucherId = null;
                            if (jsonObject.has("voucherId")) {
                                voucherId = jsonObject.optString("voucherId");
                            }
                            if (!TextFileUtils.isEmpty(voucherId)) {
                                if (listener != null) {
                                    listener.onResultSuccess(voucherId);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onResultError(ErrorCode.JSON_ERROR.getErrorCode(), ErrorCode.JSON_ERROR.getMsg());
                            }
                        }
                    } else {
                        //校验失败
                        if (listener != null) {
                            listener.onResultError(responseContent.getCode(), responseContent.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
