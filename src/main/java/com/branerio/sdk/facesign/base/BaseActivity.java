/*
 * Base activity giving subclasses alert, confirm and loading dialogs. Alert and confirm dialogs
 * are skipped while the activity is finishing, and they fall back to this activity when the passed
 * context is null. The loading dialog is one shared LoadingDialog2 instance, so showLoadingDialog
 * and dismissDialog act on the same dialog across pages.
 */
package com.branerio.sdk.facesign.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.helper.LoadingDialog2;

/**
 * SDK 页面基类：提示框、确认框与加载框
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used by subclasses as the dialog context inside callbacks; it is
     * null before onCreate.
     */
    protected Context hostContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
    }

    /**
     * 子类在此绑定页面
     */
    public void onDialogDismiss() {
    }

    public void showAlert(Context context, String message, String buttonText) {
        if (isFinishing()) {
            return;
        }
        // A null button listener means the button only dismisses the dialog.
        new AlertDialog.Builder(context == null ? this : context).setMessage(message)
                .setPositiveButton(buttonText, null).show();
    }

    /**
     * 标题可空；确认、取消回调 listener
     */
    public void showConfirmDialog(Context context, String title, String message, String cancelText, String confirmText,
                                  final DialogAdapter listener) {
        if (isFinishing()) {
            return;
        }
        // The dialog is not cancelable, so it closes only through a button and either
        // listener.onCancel or listener.onConfirm always runs. listener must therefore be
        // non-null.
        AlertDialog.Builder builder = new AlertDialog.Builder(context == null ? this : context).setCancelable(false);
        // An empty title or message is left off the dialog rather than shown blank.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        }).setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onConfirm();
            }
        }).show();
    }

    public void showAlertWithTitle(String title, String message, String cancelText, String confirmText,
                                   DialogAdapter listener) {
        showConfirmDialog(this, title, message, cancelText, confirmText, listener);
    }

    public void showLoadingDialog(Context context) {
        LoadingDialog2.getInstance().showLoading(context);
    }

    public void dismissDialog() {
        LoadingDialog2.getInstance().dismiss();
    }
}
