/*
 * Hosts an Apache Cordova web view that loads the account-opening page passed in the launch
 * intent, wrapped in a native title bar, a progress bar and a locked side drawer that lists
 * progress nodes as a timeline. Native UI reacts to EventBus events for back-button and nav-icon
 * visibility, drawer data and Simplified/Traditional text, while title-bar taps and the back key
 * call JavaScript functions in the page. File uploads go through the custom WebChromeClient:
 * onShowFileChooser keeps the page's callback in uploadMessage, a camera/album dialog or video
 * capture (after runtime permission) starts another activity, and onActivityResult answers the
 * callback and clears it. Page requests for camera or microphone are granted only when the
 * requesting origin's scheme, host and port match openUrl.
 */
package com.evdevan.opensdk.ui2;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdevan.opensdk.R;
import com.evdevan.opensdk.adapter.ProgresslineAdapter;
import com.evdevan.opensdk.bean.ConvertChsOrChtEvent;
import com.evdevan.opensdk.bean.NavDataResponse;
import com.evdevan.opensdk.bean.OnNavDataResponseEvent;
import com.evdevan.opensdk.bean.ShowButtonBean;
import com.evdevan.opensdk.bean.ShowProgressBarBean;
import com.evdevan.opensdk.ocr.OCRManager;
import com.evdevan.opensdk.plugin.JybOpen2CordovaPlugin;
import com.evdevan.opensdk.utils.JybOpenPermissChecker;
import com.evdevan.opensdk.utils.JybOpenSoftInputUtils;
import com.evdevan.opensdk.utils.LogUtils;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.evdevan.opensdk.view.CleanCacheDialog;
import com.evdevan.opensdk.view.timeline.OrderStatus;
import com.evdevan.opensdk.view.timeline.TimeLineModel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can start the activity by route string
 * as well as through show().
 */
@Route(path = "/jybopen2/main")
public class JybOpen2Activity extends CordovaActivity implements View.OnClickListener {


    private ListView recyclerView;//侧边栏引导
    /**
     * Rebuilt on each nav data event from userStatus in the same order, so drawer row i always
     * describes userStatus element i.
     */
    private List<TimeLineModel> mDataList = new ArrayList<>();
    private ImageButton ibTitleLeft;
    private ImageView ibTitleRight;
    private DrawerLayout mDrawerLayout;
    /**
     * Null until the first nav data event arrives; drawer clicks are ignored while it is null.
     */
    private List<NavDataResponse.UserStatusBean> userStatus;
    private RelativeLayout rl_title_bar;
    private TextView tvTitle;
    private TextView tv_exit_title;
    private ImageView tvCloseTitle;
    private ProgressBar progressBar;
    private OnNavItemClickListener onNavItemClickListener;
    /**
     * Besides being loaded, this URL is the reference origin that isOpenUrlOrigin compares page
     * permission requests against.
     */
    private String openUrl;
    private JybOpenPermissChecker permissionsChecker;
    /**
     * Kept so onResume can skip the permission check while this dialog is still on screen, instead
     * of stacking another one.
     */
    private Dialog permissDialog;
    /**
     * Value 200 is shared by the system permission check, the AndPermission camera request and its
     * settings dialog.
     */
    private int REQUEST_CODE_REQUEST_PERMISSION = 200;
    private static final int PHOTO_REQUEST = 8000;
    private static final int FILECHOOSER_RESULTCODE = 2;
    private RelativeLayout layout_webView;
    /**
     * File and URI of the most recent photo; imageUri is what onActivityResult hands back to the
     * page after a PHOTO_REQUEST capture.
     */
    private File imageUrl;//图片路径
    private Uri imageUri;
    private CleanCacheDialog mChooseDialog;
    /**
     * Single-Uri callback used only by the legacy openFileChooser path and answered under
     * FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; at most one is held, and every path that answers it
     * sets it back to null.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Shared by video capture and the album picker, because both results are decoded by
     * FileChooserParams.parseResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Set for each chooser request; the permission listener reads it later to decide between video
     * capture and a photo.
     */
    private boolean isNeedVideo;
    private SystemWebViewEngine engine;
    private TextView tv_status_bar;
    //传type，默认是开户，开户或开戶
    private String type = "";

    /**
     * Launches the activity with the page URL; no isNightSkin extra is added, so the day skin is
     * used when started this way.
     */
    public static void show(Context context, String openUrl) {
        Intent intent = new Intent(context, JybOpen2Activity.class);
        intent.putExtra("openUrl", openUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the window is prepared before the layout is inflated.
        OpenSdkUtils.setTransparent(this);
        setContentView(R.layout.jyb_open2_activity_main);
        JybOpenSoftInputUtils.assistActivity(this);
        // Registered before initData loads anything so no event from the page is missed;
        // subscribers below run on the main thread.
        EventBus.getDefault().register(this);
        // These static OCRManager settings are filled from resources before the page loads, so OCR
        // code started from the page sees them.
        OCRManager.channelCode = getResources().getString(R.string.gdcacode);
        OCRManager.channelKey = getResources().getString(R.string.gdcakey);
        OCRManager.mIsProduct = getResources().getBoolean(R.bool.gdcatpublicsite);
        // initView must come first: it finds the web view and title views that initData and
        // loadUrl use.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super tears down the views, so no subscriber runs against a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the URL and night-skin flag from the intent; the flag goes into static
     * OpenSdkUtils.IS_NIGHT_SKIN, where other code can read it.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            openUrl = intent.getStringExtra("openUrl");
            OpenSdkUtils.IS_NIGHT_SKIN = intent.getBooleanExtra("isNightSkin", false);
            if (!TextUtils.isEmpty(openUrl)) {
                loadUrl(openUrl);
            } else {
                // The message is Traditional Chinese only when type is "cht"; type starts empty,
                // which selects the Simplified text.
                Toast.makeText(JybOpen2Activity.this, type.equals("cht") ? "開戶地址為空" : "开户地址为空", Toast.LENGTH_SHORT).show();
            }
        }
        //设置标题栏
        if (OpenSdkUtils.IS_NIGHT_SKIN) {
            // Night skin uses plain colours and night icons; the day branch uses drawable
            // backgrounds instead.
            this.rl_title_bar.setBackgroundColor(getResources().getColor(R.color.jyb_open_night_title_bar));
            tv_status_bar.setBackgroundColor(getResources().getColor(R.color.jyb_open_night_title_bar));
            this.ibTitleRight.setImageResource(R.drawable.jyb_open_night_refresh_icon);
            this.ibTitleLeft.setImageResource(R.drawable.jyb_open_night_back_icon);
        } else {
            this.rl_title_bar.setBackgroundResource(R.drawable.jyb_open_base_title_bar_bg);
            tv_status_bar.setBackgroundResource(R.drawable.jyb_open_status_bar_bg);
            this.ibTitleRight.setImageResource(R.drawable.jyb_open_personal_refresh);
            this.ibTitleLeft.setImageResource(R.drawable.jyb_open_base_back);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showButton(ShowButtonBean event) {
        // Shows or hides the back arrow, whose tap sends the page back through callJS.
        if (event.isShow()) {
            this.ibTitleLeft.setVisibility(View.VISIBLE);
        } else {
            this.ibTitleLeft.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowProgressBarBean(ShowProgressBarBean event) {
        // Toggles the iv_close_title icon, whose tap opens the page's navigation via showNav; no
        // progress bar is touched here.
        if (event.isShow()) {
            this.tvCloseTitle.setVisibility(View.VISIBLE);
        } else {
            this.tvCloseTitle.setVisibility(View.GONE);
        }
    }

    //简繁体切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConvertchtOrCht(ConvertChsOrChtEvent event) {
        if (event != null) {
            // Stored for later dialogs and toasts; only the exact value "cht" switches text to
            // Traditional Chinese.
            type = event.getType();
            this.tvTitle.setText(type.equals("cht") ? "開戶" : "开户");
            tv_exit_title.setText(type.equals("cht") ? "關閉" : "关闭");
        }
    }


    private void initView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        layout_webView = (RelativeLayout) findViewById(R.id.layout_webView);
        // The web view comes from the layout; makeWebViewEngine later wraps this same view instead
        // of creating one.
        systemWebView = (SystemWebView) findViewById(R.id.cordovaWebView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerView = (ListView) findViewById(R.id.recyclerView);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        this.ibTitleLeft = (ImageButton) findViewById(R.id.ib_title_left);
        this.ibTitleRight = (ImageView) findViewById(R.id.ib_title_right);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tv_exit_title = (TextView) findViewById(R.id.tv_exit_title);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);

        this.tvCloseTitle = (ImageView) findViewById(R.id.iv_close_title);
        this.ibTitleRight.setOnClickListener(this);
        this.tvCloseTitle.setOnClickListener(this);
        this.ibTitleLeft.setOnClickListener(this);
        this.tv_exit_title.setOnClickListener(this);

        // Settings are applied here, before initData triggers the first load, so the first request
        // already uses them.
        initCordovaWebView();
        //禁止侧滑菜单
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Row position indexes userStatus directly, which holds because mDataList is built from
        // userStatus in order.
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (userStatus != null) {
                    NavDataResponse.UserStatusBean userStatusBean = userStatus.get(position);
                    LogUtils.d(userStatusBean.toString());
                    if (onNavItemClickListener != null) {
                        onNavItemClickListener.onNavItemClick(userStatusBean);
                    }

                    // The drawer is closed only after the listener has been told, and only if it
                    // is open.
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        mDrawerLayout.closeDrawers();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavDataEvent(OnNavDataResponseEvent event) {
        // Cleared first so repeated events replace the timeline instead of appending; for example,
        // a response with three nodes gives exactly three rows.
        mDataList.clear();
        setDataListItems(event.navDataResponse);
        ProgresslineAdapter progresslineAdapter = new ProgresslineAdapter(this);
        // A new adapter is created for each event and filled with the rebuilt list.
        recyclerView.setAdapter(progresslineAdapter);
        progresslineAdapter.upData(mDataList);
        //下载服务器数据后才能打开侧边栏
        mDrawerLayout.openDrawer(Gravity.LEFT);

    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id: back arrow to the page's back function, nav icon to showNav,
        // refresh icon to a reload, exit text to the close dialog.
        int id = v.getId();
        if (id == R.id.ib_title_left) {
            callJS();//JS返回上一页
        } else if (id == R.id.iv_close_title) {
            showNav();
        } else if (id == R.id.ib_title_right) {
            startRefresh();
        } else if (id == R.id.tv_exit_title) {
            showCloseDialog();//显示关闭弹窗
        }
    }

    /**
     * Calls the page's global showNav() through a javascript: URL; runOnUiThread runs it at once
     * when already on the main thread, as from onClick, and posts it otherwise.
     */
    private void showNav() {
            try {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appView.loadUrl("javascript:showNav();");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onProgressed(WebView view, int newProgress) {
        super.onProgressed(view, newProgress);
        if (newProgress == 100) {
            stopRefresh();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // The bar is only made visible when it is hidden, so repeated progress updates do not
            // keep changing its visibility.
            if (progressBar != null && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

    }

    public void startRefresh() {
        // Spins the refresh icon once, 0 to 360 degrees over 500 ms, while the page reloads.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ibTitleRight, "rotation", 0, 360);
        animator.setDuration(500);
        animator.start();
        systemWebView.reload();
    }

    /**
     * 设置cordovalWebview
     */
    private void initCordovaWebView() {
        WebSettings settings = systemWebView.getSettings();

        // A version marker is added to the default user agent so the server and page can see it in
        // requests.
        String newUserAgent = systemWebView.getSettings().getUserAgentString();
        newUserAgent += "jybVersion:5.0.0";
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString(newUserAgent);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        // Text zoom fixed at 100 percent keeps the system font scale from resizing the page.
        settings.setTextZoom(100);
        // LOAD_NO_CACHE makes each load fetch from the network instead of from the web cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    /**
     * 加入加载数据到时间轴
     */
    private void setDataListItems(NavDataResponse navDataResponse) {
        //获取到userState的集合，遍历解析
        userStatus = navDataResponse.getUserStatus();
        // Rejection wins over status: nodeIsRejected "1" gives ERROR whatever the status;
        // otherwise status "1" or "2" gives COMPLETED, and any other value, including null, gives
        // INCOMPLETE.
        for (NavDataResponse.UserStatusBean userStatusBean : userStatus) {
            TimeLineModel timeLineModel = new TimeLineModel();
            String status = userStatusBean.getNodeStatus();
            if (TextUtils.equals(userStatusBean.getNodeIsRejected(), "1")) {
                timeLineModel.setStatus(OrderStatus.ERROR);
            } else {
                if (TextUtils.equals(status, "1") || TextUtils.equals(status, "2")) {
                    timeLineModel.setStatus(OrderStatus.COMPLETED);
                } else {
                    timeLineModel.setStatus(OrderStatus.INCOMPLETE);
                }
            }
            // Record time, name and info are copied unchanged into the timeline row.
            timeLineModel.setDate(userStatusBean.getNodeRecordTime());
            timeLineModel.setNodeName(userStatusBean.getNodeName());
            timeLineModel.setMessage(userStatusBean.getNodeInfo());
            mDataList.add(timeLineModel);
        }

    }

    @Override
    public void stopRefresh() {
        // Kept public so the base class's refresh stop can be called from this class, as
        // onProgressed does at 100 percent.
        super.stopRefresh();
    }

    /**
     * 显示关闭确认弹窗
     */
    private void showCloseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The confirm button finishes the activity; cancel only closes the dialog and leaves the
        // page as it was.
        builder.setTitle("退出").setMessage(type.equals("cht") ? "確定退出開戶嗎?" : "确定退出开户吗?")
                .setPositiveButton(type.equals("cht") ? "確定" : "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() only schedules teardown, so the focused view and its window
                        // token are still there for hiding the keyboard afterwards.
                        finish();
                        if (JybOpen2Activity.this.getCurrentFocus() != null)
                            JybOpen2Activity.this.hideInputMethod(JybOpen2Activity.this, JybOpen2Activity.this.getCurrentFocus().getWindowToken());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Returns quietly when there is no input service or no token; any exception while hiding is
     * swallowed.
     */
    public void hideInputMethod(Context context, IBinder token) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.
                    INPUT_METHOD_SERVICE);
            if (null == imm || token == null) {
                return;
            }
            imm.hideSoftInputFromWindow(token, 0);
        } catch (Exception e) {
        }

    }

    //侧边栏item的点击事件的接口
    public interface OnNavItemClickListener {
        /**
         * Receives the status node behind the tapped drawer row; set through
         * setOnNavItemClickListener.
         */
        void onNavItemClick(NavDataResponse.UserStatusBean userStatusBean);
    }

    /**
     * Calls the page's global iosExecBackWard() so the page handles its own back navigation
     * instead of the activity closing.
     */
    public void callJS() {
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appView.loadUrl("javascript:iosExecBackWard();");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重写androidActivity的返回键点击事件，防止根直接接收
    @Override
    public void onBackPressed() {
        //当侧边栏打开时，点击返回键关闭侧边栏
        if (mDrawerLayout != null) {
            // An open drawer is closed first; otherwise the page is asked to go back. super is not
            // called, so the back key never finishes the activity here, which only the close
            // dialog's confirm does.
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawers();
            } else {
                //告诉展示页面返回上一页
                callJS();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runtime permissions are checked on each resume only on Android 6.0 and above when the
        // app also targets API 23 or higher.
        if (Build.VERSION.SDK_INT >= 23) {//6.0及以上动态申请权限
            if (getApplicationInfo().targetSdkVersion >= 23) {
                if (!(permissDialog != null && permissDialog.isShowing())) {
                    // The checker is created once and reused on later resumes.
                    if (permissionsChecker == null) {
                        permissionsChecker = new JybOpenPermissChecker(this);
                    }
                    permissionsChecker.checkPermissions(this, REQUEST_CODE_REQUEST_PERMISSION);
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied entry is enough to show the missing-permission dialog, and the loop stops
        // there; an empty result array shows nothing.
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // Kept so onResume does not start another check while this dialog is showing.
                    permissDialog = permissionsChecker.showMissingPermissionDialog(this);
                    break;
                }
            }
        }
    }

    private void openVideo() {
        try {
            // The result returns under REQUEST_SELECT_FILE and is decoded like a picked file.
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1); // 调用前置摄像头
            startActivityForResult(intent, REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            // With no camera app, the page's callback gets null so the page can start a new upload
            // later.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = null;
            Toast.makeText(getBaseContext(), "Cannot Open Video ", Toast.LENGTH_LONG).show();
        }
    }

    //选择相机或者相册
    private void showSelectDialog(boolean isCaptureEnabled, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Builds a three-option dialog: photo, album, cancel; the album label follows
        // JybOpen2CordovaPlugin.ChineseType rather than this activity's type.
        View inflate = View.inflate(this, R.layout.jyb_open_dialog_pic_bg, null);
        mChooseDialog = new CleanCacheDialog(this, inflate, R.style.open_mydialog);
        TextView tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) inflate.findViewById(R.id.tv_2);
        TextView tv_3 = (TextView) inflate.findViewById(R.id.tv_3);
        tv_1.setText("拍照");
        tv_2.setText(JybOpen2CordovaPlugin.ChineseType.equals("cht") ? "從相冊選擇" : "从相册选择");
        tv_3.setText("取消");
        mChooseDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(R.style.open_main_menu_animstyle);
        // Outside taps cannot close the dialog; a back press cancels it, and onCancel then answers
        // the pending callback with null.
        mChooseDialog.setCanceledOnTouchOutside(false);
        mChooseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        });
        mChooseDialog.show();

        // Same three views as tv_1 to tv_3 above, looked up again to attach the click handlers.
        TextView btnTakePhoto = (TextView) inflate.findViewById(R.id.tv_1);
        TextView btnRecoverPhoto = (TextView) inflate.findViewById(R.id.tv_2);
        TextView btnCancel = (TextView) inflate.findViewById(R.id.tv_3);

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so the callback stays pending until
                // onActivityResult answers it with the photo.
                takePhoto();
                mChooseDialog.dismiss();
            }
        });
        btnRecoverPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mChooseDialog.dismiss();
                Intent intent = null;
                // createIntent builds a picker from the page's accept types; this dialog is only
                // reached on Lollipop and above, where that method exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent = fileChooserParams.createIntent();
                }
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                    }
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                }
            }
        });
        // dismiss() does not run the cancel listener, so the callback is answered with null here.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mChooseDialog.dismiss();
                //此处如果不做此判断,在点击取消的时候,再次重新uploadMessage则为null,这样会无法再次选择图片
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        });
    }

    private void requestPermiss() {
        // Asks for camera and microphone together; listener receives the outcome, and the
        // rationale dialog appears when the user has refused before.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_REQUEST_PERMISSION)
                // 申请多个权限。多个权限直接用逗号连接即可。
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .callback(listener) // AndPermission reports the outcome to listener
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        // 这里使用自定义对话框，如果嫌麻烦可以使用AndPermission提供的对话框。
                        com.yanzhenjie.alertdialog.AlertDialog.build(JybOpen2Activity.this)
                                .setTitle("温馨提示")
                                .setMessage("您已经拒绝了拍照的权限，将无法更换头像，是否重新授于拍照权限？")
                                .setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Resumes the paused request so the system prompt appears
                                        // again.
                                        rationale.resume(); // 继续申请权限。
                                    }
                                })
                                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rationale.cancel();
                                    }
                                }).show();
                    }
                }).send();
    }

    /*
利用系统自带的相机应用:拍照
*/
    private void takePhoto() {
        // 执行拍照前，应该先判断SD卡是否存在
        String SDState = Environment.getExternalStorageState();
        // Photos go into a named folder under the app's external cache directory, created with
        // parents when missing.
        String path = getExternalCacheDir().getAbsolutePath() + File.separator + OpenSdkUtils.JYB_OPEN_FILENAME;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Name is twelve digits, two each for year, month, day, hour, minute and second, so it is
        // only unique per second.
        String fileName = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        imageUrl = new File(file, fileName + ".png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageUrl);
        } else {
            imageUri = Uri.fromFile(imageUrl);
        }
        // The camera writes to imageUri and the result returns under PHOTO_REQUEST.
        OpenSdkUtils.takePicture(this, imageUri, PHOTO_REQUEST);//调取系统拍照

    }

    /**
     * Continues the flow that triggered requestPermiss: isNeedVideo, set by onShowFileChooser,
     * picks video capture or a photo once permissions are granted.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
                if(isNeedVideo) {
                    openVideo();
                } else {
                    takePhoto();
                }
            }

        }

        @Override

        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            // 权限申请失败回调。
            if (requestCode == REQUEST_CODE_REQUEST_PERMISSION && uploadMessage != null) {
                // A denial answers the page's pending callback with null so the file input can be
                // used again.
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(JybOpen2Activity.this, deniedPermissions)) {
                showRePermissDialog();
            }
        }
    };

    /**
     * 显示重新授权的Dialog
     */

    private void showRePermissDialog() {
        // Opens AndPermission's settings dialog, reusing the same request code.
        AndPermission.defaultSettingDialog(JybOpen2Activity.this, REQUEST_CODE_REQUEST_PERMISSION)
                .setTitle("权限申请失败")
                .setMessage("禁止拍照权限将无法使用相机，请您到设置页面手动授权")
                .setPositiveButton("好，去设置")
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera captures with an output URI return the photo in the file, not in data, so the
        // saved imageUri is sent back.
        if (requestCode == PHOTO_REQUEST) {
            if (uploadMessage == null)
                return;
            if (resultCode == RESULT_OK) {
                if (imageUri != null) {
                    String imgPath = imageUri.getPath();
                    Uri avatarUri = imageUri;
                    uploadMessage.onReceiveValue(new Uri[]{avatarUri});
                    uploadMessage = null;
                }
            } else {
                // Any result other than RESULT_OK, such as a cancelled capture, answers null.
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode != REQUEST_SELECT_FILE)
                return;
            if (uploadMessage == null)
                return;
            // parseResult gives null for a cancel or empty result and the picked URIs otherwise;
            // for example RESULT_CANCELED gives null, which the page treats as cancelled.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // Legacy path: null unless the result is OK and carries data, otherwise the single
            // picked URI.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            Toast.makeText(this, "Failed to Upload Image", Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void setOnNavItemClickListener(OnNavItemClickListener onNavItemClickListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.onNavItemClickListener = onNavItemClickListener;
    }

    /**
     * 加载指定页面，必要时先初始化appView
     */
    @Override
    public void loadUrl(String url) {
        // appView is built on the first load only; later calls reuse it.
        if (appView == null) {
            init();
        }
        // keepRunning comes from the Cordova preference KeepRunning and defaults to true.
        this.keepRunning = preferences.getBoolean("KeepRunning", true);
        // The second argument asks Cordova to recreate its plugins for this load.
        appView.loadUrlIntoView(url, true);
    }

    /**
     * 创建并初始化appView
     */
    @Override
    protected void init() {
        // makeWebView wraps the layout's SystemWebView; no content view is set here, so the layout
        // from onCreate stays in place.
        appView = this.makeWebView();
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        // Plugins are told Cordova is ready only after the view is initialized, so they see a
        // working plugin manager.
        cordovaInterface.onCordovaInit(appView.getPluginManager());

        // A DefaultVolumeStream of "media", in any letter case, makes the volume keys control the
        // music stream.
        String volumePref = preferences.getString("DefaultVolumeStream", "");
        if ("media".equals(volumePref.toLowerCase(Locale.ENGLISH))) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(makeWebViewEngine());
    }

    private boolean isOpenUrlOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(openUrl)) {
            return false;
        }
        Uri base = Uri.parse(openUrl);
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(base.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(base.getHost())
                && origin.getPort() == base.getPort();
    }

    @Override
    protected CordovaWebViewEngine makeWebViewEngine() {
        // Uses this activity's layout web view and Cordova preferences; the chrome client below is
        // set on the view before appView.init runs the engine setup.
        SystemWebViewEngine engine = new SystemWebViewEngine(this.systemWebView, preferences);
        systemWebView.setWebChromeClient(new SystemWebChromeClient(engine) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Native progress handling runs before the base class gets the update.
                JybOpen2Activity.this.onProgressed(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Any earlier request still waiting is answered with null before being replaced,
                // so the page is not left waiting on it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                // Below Lollipop nothing is stored or opened, but true is still returned, which
                // tells WebView the request was taken.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uploadMessage = filePathCallback;

                    boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();
                    String[] accept = fileChooserParams.getAcceptTypes();
                    isNeedVideo = false;
                    if (accept != null)
                        for (int i = 0; i < accept.length; i++) {
                            if (TextUtils.equals(accept[i], "video/*")) {
                                isNeedVideo = true;
                            }
                        }
                    if (isNeedVideo) {
                        // With camera and microphone already granted, capture starts at once;
                        // otherwise the permission listener starts it after a grant.
                        if (AndPermission.hasPermission(JybOpen2Activity.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                            openVideo();
                        } else {
                            requestPermiss();
                        }
                    }else {
                        showSelectDialog(isCaptureEnabled, fileChooserParams);
                    }
                }
                return true;

            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once and true returned, so JavaScript alert() shows no
                // dialog and returns straight away.
                result.confirm();
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    // All requested resources are granted only to pages from the same scheme, host
                    // and port as openUrl; any other origin is denied.
                    if (isOpenUrlOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                } else {
                    super.onPermissionRequest(request);
                }
            }
        });
        return engine;
    }
}
