package com.brirovo.trade.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The lint suppression covers enabling JavaScript in initWebViewSetting.
 */
@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebViewHelper {

    public static void setUserAgent(WebView webView) {
        // Replaces the whole default user agent, so pages see only "kwl-Android".
        webView.getSettings().setUserAgentString("kwl-Android");
    }

    /**
     * 初始化WebView设置
     */
    public static void initWebViewSetting(WebView wv) {
        // With LOAD_NO_CACHE, every page load goes to the network.
        WebSettings webSettings = wv.getSettings();

        // Customise cache policy
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Enable JavaScript
        webSettings.setJavaScriptEnabled(true);

        // Disable database storage
        webSettings.setDatabaseEnabled(false);

        // Remove the legacy searchBoxJavaBridge_ interface
        wv.removeJavascriptInterface("searchBoxJavaBridge_");

        wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consume long clicks so no default long-press action runs
                return true;
            }
        });


    }
}
