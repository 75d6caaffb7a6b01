/*
 * Stand-in for the Cordova framework (not served by any registry): drives a SystemWebView. The
 * page reaches the plugins through the script object "cordovaNative": exec(service, action,
 * callbackId, argsJson), and the web view asks the plugins before it follows a link.
 */
package org.apache.cordova.engine;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginManager;

public class SystemWebViewEngine implements CordovaWebViewEngine {
    protected final SystemWebView webView;
    protected final CordovaPreferences preferences;
    protected PluginManager pluginManager;

    public SystemWebViewEngine(SystemWebView webView, CordovaPreferences preferences) {
        this.webView = webView;
        this.preferences = preferences;
    }

    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, final PluginManager pluginManager) {
        this.pluginManager = pluginManager;
        webView.getSettings().setJavaScriptEnabled(true);
        // Cordova names its bridge _cordovaNative and checks a bridge secret on each exec; this
        // one takes none.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void exec(String service, String action, String callbackId, String argsJson) {
                pluginManager.exec(service, action, callbackId, argsJson);
            }
        }, "cordovaNative");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A refused URL is only blocked here; Cordova may open it outside the app.
                return !pluginManager.shouldAllowNavigation(request.getUrl().toString());
            }
        });
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String js) {
        webView.evaluateJavascript(js, null);
    }
}
