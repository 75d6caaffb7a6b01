/*
 * Two-button confirmation dialog that shows one message and reports the user's choice to a
 * listener. onCreate looks up the views, then binds the listeners and sets the text, in that
 * order, because both later steps need the views found first. Each button calls its listener
 * method first and then dismisses.
 */
package com.evdevan.versionb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdevan.versionb.R;

public class AlertDialog extends Dialog {

    private static int default_width = 530;

    private static int default_height = 336;

    private TextView mTvComfirm;

    private TextView mTvCancel;

    private TextView mTvInfo;

    private String info = "";

    private Context context;

    private LayoutInflater inflater;

    private onClickAlertDialogListener listener;

    private View parent;

    /**
     * Keeps the default theme and leaves info empty, with context, inflater and listener unset.
     */
    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog(Context context, String info) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
    }

    public AlertDialog(Context context, String info, onClickAlertDialogListener listener) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        this.listener = listener;
    }

    /**
     * Touch outside is turned off, but setCancelable is left at its default, so back still closes
     * the dialog without calling either listener method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versionb_dialog);
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        setCanceledOnTouchOutside(false);
        setViews();
        setListeners();
        setData();
    }

    private void setViews() {
        mTvInfo = (TextView) findViewById(R.id.tv_content);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfin);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private void setListeners() {
        mTvComfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.comfirm();
                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
                dismiss();
            }
        });
    }

    private void setData() {
        mTvInfo.setText(info);
    }

    /**
     * The listener is read at click time, so replacing it after the dialog is shown takes effect
     * on the next tap.
     */
    public void setOnClickOkListener(onClickAlertDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Pushes the text to the view at once, so it relies on onCreate having already looked up
     * mTvInfo.
     */
    public void setInfo(String info) {
        this.info = info;
        setData();
    }

    /**
     * comfirm fires for the confirm button and cancel for the cancel button, each before the
     * dialog dismisses.
     */
    public interface onClickAlertDialogListener {
        void comfirm();

        void cancel();
    }
}
