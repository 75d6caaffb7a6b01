/*
 * Service behind the version-check, notice and share features, kept as one static instance whose
 * getInstance call replaces the stored context and config-server implementation on every call.
 * Both version queries run the config-server request on an AsyncTask pool thread and pass the
 * result to the success or failure callback on the main thread. getBrokerNotifications fetches the
 * newest notice over OkGo and shows it through VersionBUpdateUtils at most once a day unless the
 * notice changes, recording what it showed in CommSharedUtil. updateImageToServer saves a bitmap
 * as a JPEG, uploads it and hands the returned links to an OnUpShareUrlListener, while generateJwt
 * builds a short-lived HMAC-signed token from the session.
 */
package com.evdevan.versionb.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.http.okgo.BaseCallBack;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestCheckVersion;
import com.evdevan.comm.service.configService.ResponseCheckVersion;
import com.evdevan.comm.service.configService.impl.IConfigServer_Impl;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.versionb.bean.RequestBrokerUpdateApp;
import com.evdevan.versionb.bean.ResponseBrokerNotication;
import com.evdevan.versionb.listener.OnUpShareUrlListener;
import com.evdevan.versionb.utils.VersionBUpdateUtils;
import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;

import org.json.JSONObject;

public class VersionBService extends BaseService{
    /**
     * Single shared instance, so the state set by getInstance carries over from one caller to the
     * next.
     */
    private static VersionBService sLogic = new VersionBService();

    private IConfigServer_Impl iConfigServer_Impl;

    /**
     * Context of the most recent getInstance caller. The async callbacks below read whichever
     * context is stored when they run, not the one that was current when the request started.
     */
    private Context context;

    /**
     * Preference keys for the last notice shown: its ID, the day of the year it was shown, and its
     * server update date. getBrokerNotifications compares all three to decide whether to show it
     * again.
     */
    public static final String Flag_Save_Notification_ID = "Save_Notification_ID";
    public static final String Flag_Save_Notification_Time = "Save_Notification_Time";
    public static final String Flag_Save_Notification_UpdateTime = "Save_Notification_UpdateTime";


    /**
     * Rebinds the shared instance to the caller's context and the current config-server
     * implementation before returning it.
     */
    public static VersionBService getInstance(Context context) {
        sLogic.iConfigServer_Impl = IConfigServer_Impl.getInstance();
        sLogic.context = context;
        return sLogic;
    }

    /**
     * Runs the blocking checkVersion call off the main thread, and onPostExecute delivers the
     * result on the main thread. Only an m_result of 1 counts as success; every other value,
     * including 0, goes to failedCallBack with the same response object.
     */
    @SuppressLint("StaticFieldLeak")
    public void queryBrokerUpdate(final RequestCheckVersion req,
                                  final SuccessCallBack successCallBack,
                                  final FailedCallBack failedCallBack) {

        new AsyncTask<Void, Void, ResponseCheckVersion>() {
            @Override
            protected ResponseCheckVersion doInBackground(Void... params) {
                return iConfigServer_Impl.checkVersion(req);
            }

            @Override
            protected void onPostExecute(ResponseCheckVersion responseCheckVersion) {
                if (responseCheckVersion.m_result == 1) {
                    successCallBack.success(responseCheckVersion);
                } else {
                    failedCallBack.failed(responseCheckVersion);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Follows the same flow as queryBrokerUpdate, but calls forcecheckVersion with the flag true
     * and a JSON body; success again means an m_result of 1.
     */
    @SuppressLint("StaticFieldLeak")
    public void forcedqueryBrokerUpdate(final Request req,
                                  final SuccessCallBack successCallBack,
                                  final FailedCallBack failedCallBack) {

        new AsyncTask<Void, Void, ResponseCheckVersion>() {
            @Override
            protected ResponseCheckVersion doInBackground(Void... params) {
                String updateAppParam = "BycDvVDb3UYz+vtPaoI6wSQf9mR/dp6Bb8ZeqaDl6TuTARJpTuzWXfIeHLyVOyw2\\n";
                // The fixed parameter string is wrapped unchanged in a RequestBrokerUpdateApp, and
                // beanToJson turns that bean into the body text.
                RequestBrokerUpdateApp app=new RequestBrokerUpdateApp(updateAppParam);

                ResponseCheckVersion responseCheckVersion = iConfigServer_Impl.forcecheckVersion(req,true,beanToJson(app));

                return responseCheckVersion;
            }

            @Override
            protected void onPostExecute(ResponseCheckVersion responseCheckVersion) {
                if(responseCheckVersion.m_result == 1){
                    successCallBack.success(responseCheckVersion);
                }else{
                    failedCallBack.failed(responseCheckVersion);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //获取券商公告
    public void getBrokerNotifications(final Activity activity) {
        // Lower-cased org key used to build the org query value; for example, a key of ABC gives
        // org_abc_mob.
        final String org_broker_key = context.getString(R.string.org_broker_key).toLowerCase();
        String couldApiServer = mServerM.getCouldApiServer();
        // Drops one trailing slash because the path set below already begins with one; for
        // example, a host ending in api/ becomes api.
        if (!TextUtils.isEmpty(couldApiServer) && couldApiServer.endsWith("/")){
            couldApiServer = couldApiServer.substring(0, couldApiServer.length() - 1);
        }
        final String host = couldApiServer;

        String brokerNoticationUrl = new UrlBuilder()
                .setHost(host)
                .setPath("/News/Notice/brokerNotifications")
                .append("device", "Android")
                .append("org", "org_" + org_broker_key + "_mob")
                .build();

        // Fetches the notice list. A null or empty list ends quietly, and only the first entry is
        // considered.
        OkGo.<ResponseBrokerNotication>get(brokerNoticationUrl)
                .execute(new BaseCallBack<ResponseBrokerNotication>() {
                    @Override
                    public void onSuccess(ResponseBrokerNotication response) {
                        List<ResponseBrokerNotication.DataBean> data = response.getData();
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        ResponseBrokerNotication.DataBean dataBean = data.get(0);

                        if (dataBean != null) {
                            String UpdateContent = dataBean.getContent();
                            String UpdateTitle = dataBean.getTitle();
                            String UpdateUrl = dataBean.getUrl();
                            String newNoticationID = dataBean.getId();
                            String newNoticationUpdateTime = dataBean.getUpdateDate();
                            LogUtils.d(UpdateContent + UpdateTitle + UpdateUrl);

                            // Reads what was last shown. The stored day defaults to 0 when nothing
                            // was saved, and DAY_OF_YEAR starts at 1, so on the first run the
                            // check fails and the notice is shown.
                            String saveID = CommSharedUtil.getInstance(context).getString(Flag_Save_Notification_ID);
                            long saveTime = CommSharedUtil.getInstance(context).getLong(Flag_Save_Notification_Time, 0);
                            String saveNoticationUpdateTime = CommSharedUtil.getInstance(context).getString(Flag_Save_Notification_UpdateTime);
                            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

                            //公告变化或新的一天时才弹出
                            if (!(TextUtils.equals(saveID, newNoticationID) &&
                                    TextUtils.equals(newNoticationUpdateTime, saveNoticationUpdateTime) &&
                                    saveTime == day)) {
                                // Shows the notice when its ID or update date differs from the
                                // saved ones, or when the saved day differs from today. For
                                // example, with saved day 45, today 46 and the same notice, it is
                                // shown again and 46 is stored. The values are saved right after
                                // showing, so a second call on the same day for the same notice
                                // skips the dialog.
                                VersionBUpdateUtils.getInstance().showNotificationDialog(activity, dataBean);

                                CommSharedUtil.getInstance(context).putString(Flag_Save_Notification_ID, newNoticationID);
                                CommSharedUtil.getInstance(context).putLong(Flag_Save_Notification_Time, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                                CommSharedUtil.getInstance(context).putString(Flag_Save_Notification_UpdateTime, newNoticationUpdateTime);
                            }
                        }
                    }

                    // Failures are ignored: no dialog appears and the saved values stay as they
                    // were.
                    @Override
                    protected void onFailure(int code, String msg, String bizMsg) {

                    }
                });
    }


    //分享图片到服务器
    public void updateImageToServer(final Bitmap bmp, String title, final OnUpShareUrlListener shareUrlListener ) {
        // A null bitmap returns at once without calling the listener.
        if (bmp == null) {
            return;
        }
        try {
            // Makes sure the image directory exists under external storage. Every call writes the
            // same file, getshareurl.jpg, so each upload overwrites the previous image.
            String appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + JImageUtil.adress;
            File appDir = new File(appPath);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + JImageUtil.adress, "getshareurl"+".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Writes the bitmap as a JPEG at quality 80. The finally block closes the stream even
            // if compress or flush throws; that exception then reaches the outer catch, which only
            // logs it, so the upload never starts.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }

            // Share endpoint on the price server, with the parameters from
            // AccountUtils.getRequestSmart appended.
            String shareUrl = new UrlBuilder()
                    .setHost(ServerManager.getInstance().getPriceServer())
                    .setPath("/jybapp/h5service/share")
                    .append(AccountUtils.getRequestSmart())
                    .build();
            LogUtil.e("分享请求url", shareUrl);
            // Multipart POST carrying the JPEG as the file part, plus the title and type=trade.
            // The connect, read and write timeouts are each 20000 ms, that is 20 seconds.
            OkHttpUtils.post()
                    .addFile("file", "getshareurl.jpg", file)
                    .url(shareUrl)
                    .addParams("title",title)
                    .addParams("type", "trade")
                    .build()
                    .connTimeOut(20000)
                    .readTimeOut(20000)
                    .writeTimeOut(20000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.i("response", "" + e.getMessage());
                            JToast.toast(BaseApplication.baseContext, context.getString(com.evdevan.versionb.R.string.jie_tu_qingqiu_fenxiang_shibai));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.i("response", response);
                            try {
                                JSONObject object = new JSONObject(response);
                                int result = object.optInt("result");
                                String msg = object.optString("msg");
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    String url = data.optString("url");
                                    String urlImg = data.optString("image");
                                    if (!TextUtils.isEmpty(url)) {
                                        shareUrlListener.onGetShareUrl(url, urlImg);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                JToast.toast(BaseApplication.baseContext, context.getString(com.evdevan.versionb.R.string.jie_tu_qingqiu_fenxiang_shibai));
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * HMAC key for generateJwt; its bytes are taken with the platform default charset.
     */
    public static final String AuthService_Key = "YOUR_AUTH_SERVICE_KEY";

    /**
     * Builds a JWT-shaped string: the Base64 header and payload joined by a dot, followed by a
     * third segment holding the HMAC-SHA256 of that joined text. Any exception yields an empty
     * string rather than a partial token.
     */
    public  static String generateJwt() {
        Date issuedDate = new Date();
        Long millis = issuedDate.getTime();
        // Expiry is 200 seconds after issue. For example, issued at 1,700,000 ms gives an expiry
        // of 1,900,000 ms, stored below as 1900 seconds, with iat 1700.
        Date expiredDate = new Date(millis + 200 * 1000);
        String token = "";

        Map<String,Object> header = new HashMap<>();
        header.put("typ", "JWT");
        header.put("alg", "HS256");

        Map<String,Object> payLoad = new HashMap<>();
        payLoad.put("session", AccountUtils.getSession(BaseApplication.baseContext));
        payLoad.put("uid", AccountUtils.getUserId(BaseApplication.baseContext));
        // The time field keeps milliseconds, while iat and exp below are whole seconds from
        // integer division.
        payLoad.put("time", millis);

        try {
            payLoad.put("iat", issuedDate.getTime() / 1000);
            payLoad.put("exp", expiredDate.getTime() / 1000);

            String headerStr = new JSONObject(header).toString();
            String payloadStr = new JSONObject(payLoad).toString();


            // Header, payload and signature all use the same Base64 flags, so the three segments
            // share one encoding.
            String header64 = Base64.encodeToString(headerStr.getBytes(), 11);
            String payload64 = Base64.encodeToString(payloadStr.getBytes(), 11);

            token = String.format("%s.%s", header64, payload64);

            Mac sha256 = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(AuthService_Key.getBytes(), "HmacSHA256");
            sha256.init(secret_key);
            // Signs the bytes of the joined header.payload text, so the signature covers both
            // encoded segments exactly as they appear in the token.
            byte[] sig = sha256.doFinal(token.getBytes());
            token = token + "." + Base64.encodeToString(sig, 11);
        } catch (Exception e) {
            Log.e("HttpRequest", "octo generate error...", e);
            token = "";
        }

        return token;
    }
}
