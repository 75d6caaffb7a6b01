/*
 * Builds signed JSON request bodies, posts them, and turns each reply into a ResponseContent or an
 * error for a RequestCallBack. The send methods Base64-encode the caller's JSONObject and pass it
 * to buildRequestJson. That method adds a random bussNo, a millisecond timestamp, the app id,
 * optional image attachments and a signInfo computed over those fields plus the app secret.
 * postJson then sends the text and picks one of two reply parsers by its isEncode flag.
 * createUploadRequest reuses the same signed body but returns an unsent request, either as form
 * fields with one file or as a JSON body.
 */
package com.branerio.sdk.facesign.helper;

import android.content.Context;
import android.util.Base64;

import com.c.a.b_2;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求辅助类，它处理所有的HTTP请求，然后封装请求结果并传递给调用方
 *
 */
public class ApiRequester {
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * constructed object; the lock is taken only while this is still null.
     */
    private static volatile ApiRequester instance;

    public static ApiRequester getInstance() {
        if (instance == null) {
            synchronized (ApiRequester.class) {
                if (instance == null) {
                    instance = new ApiRequester();
                }
            }
        }
        return instance;
    }


	public static ApiRequester getSharedInstance() {
		return getInstance();
	}

    /**
     * 生成json
     *
     * @param isEnc       该数据用于签名
     */
    private String buildRequestJson(Context context, String serviceName, String data, boolean isEnc, String... attachments) throws JSONException {

        // A fresh UUID per call; it and the timestamp below each go into both the body and the
        // signed text, so each is read once and reused for both.
        String bussNo = UUID.randomUUID() + "";

        JSONObject jsonObj = new JSONObject();
        String timestamp = String.valueOf(System.currentTimeMillis());
        jsonObj.put("timestamp", timestamp);
        jsonObj.put("bussNo", bussNo);
        jsonObj.put("app_id", SdkManager.appId);

        jsonObj.put("data", data);

        // One non-empty string becomes {"photo": ...} and exactly two non-empty strings become
        // {"p1": ..., "p2": ...}, stored as JSON text rather than a nested object; any other
        // count, or a null or empty element, adds no attachment. For example, sendRequest passes a
        // null image, which arrives as a one-element array holding null, so nothing is attached.
        if (attachments != null) {
            if (attachments.length == 1 && attachments[0] != null && attachments[0].length() > 0) {
                JSONObject attJsonObj = new JSONObject();//图片附件
                attJsonObj.put("photo", attachments[0]);
                jsonObj.put("attachment", attJsonObj.toString());
            }

            if (attachments.length == 2 && attachments[0] != null && attachments[0].length() > 0 && attachments[1] != null && attachments[1].length() > 0) {
                JSONObject attJsonObj = new JSONObject();//图片附件
                attJsonObj.put("p1", attachments[0]);
                attJsonObj.put("p2", attachments[1]);
                jsonObj.put("attachment", attJsonObj.toString());
            }
        }


        // The signed text is key=value pairs in a fixed order joined by '&', e.g.
        // "app_id=A&bussNo=<uuid>&data=eyJ9&timestamp=1700000000000&app_secret=S". Reordering,
        // renaming or re-encoding any part changes signInfo. app_secret is signed but never placed
        // in the JSON body.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("app_id=").append(SdkManager.appId);
        if (bussNo != null && bussNo.length() > 0) {
            stringBuilder.append("&bussNo=").append(bussNo);
        }

        // data is signed only when non-empty and isEnc is true, so a null content sends "data":""
        // while the signed text has no data pair; every caller shown passes true.
        if (data != null && data.length() > 0 && isEnc) {
            stringBuilder.append("&data=").append(data);
        }

        stringBuilder.append("&timestamp=").append(timestamp);
        stringBuilder.append("&app_secret=").append(SdkManager.appSecret);
        // The joined text is turned into bytes with the platform default charset before
        // CryptoUtil.sign, and the result is the last field put into the body.
        String signInfo = CryptoUtil.sign(stringBuilder.toString().getBytes());
        jsonObj.put("signInfo", signInfo);
        return jsonObj.toString();
    }

    /**
     * 发送json请求的方法
     */
    public void sendRequest(Context context, boolean toast, String url, String serviceName, JSONObject content, RequestCallBack cb) throws JSONException {
        sendRequestWithAttachment(context, toast, url, serviceName, content, null, cb);
    }

    /**
     * Same as the overload above with toast fixed to true.
     */
    public void sendRequest(Context context, String url, String serviceName, JSONObject content, RequestCallBack cb) throws JSONException {
        sendRequestWithAttachment(context, true, url, serviceName, content, null, cb);
    }

    /**
     * 发送带数据的请求方法
     *
     * @throws JSONException
     */
    public void sendRequestWithAttachment(Context context, boolean toast, String url, String serviceName, JSONObject content, String imageBase64, RequestCallBack cb) throws JSONException {
        // NO_WRAP keeps line breaks out of both the body and the signed text; for example {"a":1}
        // becomes eyJhIjoxfQ==. A null content gives an empty string.
        String data = content == null ? "" : Base64.encodeToString(content.toString().getBytes(), Base64.NO_WRAP);

        String jsons = buildRequestJson(context, serviceName, data, true, imageBase64);
        postJson(context, url, jsons, toast, false, cb);
    }

    /**
     * The array is passed straight through as the attachments, so one image is sent as photo and
     * two as p1 and p2; a null array or any other length sends none.
     */
    public void sendRequestWithAttachments(Context context, boolean toast, String url, String serviceName, JSONObject content, String[] imageBase64Arr, RequestCallBack cb) throws JSONException {
        String data = content == null ? "" : Base64.encodeToString(content.toString().getBytes(), Base64.NO_WRAP);

        String jsons = buildRequestJson(context, serviceName, data, true, imageBase64Arr);
        postJson(context, url, jsons, toast, false, cb);
    }


    /**
     * The body is built here rather than by buildRequestJson, with clientType fixed at 1 and isEnc
     * false, and postJson is told to Base64-decode the reply. A null content throws
     * NullPointerException, since it is serialized without a check.
     */
    public void sendTransaction(Context context, boolean toast, String clientId, String tranSeq, String url, JSONObject content, RequestCallBack cb) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("clientId", clientId);
        jsonObject.put("clientType", 1);
        jsonObject.put("timestamp", "");
        jsonObject.put("tranSeq", tranSeq);
        jsonObject.put("signInfo", "");
        jsonObject.put("isEnc", false);
        jsonObject.put("data", Base64.encodeToString(content.toString().getBytes(), Base64.NO_WRAP));


        postJson(context, url, jsonObject.toString(), toast, true, cb);
    }

    /**
     * 所有发送json请求的方法最终都调用该方法
     *
     * @param isEncode 是否对服务器返回的数据做Base64解码
     */
    public void postJson(Context context, String url, String jsons, boolean toast, boolean isEncode, RequestCallBack
            callBack) {
        ((com.c.a.k.f) b_2.b(url)
                .upJson(jsons))
                .execute(new com.c.a.c.e() {
                    // 请求开始
                    @Override
                    public void a(com.c.a.k.a.e<String, ? extends com.c.a.k.a.e> request) {
                        // Every hook checks callBack for null, so postJson accepts a null callback
                        // and the outcome is then dropped.
                        if (callBack != null) {
                            callBack.onBefore();
                        }
                    }

                    // 请求结束
                    @Override
                    public void a() {
                        if (callBack != null) {
                            callBack.onAfter();
                        }
                    }

                    // 请求成功返回
                    @Override
                    public void a(com.c.a.j.f<String> response) {
                        try {
                            // When response.d() is true, the text from response.e() goes to
                            // parseEncodedResponse if isEncode is set, as from sendTransaction,
                            // and to parseResponse otherwise.
                            if (response.d()) {
                                String data = response.e();
                                if (isEncode) {
                                    parseEncodedResponse(null, data, callBack);
                                } else {
                                    parseResponse(null, data, callBack);
                                }
                            } else {
                                if (callBack != null) {
                                    String msg = "";
                                    // Only 400, 404 and 500 get a message; any other value of
                                    // response.a() reaches onFail with an empty one.
                                    switch (response.a()) {
                                        case 400:
                                            msg = "请求中有语法问题，或不能满足请求";
                                            break;
                                        case 404:
                                            msg = "服务器找不到给定的资源";
                                            break;
                                        case 500:
                                            msg = "服务器不能完成请求";
                                            break;
                                    }
                                    callBack.onFail(response.a(), msg);
                                }
                            }

                        } catch (Exception ex) {
                            // Besides JSON errors, this catches anything else the parsers throw,
                            // such as Base64.decode rejecting bad data, and anything thrown from
                            // the callback's own onSuccess, reporting it as OTHER_ERROR.
                            ex.printStackTrace();
                            if (callBack != null) {
                                callBack.onError(ErrorCode.OTHER_ERROR.getErrorCode(), null, ex);
                            }
                        }
                    }

                    // 请求出错
                    @Override
                    public void b(com.c.a.j.f<String> response) {
                        if (callBack != null) {
                            // Checks run in order: no network per ApiRequest.isNetworkAvailable
                            // wins, then a SocketException, and both report NETWORK_TIMEOUT_ERROR.
                            // SocketTimeoutException does not extend SocketException, so it
                            // reaches its own branch and goes to onTimeout with the caller's toast
                            // flag; anything else goes to onError with the code from response.a().
                            if (!ApiRequest.isNetworkAvailable(context)) {
                                Exception e = new Exception("您的手机没有联网");
                                callBack.onError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), null, e);
                            } else if (response.f() instanceof SocketException) {
                                Exception e = new Exception("网络异常");
                                callBack.onError(ErrorCode.NETWORK_TIMEOUT_ERROR.getErrorCode(), null, e);
                            } else if (response.f() instanceof SocketTimeoutException) {
                                callBack.onTimeout(toast, "服务器超时");
                            } else {
                                TextFileUtils.isEmpty((CharSequence) response.f().getMessage());
                                Exception e = null;
                                try {
                                    e = new Exception(response.b());
                                } catch (Exception ex) {
                                    e = new Exception("服务器异常");
                                }

                                if (response != null)
                                    callBack.onError(response.a(), null, e);
                                else
                                    callBack.onError(ErrorCode.OTHER_ERROR.getErrorCode(), null, e);
                            }
                        }

                    }
                });
    }

    /**
     * 解析服务器返回的Base64编码数据
     */
    private void parseEncodedResponse(Call request, String response, RequestCallBack cbs) {
        // code falls back to 1 when absent or not numeric, msg to an empty string, and a missing
        // data field leaves content empty. Example: {"code":0,"data":"eyJhIjoxfQ==","msg":"ok"}
        // gives code 0, content {"a":1} and message ok. request is always null here, since
        // postJson passes null.
        try {
            JSONObject json = new JSONObject(response);
            ResponseContent content = new ResponseContent();
            content.setCode(json.optInt("code", 1));
            content.setContent("");
            if (json.opt("data") != null) {
                String data = new String(Base64.decode(json.opt("data").toString(), Base64.NO_WRAP));
                content.setContent(data);
            }
            content.setMessage(json.optString("msg", ""));

            if (cbs != null) {
                cbs.onSuccess(content);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            if (cbs != null) {
                cbs.onError(ErrorCode.OTHER_ERROR.getErrorCode(), request, e1);
            }
        }
    }

    private void parseResponse(Call request, String result, RequestCallBack cb) {
        try {
            // Same shape, but reads content and message and keeps content undecoded, so a nested
            // object becomes its JSON text. An explicit JSON null comes back from opt as
            // JSONObject.NULL, so content then becomes the text null.
            JSONObject json = new JSONObject(result);
            ResponseContent content = new ResponseContent();
            content.setCode(json.optInt("code", 1));
            content.setContent("");
            if (json.opt("content") != null) {
                String cont = json.opt("content").toString();
                content.setContent(cont);
            }
            content.setMessage(json.optString("message", ""));
            if (cb != null) {
                cb.onSuccess(content);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            if (cb != null) {
                cb.onError(ErrorCode.OTHER_ERROR.getErrorCode(), request, e1);
            }
        }
    }


    //创建一个包含文件上传请求
    public com.c.a.k.f<String> createUploadRequest(
            Context context, boolean toast, String url,
            String serviceName,
            JSONObject content, String imageBase64,
            List<File> files, boolean isEncode) throws JSONException {
        String data = content == null ? "" : Base64.encodeToString(content.toString().getBytes(), Base64.NO_WRAP);
        String jsons = buildRequestJson(context, serviceName, data, true, imageBase64);


        // The signed body is re-parsed and each top-level field is copied into params as a string,
        // so the form fields carry the same values the JSON body would.
        JSONObject jsonObj = new JSONObject(jsons);
        Iterator<String> it = jsonObj.keys();
        com.c.a.j.c params = new com.c.a.j.c();
        while (it.hasNext()) {
            String key = it.next();
            String val = jsonObj.getString(key);
            params.put(key, val);
        }

        com.c.a.k.f<String> request = null;

        // With files, the request is multipart with the signed fields and only the first file,
        // under the name file; without files the signed JSON text is the body. Either way the
        // request is tagged with context and returned here without being executed.
        if (files != null && files.size() > 0) {
            request = (com.c.a.k.f) ((com.c.a.k.f) ((com.c.a.k.f) ((com.c.a.k.f) b_2.b(url).tag(context))
                    .isMultipart(true))
                    .params(params))
                    .params("file", files.get(0));

        } else {
            request = (com.c.a.k.f) ((com.c.a.k.f) b_2.b(url).tag(context))
                    .upJson(jsons);
        }

        return request;
    }


}
