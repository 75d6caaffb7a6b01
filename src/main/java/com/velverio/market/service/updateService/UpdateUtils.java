/*
 * Checks a server for a newer app version and, when one is offered, asks the user to install it.
 * checkUpdate throttles requests with a timestamp kept in JPreferences, decrypts the reply and
 * passes the JSON to dealWithUpdateMessage. dealWithUpdateMessage stamps the check time, compares
 * versions with isNeedUpdate and calls showUpdateDialog. Confirming the dialog either opens the
 * URL in another app or starts and binds DownloadService for APK links. All state lives in one
 * lazily created singleton that keeps the context from the first getInstance call.
 */
package com.velverio.market.service.updateService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.response.ResponseUpdateKey;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.R;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseUpdateApp;
import com.velverio.market.util.MarketDialogUtils;

import java.io.File;
import java.util.Date;

public class UpdateUtils {
    private static UpdateUtils updateUtils;
    /**
     * Download folder on external storage; it ends with a separator so a file name can be appended
     * directly.
     */
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "TradeBook" + File.separator + "download" + File.separator;
    /**
     * Preferences key for the path of an already downloaded APK, which showUpdateDialog compares
     * with the path derived from the new URL.
     */
    public static final String APK_FILE_SAVE_PATH = "apk_save_path";


    /**
     * 获取文件的路径
     */
    private String saveFileName = DEFAULT_SAVE_FILE_PATH;

    private final String CHECK_UPDATE_TIME = "check_update_time";

    private Context context;

    private UpdateUtils(Context context){
        this.context = context;
    }

    /**
     * The context from the first call is kept, and the argument of every later call is ignored.
     */
    public static UpdateUtils getInstance(Context context){
        if(updateUtils == null){
            updateUtils = new UpdateUtils(context);
        }
        return updateUtils;
    }

    /**
     * 执行升级操作。
     *
     * @param isShowDialog
     */
    public void checkUpdate(String channel,final boolean isShowDialog) {

        // A missing key yields 0, the epoch, so the first check is never throttled.
        long checkUpdateTime = JPreferences.getInstance(context).getLong(CHECK_UPDATE_TIME, 0);
        int dayCount = JDate.getIntervalDays(new Date(checkUpdateTime), new Date());
        // Automatic checks (isShowDialog false) are skipped if the last reply came less than one
        // interval day ago, while a manual check always goes to the server.
        if (dayCount < 1 && !isShowDialog) {
            LogUtils.d("不够两天，不需要更新");
            return;
        }

        HomeService.getInstance().updateApp(AccountUtils.getRequestSmart(context), "android", channel, new BaseCallBack<ResponseUpdateKey>() {
            @Override
            protected void onFailure(int errorCode, String errorMsg, String tag) {
            }

            @Override
            public void onSuccess(ResponseUpdateKey rsp) {
                try {
                    // The payload is AES-encrypted. An empty plaintext ends handling quietly, and
                    // any decrypt or parse exception is caught and only printed.
                    String response = AESOperator.getInstance().decrypt(rsp.getData());
                    LogUtils.d(response);
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    // Passes false, so a reply with no newer version shows no toast on this path.
                    dealWithUpdateMessage(response, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Removes every dot and compares the digits as integers, e.g. server "2.1.0" against installed
     * "2.0.5" gives 210 > 205, so true. Returns false if either string has no dot or the digits
     * don't parse.
     */
    private boolean isNeedUpdate(String appVersion) {
        try {
            String apiVersionName = AppHelper.getApiVersionName(context);
            if(appVersion.contains(".") && apiVersionName.contains(".")){
                appVersion = appVersion.replace(".","");
                apiVersionName = apiVersionName.replace(".","");
                int appVer = Integer.valueOf(appVersion);
                int api = Integer.valueOf(apiVersionName);
                if (appVer > api) {
                    return true;
                }
            }


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Takes the URL from its last "/" onward, prefixes the download folder and adds ".apk" when it
     * is absent, also overwriting the saveFileName field. An empty URL returns "" and leaves the
     * field as it was.
     */
    private String getSaveFileName(String downloadUrl) {
        String downloadName;
        String fileName = "";
        if (TextUtils.isEmpty(downloadUrl)) {
            return fileName;
        }
        downloadName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        saveFileName = DEFAULT_SAVE_FILE_PATH + downloadName;
        if (!saveFileName.endsWith(".apk")) {
            saveFileName += ".apk";
        }
        return saveFileName;
    }

    public void dealWithUpdateMessage(String response, final boolean isShowDialog) {
        ResponseUpdateApp updateApp = new Gson().fromJson(response, ResponseUpdateApp.class);
        final String appVersion = updateApp.getVersion();
        String content = updateApp.getContent();
        String title = updateApp.getTitle();
        String url = updateApp.getUrl();
        int status = updateApp.getStatus();
        // The time is stamped before deciding, so even a reply with no update resets the throttle
        // in checkUpdate.
        JPreferences.getInstance(context).setLong(CHECK_UPDATE_TIME, new Date().getTime());
        // A dialog needs a non-empty version, a version higher than the installed one and status
        // 1. Otherwise only a manual check shows the up-to-date toast.
        if (!TextUtils.isEmpty(appVersion) && isNeedUpdate(appVersion) && status == 1) {//更新
            showUpdateDialog(context, title, content, url);
        }else{
            if(isShowDialog){
                JToast.toast(context,"已是最新");
            }
        }
    }

    /**
     * Same as the overload above, but the preferences, dialog and toast use the given context,
     * while isNeedUpdate still reads the installed version through the singleton's stored context.
     */
    public void dealWithUpdateMessage(Context context,String response, final boolean isShowDialog) {
        ResponseUpdateApp updateApp = new Gson().fromJson(response, ResponseUpdateApp.class);
        final String appVersion = updateApp.getVersion();
        String content = updateApp.getContent();
        String title = updateApp.getTitle();
        String url = updateApp.getUrl();
        int status = updateApp.getStatus();
        JPreferences.getInstance(context).setLong(CHECK_UPDATE_TIME, new Date().getTime());
        if (!TextUtils.isEmpty(appVersion) && isNeedUpdate(appVersion) && status == 1) {//更新
            showUpdateDialog(context, title, content, url);
        }else{
            if(isShowDialog){
                JToast.toast(context,"已是最新");
            }
        }
    }

    public void showUpdateDialog(final Context context, final String title, String content, final String downUrl) {
        // If the stored APK path matches the file name this URL would produce, the APK counts as
        // already downloaded and no dialog is shown.
        String savedPath = JPreferences.getInstance(context).getString(APK_FILE_SAVE_PATH, null);
        if (!TextUtils.isEmpty(savedPath) && TextUtils.equals(savedPath, getSaveFileName(downUrl))) {
            LogUtils.d("已经下载过了");
            return;
        }
        MarketDialogUtils.showUpdateDialog(context, title, content, new DialogUtils.OnConfirmDialogListener() {
            @Override
            public void confirm() {

                // Only a URL containing ".apk" is downloaded in-app. Any other URL goes to an app
                // that handles ACTION_VIEW, and failures such as no matching activity are caught
                // and printed.
                if (!downUrl.contains(".apk") && !downUrl.endsWith(".apk")) {
                    try {
                        Uri uri = Uri.parse(downUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    openDownLoadService(context,downUrl,title);
                }
            }
        });
    }

    /**
     * Starts DownloadService so it outlives this binding, then binds to it. Once connected, the
     * binder gets a callback that ignores results and is told to start.
     */
    public void openDownLoadService(Context context,String downloadUrl,String title) {
        final ICallbackResult callbackResult = new ICallbackResult() {
            @Override
            public void OnBackResult(Object s) {

            }
        };
        //绑定服务监听下载
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                binder.addCallback(callbackResult);
                binder.start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

        };
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        // The title sent to the service is the app name from resources, not the title argument.
        intent.putExtra("title",context.getResources().getString(R.string.app_name));
        context.startService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }


    interface OnUpdateCallBack {
        void needUpdate();

        void alreadyUpToDate();
    }


}
