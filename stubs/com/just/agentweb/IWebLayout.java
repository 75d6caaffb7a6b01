/*
 * Stand-in for AgentWeb's IWebLayout (com.just.agentweb), which no registry here serves: the
 * interface by which an app gives the web container its own layout and WebView. Only the members
 * the app implements, written from its callers.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
