/*
 * Stand-in for the Cordova framework (not served by any registry): the page of a Cordova screen
 * and its plugins.
 */
package org.apache.cordova;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface CordovaWebView {
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    boolean isInitialized();

    View getView();

    Context getContext();

    PluginManager getPluginManager();

    CordovaPreferences getPreferences();

    void loadUrlIntoView(String url, boolean recreatePlugins);

    /** Loads a page, or runs a "javascript:" line in the page shown. */
    void loadUrl(String url);

    /** Runs the page's callback for one plugin call with the plugin's answer (JSON). */
    void sendPluginResult(String callbackId, boolean ok, String payload);
}
