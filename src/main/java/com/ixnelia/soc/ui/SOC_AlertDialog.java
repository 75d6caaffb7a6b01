/*
 * Shows a centered dialog with a message and text buttons for confirm and cancel, built from
 * soc_alert_dialog, and passes taps to an onClickCMIDialogListener. The two- and three-argument
 * constructors store the context, message and optional listener, then inflate the layout, wire the
 * buttons and fill the message, in that order. The button handlers read the listener field only
 * when tapped, so a listener passed later to setOnClickOkListener replaces one given at
 * construction.
 */
package com.ixnelia.soc.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnelia.soc.R;

public class SOC_AlertDialog extends Dialog {

    private View parent;
    private TextView mTvCancel;
    private TextView mTvComfirm;
    private TextView mTvInfo;
    private static int default_width = 530;
    private static int default_height = 336;
    private String info;
    private onClickCMIDialogListener listener;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Calls only the base Dialog constructor with the context's default theme; no layout is
     * inflated and no view fields are set here.
     */
    public SOC_AlertDialog(Context context) {
        super(context);
    }

    public SOC_AlertDialog(Context context, String info) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        // The order matters: setViews needs context assigned above for View.inflate, and it looks
        // up the TextViews that setListeners and setData then use.
        setViews();
        setListeners();
        setData();
    }

    public SOC_AlertDialog(Context context, String info
            , onClickCMIDialogListener listener) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        this.listener = listener;
        setViews();
        setListeners();
        setData();
    }


    private void setViews() {
        // The layout is inflated without a parent and added as wrap_content on both axes, so the
        // dialog takes the size of its layout.
        setContentView(View.inflate(context, R.layout.soc_alert_dialog, null)
                , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();

        // The window's attribute object is changed and then passed back through setAttributes, so
        // the window applies the centre gravity.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Taps outside the dialog do not close it, but the back key still can unless
        // setCancelable(false) is also called.
        this.setCanceledOnTouchOutside(false);

        mTvInfo = (TextView) findViewById(R.id.tv_content);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfin);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

    }

    private void setListeners() {
        mTvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.comfirm();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.cancel();
            }
        });
    }

    private void setData() {
        // A null info leaves the message view empty.
        mTvInfo.setText(info);
    }

    public void setOnClickOkListener(onClickCMIDialogListener listener) {
        this.listener = listener;
    }

    public interface onClickCMIDialogListener {
        void comfirm();
        void cancel();
    }


}
