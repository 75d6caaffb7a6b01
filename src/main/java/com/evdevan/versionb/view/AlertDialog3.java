/*
 * One-button notice dialog on the versionb_dialog3 layout that shows a message and, when confirm
 * is tapped, calls the listener and then dismisses. onCreate looks up the views, binds the click
 * and sets the text, in that order, because both later steps need the views it finds.
 */
package com.evdevan.versionb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdevan.versionb.R;

public class AlertDialog3 extends Dialog {

    private static int default_width = 530;

    private static int default_height = 336;

    private TextView mTvComfirm;

    private TextView mTvInfo;

    private String info = "";

    private Context context;

    private LayoutInflater inflater;

    private onClickAlertDialog3Listener listener;

    private View parent;

    /**
     * Keeps the default theme and leaves info empty, with context, inflater and listener unset.
     */
    public AlertDialog3(Context context) {
        super(context);
    }

    public AlertDialog3(Context context, String info) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
    }

    public AlertDialog3(Context context, String info, onClickAlertDialog3Listener listener) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        this.listener = listener;
    }

    /**
     * Touch outside is turned off, but back still closes the dialog without calling comfirm, since
     * setCancelable keeps its default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versionb_dialog3);
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        setCanceledOnTouchOutside(false);
        setViews();
        setListeners();
        setData();
    }

    private void setViews() {
        mTvInfo = (TextView) findViewById(R.id.tv_content);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfin);
    }

    private void setListeners() {
        mTvComfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.comfirm();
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
    public void setOnClickOkListener(onClickAlertDialog3Listener listener) {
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
     * Single callback, fired by the confirm button before the dialog dismisses.
     */
    public interface onClickAlertDialog3Listener {
        void comfirm();

    }
}
