/*
 * Stand-in for the Cordova framework (not served by any registry): hands a plugin's answer to one
 * call back to the page that made it, through the web view.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void success(String message) {
        send(true, JSONObject.quote(message));
    }

    public void success(JSONObject message) {
        send(true, message.toString());
    }

    public void success(JSONArray message) {
        send(true, message.toString());
    }

    public void error(String message) {
        send(false, JSONObject.quote(message));
    }

    /** The first answer ends the call; later ones are dropped. */
    private synchronized void send(boolean ok, String payload) {
        if (finished) {
            return;
        }
        finished = true;
        webView.sendPluginResult(callbackId, ok, payload);
    }
}
