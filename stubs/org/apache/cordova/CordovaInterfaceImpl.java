/*
 * Stand-in for the Cordova framework (not served by any registry): the host screen's side of
 * CordovaInterface. It remembers which plugin waits for a screen's result and hands it over.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaInterfaceImpl implements CordovaInterface {
    private static final String RESULT_SERVICE = "callbackService";
    protected final Activity activity;
    protected final ExecutorService threadPool = Executors.newCachedThreadPool();
    protected PluginManager pluginManager;
    protected CordovaPlugin activityResultCallback;
    protected String waitingService;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        setActivityResultCallback(command);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public void onCordovaInit(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
        // After a restart the plugin that waited for a result is found again by its service name.
        if (waitingService != null && pluginManager != null) {
            activityResultCallback = pluginManager.getPlugin(waitingService);
        }
    }

    /** true when a plugin waited for this result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        activityResultCallback = null;
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityResultCallback != null && pluginManager != null) {
            outState.putString(RESULT_SERVICE, pluginManager.getServiceName(activityResultCallback));
        }
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        waitingService = savedInstanceState.getString(RESULT_SERVICE);
    }
}
