/*
 * Shows a summary of a new-share application passed in through intent extras and, on confirm,
 * submits it through AFE_EipoDataService.addNewIpo on a pool thread. onCreate builds the views,
 * wires the listeners and then fills the views from the extras. The submit task reads its values
 * back from those formatted TextViews, not from the raw strings. The reply is shown in an
 * EipoAlertDialog; confirming it sets EIPO_ORDER_RESULT_SUCCESS or EIPO_ORDER_RESULT_FAIL for the
 * caller and closes this screen. On success, when BrokerConfig.isJYB is true and the save toggle
 * is on, the application is also appended to a per-user JSON list in JPreferences.
 */
package com.ixnelia.eipo.versionB.afe.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.afe.AFE_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AFE_EipoConfirmActivity extends AFE_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "AFE_EipoConfirmActivity";

    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;
    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvApplyType;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCharge;
    private TextView tvAllCash;
    private TextView tvMarginRate;
    private TextView tvMarginCash;
    private TextView btConfirm;
    private BrokerLoadingDialog loadingDialog;

    private String stockCode;
    private String stockName;
    private String applyType;
    private String stockApplyNum;
    private String stockApplyCharge;
    private String allCash;
    private String marginRate;
    private String marginCash;
    private String orderId;
    private String marginType;
    /**
     * Starts empty, but whenever extras exist the intent value replaces it, and that value is null
     * when STOCK_PRICE is absent.
     */
    private String stockPrice = "";

    /**
     * Read from IS_MODIFY, false when absent; on confirm it selects execSubmitEdit instead of
     * execSubmitApply.
     */
    private boolean isModify = false;

    private AFE_EipoDataService mDataService;

    /**
     * Result codes handed back through setResult when the outcome dialog is confirmed.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;
    private String applyCharge;

    /**
     * Set in the constructor, so the data service singleton is already in hand before onCreate
     * runs.
     */
    public AFE_EipoConfirmActivity() {
        mDataService = AFE_EipoDataService.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afe_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
        // setStatusBarDrawable finds tvTitle, which the next lines use. It also gives the back
        // button a finish listener, which setListener later replaces with this activity's onClick.
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.afe_eipo_confirm_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvApplyType = (TextView) findViewById(R.id.tv_eipo_confirm_apply_type);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_charge);
        tvAllCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_all_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea=(RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice=(ToggleButton) findViewById(R.id.eipo_tb_notice_save);

        // The save-to-account-book row shows only for JYB; elsewhere it is hidden, and
        // saveToAccountBook is reached only in the JYB branch.
        if(!BrokerConfig.isJYB()){
            rlSaveArea.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();
        loadingDialog = new BrokerLoadingDialog(this);
        Intent intent = getIntent();
        if(getIntent().getExtras()!=null){
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            applyType = intent.getStringExtra("MARGIN_TYPE");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCharge = intent.getStringExtra("APPLY_CHARGE");
            allCash = intent.getStringExtra("ALL_CASH");
            marginRate = intent.getStringExtra("MARGIN_RATE");
            marginCash = intent.getStringExtra("MARGIN_CASH");
            orderId = intent.getStringExtra("ORDER_ID");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }

        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        // The displayed values are parsed back by execSubmitApply, so these formats must match the
        // stripping done there; a quantity shown as 1,000 is read back as 1000.
        tvStockApplyNum.setText(StringHelper.formatIntegerWithComma(stockApplyNum));
        tvStockApplyCharge.setText(stockApplyCharge);


        tvAllCash.setText(StringHelper.keepDecimal(allCash, 2));
        // The trailing % added here is removed by the submit task before parsing.
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
        // Margin cash falls back to 0.0 when the extra does not parse, then prints with two
        // decimals and no grouping.
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash, 0.0), 2));

        // Only C is labelled as a cash application; any other code, such as MR or MC, gets the
        // margin label.
        if (applyType.equals("C")) {
            tvApplyType.setText(getString(R.string.afe_eipo_confirm_activity_apply_type_cash));
        } else {
            tvApplyType.setText(getString(R.string.afe_eipo_confirm_activity_apply_type_margin));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) {
            if (isModify) {
                execSubmitEdit();
            } else {
                execSubmitApply();
            }
        } else if (id == R.id.ib_back) {
            finish();
        }

    }

    private void execSubmitApply() {

        // AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on
        // THREAD_POOL_EXECUTOR, so the loading dialog and the result dialogs are touched only from
        // the main thread.
        new AsyncTask<Void, Void, AFE_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog.show();
            }

            @Override
            protected AFE_BaseModel doInBackground(Void... params) {
                // Values come from the formatted views; the replace calls undo the display
                // formatting, so 12.50% becomes 12.50.
                String code = tvStockCode.getText().toString();
                String num = tvStockApplyNum.getText().toString().replace(",", "");
                String marginCash = tvMarginCash.getText().toString().replace(",", "");
                String marginRate = tvMarginRate.getText().toString().replace("%", "");

                Map<String, Object> map = new HashMap<>();

                // The quantity is parsed in base 10, falling back to 0 when the stripped text is
                // not a number.
                map.put("QTY", NumberUtil.getInt(num, 0, 10));
                map.put("CODE", code);
                // C sends APPLY_TYPE F, an empty MARGIN_TYPE and FIN_AMOUNT 0.0. MR sends T and R
                // with the margin rate as FIN_AMOUNT. MC sends T and A with the margin cash. Any
                // other type leaves those three keys out of the map.
                if (applyType.equals("C")) {
                    map.put("APPLY_TYPE", "F");
                    map.put("MARGIN_TYPE", "");
                    map.put("FIN_AMOUNT", 0.0);
                } else if (applyType.equals("MR")) {
                    map.put("APPLY_TYPE", "T");
                    map.put("MARGIN_TYPE", "R");
                    map.put("FIN_AMOUNT", NumberUtil.getDouble(marginRate, 0.0));
                } else if (applyType.equals("MC")) {
                    map.put("APPLY_TYPE", "T");
                    map.put("MARGIN_TYPE", "A");
                    map.put("FIN_AMOUNT", NumberUtil.getDouble(marginCash, 0.0));
                }

                // Blocking call on the pool thread; the returned model, which may be null, is
                // passed to onPostExecute.
                AFE_BaseModel model = mDataService.addNewIpo(map);

                return model;
            }

            @Override
            protected void onPostExecute(AFE_BaseModel result) {
                super.onPostExecute(result);
                // Dismissed before any branch, so the spinner never stays up behind a result
                // dialog.
                loadingDialog.dismiss();
                // A null reply shows the failure text and leaves the screen open.
                if (result == null) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.afe_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // The isFinishing guard skips showing a dialog on an activity that is already
                    // closing.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // Only a result of exactly "1" counts as success; any other value takes the error
                // branch.
                if (result.result.equals("1")){

                    if(BrokerConfig.isJYB()){//交易宝中保存交易到“我的-认购账本”代码块
                        // Saved before the success dialog appears, so the entry is stored even if
                        // the user never taps its button.
                        saveToAccountBook();
                    }

                    final EipoAlertDialog dialog = new EipoAlertDialog(context,context.getString(R.string.afe_eipo_confirm_result_success),"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // setResult comes before finish, so the caller receives SUCCESS in its
                            // result callback.
                            AFE_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }
                else {
                    String msg = result.errMsg;
                    // A missing or empty server message falls back to the generic failure text.
                    if (msg == null || msg.equals("")) {
                        msg = context.getString(R.string.afe_eipo_confirm_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,msg,"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            AFE_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private void saveToAccountBook(){
        // Nothing is stored unless the save toggle is on.
        if(tbSaveNotice.isChecked()){
            //保存申请信息到 “我的-认购账本”
            BrokerEipoAccountBookBean item=new BrokerEipoAccountBookBean();
            item.setStockName(stockName);
            item.setStockCode(stockCode);
            item.setStockPrice(stockPrice);
            item.setStockAmount(stockApplyNum);
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
            // Only the local date is kept, formatted as yyyy-MM-dd.
            item.setApplyDate(format.format(new Date(System.currentTimeMillis())));

            // The history key appends the user id to eipo_history, so each account on the device
            // keeps its own list.
            String str= JPreferences.getInstance(AFE_EipoConfirmActivity.this).getString("eipo_history"+ AccountUtils.getUserId(this),"");
            Gson gson=new Gson();

            // With nothing stored yet, Gson yields null and a new list is started below; the entry
            // is then appended and the whole list written back.
            ArrayList<BrokerEipoAccountBookBean> beans=gson.fromJson(str,new TypeToken<List<BrokerEipoAccountBookBean>>(){}.getType());
            if(beans==null){
                beans=new ArrayList<>();
            }
            // No check for an existing entry is made, so applying for the same stock twice records
            // it twice.
            beans.add(item);
            String json=gson.toJson(beans);
            JPreferences.getInstance(AFE_EipoConfirmActivity.this).setString("eipo_history"+AccountUtils.getUserId(this),json);

        }
    }
    private void execSubmitEdit() {
    }

    private void showSucceedDialog() {
    }

}
