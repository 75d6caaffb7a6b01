/*
 * Shows an order summary passed in Intent extras and, on confirm, submits it through
 * SNP_EipoDataService on a background task. IS_MODIFY picks an order change (with ORDER_ID) over a
 * new application. On result "1" the order may be saved to a per-user account book in preferences
 * when BrokerConfig.isJYB() is true. Tapping OK then sets the success code, posts
 * UpdateMySubscribeEvent and finishes. Any other result sets the fail code and finishes on OK. A
 * null response keeps the screen open with the button enabled again.
 */
package com.ixnelia.eipo.versionB.snp.ui;

import android.annotation.SuppressLint;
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
import com.ixnelia.eipo.versionB.snp.service.SNP_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.snp.SNP_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SNP_EipoConfirmActivity extends SNP_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "SNP_EipoConfirmActivity";

    private TextView btConfirm;
    private TextView tvLoginId;
    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCash;
    private TextView tvIsMargin;
    private TextView tvMarginRate;
    private TextView tvNeededCash;
    private TextView tvApplyCharge;
    private TextView tvApplyallCash;
    private TextView tvStockInterest;

    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;

    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCash;
    private String isMargin;
    private String marginRate;
    private String neededCash;
    private String applyCharge;
    private String applyallCash;
    private String stockInterest;
    private String openDate;
    private String stockPrice;
    private String orderId;
    private boolean isModify = false;

    private SNP_EipoDataService mDataService;

    /**
     * Codes handed to setResult when the outcome dialog is dismissed: 1 for an accepted order, -1
     * for a rejected one.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    /**
     * The service singleton is fetched in the constructor, so it is ready before onCreate runs.
     */
    public SNP_EipoConfirmActivity() {
        mDataService = SNP_EipoDataService.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initData after initView
        // because it writes into them.
        setContentView(R.layout.snp_eipo_activty_confirm_layout);
        
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();
        // setListener then replaces the base class's back listener with this activity's onClick,
        // which also finishes.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.snp_eipo_confirm_activity_title));

        tvLoginId = (TextView)findViewById(R.id.tv_eipo_confirm_login_id);
        tvStockCode = (TextView)findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView)findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView)findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCash = (TextView)findViewById(R.id.tv_eipo_confirm_apply_cash);
        tvIsMargin = (TextView)findViewById(R.id.tv_eipo_confirm_is_margin);
        tvMarginRate = (TextView)findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvNeededCash = (TextView)findViewById(R.id.tv_eipo_confirm_needed_cash);
        tvApplyCharge = (TextView)findViewById(R.id.tv_eipo_confirm_apply_charge);
        tvApplyallCash = (TextView)findViewById(R.id.tv_eipo_confirm_apply_all_cash);
        tvStockInterest = (TextView)findViewById(R.id.tv_eipo_confirm_interest);

        btConfirm = (TextView)findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout)findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

        // The save-to-account-book toggle only shows for isJYB, the same condition under which
        // saveToAccountBook is called.
        if(!BrokerConfig.isJYB()) {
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
        // Without extras every field stays null, and the text views below are given null, which a
        // TextView shows as empty.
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

            openDate = intent.getStringExtra("OPEN_DATE");
            stockPrice = intent.getStringExtra("STOCK_PRICE");

            orderId = intent.getStringExtra("ORDER_ID");
            // A missing IS_MODIFY flag means a new application.
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }

        // 设置资金账号等数据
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
        int btnId = v.getId();
        if (btnId == R.id.eipo_confirm_tv_yes) {
            execSubmitApply();
        } else if (btnId == R.id.ib_back) {
            finish();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void execSubmitApply() {
        // Runs on the shared thread pool, and the anonymous task holds the activity. The confirm
        // button stays disabled while the request runs.
        new AsyncTask<Void, Void, SNP_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Blocks a second submit while the task runs. Only the null-response path enables
                // it again, since the other paths finish the screen.
                btConfirm.setEnabled(false);
            }

            @SuppressLint("WrongThread")
            @Override
            protected SNP_BaseModel doInBackground(Void... params) {
                // Values are read back from the TextViews inside doInBackground, hence the
                // WrongThread suppression; the views hold the strings set from the extras.
                String stockCode = tvStockCode.getText().toString();
                String stockApplyNum = tvStockApplyNum.getText().toString();
                // Display formatting is removed before sending, e.g. "12,345.00" becomes
                // "12345.00" and a margin rate of "90%" becomes "90".
                String applyallCash = tvApplyallCash.getText().toString().replace(",", "");
                String marginRate = tvMarginRate.getText().toString().replace("%", "");
                String stockApplyCash = tvStockApplyCash.getText().toString().replace(",", "");
                // Uses the raw Intent fields rather than the view text, passing the applied cash
                // and the needed cash to StringHelper.sub. The value is sent only with a new
                // application.
                String neededCash = StringHelper.sub(SNP_EipoConfirmActivity.this.stockApplyCash,SNP_EipoConfirmActivity.this.neededCash);

                SNP_BaseModel snpBaseModel = null;

                // The change request sends orderId and a fixed "0" where the new application sends
                // neededCash. Both send the same literal market and type strings and openDate.
                if (isModify) {
                    snpBaseModel = mDataService.getIpoChange(
                            stockCode,
                            "HKG",
                            orderId,
                            stockApplyNum,
                            stockApplyCash,
                            marginRate,
                            "0",
                            "I",
                            openDate);
                } else {
                    snpBaseModel = mDataService.getIPOApply(
                            stockCode,
                            "HKG",
                            stockApplyNum,
                            stockApplyCash,
                            marginRate,
                            neededCash,
                            "I",
                            openDate);
                }

                // May be null if the service returns nothing; onPostExecute treats that as a
                // retryable failure.
                return snpBaseModel;
            }



            @Override
            protected void onPostExecute(SNP_BaseModel baseModel) {
                super.onPostExecute(baseModel);
                // A null model or null result shows the failure text and leaves the screen open.
                if (baseModel == null || baseModel.result == null) {
                    // Re-enabled so the user can try again from the same screen.
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.snp_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // Skips the dialog when the activity is already closing, since showing a
                    // dialog for a finishing window can fail.
                    if (!isFinishing()) dialog.show();
                    return;
                }

                // Only the exact string "1" counts as success; any other non-null value, even
                // empty, goes to the error branch.
                if (baseModel.result.equals("1")) {
                    if(BrokerConfig.isJYB()) {
                        // Saved before the dialog is shown, so the record is kept even if OK is
                        // never tapped.
                        saveToAccountBook();
                    }

                    EipoAlertDialog dialog = new EipoAlertDialog(context,
                            context.getString(R.string.snp_eipo_confirm_result_success),
                            "");

                    dialog.setOnClickOkListener(
                            new EipoAlertDialog.onClickCmiDialog2Listener() {
                                @Override
                                public void comfirm() {
                                    // The code is set before finish so the caller receives it. The
                                    // event lets subscribers refresh the user's orders.
                                    setResult(EIPO_ORDER_RESULT_SUCCESS);
                                    //发送通知到list页面，刷新用户订单
                                    dialog.dismiss();
                                    EventBus.getDefault()
                                            .post(new UpdateMySubscribeEvent());
                                    finish();
                                }
                            });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }else {
                    String errorMsg = null;
                    // A non-empty server message is shown as is; null or empty falls back to the
                    // generic failure text.
                    if(baseModel.errMsg != null && !baseModel.errMsg.equals("")) {
                        errorMsg = baseModel.errMsg;
                    }else {
                        errorMsg = context.getString(R.string.snp_eipo_confirm_result_fail);
                    }

                    EipoAlertDialog dialog = new EipoAlertDialog(context, errorMsg, "");

                    dialog.setOnClickOkListener(
                            new EipoAlertDialog.onClickCmiDialog2Listener() {
                                @Override
                                public void comfirm() {
                                    // Unlike the null-response case, a rejected order closes the
                                    // screen once OK is tapped.
                                    setResult(EIPO_ORDER_RESULT_FAIL);
                                    ///失败或返回状态码错误终止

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
     * Appends the order to a JSON list in preferences under "eipo_history" plus the user id, so
     * each user has their own list. It does nothing unless the save toggle is checked. Entries are
     * only ever added, with no check for duplicates and no size limit.
     */
    private void saveToAccountBook() {
        if(tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean accountBookBean = new BrokerEipoAccountBookBean();
            accountBookBean.setStockName(stockName);
            accountBookBean.setStockCode(stockCode);
            accountBookBean.setStockPrice(stockPrice);
            accountBookBean.setStockAmount(stockApplyNum);
            // The apply date is today in the device's default time zone, formatted as yyyy-MM-dd.
            accountBookBean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));

            //用户账户簿数据
            String history_json = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this),"");
            Gson gson = new Gson();
            // Gson returns null for the empty default string, which the next check turns into an
            // empty list. For a List type token it builds an ArrayList, so the assignment holds.
            ArrayList<BrokerEipoAccountBookBean> history_eipo_datas =
                    gson.fromJson(history_json, new TypeToken<List<BrokerEipoAccountBookBean>>(){}.getType());

            //如果为null,则new
            if(history_eipo_datas == null){
                history_eipo_datas = new ArrayList<>();
            }

            history_eipo_datas.add(accountBookBean);

            String json = gson.toJson(history_eipo_datas);
            // The whole list is rewritten under the same key it was read from.
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), json);
        }
    }

    private void showSucceedDialog() {

    }
}
