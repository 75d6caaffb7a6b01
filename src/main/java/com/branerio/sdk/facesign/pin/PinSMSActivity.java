/*
 * Requests an SMS verification code and checks the code the user types, reporting the outcome
 * through PinManager. start passes a voucherId and a type. onCreate builds the views through
 * onDialogDismiss and requests a code at once. Type 1 uses issueCertSmsCode and
 * validatorSmsCodePartner, type 2 uses issueOrgCertSmsCode and validatorOrgSmsCode, and any other
 * type sends nothing. The uuid returned with an issued code is kept in smsUuid and must exist
 * before a typed code can be submitted. A validated code closes the screen with result 1 and the
 * returned smsCodeValidUuid, while leaving early reports 10003 with null data.
 */
package com.branerio.sdk.facesign.pin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.api.CertApi;
import com.branerio.sdk.facesign.base.BaseActivity;
import com.branerio.sdk.facesign.helper.CountdownHelper;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PinSMSActivity extends BaseActivity {
    private Button nextButton;
    private TextView codeText;
    private EditText codeInput;
    /**
     * Selects which pair of CertApi calls is used. It starts at 1 and is overwritten from the
     * intent in onCreate, where 2 selects the org calls.
     */
    private int smsType = 1;
    /**
     * Drives the resend countdown. requestCode replaces it with a new helper on every call, and
     * onDestroy cancels it.
     */
    private CountdownHelper countDownTimer;
    /**
     * Holds the uuid from the last successful code request. It stays null until then, which blocks
     * submission, and it is passed with the typed code to the validation call.
     */
    private String smsUuid;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its listener no longer writes to the views of a destroyed screen.
        if (null != countDownTimer)
            countDownTimer.cancel();
    }

    public static void start(Context context, String voucherId, int type) {
        Intent intent = new Intent(context, PinSMSActivity.class);
        intent.putExtra("voucherId", voucherId).putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_pin_activity_sms);

        onDialogDismiss();

        String voucherId = getIntent().getStringExtra("voucherId");
        // Defaults to 1 when the extra is missing. It must be read before requestCode, which picks
        // the issuing call by it.
        smsType = getIntent().getIntExtra("type", 1);
        // A code is requested as soon as the screen opens, and this also starts the 60-second
        // countdown.
        this.requestCode(voucherId);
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
                // The cancel path reports 10003 with no data, as onBackPressed does.
                PinManager.getInstance().sendResultWithData(10003, null);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        PinManager.getInstance().sendResultWithData(10003, null);
        super.onBackPressed();
    }

    @Override
    public void onDialogDismiss() {
        // Unlike the other PIN screens, this one runs the base hook before wiring its own views.
        super.onDialogDismiss();
        setupToolbar();

        nextButton = (Button) findViewById(R.id.bt_next);
        codeText = (TextView) findViewById(R.id.tv_code);
        codeInput = (EditText) findViewById(R.id.et_code);

        // codeText also serves as the resend control. It is disabled while a countdown runs, so a
        // new request is possible only after the countdown finishes or is reset.
        codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String voucherId = getIntent().getStringExtra("voucherId");
                requestCode(voucherId);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // smsUuid is null when no code has been issued or the issue response had no uuid,
                // so the user is first asked to get a code.
                if (null == smsUuid)
                    showAlert(hostContext,getString(R.string.gdca_tip_get_code), getString(R.string.gdca_main_button_ok));
                else {
                    String code = codeInput.getText().toString();
                    // Input that TextFileUtils.isEmpty flags is refused here without any server
                    // call.
                    if (TextFileUtils.isEmpty((CharSequence) code)) {
                        showAlert(hostContext,getString(R.string.gdca_hint_input_rev_code), getString(R.string.gdca_main_button_ok));
                    } else {
                        submitCode(code);
                    }
                }
            }
        });
    }

    private void submitCode(String code) {
        try {
            // Any type other than 1 or 2 skips both branches, so the tap does nothing.
            if (smsType == 1) {
                // Sends smsUuid, the typed code and the voucherId. onBefore and onAfter wrap the
                // call in the loading dialog.
                CertApi.validatorSmsCodePartner(hostContext, smsUuid, code, getIntent().getStringExtra("voucherId"), new RequestCallBack() {
                    @Override
                    public void onTimeout(boolean isShowTimeoutView, String message) {
                        showAlert(hostContext,message, getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onAfter() {
                        dismissDialog();
                    }

                    @Override
                    public void onBefore() {
                        showLoadingDialog(hostContext);
                    }

                    @Override
                    public void onError(int code, Call call, Exception e) {
                        showAlert(hostContext,e.getMessage(), getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showAlert(hostContext,msg, getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onSuccess(ResponseContent responseContent) throws JSONException {
                        if (responseContent.isSuccess()) {

                            try {
                                JSONObject js = new JSONObject(responseContent.getContent());
                                // opt returns null for a missing key, so a success response
                                // without smsCodeValidUuid leaves the screen open without any
                                // message.
                                if (js.opt("smsCodeValidUuid") != null) {

                                    String uuid = js.opt("smsCodeValidUuid").toString();
                                    // Hands the validation uuid back through PinManager with
                                    // result 1 before the screen closes.
                                    PinManager.getInstance().sendResultWithData(1, uuid);
                                    finish();
                                }
                            } catch (Exception e) {
                                // Content that is not a JSON object ends up here, and only the
                                // exception message is shown.
                                showAlert(hostContext,e.getMessage(), getString(R.string.gdca_main_button_ok));
                            }
                        } else {
                            showAlert(hostContext,responseContent.getMessage(), getString(R.string.gdca_main_button_ok));
                        }
                    }
                });
            } else if (smsType == 2) {
                // Follows the same flow as type 1, against the org validation call.
                CertApi.validatorOrgSmsCode(hostContext, smsUuid, code, getIntent().getStringExtra("voucherId"), new RequestCallBack() {
                    @Override
                    public void onTimeout(boolean isShowTimeoutView, String message) {
                        showAlert(hostContext,message, getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onAfter() {
                        dismissDialog();
                    }

                    @Override
                    public void onBefore() {
                        showLoadingDialog(hostContext);
                    }

                    @Override
                    public void onError(int code, Call call, Exception e) {
                        showAlert(hostContext,e.getMessage(), getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showAlert(hostContext,msg, getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onSuccess(ResponseContent responseContent) throws JSONException {
                        if (responseContent.isSuccess()) {

                            try {
                                JSONObject js = new JSONObject(responseContent.getContent());
                                // As for type 1, a missing smsCodeValidUuid leaves the screen open
                                // and silent.
                                if (js.opt("smsCodeValidUuid") != null) {

                                    String uuid = js.opt("smsCodeValidUuid").toString();
                                    PinManager.getInstance().sendResultWithData(1, uuid);
                                    finish();
                                }
                            } catch (Exception e) {
                                showAlert(hostContext,e.getMessage(), getString(R.string.gdca_main_button_ok));
                            }
                        } else {
                            showAlert(hostContext,responseContent.getMessage(), getString(R.string.gdca_main_button_ok));
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // The exception is only logged, and the screen stays as it is.
            e.printStackTrace();
        }
    }

    private void requestCode(String voucherId) {
        try {
            // Runs for 60000 ms and ticks every 1000 ms. Each tick shows millisUntilFinished /
            // 1000, so 42500 ms left shows 42, because integer division drops the fraction.
            countDownTimer = new CountdownHelper(60000, 1000);
            countDownTimer.setListener(new CountdownHelper.CountdownListener() {
                @Override
                public void onCountdownTick(long millisUntilFinished) {
                    codeText.setText(String.format(getResources().getString(R.string.gdca_bt_code_count), millisUntilFinished / 1000));
                }

                @Override
                public void onCountdownFinish() {
                    codeText.setText(getResources().getString(R.string.gdca_bt_code));
                    // Re-enables the resend control that is disabled below before each request.
                    codeText.setEnabled(true);
                }
            });

            if (countDownTimer != null) {
                // Disabled before the request goes out, so taps during the countdown cannot send a
                // second request.
                codeText.setEnabled(false);
                countDownTimer.start();
            }
            // For a type other than 1 or 2, the countdown still runs but no code is requested.
            if (smsType == 1) {
                // Timeout, error and failure only show an alert. The countdown keeps running, so a
                // resend has to wait out the full minute in those cases.
                CertApi.issueCertSmsCode(hostContext, voucherId, new RequestCallBack() {
                    @Override
                    public void onTimeout(boolean isShowTimeoutView, String message) {
                        showAlert(hostContext,message, getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onError(int code, Call call, Exception e) {
                        showAlert(hostContext,e.getMessage(), getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showAlert(hostContext,msg, getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onSuccess(ResponseContent responseContent) {
                        if (responseContent.isSuccess()) {

                            try {
                                JSONObject json = new JSONObject(responseContent.getContent());
                                // optString with a null fallback leaves smsUuid null when the
                                // response has no uuid, which keeps the next button blocked.
                                smsUuid = json.optString("uuid", null);
                                Toast.makeText(PinSMSActivity.this, getString(R.string.gdca_tip_check_message), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showAlert(hostContext,responseContent.getMessage(), getString(R.string.gdca_main_button_ok));
                            // reset the resend button at once
                            if (null != countDownTimer) {
                                // cancel follows the direct onFinish call so that the running
                                // countdown is stopped as well.
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                            }
                        }
                    }
                });
            } else if (smsType == 2) {
                // Follows the same flow as type 1, through the org issuing call.
                CertApi.issueOrgCertSmsCode(hostContext, voucherId, new RequestCallBack() {
                    @Override
                    public void onTimeout(boolean isShowTimeoutView, String message) {
                        showAlert(hostContext,message, getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onError(int code, Call call, Exception e) {
                        showAlert(hostContext,e.getMessage(), getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showAlert(hostContext,msg, getString(R.string.gdca_main_button_ok));
                    }

                    @Override
                    public void onSuccess(ResponseContent responseContent) {
                        if (responseContent.isSuccess()) {

                            try {
                                JSONObject json = new JSONObject(responseContent.getContent());
                                // As for type 1, a missing uuid leaves smsUuid null and keeps
                                // submission blocked.
                                smsUuid = json.optString("uuid", null);
                                Toast.makeText(PinSMSActivity.this, getString(R.string.gdca_tip_check_message), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showAlert(hostContext,responseContent.getMessage(), getString(R.string.gdca_main_button_ok));
                            // reset the resend button at once
                            if (null != countDownTimer) {
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                            }
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // The exception is only logged, and the screen is left as it is.
            e.printStackTrace();
        }
    }
}
