/*
 * Runs a two-step PIN setup: a first instance takes a PIN, then starts another instance carrying
 * that PIN in the "pinCode" extra so the user types it again for checking. When both entries match
 * and storage permission is granted, KeyFileHelper generates a key pair. The public key and PIN
 * then go to one of four CertApi issuing calls, chosen by the "isReset" and "certType" extras.
 * Each outcome is committed locally and reported through PinManager.notifyResult. A
 * PinSetDoneEvent posted on EventBus then finishes every registered instance, closing both steps
 * together. Leaving the first step reports a user cancel; leaving the confirmation step only goes
 * back.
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
import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.SignType;
import com.branerio.sdk.facesign.api.CertApi;
import com.branerio.sdk.facesign.api.ErrorLogApi;
import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.helper.PermissionHelper;
import com.branerio.sdk.facesign.helper.PermissionSettings;
import com.branerio.sdk.facesign.helper.PinKeyboardController;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.view.MyKeyboardView;
import com.branerio.sdk.facesign.view.PinInputView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 页面
 */

public class PinSettingActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private PinInputView pinInput;
    private MyKeyboardView keyboardView;
    //key文件处理类
    private KeyFileHelper keyFileHelper;

    /**
     * A null fileName opens the first entry step, and a non-null one opens the confirmation step
     * that checks against it. certType 0, 1 and 2 select partner, personal and organisation
     * issuing, and isReset true overrides certType.
     */
    public static void start(Context context, String fileName, int certType, String keyType,boolean isReset) {
        Intent intent = new Intent(context, PinSettingActivity.class);
        intent.putExtra("pinCode", fileName);
        intent.putExtra("certType", certType);
        intent.putExtra("keyType", keyType);
        intent.putExtra("isReset", isReset);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_pin_activity_setting);
        // The guard keeps EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // onDialogDismiss doubles as view setup, so toolbar, tips, input listener and keyboard are
        // initialised here and again whenever it is invoked later.
        onDialogDismiss();

        //初始化key文件处理类
        keyFileHelper = new KeyFileHelper(new KeyFileHelper.KeyCallback() {
            @Override
            public void onPairResult(final String publicKey, final String pin) {
                // An empty public key, as judged by TextFileUtils.isEmpty, stops the flow with an
                // alert; no certificate request is made.
                if (TextFileUtils.isEmpty(publicKey)) {
                    showAlert(hostContext,getString(R.string.gdca_tip_certificate_create_error),getString(R.string.gdca_main_button_ok));
                } else {
                    handlePin(publicKey, pin);
                }
            }

            @Override
            public void onResult(String result) {
                // doing nothing
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissDialog();
    }

    /**
     * notifyResult posts this event; every live instance, first step and confirmation step alike,
     * finishes on the main thread when it arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PinSetDoneEvent event) {
        this.finish();
    }

    /**
     * Also re-entered from the timeout retry dialogs, so a retry repeats the same request with the
     * same key and PIN. A reset ignores certType. Otherwise certType defaults to 0 when the extra
     * is absent. A value other than 0, 1 or 2 sends nothing and reports nothing.
     */
    private void handlePin(final String publicKey, final String pin) {
        if (getIntent().getBooleanExtra("isReset", false)) {
            resetCert(publicKey, pin);
        } else {
            if (getIntent().getIntExtra("certType", 0) == 0) {
                createPartnerCert(publicKey, pin);
            } else if (getIntent().getIntExtra("certType", 0) == 1) {
                createPersonalCert(publicKey, pin);
            } else if (getIntent().getIntExtra("certType", 0) == 2) {
                createOrgCert(publicKey, pin);
            }
        }
    }

    /**
     * Issues an SM2 organisation certificate for the public key and PIN, with an empty third
     * argument. onBefore and onAfter bracket the request with the loading dialog. On success the
     * returned uuid is committed with commitSm2Key and result code 1 is reported. Failure paths
     * report 10004 with the server's code and message or those of an ErrorCode.
     */
    private void createOrgCert(final String publicKey, final String pin) {
        try {
            CertApi.issueSm2OrgCert(hostContext, publicKey, "", pin, new RequestCallBack() {
                @Override
                public void onAfter() {
                    dismissDialog();
                }

                @Override
                public void onBefore() {
                    showLoadingDialog(hostContext);
                }

                @Override
                public void onTimeout(final boolean canRetry, final String reason) {
                    // A timeout is logged remotely and offers a retry dialog instead of reporting
                    // a result, so the screen stays open. Confirming retries only when canRetry is
                    // true, and cancelling leaves the user here without any notifyResult.
                    ErrorLogApi.pushErrorLog(hostContext, SignType.CERT.toString(), ErrorCode.CREATE_CERT_TIMEOUT_ERROR.getMsg());
                    try {
                        showConfirmDialog(null, hostContext.getResources().getString(R.string.gdca_timeout_msg), "",
                                hostContext.getResources().getString(R.string.gdca_button_cancel),
                                hostContext.getResources().getString(R.string.gdca_retry),
                                new DialogAdapter() {
                            @Override
                            public void onConfirm() {
                                if (canRetry) {
                                    handlePin(publicKey, pin);
                                }
                            }

                            @Override
                            public void onCancel() {
                                //do nothing
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int statusCode, Call call, Exception e) {
                    notifyResult(10004, statusCode, e.getMessage());
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    notifyResult(10004, errorCode, errorMsg);
                }

                @Override
                public void onSuccess(ResponseContent result) {
                    if (result.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.getContent());

                            // A response without a uuid reports nothing and posts no
                            // PinSetDoneEvent, so both steps stay open with the loading dialog
                            // already closed by onAfter.
                            if (jsonObject.opt("uuid") != null) {
                                String uuid = jsonObject.opt("uuid").toString();
                                // Commits the locally kept key under the server's uuid; a failed
                                // commit is reported as a write error even though issuing
                                // succeeded.
                                boolean isCommit = KeyFileHelper.commitSm2Key(hostContext, uuid);
                                if (isCommit) {
                                    notifyResult(1, result.getCode(),
                                            result.getMessage());

                                } else {
                                    notifyResult(10004, ErrorCode.CERT_WRITE_ERROT.getErrorCode(),
                                            ErrorCode.CERT_WRITE_ERROT.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            // Covers content that is not valid JSON as well as exceptions from the
                            // commit, reporting them with the OTHER_ERROR code and the exception's
                            // message.
                            notifyResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                    e.getMessage());
                        }
                    } else {
                        notifyResult(10004, result.getCode(),
                                result.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException here is only printed; nothing is reported to PinManager and no event
            // is posted.
            e.printStackTrace();
        }
    }


    /**
     * Same flow as createOrgCert but through issueSm2PersonalCert, chosen for certType 1; the uuid
     * is likewise committed with commitSm2Key.
     */
    private void createPersonalCert(final String publicKey, final String pin) {
        try {
            CertApi.issueSm2PersonalCert(hostContext, publicKey, "", pin, new RequestCallBack() {
                @Override
                public void onAfter() {
                    dismissDialog();
                }

                @Override
                public void onBefore() {
                    showLoadingDialog(hostContext);
                }

                @Override
                public void onTimeout(final boolean canRetry, final String reason) {
                    // Same timeout handling as the other issuing methods: log the error, then
                    // offer a retry that re-enters handlePin.
                    ErrorLogApi.pushErrorLog(hostContext, SignType.CERT.toString(), ErrorCode.CREATE_CERT_TIMEOUT_ERROR.getMsg());
                    try {
                        showConfirmDialog(null, hostContext.getResources().getString(R.string.gdca_timeout_msg), "",
                                hostContext.getResources().getString(R.string.gdca_button_cancel),
                                hostContext.getResources().getString(R.string.gdca_retry),
                                new DialogAdapter() {
                            @Override
                            public void onConfirm() {
                                if (canRetry) {
                                    handlePin(publicKey, pin);
                                }
                            }

                            @Override
                            public void onCancel() {
                                //do nothing
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int statusCode, Call call, Exception e) {
                    notifyResult(10004, statusCode, e.getMessage());
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    notifyResult(10004, errorCode, errorMsg);
                }

                @Override
                public void onSuccess(ResponseContent result) {
                    if (result.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.getContent());

                            if (jsonObject.opt("uuid") != null) {
                                String uuid = jsonObject.opt("uuid").toString();
                                boolean isCommit = KeyFileHelper.commitSm2Key(hostContext, uuid);
                                if (isCommit) {
                                    notifyResult(1, result.getCode(),
                                            result.getMessage());

                                } else {
                                    notifyResult(10004, ErrorCode.CERT_WRITE_ERROT.getErrorCode(),
                                            ErrorCode.CERT_WRITE_ERROT.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            notifyResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                    e.getMessage());
                        }
                    } else {
                        notifyResult(10004, result.getCode(),
                                result.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chosen whenever isReset is true, whatever certType holds. Only the public key is sent
     * through issueCert; the pin parameter serves so that a timeout retry can call handlePin
     * again. On success the uuid is committed with commitTempKey rather than commitSm2Key.
     */
    private void resetCert(final String publicKey, final String pin) {
        try {
            CertApi.issueCert(hostContext, publicKey, new RequestCallBack() {
                @Override
                public void onAfter() {
                    dismissDialog();
                }

                @Override
                public void onBefore() {
                    showLoadingDialog(hostContext);
                }

                @Override
                public void onTimeout(final boolean canRetry, final String reason) {
                    ErrorLogApi.pushErrorLog(hostContext, SignType.CERT.toString(), ErrorCode.CREATE_CERT_TIMEOUT_ERROR.getMsg());
                    try {
                        showConfirmDialog(null, hostContext.getResources().getString(R.string.gdca_timeout_msg), "",
                                hostContext.getResources().getString(R.string.gdca_button_cancel),
                                hostContext.getResources().getString(R.string.gdca_retry),
                                new DialogAdapter() {
                            @Override
                            public void onConfirm() {
                                if (canRetry) {
                                    handlePin(publicKey, pin);
                                }
                            }

                            @Override
                            public void onCancel() {
                                //do nothing
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int statusCode, Call call, Exception e) {
                    notifyResult(10004, statusCode,
                            e.getMessage());
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    notifyResult(10004, errorCode, errorMsg);
                }

                @Override
                public void onSuccess(ResponseContent result) {
                    if (result.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.getContent());

                            if (jsonObject.opt("uuid") != null) {
                                String uuid = jsonObject.opt("uuid").toString();
                                boolean isCommit = KeyFileHelper.commitTempKey(hostContext, uuid);
                                if (isCommit) {
                                    notifyResult(1, result.getCode(),
                                            result.getMessage());

                                } else {
                                    // The server accepted the request but the local commit failed,
                                    // so the result is still 10004 with the CERT_WRITE_ERROT code
                                    // and message.
                                    notifyResult(
                                            10004,
                                            ErrorCode.CERT_WRITE_ERROT
                                            .getErrorCode(),
                                            ErrorCode.CERT_WRITE_ERROT.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            notifyResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                    e.getMessage());
                        }
                    } else {
                        notifyResult(10004, result.getCode(),
                                result.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chosen for certType 0, including when the extra is missing. The "keyType" extra is forwarded
     * to issueCertPartner and the pin is not sent. On success the uuid is committed with
     * commitTempKey, as in resetCert.
     */
    private void createPartnerCert(final String publicKey, final String pin) {
        try {
            CertApi.issueCertPartner(hostContext, publicKey,
                    getIntent().getStringExtra("keyType"),
                    new RequestCallBack() {
                        @Override
                        public void onAfter() {
                            dismissDialog();
                        }

                        @Override
                        public void onBefore() {
                            showLoadingDialog(hostContext);
                        }

                        @Override
                        public void onTimeout(final boolean canRetry, final String reason) {
                            ErrorLogApi.pushErrorLog(hostContext, SignType.CERT.toString(), ErrorCode.CREATE_CERT_TIMEOUT_ERROR.getMsg());
                            try {
                                showConfirmDialog(null, hostContext.getResources().getString(R.string.gdca_timeout_msg), "",
                                        hostContext.getResources().getString(R.string.gdca_button_cancel),
                                        hostContext.getResources().getString(R.string.gdca_retry),
                                        new DialogAdapter() {
                                    @Override
                                    public void onConfirm() {
                                        if (canRetry) {
                                            handlePin(publicKey, pin);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        //do nothing
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int statusCode, Call call, Exception e) {
                            // Transport failures report 10004 with the callback's status code and
                            // the exception's message.
                            notifyResult(10004, statusCode,
                                    e.getMessage());
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            notifyResult(10004, errorCode, errorMsg);
                        }

                        @Override
                        public void onSuccess(ResponseContent result) {
                            if (result.isSuccess()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result.getContent());

                                    if (jsonObject.opt("uuid") != null) {
                                        String uuid = jsonObject.opt("uuid").toString();
                                        boolean isCommit = KeyFileHelper.commitTempKey(hostContext, uuid);
                                        if (isCommit) {
                                            notifyResult(1, result.getCode(),
                                                    result.getMessage());
                                        } else {
                                            notifyResult(
                                                    10004,
                                                    ErrorCode.CERT_WRITE_ERROT
                                                    .getErrorCode(),
                                                    ErrorCode.CERT_WRITE_ERROT.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    notifyResult(10004, ErrorCode.OTHER_ERROR.getErrorCode(),
                                            e.getMessage());
                                }
                            } else {
                                notifyResult(10004, result.getCode(),
                                        result.getMessage());
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Central exit for every issuing outcome: PinManager receives the result (1 on success, 10004
     * on failure). The posted event then finishes all open PIN screens, including the first-step
     * instance underneath.
     */
    private void notifyResult(int resultCode, int errorCode, String errorMsg) {
        PinManager.getInstance().notifyResult(resultCode, errorCode, errorMsg);
        EventBus.getDefault().post(new PinSetDoneEvent());
    }

    /**
     * Takes the clicked View and rejects input shorter than 6 characters; for example, 5 digits
     * shows the length tip and stops. The literal 6 matches PinDialog.PIN_LENGTH but is written
     * here directly.
     */
    public void doNext(View view) {
        if (pinInput.getBuilder().length() < 6) {
            showAlert(hostContext,getString(R.string.gdca_tip_pin_length),getString(R.string.gdca_main_button_ok));
            return;
        }
        doNext(pinInput.getBuilder().toString());
    }


    /**
     * With no "pinCode" extra this is the first step: it starts a new instance carrying the typed
     * PIN as "pinCode" and leaves this one open beneath it. The other extras pass through
     * unchanged. With a "pinCode", the typed PIN must match it exactly; for example, "123456"
     * followed by "123465" shows the mismatch tip and stays on screen.
     */
    private void doNext(String pin) {
        final String pinCode = getIntent().getStringExtra("pinCode");
        if (pinCode == null) {
            start(hostContext, pin, getIntent().getIntExtra("certType", 0), getIntent().getStringExtra("keyType"),getIntent().getBooleanExtra("isReset",false));
        } else {
            if (!pinCode.equals(pin)) {
                showAlert(hostContext,getString(R.string.gdca_tip_pin_check),getString(R.string.gdca_main_button_ok));
                return;
            }
            // When requestPermissions returns true, keys are generated at once. Otherwise the same
            // generation runs from onRequestPermissionsResult for request code 2.
            if (PermissionHelper.requestPermissions(this, 2, PermissionHelper.STORAGE_PERMISSIONS)) {
                showLoadingDialog(this);
                // Generation uses the confirmed PIN and certType; its outcome arrives in
                // onPairResult, which picks the issuing request.
                keyFileHelper.generateKeys(this, pin, getIntent().getIntExtra("certType", 0));
            }
        }
    }

    /**
     * Rebinds views and listeners each time it runs, building a fresh PinKeyboardController on
     * every call.
     */
    @Override
    public void onDialogDismiss() {
        initToolbar();
        initTips();
        keyboardView = findViewById(R.id.keyboard_view);
        pinInput = findViewById(R.id.pinInput);
        pinInput.setListener(new PinInputView.OnPinInputListener() {

            @Override
            public void onInputChanged(StringBuilder value) {
            }

            @Override
            public void onInputComplete(StringBuilder value) {
                // Completing the input advances the flow at once, without the length check that
                // doNext(View) makes.
                doNext(value.toString());
            }
        });
        new PinKeyboardController(this, pinInput, keyboardView);
    }

    /**
     * The next button is always hidden, so input completion is what advances the flow. Its text
     * and the tip still switch between the entry step and the confirmation step, depending on
     * whether "pinCode" is present.
     */
    private void initTips() {
        final TextView textView = findViewById(R.id.tv_tips);
        Button btNext = findViewById(R.id.bt_next);
        btNext.setVisibility(View.GONE);
        if (getIntent().getStringExtra("pinCode") == null) {
            textView.setText(getString(R.string.gdca_tips_setting_pin));
            btNext.setText(getString(R.string.gdca_text_next));
        } else {
            textView.setText(getString(R.string.gdca_tips_setting_pin_check));
            btNext.setText(getString(R.string.gdca_text_finish));
        }
    }

    private void initToolbar() {
        //change color
        try {
            // Colours come from SdkManager as strings; any exception from parsing or lookup is
            // swallowed, leaving the colours not yet applied at their layout defaults.
            findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(SdkManager.navBarColor));
            ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor(SdkManager.navBarTitleColor));
        } catch (Exception e) {
            //do nothing
        }
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first step reports a user cancel (10003). Leaving the confirmation step
                // returns to the first step, still open, without notifying PinManager.
                if (getIntent().getStringExtra("pinCode") == null) {
                    PinManager.getInstance().notifyResult(10003,
                            ErrorCode.USER_CANCEL_CODE.getErrorCode(),
                            ErrorCode.USER_CANCEL_CODE.getMsg());
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the toolbar back button, so the system back key reports the same cancel result,
        // and only on the first step.
        if (getIntent().getStringExtra("pinCode") == null) {
            PinManager.getInstance().notifyResult(10003,
                    ErrorCode.USER_CANCEL_CODE.getErrorCode(),
                    ErrorCode.USER_CANCEL_CODE.getMsg());
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission shows a dialog offering the app settings and stops. Key generation
        // proceeds only when no result is denied.
        if (2 == requestCode) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    showConfirmDialog(hostContext, getString(R.string.gdca_dialog_title),
                            getString(R.string.gdca_tip_file_permisson), getString(R.string.gdca_button_cancel), getString(R.string.gdca_main_button_ok),new DialogAdapter() {
                                @Override
                                public void onConfirm() {
                                    PermissionSettings.openSettings(hostContext);
                                }

                                @Override
                                public void onCancel() {
                                    //do nothing
                                }
                            });
                    return;
                }
            }
            showLoadingDialog(this);
            // The PIN is read back from the input view because doNext's argument is not kept; this
            // relies on the view still holding the confirmed entry.
            keyFileHelper.generateKeys(this, pinInput.getBuilder().toString(), getIntent().getIntExtra("certType", 0));
        }
    }
}
