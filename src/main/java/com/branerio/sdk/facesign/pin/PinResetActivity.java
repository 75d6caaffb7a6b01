/*
 * Runs the two-step entry of a new PIN and then the PIN change itself. The first instance is
 * started with a null pinCode. It takes the new PIN and starts a second instance of itself
 * carrying that PIN as pinCode, along with the uuid and the old PIN. The second instance compares
 * the repeated entry, asks for storage permissions and, when that call returns true, runs
 * KeyFileHelper.changePin under a loading dialog. The change callback either alerts on failure or
 * reports 1 through PinManager and posts PinFinishEvent, which finishes each screen subscribed to
 * it, both instances included.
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
import android.widget.Button;
import android.widget.TextView;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.base.BaseActivity;
import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.helper.PermissionHelper;
import com.branerio.sdk.facesign.helper.PermissionSettings;
import com.branerio.sdk.facesign.helper.PinKeyboardController;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.view.MyKeyboardView;
import com.branerio.sdk.facesign.view.PinInputView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinResetActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private PinInputView pinInput;
    private MyKeyboardView keyboardView;

    private KeyFileHelper pinManager;

    /**
     * pinCode is null for the first step and holds the new PIN for the confirm step. old is the
     * PIN already verified, and it is carried unchanged through both steps to changePin.
     */
    public static void start(Context context, String pinCode, String uuid, String old) {
        Intent intent = new Intent();
        intent.setClass(context, PinResetActivity.class);
        intent.putExtra("pinCode", pinCode);
        intent.putExtra("uuid", uuid);
        intent.putExtra("oldpin", old);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both instances register, so the PinFinishEvent posted from the confirm step also reaches
        // the first instance, which is still on the back stack.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        setContentView(R.layout.gdca_pin_activity_setting);
        // The views are wired before pinManager exists. This works only because pinManager is
        // first used in onInputComplete, which runs on later user input, after onCreate has
        // returned.
        onDialogDismiss();
        pinManager = new KeyFileHelper(new KeyFileHelper.KeyCallback() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onPairResult(String code, String oData) {
                // An empty code marks a failed change. The loading dialog is dismissed and an
                // alert shown, and the confirm screen stays open.
                if (TextFileUtils.isEmpty((CharSequence) code)) {
                    dismissDialog();
                    showAlert(hostContext,"PIN修改失败", getString(R.string.gdca_main_button_ok));
                } else {
                    // The loading dialog is not dismissed on this path. onDestroy does that once
                    // the event below finishes this activity. The value 1 is sent on success,
                    // whereas the back paths send 10003.
                    PinManager.getInstance().sendResult(1);
                    EventBus.getDefault().post(new PinFinishEvent());
                }
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PinFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also removes the loading dialog that a successful change leaves open.
        dismissDialog();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDialogDismiss() {
        setupToolbar();
        setupHints();

        keyboardView = (MyKeyboardView) findViewById(R.id.keyboard_view);
        pinInput = (PinInputView) findViewById(R.id.pinInput);
        pinInput.setListener(new PinInputView.OnPinInputListener() {
            @Override
            public void onInputComplete(StringBuilder builder) {

                String pin=builder.toString();
                String pinCode = getIntent().getStringExtra("pinCode");
                // first entry opens this screen again to confirm the new PIN
                if (null == pinCode) {
                    // The first instance is not finished, so backing out of the confirm step
                    // returns to it for a fresh entry. For example, entering 1234 here starts a
                    // new screen whose pinCode extra is "1234".
                    PinResetActivity.start(hostContext, pin, getIntent().getStringExtra("uuid"), getIntent().getStringExtra("oldpin"));
                } else {
                    // The repeated entry must equal pinCode exactly as a string. A mismatch only
                    // alerts and leaves the user on the confirm step.
                    if (pinCode.equals(pinInput.getBuilder().toString())) {
                        // Request code 2 sends a denial to onRequestPermissionsResult, which
                        // offers the app settings. The change starts here only when the helper
                        // returns true.
                        if (PermissionHelper.requestPermissions(PinResetActivity.this, 2, PermissionHelper.STORAGE_PERMISSIONS)) {
                            showLoadingDialog(hostContext);
                            // The result arrives in onPairResult of the callback created in
                            // onCreate.
                            pinManager.changePin(hostContext, getIntent().getStringExtra("uuid"), getIntent().getStringExtra("oldpin"), pinCode);
                        }
                    } else {
                        showAlert(hostContext,getString(R.string.gdca_tip_pin_check), getString(R.string.gdca_main_button_ok));
                    }

                }

            }

            @Override
            public void onInputChanged(StringBuilder builder) {

            }
        });
        new PinKeyboardController(this, pinInput, keyboardView);
    }

    private void setupHints() {
        TextView hintTitle = (TextView) findViewById(R.id.tv_tips);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.gdca_title_edit_pin));
        Button nextStep = (Button) findViewById(R.id.bt_next);
        // The next button stays hidden in both steps, and only its text depends on the step.
        nextStep.setVisibility(View.GONE);
        // A null pinCode extra marks the first step, the same test that onInputComplete and both
        // back handlers use.
        if (null == getIntent().getStringExtra("pinCode")) {
            hintTitle.setText(getString(R.string.gdca_tips_edit_new_pin));
            nextStep.setText(getString(R.string.gdca_text_next));
        } else {
            hintTitle.setText(getString(R.string.gdca_tips_edit_new_pin_check));
            nextStep.setText(getString(R.string.gdca_text_finish));
        }
    }

    private void setupToolbar() {

        try {
            findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(SdkManager.navBarColor));
            ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor(SdkManager.navBarTitleColor));
        } catch (Exception e) {
        }

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the confirm step nothing is sent, because the first instance remains
                // underneath and reports 10003 if the user leaves from there too.
                if ((null != getIntent().getStringExtra("pinCode"))) {

                } else {
                    PinManager.getInstance().sendResult(10003);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the toolbar back area: only the first step reports 10003.
        if ((null != getIntent().getStringExtra("pinCode"))) {

        } else {
            PinManager.getInstance().sendResult(10003);
        }
        super.onBackPressed();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 0, any denial ends handling. When everything is granted the code falls
        // through without further action.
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

                    // The dialog opens only for the first denied result, and the break prevents a
                    // second dialog for the same request. Confirm opens the app's system settings
                    // and cancel does nothing.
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
