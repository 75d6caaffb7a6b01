/*
 * Shows a web page inside a Cordova activity, under a custom title bar that can refresh the page,
 * with a tinted status bar and a progress bar. The static show overloads put the URL and title
 * into Intent extras and write styling values into static fields, which onCreate and initTitleBar
 * read once the activity starts. Any styling field still at -1 means "not set", so a default is
 * used or the view is left as it is. onCreate reads the extras, tags the user agent, sets up the
 * title bar and loads the URL. onResume runs a permission check on Android M and later, and page
 * progress callbacks drive the progress bar and end the title bar's refresh animation.
 */
package com.brirovo.sdk.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brirovo.sdk.PermissionsChecker;
import com.brirovo.sdk.R;
import com.brirovo.sdk.SystemBarTintManager;
import com.brirovo.sdk.bean.OpenAccountBean;
import com.brirovo.sdk.cordova.RefreshTitleBar;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebView;

/**
 * 带有刷新title的webview
 */
public class KwlOpenActivity extends CordovaActivity {


    /**
     * Passed to checkPermissions and matched again in onRequestPermissionsResult, so both places
     * must use this same value.
     */
    public static int REQUEST_CODE_REQUEST_PERMISSION = 1;//权限请求码
    /**
     * Styling fields are static, so every instance shares them. Each show overload writes only
     * some of them, and the rest keep whatever an earlier call stored.
     */
    private static int titleBarColor = -1;
    private static int titleTextColor = -1;
    private static int titleBarRes = -1;
    private static int titleBarLeftRes = -1;
    private static int titleBarRightRes = -1;
    private static int statusBarColor = -1;
    /**
     * Holds the dialog returned for denied permissions. While it is showing, onResume skips the
     * permission check.
     */
    Dialog permissDialog;
    protected ProgressBar progressBar;
    public RefreshTitleBar titleBar;
    private String openUrl = "";
    private String title = "";
    private PermissionsChecker permissionsChecker;

    /**
     * Sets only the URL and title. The static styling fields are not touched.
     */
    public static void show(Context context, String openUrl, String title) {
        Intent intent = new Intent(context, KwlOpenActivity.class);
        intent.putExtra("openUrl", openUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Sets every styling field except titleBarColor.
     */
    public static void show(Context context, String openUrl, String title, int titleBarRes, int titleBarLeftRes, int titleBarRightRes,
                            int titleTextColor, int statusBarColor) {
        Intent intent = new Intent(context, KwlOpenActivity.class);
        intent.putExtra("openUrl", openUrl);
        intent.putExtra("title", title);
        KwlOpenActivity.titleTextColor = titleTextColor;
        KwlOpenActivity.titleBarRes = titleBarRes;
        KwlOpenActivity.titleBarLeftRes = titleBarLeftRes;
        KwlOpenActivity.titleBarRightRes = titleBarRightRes;
        KwlOpenActivity.statusBarColor = statusBarColor;
        context.startActivity(intent);
    }

    /**
     * Sets only the title text colour and the bar colour.
     */
    public static void show(Context context, String openUrl, String title, int titleTextColor, int titleBarColor) {
        Intent intent = new Intent(context, KwlOpenActivity.class);
        intent.putExtra("openUrl", openUrl);
        intent.putExtra("title", title);
        KwlOpenActivity.titleTextColor = titleTextColor;
        KwlOpenActivity.titleBarColor = titleBarColor;
        context.startActivity(intent);
    }

    /**
     * Copies all six styling values from the bean before the activity starts.
     */
    public static void show(Context context, OpenAccountBean bean) {
        Intent intent = new Intent(context, KwlOpenActivity.class);
        intent.putExtra("openUrl", bean.getUrl());
        intent.putExtra("title", bean.getTitleBarText());
        KwlOpenActivity.titleTextColor = bean.getTitleTextColor();
        KwlOpenActivity.titleBarRes = bean.getTitleBarRes();
        KwlOpenActivity.titleBarLeftRes = bean.getTitleBarLeftRes();
        KwlOpenActivity.titleBarRightRes = bean.getTitleBarRightRes();
        KwlOpenActivity.statusBarColor = bean.getStatusBarColor();
        KwlOpenActivity.titleBarColor = bean.getTitleBarColor();
        context.startActivity(intent);
    }

    /**
     * 设置状态栏全透明
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit, and the AND with its complement below
            // clears only that bit. All other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only when the attributes are written back to the window.
        win.setAttributes(winParams);
    }

    private void initTitleBar() {

        if (titleBarLeftRes != -1) {
            titleBar.setLeftImg(titleBarLeftRes);
        }
        if (titleBarRightRes != -1) {
            titleBar.setRightImg(titleBarRightRes);
        }
        // The colour is applied before the background resource, so when both are set the resource
        // replaces the colour.
        if (titleBarColor != -1) {
            titleBar.setBackgroundColor(titleBarColor);
        } else {
            titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        if (titleBarRes != -1) {
            titleBar.setBackgroundResource(titleBarRes);
        }
        if (titleTextColor != -1) {
            titleBar.setTitleTextColor(titleTextColor);
        }
        titleBar.setTitleText(title);



        // Starts the title bar spinner and reloads the page. The spinner is stopped in
        // onProgressed once progress reaches 100.
        titleBar.setRefreshLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.startRefresh();
                systemWebView.reload();
            }
        });
        titleBar.setLeftLis(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left button closes the activity rather than going back in the page history.
                KwlOpenActivity.this.finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // systemWebView is not declared in this class, so it comes from the base activity. It is
        // assigned below, after setContentView.
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, which matches the @TargetApi on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // statusBarColor is passed as a resource ID, not a raw colour value.
        if (statusBarColor == -1) {
            tintManager.setStatusBarTintResource(R.color.colorPrimary);//通知栏所需颜色
        } else {
            tintManager.setStatusBarTintResource(statusBarColor);//通知栏所需颜色
        }
        setContentView(R.layout.kwlopen_start);

        // If an extra is missing, getStringExtra returns null. It does not throw, so the toast
        // shows only on other failures.
        try {
            openUrl = getIntent().getStringExtra("openUrl");
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {
            Toast.makeText(this, "访问地址为空", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // These lookups must come after setContentView, because the views belong to that layout.
        systemWebView = (SystemWebView) findViewById(R.id.cordovaWebView);
        //给UA加固定标记
        StringBuilder sb = new StringBuilder(systemWebView.getSettings().getUserAgentString()).append("sdkVersion:1.0.1");
        systemWebView.getSettings().setUserAgentString(sb.toString());
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        titleBar = (RefreshTitleBar) findViewById(R.id.open_title);
        // Must run after titleBar and title are assigned, because it reads both.
        initTitleBar();

        this.loadUrl(openUrl);

    }

    @Override
    public void onResume() {
        super.onResume();


        // Runtime permissions apply only when the device and the app's target SDK are both M or
        // higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            //权限申请
            if (permissDialog == null || !permissDialog.isShowing()) {
                // Created once and then reused on each later resume.
                if (permissionsChecker == null)
                    permissionsChecker = new PermissionsChecker(this);
                permissionsChecker.checkPermissions(this, REQUEST_CODE_REQUEST_PERMISSION);
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
            // Stops at the first denied result, so only one dialog is shown however many
            // permissions were refused.
            for (int grantResult : grantResults) {
                //有权限未获取到
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissDialog = permissionsChecker.showMissingPermissionDialog(this);
                    return;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key always closes the activity instead of stepping back through web history.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onProgressed(WebView webView, int progress) {
        super.onProgressed(webView, progress);
        // At 100 the refresh spinner stops and the bar is hidden. For example, progress 40 makes a
        // hidden bar visible and sets it to 40.
        if (progress == 100) {
            stopRefresh();
            if (titleBar != null && titleBar.isRefreshing()) {
                titleBar.stopRefresh();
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

    @Override
    public void stopRefresh() {

    }

}
