/*
 * Activity that shows a web page in a WebView with a title bar and a progress bar. The static
 * startActivity overloads put the URL and either a title or a tag into the intent. initView sets
 * up the WebView and its clients first, then reads those extras and loads the URL. Links ending in
 * .pdf go to the PDF route, other links stay in the same WebView, and back presses step through
 * web history before closing. With the FOLLOW_URL_TITLE tag, the bar shows the page's own title.
 */
package com.evdevan.comm.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evdevan.comm.R;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.view.TopTitleView;

public class BaseWebActivity extends BaseActivity {

    /**
     * Tag that makes the title bar follow the loaded page's title; any other tag, including the
     * default 0 when none is passed, keeps the title from the intent.
     */
    public static final int FOLLOW_URL_TITLE = 2;
    protected String title;
    protected TopTitleView top_titleview;
    protected ProgressWebView mWebView;
    protected String url;
    protected static final String TITLE = "title";
    protected static final String URL = "url";
    protected static final String FROME_TAG = "frome_tag";
    protected static final String TADE_TITLE = "tade_title";// 是否是交易端显示title
    private ProgressBar bar;
    private int fromeTag;
    private boolean tradeTitle;
    /**
     * Created on the main thread along with the activity, so runnables posted to it can touch
     * views.
     */
    private Handler mHandler = new Handler();

    /**
     * 跳转到url
     *
     * @param context
     * @param url
     * @param title
     */
    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        //从非Activity开启时需要添加FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Has no title extra, so the title field stays null and the bar gets a title only when the tag
     * is FOLLOW_URL_TITLE.
     */
    public static void startActivity(Context context, String url, int fromeTag) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(FROME_TAG, fromeTag);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Also passes tradeTitle, which switches the title bar to its trading style once loading has
     * started.
     */
    public static void startActivity(Context context, String url, int fromeTag, boolean tradeTitle) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(FROME_TAG, fromeTag);
        intent.putExtra(TADE_TITLE, tradeTitle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseweb);
        initView();
    }

    protected void initView() {
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        top_titleview = (TopTitleView) findViewById(R.id.top_titleview);
        top_titleview.ib_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mWebView is assigned further down, but the listener reads it only at click time,
                // when it is already set.
                if (mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
            }
        });
        mWebView = (ProgressWebView) findViewById(R.id.baseweb_webview);
        AnalyticSDKUtils.getInstance().ignoreView(mWebView);
        final Bundle extras = getIntent().getExtras();
        mWebView.requestFocus();
        mWebView.setWebView();
        WebSettings settings = mWebView.getSettings();

        // Wide viewport combined with overview mode lays pages out at full width and starts them
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);

        // 支持保存数据
        settings.setSaveFormData(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存

        // 启用JS
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setFitsSystemWindows(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error asks the user: confirm continues loading despite the error
                // and cancel stops it.
                DialogUtils.showTwoSelectDialog(context, context.getString(R.string.ssl_error),
                        context.getString(R.string.no), context.getString(R.string.yes), new DialogUtils.OnDialogListener() {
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the exact suffixes .pdf and .PDF match; these open the PDF route with the
                // intent title, which is null when no title was passed.
                if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
                    NoticeInList noticeInList = new NoticeInList();
                    noticeInList.m_atta_url = url;
                    noticeInList.m_title = title;
                    BaseRouteConfig.startPDFDownActivity(noticeInList);
                } else
                    view.loadUrl(url);// 使用当前WebView处理跳转
                return true;// true表示此事件在此处被处理，不需要再广播
            }

            @Override

            public void onPageFinished(WebView view, String url) {
                // With FOLLOW_URL_TITLE, the title is set again from the finished page in addition
                // to onReceivedTitle below.
                if (fromeTag == FOLLOW_URL_TITLE) {
                    setTopTitle(view.getTitle());
                } else {
                    super.onPageFinished(view, url);
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {// 载入进度改变而触发
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
                // At 100, a background thread waits 200 ms and then hides the bar through mHandler
                // on the main thread, so the full bar stays visible briefly.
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
                    // Any progress below 100 shows the bar again if an earlier page hid it.
                    if (View.INVISIBLE == bar.getVisibility() || View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (fromeTag == FOLLOW_URL_TITLE) {
                    setTopTitle(title);
                } else {
                    super.onReceivedTitle(view, title);
                }
            }
        });
        // The clients are registered before loadUrl so the first load already gets progress, title
        // and link handling. Without extras nothing loads, and missing extras give fromeTag 0 and
        // tradeTitle false.
        if (null != extras) {
            url = extras.getString(URL);
            title = extras.getString(TITLE);
            fromeTag = extras.getInt(FROME_TAG);
            tradeTitle = extras.getBoolean(TADE_TITLE);
            mWebView.loadUrl(url);
            if (!TextUtils.isEmpty(title)) {
                setTopTitle(title);
            }
            if (tradeTitle) {
                top_titleview.setTradeTittle();
            }
        }
    }


    protected boolean openWithWevView(String url) {
        // The prefix match is case-sensitive, so "HTTP:" returns false.
        return url.startsWith("http:") || url.startsWith("https:");
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through web history; only when there is none does the
        // activity handle it and close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
