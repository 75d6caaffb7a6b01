/*
 * Stand-in for the GrowingIO analytics SDK, which no registry here serves and which reports to a
 * service that can't be had: only the members that the app calls. It collects and sends nothing;
 * it keeps what the app sets (user, variables) and gives a device id of this install.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private final String deviceId = UUID.randomUUID().toString();
    private final Map<String, Object> appVariables = new HashMap<>();
    private String userId;

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public GrowingIO setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public GrowingIO setAppVariable(String key, Object value) {
        appVariables.put(key, value);
        return this;
    }

    public GrowingIO trackEditText(EditText editText) {
        return this;
    }

    public GrowingIO trackFragment(Activity activity, Fragment fragment) {
        return this;
    }

    public GrowingIO ignoreFragment(Activity activity, Fragment fragment) {
        return this;
    }

    public static void trackBanner(ViewPager viewPager, List<String> imageUrls) {
    }

    public static void ignoredView(View view) {
    }

    public static void setViewContent(View view, String value) {
    }
}
