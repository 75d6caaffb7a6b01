/*
 * Builds AlertDialogs in three forms: a static one shown over the page PermissionSettings last
 * recorded as resumed, an instance sign-type chooser with default texts from resources, and a
 * one-button tip. The static and chooser forms forward button presses to a listener. AlertDialog
 * buttons also close the dialog, so onConfirm or onCancel is always followed by onDismiss. The
 * instance methods use whatever context they are given, so the caller must supply a live Activity.
 */
package com.branerio.sdk.facesign.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.dialog.DialogOperationListener;

/**
 * 提示对话框。静态 showDialog 显示在当前前台的页面上（PermissionSettings.getContext()），
 * 前台没有页面时不显示。
 */
public class DialogHelper {

    /**
     * Set once by getInstance; volatile so a thread that sees it non-null also sees a fully built
     * object.
     */
    private static volatile DialogHelper instance;

    /**
     * Double-checked locking: the unsynchronized first test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each building an instance.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 确认、取消各一个按钮；按钮文字为空时不显示该按钮
     */
    public static AlertDialog showDialog(String title, String message, String cancelText, String confirmText,
                                         final DialogListener listener) {
        // Between one page's onPause and the next page's onResume this holds the application
        // context, so the check below returns null and no dialog is shown.
        Context context = PermissionSettings.getContext();
        // A finishing Activity cannot host a window, so the dialog is skipped rather than shown on
        // a page that is closing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        // Not cancelable, so the back key and outside taps leave it open. If both button texts are
        // empty, the dialog has no buttons and the user has no way to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // show() creates and displays the dialog in one step; the returned dialog lets the caller
        // dismiss it later, and callers must handle a null return.
        return builder.show();
    }

    /**
     * 签署方式选择：确认走 PIN 签名，取消走免 PIN 签名，关闭对话框时回调 onDismiss。
     * 空文字取默认文字。
     */
    public void showDialog(Context context, String title, String message, String cancelText, String confirmText,
                           final DialogOperationListener listener) {
        // Unlike the static form, listener is used without a null check, so it must be non-null.
        // Null or empty texts fall back to the resource strings; for example, a null cancelText
        // shows the no-PIN label.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.gdca_dialog_title) : title)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.gdca_tip_sign_type) : message)
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? context.getString(R.string.gdca_text_sign_no_pin) : cancelText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onCancel();
                            }
                        })
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? context.getString(R.string.gdca_text_sign_pin) : confirmText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onConfirm();
                            }
                        })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onDismiss();
                    }
                });
        builder.show();
    }

    /**
     * 只有一个按钮的提示
     */
    public void showTipDialog(Context context, String message, String buttonText) {
        // A null click listener means the button only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(buttonText, null).show();
    }

    /**
     * The static showDialog calls onConfirm or onCancel for a button press, and onDismiss whenever
     * the dialog closes.
     */
    public interface DialogListener {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }
}
