/*
 * Singleton that owns one KwlCardRecoPlugin and forwards the host plugin's execute and
 * onActivityResult calls to it.
 */
package com.brirovo.sdk;

import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * 开户SDK的插件入口：宿主的插件先把页面的调用交给它，它交给证件识别插件（身份证、银行卡、港澳通行证），
 * 识别插件不认识的动作返回 false，由宿主自己处理
 */
public class KwlOpenCordovaPlugin {
    private static final KwlOpenCordovaPlugin INSTANCE = new KwlOpenCordovaPlugin();
    private final KwlCardRecoPlugin cardRecoPlugin = new KwlCardRecoPlugin();

    public static KwlOpenCordovaPlugin getInstance() {
        return INSTANCE;
    }

    public boolean execute(CordovaInterface cordova, CordovaPlugin plugin, String action, JSONArray args, CallbackContext callbackContext) {
        // Initializes the inner plugin on first use, and again whenever a different
        // CordovaInterface arrives, binding it to the calling plugin's web view.
        if (cardRecoPlugin.cordova != cordova) {
            cardRecoPlugin.initialize(cordova, plugin.webView);
        }
        // The inner plugin's boolean goes back to the host plugin unchanged.
        return cardRecoPlugin.execute(cordova, plugin, action, args, callbackContext);
    }

    /** 识别结果交给证件识别插件（宿主插件的 onActivityResult 转来） */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        cardRecoPlugin.onActivityResult(requestCode, resultCode, data);
    }
}
