/*
 * Centered confirmation dialog for a withdrawal that shows a title, currency name and amount, with
 * OK and cancel buttons forwarded to a caller-supplied listener. The full constructor stores the
 * values and runs setViews, setListeners and setData in that order, since listeners and text need
 * the views found first. The dialog does not dismiss itself; SOC_DrawingsActivity dismisses it
 * from both callbacks.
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

public class SOC_DrawingsConfirmDialog extends Dialog {

    private View parent;
    private Context context;
    private LayoutInflater inflater;
    private onClickCrdDrawingsDialogListener listener;// 回调函数

    private TextView mTvTitle;
    private TextView mTvCcy;
    private TextView mTvCash;
    private TextView mTvConfirm;// 确定按钮
    private TextView mTvCancel;// 取消按钮

    private String title = "";
    private String ccy = "";
    private String bankName = "";
    private String cash = "";

    /**
     * Called by the OK and cancel buttons; the implementer is responsible for dismissing the
     * dialog.
     */
    public interface onClickCrdDrawingsDialogListener {
        public void comfirm();

        public void cancel();
    }

    /**
     * Only calls super: no layout, views or listener are set up, so only the full constructor
     * gives a working dialog.
     */
    public SOC_DrawingsConfirmDialog(Context context) {
        super(context);
    }

    public SOC_DrawingsConfirmDialog(Context context, String title, String ccy, String cash, onClickCrdDrawingsDialogListener listener) {
        super(context, R.style.mydialog);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;

        this.title = title;
        this.ccy = ccy;
        this.cash = cash;

        setViews();
        setListeners();
        setData();
    }


    private void setViews() {
        // Wrap_content sizing, centered gravity, and outside touches do not close it.
        setContentView(View.inflate(context, R.layout.soc_drawings_confirm_dialog, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        setCanceledOnTouchOutside(false);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCcy = (TextView) findViewById(R.id.tv_ccy);
        mTvCash = (TextView) findViewById(R.id.tv_cash);

        // The confirm callback is bound to the view with id tv_ok.
        mTvConfirm = (TextView) findViewById(R.id.tv_ok);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private void setListeners() {
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.comfirm();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
            }
        });
    }

    /**
     * Values are shown exactly as passed; the caller formats the amount before constructing the
     * dialog.
     */
    private void setData() {
        mTvTitle.setText(title);
        mTvCcy.setText(ccy);
        mTvCash.setText(cash);
    }

    /**
     * The click handlers read the field at tap time, so a replaced listener applies from the next
     * tap.
     */
    public void setOnClickOkListener(onClickCrdDrawingsDialogListener listener) {
        this.listener = listener;
    }

}
