/*
 * Confirmation screen in the IPO subscription flow. It reads the order figures from its launching
 * intent and shows them read-only. On confirm it forwards them to a broker-specific disclaimer
 * screen, started for a result. That screen submits the order. When it reports success (1) or
 * failure (-1), this screen passes the same code to its own caller and closes, so both screens
 * leave the stack together. Backing out of the disclaimer returns neither code and leaves this
 * screen open for another try.
 */
package com.ixnelia.eipo.versionB.fss.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.fss.utils.FSS_EipoDisclaimerActivityFactory;
import com.fennoto.basebrokers.utils.BrokerConfig;

public class FSS_EipoConfirmActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCash;
    private TextView tvStockMarginCash;
    private TextView tvStockLoanInterestRate;
    private TextView tvStockInterest;
    private TextView tvStockPoundage;
    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;


    /**
     * Copied from the launching intent's extras in initData; they stay null when the intent has no
     * extras, and execSubmitApply forwards most of them under the same keys.
     */
    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCash;
    private String stockMarginCash;
    private String stockLoanInterestRate;
    private String stockInterest;
    private String stockPoundage;
    private String purchase;
    private String marketCode;
    private String applyId;

    /**
     * The loan and deposit figures are not displayed here; they are only carried through to the
     * disclaimer screen, which puts them into the submitted request.
     */
    private String marginRate;
    private String loanAmount;
    private String depositRatio;
    private String depositAmount;
    private String stockPrice;

    /**
     * closeTime becomes the format argument of the disclaimer text on the next screen.
     */
    private String closeTime;
    private String marginColseTime;

    private TextView btConfirm;

    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

    /**
     * Result codes 1 and -1, the same values the disclaimer screen declares and passes to
     * setResult.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;


    /**
     * The order of these calls matters: initView must look up the views before setListener
     * attaches handlers and initData writes text into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fss_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        setStatusBarDrawable();
        // mIBack and tvTitle are not declared in this class; they come from the base activity and
        // are filled in here.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_confirm_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash);
        tvStockMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        tvStockLoanInterestRate = (TextView) findViewById(R.id.tv_eipo_confirm_loan_interest_rate);
        tvStockInterest = (TextView) findViewById(R.id.tv_eipo_confirm_interest);
        tvStockPoundage = (TextView) findViewById(R.id.tv_eipo_confirm_poundage);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);
        // The save-to-account-book row stays visible only when BrokerConfig.isJYB() holds, the
        // same check the disclaimer screen makes before saving a record.
        if(!BrokerConfig.isJYB()) { //仅该券商支持保存到记账本
            rlSaveArea.setVisibility(View.GONE);
        }


    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();
        Intent intent = getIntent();
        // Each key is read separately, so a key missing from the extras leaves only its own field
        // null; that null is then passed to the matching TextView.
        if (getIntent().getExtras() != null) {
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCash = intent.getStringExtra("APPLY_CASH");
            stockMarginCash = intent.getStringExtra("MARGIN_CASH");
            stockLoanInterestRate = intent.getStringExtra("LOAN_INTEREST_RATE");
            stockInterest = intent.getStringExtra("INTEREST");
            stockPoundage = intent.getStringExtra("POUNDAGE");
            purchase = intent.getStringExtra("PURCHASE");
            stockPrice = intent.getStringExtra("STOCK_PRICE");

            marketCode = intent.getStringExtra("MARKET_CODE");
            applyId = intent.getStringExtra("ID");

            marginRate = intent.getStringExtra("LOAN_RATIO");
            loanAmount = intent.getStringExtra("LOAN_AMOUNT");
            depositRatio = intent.getStringExtra("DEPOSIT_RATIO");
            depositAmount = intent.getStringExtra("DEPOSIT_AMOUNT");

            closeTime = intent.getStringExtra("closeTime");
            marginColseTime = intent.getStringExtra("marginColseTime");
        }

        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);

        tvStockApplyCash.setText(stockApplyCash);

        tvStockMarginCash.setText(stockMarginCash);

        tvStockLoanInterestRate.setText(stockLoanInterestRate);
        tvStockInterest.setText(stockInterest);
        tvStockPoundage.setText(stockPoundage);
    }




    @Override
    public void onClick(View v) {

        // setListener registers only the back button and the confirm button, so these two branches
        // cover every click this screen handles.
        final int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) {//确认
            execSubmitApply();
        } else if (R.id.ib_back == id) {//返回
            finish();
        }

    }

    private void execSubmitApply() {
        // The factory picks the disclaimer class from EipoConfig.currentBrokerKey, so this one
        // confirm screen can lead to different brokers' disclaimer screens; the extras use the
        // keys that screen's initData reads.
        Intent intent = new Intent(this,
                FSS_EipoDisclaimerActivityFactory.getEipoDisclaimerActivity(EipoConfig.currentBrokerKey));
        intent.putExtra("STOCK_CODE", stockCode);
        intent.putExtra("APPLY_NUM", stockApplyNum);
        intent.putExtra("APPLY_CASH", stockApplyCash);
        intent.putExtra("MARGIN_CASH", stockMarginCash);
        intent.putExtra("POUNDAGE", stockPoundage);
        intent.putExtra("PURCHASE", purchase);
        intent.putExtra("MARKET_CODE", marketCode);
        intent.putExtra("ID", applyId);
        intent.putExtra("LOAN_RATIO", marginRate);
        intent.putExtra("LOAN_AMOUNT", loanAmount);
        intent.putExtra("DEPOSIT_RATIO", depositRatio);
        intent.putExtra("DEPOSIT_AMOUNT", depositAmount);
        intent.putExtra("STOCK_PRICE", stockPrice);
        intent.putExtra("closeTime", closeTime);
        intent.putExtra("marginColseTime", marginColseTime);
        // currentOrg comes from the org_broker_key string resource; the disclaimer screen
        // lowercases it to build the name of its disclaimer text resource.
        intent.putExtra("currentOrg", BaseApplication.baseContext.getString(R.string.org_broker_key));
        // onActivityResult decides by the result code alone; the request code 0 plays no part
        // there.
        startActivityForResult(intent, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: the disclaimer's success dialog sets 1, so this screen sets 1 and finishes.
        // Pressing back on the disclaimer finishes it without setResult, which gives
        // RESULT_CANCELED (0). That matches neither code, so this screen keeps showing.
        if (resultCode == FSS_EipoDisclaimerActivity.EIPO_ORDER_RESULT_SUCCESS ||
                resultCode == FSS_EipoDisclaimerActivity.EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }

}
