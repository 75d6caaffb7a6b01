/*
 * Stand-in for the Cordova framework (not served by any registry): joins the engine (the web view)
 * to the plugins: it makes the PluginManager and sends each plugin's answer into the page as a
 * call of cordova.callbackFromNative(callbackId, ok, payload).
 */
package org.apache.cordova;

import android.content.Context;
import android.view.View;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {
    private final CordovaWebViewEngine engine;
    private CordovaInterface cordova;
    private CordovaPreferences preferences;
    private PluginManager pluginManager;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        this.cordova = cordova;
        this.preferences = preferences;
        pluginManager = new PluginManager(this, cordova, pluginEntries);
        engine.init(this, cordova, pluginManager);
    }

    @Override
    public boolean isInitialized() {
        return cordova != null;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public Context getContext() {
        return engine.getView().getContext();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        // recreatePlugins is ignored here; in Cordova, true restarts the plugins.
        loadUrl(url);
    }

    @Override
    public void loadUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (url.startsWith("javascript:")) {
                    engine.evaluateJavascript(url.substring("javascript:".length()));
                } else {
                    engine.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void sendPluginResult(String callbackId, boolean ok, String payload) {
        // Cordova sends plugin results through a message queue; here each result is one script run
        // in the page.
        loadUrl("javascript:cordova.callbackFromNative(" + org.json.JSONObject.quote(callbackId) + "," + ok + "," + payload + ");");
    }

    private void runOnUiThread(Runnable r) {
        if (cordova != null) {
            cordova.getActivity().runOnUiThread(r);
        } else {
            engine.getView().post(r);
        }
    }
}
