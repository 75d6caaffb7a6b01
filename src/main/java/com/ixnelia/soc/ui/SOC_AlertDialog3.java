/*
 * Shows a centered dialog from soc_alert_dialog3 with a title, a message and confirm and cancel
 * buttons, and passes each tap to its own listener method. The three- and four-argument
 * constructors store the context, texts and optional listener, then inflate the layout, wire both
 * buttons and fill the texts, in that order. Each button handler reads the listener field at click
 * time, so a listener set later through setOnClickOkListener takes effect for both buttons.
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

public class SOC_AlertDialog3 extends Dialog {

    private View parent;
    private TextView mTvCancel;
    private TextView mTvComfirm;
    private TextView mTvInfo;
    private TextView mTvTitle;
    private String title;
    private String info;
    private onClickCmiDialog2Listener listener;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Calls only the base Dialog constructor; no layout is inflated and none of the view fields
     * are assigned.
     */
    public SOC_AlertDialog3(Context context) {
        super(context);
    }

    public SOC_AlertDialog3(Context context, String info, String title) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        this.title = title;
        // setViews must run before setListeners and setData, because those two use the four
        // TextViews it looks up.
        setViews();
        setListeners();
        setData();
    }

    public SOC_AlertDialog3(Context context, String info, String title
            , onClickCmiDialog2Listener listener) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        this.title = title;
        this.listener = listener;
        setViews();
        setListeners();
        setData();
    }


    private void setViews() {
        // The layout is inflated without a parent and sized wrap_content on both axes, so the
        // window fits its content.
        setContentView(View.inflate(context, R.layout.soc_alert_dialog3, null)
                , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Outside taps are ignored so that the user has to choose one of the two buttons, though
        // the back key can still cancel.
        this.setCanceledOnTouchOutside(false);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvInfo = (TextView) findViewById(R.id.tv_content);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfin);
        // The confirm and cancel buttons are looked up by the same ids that SOC_AlertDialog uses,
        // so the layouts share those ids.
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
        mTvInfo.setText(info);
        mTvTitle.setText(title);
    }

    public void setOnClickOkListener(onClickCmiDialog2Listener listener) {
        this.listener = listener;
    }

    /**
     * This nested type only shares its simple name with SOC_AlertDialog2's listener; it is a
     * separate type with an extra cancel method, so one cannot be used in place of the other.
     */
    public interface onClickCmiDialog2Listener{
        void comfirm();
        void cancel();
    }


}
