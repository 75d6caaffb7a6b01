/*
 * Shows a review screen for a share subscription order, either a new order or an edit of an
 * existing one, and sends it to the server when the confirm button is pressed. onCreate looks up
 * the views, wires the clicks, then copies the intent extras into fields and formats them into the
 * text views. On confirm, the IS_MODIFY flag chooses a new-order request through addNewIpo or an
 * edit request through updateIpo. Both requests build their parameters from the displayed texts,
 * so initData must have run first. A success reply may append the order to a per-user history list
 * kept in preferences. The dialog's OK button then sets the activity result and closes the screen.
 */
package com.ixnelia.eipo.versionB.bci.ui;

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
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the back and confirm buttons. The string fields below hold
 * the intent values exactly as received, and thousands separators are stripped only when a value
 * is formatted or sent.
 */
public class BCI_EipoConfirmActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "IASIA_EipoConfirmActivity";

    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCashCharge;
    private TextView tvNeededCash;
    private TextView tvMarginRate;
    private TextView tvMarginCash;
    private TextView tvMarginInterestRate;
    private TextView btConfirm;

    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;

    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCashCharge;

    private String neededCash ;
    private String marginRate ;
    private String marginCash ;
    /**
     * Sent as hand_fee with commas removed; it is not displayed on this screen.
     */
    private String applyCharge ;
    /**
     * Expected to be C, MR or MC; each maps to a subscribe_type and, for MR and MC, also to a
     * financing_type in the request.
     */
    private String marginType;
    /**
     * Sent as subscribe_number, and only on the edit path.
     */
    private String orderId;
    private String fin_rate;

    /**
     * Starts empty, but a STOCK_PRICE extra that is missing from present extras replaces it with
     * null, since getStringExtra returns null for an absent key.
     */
    private String stockPrice = "";

    /**
     * Decides whether confirm sends an edit request or a new-order request; it stays false unless
     * the intent sets IS_MODIFY.
     */
    private boolean isModify = false;

    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();

    /**
     * Result codes handed to the caller through setResult when the user taps OK on the success or
     * failure dialog; a null reply sets neither.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS=1;
    public static int EIPO_ORDER_RESULT_FAIL=-1;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.bci_eipo_activty_confirm_layout);
        initView();
        setListener();
        // initData must run after initView because it writes into the text views found there.
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();
        mIBack=(ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_confirm_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCashCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash_charge);
        tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_needed_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        tvMarginInterestRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_interestRate);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);
        // The save-to-history toggle only matters when BrokerConfig.isJYB() is true, which is also
        // the only case in which saveToAccountBook is called.
        if (!BrokerConfig.isJYB()) {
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
        if (getIntent().getExtras() != null ) {
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCashCharge = intent.getStringExtra("APPLY_CASH_CHARGE");
            neededCash = intent.getStringExtra("NEEDED_CASH");
            marginRate = intent.getStringExtra("MARGIN_RATE");
            marginCash = intent.getStringExtra("MARGIN_CASH");
            applyCharge = intent.getStringExtra("APPLY_CHARGE");
            marginType = intent.getStringExtra("MARGIN_TYPE");
            orderId = intent.getStringExtra("ORDER_ID");
            fin_rate = intent.getStringExtra("FIN_RATE");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY",false);
        }

        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        // Amounts may arrive with thousands separators, so the commas are stripped, the text is
        // parsed with 0 as the fallback, and the number is reformatted: "1,000" becomes 1000.0 and
        // is shown with no decimals, while the cash values below are shown with two.
        tvStockApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockApplyNum.replace(",",""),0),0));
        tvStockApplyCashCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockApplyCashCharge.replace(",","") ,0),2));
        tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(neededCash.replace(",","") ,0),2));
        // The margin rate is kept as text with two decimals and a percent sign appended; the
        // submit tasks later strip that sign to send the proportion.
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate,2) +"%");
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash.replace(",",""),0),2));
        // The financing rate is shown exactly as received, without formatting.
        tvMarginInterestRate.setText(fin_rate);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.eipo_confirm_tv_yes) {
            // isModify decides whether confirm edits the order identified by orderId or places a
            // fresh one.
            if (isModify){
                execSubmitEdit();
            }else {
                execSubmitApply();
            }
        } else if (R.id.ib_back == id) {
            finish();
        }

    }

    /**
     * Sends a new order off the main thread on the shared thread pool and handles the reply on the
     * main thread. The request values are read back from the text views, so the server receives
     * the formatted figures the user saw.
     */
    private void execSubmitApply() {
        new AsyncTask<Void,Void,IASIA_RequestResult>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling confirm blocks a second submission while the request runs. Only a null
                // reply enables it again, because every other outcome leads to leaving the screen.
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... voids) {
                String stockCode = tvStockCode.getText().toString();
                // Commas are removed so the server receives a plain number; for example "2,000" is
                // sent as "2000".
                String amount = tvStockApplyNum.getText().toString().replace(",", "");
                String financing_money = tvMarginCash.getText().toString().replace(",","");
                String financing_proportion = tvMarginRate.getText().toString().replace("%","");
                Map<String,String> params = new HashMap<>();
                params.put("stock_code",stockCode);
                params.put("subscribe_amount",amount);
                params.put("hand_fee",applyCharge.replace(",",""));
                // A margin cash that parses as zero, or does not parse at all, is sent as the
                // fixed string 0.00 instead of the displayed text.
                if (NumberUtil.getDouble(financing_money,0)!=0){
                    params.put("financing_money",financing_money);
                }else {
                    params.put("financing_money","0.00");
                }
                // Likewise, a zero or unparseable rate is sent as 0; a cash order showing 0.00%
                // therefore sends 0.
                if (NumberUtil.getDouble(financing_proportion,0)!=0){
                    params.put("financing_proportion",financing_proportion);
                }else {
                    params.put("financing_proportion","0");
                }
                // C sends subscribe_type 2 and no financing_type. MR and MC both send
                // subscribe_type 1 and differ only in financing_type, P or C. Any other value
                // leaves subscribe_type out of the request.
                if (marginType.equals("C")){
                    params.put("subscribe_type","2");
                }else if (marginType.equals("MR")){
                    params.put("subscribe_type","1");
                    params.put("financing_type","P");
                }else if (marginType.equals("MC")){
                    params.put("subscribe_type","1");
                    params.put("financing_type","C");
                }

                return mDataService.addNewIpo(params);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult result) {
                super.onPostExecute(result);
                // A null reply shows the failure text and leaves the screen open.
                if (result==null){
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // isFinishing guards each show so that no dialog is opened on a screen that is
                    // already closing.
                    if (!isFinishing()) dialog.show();
                    return;
                }

                // Y marks success. The history entry is written before the dialog appears, so it
                // is saved even if the user never taps OK.
                if (result.responseResult.equals("Y")) {
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,context.getString(R.string.iasia_eipo_confirm_result_success),"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    // The relogin code shows no dialog and leaves trading through forceExitTrade,
                    // without setting a result.
                    if (result.responseResult.equals(CommonErrorResult.reloginResult)){
                        if (!isFinishing()) forceExitTrade();
                        return;
                    }

                    // The server's message is used when it is present and non-empty; otherwise the
                    // local failure text is shown.
                    String str = (result.errMsg_TW != null && !result.errMsg_TW.equals(""))
                            ? result.errMsg_TW
                            :context.getString(R.string.iasia_eipo_confirm_result_fail);

                    // When the language type is 2, the message is converted with tradition2Simple
                    // before it is displayed.
                    if (LanguageUtil.getInstance().getLanguageType()== 2){
                        str = BrokerChangeCouplingUtils.tradition2Simple(str);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,str,"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_FAIL);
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



    /**
     * Mirrors execSubmitApply for an existing order, with these differences: it calls updateIpo,
     * sends the margin cash as financing_amount instead of financing_money, adds subscribe_number
     * from orderId and operation_type E, and uses the edit wording in its dialogs.
     */
    private void execSubmitEdit() {
        new AsyncTask<Void,Void,IASIA_RequestResult>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... voids) {
                String stockCode = tvStockCode.getText().toString();
                String amount = tvStockApplyNum.getText().toString().replace(",", "");
                String financing_money = tvMarginCash.getText().toString().replace(",","");
                String financing_proportion = tvMarginRate.getText().toString().replace("%","");
                Map<String,String> params = new HashMap<>();
                params.put("stock_code",stockCode);
                params.put("subscribe_amount",amount);
                params.put("hand_fee",applyCharge.replace(",",""));
                if (NumberUtil.getDouble(financing_money,0)!=0){
                    params.put("financing_amount",financing_money);
                }else {
                    params.put("financing_amount","0.00");
                }
                if (NumberUtil.getDouble(financing_proportion,0)!=0){
                    params.put("financing_proportion",financing_proportion);
                }else {
                    params.put("financing_proportion","0");
                }
                if (marginType.equals("C")){
                    params.put("subscribe_type","2");
                }else if (marginType.equals("MR")){
                    params.put("subscribe_type","1");
                    params.put("financing_type","P");
                }else if (marginType.equals("MC")){
                    params.put("subscribe_type","1");
                    params.put("financing_type","C");
                }
                // These two keys are the only ones that identify the request as an edit of an
                // earlier order.
                params.put("subscribe_number",orderId);
                params.put("operation_type","E");

                return mDataService.updateIpo(params);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult result) {
                super.onPostExecute(result);
                // A null reply enables confirm again and keeps the screen open, as on the
                // new-order path.
                if (result==null){
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_edit_result_fail), "");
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

                if (result.responseResult.equals("Y")) {
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,context.getString(R.string.iasia_eipo_confirm_edit_result_success),"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {

                    // As with new orders, a relogin reply leaves trading without showing a dialog.
                    if (result.responseResult.equals(CommonErrorResult.reloginResult)){
                        if (!isFinishing()) forceExitTrade();
                        return;
                    }
                    String str = (result.errMsg_TW != null && !result.errMsg_TW.equals(""))
                            ? result.errMsg_TW
                            :context.getString(R.string.iasia_eipo_confirm_edit_result_fail);

                    if (LanguageUtil.getInstance().getLanguageType()== 2){
                        str = BrokerChangeCouplingUtils.tradition2Simple(str);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,str,"");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_FAIL);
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



    private void showSucceedDialog(){

    }

    /**
     * 保存到入账薄的数据
     */
    private void saveToAccountBook() {
        // Nothing is stored unless the toggle is checked. The toggle is only visible when isJYB is
        // true, which matches the callers' own check.
        boolean isChecked = tbSaveNotice.isChecked();
        if (isChecked) {
            BrokerEipoAccountBookBean accountBook = new BrokerEipoAccountBookBean();
            accountBook.setStockName(stockName);
            accountBook.setStockCode(stockCode);
            accountBook.setStockPrice(stockPrice);
            accountBook.setStockAmount(stockApplyNum);
            long current = System.currentTimeMillis();
            // The apply date is today's date on the device, in year-month-day form, using the
            // default time zone.
            String applyDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(current));
            accountBook.setApplyDate(applyDate);

            String userId = AccountUtils.getUserId(this);
            // History is kept per user under a preference key made of eipo_history followed by the
            // user id, stored as one JSON array of entries.
            String keyEipoHistory = "eipo_history" + userId;
            String eipoHistory = JPreferences.getInstance(this).getString(keyEipoHistory, "");
            Gson gson = new Gson();
            // An empty stored string makes Gson return null, which is handled below by starting a
            // new list.
            List<BrokerEipoAccountBookBean> accountBookBeans = gson.fromJson(eipoHistory, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            ArrayList<BrokerEipoAccountBookBean> arrayList;
            if (accountBookBeans == null) {
                arrayList = new ArrayList<>();
            } else {
                // Gson builds a List type as an ArrayList, and this cast relies on that.
                arrayList = (ArrayList<BrokerEipoAccountBookBean>) accountBookBeans;
            }
            // Entries are only appended, so each saved order adds one item and repeated orders for
            // the same stock are all kept.
            arrayList.add(accountBook);
            eipoHistory = gson.toJson(arrayList);
            // The whole list is serialized and written back each time.
            JPreferences.getInstance(this).setString(keyEipoHistory, eipoHistory);
        }
    }

}
