/*
 * A WebView with its own horizontal ProgressBar, 5 px high and spanning the full width.
 * onScrollChanged keeps the bar's position equal to the scroll offset. The constructor installs a
 * chrome client that passes JavaScript alerts to an optional listener, turns off cache loading,
 * and uses single-column layout with overview mode. setWebView must be called separately to
 * install the page client, which keeps link loads in this view and switches JavaScript on.
 */
package com.evdevan.comm.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.evdevan.comm.R;

public class ProgressWebView extends WebView {

    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 创建进度条
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params carry the x and y fields that onScrollChanged rewrites. The height
        // is a fixed 5 px at the origin.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.progressbar_line);
        progressbar.setProgressDrawable(drawable);
        // The inner client sends JavaScript alerts to the listener set with setJsAlertListener, if any.
        setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

    }

    private JsAlterListener onJsAlterListener;

    public void setJsAlertListener(JsAlterListener jsAlterListener) {
        this.onJsAlterListener = jsAlterListener;
    }

    /**
     * Until this is called, none of MyWebViewClient's link handling or JavaScript enabling is in
     * effect.
     */
    public void setWebView() {
        setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast depends on the params staying the AbsoluteLayout type set in the constructor.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        // With the page scrolled down 300 px, y becomes 300, so the bar keeps to the visible top
        // edge.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Returning true tells WebView the listener handles the JsResult; without a listener
            // WebView shows the alert itself.
            if (onJsAlterListener == null) {
                return super.onJsAlert(view, url, message, result);
            }
            return onJsAlterListener.onJsAlter(message, url, result);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is reloaded in this same view, and true stops the system from also
            // handling it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebSettings webSettings = view.getSettings();
            // JavaScript is switched on only in these page callbacks, not in the constructor.
            webSettings.setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // The whole web view becomes visible once any page finishes loading.
            setVisibility(View.VISIBLE);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    public interface JsAlterListener {
        /**
         * The returned value becomes onJsAlert's result. Returning true means the listener must
         * confirm or cancel the JsResult itself.
         */
        boolean onJsAlter(String msg, String url, JsResult result);
    }

}
