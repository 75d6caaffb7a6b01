/*
 * Requests Android runtime permissions and tells the caller whether it may proceed right away. On
 * API 23 and above it collects the requested permissions that count as denied. If any are denied,
 * it starts the system request with the caller's request code and returns false, and the outcome
 * later arrives in the fragment's or activity's permission-result callback. If none are denied, it
 * returns true. Below API 23 it ignores the permission list and uses the request code to choose
 * DeviceCapabilityChecker probes. When a probe fails, it shows a dialog whose confirm button opens
 * the app settings, then returns false. The static arrays are ready-made permission sets for
 * callers to pass in.
 */
package com.branerio.pdf.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.branerio.pdf.R;
import com.branerio.pdf.listener.PermissionDialogListener;
import com.branerio.sdk.facesign.helper.DialogHelper;
import com.branerio.sdk.facesign.helper.PermissionSettings;

import java.util.LinkedList;
import java.util.List;

/**
 * 运行时权限申请
 */

public class PermissionRequester {
    /**
     * 通用权限申请，不做额外检查
     */
    public static final int REQUEST_GENERAL = 0;
    /**
     * 相机权限
     */
    public static final int REQUEST_CAMERA = 1;
    /**
     * 读写存储权限
     */
    public static final int REQUEST_FILE = 2;
    /**
     * 摄像录音读写权限
     */
    public static final int REQUEST_WEBANK_CAMERA_AUDIO = 3;
    /**
     * 照相读写权限
     */
    public static final int REQUEST_WEBANK_FILE = 4;

    /**
     * checkRequestedPermission has no case for this code, so below API 23 it reaches the default
     * branch and returns true without probing.
     */
    public static final int REQUEST_CONTACTS = 5;

    public static String[] LOCATION_AND_STORAGE_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static String[] CAMERA_STORAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] WEBANK_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    public static String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};


    /**
     * A true result means the caller can continue now. A false result means either that a request
     * was started and the result will come to the fragment's onRequestPermissionsResult, or, below
     * API 23, that a probe failed and a dialog is showing.
     */
    public static boolean requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        if (isMarshmallowOrAbove()) {
            List<String> deniedPermission = getDeniedPermissions(fragment, permissions);
            if (deniedPermission != null && deniedPermission.size() > 0) {
                // Only the denied subset is requested; for example, with STORAGE_PERMISSIONS where
                // read is granted and write is not, only write is requested.
                fragment.requestPermissions(deniedPermission.toArray(new String[deniedPermission.size()]), requestCode);
                return false;
            }
            else {
                return true;
            }
        } else {
            // The fragment must be attached, because its context supplies the dialog strings when
            // a probe fails.
            return checkRequestedPermission(fragment.getContext(), requestCode);
        }
    }

    private static boolean isMarshmallowOrAbove() {
        // API 23 is the first level with runtime permission prompts; below it, permissions are
        // granted at install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (isMarshmallowOrAbove()) {
            List<String> deniedPermission = getDeniedPermissions(activity, permissions);
            if (deniedPermission != null && deniedPermission.size() > 0) {
                // ActivityCompat routes the result to the activity's onRequestPermissionsResult
                // under the same request code.
                ActivityCompat.requestPermissions(activity, deniedPermission.toArray(new String[deniedPermission.size()]), requestCode);
                return false;
            } else {
                return true;
            }
        } else {
            return checkRequestedPermission(activity, requestCode);
        }
    }

    /**
     * The request code alone chooses which probes run. Each probe opens real hardware or touches
     * storage. After showing a failure dialog, the method returns false at once without waiting
     * for the user, and cancelling the dialog does nothing.
     */
    private static boolean checkRequestedPermission(final Context context, int requestCode) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (!DeviceCapabilityChecker.canUseCamera(context)) {
                    DialogHelper.showDialog(context.getString(R.string.gdca_dialog_title), context.getString(R.string
                            .gdca_tip_camera_permisson), context.getString(R.string
                            .gdca_text_cancel), context.getString(R.string.gdca_text_sure), new PermissionDialogListener() {
                        @Override
                        public void onConfirm() {
                            PermissionSettings.openAppSettings(context);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return false;
                }
                return true;

            case REQUEST_FILE:
                if (!DeviceCapabilityChecker.canWriteExternalStorage(context)) {
                    DialogHelper.showDialog(context.getString(R.string.gdca_dialog_title), context.getString(R.string
                            .gdca_tip_file_permisson), context.getString(R.string
                            .gdca_text_cancel), context.getString(R.string
                            .gdca_text_sure), new PermissionDialogListener() {
                        @Override
                        public void onConfirm() {
                            PermissionSettings.openAppSettings(context);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return false;
                }
                return true;
            // General requests and any unlisted code return true without probing.
            case REQUEST_GENERAL:
                return true;
            case REQUEST_WEBANK_CAMERA_AUDIO:
                // The && chain short-circuits: if the camera probe fails, the audio and storage
                // probes do not run. All three must succeed for true.
                if (DeviceCapabilityChecker.canUseCamera(context) && DeviceCapabilityChecker.canRecordAudio(context) && DeviceCapabilityChecker.canWriteExternalStorage(context)) {
                    return true;
                } else {
                    // The camera-audio and file cases share this message and use the
                    // settings-button label, whereas the single camera and file cases use the
                    // plain confirm label.
                    DialogHelper.showDialog(context.getString(R.string.gdca_dialog_title), context.getString(R.string
                                    .gdca_tip_webank_permisson), context.getString(R.string
                                    .gdca_text_cancel), context.getString(R.string.gdca_button_setting),
                            new PermissionDialogListener() {
                                @Override
                                public void onConfirm() {
                                    PermissionSettings.openAppSettings(context);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    return false;
                }
            case REQUEST_WEBANK_FILE:
                // Only the camera and storage are probed here; audio is not.
                if (DeviceCapabilityChecker.canUseCamera(context) && DeviceCapabilityChecker.canWriteExternalStorage(context)) {
                    return true;
                } else {
                    DialogHelper.showDialog(context.getString(R.string.gdca_dialog_title), context.getString(R.string
                                    .gdca_tip_webank_permisson), context.getString(R.string
                                    .gdca_text_cancel), context.getString(R.string.gdca_button_setting),
                            new PermissionDialogListener() {
                                @Override
                                public void onConfirm() {
                                    PermissionSettings.openAppSettings(context);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    return false;
                }
            default:
                return true;
        }
    }

    private static List<String> getDeniedPermissions(Fragment fragment, String[] permissions) {
        List<String> deniedPermissions = new LinkedList<>();
        for (String permission : permissions) {
            // A permission is added when it is not granted or when the rationale check returns
            // true. The list keeps input order, and empty input gives an empty list, which makes
            // the caller return true.
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED
                    || fragment.shouldShowRequestPermissionRationale(permission)) {
                fragment.shouldShowRequestPermissionRationale(permission);
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> deniedPermissions = new LinkedList<>();
        for (String permission : permissions) {
            // Same rule as the fragment variant, with the activity supplying both the context and
            // the rationale check.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

}
