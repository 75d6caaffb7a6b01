/*
 * Shows a read-only summary of a new-share subscription passed in through Intent extras, and on
 * confirm sends it to the broker through the shared XYA_EipoDataService on a background AsyncTask.
 * onCreate builds the views, wires the clicks, then fills the labels. The submit step later reads
 * several values back out of those labels, so what is displayed is what gets sent. The outcome
 * appears in an EipoAlertDialog: success or a server rejection sets result code 1 or -1 and closes
 * the screen once the dialog is confirmed, while a null response keeps the screen open for another
 * try. Under the JYB config a successful order can also be appended to a per-user history list
 * kept as JSON in preferences.
 */
package com.ixnelia.eipo.versionB.xya.ui;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.xya.service.XYA_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 申购确认界面
 *
 */
public class XYA_EipoConfirmActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = XYA_EipoConfirmActivity.class.getSimpleName();

    // 当前申购新股的信息
    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCash;
    private String isMargin;
    private String marginType;
    private String marginRate;
    private String neededCash;
    private String applyCharge;
    private String applyallCash;
    private String stockInterest;
    private String stockPrice;

    // 确认信息展示控件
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
    private TextView btConfirm;

    // 申购成功状态码
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    // 申购失败状态码
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    /**
     * Sent as is_modify "1" when true; it starts false and is changed only by the IS_MODIFY extra
     * in initData.
     */
    private boolean isModify = false;

    // 是否保存到申购历史文件开关
    private ToggleButton tbSaveNotice;
    // 保存申请记录的view，非JYB时隐藏
    private RelativeLayout rlSaveArea;


    private XYA_EipoDataService mDataService;

    public XYA_EipoConfirmActivity() {
        // The data service instance is fetched once here and then used from the background thread
        // in execSubmitApply.
        mDataService = XYA_EipoDataService.getInstance();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xya_eipo_activty_confirm_layout);
        // initView must run before setListener and initData, because both use the views it looks
        // up.
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();
        mIBack = (ImageButton) this.findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.hunds_eipo_confirm_activity_title));
        tvLoginId = (TextView) this.findViewById(R.id.tv_eipo_confirm_login_id);
        tvStockCode = (TextView) this.findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) this.findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) this.findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCash = (TextView) this.findViewById(R.id.tv_eipo_confirm_apply_cash);
        tvIsMargin = (TextView) this.findViewById(R.id.tv_eipo_confirm_is_margin);
        tvMarginRate = (TextView) this.findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvNeededCash = (TextView) this.findViewById(R.id.tv_eipo_confirm_needed_cash);
        tvApplyCharge = (TextView) this.findViewById(R.id.tv_eipo_confirm_apply_charge);
        tvApplyallCash = (TextView) this.findViewById(R.id.tv_eipo_confirm_apply_all_cash);
        tvStockInterest = (TextView) this.findViewById(R.id.tv_eipo_confirm_interest);
        btConfirm = (TextView) this.findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout) this.findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton)this.findViewById(R.id.eipo_tb_notice_save);

        // The save toggle is offered only under the JYB config. onPostExecute makes the same check
        // before calling saveToAccountBook, so the toggle's state is ignored for other brokers.
        if (!BrokerConfig.isJYB()){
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
        // Without extras every order field stays null and the labels stay empty; the amount labels
        // then show whatever NumberUtil returns for null, with 0.0 passed as the fallback.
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
            marginType = intent.getStringExtra("MARGIN_TYPE");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            // IS_MODIFY defaults to false when the extra is absent.
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }



        // The login id is looked up per broker, using the current broker key in lower case.
        tvLoginId.setText(BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        // Cash amounts are parsed and reformatted to two decimals for display only. The request
        // later sends the raw applyallCash and neededCash strings, not these labels.
        tvStockApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockApplyCash, 0.0), 2));
        tvIsMargin.setText(isMargin);
        tvMarginRate.setText(marginRate);
        tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(neededCash, 0.0), 2));
        tvApplyCharge.setText(applyCharge);
        tvApplyallCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(applyallCash, 0.0), 2));
        tvStockInterest.setText(stockInterest);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.eipo_confirm_tv_yes) {
            execSubmitApply();
        } else if (R.id.ib_back == i) {
            finish();
        }
    }


    // 提交申购
    private void execSubmitApply() {
        new AsyncTask<Void, Void, HUNDS_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The button is disabled before the request so a second tap cannot send a
                // duplicate order. It is re-enabled only on a null response, because every other
                // outcome ends in finish().
                btConfirm.setEnabled(false);
            }

            @Override
            protected HUNDS_BaseModel doInBackground(Void... params) {
                // Leading zeros are stripped from the displayed code, e.g. 00700 becomes 700; an
                // all-zero code becomes empty.
                String stock_code = tvStockCode.getText().toString().replaceFirst("^0*", "");
                String qty = tvStockApplyNum.getText().toString();
                String apply_amont = applyallCash;
                // The rate label is expected in a form like 50%. The sign is removed and the
                // number is divided by 100 at scale 10, so a displayed 50% is sent as the fraction
                // 0.5.
                String deposit_rate = tvMarginRate.getText().toString().replace("%", "");
                String deposit_rate_mul_100 = StringHelper.divide(deposit_rate, "100", 10);
                String deposit_amount = neededCash;
                // Margin mode is decided by comparing the displayed IS_MARGIN text with the margin
                // label resource. The caller must therefore pass exactly that text for a margin
                // order; any other text is sent as 0.
                String is_deposit = tvIsMargin.getText().toString().equals(getString(R.string.hunds_eipo_confirm_is_apply_by_margin)) ? "1" : "0";
                String is_modify = isModify ? "1" : "0";
                // Only the MC margin type maps to deposit_cash_type 1. marginType must be non-null
                // here, since equals is called on it.
                String deposit_cash_type = marginType.equals("MC") ? "1" : "0";

                return mDataService.sendSubscribeRequest(stock_code, qty, apply_amont, deposit_rate_mul_100, deposit_amount, is_deposit, is_modify, deposit_cash_type);
            }

            @Override
            protected void onPostExecute(HUNDS_BaseModel model) {
                super.onPostExecute(model);
                // A null model shows the failure text and leaves the screen open, so the user can
                // tap confirm again.
                if (model == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(XYA_EipoConfirmActivity.this.context, XYA_EipoConfirmActivity.this.context.getString(R.string.hunds_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // isFinishing keeps a dialog from being shown on an activity that is already
                    // closing, which Android's window manager would reject.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // Only a result of exactly "1" counts as success; any other value is handled as a
                // rejection.
                if (model.result.equals("1")) {

                    if (BrokerConfig.isJYB()){
                        // The history is saved before the dialog appears, so the entry is written
                        // even if the user never taps OK.
                        saveToAccountBook();
                    }

                    String msg = XYA_EipoConfirmActivity.this.context.getString(R.string.hunds_eipo_confirm_result_success);
                    final EipoAlertDialog dialog = new EipoAlertDialog(XYA_EipoConfirmActivity.this.context, msg, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // The result code is set before finish(), so an activity that started
                            // this one for a result receives 1.
                            XYA_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            XYA_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    String msg = null;
                    // The server's errMsg is shown when it is non-empty; otherwise the generic
                    // failure text is used.
                    if (model.errMsg != null && !model.errMsg.equals("")) {
                        msg = model.errMsg;
                    } else {
                        msg = XYA_EipoConfirmActivity.this.context.getString(R.string.hunds_eipo_confirm_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(XYA_EipoConfirmActivity.this.context, msg, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // A rejection also closes the screen, and returns -1 to the caller.
                            XYA_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            XYA_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }





    private void showSucceedDialog() {
    }

    private void saveToAccountBook(){
        // Only orders the user chose to keep with the toggle are recorded. The apply date is
        // today's local date in yyyy-MM-dd form.
        if(tbSaveNotice.isChecked()){

            BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();

            bean.setStockName(stockName);
            bean.setStockCode(stockCode);
            bean.setStockPrice(stockPrice);
            bean.setStockAmount(stockApplyNum);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            bean.setApplyDate(simpleDateFormat.format(new Date(System.currentTimeMillis())));

            // The history is a JSON array stored under eipo_history plus the user id, so each
            // account has its own list. When no entry exists, the empty default makes Gson return
            // null, which is handled below.
            String json = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this),"");
            Gson gson = new Gson();
            ArrayList<BrokerEipoAccountBookBean> beans = gson.fromJson(json, new TypeToken<List<BrokerEipoAccountBookBean>>(){}.getType());

            if(beans == null){
                beans = new ArrayList<>();
            }

            // This is a read-modify-write: each saved order appends one entry, and a repeated
            // order is stored again rather than merged.
            beans.add(bean);

            json = gson.toJson(beans);

            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this),json);

        }
    }

}
