/*
 * Shows the guess-change rules page in a WebView with a title bar and a loading bar. onCreate
 * wires the views, configures the WebView through initWebView, and only then loads the address
 * built by getUrl. The chrome client copies the page title into the title bar and drives the
 * progress bar, hiding it about 200 ms after progress reaches 100, while onPageFinished hides it
 * at once. A session-invalid event closes the screen, and onDestroy clears queued handler work
 * before destroying the WebView.
 */
package com.velverio.market.module.guesschange.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.personal.activity.BasePersonalActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 规则
 */
public class GuessChangeGuiZeActivity extends BasePersonalActivity {


    private ImageView ibBack;

    private WebView webView;

    private ProgressBar myProgressBar;

    private TextView tvCancel;
    private TextView tvTitle;


    /**
     * Main-thread handler used to hide the progress bar on behalf of the worker thread; its queue
     * is cleared in onDestroy.
     */
    Handler mHandler = new Handler();


    private GuessChangeLogic guessChangeLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the views because getUrl reads the rule address from it.
        guessChangeLogic = new GuessChangeLogic(this);

        setContentView(R.layout.activity_guess_change_gui_ze);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.guess_change_title_color)
                .statusBarDarkFont(false)
                .init();


        ibBack = findViewById(R.id.ibBack);
        tvCancel = findViewById(R.id.tvCancel);
        tvTitle = findViewById(R.id.tvTitle);

        // The cancel text and the back icon both simply finish the activity.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        // Settings and clients must be in place before loadUrl, otherwise the first load would run
        // without them.
        initWebView();
        webView.loadUrl(getUrl());
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    @Override
    protected boolean isTranslucentSystemBar() {
        return false;
    }

    /**
     * 初始化 WebView
     */
    private void initWebView() {

        WebSettings settings = webView.getSettings();
        //允许缓存 便于访问
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Appends jybVersion: and the app version name to the default user agent, so the loaded
        // page can read which app version made the request.
        settings.setUserAgentString(new StringBuilder(settings.getUserAgentString()).append("jybVersion:").append(AppHelper.getAppVersionName(context)).toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, lets a secure page load some insecure content instead of blocking
            // all of it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        // The transparent background with alpha 0 lets the layout behind show through until the
        // page draws.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (tvTitle != null) tvTitle.setText(title);
                super.onReceivedTitle(view, title);
            }

            /**
             * 加载进度
             */
            public void onProgressChanged(WebView view, int newProgress) {
                myProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
                // At 100, a short-lived thread waits 200 ms and then posts the hide to mHandler,
                // because views may only be changed on the main thread.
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
                                    myProgressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    }).start();

                } else {
                    // A bar hidden after a finished load is shown again for the next load.
                    if (View.VISIBLE != myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar immediately; the delayed hide from onProgressChanged then only
                // sets GONE again.
                myProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Returning false keeps every link inside this WebView instead of handing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    /**
     * Joins the rule URL from GuessChangeLogic, the query prefix ?&lang= and the language string
     * from the shared comm resources, so the page receives the language named there.
     */
    public String getUrl() {

        String url = guessChangeLogic.getGuessIndexGuiZeUrl() + "?&lang=" + getString(com.evdevan.comm.R.string.base_language_type);
        return url;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops runnables still queued on mHandler, such as a pending progress-bar hide, before
        // the views go away.
        mHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        if (!event.isRdsOut()) {
            JToast.toast(context, getResources().getString(R.string.login_remind_session));
        }
        MarketActivityStartUtils.finishGuessChangeGuiZe() ;

    }

}
