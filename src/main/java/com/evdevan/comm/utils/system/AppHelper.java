/*
 * Static helpers that read facts about the app's own package and open system screens. The version
 * name and code come from the PackageManager's record of this package, and the channel and build
 * time come from the manifest's application meta-data. When the package can't be found, these
 * lookups return an empty PackageInfo or an empty string instead of throwing. The debug flag is a
 * shared static that stays false until syncIsDebug has run, so isDebug should only be read after
 * that call. The settings, dialer and installer intents add FLAG_ACTIVITY_NEW_TASK, so a
 * non-Activity Context can start them.
 */
package com.evdevan.comm.utils.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.versionb.common.VersionBConfig;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * The app's own facts (version, channel, debug build, device) and the system screens it opens.
 * The channel is the manifest's UMENG_CHANNEL meta-data.
 */
public class AppHelper {

    /**
     * Holds the result of syncIsDebug and is false until that method has run.
     */
    private static boolean isDebug;

    /** Reads once whether this is a debuggable build. */
    public static void syncIsDebug(Context context) {
        // Tests the debuggable bit in the application flags; any nonzero result means the build is
        // debuggable.
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static String getUUID() {
        // Returns a fresh random id on each call and stores nothing, so it can't serve as a stable
        // device or install id.
        return UUID.randomUUID().toString();
    }

    /**
     * Looks up this package with flags 0. On NameNotFoundException it returns a blank PackageInfo,
     * so callers get a null versionName and a versionCode of 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /** The version that the servers are told. */
    public static String getApiVersionName(Context context) {
        return getAppVersionName(context);
    }

    /** The version that the About screen shows. */
    public static String getAboutVersionName(Context context) {
        return getAppVersionName(context);
    }

    /**
     * Reads one application meta-data entry as text. A missing bundle, a missing key or an unknown
     * package gives "". Values that aren't strings are converted with String.valueOf, so an
     * integer entry 5 becomes "5".
     */
    private static String getMetaData(Context context, String name) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getUmengChannel(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    public static String getBuildTime(Context context) {
        return getMetaData(context, "BUILD_TIME");
    }

    public static boolean isGooglePlay(Context context) {
        // Calls equals on the channel constant, so this is an exact, case-sensitive match against
        // the manifest channel.
        return ChannelTypeMapper.android_google_play.equals(getUmengChannel(context));
    }

    public static String getDeviceId(Context context) {
        // Reads ANDROID_ID from the secure system settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getGrowingIODeviceID() {
        return com.growingio.android.sdk.collection.GrowingIO.getInstance().getDeviceId();
    }

    public static String getDeviceInfo(Context context) {
        // Builds the JSON by joining strings, for example {"device_id":"abc","model":"X1"}. Both
        // values are inserted as they are.
        return "{\"device_id\":\"" + getDeviceId(context) + "\",\"model\":\"" + Build.MODEL + "\"}";
    }

    /** Keeps the screen on while the user has asked for it in the settings. */
    public static void isKeepScreenOn(Activity activity) {
        // The "is_open_long_light" preference decides; if the user never set it, the default comes
        // from VersionBConfig.isAlwaysLight(). Both branches set the window flag explicitly, so
        // calling this again after the setting changes updates the window.
        if (JPreferences.getInstance(activity).getBoolean("is_open_long_light", VersionBConfig.isAlwaysLight())) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void goToAppDetailSettingIntent(Context context) {
        // Opens the system details page for this package through a URI of the form package:<name>.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToAppSettingIntent(Context context) {
        // Opens the same app details page as goToAppDetailSettingIntent.
        goToAppDetailSettingIntent(context);
    }

    public static void hidenSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void CallPhone(Context context, String phoneNum) {
        // ACTION_DIAL only fills the number into the dialer, and the user still places the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands the downloaded package to the system installer. */
    public static void installAPK(Context context, File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkfile);
        }
        // The APK MIME type is what routes this intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** The class name of the task's top screen, or "" where it can't be read. */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the front task. A missing service, an empty list or a null top activity
        // all lead to "".
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
