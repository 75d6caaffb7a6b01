/*
 * Decides whether a set of Android permissions is usable before a feature runs. On Android 6.0 and
 * later it asks the system for each permission that is not granted or needs a rationale. It
 * returns false while such a request is pending and true when nothing needs asking. Below 6.0 it
 * ignores the permission list and, by request code, probes the hardware through HardwareChecker,
 * showing a dialog that leads to settings when a probe fails. The same request code thus serves
 * both as the system request code and as the selector for the older probes.
 */
package com.branerio.sdk.facesign.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.callback.DialogAdapter;

import java.util.LinkedList;
import java.util.List;

public class PermissionHelper {

    /**
     * These codes pick the probe set in checkPermissionOrShowDialog and are passed to the system
     * with each request. REQUEST_NONE and REQUEST_CONTACTS have no probe there, so below 6.0 they
     * return true.
     */
    public static final int REQUEST_NONE = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_STORAGE = 2;
    public static final int REQUEST_CAMERA_STORAGE = 3;
    public static final int REQUEST_RECORD = 4;
    public static final int REQUEST_CONTACTS = 5;

    /**
     * Permission groups for the varargs of requestPermissions; the arrays are public and
     * non-final, so a change made anywhere affects every later request that uses them.
     */
    public static String[] LOCATION_AND_STORAGE_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,//粗略位置(Wi-Fi 和移动基站)
            Manifest.permission.ACCESS_FINE_LOCATION,//精准位置(GPS)
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static String[] CAMERA_STORAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static String[] RECORD_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };


    public static String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
    };


    /**
     * false means a system request was made and the answer arrives later through the fragment's
     * onRequestPermissionsResult with the same requestCode. true means every listed permission is
     * granted with no rationale due, or, below 6.0, that the probes passed. An empty permission
     * list returns true at once.
     */
    public static boolean requestPermissions(Fragment fragment, int requestCode, String... permssions) {
//        Granted in after Android 6.0
        if (isRuntimePermissionRequired()) {
            List<String> requestPermissions = findDeniedPermissions(fragment, permssions);
            if (requestPermissions != null && requestPermissions.size() > 0) {
                fragment.requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), requestCode);
                return false;
            } else {
                return true;
            }
        } else {
//            These permissions are requested in the installation first
//            granted in before  Android 6.0
            return checkPermissionOrShowDialog(fragment.getContext(), requestCode);
        }
    }

    /**
     * API level 23 (M) is the first level with runtime permission requests.
     */
    private static boolean isRuntimePermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Activity counterpart of the Fragment overload; after a false return the answer arrives
     * through the activity's onRequestPermissionsResult.
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (isRuntimePermissionRequired()) {
            List<String> requestPermissions = findDeniedPermissions(activity, permissions);
            if (requestPermissions != null && requestPermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity, requestPermissions.toArray(new String[requestPermissions.size()]), requestCode);

                return false;
            } else {
                return true;
            }
        } else {
            return checkPermissionOrShowDialog(activity, requestCode);
        }
    }

    /**
     * When a probe fails, this shows a cancel/confirm dialog and returns false; confirming calls
     * PermissionSettings.openSettings, and cancelling does nothing. Codes without a case fall
     * through to return true.
     */
    private static boolean checkPermissionOrShowDialog(final Context context, int requestCode) {

        switch (requestCode) {
            case REQUEST_CAMERA: {
                boolean hasPermissions = HardwareChecker.checkCamera(context);
                if (!hasPermissions) {
                    DialogHelper.showDialog(context.getString(R.string.gdca_dialog_title),
                            context.getString(R.string.gdca_tip_camera_permisson), context.getString(R.string.gdca_text_cancel), context.getString(R.string.gdca_text_sure), new DialogAdapter() {
                                @Override
                                public void onConfirm() {
                                    PermissionSettings.openSettings(context);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                    return false;
                }
                break;
            }
            case REQUEST_STORAGE: {
                boolean hasPermissions = HardwareChecker.checkStorage(context);
                if (!hasPermissions) {
                    DialogHelper.showDialog(context.getString(R.string.gdca_dialog_title),
                            context.getString(R.string.gdca_tip_file_permisson), context.getString(R.string.gdca_text_cancel), context.getString(R.string.gdca_text_sure), new DialogAdapter() {
                                @Override
                                public void onConfirm() {
                                    PermissionSettings.openSettings(context);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    return false;
                }
                break;
            }
            case REQUEST_CAMERA_STORAGE: {
                // The && chain stops at the first failed probe: if the camera probe fails, the
                // microphone and storage are never probed, and one dialog covers all three.
                boolean hasPermissions = HardwareChecker.checkCamera(context) && HardwareChecker.checkMicrophone(context) && HardwareChecker.checkStorage(context);
                if (!hasPermissions) {
                    DialogHelper.showDialog(context.getString(R.string.gdca_dialog_title),
                            context.getString(R.string.gdca_tip_webank_permisson), context.getString(R.string.gdca_text_cancel), context.getString(R.string.gdca_button_setting), new DialogAdapter() {
                                @Override
                                public void onConfirm() {
                                    PermissionSettings.openSettings(context);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    return false;
                }
                break;

            }
            case REQUEST_RECORD: {
                // This case probes camera and storage only; the microphone probe is not part of
                // it.
                boolean hasPermissions = HardwareChecker.checkCamera(context) && HardwareChecker.checkStorage(context);
                if (!hasPermissions) {
                    DialogHelper.showDialog(context.getString(R.string.gdca_dialog_title),
                            context.getString(R.string.gdca_tip_webank_permisson), context.getString(R.string.gdca_text_cancel), context.getString(R.string.gdca_button_setting), new DialogAdapter() {
                                @Override
                                public void onConfirm() {
                                    PermissionSettings.openSettings(context);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    return false;
                }
                break;
            }
        }
        return true;
    }

    private static List<String> findDeniedPermissions(Fragment fragemnt, String[] permssions) {
        List<String> denyPermissions = new LinkedList<>();
        // A permission is listed when it is not granted or when a rationale should be shown. For
        // example, with CAMERA granted and READ_CONTACTS denied, only READ_CONTACTS is requested.
        // Duplicates in the input are kept.
        for (String value : permssions) {
            if (ContextCompat.checkSelfPermission(fragemnt.getContext(), value) != PackageManager.PERMISSION_GRANTED ||
                    fragemnt.shouldShowRequestPermissionRationale(value)) {
                fragemnt.shouldShowRequestPermissionRationale(value);
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    private static List<String> findDeniedPermissions(Activity activity, String[] permssions) {
        List<String> denyPermissions = new LinkedList<>();
        // Same rule as the Fragment version, using the activity for both checks.
        for (String value : permssions) {
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, value);
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }
}
