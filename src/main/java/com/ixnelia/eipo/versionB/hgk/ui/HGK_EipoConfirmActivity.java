/*
 * Shows the figures of a margin IPO subscription that the calling screen passed in and, once the
 * user confirms, submits the order on a background thread. onCreate binds the views, wires the
 * back and confirm clicks, then copies the Intent extras into fields and text views.
 * execSubmitApply later reads those same fields to build the request map. The outcome appears in
 * an alert dialog, and tapping OK sets one of the two public result codes and finishes the screen.
 * On success, when BrokerConfig.isJYB() holds, the order may also be appended to a per-user JSON
 * history kept in preferences.
 */
package com.ixnelia.eipo.versionB.hgk.ui;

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
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HGK_EipoConfirmActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

    /**
     * Shared data service instance whose addNewIpo call is made off the main thread in
     * execSubmitApply.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

    /**
     * Passed to setResult only when the user taps OK on the success dialog; a null reply sets no
     * result at all.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;

    /**
     * Passed to setResult when the reply's result is anything other than "1" and the user taps OK.
     */
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCash;
    private TextView tvStockMarginCash;
    private TextView tvStockLoanInterestRate;
    private TextView tvStockInterest;
    private TextView tvStockPoundage;
    private RelativeLayout rlSaveArea;
    private TextView btConfirm;
    private ToggleButton tbSaveNotice;

    /**
     * Filled from the "LOAN_RATIO" extra and sent as "LR"; it is separate from the displayed loan
     * interest rate.
     */
    private String marginRate;
    private String stockCode;
    private String stockName;
    private String stockApplyNum;
    private String stockApplyCash;
    private String stockMarginCash;
    private String stockLoanInterestRate;
    private String stockInterest;
    private String stockPoundage;
    /**
     * Never displayed; it is only copied into the account-book entry on success.
     */
    private String stockPrice;

    private String marketCode;
    /**
     * Filled from the "ID" extra and forwarded unchanged as the "ID" request parameter.
     */
    private String id_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // setListener and initData because both use the fields it assigns.
        setContentView(R.layout.hgk_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        setStatusBarDrawable();
        // mIBack is a base-class field; it is assigned here so that setListener can attach the
        // click handler.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_confirm_activity_title));

        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash);
        tvStockMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        tvStockLoanInterestRate = (TextView) findViewById(R.id.tv_eipo_confirm_loan_interest_rate);
        tvStockInterest = (TextView) findViewById(R.id.tv_eipo_confirm_interest);
        tvStockPoundage = (TextView) findViewById(R.id.tv_eipo_confirm_poundage);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);

        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);
        // The save toggle is offered only for this broker configuration; saveToAccountBook runs
        // under the same check, so a hidden toggle is never read.
        if (!BrokerConfig.isJYB()) {
            rlSaveArea.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    /**
     * If the Intent has no extras, every field stays null and each TextView shows empty text.
     */
    private void initData() {
        setBaseParams();
        final Intent intent = getIntent();
        if (getIntent().getExtras() != null) {
            stockCode = intent.getStringExtra("STOCK_CODE");
            stockName = intent.getStringExtra("STOCK_NAME");
            stockApplyNum = intent.getStringExtra("APPLY_NUM");
            stockApplyCash = intent.getStringExtra("APPLY_CASH");
            stockMarginCash = intent.getStringExtra("MARGIN_CASH");
            stockLoanInterestRate = intent.getStringExtra("LOAN_INTEREST_RATE");
            stockInterest = intent.getStringExtra("INTEREST");
            stockPoundage = intent.getStringExtra("POUNDAGE");
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            marketCode = intent.getStringExtra("MARKET_CODE");
            id_2 = intent.getStringExtra("ID");
            marginRate = intent.getStringExtra("LOAN_RATIO");
        }
        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCash.setText(stockApplyCash);
        tvStockMarginCash.setText(stockMarginCash);
        tvStockLoanInterestRate.setText(stockLoanInterestRate);
        tvStockInterest.setText(stockInterest);
        tvStockPoundage.setText(stockPoundage);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the confirm and back views are registered with this listener; other ids are
        // ignored.
        if (id == R.id.eipo_confirm_tv_yes) {
            execSubmitApply();
        } else if (R.id.ib_back == id) {
            finish();
        }
    }

    /**
     * Builds the request from the fields set in initData, sends it on the thread pool, and reacts
     * on the main thread; the button stays disabled unless the reply is null.
     */
    private void execSubmitApply() {
        new AsyncTask<Void, Void, AYERS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling confirm stops repeated taps from sending a second order while one is
                // in flight.
                btConfirm.setEnabled(false);
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... params) {
                Map<String, Object> map = new HashMap<>();
                // The account id comes from the login for the currently selected broker key; the
                // other parameters come from the Intent extras.
                map.put("CAC", BrokerRouteUtils.getLoginId(HGK_EipoConfirmActivity.this, EipoConfig.currentBrokerKey));
                map.put("ID", id_2);
                map.put("EC", marketCode);
                map.put("PC", stockCode);
                map.put("QT", stockApplyNum);
                map.put("LR", marginRate);

                // Runs on THREAD_POOL_EXECUTOR, so it is not queued behind other AsyncTasks as it
                // would be with plain execute().
                return mDataService.addNewIpo(map);
            }

            @Override
            protected void onPostExecute(final AYERS_BaseModel result) {
                super.onPostExecute(result);
                // A null reply shows the failure text and leaves the screen open.
                if (null == result) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // Showing a dialog on a window that is being torn down throws, so the dialog
                    // is skipped once the activity is finishing.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // Only the string "1" counts as success; every other value takes the failure
                // branch.
                if (result.result.equals("1")) {
                    if (BrokerConfig.isJYB()) {
                        // The history is written before the dialog appears, so it is saved even if
                        // the user never taps OK.
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context,
                            context.getString(R.string.ayers_eipo_confirm_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            HGK_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            HGK_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    String errMsg = "";
                    // A server message is shown when it is non-null and non-empty; otherwise the
                    // generic failure text is used.
                    if (null != result.errMsg && !result.errMsg.equals("")) {
                        errMsg = result.errMsg;
                    } else {
                        errMsg = context.getString(R.string.ayers_eipo_confirm_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, errMsg, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            HGK_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            HGK_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the JSON list stored under "eipo_history" plus the user id, appends one entry, and
     * writes the whole list back. Nothing is written when the toggle is off, and submitting the
     * same order twice gives two entries.
     */
    private void saveToAccountBook() {
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean accountBookBean = new BrokerEipoAccountBookBean();
            accountBookBean.setStockName(stockName);
            accountBookBean.setStockCode(stockCode);
            accountBookBean.setStockPrice(stockPrice);
            accountBookBean.setStockAmount(stockApplyNum);
            // The date is stored as four-digit year, month and day joined by dashes, in the
            // device's default time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            accountBookBean.setApplyDate(df.format(new Date(System.currentTimeMillis())));
            String dataStr = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this),
                    "");
            Gson gson = new Gson();
            ArrayList<BrokerEipoAccountBookBean> data = new ArrayList<>();
            // When nothing is stored yet, the default "" is parsed; Gson returns null for empty
            // input, which the next check turns into a new list.
            data = gson.fromJson(dataStr, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(accountBookBean);
            String str = gson.toJson(data);
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), str);
        }
    }

    private void showSucceedDialog() {
    }
}
