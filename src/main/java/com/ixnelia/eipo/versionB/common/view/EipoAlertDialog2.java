/*
 * Shows a centered dialog with a message and two buttons, confirm and cancel, built from the
 * eipo_alert_dialog_2 layout. The two- and three-argument constructors run the same order.
 * setViews inflates and finds the views, setListeners connects both buttons to the one listener,
 * and setData fills in the message. Both click handlers read the listener field at click time, so
 * setOnClickOkListener can set it after construction.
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

public class EipoAlertDialog2 extends Dialog {
	
	private LayoutInflater inflater;
    private View parent;
    private String info;
    
    private static int default_width = 530; //默认宽度
    private static int default_height = 336;//默认高度

    private TextView mTvInfo;
    private TextView mTvComfirm;
    private TextView mTvCancel;

    private onClickDialogListener listener;
    private Context context;

    /**
     * Uses the default dialog theme and inflates nothing, so the text view fields stay null with
     * this constructor.
     */
    public EipoAlertDialog2(Context context){
        super(context);
    }

    /**
     * Leaves the listener unset; it has to be supplied through setOnClickOkListener before either
     * button is clicked.
     */
    public EipoAlertDialog2(Context context, String info){
        super(context, R.style.mydialog);
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info =info;
        setViews();
        setListeners();
        setData();
    }

    public EipoAlertDialog2(Context context, String info, onClickDialogListener listener) {
        super(context, R.style.mydialog);
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.info = info;
        this.listener = listener;
        setViews();
        setListeners();
        setData();
    }

    /**
     * The content wraps its own size, and the window is centered with its gravity written back
     * through setAttributes.
     */
    private void setViews() {
        setContentView(View.inflate(context, R.layout.eipo_alert_dialog_2, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Only outside touches are ignored; the dialog stays cancelable in other ways.
        this.setCanceledOnTouchOutside(false);
        mTvInfo=(TextView)findViewById(R.id.tv_content);
        mTvComfirm=(TextView)findViewById(R.id.tv_comfin);
        mTvCancel=(TextView)findViewById(R.id.tv_cancel);
    }

    /**
     * Both buttons report to the same listener, through its two separate methods, and neither
     * handler dismisses the dialog itself.
     */
    private void setListeners() {
        mTvComfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
    }

    /**
     * One object handles both buttons: comfirm for the confirm view and cancel for the cancel
     * view.
     */
    public interface onClickDialogListener {
        void comfirm();
        
        void cancel();
    }

    public void setOnClickOkListener(onClickDialogListener listener) {
        this.listener = listener;
    }
}
