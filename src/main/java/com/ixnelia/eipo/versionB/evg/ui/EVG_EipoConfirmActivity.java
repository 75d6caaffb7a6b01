/*
 * Shows a read-only summary of an IPO subscription passed in through Intent extras and submits it
 * when the confirm button is tapped. onCreate must run initView before setListener and initData,
 * because both use the views that initView binds. The submit path reads the displayed text, sends
 * the request on a pool thread, then shows a dialog on the main thread. On success it can append
 * the order to a per-user history kept as JSON in preferences. Closing the dialog sets
 * EIPO_ORDER_RESULT_SUCCESS or EIPO_ORDER_RESULT_FAIL as the result and finishes.
 */
package com.ixnelia.eipo.versionB.evg.ui;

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
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EVG_EipoConfirmActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "EVG_EipoConfirmActivity";
    /**
     * Result codes passed to setResult only when the user taps OK on the outcome dialog; a null
     * reply sets neither, and the back button finishes with the platform default result.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;
    private TextView tvLoginId; // 用戶id
    private TextView tvStockCode; // 新股代碼
    private TextView tvStockName; // 新股名
    private TextView tvStockApplyNum; // 申請數量
    private TextView tvStockApplyCash; // 申請金額
    private TextView tvIsMargin; // 是否孖展
    private TextView tvMarginRate; // 保證金比率
    private TextView tvNeededCash; // 需時現金
    private TextView tvApplyCharge; // 申請費
    private TextView tvApplyallCash; // 申請總金額
    private TextView tvApplyNeedCharge;
    private TextView tvStockInterest;
    private TextView btConfirm;

    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;

    private String stockCode; // 新股代碼
    private String stockName; // 新股名
    private String stockApplyNum; // 申請數量
    private String stockApplyCash; // 申請現金
    private String isMargin; // 是否孖展
    private String marginRate; // 保證金比率
    private String neededCash; // 需時現金
    private String applyCharge; // 申請費
    private String applyallCash; // 申請總金額
    private String stockInterest;
    private String needCharge;
    /**
     * Not shown on screen; it is only copied into the account book entry by saveToAccountBook.
     */
    private String stockPrice;

    /**
     * Read from the IS_MODIFY extra and sent as submitType "1" when true and "0" otherwise, so it
     * stays false if the Intent has no extras.
     */
    private boolean isModify = false;

    /**
     * Shared singleton service that performs the subscription request from the background thread.
     */
    private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evg_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();

        this.mIBack = (ImageButton) this.findViewById(R.id.ib_back);
        // tvTitle comes from the base activity and is not looked up here.
        this.tvTitle.setText(getResources().getString(R.string.hunds_eipo_confirm_activity_title));
        this.tvLoginId = (TextView) this.findViewById(R.id.tv_eipo_confirm_login_id);
        this.tvStockCode = (TextView) this.findViewById(R.id.tv_eipo_confirm_stock_code);
        this.tvStockName = (TextView) this.findViewById(R.id.tv_eipo_confirm_stock_name);
        this.tvStockApplyNum = (TextView) this.findViewById(R.id.tv_eipo_confirm_apply_num);
        this.tvStockApplyCash = (TextView) this.findViewById(R.id.tv_eipo_confirm_apply_cash);
        this.tvIsMargin = (TextView) this.findViewById(R.id.tv_eipo_confirm_is_margin);
        this.tvMarginRate = (TextView) this.findViewById(R.id.tv_eipo_confirm_margin_rate);
        this.tvNeededCash = (TextView) this.findViewById(R.id.tv_eipo_confirm_needed_cash);
        this.tvApplyCharge = (TextView) this.findViewById(R.id.tv_eipo_confirm_apply_charge);
        this.tvApplyallCash = (TextView) this.findViewById(R.id.tv_eipo_confirm_apply_all_cash);
        this.tvApplyNeedCharge = (TextView) this.findViewById(R.id.tv_eipo_confirm_need_charge);
        this.tvStockInterest = (TextView) this.findViewById(R.id.tv_eipo_confirm_interest);
        this.btConfirm = (TextView) this.findViewById(R.id.eipo_confirm_tv_yes);

        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

        // The save option is shown only for the JYB broker configuration, and saveToAccountBook is
        // only called under the same check.
        if(!BrokerConfig.isJYB()){
            rlSaveArea.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        this.mIBack.setOnClickListener(this);
        this.btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();
        Intent intent = getIntent();
        // Without extras every string field stays null and the text views below are set to null,
        // which a TextView shows as empty text.
        if (getIntent().getExtras() != null) {
            this.stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCash = intent.getStringExtra("APPLY_CASH");
            isMargin = intent.getStringExtra("IS_MARGIN");
            marginRate = intent.getStringExtra("MARGIN_RATE");
            neededCash = intent.getStringExtra("NEEDED_CASH");
            applyCharge = intent.getStringExtra("APPLY_CHARGE");
            applyallCash = intent.getStringExtra("APPLY_ALL_CASH");
            stockInterest=intent.getStringExtra("INTEREST");
            needCharge=intent.getStringExtra("NEED_CHARGE");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY",false);
        }

        // The login id is looked up with the lowercased current broker key.
        tvLoginId.setText(BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCash.setText(stockApplyCash);
        tvIsMargin.setText(isMargin);
        tvMarginRate.setText(marginRate);
        tvNeededCash.setText(neededCash);
        tvApplyCharge.setText(applyCharge);
        tvApplyallCash.setText(applyallCash);
        tvStockInterest.setText(stockInterest);
        tvApplyNeedCharge.setText(needCharge);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) {
            this.execSubmitApply();

        } else if (R.id.ib_back == id) {
            this.finish();
        }
    }

    private void execSubmitApply(){
        // Runs on THREAD_POOL_EXECUTOR, so it can run in parallel with other AsyncTasks instead of
        // waiting in the default serial queue.
        new AsyncTask<Void, Void, HUNDS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Blocks a second tap while the request is in flight; only the null-reply branch
                // enables it again, since the other branches finish the activity.
                btConfirm.setEnabled(false);
            }

            @Override
            protected HUNDS_BaseModel doInBackground(Void... params) {
                // Request values come from the displayed text rather than the fields, with
                // grouping commas removed, so "1,000" is sent as "1000".
                String qty = tvStockApplyNum.getText().toString().replaceAll(",", "");
                String totalAmount = tvApplyallCash.getText().toString().replaceAll(",", "");
                // The margin rate is shown as a percentage: "10%" becomes "10" and is divided by
                // "100", giving 0.1, with 4 passed to StringHelper.divide.
                String depositRate = StringHelper.divide(tvMarginRate.getText().toString().replace("%", ""), "100", 4);
                String depositAmount = tvStockApplyCash.getText().toString().replaceAll(",", "");
                // The request is sent as margin ("1") only when the displayed label equals the
                // localized margin string; any other text is sent as cash ("0").
                String isDeposit = isMargin.equals(getString(R.string.hunds_eipo_confirm_is_apply_by_margin)) ? "1" : "0";
                String submitType = isModify?"1":"0";

                return mDataService.sendSubscribeRequest(stockCode, qty, totalAmount, depositRate, depositAmount, isDeposit,submitType);
            }

            @Override
            protected void onPostExecute(HUNDS_BaseModel model) {
                super.onPostExecute(model);
                // A null reply shows the failure text and leaves the screen open.
                if (model == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // The dialog is skipped when the activity is already finishing, because its
                    // window is going away.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // Only result "1" counts as success; any other value goes to the failure branch.
                if (model.result.equals("1")) {
                    if(BrokerConfig.isJYB()){
                        // The history entry is written before the dialog is shown, so it is saved
                        // even if the user never taps OK.
                        saveToAccountBook();
                    }
                    // 成功
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_confirm_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // The result is set just before finishing, so the caller sees it once
                            // this screen closes.
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }

                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    // 失败
                    String errorMessage = model.errMsg == null || model.errMsg.equals("") ? context.getString(R.string.hunds_eipo_confirm_result_fail) : model.errMsg;
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, errorMessage, "");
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
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Appends the submitted order to a JSON list stored under "eipo_history" plus the user id, and
     * only when the save toggle is checked.
     */
    private void saveToAccountBook(){
        if(tbSaveNotice.isChecked()){
            BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
            bean.setStockName(stockName);
            bean.setStockCode(stockCode);
            bean.setStockPrice(stockPrice);
            bean.setStockAmount(stockApplyNum);
            // The apply date uses the device's default time zone and the yyyy-MM-dd pattern.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            bean.setApplyDate(date);

            String eipoAccountBooks = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this),"");
            Gson gson = new Gson();
            ArrayList<BrokerEipoAccountBookBean> historys = gson.fromJson(eipoAccountBooks,new TypeToken<List<BrokerEipoAccountBookBean>>(){}.getType());

            // When nothing is stored yet, parsing gives null, so a new list is started.
            if(historys==null){
                historys = new ArrayList<>();
            }
            // Entries are only appended; submitting the same stock twice stores two entries.
            historys.add(bean);

            eipoAccountBooks = gson.toJson(historys);
            // The whole list is serialized again and overwrites the previous value.
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this),eipoAccountBooks);
        }
    }

    private void showSucceedDialog() {

    }
}
