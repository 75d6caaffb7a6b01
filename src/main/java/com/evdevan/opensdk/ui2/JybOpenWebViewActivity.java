/*
 * Shows one web page in a WebView under a title bar. intentMe puts the URL into the intent, and
 * onCreate sets up the WebView before loading it, so both clients are in place before the first
 * request. When the page reports a title, it replaces the default "详情". A progress bar follows
 * loading and hides when loading finishes. Links are loaded in the same WebView rather than handed
 * to another app.
 */
package com.evdevan.opensdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evdevan.opensdk.R;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.evdevan.opensdk.view.JybOpenTopTitleView;

public class JybOpenWebViewActivity extends Activity {

    public final static String INTENT_URL = "url";
    private WebView webview;
    private ProgressBar myProgressBar;
    private JybOpenTopTitleView topView;

    /**
     * Static entry point. The URL travels as the INTENT_URL extra, which initData reads back.
     */
    public static void intentMe(Context context, String url) {
        Intent intent = new Intent(context, JybOpenWebViewActivity.class);
        intent.putExtra(INTENT_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenSdkUtils.setTransparent(this);
        setContentView(R.layout.jyb_open_activity_webview);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(INTENT_URL);
        // A null or empty URL leaves the WebView blank, with no error shown.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);

        }
    }

    private void initView() {
        topView = (JybOpenTopTitleView) findViewById(R.id.top_view);
        webview = (WebView) findViewById(R.id.webview);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        // Configured here so the settings and clients already apply when initData calls loadUrl.
        setWebView();
        // Only a placeholder: onReceivedTitle overwrites it as soon as the page sends a non-empty
        // title.
        topView.setTitle("详情");
        topView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the back button stays in the header, and it just closes the screen.
        topView.ib_title_right.setVisibility(View.GONE);
    }


    private void setWebView() {
        // 设置WebView属性
        WebSettings webSettings = webview.getSettings();
        // Every load goes to the network and ignores cached copies, so each visit fetches fresh
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持自动重新布局
        webSettings.setSupportZoom(true); // 支持缩放
        // Together with setLoadWithOverviewMode below, the page is laid out at its viewport width
        // and then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);  //自适应屏幕
        webSettings.setDomStorageEnabled(true);

        // 复写WebChromeClient的onReceivedTitle（）和onProgressChanged（）方法
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the header keeps its previous text.
                if (!TextUtils.isEmpty(title)) {
                    topView.setTitle(title);
                }
            }

            // 监听网页加载的进度，并将返回回来的进度赋值给ProgressBar
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                myProgressBar.setProgress(newProgress);
                // The bar is hidden when progress reaches 100 and shown again while a later page
                // loads.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    myProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // 复写WebViewClient的onReceivedError（）方法
        webview.setWebViewClient(new WebViewClient() {
            // 拦截页面跳转，在当前WebView中加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 请求加载传入的url
                webview.loadUrl(url);
                // 返回true，代表事件已处理,事件流到此终止
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }
        });
    }


}
