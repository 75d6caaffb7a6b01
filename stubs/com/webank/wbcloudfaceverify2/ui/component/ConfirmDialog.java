/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): a two-button dialog. The
 * record page names its parts setTitle/setMessage/setPositiveButton/setNegativeButton/
 * setConfirmListener, the upload page setTitleText/setContentText/setPositiveText/setNegativeText/
 * setDialogListener; the first names hand on to the second.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialog {

    private final Context context;
    private String title, content, positive, negative;
    private ConfirmDialogListener listener;
    private AlertDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setContentText(String content) {
        this.content = content;
        return this;
    }

    public ConfirmDialog setPositiveText(String positive) {
        this.positive = positive;
        return this;
    }

    public ConfirmDialog setNegativeText(String negative) {
        this.negative = negative;
        return this;
    }

    public void setDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog setTitle(String title) {
        return setTitleText(title);
    }

    public ConfirmDialog setMessage(String message) {
        return setContentText(message);
    }

    public ConfirmDialog setPositiveButton(String text) {
        return setPositiveText(text);
    }

    public ConfirmDialog setNegativeButton(String text) {
        return setNegativeText(text);
    }

    public void setConfirmListener(ConfirmDialogListener listener) {
        setDialogListener(listener);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
