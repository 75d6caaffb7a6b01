/*
 * Lets the user prove they know the current PIN before changing it. start passes a uuid as an
 * extra. onCreate registers on the EventBus and builds the screen through onDialogDismiss. There,
 * a finished entry on the PIN pad is checked by KeyFileHelper.verifyPin against that uuid. A
 * correct PIN opens PinResetActivity with the entered PIN as the old one and closes this screen,
 * while a wrong one only shows an alert. Leaving by back press or by the toolbar back area reports
 * 10003 through PinManager.
 */
package com.branerio.sdk.facesign.pin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.base.BaseActivity;
import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.helper.PermissionSettings;
import com.branerio.sdk.facesign.helper.PinKeyboardController;
import com.branerio.sdk.facesign.view.MyKeyboardView;
import com.branerio.sdk.facesign.view.PinInputView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinCheckValidActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private PinInputView pinInput;
    private MyKeyboardView keyboardView;

    private KeyFileHelper pinManager;

    public static void start(Context context, String uuid) {
        Intent intent = new Intent();
        intent.setClass(context, PinCheckValidActivity.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_pin_activity_check_valid);
        // Registering twice throws in EventBus, so the call is guarded. Registration must happen
        // here so that the PinFinishEvent posted by PinResetActivity can reach onMessage.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The views are set up in the BaseActivity hook onDialogDismiss, so it is called directly
        // here. Each call creates a new KeyFileHelper and PinKeyboardController and replaces the
        // input listener.
        onDialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closes any dialog the base class still shows, so that no dialog outlives the activity.
        dismissDialog();
    }

    @Override
    public void onBackPressed() {
        // This is the same value that the toolbar back area and the other PIN screens send when
        // they are left before the flow completes.
        PinManager.getInstance().sendResult(10003);
        super.onBackPressed();
    }

    @Override
    public void onDialogDismiss() {
        setupToolbar();

        keyboardView = (MyKeyboardView) findViewById(R.id.dialog_grid);
        pinManager = new KeyFileHelper();
        pinInput = (PinInputView) findViewById(R.id.pinInput);
        pinInput.setListener(new PinInputView.OnPinInputListener() {
            @Override
            public void onInputComplete(StringBuilder builder) {
                // verifyPin returns its answer directly, so the decision is made inside this
                // callback, for the uuid that start put in the intent.
                boolean isValid = pinManager.verifyPin(hostContext, getIntent().getStringExtra("uuid"), builder.toString());
                if (isValid) {
                    // the verified PIN is passed on as the old PIN
                    PinResetActivity.start(hostContext,null, getIntent().getStringExtra("uuid"), builder.toString());
                    // Finishing keeps this check off the back stack, so backing out of
                    // PinResetActivity does not return here.
                    finish();
                } else {
                    // The screen stays open on a wrong PIN, and no attempt count is kept here.
                    showAlert(hostContext,"PIN码错误", getString(R.string.gdca_main_button_ok));
                }
            }

            @Override
            public void onInputChanged(StringBuilder builder) {

            }
        });
        // Created only for its effect on the two views and not kept in a field.
        new PinKeyboardController(this, pinInput, keyboardView);
    }


    private void setupToolbar() {

        try {
            // Color.parseColor throws on a string it cannot read. The empty catch then keeps the
            // layout's own colours, and a failure on the background colour also skips the title
            // colour.
            findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(SdkManager.navBarColor));
            ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor(SdkManager.navBarTitleColor));
        } catch (Exception e) {
        }

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back area finishes without going through onBackPressed, so it sends
                // the same report itself.
                PinManager.getInstance().sendResult(10003);
                finish();
            }
        });
    }

    /**
     * PinResetActivity posts PinFinishEvent after a successful change. Delivered on the main
     * thread, it closes this screen if it is still open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PinFinishEvent event) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 0, any denial ends handling. When everything is granted the code falls
        // through, and only code 2 has further handling.
        if (requestCode == 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        }
        // storage permission request: offer the app settings when denied
        if (2 == requestCode) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {

                    // The dialog opens only for the first denied result, and the break stops
                    // further dialogs for the same request. Confirm opens the app's system
                    // settings and cancel does nothing.
                    showConfirmDialog(hostContext, getString(R.string.gdca_dialog_title), getString(R.string.gdca_tip_file_permisson), getString(R.string.gdca_button_cancel), getString(R.string.gdca_main_button_ok),
                            new DialogAdapter() {
                                @Override
                                public void onConfirm() {
                                    PermissionSettings.openAppSettings(hostContext);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    break;
                }
            }
        }
    }

}
