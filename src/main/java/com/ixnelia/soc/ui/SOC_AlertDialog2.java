/*
 * Shows a centered dialog from soc_alert_dialog2 with a title, a message and one confirm button
 * that passes taps to an onClickCmiDialog2Listener. The three- and four-argument constructors
 * store the context, texts and optional listener, then inflate the layout, wire the button and
 * fill both texts, in that order. The confirm handler reads the listener field when tapped, so
 * SOC_BaseFragment can build the dialog with three arguments and attach its listener afterwards
 * through setOnClickOkListener.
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

public class SOC_AlertDialog2 extends Dialog {

    private View parent;
    private TextView mTvComfirm;
    private TextView mTvInfo;
    private TextView mTvTitle;
    private String title;
    private String info;
    private onClickCmiDialog2Listener listener;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Calls only the base Dialog constructor; no layout is inflated and no view fields are set.
     */
    public SOC_AlertDialog2(Context context) {
        super(context);
    }

    public SOC_AlertDialog2(Context context, String info, String title) {
        super(context, R.style.mydialog);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        this.title = title;
        // setViews has to run first, because it finds the title, message and confirm views that
        // setListeners and setData use.
        setViews();
        setListeners();
        setData();
    }

    public SOC_AlertDialog2(Context context, String info, String title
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
        setContentView(View.inflate(context, R.layout.soc_alert_dialog2, null)
                , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Outside taps never dismiss the dialog, but the back key still can unless the caller also
        // turns off cancelable.
        this.setCanceledOnTouchOutside(false);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvInfo = (TextView) findViewById(R.id.tv_content);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfin);
    }

    private void setListeners() {
        mTvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.comfirm();
            }
        });
    }

    private void setData() {
        mTvInfo.setText(info);
        // A null title gives an empty title view that still takes up space; call hideTitle to
        // remove it.
        mTvTitle.setText(title);
    }

    public void setOnClickOkListener(onClickCmiDialog2Listener listener) {
        this.listener = listener;
    }

    public void hideTitle(){
        // GONE removes the title from the layout entirely, so the message moves up and does not
        // leave a blank band.
        mTvTitle.setVisibility(View.GONE);
    }

    public interface onClickCmiDialog2Listener{
        void comfirm();
    }


}
