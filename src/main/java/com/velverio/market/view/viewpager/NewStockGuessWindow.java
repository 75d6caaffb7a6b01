/*
 * Shows a new-stock guessing prompt whose text is read as a name followed by a code in half-width
 * or full-width parentheses, and routes the user onward from its button. The constructor inflates
 * the layout, creates the dialog and attaches the listeners, so the dialog exists before
 * showGuessWindow is called. showGuessWindow splits the content into a displayed name and the code
 * kept in mCode. The guess button, or an outside call to click, then starts the guessing flow for
 * that code, sends a logged-out user to login, or opens NewStockCommonActivity for mkt_hk when no
 * code was found.
 */
package com.velverio.market.view.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.view.NewStockGuessDialog;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.newstock.activity.NewStockCommonActivity;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.module.personal.activity.VerificationCodeLoginActivity;

public class NewStockGuessWindow implements View.OnClickListener {
    public static final int FIRST_GO_TO_MARKET = 11;
    public static final int FIRST_REGISTER = 22;
    public static final int JUMP_TO_PERSONALACTIVITY = 12;
    private static NewStockGuessWindow instance;
    private NewStockGuessDialog RADialog;
    private Button mbt;
    private Context context;
    private View contentView;
    private ImageView img_close;
    private LayoutInflater inflater;

    /**
     * Raw text from the last showGuessWindow call. While it is empty, onClick and click only close
     * the dialog.
     */
    private String mContent;
    /**
     * Reset to null on each showGuessWindow, so a code from an earlier prompt never carries over.
     */
    private String mCode;
    private String mExtra;
    private TextView mTv_content;

    public NewStockGuessWindow(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
    }

    private void initListener() {
        img_close.setOnClickListener(this);
        mbt.setOnClickListener(this);
        RADialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    private void initView() {
        contentView = inflater.inflate(R.layout.new_stock_guess_window_layout, null);
        RADialog = new NewStockGuessDialog(context, contentView, R.style.mydialog);
        Window window = RADialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Touching outside does not close this dialog. It closes through the close image, the
        // guess button, dismiss or click.
        RADialog.setCanceledOnTouchOutside(false);
        mbt = (Button) contentView.findViewById(R.id.btn_guess);
        img_close = (ImageView) contentView.findViewById(R.id.img_close);
        mTv_content = (TextView) contentView.findViewById(R.id.tv_content);
    }

    /**
     * Empty or null text leaves the previously shown text in place.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTv_content.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            RADialog.dismiss();
        } else if (id == R.id.btn_guess) {
            if (!TextUtils.isEmpty(mContent)) {
                if (!TextUtils.isEmpty(mCode)) {
                    if (AccountUtils.isLogin(context)) {
                        //launch stock guess
                        NewStockHomeInfo.DataBean dataBean = new NewStockHomeInfo.DataBean();
                        dataBean.setCode(mCode);
                        // Here apType comes from GuessChangeUtils by stock code. click instead
                        // fixes the dark-pool flag to true.
                        dataBean.apType = GuessChangeUtils.getApTypeByStockId(mCode);
                        NewStockUtils.getGuessChangeGoTokenAndData(context, dataBean);
                    } else {
                        VerificationCodeLoginActivity.intentMe(context, MainTabActivity.class, new Intent(), 4);
                    }
                } else {
                    NewStockCommonActivity.startActivity(context, "mkt_hk");
                }
            }
            // The guess button closes the dialog whichever branch ran, including when mContent is
            // empty.
            RADialog.dismiss();
        }
    }

    /**
     * Extracts the code from mContent again instead of using mCode. Half-width parentheses are
     * tried first, and full-width ones only when that gives an empty code. Each navigation runs
     * only while the context is an Activity that is neither destroyed nor finishing, and the
     * dialog is dismissed in every case.
     */
    public void click() {

        if (!TextUtils.isEmpty(mContent)) {

            String code = "";
            if (mContent.contains("(") || mContent.contains("（")) {
                if (mContent.contains("(") && mContent.contains(")")) {
                    code = mContent.substring(mContent.indexOf("(") + 1, mContent.indexOf(")"));
                }
                if (TextUtils.isEmpty(code) && mContent.contains("（") && mContent.contains("）")) {
                    code = mContent.substring(mContent.indexOf("（") + 1, mContent.indexOf("）"));
                }
            }

            if (!TextUtils.isEmpty(code)) {
                if (AccountUtils.isLogin(context)) {
                    NewStockHomeInfo.DataBean dataBean = new NewStockHomeInfo.DataBean();
                    // The flag is set just before the check, so this path always yields apType 2.
                    dataBean.setIsdarkpools(true);
                    dataBean.setCode(code);
                    if (dataBean.isdarkpools())
                        dataBean.apType = 2;
                    else
                        dataBean.apType = 1;
                    if (context != null) {
                        if (context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing())
                            NewStockUtils.getGuessChangeGoTokenAndData(context, dataBean);
                    }
                } else {
                    if (context != null) {
                        if (context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing())
                            VerificationCodeLoginActivity.intentMe(context, MainTabActivity.class, new Intent(), 4);
                    }
                }
            } else {
                if (context != null) {
                    if (context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing())
                        NewStockCommonActivity.startActivity(context, "mkt_hk");
                }
            }


        }

        RADialog.dismiss();
    }

    public void dismiss(){
        if (RADialog != null)
            RADialog.dismiss();
    }

    /**
     * content must be non-null. Example: "ABC(00001)" gives stockName "ABC" and mCode "00001".
     * Math.max keeps the end index from falling below the start when ")" is the last character;
     * without it, substring would throw. Full-width parentheses are tried only when the half-width
     * pass leaves stockName empty. With no parentheses at all, the whole content is displayed.
     */
    public void showGuessWindow(String content, String extra) {
        mContent = content;
        mExtra = extra;
        mCode = null;
        String stockName = "";
        if (mContent.contains("(") && mContent.contains(")")) {
            stockName = mContent.substring(0, mContent.indexOf("(")) + mContent.substring(mContent.indexOf(")")+1, Math.max(mContent.indexOf(")")+1, mContent.length() - 1));
            mCode = mContent.substring(mContent.indexOf("(") + 1, mContent.indexOf(")"));
        }
        if (TextUtils.isEmpty(stockName)) {
            if (mContent.contains("（") && mContent.contains("）")) {
                stockName = mContent.substring(0, mContent.indexOf("（")) + mContent.substring(mContent.indexOf("）")+1, Math.max(mContent.indexOf("）")+1, mContent.length() - 1));
                mCode = mContent.substring(mContent.indexOf("（") + 1, mContent.indexOf("）"));
            }

        }

        setContent(TextUtils.isEmpty(stockName) ? mContent : stockName);
        // Shown only when the context is an Activity that is neither destroyed nor finishing;
        // otherwise the fields are updated but nothing appears.
        if (context != null) {
            if (context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing())
                RADialog.show();
        }

    }
}
