/*
 * Sets an activity's status bar color from a color resource, but only after tinting has been
 * switched on through setStatusBarTintEnabled.
 */
package com.brirovo.sdk;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 给透明状态栏着色
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    /** 开启着色后，状态栏取该颜色资源的颜色 */
    public void setStatusBarTintResource(int res) {
        // Tinting starts off, so without an earlier setStatusBarTintEnabled(true) this call does
        // nothing.
        if (!statusBarTintEnabled) {
            return;
        }
        Window window = activity.getWindow();
        // The window must draw system bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(res));
    }
}
