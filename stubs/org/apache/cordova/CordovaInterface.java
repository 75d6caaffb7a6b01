/*
 * Stand-in for the Cordova framework (not served by any registry): what a plugin reaches of the
 * screen that hosts it.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {
    /** Starts the screen; its result goes to the given plugin's onActivityResult. */
    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    void setActivityResultCallback(CordovaPlugin plugin);

    Activity getActivity();

    ExecutorService getThreadPool();
}
