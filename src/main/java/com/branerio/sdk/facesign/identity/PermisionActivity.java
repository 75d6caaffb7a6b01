/*
 * Gates the picture-upload screen behind camera and storage permissions. It asks for them on
 * creation; once they are granted, it forwards the uniqueID extra to PictureUploadActivity and
 * closes itself. Otherwise it offers a dialog that leads to the app settings.
 */
package com.branerio.sdk.facesign.identity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.base.BaseActivity;
import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.certification.PictureUploadActivity;
import com.branerio.sdk.facesign.helper.PermissionHelper;
import com.branerio.sdk.facesign.helper.PermissionSettings;

public class PermisionActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static void start(Context context, String uniqueID) {
        // uniqueID travels as an intent extra and is read back both in onCreate and in the
        // permission result.
        context.startActivity(new Intent(context, PermisionActivity.class).putExtra("uniqueID", uniqueID));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_identity_permision);
        // When the helper returns true, the screen goes straight on to upload; otherwise it waits
        // for onRequestPermissionsResult with request code 4.
        if (PermissionHelper.requestPermissions(this, 4, PermissionHelper.CAMERA_STORAGE_PERMISSIONS)) {
            PictureUploadActivity.startWithId(PermisionActivity.this, getIntent().getStringExtra("uniqueID"));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This must match the 4 passed in onCreate; other request codes are ignored.
        if (4 == requestCode) {
            // One denied entry is enough to stop, while an empty grantResults array passes the
            // loop and proceeds as if every permission were granted.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    showConfirmDialog(this, getString(R.string.gdca_dialog_title), getString(R.string.gdca_tip_handsign_permisson), getString(R.string.gdca_button_cancel), getString(R.string.gdca_main_button_ok), new DialogAdapter() {
                        @Override
                        public void onConfirm() {
                            PermissionSettings.openAppSettings(PermisionActivity.this.hostContext);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Returning without calling finish keeps this screen open behind the dialog,
                    // so cancelling leaves the user here.
                    return;
                }
            }
            PictureUploadActivity.startWithId(this, getIntent().getStringExtra("uniqueID"));
            finish();
        }
    }
}
