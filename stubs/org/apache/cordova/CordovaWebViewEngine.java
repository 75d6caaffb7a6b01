/*
 * Stand-in for the Cordova framework (not served by any registry): the web view that a
 * CordovaWebView drives.
 */
package org.apache.cordova;

import android.view.View;

public interface CordovaWebViewEngine {
    void init(CordovaWebView parentWebView, CordovaInterface cordova, PluginManager pluginManager);

    View getView();

    void loadUrl(String url);

    /** Runs a line of script in the page shown. */
    void evaluateJavascript(String js);
}
