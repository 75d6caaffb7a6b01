/*
 * Shows a subscription order passed in by intent extras and, on confirm, submits it as a new order
 * or as an edit on a background task. onCreate runs initView, setListener and initData in that
 * order, because the listeners and data both need the views that initView finds. The submit tasks
 * read values back from the displayed TextViews rather than the raw extras, strip the display
 * formatting, map the margin type to request codes and call the shared data service. The reply
 * decides which dialog is shown and which result code is set before the screen closes. When the
 * broker config allows it, a successful order is also appended to a per-user list kept in
 * preferences.
 */
package com.ixnelia.eipo.versionB.hls.ui;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 确认认购界面
 */
public class HLS_EipoConfirmActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "HLS_EipoConfirmActivity";
    /**
     * Result codes handed back to the caller through setResult. The success dialog sets 1 and the
     * reply-failure dialog sets -1, while a null reply leaves the screen open with no result set.
     */
    public static int EIPO_ORDER_RESULT_FAIL = -1;
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;

    // 认购信息展示区控件
    private TextView tvStockCode, tvStockName,
            tvStockApplyNum, tvStockApplyCashCharge,
            tvNeededCash, tvMarginRate,
            tvMarginCash;
    /**
     * Confirm control. It is disabled while a submission runs and re-enabled only when the reply
     * is null, so an accepted or rejected order cannot be sent twice from this screen.
     */
    private TextView btConfirm;
    private RelativeLayout rlSaveArea;
    /**
     * Lets the user opt into saving the order locally. Its area is hidden unless
     * BrokerConfig.isJYB(), and saveToAccountBook reads its checked state.
     */
    private ToggleButton tbSaveNotice;

    /**
     * Raw values from the launching intent. Only stockPrice has an initial value (an empty
     * string); the others stay null until initData copies the extras. applyCharge, marginType and
     * orderId are used only when building the request, and the rest feed the display and the saved
     * record.
     */
    private String stockCode, stockName,
            stockApplyNum, stockApplyCashCharge,
            neededCash, marginRate,
            marginCash, applyCharge,
            marginType,orderId, stockPrice="";

    /**
     * Chooses between the edit call and the new-order call in onClick; it is false unless the
     * intent carries IS_MODIFY as true.
     */
    private boolean isModify = false;

    /**
     * Shared service instance whose addNewIpo and updateIpo calls run on the background thread of
     * the submit tasks.
     */
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.iasia_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();

        BrokerLogUtil.e(TAG, "  onCreate ....");


    }

    private void initView() {
        setStatusBarDrawable();
        // mIBack and tvTitle are inherited from the base activity. The back button must be found
        // here before setListener attaches this class as its listener.
        mIBack = (ImageButton) this.findViewById(R.id.ib_back);
        tvTitle.setText(this.getResources().getString(R.string.iasia_eipo_confirm_activity_title));

        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCashCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash_charge);
        tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_needed_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
        rlSaveArea = (RelativeLayout)findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton)findViewById(R.id.eipo_tb_notice_save);

        // The save toggle only has effect when isJYB is true, which matches the check made before
        // saveToAccountBook after a successful reply.
        if(!BrokerConfig.isJYB()) {
            rlSaveArea.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        this.setBaseParams();
        Intent intent = this.getIntent();
        // Extras are read only when the intent carries any, and IS_MODIFY falls back to false.
        if(this.getIntent().getExtras() != null) {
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
            stockPrice = intent.getStringExtra("STOCK_PRICE");
            isModify = intent.getBooleanExtra("IS_MODIFY", false);
        }

        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        // Amounts may arrive with thousands separators, so commas are removed before parsing and
        // the number is formatted to two decimal places; for example, an extra of "12,500.5" is
        // parsed as 12500.5.
        tvStockApplyCashCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(
                stockApplyCashCharge.replace(",", ""), 0), 2));
        tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(neededCash.replace(
                ",", ""), 0), 2));
        // The rate is kept to two decimals and suffixed with %, which the submit tasks strip off
        // again when they read this view back.
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash.replace(
                ",", ""), 0), 2));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_tv_yes) {
            // Both paths disable the confirm control until a reply comes back; only the edit path
            // also sends the order id.
            if (isModify) {
                // 修改认购
                execSubmitEdit();

            } else {
                // 提交认购
                execSubmitApply();
            }
        } else if (id == R.id.ib_back) {
            this.finish();
        }

    }
    /**
     * 异步任务提交修改
     */
    private void execSubmitEdit() {
        // Runs on the thread pool executor rather than the default serial one, so this request
        // does not queue behind other AsyncTasks.
        new AsyncTask<Void, Void, IASIA_RequestResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... arg0) {
                // Values come from the displayed text, not the extras, so the display formatting
                // is undone here: commas are removed from the amount and the % sign from the rate.
                String mStockCode = tvStockCode.getText().toString();
                String mStockAmount = tvStockApplyNum.getText().toString();
                String mFinancingMoney = tvMarginCash.getText().toString().replace(",",
                        "");
                String mFinancingProportion = tvMarginRate.getText().toString()
                        .replace("%", "");

                Map<String, String> params = new HashMap<String, String>();
                params.put("stock_code", mStockCode);
                params.put("subscribe_amount", mStockAmount);
                params.put("hand_fee", applyCharge);

                // Values that parse as zero are sent as fixed strings. For example, a shown margin
                // cash of 0.00 is sent as "0.00", and a shown rate of 0.00% becomes "0.00", parses
                // to zero and is sent as "0".
                if (NumberUtil.getDouble(mFinancingMoney, 0) != 0) {
                    params.put("financing_amount", mFinancingMoney);
                } else {
                    params.put("financing_amount", "0.00");
                }

                if (NumberUtil.getDouble(mFinancingProportion, 0) != 0) {
                    params.put("financing_proportion", mFinancingProportion);
                } else {
                    params.put("financing_proportion", "0");
                }

                // A marginType other than C, MR or MC adds neither subscribe_type nor
                // financing_type, and only the two margin groups add financing_type.
                if (marginType.equals("C")) {
                    // 现金组
                    params.put("subscribe_type", "2");
                } else if (marginType.equals("MR")) {
                    // 孖展组.银主
                    params.put("subscribe_type", "1");
                    params.put("financing_type", "P");
                } else if (marginType.equals("MC")) {
                    // 孖展组.现主
                    params.put("subscribe_type", "1");
                    params.put("financing_type", "C");
                }

                // The edit request differs from the new-order request by these two keys and by
                // naming the financed amount financing_amount instead of financing_money.
                params.put("subscribe_number", orderId);
                params.put("operation_type", "E");
                return mDataService.updateIpo(params);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult result) {
                super.onPostExecute(result);
                // A null reply shows the failure text and leaves the screen open.
                if (result == null) {
                    // Re-enabling lets the user retry, because this is the only branch whose
                    // dialog does not close the activity.
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_edit_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // isFinishing keeps the dialog from being shown on an activity that is already
                    // closing.
                    if (!isFinishing()) dialog.show();
                    return;
                }
                // Only the exact string Y counts as success; any other value goes to the error
                // branch.
                if (result.responseResult.equals("Y")) {
                    /**
                     * 保存入账本，全部保存，根据渠道界面上是否开放来执行下一步
                     */
                    if(BrokerConfig.isJYB()) {
                        // Saving happens before the dialog appears, and it writes only when the
                        // save toggle is checked.
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context
                            .getString(R.string.iasia_eipo_confirm_edit_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                        @Override
                        public void comfirm() {
                            // The result code is set before finish so that the caller receives it.
                            HLS_EipoConfirmActivity.this
                                    .setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            HLS_EipoConfirmActivity.this.finish();
                        }

                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    String msg = "";
                    // The English error message from the reply is used when it is present and
                    // non-empty; otherwise the local edit-failure text is shown. Unlike the null
                    // case, confirming this dialog closes the screen with the failure code.
                    if (result.errMsg_EN != null && !result.errMsg_EN.equals("")) {
                        msg = result.errMsg_EN;
                    } else {
                        msg = context.getString(R.string.iasia_eipo_confirm_edit_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            HLS_EipoConfirmActivity.this
                                    .setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            HLS_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();

                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 异步任务提交认购
     */
    private void execSubmitApply() {
        // Same flow as execSubmitEdit, but it calls addNewIpo without the order id or operation
        // type, and it uses the success and failure texts for a new subscription.
        new AsyncTask<Void, Void, IASIA_RequestResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... arg0) {
                String mStockCode = tvStockCode.getText().toString();
                String mStockAmount = tvStockApplyNum.getText().toString();
                String mFinancingMoney = tvMarginCash.getText().toString().replace(",",
                        "");
                String mFinancingProportion = tvMarginRate.getText().toString()
                        .replace("%", "");

                Map<String, String> params = new HashMap<String, String>();
                params.put("stock_code", mStockCode);
                params.put("subscribe_amount", mStockAmount);
                params.put("hand_fee", applyCharge);
                // For a new order, the financed amount travels under financing_money.
                if (NumberUtil.getDouble(mFinancingMoney, 0) != 0) {
                    params.put("financing_money", mFinancingMoney);
                } else {
                    params.put("financing_money", "0.00");
                }

                if (NumberUtil.getDouble(mFinancingProportion, 0) != 0) {
                    params.put("financing_proportion", mFinancingProportion);
                } else {
                    params.put("financing_proportion", "0");
                }

                if (marginType.equals("C")) {
                    // 现金组
                    params.put("subscribe_type", "2");
                } else if (marginType.equals("MR")) {
                    // 孖展组.银主
                    params.put("subscribe_type", "1");
                    params.put("financing_type", "P");
                } else if (marginType.equals("MC")) {
                    // 孖展组.现主
                    params.put("subscribe_type", "1");
                    params.put("financing_type", "C");
                }

                return mDataService.addNewIpo(params);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult result) {
                super.onPostExecute(result);
                // A null reply re-enables the control and keeps the screen open, as in the edit
                // task.
                if (result == null) {
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_fail), "");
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
                // As in the edit task, only Y is success; the saved record and dialog follow the
                // same order.
                if (result.responseResult.equals("Y")) {
                    if(BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context
                            .getString(R.string.iasia_eipo_confirm_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                        @Override
                        public void comfirm() {
                            HLS_EipoConfirmActivity.this
                                    .setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            HLS_EipoConfirmActivity.this.finish();
                        }

                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    String msg = "";
                    // The reply's English error message is preferred, with the local
                    // new-subscription failure text as the fallback. Either way, confirming closes
                    // the screen with the failure code.
                    if (result.errMsg_EN != null && !result.errMsg_EN.equals("")) {
                        msg = result.errMsg_EN;
                    } else {
                        msg = context.getString(R.string.iasia_eipo_confirm_result_fail);
                    }

                    final EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                        @Override
                        public void comfirm() {
                            HLS_EipoConfirmActivity.this
                                    .setResult(EIPO_ORDER_RESULT_FAIL);
                            dialog.dismiss();
                            HLS_EipoConfirmActivity.this.finish();
                        }

                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 保存入账本
     */
    private void saveToAccountBook() {
        /**
         * 新股提交成功后，需要添加到新股入账本
         */
        if(tbSaveNotice.isChecked()) {
            // The record holds name, code, price, quantity and the apply date; the price is
            // whatever STOCK_PRICE carried.
            BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
            bean.setStockName(stockName);
            bean.setStockCode(stockCode);
            bean.setStockPrice(stockPrice);
            bean.setStockAmount(stockApplyNum );
            // Formats the current time in the device's default time zone as a zero-padded
            // year-month-day string.
            bean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));

            // History is a JSON array stored per user under eipo_history followed by the user id,
            // so each account on one device keeps a separate list; a missing entry reads as an
            // empty string.
            String history = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");

            Gson gson = new Gson();
            // Gson parses an empty string to null rather than to an empty list.
            ArrayList<BrokerEipoAccountBookBean> books = gson.fromJson(history, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            //用户初次使用，添加认购记录时，books为null
            if (books == null) {
                books = new ArrayList<BrokerEipoAccountBookBean>();
            }

            // Entries are appended without checking for an existing record, so submitting the same
            // stock twice stores two entries.
            books.add(bean);

            String toHistory = gson.toJson(books);

            // The whole list is rewritten under the same key on each save.
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), toHistory);
        }


    }



    private void showSucceedDialog() {

    }

}
