/*
 * Hosts an account-opening web page inside a Cordova web view, with a native title bar, a progress
 * bar and permission prompts around it. Callers start it through show or the "/jybopen/main"
 * route, passing the page address and a CA test flag as intent extras. onCreate sets static OCR
 * settings from resources, inflates the layout, wires up the title bar and web view, then
 * schedules address-data parsing one second later. Back and the left title button hand navigation
 * to the page's script, while the close label asks for confirmation before finishing. Each resume
 * rechecks runtime permissions, and destroy shuts down the shared OCR engine.
 */
package com.evdevan.opensdk.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdevan.opensdk.R;
import com.evdevan.opensdk.ocr.OCRManager;
import com.evdevan.opensdk.plugin.JybOpenCordovaPlugin;
import com.evdevan.opensdk.utils.JybOpenSoftInputUtils;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.evdevan.opensdk.utils.SelectAddressUtils;
import com.brirovo.sdk.PermissionsChecker;
import com.brirovo.sdk.activity.KwlOpenActivity;

import dalravex.engine.EngineManager;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebView;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as through show;
 * it also receives clicks from the three title bar controls.
 */
@Route(path = "/jybopen/main")
public class JybOpenActivity extends CordovaActivity implements View.OnClickListener{
    private String TAG = JybOpenActivity.class.getSimpleName();
    public static int GoBackCount;
    public String openUrl;//开户地址
    public boolean isGDCATestUrl;//是否是广东CA测试
    private TextView tvStatusBar;
    private TextView tvTitle;//中间标题
    private ImageButton backBtn;//返回重址键
    private ImageView refreshIv;//刷新重址键
    private TextView tvCloseTitle;
    private RelativeLayout rlTitleBar;
    private ProgressBar progressBar;//进度条
    private PermissionsChecker permissionsChecker;//权限
    /**
     * Holds the last missing-permission dialog so onResume can skip a new check while that dialog
     * is still on screen.
     */
    Dialog permissDialog;
    private LinearLayout jyb_open_main_ll;
    /**
     * Starts true and is not reassigned in this class, so setContentViewSpecial keeps the status
     * bar placeholder visible.
     */
    private boolean isNeedTransparent = true;// 是否需要透明化


    /**
     * 跳转到开户页面
     *
     * @param context
     * @param openUrl
     * @param isGDCATestUrl
     */
    public static void show(Context context, String openUrl, boolean isGDCATestUrl) {
        // Only "openUrl" and "isGDCATestUrl" are set here; initCordovaView also reads
        // "isNightSkin", which then falls back to false.
        Intent intent = new Intent(context, JybOpenActivity.class);
        intent.putExtra("openUrl", openUrl);
        intent.putExtra("isGDCATestUrl", isGDCATestUrl);
        context.startActivity(intent);
    }

    /**
     * 初始化数据解析对象
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SelectAddressUtils.parseChinaAddressData(JybOpenActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置默认软键盘 防止遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //首先设置透明，代码必须放在setContentView上面，不然无效
        OpenSdkUtils.setTransparent(this);
        // These OCR settings are static and shared process-wide, and they are overwritten from
        // resources each time this activity is created.
        OCRManager.channelCode = getResources().getString(R.string.gdcacode);
        OCRManager.channelKey = getResources().getString(R.string.gdcakey);
        OCRManager.mIsProduct = getResources().getBoolean(R.bool.gdcatpublicsite);
        setContentView(R.layout.jyb_open_activity);
        JybOpenSoftInputUtils.assistActivity(this);
        setContentViewSpecial();
        // Delays the address parsing by 1000 ms instead of running it inside onCreate; the message
        // is handled by handler above.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void setContentViewSpecial() {
        tvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        rlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        backBtn = (ImageButton) findViewById(R.id.ib_title_left);//返回按钮
        refreshIv = (ImageView) findViewById(R.id.ib_title_right);//刷新按钮
        tvTitle = (TextView) findViewById(R.id.tv_title);//中间标题
        tvCloseTitle = (TextView) findViewById(R.id.tv_close_title);//右侧标题
        jyb_open_main_ll = (LinearLayout) findViewById(R.id.jyb_open_main_ll);
        if (isNeedTransparent) {
            tvStatusBar.setVisibility(View.VISIBLE);
        } else {
            tvStatusBar.setVisibility(View.GONE);
        }
        // Listeners are attached after initCordovaView, and changeTitleBar runs last, once every
        // title bar view has been looked up.
        initCordovaView();
        initListener();

        OpenSdkUtils.changeTitleBar(this, tvStatusBar, rlTitleBar, backBtn, refreshIv);
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
        tvCloseTitle .setOnClickListener(this);
        refreshIv.setOnClickListener(this);
    }

    /**
     * 初始化内嵌的webview
     */
    private void initCordovaView() {
        // systemWebView is inherited from CordovaActivity and must be assigned here before
        // setUserAgent, which dereferences it.
        systemWebView = (SystemWebView) findViewById(R.id.cordovaWebView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        setUserAgent();
        Intent intent = getIntent();
        // With no intent nothing is loaded; with a null or empty openUrl only a toast is shown and
        // no page is loaded.
        if (intent != null) {
            openUrl = intent.getStringExtra("openUrl");
            isGDCATestUrl = intent.getBooleanExtra("isGDCATestUrl",false);
            OpenSdkUtils.IS_NIGHT_SKIN = intent.getBooleanExtra("isNightSkin",false);
            // The flag is handed to the plugin's static setter before the page loads, so it is
            // already set when loadUrl runs.
            JybOpenCordovaPlugin.setGDCATestURL(isGDCATestUrl);
            if (!TextUtils.isEmpty(openUrl)) {
                loadUrl(openUrl);
            } else {
                Toast.makeText(this, "开户地址为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* (non-Javadoc)
     * @see org.apache.cordova.CordovaActivity#onProgressed(android.webkit.WebView, int)
     */
    @Override
    protected void onProgressed(WebView view, int newProgress) {
        // Progress 100 counts as finished and hides the bar, and any lower value shows it again if
        // hidden, so a reload brings the bar back. For example, 40 makes it visible at 40, and a
        // later 100 hides it.
        super.onProgressed(view, newProgress);
        // 更新进度条
        if (newProgress == 100) {
            // 重置刷新按钮
            stopRefresh();
            // 隐藏进度条
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        } else {
            // 显示进度条
            if (progressBar != null && (progressBar.getVisibility() == View.GONE))
                progressBar.setVisibility(View.VISIBLE);
            // 更新进度
            if (progressBar != null)
                progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //缺少权限时,进入权限配置页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if ((permissDialog == null || !permissDialog.isShowing())) {//防止回退时，仍然弹两个对话框
                if (permissionsChecker == null) {
                    permissionsChecker = new PermissionsChecker(JybOpenActivity.this);
                }
                // Runs on every resume that has no permission dialog showing, so returning to the
                // activity triggers a fresh check.
                permissionsChecker.checkPermissions(JybOpenActivity.this, KwlOpenActivity.REQUEST_CODE_REQUEST_PERMISSION);
            }
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode  权限码
     * @param permissions  权限数组
     * @param grantResults
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denied result shows the missing-permission dialog and stops the loop; if all
        // are granted, nothing happens. Other request codes are only passed to super.
        // permissionsChecker already exists here because onResume creates it before checking with
        // this request code.
        if (requestCode == KwlOpenActivity.REQUEST_CODE_REQUEST_PERMISSION) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissDialog = permissionsChecker.showMissingPermissionDialog(JybOpenActivity.this);
                    return;
                }
            }
        }
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // Spins the refresh icon one full turn in 500 ms; the reload starts at the same time and
        // does not wait for the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(refreshIv, "rotation", 0f, 360f);
        animator.setDuration(500);
        animator.start();
        systemWebView.reload();
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
    }

    /**
     * 设置webview的UserAgent
     */
    public void setUserAgent() {
        // Appends "sdkVersion:2.0.1" and "jybVersion:4.5.0" directly to the web view's default
        // user agent, with no separator inserted between the parts.
        String extra = new StringBuilder(systemWebView.getSettings().getUserAgentString())
                .append("sdkVersion:2.0.1")
                .append("jybVersion:4.5.0").toString();
        WebSettings settings = systemWebView.getSettings();
        // JavaScript has to be enabled for the page scripts and for the javascript: URL that
        // callJS loads.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString(extra);
    }

    @Override
    public void onClick(View v) {
        // The left button maps to the page's back handling, the right image to reload, and the
        // close label to the exit confirmation; clicks on other views are ignored.
        if (v.getId() == R.id.ib_title_left) {
            callJS();
        } else if (v.getId() == R.id.ib_title_right) {
            //刷新
            startRefresh();
        } else  if (v.getId() == R.id.tv_close_title) {
            showDialog();
        }


    }

    /**
     * 调用H5监听
     */
    public void callJS() {
        // runOnUiThread lets callJS be invoked from any thread; the page's global iosExecBackWard
        // function decides what going back means. appView is the Cordova web view from the parent
        // class.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 通知前端执行返回
                    appView.loadUrl("javascript:iosExecBackWard();");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; leaving is up to the page script or the close
        // dialog.
        callJS();
    }


    private void showDialog() {
        new AlertDialog.Builder(JybOpenActivity.this).setTitle("退出").setMessage("确定退出开户吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The activity finishes first, and the keyboard is then hidden using the focused
                // view's window token; with no focus the token is null and hideInputMethod does
                // nothing.
                JybOpenActivity.this.finish();
                View focus = JybOpenActivity.this.getCurrentFocus();
                hideInputMethod(JybOpenActivity.this, focus != null ? focus.getWindowToken() : null);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    public void hideInputMethod(Context context, IBinder iBinder) {
        try {
            final InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // A null manager or a null token skips the call, and any exception is swallowed, so
            // the exit path does not throw from here.
            if (inputMethodManager != null && iBinder != null) {
                inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy(){
        // Releases the process-wide OCR engine singleton after Cordova's own teardown.
        super.onDestroy();
        //释放OCR实例对象
        EngineManager.getInstance().finishEngine();
    }
}
