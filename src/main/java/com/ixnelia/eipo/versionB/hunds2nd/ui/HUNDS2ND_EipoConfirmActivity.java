/*
 * Confirmation screen for a subscription order, which also handles changes to an existing order.
 * The values come from intent extras and are shown as text. On confirm, a background task reads
 * them back from the views and sends either a margin (loan) request or a plain request through the
 * shared data service. The result is shown in a dialog, and its OK button sets the activity result
 * and finishes. When a JYB-configured order succeeds and the save toggle is on, the order is added
 * to a per-user JSON history kept in preferences.
 */
package com.ixnelia.eipo.versionB.hunds2nd.ui;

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
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.hunds2nd.service.HUNDS2ND_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 申购确认界面
 */
public class HUNDS2ND_EipoConfirmActivity extends HUNDS2ND_EipoBaseActivity implements View.OnClickListener {
    public final static String TAG = "HUNDS2ND_EipoConfirmActivity";
    /**
     * Passed to setResult when the user dismisses the outcome dialog, so the activity that started
     * this one can tell success from failure.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    private TextView tvLoginId;
    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCash;
    private TextView tvNeededCash;
    private TextView tvApplyallCash;
    private TextView tvApplyCharge;
    private TextView tvIsMargin;
    private TextView tvMarginRate;
    private TextView tvStockInterest;
    private TextView btConfirm;
    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;
    private BrokerLoadingDialog loadingDialog;

    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCash;
    private String neededCash;
    private String applyallCash;
    private String applyCharge;
    private String isMargin;
    private String marginRate;
    private String stockPrice;
    private String stockInterest;
    private String marketCode;
    /**
     * Taken from the IS_MODIFY extra; in the request it becomes type "2" instead of "1".
     */
    private boolean isModify = false;//是否为改单

    private HUNDS2ND_EipoDataService mDataService = HUNDS2ND_EipoDataService.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because setStatusBarDrawable and every
        // findViewById below look in it.
        setContentView(R.layout.hunds2nd_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }


    private void initView() {
        setStatusBarDrawable();
        // This gets the same back button again, and setListener then moves its click handling to
        // onClick, which also calls finish.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.hunds2nd_eipo_confirm_activity_title));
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

        // The save-to-history row is visible only in the JYB configuration, the same condition
        // under which saveToAccountBook runs after a successful order.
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
        loadingDialog = new BrokerLoadingDialog(this);//初始化 dialog
        Intent intent = getIntent();
        // Without extras, every field stays null (isModify stays false), and the text views below
        // are set to show nothing.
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
            marketCode = intent.getStringExtra("MARKET_CODE");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }

        // The login id is looked up with the current broker key in lower case.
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
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) {
            execSubmitApply();
        } else if (id == R.id.ib_back) {
            finish();
        }
    }

    private void execSubmitApply() {
        // The request runs on the shared thread pool so the network call stays off the main
        // thread; onPreExecute and onPostExecute still run on the main thread.
        new AsyncTask<Void, Void, HUNDS2ND_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The check keeps the loading dialog from being shown twice if a second submit
                // starts while one is still running.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected HUNDS2ND_BaseModel doInBackground(Void... params) {
                HUNDS2ND_BaseModel baseModel = new HUNDS2ND_BaseModel();
                // The code is read back from the view, and its leading zeros are stripped for the
                // request, e.g. "00700" becomes "700". An all-zero code becomes "".
                String stockCode = tvStockCode.getText().toString().replaceFirst("^0*", "");
                String stockApplyNum = tvStockApplyNum.getText().toString();
                // The rate is shown as a percentage, so "%" is removed and the number is divided
                // by "100" at scale 10. For example, "90%" is sent as 90 / 100.
                String marginRate = StringHelper.divide(tvMarginRate.getText().toString().replace("%", ""), "100", 10);
                // The cash share is "1" minus the margin rate, so the two shares are sent as a
                // pair.
                String cashRate = StringHelper.sub("1", marginRate);
                String isModify = "1";//1:申购 2：改单
                if (HUNDS2ND_EipoConfirmActivity.this.isModify) {
                    isModify = "2";
                }
                // Margin is chosen only when the shown IS_MARGIN text matches this string resource
                // exactly; any other text, including null, sends the plain request. marketCode and
                // neededCash come from the fields, not from views.
                if (tvIsMargin.getText().toString().equals(getString(R.string.hunds2nd_eipo_confirm_is_apply_by_margin))) {
                    baseModel = mDataService.sendLoanSubscribeRequest(
                            stockCode,
                            marketCode,
                            stockApplyNum,
                            isModify,
                            marginRate,
                            neededCash,
                            cashRate
                    );
                } else {
                    baseModel = mDataService.sendSubscribeRequest(
                            stockCode,
                            marketCode,
                            stockApplyNum,
                            isModify
                    );
                }
                return baseModel;
            }

            @Override
            protected void onPostExecute(HUNDS2ND_BaseModel baseModel) {
                super.onPostExecute(baseModel);
                // The loading dialog is closed before any result dialog opens, whatever the
                // outcome.
                loadingDialog.dismiss();
                // A null model or null result shows the generic failure text and sets the failure
                // result.
                if (null != baseModel && baseModel.result != null) {
                    // Only a result of exactly "1" counts as success; any other value takes the
                    // failure branch below.
                    if (baseModel.result.equals("1")) {
                        if (BrokerConfig.isJYB()) {
                            // The history is saved before the dialog, so it is written even if the
                            // user never taps OK.
                            saveToAccountBook();
                        }
                        final EipoAlertDialog dialog = new EipoAlertDialog(context,
                                context.getString(R.string.hunds2nd_eipo_confirm_result_success),
                                "");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                setResult(EIPO_ORDER_RESULT_SUCCESS);
                                dialog.dismiss();
                                // EventBus subscribers to UpdateMySubscribeEvent learn about the
                                // new order before this screen closes.
                                EventBus.getDefault().post(new UpdateMySubscribeEvent());
                                finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        // No dialog is shown on an activity that is already finishing, because its
                        // window is being torn down.
                        if (!isFinishing()) dialog.show();
                    } else {
                        String msg;
                        // A non-empty server error message is shown as given; otherwise the
                        // generic failure text is used.
                        if (baseModel.errMsg != null && !baseModel.errMsg.equals("")) {
                            msg = baseModel.errMsg;
                        } else {
                            msg = context.getString(R.string.hunds2nd_eipo_confirm_result_fail);
                        }
                        final EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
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
                } else {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,
                            context.getString(R.string.hunds2nd_eipo_confirm_result_fail), "");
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

    //入账成功后保存至账簿
    private void saveToAccountBook() {
        // Nothing is written unless the save toggle is checked.
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
            // The saved entry uses the intent values, so the code keeps its leading zeros here,
            // unlike the code sent in the request.
            bean.setStockName(stockName);
            bean.setStockCode(stockCode);
            bean.setStockPrice(stockPrice);
            bean.setStockAmount(stockApplyNum);
            // The apply date is today in yyyy-MM-dd form, using the device's default time zone.
            bean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
            JPreferences preferences = JPreferences.getInstance(this);
            // The key adds the user id, so each user has a separate list. With no stored value,
            // the default "" makes Gson return null, which is handled below.
            String json = preferences.getString("eipo_history" + AccountUtils.getUserId(this), "");
            Gson gson = new Gson();
            ArrayList<BrokerEipoAccountBookBean> list = gson.fromJson(json, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<>();
            }
            // New entries are always appended with no duplicate check, so each successful save
            // adds one more entry.
            list.add(bean);
            String newJson = gson.toJson(list);
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), newJson);
        }
    }


    private void showSucceedDialog() {
    }


}
