/*
 * Checks and requests Android permissions for a Fragment or an Activity. On Android 6.0 and later,
 * each checkAndRequest overload collects the listed permissions that still need asking and
 * requests them in one batch with the given code. It then returns false, or returns true when none
 * are needed, and the answer arrives later in the caller's onRequestPermissionsResult. Below 6.0
 * nothing is requested and the result is true, except that REQUEST_CAMERA also opens the camera
 * through DeviceChecker to test it.
 */
package com.branerio.face;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.LinkedList;
import java.util.List;

public class PermissionUtils {

    /**
     * Request codes are passed back in onRequestPermissionsResult; only REQUEST_CAMERA changes
     * behaviour inside this class.
     */
    public static final int REQUEST_CAMERA = 1;

    public static final int REQUEST_STORAGE = 2;

    public static final int REQUEST_PHONE_STATE = 3;

    public static final int REQUEST_RECORD_AUDIO = 4;

    public static String[] ALL_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA};

    public static String[] CAMERA_STORAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] LIVING_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * True means the caller can go ahead now; false means a request dialog was started and the
     * caller must wait for the result callback. For example, LIVING_PERMISSIONS with only CAMERA
     * granted requests the other three and returns false. An empty permission list returns true.
     */
    public static boolean checkAndRequest(Fragment fragment, int request_code,
                                          String... permissions) {
        if (isRuntimePermissionSupported()) { //6.0以上动态申请权限，fragment相关
            final List<String> neededPermissions = findMissingPermissions(fragment, permissions);
            if (neededPermissions != null && neededPermissions.size() > 0) {
                fragment.requestPermissions(neededPermissions.toArray(new String[neededPermissions.size()]),
                        request_code);
                return false;
            }
            return true;
        }
        // Below 6.0 permissions are granted at install time, so only the camera is probed.
        return checkCameraIfRequested(fragment.getContext(), request_code);
    }

    private static boolean isRuntimePermissionSupported() {
        // Build.VERSION_CODES.M is API level 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M; //6以上动态申请权限 M = 23
    }

    // activity相关
    public static boolean checkAndRequest(final Activity activity,
                                          int request_code, String... permissions) {
        if (isRuntimePermissionSupported()) {
            final List<String> neededPermissions = findMissingPermissions(activity, permissions);
            if (neededPermissions != null && neededPermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity,
                        neededPermissions.toArray(new String[neededPermissions.size()]), request_code);
                return false;
            }
            return true;
        }
        return checkCameraIfRequested(activity, request_code);
    }

    /**
     * Any code other than REQUEST_CAMERA yields true without touching hardware. For
     * REQUEST_CAMERA, the result is whether camera 0 could be opened.
     */
    private static boolean checkCameraIfRequested(final Context context, int request_code) {
        return (request_code != REQUEST_CAMERA || DeviceChecker.checkCamera(context));
    }

    //查找尚未授予的权限
    private static List<String> findMissingPermissions(Fragment fragment, String[] permissions) {
        // A permission is added when it is not granted, or when
        // shouldShowRequestPermissionRationale returns true for it. The returned list is never
        // null.
        List<String> neededPermissions = new LinkedList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(),
                    permission) != PackageManager.PERMISSION_GRANTED ||
                    fragment.shouldShowRequestPermissionRationale(permission)) {
                fragment.shouldShowRequestPermissionRationale(permission);
                neededPermissions.add(permission);
            }
        }
        return neededPermissions;
    }

    /**
     * Same rule as the Fragment version, but it uses the Activity as the context and
     * ActivityCompat for the rationale check.
     */
    private static List<String> findMissingPermissions(Activity activity,
                                                       String[] permissions) {
        List<String> neededPermissions = new LinkedList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                neededPermissions.add(permission);
            }
        }
        return neededPermissions;
    }
}
