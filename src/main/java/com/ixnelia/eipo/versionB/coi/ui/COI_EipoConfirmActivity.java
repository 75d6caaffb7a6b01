/*
 * Confirmation screen for a new-share subscription or an amendment to one. It takes the order
 * figures from the launching intent, shows them, and on confirm submits them through the shared
 * data service on a background task. The values sent are read back from the text views, so
 * initData must fill them before the user can confirm. A result code of "1" optionally saves the
 * order to the local account book, shows a success dialog, and then sets the success result, posts
 * UpdateMySubscribeEvent and finishes. Any other code shows the server message, then sets the fail
 * result and finishes. A missing response leaves the screen open with the button re-enabled.
 */
package com.ixnelia.eipo.versionB.coi.ui;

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
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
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

import org.greenrobot.eventbus.EventBus;

/**
 * The back button and the confirm button both route through onClick. Both ids are set up in
 * setListener.
 */
public class COI_EipoConfirmActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "COI_EipoConfirmActivity";

    private TextView tvLoginId, tvStockCode, tvStockName, tvStockApplyNum, tvStockApplyCash;
    private TextView tvIsMargin, tvMarginRate, tvNeededCash, tvApplyCharge, tvApplyallCash;
    private TextView tvStockInterest;
    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;
    private TextView btConfirm;//确认

    /**
     * These hold the raw intent extras in the form the caller formatted them. stockCode keeps any
     * leading zeros for display and for the account book, while the submitted code strips them.
     */
    private String stockCode, stockName, stockApplyNum, stockApplyCash;
    private String isMargin, marginRate, neededCash, applyCharge, applyallCash, stockInterest;
    private boolean isModify = false;//新股申购还是修改
    private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();
    private String stockPrice;//保存新股申购情况到账本用到

    /**
     * Both codes reach the caller through setResult, and only after the user dismisses the result
     * dialog. Leaving by the back button sets no code, so the caller sees the Activity default,
     * RESULT_CANCELED.
     */
    public static int EIPO_ORDER_RESULT_FAIL = -1;//申购、修改失败
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;//申购、修改成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views. initView must run before
        // setListener and initData, which both use the views it finds.
        setContentView(R.layout.hunds_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();

        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    //初始化布局
    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.hunds_eipo_confirm_activity_title));

        tvLoginId = (TextView) findViewById(R.id.tv_eipo_confirm_login_id);
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash);
        tvIsMargin = (TextView) findViewById(R.id.tv_eipo_confirm_is_margin);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_needed_cash);
        tvApplyCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_charge);
        tvApplyallCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_all_cash);
        tvStockInterest = (TextView) findViewById(R.id.tv_eipo_confirm_interest);

        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);
        //聚易保显示保存账本
        if (!BrokerConfig.isJYB()) {
            // Hiding the area does not change the toggle, but saveToAccountBook is only called
            // under the same isJYB check.
            rlSaveArea.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }
    /**
     * 初始化数据
     */
    private void initData() {
         setBaseParams();
        Intent intent = getIntent();

        // Without extras every string field stays null.
        if (getIntent().getExtras() != null) {
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCash = intent.getStringExtra("APPLY_CASH");
            isMargin = intent.getStringExtra("IS_MARGIN");
            marginRate = intent.getStringExtra("MARGIN_RATE");
            neededCash = intent.getStringExtra("NEEDED_CASH");
            applyCharge = intent.getStringExtra("APPLY_CHARGE");
            applyallCash = intent.getStringExtra("APPLY_ALL_CASH");
            stockInterest = intent.getStringExtra("INTEREST");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }

        // The login id is looked up under the lowercased current broker key.
        tvLoginId.setText(BrokerRouteUtils.getLoginId(COI_EipoConfirmActivity.this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCash.setText(stockApplyCash);
        tvIsMargin.setText(isMargin);
        // The percent sign is stripped, the number is parsed with 0 as the fallback, reformatted
        // with 2 decimals, and the sign is added back. For example "50%" becomes "50.00%".
        // execSubmitApply relies on this trailing sign when it converts the rate.
        tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginRate.replace("%", ""), 0), 2) + "%");
        tvNeededCash.setText(neededCash);
        tvApplyCharge.setText(applyCharge);
        tvApplyallCash.setText(applyallCash);
        tvStockInterest.setText(stockInterest);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) {
            //执行申购
            execSubmitApply();
        } else if (id == R.id.ib_back) {
            // finish runs without setResult, so the caller gets no success or fail code.
            COI_EipoConfirmActivity.this.finish();
        }
    }



    /**
     * 执行申购、修改
     */
    private void execSubmitApply() {
        // The task runs on the thread-pool executor rather than the default serial one. This keeps
        // it from queuing behind other AsyncTasks in the app.
        new AsyncTask<Void, Void, HUNDS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling confirm stops a second submit while the request is in flight. Only the
                // no-response path re-enables it. On the other paths the screen finishes after the
                // dialog.
                btConfirm.setEnabled(false);
            }

            @Override
            protected HUNDS_BaseModel doInBackground(Void... params) {
                String codeStr = tvStockCode.getText().toString();
                // Only leading zeros are removed, for example "00700" becomes "700". A code made
                // only of zeros would become an empty string.
                String code = codeStr.replaceFirst("^0*", "");
                String applyqty = tvStockApplyNum.getText().toString();
                String applyAmount = tvApplyallCash.getText().toString();
                // The displayed percentage is turned back into a fraction with scale 10. For
                // example "50.00%" is sent as 50.00 divided by 100.
                String financeRate = StringHelper.divide(tvMarginRate.getText().toString().replace("%", ""), "100", 10);
                String depositAmount = tvStockApplyCash.getText().toString();
                // The flag is "1" only when the displayed text equals the margin-apply string
                // resource exactly. The caller must therefore pass that same string as IS_MARGIN.
                String isMargin = tvIsMargin.getText().toString().equals(getString(R.string.hunds_eipo_confirm_is_apply_by_margin)) ? "1" : "0";
                String isModify = COI_EipoConfirmActivity.this.isModify ? "1" : "0";

                return mDataService.sendSubscribeRequest(code, applyqty, applyAmount, financeRate, depositAmount, isMargin, isModify);
            }

            @Override
            protected void onPostExecute(HUNDS_BaseModel resultModel) {
                super.onPostExecute(resultModel);
                // A null model or a null result code both count as no response.
                if (resultModel == null || resultModel.result == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // The dialog is only shown while the Activity is still alive. This is needed
                    // because the task may finish after the user has left the screen.
                    if (!isFinishing()) dialog.show();
                }
                // With no model or no result code, the failure text is shown, no result is set, and
                // the screen stays open.
                if ((resultModel != null) && ((resultModel.result) != null)) {
                    // Only the exact code "1" counts as success. Any other non-null value goes to
                    // the failure branch.
                    if ((resultModel.result).equals("1")) {//下单成功
                        if (BrokerConfig.isJYB()) { //聚易保：账本
                            // The account-book entry is written before the dialog appears. It is
                            // saved even if the user never presses OK.
                            saveToAccountBook();
                        }

                        final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_confirm_result_success), "");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                // The result is set before finish so the caller receives it. The
                                // event lets any subscribed list screen reload its subscriptions.
                                COI_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_SUCCESS);
                                dialog.dismiss();
                                //通知UpdateMySubscribeEvent
                                EventBus.getDefault().post(new UpdateMySubscribeEvent());
                                finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        if (!isFinishing()) dialog.show();

                    } else { //下单失败

                        // The server's error text is preferred. A null or empty message falls back
                        // to the generic failure string.
                        String msg = resultModel.errMsg;
                        if (msg == null || msg.equals("")) {
                            msg = context.getString(R.string.hunds_eipo_confirm_result_fail);
                        }
                        final EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                COI_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_FAIL);
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        if (!isFinishing()) dialog.show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 保存到账本
     */
    private void saveToAccountBook() {
        // The toggle's checked state decides whether anything is saved. An unchecked toggle writes
        // nothing.
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean accountBookBean = new BrokerEipoAccountBookBean();

            String userId = AccountUtils.getUserId(this);
            // The history is one JSON list per user, stored under "eipo_history" plus the user id.
            String eipoHistoryBeanStockJson = JPreferences.getInstance(this).getString("eipo_history" + userId, "");
            Gson gson = new Gson();
            // Gson returns null for the empty default string, which is why a new list is created
            // below when no history exists yet.
            List<BrokerEipoAccountBookBean> accountList = gson.fromJson(eipoHistoryBeanStockJson, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());

            accountBookBean.setStockName(stockName);
            accountBookBean.setStockCode(stockCode);
            accountBookBean.setStockPrice(stockPrice);
            accountBookBean.setStockAmount(stockApplyNum);
            // The date comes from the device clock in its default time zone, for example
            // "2024-03-05" style.
            String applyDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            accountBookBean.setApplyDate(applyDate);

            if (accountList == null) {
                accountList = new ArrayList<>();
            }
            // Each successful order appends a new entry. Repeated orders for the same stock are
            // not merged.
            accountList.add(accountBookBean);

            String oldJsonList = gson.toJson(accountList);
            JPreferences.getInstance(this).setString("eipo_history" + userId, oldJsonList);
        }
    }

    private void showSucceedDialog(){

    }
}
