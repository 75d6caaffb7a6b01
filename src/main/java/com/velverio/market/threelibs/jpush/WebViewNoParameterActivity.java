/*
 * Shows one web page inside the app. The launch Intent supplies a URL, an optional title, share
 * thumbnail bytes and flags, and loadUrl() may append account and device query parameters before
 * the WebView loads the page. A WebViewClient routes PDF, tel: and ordinary links. A
 * WebChromeClient drives the title bar, the progress bar, pop-up windows and file uploads. A
 * JavaScript bridge named "jybapp" writes page metadata into the fields the share button later
 * reads, and it also starts login, stock detail and close actions. Login and upload flows start
 * other activities and are finished in onActivityResult by request code.
 */
package com.velverio.market.threelibs.jpush;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.utils.system.SoftInputUtils;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.util.BottomSharedHelper;
import com.velverio.market.util.MarketDialogUtils;
import com.velverio.market.util.PhotoUtils;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this router path, so it can be opened by path as well as through the static
 * intentMe helpers.
 */
@Route(path = "/market/webviewNoParameter")
public class WebViewNoParameterActivity extends MarketBaseActivity implements View.OnClickListener {

    private ProgressBar bar;
    /**
     * Written only by the image callback in shareWebPage().
     */
    public Bitmap shareBitMap;
    WebView mWebView;
    /**
     * Holds the single off-screen WebView handed out by onCreateWindow. Each new pop-up destroys
     * the previous one, and onDestroy releases the last one.
     */
    private WebView mNewWebView;
    /**
     * Share thumbnail. It is decoded from the "bitmap" extra, or else set to the default share
     * icon. showShareUrl may later replace it with the page's meta image, and onClick passes it to
     * the share dialog.
     */
    Bitmap bitmap;
    /**
     * Set from the page's itemprop="name" meta through showTitle. When it is non-empty, onClick
     * prefers it over title.
     */
    private String shareTitle;
    private ImageButton mBtBack;
    /**
     * Share description. onReceivedTitle sets it to the page title and showSource sets it to the
     * meta description. Whichever of these fires last decides the value.
     */
    private String discription;
    /**
     * Starts as the "title" extra and is overwritten by every page title received. PDF routing and
     * sharing therefore use the most recent page's title.
     */
    private String title;
    /**
     * The address actually loaded, including any parameters loadUrl() appended. NeedLogin compares
     * hosts against it, and the share button hashes it.
     */
    private String url;
    private ImageButton ib_share;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * progress-bar worker thread run on the UI thread.
     */
    Handler mHandler = new Handler();

    /**
     * Read from the final URL's query. The bars are hidden only when the value is exactly "1" and
     * isTradeBook() is true.
     */
    private String hideNavBar;
    private boolean isShowShare;//是否显示分享按钮
    private String hideShareBtn;
    private TextView tv_close;//关闭
    /**
     * Answered with the picked Uris, or with null, and then cleared, so the page's file input can
     * fire again.
     */
    public ValueCallback<Uri[]> uploadMessage;//新版本使用
    private String imgUrl;

    private TextView mTvTitle;
    private String lang;
    private TextView mTvStatusBar;
    /**
     * Address the page asked to open after a CODE_LOGIN2 login. It is kept only when its host
     * matches url; otherwise it is null.
     */
    private String loginUrl;
    /**
     * First holds the finished page's address, then the share image address resolved against that
     * page address in showShareUrl.
     */
    private String zunjiaShareImageUrl;
    private RelativeLayout rl_title_bar;
    /**
     * Request code for both video capture and the system file chooser. Both results are turned
     * into Uris by FileChooserParams.parseResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private boolean isSaveCookie;
    /**
     * When true, onReceivedTitle still updates the title field but leaves the title bar text
     * unchanged.
     */
    private boolean notChangeTitle;
    /**
     * Login started by tgLogin. On success the whole start-up load in loadUrl() runs again, now
     * with the current session.
     */
    public static final int CODE_LOGIN = 101;
    /**
     * Login started by NeedLogin. On success loginUrl is loaded with session parameters; on
     * failure the screen closes.
     */
    public static final int CODE_LOGIN2 = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_webview_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftInputUtils.assistActivity(this);
        }
        // findViews must run first because changeViewSkin and setListener use the views it looks
        // up. initData runs last because loadUrl() changes the visibility of those views.
        findViews();
        changeViewSkin();
        setListener();
        initData();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mBtBack);
        ChangeSkinUtils.getInstance(context).changeTitleBar_Share(ib_share);
    }

    private void findViews() {
        isShowShare = getIntent().getBooleanExtra("isShowShare", false);
        isSaveCookie= getIntent().getBooleanExtra("isSaveCookie", false);

        tv_close = (TextView) findViewById(R.id.tv_close);


        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        HomeUtils.setHomeStatusHeight(mTvStatusBar);
        mWebView = (WebView) findViewById(R.id.wb_open2);
        mBtBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        // In isTradeBook() mode the share button starts visible; otherwise only the isShowShare
        // extra shows it. loadUrl() can still hide it when the URL carries hideShareBtn=1.
        if (MarketApplication.isTradeBook()){
            ib_share.setVisibility(View.VISIBLE);
        }else {
            ib_share.setVisibility(isShowShare?View.VISIBLE:View.GONE);
        }
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    private void setListener() {
        mBtBack.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    /**
     * Each overload only fills extras and leaves flags and animation to startWebViewActivity.
     * Extras left out fall back to null strings and false flags when read.
     */
    public static void intentMe(Context context, String url) {
        Intent intent = new Intent(context, WebViewNoParameterActivity.class);
        intent.putExtra("url", url);
        startWebViewActivity(context, intent);
    }

    public static void intentMe(Context context, String content, String url, String title, byte[] bytes) {
        Intent intent = new Intent(context, WebViewNoParameterActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // Must be encoded image bytes. loadUrl() decodes them with BitmapFactory and falls back to
        // the default icon if decoding yields null.
        intent.putExtra("bitmap", bytes);
        startWebViewActivity(context, intent);
    }
    public static void intentMe(Context context, String content, String url, String title, boolean isSaveCookie) {
        Intent intent = new Intent(context, WebViewNoParameterActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("isSaveCookie", isSaveCookie);
        startWebViewActivity(context, intent);
    }
    public static void intentMe(Context context, String content, String url, String title, byte[] bytes, boolean isShowShare) {
        Intent intent = new Intent(context, WebViewNoParameterActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("bitmap", bytes);
        intent.putExtra("isShowShare", isShowShare);
        startWebViewActivity(context, intent);
    }

    /**
     * @param context
     * @param url
     * @param title
     * @param bytes
     * @param notChangeTitle 为true时不使用网页标题替换标题栏
     */
    public static void intentMe(Context context, String url, String title, byte[] bytes, boolean notChangeTitle) {
        // This overload sends no "content" extra. Only notChangeTitle changes how page titles are
        // shown.
        Intent intent = new Intent(context, WebViewNoParameterActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("bitmap", bytes);
        intent.putExtra("notChangeTitle", notChangeTitle);
        startWebViewActivity(context, intent);
    }


    public static void startWebViewActivity(Context context, Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application. setFlags replaces any flags already on the intent, including in
        // the CLEAR_TOP case below.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            if (context instanceof StockDetailsViewPagerActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        context.startActivity(intent);
        // The slide transition is applied only when the caller is a BaseActivity, after
        // startActivity has been called.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }


    private void initData() {
        try {
            // loadUrl() reads the extras, so title is known only after it returns. Any exception
            // is printed, and the title text and settings below are still applied.
            loadUrl();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        } else {
            // Used when no "title" extra was given. The web page title may replace it later.
            mTvTitle.setText("详情");
        }
        AnalyticSDKUtils.getInstance().ignoreView(mWebView);
        WebSettings mWebSettings = mWebView.getSettings();
        // Uses the cache according to the normal HTTP cache headers.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 是否支持js脚本
        mWebSettings.setJavaScriptEnabled(true);
        // 设置缩放
        mWebSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        mWebSettings.setDisplayZoomControls(false);
        // Lets scripts call window.open without a user gesture. With multiple windows enabled,
        // such calls reach onCreateWindow.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否允许访问文件
        mWebSettings.setAllowFileAccess(true);
        // 排版
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 缩放标识
        mWebSettings.setSupportZoom(true);
        // 将图片调整到合适的大小
        mWebSettings.setUseWideViewPort(true);
        // 支持内容重新布局
        mWebSettings.setLoadWithOverviewMode(true);
        // 为了支持localStorage
        mWebSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(webChromeClient);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available from Lollipop. Allows some HTTP subresources on HTTPS pages instead of
            // blocking all of them.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (TextUtils.equals(AccountUtils.getBrokerKey(), "rfg")) {
            // With multiple windows off, window.open and target=_blank navigate in this same view,
            // and onCreateWindow is not used.
            mWebSettings.setSupportMultipleWindows(false);
        } else {
            // 多窗口
            mWebSettings.setSupportMultipleWindows(true);
        }
        //自定义ua
        mWebSettings.setUserAgentString(new StringBuilder(mWebSettings.getUserAgentString()).append("jybVersion:").append(AppHelper.getApiVersionName(context)).toString());
        // The page reaches the bridge as window.jybapp.*, and only @JavascriptInterface methods
        // are exposed. Calls arrive on a WebView background thread, not the UI thread.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "jybapp");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理跟原生的交互
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "rfg") || TextUtils.equals(AccountUtils.getBrokerKey(), "pas")) {
                    // tel: links open in the system handler, because WebView cannot dial.
                    if(url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // The suffix check is case-sensitive. "a.pdf" and "a.PDF" go to the PDF screen
                    // with the current title, while "a.Pdf" loads as a normal page.
                    if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
                        NoticeInList webNotInfo = new NoticeInList();
                        webNotInfo.m_atta_url = url;
                        webNotInfo.m_title = title;
                        BaseRouteConfig.startPDFDownActivity(webNotInfo);
                        return true;
                    } else {
                        if(url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
                            startActivity(intent);
                        }else {
                            // Loading explicitly and returning true keeps the navigation inside
                            // this WebView.
                            view.loadUrl(url);
                        }

                        return true;
                    }
                }
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // The request waits until the dialog answers. confirm() continues despite the
                // certificate error, and cancel() aborts the load.
                DialogUtils.showTwoSelectDialog(context, context.getString(R.string.ssl_error),
                        context.getString(R.string.no), context.getString(R.string.yes),
                        new DialogUtils.OnDialogListener() {
                            @Override
                            public void confirm() {
                                handler.proceed();
                            }

                            @Override
                            public void cancel() {
                                handler.cancel();
                            }
                        });
            }

            @Override
            public void onPageFinished(WebView view, String loadUrl) {
                LogUtils.d(loadUrl);
                // Stores the finished address as the base for resolving relative image paths in
                // showShareUrl.
                zunjiaShareImageUrl = loadUrl;
                // Each of these javascript: URLs passes a meta tag's content to a bridge method.
                // If the tag is missing, querySelector gives null, getAttribute throws inside the
                // page, and the matching field keeps its old value.
                view.loadUrl("javascript:window.jybapp.showSource(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
                //获取页面的标题
                view.loadUrl("javascript:window.jybapp.showTitle(document.querySelector('meta[itemprop=\"name\"]').getAttribute('content'));");
                //获取页面的分享图片的url
                view.loadUrl("javascript:window.jybapp.showShareUrl(document.querySelector('meta[itemprop=\"image\"]').getAttribute('content'));");
                // Calls the default handling after the three scripts have been queued.
                super.onPageFinished(view, loadUrl);
            }
        });

        // A download is treated as PDF when any of these hold: the URL, user agent or
        // Content-Disposition ends in .pdf/.PDF, or the MIME type ends in /pdf. For example,
        // "application/pdf" matches even with no suffix in the URL. The WebView's cookies for that
        // URL go along with it. Any other download is handed to an ACTION_VIEW intent, and a
        // failure there is only printed.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //下载pdf 找后缀为pdf的文件
                if (url.endsWith(".pdf") ||
                        url.endsWith(".PDF") ||
                        (userAgent.endsWith(".pdf")) ||
                        (userAgent.endsWith(".PDF")) ||
                        (contentDisposition.endsWith(".pdf")) ||
                        (contentDisposition.endsWith(".PDF")) ||
                        (mimetype.endsWith("/pdf")) ||
                        (mimetype.endsWith("/PDF"))) {
                    NoticeInList webNotInfo = new NoticeInList();
                    webNotInfo.m_atta_url=url;
                    webNotInfo.m_title = title;
                    String cookie = CookieManager.getInstance().getCookie(url);
                    LogUtils.d(url);
                    BaseRouteConfig.startPDFDownActivity(webNotInfo,cookie);
                } else { //启动系统的浏览器下载
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadUrl() {
        // Called from initData and again after a successful CODE_LOGIN. When extras exist, url is
        // re-read from them first, so the parameters are rebuilt with the current session instead
        // of being stacked.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            notChangeTitle = bundle.getBoolean("notChangeTitle");
            byte[] Bytes;
            // The extra is read as a serialized byte array. bitmap keeps any earlier value when
            // the extra is absent.
            if ((Bytes = (byte[]) (getIntent().getSerializableExtra("bitmap"))) != null) {
                bitmap = BitmapFactory.decodeByteArray(Bytes, 0, Bytes.length);
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }
        }
        if (VersionBConfig.isNeedAddDeviceID()) {
            String otherParams = "uid=" + AccountUtils.getUserId(context) + "&org=org_"+ getString(R.string.org_broker_key).toLowerCase()+"_mob" + "&session=" + AccountUtils.getSession(context) + "&version=" + getString(R.string.version_name) + "&lang=" + LanguageUtil.getLang();
            otherParams += "&deviceid=" + AppHelper.getDeviceId(BaseApplication.baseContext);

            // A null or empty url is left as it is. Leading and trailing spaces are trimmed before
            // the "?" test.
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();

                if (url.contains("?")) {
                    url = url + "&" + otherParams;
                } else {
                    url = url + "?" + otherParams;
                }
            }
        }
        // Uri.parse(null) throws, so an empty string is parsed instead. Both query lookups then
        // return null.
        Uri uri = Uri.parse(url == null ? "" : url);
        hideNavBar = uri.getQueryParameter("hideNavBar");
        hideShareBtn = uri.getQueryParameter("hideShareBtn");
        setCookie();
        LogUtil.e("", "");
        // A null url is replaced by "" so later code, such as onClick and isSameHost, never sees
        // null.
        if (url != null) {
            mWebView.loadUrl(url);
        } else {
            url = "";
            mWebView.loadUrl(url);
        }

        // hideNavBar=1 hides both bars only in isTradeBook() mode. Any other value shows them
        // again. hideShareBtn is read only in that visible branch under isTradeBook(); otherwise
        // the share visibility chosen in findViews stands.
        if (TextUtils.equals(hideNavBar, "1")) {
            if (BaseApplication.isTradeBook()) {
                mTvStatusBar.setVisibility(View.GONE);
                rl_title_bar.setVisibility(View.GONE);
            }

        } else {
            mTvStatusBar.setVisibility(View.VISIBLE);
            rl_title_bar.setVisibility(View.VISIBLE);

            if (BaseApplication.isTradeBook()) {
                if (TextUtils.equals(hideShareBtn, "1")) {
                    ib_share.setVisibility(View.GONE);
                } else {
                    ib_share.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /**
     * Built when the activity is constructed and installed by initData.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String web_title) {
            super.onReceivedTitle(view, web_title);
            // Stored even when notChangeTitle is true, so PDF routing and sharing always use the
            // latest page title.
            title = web_title;
            if (!TextUtils.isEmpty(web_title)&&!notChangeTitle) {
                mTvTitle.setText(web_title);
            }
            discription = web_title;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100.
            bar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
            // At 100 a worker thread sleeps 200 ms and then posts the hide to mHandler. Any lower
            // value shows the bar again if it is hidden.
            if (newProgress == 100) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                bar.setVisibility(View.GONE);
                            }
                        });
                    }
                }).start();
            } else {
                if (View.VISIBLE != bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            LogUtils.i("【onCreateWindow】 " + isDialog + "  " + isUserGesture + "\n详细信息" + resultMsg.toString());
            // context comes from the base activity. If it is null, the default handling runs and
            // no window is created.
            if (context != null) {
                //后台创建浏览器，用于重定向的跳转
                WebView newWebView = new WebView(context);
                // Only one pop-up view exists at a time, so the previous one is destroyed before
                // it is replaced.
                if (mNewWebView != null) {
                    mNewWebView.destroy();
                }
                mNewWebView = newWebView;
                newWebView.setBackgroundColor(Color.TRANSPARENT);
                // The pop-up is never added to the layout; it only catches navigation. URLs that
                // isNeedParseUrl does not consume are loaded in the opener webView, and returning
                // true stops the pop-up itself from loading. For example, window.open to a page
                // shows that page in the main view, while a .pdf link opens the PDF screen.
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                        if (!isNeedParseUrl(url)) {
                            webView.loadUrl(url);
                        }
                        return true;
                    }
                });
                //调用该方法才能进行网页跳转
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
            return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A new request answers the earlier pending callback with null, so the earlier file
            // input is not left waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            // Below Lollipop nothing is stored or started, yet true is still returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                uploadMessage = filePathCallback;
                mfileChooserParams = fileChooserParams;
                // 先判断是否需要拍摄视频
                String[] acceptTypes = mfileChooserParams.getAcceptTypes();
                isNeedVideo = false;
                if (acceptTypes != null) {
                    for (int i = 0; i < acceptTypes.length; i++) {
                        if (TextUtils.equals(acceptTypes[i], "video/*")) {
                            isNeedVideo = true;
                        }
                    }
                }
                if (isNeedVideo) {//拍摄视频
                    // Video needs both CAMERA and RECORD_AUDIO. When either is missing,
                    // requestPermiss() runs and the listener resumes the capture after the grant.
                    if (AndPermission.hasPermission(context,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)){
                        openVideo();
                    }else {
                        requestPermiss();
                    }
                } else {//拍照或选择文件
                    boolean captureEnabled = mfileChooserParams.isCaptureEnabled();
                    if (AndPermission.hasPermission(context,Manifest.permission.CAMERA)){
                        // For "rfg" a dialog offers camera or file chooser. Other broker keys go
                        // straight to the camera.
                        if (TextUtils.equals(AccountUtils.getBrokerKey(),"rfg")){
                            showSelectDialog(captureEnabled,mfileChooserParams);
                        }else {
                            takePhoto();
                        }
                    }else {
                        // The photo path also requests RECORD_AUDIO, because requestPermiss always
                        // asks for both permissions.
                        requestPermiss();
                    }
                }
            }

            // Returning true tells WebView that this activity now owns filePathCallback and will
            // answer it.
            return true;
        }

        // For Android 3.0+
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void openFileChooser(ValueCallback valueCallback, String acceptType) {

            // Uses a separate single-Uri callback, answered in the FILECHOOSER_RESULTCODE branch.
            // The chooser is limited to images whatever acceptType says.
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

    };

    @Override
    protected void onDestroy() {
        // The off-screen pop-up is not in the view tree, so it is destroyed here before the
        // activity goes away.
        if (mNewWebView != null) {
            mNewWebView.destroy();
            mNewWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history, just like the ib_back button, and closes the
            // screen only at the first page.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ib_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.ib_share) {
            // Null fields are replaced with empty strings and the default icon before sharing.
            if (title == null) {
                title = "";
            }
            if (url == null) {
                url = "";
            }
            if (discription == null) {
                discription = "";
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }
            // 移动终端链接 h5 的md5
            String shareUrl = StringHelper.urlSessionMD5(url);
            // The page's itemprop="name" meta wins when non-empty; otherwise the page title is
            // used.
            String shareTitle = TextUtils.isEmpty(this.shareTitle) ? title : this.shareTitle;

            MarketDialogUtils.shareAll(context, 3, shareUrl, shareTitle, discription, bitmap, imgUrl);
        } else if (id == R.id.tv_close) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are dispatched by request code: two login flows, the camera photo, then the file
        // chooser codes.
        if (requestCode == CODE_LOGIN){
            if (resultCode == RESULT_OK) {//登录成功
                loadUrl();
            } else {
                JToast.toast(this, "登陆失败");
            }
        }else if (requestCode == CODE_LOGIN2){
            if (resultCode == RESULT_OK && mWebView != null) {
                // getUrl adds session parameters before any fragment. It returns "" when loginUrl
                // is null, for example after a host mismatch, and then nothing is loaded.
                String url2 = getUrl(loginUrl);
                if (!TextUtils.isEmpty(url2))
                    mWebView.loadUrl(url2);
            } else {
                JToast.toast(this, getResources().getString(R.string.base_denglushibai));
                // A failed login, or a missing WebView, closes the whole screen.
                finish();
            }
        } else if (requestCode == PHOTO_REQUEST) {
            // Camera results return the file URI prepared by takePhoto. A cancelled capture
            // answers null so the page can try again.
            if(uploadMessage == null)
                return;

            if (resultCode ==RESULT_OK){
                if (imageUri!=null){
                    LogUtils.i("uri"+imageUri.getPath());
                    uploadMessage.onReceiveValue(new Uri[]{imageUri});
                    uploadMessage = null;
                }
            }else {
                uploadMessage.onReceiveValue((Uri[]) null);
                uploadMessage = null;
            }
        } else {
            // From Lollipop only REQUEST_SELECT_FILE is handled here, and parseResult yields null
            // on cancel. Below Lollipop only the legacy code is answered, and any other code shows
            // a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (requestCode == REQUEST_SELECT_FILE) {
                    if (uploadMessage == null)
                        return;
                    uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    uploadMessage = null;
                }
            } else if (requestCode == FILECHOOSER_RESULTCODE) {

                if (null == mUploadMessage)
                    return;
                // A null intent or a non-OK result answers null.
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            } else {
                Toast.makeText(context, "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Returns true when the URL was handled here, so the caller must not load it. PDFs go to the
     * PDF screen with the current title; cookies are passed only when the lowercased broker_key
     * string equals "bci". tel: and mailto: go to an ACTION_VIEW intent. Everything else returns
     * false.
     */
    public boolean isNeedParseUrl(final String url) {
        if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
            NoticeInList webNotInfo = new NoticeInList();
            webNotInfo.m_atta_url = url;
            webNotInfo.m_title = title;
            String cookie = CookieManager.getInstance().getCookie(url);
            LogUtils.d(url);
            if (TextUtils.equals(context.getString(R.string.broker_key).toLowerCase(),"bci")){
                BaseRouteConfig.startPDFDownActivity(webNotInfo,cookie);
            }else {
                BaseRouteConfig.startPDFDownActivity(webNotInfo);
            }
            return true;
        }

        if (url.startsWith("tel:") || url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Bridge object the page calls on a WebView background thread. Methods that touch views post
     * to the WebView; the others set fields or start activities directly.
     */
    class InJavaScriptLocalObj {

        /**
         * 分享图片中显示
         * @param json 含title、desc、openurl、imgurl
         */
        @JavascriptInterface
        public void shareImg(String json){
            try {
                // A malformed JSON string is printed and nothing is shown. optString gives "" for
                // missing keys.
                JSONObject jsonObject = new JSONObject(json);
                final String title = jsonObject.optString("title");
                final String desc = jsonObject.optString("desc");
                final String openUrl = jsonObject.optString("openurl");
                final String imgurl = jsonObject.optString("imgurl");
                // The WebView capture in showSharedDialog must happen on the UI thread, hence the
                // post.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewNoParameterActivity.this.showSharedDialog(title,desc,openUrl);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showSource(String desc) {
            // Called by the script queued in onPageFinished with the description meta's content.
            discription = desc;
            LogUtils.d(discription);
        }

        @JavascriptInterface
        public void showTitle(String title) {
            // Called with the itemprop="name" meta's content. onClick uses it as the preferred
            // share title.
            shareTitle = title;
            LogUtils.d(shareTitle);
        }

        /**
         * 调用登录
         */
        @JavascriptInterface
        public void tgLogin(String json) {
            // The result returns as CODE_LOGIN, which reloads the start-up URL.
            startActivityForResult(new Intent(WebViewNoParameterActivity.this,LoginActivity.class), CODE_LOGIN);
        }


        /**
         * 关闭H5界面
         */
        @JavascriptInterface
        public void tgClose() {
            WebViewNoParameterActivity.this.finish();
        }


        /**
         * 跳转登录
         * @param json
         */
        @JavascriptInterface
        public void NeedLogin(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String requestUrl = jsonObject.optString("url");
                loginUrl = isSameHost(requestUrl, url) ? requestUrl : null;
                LogUtils.d("mytag loginUrl:" + loginUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A user who is already logged in only gets a toast, and no reload happens.
            if (!AccountUtils.isLogin(context)) {
                startActivityForResult(new Intent(context, LoginActivity.class), CODE_LOGIN2);
            } else {
                JToast.toast(context, "您已登录");
            }
        }

        /**
         * 跳转个股 详情
         * @param json
         */

        @JavascriptInterface
        public void tgStockDetail(String json) {
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString returns "" for missing keys, so trim() is never called on null.
                    String code = jsonObject.optString("stock_code").trim();
                    String name = jsonObject.optString("stock_name").trim();
                    String type = jsonObject.optString("market_type").trim();
                    MarketActivityStartUtils.startStockDetailActivity(context, name, code, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * 调用分享接口
         * @param json
         */
        @JavascriptInterface
        public void tgShare(String json) {
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String title = jsonObject.optString("title").trim();
                    String url = jsonObject.optString("url").trim();
                    String imageUrl = jsonObject.optString("thumb_img_url");
                    String desc = jsonObject.optString("desc");
                    // An empty share URL shows a toast and goes no further.
                    if (!TextUtils.isEmpty(url)) {
                        // A thumbnail equal to the page URL is cleared, so no image download
                        // starts.
                        if (imageUrl!=null && imageUrl.equals(url)) {
                            imageUrl = "";
                        }

                        String urlpath = url.trim();
                        if (!urlpath.startsWith("http")) {
                            urlpath = "http://" + urlpath;
                        }
                        shareWebPage(WebViewNoParameterActivity.this, title, desc, urlpath, imageUrl);

                    } else {
                        JToast.toast(context, "分享链接不能为空");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * 跳转个股详情
         *
         * @param json {"name":"中芯国际",code:"981",type:"hk"}
         */
        @JavascriptInterface
        public void gotoMarket(String json) {
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Same action as tgStockDetail but with the keys name/code/type, and the
                    // values are not trimmed.
                    String name = jsonObject.optString("name");
                    String code = jsonObject.optString("code");
                    String type = jsonObject.optString("type");
                    MarketActivityStartUtils.startStockDetailActivity(context, name, code, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void showShareUrl(String shareUrl) {
            try {
                LogUtils.d(shareUrl);
                if (!TextUtils.isEmpty(shareUrl)&&shareUrl.contains("/")) {
                    // 按页面地址解析图片地址（相对或完整地址）
                    zunjiaShareImageUrl = new URL(new URL(zunjiaShareImageUrl), shareUrl).toString();
                    LogUtils.d(zunjiaShareImageUrl);
                    // The download is asynchronous. A share pressed before it finishes still uses
                    // the earlier bitmap, and onError keeps that bitmap.
                    BaseService.loadeImage(zunjiaShareImageUrl, new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(Bitmap response, int id) {
                            bitmap = response;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public void setCookie() {
    }

    private void shareWebPage(Activity activity, String title, String desc, String url, String imageUrl) {
        // Starts an asynchronous thumbnail download only for a non-empty imageUrl. onError leaves
        // shareBitMap unchanged.
        if (!TextUtils.isEmpty(imageUrl)) {
            HomeService.loadeImage(imageUrl, new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(Bitmap response, int id) {
                    shareBitMap = response;
                }
            });
        }
    }

    /**
     * 分享大图网页
     *
     * @param title   标题
     * @param desc    子标题
     * @param openUrl 域名地址
     */
    private void showSharedDialog(String title, String desc, String openUrl) {
        // Draws the current WebView into a bitmap and tells the page "shared" before sharing. The
        // share helper runs only when the capture returned a bitmap, using openUrl.
        Bitmap webViewBitmap = JImageUtil.getWebViewBitmap(this, mWebView);
        putSharedResult2H5();
        if (webViewBitmap != null) {
            BottomSharedHelper.dealBitmapShared(this, openUrl, webViewBitmap, 0);
        }
    }

    /**
     * 给h5页面传递jybapp.shared()方法执行结果
     */
    private void putSharedResult2H5() {
        // Builds javascript:DoAppAction('shared',''). If the page defines no DoAppAction, the
        // error stays inside the page.
        String callback = "javascript:DoAppAction(";
        callback += "'" + "shared" + "'";
        callback += "," + "'" + "" + "'";
        callback += ")";
        // evaluateJavascript exists from API 19. Older versions run the same script through
        // loadUrl.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.evaluateJavascript(callback, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });

        } else {
            mWebView.loadUrl(callback);
        }
    }

    private boolean isSameHost(String first, String second) {
        // Empty input on either side means false. A first URL without a host, such as "/path",
        // also gives false.
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        String host = Uri.parse(first).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(second).getHost());
    }

    private String getUrl(String url) {
        String Url = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("#")) {
                int index = url.indexOf("#");
                Url = addParams(url.substring(0, index)) + url.substring(index);
            } else {
                Url = addParams(url);
            }
        }
        return Url;
    }

    private String addParams(String serverUrl) {
        // Empty input returns null.
        if (TextUtils.isEmpty(serverUrl)) {
            return null;
        }
        String orgBrokerKey = AccountUtils.getRequestOrgBrokerKey();
        String session = AccountUtils.getSession(context);
        String version = AppHelper.getApiVersionName(context);

        // Type 2 sets "chs" and type 3 sets "cht". Any other type leaves lang at its previous
        // value.
        int language = LanguageUtil.getInstance().getLanguageType();
        if (language == 2) {
            lang = "chs";//简体
        } else if (language == 3) {
            lang = "cht";//繁体
        }
        boolean isRFConfig = MarketApplication.isTradeBook();
        if (!isRFConfig) {
            getResources().getBoolean(R.bool.is_broker_surpport_new_eipo);
        }
        if (serverUrl.contains("?")) {
            serverUrl = serverUrl + "&session="+session+"&org="+orgBrokerKey+"&lang="+lang+"&ver="+version+"&isapp="+1;
        } else {
            serverUrl =  serverUrl + "?session="+session+"&org="+orgBrokerKey+"&lang="+lang+"&ver="+version+"&isapp="+1;

        }
        return serverUrl;
    }

    /**
     * 权限请求结果回调
     */

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Only this request code resumes the upload.
            if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
                if (isNeedVideo) {//只拍视频
                    openVideo();
                } else {
                    if (TextUtils.equals(AccountUtils.getBrokerKey(),"rfg")) {
                        showSelectDialog(false,mfileChooserParams);
                    }else {
                        takePhoto();
                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // When a permission was denied with "don't ask again", the user is sent to the
            // settings dialog. On any other denial nothing happens, and uploadMessage stays
            // pending until the next chooser request answers it with null.
            if (AndPermission.hasAlwaysDeniedPermission(WebViewNoParameterActivity.this, deniedPermissions)) {
                showRePermissDialog();
            }
        }
    };
    /**
     * Shared by the runtime request and the settings dialog, and distinct from the other request
     * codes here.
     */
    private int REQUEST_CODE_REQUEST_PERMISSION = 201;

    /**
     * 请求权限
     */
    private void requestPermiss(){
        // Always requests CAMERA and RECORD_AUDIO together. The rationale dialog either resumes
        // the request or cancels it, which reports back through onFailed.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_REQUEST_PERMISSION)
                .permission(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)
                .callback(listener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AlertDialog.build(WebViewNoParameterActivity.this)
                                .setTitle(context.getResources().getString(R.string.sorft_remind))
                                .setMessage(context.getResources().getString(R.string.open_photo_permission_remind))
                                .setPositiveButton(context.getResources().getString(R.string.permission_allow), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 继续请求。
                                        rationale.resume();
                                    }
                                })
                                .setNegativeButton(context.getResources().getString(R.string.permission_disallow), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 继续拒绝
                                        rationale.cancel();
                                    }
                                }).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 用户勾选了不再提示
     */
    private void showRePermissDialog(){
        // Opens the app settings prompt after a permanent denial, under the same request code.
        AndPermission.defaultSettingDialog(this, REQUEST_CODE_REQUEST_PERMISSION)
                .setTitle(context.getResources().getString(R.string.permission_reply_fail))
                .setMessage(context.getResources().getString(R.string.refuse_permission_tip))
                .setPositiveButton(context.getResources().getString(R.string.ok_and_go_to_set))
                .show();
    }
    /**
     * 以下为拍照或者选择图片使用
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set by onShowFileChooser and read again by the permission listener after a grant.
     */
    private boolean isNeedVideo;

    private CleanCacheDialog mChooseDialog;
    /**
     * The latest chooser parameters, kept so the file chooser can be built after a permission
     * grant or a dialog choice.
     */
    private WebChromeClient.FileChooserParams mfileChooserParams;
    private static final int FILECHOOSER_RESULTCODE = 2;
    private static final int PHOTO_REQUEST = 800;
    /**
     * Output location for the camera photo, set by takePhoto and passed to the page in the
     * PHOTO_REQUEST branch.
     */
    private Uri imageUri;

    /**
     * Offers camera (tv_1), file chooser (tv_2) and cancel (tv_3). Touching outside does nothing,
     * and the back key triggers the cancel listener, which answers the page with null.
     */
    private void showSelectDialog(boolean isHasPhoto, final WebChromeClient.FileChooserParams fileChooserParams) {
        View v = View.inflate(this, R.layout.personal_dialog_pic_bg, null);
        mChooseDialog = new CleanCacheDialog(this, v, R.style.mydialog);
        mChooseDialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        //设置点击外部不消失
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
        TextView tv_capture = (TextView) v.findViewById(R.id.tv_1);
        TextView tv_file_chooser = (TextView) v.findViewById(R.id.tv_2);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_3);

        tv_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相机的权限

                if (AndPermission.hasPermission(context,Manifest.permission.CAMERA)){
                    takePhoto();
                }else {
                    requestPermiss();
                }
                // dismiss() does not fire the OnCancelListener, so uploadMessage stays pending for
                // the camera result.
                mChooseDialog.dismiss();
            }
        });
        tv_file_chooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed without cancelling, so the callback waits for the chooser's
                // REQUEST_SELECT_FILE result.
                mChooseDialog.dismiss();
                openVideoAndPhotoByFileChooser(fileChooserParams);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() skips the cancel listener, so this option answers null itself.
                mChooseDialog.dismiss();
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        });
    }


    private void openVideo() {
        try {
            // The clip returns under REQUEST_SELECT_FILE, and parseResult takes its URI from the
            // result intent.
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            startActivityForResult(intent, REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            // With no camera app, the pending callback is dropped and a toast is shown.
            uploadMessage = null;
            Toast.makeText(getBaseContext(), "Cannot Open Video ", Toast.LENGTH_LONG).show();
        }
    }

    private void openVideoAndPhotoByFileChooser(WebChromeClient.FileChooserParams fileChooserParams) {
        Intent takePictureIntent = null;
        // On Lollipop, createIntent will take care of building the Intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // createIntent builds a chooser intent from the page's accept types.
            takePictureIntent = fileChooserParams.createIntent();
        }
        try {
            startActivityForResult(takePictureIntent, REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            uploadMessage = null;
            Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 上传图片拍照
     */
    private void takePhoto() {
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted external storage a toast is shown and no camera is started.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            JToast.toast(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SD_CARD_CAN_NOT_USE);
            return;
        }
        // The target folder is created on demand below the external storage root.
        String directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + JImageUtil.adress;
        File sd = new File(directoryPath);
        if (!sd.exists()) {
            sd.mkdirs();
        }

        // The name has 12 digits at one-second resolution, so two photos taken within the same
        // second get the same file.
        SimpleDateFormat format1 = new SimpleDateFormat("yyMMddHHmmss");
        String fileName = format1.format(new Date());
        File outFile = new File(sd, fileName + ".png");
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", outFile);
        } else {
            imageUri = Uri.fromFile(outFile);
        }
        // The camera result comes back in onActivityResult as PHOTO_REQUEST.
        PhotoUtils.takePicture(this, imageUri,PHOTO_REQUEST);
    }
}
