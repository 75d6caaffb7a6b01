/*
 * Shows a read-only confirmation of an IPO subscription order and hands it on to a broker-specific
 * booking screen. onCreate binds the views, attaches click handling, then initData copies the
 * order fields and the fee object from the launching intent and renders them, showing the margin
 * and bank-fee rows only for margin types MR and MC. Pressing confirm makes execOrder rebuild a
 * set of extras from the displayed text and the stored fields, then start the booking activity for
 * a result. When that activity returns one of this class's two result codes, onActivityResult
 * passes the same code to this screen's caller and closes; any other code leaves the screen open.
 */
package com.ixnelia.eipo.versionB.gtj.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_EipoDataService;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.gtj.GTJ_IpoFeeInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_IpoOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own clicks as the listener for both the back button and the confirm text; mIBack,
 * tvTitle and context are inherited rather than declared here, so the base activity governs their
 * lifetime.
 */
public class GTJ_EipoConfirmActivity extends GTJ_EipoBaseActivity implements View.OnClickListener{

    /**
     * Log tag used by onCreate.
     */
    public final static String TAG = "GTJ_EipoConfirmActivity";

    private TextView tvStockCode;   // 股票代码
    private TextView tvStockName;   // 股票名称
    private TextView tvStockApplyNum; // 认购数量
    private TextView tvStockApplyCash; // 认购金额
    private TextView tvStockApplyCcy; // 认购ccy
    private LinearLayout llMarginInfo; // 孖展信息区域
    private TextView tvStockApplyBond;  //保证金
    private TextView tvStockApplyLoanCash; // 孖展借款金额
    private TextView tvStockApplyLoanInterest; //孖展利息
    private TextView tvStockApplyComm;    // 佣金
    private TextView tvStockApplyLevy;     // 征费
    private TextView tvStockApplyCompensation;   //投资者赔偿费用
    private TextView tvStockApplyTradeFee;       //交易费
    private TextView tvStockApplyCharge;         // 收费
    /**
     * Bank-fee row container, made visible only together with the margin section for margin types
     * MR and MC.
     */
    private LinearLayout llBankFee;
    private TextView tvStockApplyBankFee;
    private TextView tvStockApplyOther;       // 其他费用

    private TextView btConfirm;       // 认购/确定

    /**
     * Starts as an empty instance so the fee fields have an object to read when the intent carries
     * no extras; initData replaces it with the IPOFEEINFO extra, and execOrder forwards this same
     * object to the booking screen.
     */
    private GTJ_IpoFeeInfo ipoFeeInfo = new GTJ_IpoFeeInfo();

    private ToggleButton tbSaveNotice;
    private RelativeLayout rlSaveArea;
    private String stockApplyNum; //认购股数
    /**
     * Compared against "MR", "MC" in initData and execOrder; it decides which rows are shown and
     * which displayed amount is sent as APPLY_CASH.
     */
    private String marginType;
    private String ccy;
    private String stockName;
    private String stockCode;
    /**
     * Stays empty unless the screen was opened in modify mode, and is forwarded as ORDER_ID only
     * in that mode.
     */
    private String orderID = "";
    private String stockPrice = "";
    /**
     * Not displayed; only carried through from the incoming intent to the booking screen as
     * CLOSE_DAY.
     */
    private String closeDay;

    /**
     * Chooses between the modify and new-order extras in execOrder, including whether leading
     * zeros are stripped from the stock code.
     */
    private boolean isModify = false;

    private GTJ_EipoDataService mDataService = GTJ_EipoDataService.getInstance();

    /**
     * Result codes relayed through onActivityResult; 0, the RESULT_CANCELED value a child yields
     * on back navigation, matches neither, and -1 is also the numeric value of Activity.RESULT_OK.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtj_eipo_activty_confirm_layout);

        // Order matters: initView must assign the views before setListener attaches listeners to
        // them and before initData writes text into them.
        this.initView();
        this.setListener();
        this.initData();

        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    /**
     * 初始化view;
     */
    private void initView(){
        setStatusBarDrawable();

        // Assigned here so setListener can attach the back-click handler to it.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(com.ixnelia.eipo.R.string.gtj_eipo_confirm_activity_title));

        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash);
        tvStockApplyCcy = (TextView) findViewById(R.id.tv_eipo_confirm_apply_ccy);
        llMarginInfo = (LinearLayout) findViewById(R.id.ll_margin_info);
        tvStockApplyBond = (TextView) findViewById(R.id.tv_eipo_confirm_apply_bond);
        tvStockApplyLoanCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_loan_cash);
        tvStockApplyLoanInterest = (TextView) findViewById(R.id.tv_eipo_confirm_apply_loan_interest);
        tvStockApplyComm = (TextView) findViewById(R.id.tv_eipo_confirm_apply_comm);
        tvStockApplyLevy = (TextView) findViewById(R.id.tv_eipo_confirm_apply_levy);
        tvStockApplyCompensation = (TextView) findViewById(R.id.tv_eipo_confirm_apply_compensation);
        tvStockApplyTradeFee = (TextView) findViewById(R.id.tv_eipo_confirm_apply_trade_fee);
        tvStockApplyCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_charge);
        llBankFee = (LinearLayout) findViewById(R.id.ll_bank_fee);
        tvStockApplyBankFee = (TextView) findViewById(R.id.tv_eipo_confirm_apply_bank_fee);
        tvStockApplyOther = (TextView) findViewById(R.id.tv_eipo_confirm_apply_other);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

        // The save area, including the tbSaveNotice toggle, is visible only when
        // BrokerConfig.isJYB() is true; otherwise it is removed from layout.
        if (!BrokerConfig.isJYB()) {
            rlSaveArea.setVisibility(View.GONE);
        }

    }

    private void setListener(){
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData(){

        setBaseParams();
        Intent intent = getIntent();
        // Without extras every string field stays null (orderID and stockPrice keep their
        // empty-string defaults) and ipoFeeInfo keeps its empty initial instance.
        if(getIntent().getExtras() != null) {
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            marginType = intent.getStringExtra("MARGIN_TYPE");
            ccy = intent.getStringExtra("CCY");
            // Replaces the default fee object with whatever Serializable the caller sent under
            // IPOFEEINFO.
            ipoFeeInfo = (GTJ_IpoFeeInfo) intent.getSerializableExtra("IPOFEEINFO");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            closeDay = intent.getStringExtra("CLOSE_DAY");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
            // ORDER_ID is read only in modify mode, so a new order keeps orderID empty even if the
            // extra is present.
            if (isModify) {
                orderID = intent.getStringExtra("ORDER_ID");
            }
        }

        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        // Shown with zero decimal places; execOrder later strips commas from this displayed text,
        // so a display of "1,000" is forwarded as "1000".
        tvStockApplyNum.setText(StringHelper.decimalFormat(stockApplyNum,0));
        tvStockApplyCcy.setText(ccy);

        // Each fee is formatted to two decimal places for display only; the raw values stay in
        // ipoFeeInfo and travel on unchanged.
        tvStockApplyComm.setText(StringHelper.decimalFormat(ipoFeeInfo.commission, 2));
        tvStockApplyLevy.setText(StringHelper.decimalFormat(ipoFeeInfo.levy, 2));
        tvStockApplyCompensation.setText(StringHelper.decimalFormat(ipoFeeInfo.invLevy, 2));
        tvStockApplyTradeFee.setText(StringHelper.decimalFormat(ipoFeeInfo.fee, 2));
        tvStockApplyCharge.setText(StringHelper.decimalFormat(ipoFeeInfo.charge,2));
        tvStockApplyOther.setText(StringHelper.decimalFormat(ipoFeeInfo.otherCharges, 2));

        if(ipoFeeInfo != null){
            tvStockApplyCash.setText(StringHelper.decimalFormat(ipoFeeInfo.amount, 2));
            // Margin types MR and MC reveal the deposit, loan, interest and bank-fee rows; any
            // other value hides both sections, so their text views keep their layout defaults.
            if(marginType.equals("MR") || marginType.equals("MC")){
                llMarginInfo.setVisibility(View.VISIBLE);
                llBankFee.setVisibility(View.VISIBLE);
                // For margin orders this formatted deposit text is what execOrder later sends as
                // APPLY_CASH.
                tvStockApplyBond.setText(StringHelper.decimalFormat(ipoFeeInfo.depositAmount, 2));
                tvStockApplyLoanCash.setText(StringHelper.decimalFormat(ipoFeeInfo.loanAmount, 2));
                tvStockApplyLoanInterest.setText(StringHelper.decimalFormat(ipoFeeInfo.interest, 2));
                tvStockApplyBankFee.setText(StringHelper.decimalFormat(ipoFeeInfo.bankCharges, 2));
            } else {
                llMarginInfo.setVisibility(View.GONE);
                llBankFee.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id; clicks from any other view are ignored.
        int _id = v.getId();

        if(_id == R.id.eipo_confirm_tv_yes){
            // Confirm does not submit anything here; it opens the booking screen, which reports
            // back through onActivityResult.
            execOrder();
        }else if(R.id.ib_back == _id){
            this.finish();
        }
    }

    private void execSubmitApply(){

        new AsyncTask<Void,Void,GTJ_IpoOrderInfo>(){


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected GTJ_IpoOrderInfo doInBackground(Void... params) {

                String stockCode = tvStockCode.getText().toString();
                String applyNum = tvStockApplyNum.getText().toString().replace(",", "");

                GTJ_IpoOrderInfo result = new GTJ_IpoOrderInfo();

                if(marginType.equals("C")){
                    result = mDataService.addNewIpoNoloan(stockCode, applyNum, ipoFeeInfo.amount);
                } else {
                    result = mDataService.addNewIpoLoan(stockCode, applyNum, ipoFeeInfo.amount, ipoFeeInfo.depositAmount);
                }

                return result;
            }

            @Override
            protected void onPostExecute(final GTJ_IpoOrderInfo orderInfo) {
                super.onPostExecute(orderInfo);
                // A null reply shows the failure text and leaves the screen open.
                if(orderInfo == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.gtj_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                    return;
                }

                if(orderInfo.result.equals("1")){

                    clearReloginFlag();

                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,
                            context.getString(R.string.gtj_eipo_confirm_result_success), "");

                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm()
                        {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                            GTJ_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }else if(orderInfo.result.equals(CommonErrorResult.gtjReloginResult)){
                    if (!isFinishing()) showReLoginDialog(GTJ_EipoConfirmActivity.this,orderInfo.errMsg);
                }else{

                    String reasonNote = orderInfo.errMsg;
                    if (reasonNote == null || reasonNote.equals("")) {
                        reasonNote = context.getString(R.string.gtj_eipo_confirm_result_fail);
                    }

                    final EipoAlertDialog dialog = new EipoAlertDialog(context,reasonNote,"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm()
                        {
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            GTJ_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }

            }


        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void execSubmitEdit(){

        new AsyncTask<Void,Void,GTJ_IpoOrderInfo>(){


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected GTJ_IpoOrderInfo doInBackground(Void... params) {

                String stockCode = tvStockCode.getText().toString().replaceFirst("^0*", "");
                String applyNum = tvStockApplyNum.getText().toString().replace(",", "");

                GTJ_IpoOrderInfo result = new GTJ_IpoOrderInfo();

                if(marginType.equals("C")){
                    result = mDataService.updateIpoNoloan(stockCode, orderID ,applyNum, ipoFeeInfo.amount);
                } else {
                    result = mDataService.updateIpoLoan(stockCode, orderID ,applyNum, ipoFeeInfo.amount, ipoFeeInfo.depositAmount);
                }

                return result;
            }

            @Override
            protected void onPostExecute(final GTJ_IpoOrderInfo orderInfo) {

                super.onPostExecute(orderInfo);
                if(orderInfo == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.gtj_eipo_confirm_edit_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                    return;
                }

                if(orderInfo.result.equals("1")){

                    clearReloginFlag();

                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,
                            context.getString(R.string.gtj_eipo_confirm_edit_result_success), "");

                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                            GTJ_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();

                }else if(orderInfo.result.equals(CommonErrorResult.gtjReloginResult)){
                    if (!isFinishing()) showReLoginDialog(GTJ_EipoConfirmActivity.this,orderInfo.errMsg);
                }else{
                    String reasonNote = orderInfo.errMsg;
                    if (reasonNote == null || reasonNote.equals("")) {
                        reasonNote = context.getString(R.string.gtj_eipo_confirm_edit_result_fail);
                    }

                    final EipoAlertDialog dialog = new EipoAlertDialog(context,reasonNote,"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm()
                        {
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            GTJ_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }

            }


        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void execOrder() {
        // The target activity class is picked by GTJ_EipoConfirmBookActivityFactory from
        // EipoConfig.currentBrokerKey, so a different broker key opens a different booking screen
        // with the same extras.
        Intent intent = new Intent(GTJ_EipoConfirmActivity.this, GTJ_EipoConfirmBookActivityFactory.getEipoConfirmBookActivity(EipoConfig.currentBrokerKey));
        if (isModify) {
            // In modify mode leading zeros are removed by the regex "^0*", so "00700" becomes
            // "700" and an all-zero code such as "0000" becomes an empty string; new orders send
            // the code exactly as displayed.
            intent.putExtra("STOCK_CODE", tvStockCode.getText().toString().replaceFirst("^0*", ""));
            intent.putExtra("ORDER_ID", orderID);
            intent.putExtra("IS_MODIFY", true);
        } else {
            intent.putExtra("STOCK_CODE", tvStockCode.getText().toString());
            intent.putExtra("IS_MODIFY", false);
        }

        // Sends the displayed share count with grouping commas removed, taken from the view text
        // rather than the raw APPLY_NUM field.
        intent.putExtra("APPLY_NUM", tvStockApplyNum.getText().toString().replace(",", ""));
        intent.putExtra("IPOFEEINFO", ipoFeeInfo);
        intent.putExtra("MARGIN_TYPE", marginType);
        intent.putExtra("CLOSE_DAY", closeDay);

        // APPLY_CASH is the formatted deposit for margin types MR and MC and the formatted total
        // amount otherwise; unlike APPLY_NUM, this text is forwarded with any commas left in.
        if(marginType.equals("MR") || marginType.equals("MC")){
            intent.putExtra("APPLY_CASH", tvStockApplyBond.getText().toString());

        }else {
            intent.putExtra("APPLY_CASH", tvStockApplyCash.getText().toString());
        }
        // Request code 0 is not checked in onActivityResult, which reacts to the result code
        // alone.
        startActivityForResult(intent, 0);
    }

    private void saveToAccountBook() {
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean accountBookBean = new BrokerEipoAccountBookBean();
            accountBookBean.setStockName(stockName);
            accountBookBean.setStockCode(stockCode);
            accountBookBean.setStockPrice(stockPrice);
            accountBookBean.setStockAmount(stockApplyNum);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String reportDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            accountBookBean.setApplyDate(reportDate);

            String oldHistory = JPreferences.getInstance(GTJ_EipoConfirmActivity.this).getString("eipo_history" + AccountUtils.getUserId(GTJ_EipoConfirmActivity.this), "");
            Gson gson = new Gson();
            List<BrokerEipoAccountBookBean> accountBookBeans = gson.fromJson(oldHistory, new TypeToken<List<BrokerEipoAccountBookBean>>(){}.getType());
            if (accountBookBeans == null) {
                accountBookBeans = new ArrayList<BrokerEipoAccountBookBean>();
            }
            accountBookBeans.add(accountBookBean);
            String json = gson.toJson(accountBookBeans);

            JPreferences.getInstance(GTJ_EipoConfirmActivity.this).setString("eipo_history" + AccountUtils.getUserId(GTJ_EipoConfirmActivity.this), json);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this class's success and fail codes close the screen, and the same code is set as
        // this screen's result so its own caller sees the booking outcome; any other code, such as
        // 0 from backing out of the booking screen, keeps this confirmation open for another try.
        if (resultCode == EIPO_ORDER_RESULT_SUCCESS || resultCode == EIPO_ORDER_RESULT_FAIL) {
            setResult(resultCode);
            finish();
        }
    }

    private void showSucceedDialog() {
    }
}
