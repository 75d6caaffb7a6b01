/*
 * Stand-in for the Cordova framework (not served by any registry): the base of a plugin. The page's
 * calls reach execute through the PluginManager; answers go back through the CallbackContext.
 * Only the members that the app's plugins call or override.
 */
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaWebView webView;
    public CordovaInterface cordova;
    protected CordovaPreferences preferences;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
        this.preferences = webView == null ? null : webView.getPreferences();
        pluginInitialize();
    }

    protected void pluginInitialize() {
    }

    /** Returns false for an action the plugin doesn't know. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** null: no opinion, the next plugin or the default policy decides. */
    public Boolean shouldAllowNavigation(String url) {
        return null;
    }

    public Boolean shouldAllowRequest(String url) {
        return null;
    }

    public Boolean shouldOpenExternalUrl(String url) {
        return null;
    }

    public Boolean shouldAllowBridgeAccess(String url) {
        return shouldAllowNavigation(url);
    }
}
