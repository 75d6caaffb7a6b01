/*
 * Base Cordova activity for the trade pages. onCreate makes the status bar translucent on API 19
 * and up, tints it with the color from QHTConfig or colorPrimary, starts a runtime permission
 * request on API 23 and up, and copies the title-bar settings from QHTConfig into protected
 * fields. onStart warns when there is no network; when either URL map in QHTConfig is still null,
 * it queries both again and fetches the public IP on a background thread. A denied permission
 * shows the missing-permission dialog, otherwise the web view reloads; page load progress drives
 * the progress bar and the title bar's loading state.
 */
package com.brirovo.trade.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.model.NetHelper;
import com.brirovo.trade.model.TradeModel;
import com.brirovo.trade.view.RefreshTitleBar;
import com.brirovo.trade.web.PermissionsChecker;
import com.brirovo.trade.web.SystemBarTintManager;

import org.apache.cordova.CordovaActivity;

/**
 * 交易模块页面基类
 */
public class TradeBaseActivity extends CordovaActivity {
    protected ProgressBar progressBar;

    public RefreshTitleBar titleBar;
    /**
     * These start at -1 and are replaced in onCreate with the values from QHTConfig, so subclasses
     * see the configured values only after super.onCreate has run.
     */
    protected int titleBarColor = -1;
    protected int titleTextColor = -1;
    protected int titleBarLeftRes = -1;
    protected int titleBarRightRes = -1;
    protected int titleBarRes = -1 ;
    private int statusBarColor = -1;

    private PermissionsChecker permissionsChecker;
    public static int REQUEST_CODE_REQUEST_PERMISSION = 1;
    /**
     * Holds the dialog shown after a denied permission; onCreate skips a new permission request
     * while it is showing.
     */
    Dialog permissDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(true);
        }
        //创建系统状态栏管理器实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        statusBarColor = QHTConfig.getInstance().getStatusBarColor();
        // -1 means QHTConfig supplied no status-bar color, so the app's colorPrimary is used
        // instead.
        if (statusBarColor == -1) {
            tintManager.setStatusBarTintResource(R.color.colorPrimary);
        } else{
            tintManager.setStatusBarTintResource(statusBarColor);
        }

        // Runtime permission prompts apply only when the device runs API 23+ and the app also
        // targets 23+; otherwise permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
            if (permissDialog == null || !permissDialog.isShowing()){//防止多次弹窗
                //申请权限
                permissionsChecker = new PermissionsChecker(this);
                permissionsChecker.checkPermissions(this,REQUEST_CODE_REQUEST_PERMISSION);
            }
        }
        titleBarColor = QHTConfig.getInstance().getTitleBarColor();
        titleTextColor = QHTConfig.getInstance().getTitleTextColor();
        titleBarLeftRes = QHTConfig.getInstance().getTitleBarLeftRes();
        titleBarRightRes = QHTConfig.getInstance().getTitleBarRightRes();
        titleBarRes=QHTConfig.getInstance().getTitleBarRes();

    }

    /**
     * 透明状态栏
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent bit and AND-NOT clears only that bit, leaving the
            // window's other flags as they were; setAttributes then applies the changed copy.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onStart() {
        //判断是否有网络，提示用户对网络进行检测
        if (!isNetworkAvailable(this))
        {
            Toast.makeText(this, "网络走神了,请检查网络", Toast.LENGTH_SHORT).show();
        }
        //网络正常，但交易公司列表数据为空
        else if (QHTConfig.getInstance().secuUrlMap == null||QHTConfig.getInstance().tradeH5Map == null) {
            TradeModel.querySecuUrl(this);
            TradeModel.queryTradeH5Url(this);

            //异步去获取用户真实ip
            if (QHTConfig.ip.equals("")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        QHTConfig.ip = NetHelper.getRealIP();
                    }
                }).start();
            }
            Toast.makeText(this,"交易初始化中，请刷新重试",Toast.LENGTH_SHORT).show();
        }
        super.onStart();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
            // The loop returns at the first denied permission after showing the dialog, so the
            // page is not reloaded; if every result is granted, the result array is empty, or the
            // request code is another one, the web view reloads.
            for (int i = 0; i< grantResults.length; i++){
                if (grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                    permissDialog =permissionsChecker. showMissingPermissionDialog(this);
                    return;
                }
            }

        }
        //刷新页面
        systemWebView.reload();
    }

    /**
     * Returns true only when the connectivity service exists, there is an active network, and it
     * reports both isConnected and state CONNECTED; anything missing gives false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onProgressed(WebView view, int progress) {
        super.onProgressed(view, progress);
        // At 100 the load is done: the pull refresh stops, the title bar spinner hides if it is
        // running, and the bar is removed. Any lower value, for example 40 on a new load after the
        // bar was hidden, makes the bar visible again and sets it to 40.
        if (progress == 100) {
            stopRefresh();
            if (titleBar != null && titleBar.isRefreshing()) {
                titleBar.hideLoading();
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (progressBar != null && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
    }


}
