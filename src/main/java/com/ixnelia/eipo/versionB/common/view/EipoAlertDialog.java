/*
 * Shows a centered dialog with a title, a message and a single confirm button, built from the
 * eipo_alert_dialog layout. The three- and four-argument constructors run the same fixed sequence.
 * setViews inflates the layout and finds the text views, setListeners wires the confirm button,
 * and setData copies the title and message into their views. The listener field is read only when
 * the button is clicked, so one given later through setOnClickOkListener replaces the one passed
 * to the constructor.
 */
package com.ixnelia.eipo.versionB.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnelia.eipo.R;

public class EipoAlertDialog extends Dialog {
	
	private LayoutInflater inflater;
    private View parent;
    private String info;
    private String title;

    private TextView mTvTitle;
    private TextView mTvInfo;
    private TextView mTvComfirm;
    

    private onClickCmiDialog2Listener listener;
    private Context context;

    /**
     * Uses the platform's default dialog theme and builds no content, so the text view fields stay
     * null with this constructor.
     */
    public EipoAlertDialog(Context context){
        super(context);
    }

    /**
     * Sets no listener, so one has to be given through setOnClickOkListener before the confirm
     * button is clicked.
     */
    public EipoAlertDialog(Context context, String info, String title){
        super(context, R.style.mydialog);
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info =info;
        this.title = title;
        setViews();
        setListeners();
        setData();
    }

    public EipoAlertDialog(Context context, String info, String title, onClickCmiDialog2Listener listener) {
        super(context, R.style.mydialog);
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        this.title = title;
        this.listener = listener;
        setViews();
        setListeners();
        setData();
    }

    /**
     * Must run before setListeners and setData, because both use the views found at the end of
     * this method.
     */
    private void setViews() {
        setContentView(View.inflate(context, R.layout.eipo_alert_dialog, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity is changed on the window's attribute copy and only takes effect once it is
        // written back with setAttributes.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Only touches outside the dialog are ignored, because the dialog itself is left
        // cancelable.
        this.setCanceledOnTouchOutside(false);
        mTvTitle=(TextView)findViewById(R.id.tv_title);
        mTvInfo=(TextView)findViewById(R.id.tv_content);
        mTvComfirm=(TextView)findViewById(R.id.tv_comfin);
    }

    private void setListeners() {
        mTvComfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards the click without dismissing, so the dialog stays open unless the
                // listener closes it.
                listener.comfirm();
            }
        });
    }

    private void setData() {
        mTvInfo.setText(info);
        mTvTitle.setText(title);
    }

    public interface onClickCmiDialog2Listener {
        void comfirm();
    }

    public void setOnClickOkListener(onClickCmiDialog2Listener listener) {
        this.listener = listener;
    }

    /**
     * GONE removes the title from the layout so that the message moves up, while VISIBLE restores
     * it; it needs the views built by the longer constructors.
     */
    public void setTitleVisiable(boolean visiable) {
        if (visiable)
            mTvTitle.setVisibility(View.VISIBLE);
        else
            mTvTitle.setVisibility(View.GONE);
    }
}
