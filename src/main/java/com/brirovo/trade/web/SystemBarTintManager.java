/*
 * Only forwards the activity to the SDK's tint manager and adds no behaviour.
 */
package com.brirovo.trade.web;

import android.app.Activity;

/**
 * 交易页的状态栏着色：与开户SDK的相同
 */
public class SystemBarTintManager extends com.brirovo.sdk.SystemBarTintManager {
    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
