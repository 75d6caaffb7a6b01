/*
 * Lets the user check the name and ID number read from an ID card before comparison. start passes
 * the IDInfoModel, photo path and auth info as extras, and onCreate prefills the two fields.
 * confirm validates them, Base64-encodes the photo and sends an IdComparisonRequest. Only a
 * successful reply reaches CertificationManager as RESULT_SUCCESS and closes the page; any other
 * reply shows an alert so the user can retry.
 */
package com.branerio.sdk.facesign.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.base.BaseActivity;
import com.branerio.sdk.facesign.helper.ImageUtil;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.model.IDInfoModel;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;

import java.io.File;

import okhttp3.Call;

/**
 * 核对身份证识别出的姓名与号码（可改），确认后以人像面照片做人证比对，结果交给
 * CertificationManager（成功时为比对结果）。
 */
public class InputConfirmActivity extends BaseActivity {

    private EditText nameInput;
    private EditText idInput;

    /**
     * Extras are stored under the keys model, photo and info; onCreate reads model and photo back
     * by those keys.
     */
    public static void start(Context context, IDInfoModel info, String photoPath, java.io.Serializable authInfo) {
        context.startActivity(new Intent(context, InputConfirmActivity.class).putExtra("model", info)
                .putExtra("photo", photoPath).putExtra("info", authInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_certification_activity_input_confirm);
        // A missing model leaves both fields empty for manual entry.
        IDInfoModel info = (IDInfoModel) getIntent().getSerializableExtra("model");
        nameInput = (EditText) findViewById(R.id.et_name);
        idInput = (EditText) findViewById(R.id.et_idcard);
        if (info != null) {
            nameInput.setText(info.getName());
            idInput.setText(info.getCertid());
        }
        findViewById(R.id.rl_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Values are trimmed first, so input made only of spaces counts as empty and shows the
        // prompt.
        String name = nameInput.getText().toString().trim();
        String idNo = idInput.getText().toString().trim();
        if (TextFileUtils.isEmpty(name) || TextFileUtils.isEmpty(idNo)) {
            showAlert(hostContext, getString(R.string.gdca_tip_input_identity), getString(R.string.gdca_main_button_ok));
            return;
        }
        String photo = ImageUtil.fileToBase64(new File(getIntent().getStringExtra("photo")));
        try {
            // onBefore and onAfter bracket the request with the shared loading dialog.
            new IdComparisonRequest().requestComparison(this, name, idNo, photo, new RequestCallBack() {
                @Override
                public void onBefore() {
                    showLoadingDialog(hostContext);
                }

                @Override
                public void onAfter() {
                    dismissDialog();
                }

                @Override
                public void onError(int code, Call call, Exception e) {
                    showAlert(hostContext, e.getMessage(), getString(R.string.gdca_main_button_ok));
                }

                @Override
                public void onFail(int code, String msg) {
                    showAlert(hostContext, msg, getString(R.string.gdca_main_button_ok));
                }

                @Override
                public void onTimeout(boolean retry, String msg) {
                    // The same timeout message is shown whatever retry says.
                    showAlert(hostContext, getString(R.string.gdca_timeout_msg), getString(R.string.gdca_main_button_ok));
                }

                @Override
                public void onSuccess(ResponseContent content) {
                    // A reply that arrives but is not successful shows the server's message and
                    // keeps the page open.
                    if (content.isSuccess()) {
                        // The reply's own code and content are passed on, and the page closes only
                        // after dispatching.
                        CertificationManager.getInstance().dispatchResult(CertificationManager.RESULT_SUCCESS, content.getCode(), content.getContent());
                        finish();
                    } else {
                        showAlert(hostContext, content.getMessage(), getString(R.string.gdca_main_button_ok));
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is dispatched as RESULT_ERROR
            // with OTHER_ERROR's code, and the page stays open.
            CertificationManager.getInstance().dispatchResult(CertificationManager.RESULT_ERROR, ErrorCode.OTHER_ERROR.getErrorCode(), e.getMessage());
        }
    }
}
