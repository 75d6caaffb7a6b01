/*
 * Keeps one application-wide progress dialog behind a lazily created singleton, so showLoading and
 * dismissLoading calls from anywhere act on the same dialog. The shorter showLoading overloads
 * supply an empty title, a default message and a cancel flag, then all pass to the four-argument
 * form. A new dialog starts with outside-touch cancelling disabled, and a 30-second timer enables
 * it later. dismissLoading closes the dialog and clears the field, so the next show builds a fresh
 * dialog from the new arguments.
 */
package com.branerio.pdf.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;

public class LoadingDialogManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile LoadingDialogManager instance;
    private ProgressDialog progressDialog;

    public static LoadingDialogManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (LoadingDialogManager.class) {
                if (instance == null)
                    instance = new LoadingDialogManager();
            }
        }
        return instance;
    }

    public void showLoading(Context context) {
        showLoading(context, true);
    }

    public void showLoading(Context context, boolean cancelEnable) {
        showLoading(context, "", "加载中...", cancelEnable);
    }

    public void showLoading(Context context, CharSequence title, boolean cancelEnable) {
        // The argument named title is passed as the message, and the dialog title is left empty.
        showLoading(context, "", title, cancelEnable);
    }

    public void showLoading(final Context context, CharSequence title, CharSequence msg, boolean cancelEnable) {
        // A null context shows nothing and returns silently.
        if (context == null) {
            return;
        }
        try {
            // A dialog that already exists is reused with its original context, title and message;
            // the new arguments are ignored until dismissLoading or until reshowing it fails.
            if (progressDialog == null) {
                // The timer captures this local copy, so it still acts on this dialog even after
                // the field is cleared or replaced.
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setTitle(title);
                progressDialog.setMessage(msg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(cancelEnable);
                // The timer runs for 30000 ms with 1000 ms ticks; onTick does nothing, so only
                // onFinish has an effect. dismissLoading does not cancel it.
                new CountDownTimer(30000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        try {
                            // The dialog may already be dismissed when the timer ends, so any
                            // exception is ignored.
                            progressDialog.setCanceledOnTouchOutside(true);
                        } catch (Exception e) {
                        }
                    }
                }.start();
                this.progressDialog = progressDialog;
                this.progressDialog.show();
            } else {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    // Clearing the field sends the recursive call into the create branch, so a
                    // dialog whose show fails is rebuilt once with the current arguments.
                    progressDialog = null;
                    showLoading(context, title, msg, cancelEnable);
                }
            }
        } catch (Exception e) {
        }
    }

    public void dismissLoading() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the field means the next showLoading builds a new dialog rather than
                // reusing this one.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
