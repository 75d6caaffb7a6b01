/*
 * Shows a centered confirmation dialog that summarises a deposit: title, currency, bank, amount,
 * type, order id and date. Its two buttons are forwarded to a listener the caller supplies. The
 * full constructor stores the values, then runs setViews, setListeners and setData in that order.
 * Views must be found before listeners or text can be attached, and setData can undo the order-id
 * visibility that setViews chose. The dialog never dismisses itself, so the listener decides what
 * happens after a tap.
 */
package com.ixnelia.soc.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;

public class SOC_DepositConfirmDialog extends Dialog {

    private View parent;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read at click time rather than captured, so a listener swapped in through
     * setOnClickOkListener also drives buttons that are already wired.
     */
    private onClickCrdDepositDialogListener listener;// 回调函数

    private TextView mTvTitle;
    private TextView mTvCcy;
    private TextView mTvBankName;
    private TextView mTvCash;
    private TextView mTvConfirm;// 确定按钮
    private TextView mTvCancel;// 取消按钮
    private TextView mTvDepositType;
    private TextView mTvOrderId;
    private LinearLayout mLlOrderId;
    private TextView mTvDate;

    private String title = "";
    private String ccy = "";
    private String bankName = "";
    private String cash = "";
    private String orderId;

    private String type;

    private String date = "";

    /**
     * Fired by the confirm and cancel buttons; neither button dismisses the dialog, so
     * implementations must do that themselves.
     */
    public interface onClickCrdDepositDialogListener {
        public void comfirm();

        public void cancel();
    }

    /**
     * Only calls super: it inflates no layout, finds no views and attaches no listener, so only
     * the full constructor yields the populated dialog.
     */
    public SOC_DepositConfirmDialog(Context context) {
        super(context);
    }

    public SOC_DepositConfirmDialog(Context context, String title, String ccy, String bankName, String cash, String type, String orderId, String date, onClickCrdDepositDialogListener listener) {
        // The mydialog theme is applied here; every value is stored before setup runs, because
        // setData reads these fields.
        super(context, R.style.mydialog);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;

        this.title = title;
        this.ccy = ccy;
        this.bankName = bankName;
        this.cash = cash;
        this.type = type;
        this.orderId = orderId;
        this.date = date;

        setViews();
        setListeners();
        setData();
    }


    private void setViews() {
        // The root is sized to wrap_content both ways, so the dialog takes the size of the
        // inflated layout.
        setContentView(View.inflate(context, R.layout.soc_deposit_confirm_dialog, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Touches outside the window do not close it; it closes on the back key or when the caller
        // dismisses it.
        setCanceledOnTouchOutside(false);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCcy = (TextView) findViewById(R.id.tv_deposit_ccy);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mTvCash = (TextView) findViewById(R.id.tv_cash);
        mTvDepositType = (TextView) findViewById(R.id.tv_deposit_type);
        mTvOrderId = (TextView) findViewById(R.id.tv_orderId);
        mLlOrderId = (LinearLayout) findViewById(R.id.ll_orderid);
        // First decision on the order-id row: it is hidden when orderId is null or empty. setData
        // may still change this based on the deposit type.
        if (TextUtils.isEmpty(orderId)) {
            mLlOrderId.setVisibility(View.GONE);
        }
        mTvDate = (TextView) findViewById(R.id.tv_date);

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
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

    private void setData() {
        mTvTitle.setText(title);
        mTvCcy.setText(ccy);
        mTvBankName.setText(bankName);
        mTvCash.setText(cash);

        mTvDepositType.setText(type);
        mTvOrderId.setText(orderId);

        // Type has the final say, compared by equals against localized resource strings, so type
        // must match that resource text exactly. The check type forces the row visible even
        // without an order id: type equal to soc_deposit_type_check with orderId "" is hidden in
        // setViews, then shown here with empty text. An unmatched type keeps whatever setViews
        // decided.
        if (context.getResources().getString(R.string.soc_deposit_type_transfer).equals(type)) {
            mLlOrderId.setVisibility(View.GONE);
        } else if (context.getResources().getString(R.string.soc_deposit_type_check).equals(type)) {
            mLlOrderId.setVisibility(View.VISIBLE);
        } else if (context.getResources().getString(R.string.soc_deposit_type_other).equals(type)) {
            mLlOrderId.setVisibility(View.GONE);
        } else if (context.getResources().getString(R.string.soc_deposit_type_chats).equals(type)) {
            mLlOrderId.setVisibility(View.GONE);
        } else if (context.getResources().getString(R.string.soc_deposit_type_wire_transfer).equals(type)) {
            mLlOrderId.setVisibility(View.GONE);
        } else if ("FPS".equals(type)) {
            mLlOrderId.setVisibility(View.GONE);
        }

        mTvDate.setText(date);
    }

    /**
     * Replaces the callback; since the click handlers read the field, the next tap uses the new
     * listener.
     */
    public void setOnClickOkListener(onClickCrdDepositDialogListener listener) {
        this.listener = listener;
    }

}
