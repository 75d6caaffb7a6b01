/*
 * Shows a new-stock subscription for confirmation and submits it. initData reads the order details
 * from intent extras and shows them. The confirm button starts a background AsyncTask that calls
 * TTL_EipoDataService. A null reply re-enables the button and keeps the screen open. A result of
 * "1" may save the order to the account book, then shows success, sets EIPO_ORDER_RESULT_SUCCESS
 * and finishes. Any other reply shows its message, sets EIPO_ORDER_RESULT_FAIL and finishes.
 */
package com.ixnelia.eipo.versionB.ttl.ui;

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
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.ttl.service.TTL_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ttl.TTL_BaseModel;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新股申购确认页面
 */
public class TTL_EipoConfirmActivity extends TTL_EipoBaseActivity implements View.OnClickListener
{


    public static final String TAG = "TTL_EipoConfirmActivity";

    /**
     * Result codes passed to setResult when the user taps OK on the outcome dialog, before the
     * screen finishes.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    private boolean isModify = false;
    private TextView tvStockCode, tvLoginId, tvStockName, tvStockApplyNum, tvStockApplyCash, tvIsMargin,
            tvMarginRate, tvNeededCash, tvApplyCharge, tvApplyallCash, tvStockInterest;
    /**
     * Filled from intent extras in initData and null when an extra is absent; fixedCharge,
     * interestBasis and interstRateBasis are not shown and are only passed to the request.
     */
    private String stockCode, stockName, stockApplyCash, stockApplyNum, stockInterest, stockPrice, isMargin,
            marginRate, neededCash, applyCharge, applyallCash, fixedCharge, interestBasis, interstRateBasis;
    private TextView btConfirm;
    private ToggleButton tbSaveNotice;
    private RelativeLayout rlSaveArea, rlMarginRatio, rlApplyCharge;
    /**
     * Replaced by the STOCK_INFO extra when extras exist; its EntitlementID, stockCode and
     * MarketID identify the stock in the request.
     */
    private TTL_NewStockInfo newStockInfo = new TTL_NewStockInfo();
    private TTL_EipoDataService mDataService = TTL_EipoDataService.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every view lookup there reads this layout.
        setContentView(R.layout.ttl_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    /**
     * 对控件进行初始化
     */
    private void initView()
    {
        // Must run first: it finds tvTitle, which is set on the next lines, and gives the back
        // button a finish listener that setListener later replaces.
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.ttl_eipo_confirm_activity_title));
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
        rlMarginRatio = (RelativeLayout) findViewById(R.id.rl_eipo_confirm_margin_rate);
        rlApplyCharge = (RelativeLayout) findViewById(R.id.rl_eipo_confirm_apply_charge);
        // The save-to-account-book toggle is shown only on JYB builds, matching saveToAccountBook,
        // which runs only there.
        if (!BrokerConfig.isJYB()) {
            rlSaveArea.setVisibility(View.GONE);
        }
    }

    /**
     * 对控件进行监听事件设置
     */
    private void setListener()
    {
        // Replaces the listener from setStatusBarDrawable; onClick also just finishes for ib_back.
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    /**
     * 初始化界面显示的数据
     */
    private void initData()
    {
        setBaseParams();
        Intent intent = getIntent();
        // With no extras every field stays null, but IS_MARGIN is effectively required because
        // isMargin is dereferenced below and in the submit task.
        if (getIntent().getExtras() != null) {
            newStockInfo = (TTL_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCash = intent.getStringExtra("APPLY_CASH");
            fixedCharge = intent.getStringExtra("fixedCharge");
            interestBasis = intent.getStringExtra("interestBasis");
            interstRateBasis = intent.getStringExtra("interstRateBasis");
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
        tvLoginId.setText(BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCash.setText(stockApplyCash);
        tvIsMargin.setText(isMargin);
        // The margin type is matched against the localized margin label; for a margin order,
        // MARGIN_RATE "10" is shown as "10%", otherwise the whole rate row is hidden.
        if (isMargin.equals(getString(R.string.ttl_eipo_apply_margin_type_margin))) {
            tvMarginRate.setVisibility(View.VISIBLE);
            tvMarginRate.setText(marginRate + "%");
        } else {
            rlMarginRatio.setVisibility(View.GONE);
        }
        tvApplyCharge.setText(applyCharge);
    }

    /**
     * 和用户交互的事件监听设置
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) {
            execSubmitApply();
        } else if (R.id.ib_back == id) {
            finish();
        }
    }

    /**
     * 提交用户申购
     */
    private void execSubmitApply()
    {
        // onPreExecute disables the confirm button so it can't submit twice while a request is in
        // flight; only the null-reply path enables it again.
        AsyncTask<Void, Void, TTL_BaseModel> task = new AsyncTask<Void, Void, TTL_BaseModel>() {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected TTL_BaseModel doInBackground(Void... params)
            {
                // Sends the quantity as displayed, which initData set from the APPLY_NUM extra.
                String stockApplyNum = tvStockApplyNum.getText().toString();
                // Margin orders send flag "I"; all other orders send an empty string.
                String isMarginStr = isMargin.equals(getString(R.string.ttl_eipo_apply_margin_type_margin)) ? "I" : "";
                // The stock is identified from newStockInfo, not from the STOCK_CODE extra; the
                // fee and rate values are passed on as received, possibly null.
                return mDataService.sendSubscribeRequest(newStockInfo.EntitlementID, newStockInfo.stockCode, newStockInfo.MarketID, stockApplyNum, isMarginStr,
                        fixedCharge, marginRate, interstRateBasis, interestBasis);
            }

            @Override
            protected void onPostExecute(TTL_BaseModel result)
            {
                super.onPostExecute(result);
                // A null reply shows the failure text and leaves the screen open.
                if (result == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ttl_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm()
                        {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // Skips showing the dialog if the activity is already finishing, since Android
                    // can't attach a window to a finishing activity.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // result.result must be non-null here; only the exact string "1" counts as
                // success.
                if (result.result.equals("1")) {
                    // Saving happens before the dialog is shown, and only on JYB builds with the
                    // save toggle checked.
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ttl_eipo_confirm_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm()
                        {
                            // setResult is called before finish so the caller receives the code.
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    // Uses the server message when it is non-null and non-empty, and the generic
                    // failure text otherwise.
                    String errMsg = result.errMsg != null && !result.errMsg.equals("") ? result.errMsg : context.getString(R.string.ttl_eipo_confirm_result_fail);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, errMsg, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm()
                        {
                            setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets the task run in parallel rather than on AsyncTask's default
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showSucceedDialog()
    {
    }

    /**
     * 申购成功后，如果用户选定了存入账本，那么这里保存用户此次申购的信息
     */
    private void saveToAccountBook()
    {
        // Keeps a per-user history as a JSON list in preferences under "eipo_history" plus the
        // user id, adding one entry for each successful order.
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
            bean.setStockName(stockName);
            bean.setStockCode(stockCode);
            bean.setStockPrice(stockPrice);
            bean.setStockAmount(stockApplyNum);
            // Stores only the day, with no time, in the device's default time zone.
            bean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
            String applyHistory = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");
            Gson gson = new Gson();
            // Gson returns null for the empty default string, which the next check turns into a
            // new list; a List type is declared, and Gson builds it as an ArrayList, which the
            // assignment needs.
            ArrayList<BrokerEipoAccountBookBean> applyHistoryList = gson.fromJson(applyHistory, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            if (applyHistoryList == null) {
                applyHistoryList = new ArrayList<>();
            }
            // Appends without checking for duplicates, so repeated orders for the same stock each
            // add an entry.
            applyHistoryList.add(bean);
            applyHistory = gson.toJson(applyHistoryList);
            // Rewrites the whole list, replacing the stored value.
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), applyHistory);
        }
    }


}
