/*
 * Keeps one shared progress dialog. showLoading builds it on first use and only re-shows it
 * afterwards, while dismiss closes it and drops the reference so the next call builds a fresh one.
 * A 30-second timer started with each new dialog then allows closing it by touching outside.
 */
package com.branerio.sdk.facesign.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;

/**
 * 等待进度条的弹出窗口，使用样例：
 * <p>
 * LoadingDialog2.getInstance().showLoading(context);
 * LoadingDialog2.getInstance().dismiss();
 */
public class LoadingDialog2 {
    private static volatile LoadingDialog2 instance;
    private ProgressDialog dialog;
    /**
     * Shared by all callers through the single instance; while false, every showLoading returns
     * without showing anything.
     */
    private boolean enabled = true;

    public static LoadingDialog2 getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog2.class) {
                if (instance == null) {
                    instance = new LoadingDialog2();
                }
            }
        }

        return instance;
    }

    /**
     * 设置是否允许显示LoadingDialog
     *
     * @param enabled true表示可以显示，false表示不能显示
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showLoading(Context context) {
        showLoading(context, true);
    }

    public void showLoading(Context context, boolean show) {
        this.showLoading(context, "", "加载中...", show);
    }

    public void showLoading(Context context, CharSequence message, boolean show) {
        this.showLoading(context, "", message, show);
    }

    /**
     * 显示Loading动画
     *
     * @param mContext    Context对象实例
     * @param loadMessage 要显示的文字
     */
    public void showLoading(Context mContext, CharSequence title, CharSequence loadMessage, boolean show) {
        if (!show)
            return;

        if (!this.enabled) {
            return;
        }

        if (mContext == null) {
            return;
        }

        try {
            // While a dialog is held, the context passed in is ignored and the existing dialog is
            // simply shown again.
            if (dialog == null) {

                final ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setTitle(title);
                progressDialog.setMessage(loadMessage);
                progressDialog.setCanceledOnTouchOutside(false);
                // Counts 30000 ms in 1000 ms ticks; the ticks do nothing, and onFinish only
                // relaxes the outside-touch rule without closing the dialog.
                CountDownTimer mCountDownTimer = new CountDownTimer(30000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        try {
                            progressDialog.setCanceledOnTouchOutside(true);
                        } catch (Exception e) {
                            ;
                        }
                    }
                };
                mCountDownTimer.start();

                // Stored before show, so if show throws, the outer catch returns and the dialog is
                // still held and re-shown by the next call.
                dialog = progressDialog;
                dialog.show();
                return;
            }

        } catch (Exception ex) {
            return;
        }

        try {
            dialog.show();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * 关闭Loading动画
     */
    public void dismiss() {

        try {
            if (dialog != null) {
                // If dismiss throws, the field is not cleared and the same dialog is kept for
                // later calls.
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
