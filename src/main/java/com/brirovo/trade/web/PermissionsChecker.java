/*
 * Checks a fixed set of runtime permissions (camera, audio recording, external storage writing,
 * phone state) and asks the system for the ones not yet granted. It can also show a dialog that
 * either closes the activity or opens the app's system settings page. checkPermissions filters
 * PERMISSIONS through checkPermission against the application context and passes what is left to
 * requestPermissions, so the answer arrives in the activity's permission callback under the given
 * code. showMissingPermissionDialog is separate from that flow; the caller decides when to show
 * it.
 */
package com.brirovo.trade.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 请求权限检查类
 */
public class PermissionsChecker {
    /**
     * Holds the application context rather than the passed context, so this checker does not keep
     * an activity alive.
     */
    private final Context mContext;
    /**
     * Public and non-final, so other code can replace the array; checkPermissions reads it again
     * on every call.
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private static final String PACKAGE_URL_SCHEME = "package:";

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 检查权限
     */
    public void checkPermissions(Activity activity, int code) {
        // Below API 23 permissions are granted at install time, so there is nothing to ask for at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        // Collects only the denied permissions; for example, if only CAMERA is granted, the
        // request holds the other three.
        ArrayList<String> reqPermissions = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (!checkPermission(permission)) {
                reqPermissions.add(permission);
            }
        }

        // When everything is already granted, no request is sent and the activity's callback for
        // this code never fires.
        if (reqPermissions.size() > 0) {
            for (String permission : reqPermissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    continue;
                }
            }

            requestPermissions(activity, reqPermissions.toArray(new String[reqPermissions.size()]), code);
        }
    }

    /**
     * The check uses the stored application context, not the activity.
     */
    private boolean checkPermission(String permission) {
        final int permissionState = ContextCompat.checkSelfPermission(mContext, permission);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions(Activity activity, String[] permissions, int code) {
        ActivityCompat.requestPermissions(activity, permissions, code);
    }

    /**
     * 权限不足
     */
    public Dialog showMissingPermissionDialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。");

        // 退出
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });

        // 设置权限
        builder.setPositiveButton("设置权限", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings(activity);
            }
        });

        // Not cancelable, so the back key and outside touches do not dismiss it; the user has to
        // pick one of the two buttons.
        builder.setCancelable(false);

        return builder.show();
    }

    // 启动应用的设置
    private void startAppSettings(Activity activity) {
        // A package: URI built from this app's package name opens this app's details page in
        // system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + activity.getPackageName()));
        activity.startActivity(intent);
    }

}
