/*
 * Tracks the page currently in the foreground through activity lifecycle callbacks and opens
 * system settings screens. init must run first: until then getContext returns null and
 * DialogHelper's static dialog shows nothing. The context field is shared by every caller and
 * changes on each resume and pause.
 */
package com.branerio.sdk.facesign.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * 打开系统设置页；并记下当前在前台的页面，供无上下文的提示框使用
 */
public class PermissionSettings {

    /**
     * Holds either the Application or the most recently resumed Activity.
     */
    private static Context context;

    /**
     * SDK 初始化时调用：之后 getContext() 返回前台页面，没有前台页面时返回应用
     */
    public static void init(Application application) {
        // Starts as the Application, so getContext is non-null right after init even before any
        // page resumes.
        context = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                context = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears only when the pausing page is the recorded one, so a page that resumed
                // earlier stays recorded.
                if (context == activity) {
                    // Switching to the application context makes DialogHelper's instanceof
                    // Activity check fail while no page is in front.
                    context = activity.getApplicationContext();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 本应用的详情设置页（权限在此开启）
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Required when the given context is not an Activity, since starting an Activity from
        // another context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 系统设置首页
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
