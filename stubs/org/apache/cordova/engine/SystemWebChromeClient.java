/*
 * Stand-in for the Cordova framework (not served by any registry): the chrome client of a Cordova
 * web view; screens override it for load progress, file choosers and permission requests.
 */
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

public class SystemWebChromeClient extends WebChromeClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
