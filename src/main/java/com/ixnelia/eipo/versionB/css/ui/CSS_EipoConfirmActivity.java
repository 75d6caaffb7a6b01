/*
 * Shows the summary of a cash IPO application passed in through the intent, sends the application
 * in the background as soon as the screen is created, and fills in the application number, status
 * and reason from the reply. onCreate runs initView, setListener and initData before
 * execSubmitApply, so the views and the stock fields are set before the background task reads them
 * and before the reply is shown. The confirm button hands insertResult back through setResult and
 * posts an UpdateMySubscribeEvent. For the JYB broker, an accepted reply may also append the
 * application to a per-user JSON history kept in preferences.
 */
package com.ixnelia.eipo.versionB.css.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.view.LoadingDialog;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.css.service.CSS_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.css.CSS_InsertForwebResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示认购结果界面
 */

public class CSS_EipoConfirmActivity extends CSS_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "CSS_EipoConfirmActivity";

    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;

    private TextView mTvEipoApplyDate, mTvEipoApplyNo, mTvEipoApplyResult, mTvEipoApplyRefuseReason;
    private TextView mTvEipoApplyDistributionDate;
    private TextView mTvEipoConfirmCharge, mTvEipoSubscriptionSharePayable;
    private TextView tvLoginId, tvStockCode, tvStockName, tvStockApplyNum, tvStockApplyCash;
    private TextView btConfirm;
    private LoadingDialog mLoadingDialog;

    /**
     * These values come from intent extras as display strings, so the amount and cash may contain
     * thousands commas. They stay null when the intent has no extras.
     */
    private String stockCode, stockName, applyDistributionDate, stockApplyNum, stockApplyCash, stockApplyCharge, stockApplyAllCash, stockPrice;
    private boolean isModify = false;

    /**
     * Result codes that onClick passes to setResult through insertResult.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;


    /**
     * Starts at the fail code, so confirming before any reply, or after a null reply, reports -1.
     */
    private int insertResult = -1;
    private CSS_EipoDataService mDataService;

    public CSS_EipoConfirmActivity() {
        mDataService = CSS_EipoDataService.getInstance();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
        execSubmitApply();
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog(this);
        setStatusBarDrawable();
        mIBack = findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.hunds_eipo_confirm_activity_title));

        tvLoginId = findViewById(R.id.tv_eipo_confirm_login_id);
        tvStockCode = findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCash = findViewById(R.id.tv_eipo_confirm_apply_cash);
        btConfirm = findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = findViewById(R.id.eipo_tb_notice_save);
        mTvEipoApplyDate = findViewById(R.id.tv_eipo_apply_date);
        mTvEipoApplyNo = findViewById(R.id.tv_eipo_apply_no);
        mTvEipoApplyResult = findViewById(R.id.tv_eipo_apply_result);
        mTvEipoApplyRefuseReason = findViewById(R.id.tv_eipo_apply_refuse_reason);
        mTvEipoApplyDistributionDate = findViewById(R.id.tv_eipo_apply_distribution_date);
        mTvEipoConfirmCharge = findViewById(R.id.tv_eipo_confirm_charge);
        mTvEipoSubscriptionSharePayable = findViewById(R.id.tv_eipo_subscription_share_payable);
        // The save-to-history toggle is only offered for JYB; saveToAccountBook is only called in
        // that case too.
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
        if (getIntent().getExtras() != null) {
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCash = intent.getStringExtra("APPLY_CASH");
            applyDistributionDate = intent.getStringExtra("APPLY_DISTRIBUTION_DATE");
            stockApplyCharge = intent.getStringExtra("APPLY_CHARGE");
            stockApplyAllCash = intent.getStringExtra("APPLY_ALL_CASH");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }

        // The login id is looked up with the lower-cased current broker key.
        tvLoginId.setText(BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCash.setText(stockApplyCash);
        mTvEipoApplyDistributionDate.setText(dealDate(applyDistributionDate));
        mTvEipoConfirmCharge.setText(stockApplyCharge);
        mTvEipoSubscriptionSharePayable.setText(stockApplyAllCash);


        // The application date shown is the device's current date at screen creation, in
        // yyyy/MM/dd form, not a date from the server.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String date = df.format(c.getTime());
        mTvEipoApplyDate.setText(date);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) {
            // insertResult becomes the result code seen by the starting activity; the back button
            // finishes without setting it or posting the event.
            setResult(insertResult);
            EventBus.getDefault().post(new UpdateMySubscribeEvent());
            finish();
        } else if (R.id.ib_back == id) {
            finish();
        }
    }

    /**
     * The anonymous task holds a reference to the activity, so the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private void execSubmitApply() {
        // Runs on the shared thread pool rather than the default serial executor, so it is not
        // queued behind other AsyncTasks.
        new AsyncTask<Void, Void, CSS_InsertForwebResponse>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mLoadingDialog.show();
            }

            @Override
            protected CSS_InsertForwebResponse doInBackground(Void... voids) {
                // The first argument is the literal "CASH"; commas are removed from amount and
                // cash first, e.g. "1,000" is sent as "1000".
                return CSS_EipoDataService.getInstance().getEIPOInsertForweb("CASH", stockCode, stockApplyNum.replace(",", ""), stockApplyCash.replace(",", ""));
            }

            @Override
            protected void onPostExecute(CSS_InsertForwebResponse response) {
                super.onPostExecute(response);
                mLoadingDialog.dismiss();
                // A missing reply or result leaves the result fields blank and insertResult at -1.
                if (response == null || response.result == null) {
                    return;
                }

                // Only result "1" counts as accepted; any other value sets the fail code and
                // leaves number, status and reason empty.
                if (response.result.equals("1")) {
                    if (BrokerConfig.isJYB()) {
                        // The history entry is written before the screen fields are updated, and
                        // only when the save toggle is checked.
                        saveToAccountBook();
                    }
                    insertResult = EIPO_ORDER_RESULT_SUCCESS;
                    mTvEipoApplyNo.setText(response.eipoNo);

                    // Only state "SUC" shows the accepted text; every other state shows the
                    // refused text, and failReason is shown in both cases.
                    if (response.state.equals("SUC")) {
                        mTvEipoApplyResult.setText(getString(R.string.css_eipo_mysub_detail_activity_apply_status_accept));
                    } else {
                        mTvEipoApplyResult.setText(getString(R.string.css_eipo_mysub_detail_activity_apply_status_refuse));
                    }
                    mTvEipoApplyRefuseReason.setText(response.failReason);
                } else {
                    insertResult = EIPO_ORDER_RESULT_FAIL;
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adds one entry per accepted application to a JSON list stored under "eipo_history" plus the
     * user id. The stored list is read, parsed with Gson, appended to and written back whole.
     * Nothing is de-duplicated, so submitting the same stock twice gives two entries.
     */
    private void saveToAccountBook() {
        if (!tbSaveNotice.isChecked()) {
            return;
        }
        BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
        bean.setStockName(stockName);
        bean.setStockCode(stockCode);
        bean.setStockPrice(stockPrice);
        bean.setStockAmount(stockApplyNum);
        // The history keeps its date as yyyy-MM-dd, which differs from the yyyy/MM/dd shown on
        // screen.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        bean.setApplyDate(currentDate);

        String strHistory = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");
        Gson gson = new Gson();
        ArrayList<BrokerEipoAccountBookBean> beanList = gson.fromJson(strHistory, new TypeToken<List<BrokerEipoAccountBookBean>>() {
        }.getType());
        // When no history is stored yet, parsing gives null, so a new list is started.
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        beanList.add(bean);
        String jsonRecord = gson.toJson(beanList);
        JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), jsonRecord);
    }

    private void showSucceedDialog() {
    }

}
