/*
 * Shows a final confirmation of an IPO subscription passed in through Intent extras and, on
 * confirm, sends it to the shared data service as either a new application or an edit of an
 * existing order. onCreate runs view lookup, listeners and data loading in that order, because
 * initData writes into the views initView finds. Each submit task reads its request values back
 * from the displayed text, builds a parameter map, calls the service off the main thread, and
 * answers on the main thread with a dialog. An accepted order may be appended to a per-user JSON
 * history in preferences, then an update event is posted and the screen closes.
 */
package com.ixnelia.eipo.versionB.indl.ui;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Confirmation screen for a single subscription; the IS_MODIFY extra decides whether confirm
 * creates a new order or edits the one named by ORDER_ID.
 */
public class INDL_EipoConfirmActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "INDL_EipoConfirmActivity";

    /**
     * Result codes passed to setResult when the user dismisses the outcome dialog: FAIL after a
     * server-side rejection, SUCCESS after an accepted order. A null reply from the service sets
     * neither.
     */
    public static int EIPO_ORDER_RESULT_FAIL = -1;
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;

    /**
     * Shared singleton; addNewIpo serves new applications and updateIpo serves edits.
     */
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();
    // ui
    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvStockApplyNum;
    private TextView tvStockApplyCashCharge;
    private TextView tvNeededCash;
    private TextView tvMarginRate;
    private TextView tvMarginCash;

    private TextView btConfirm;
    /**
     * Starts empty and is replaced by the STOCK_PRICE extra when extras are present; it is only
     * used for the account-book record.
     */
    private String stockPrice="";
    // data
    private String stockCode;
    private String stockName;
    // 申购数量
    private String stockApplyNum;
    /**
     * Displayed as passed in; the fee actually submitted comes from applyCharge, which is never
     * shown.
     */
    private String stockApplyCashCharge;
    //所需资金
    private String neededCash;
    //保证金比率
    private String marginRate;
    //融资金额
    private String marginCash;
    //申购手续费
    private String applyCharge;
    //融资方式： C 现金，MR 常规孖展，MC 特惠孖展
    private String marginType;

    /**
     * Number of the order being edited; only execSubmitEdit sends it, as subscribe_number.
     */
    private String orderId;

    // 是否修改
    private boolean isModify;

    /**
     * Wraps the save-to-account-book toggle; it stays visible only when BrokerConfig.isJYB() is
     * true.
     */
    private RelativeLayout rlSaveArea;
    private ToggleButton tbSaveNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData fills them.
        setContentView(R.layout.indl_eipo_activty_confirm_layout);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
        // mIBack and tvTitle are not declared in this class, so they come from the base activity.
        setStatusBarDrawable();
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_confirm_activity_title));

        tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
        tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
        tvStockApplyCashCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash_charge);
        tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_needed_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);

        btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);

        rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
        tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

        // saveToAccountBook is also only called under isJYB(), so the toggle is read only when it
        // has been shown.
        if (!BrokerConfig.isJYB()) {
            rlSaveArea.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        // Base-activity setup runs before the extras are read.
        setBaseParams();
        Intent intent = getIntent();
        // Without extras every field keeps its default: the strings stay null, stockPrice stays
        // empty and isModify stays false.
        if (getIntent().getExtras() != null) {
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
            isModify = intent.getBooleanExtra("IS_MODIFY",false);
        }

        tvStockCode.setText(stockCode);
        tvStockName.setText(stockName);
        tvStockApplyNum.setText(stockApplyNum);
        tvStockApplyCashCharge.setText(stockApplyCashCharge);
        tvNeededCash.setText(neededCash);
        // The rate is trimmed to two decimals with a percent sign appended for display; the submit
        // tasks strip the sign again before sending, so this text is also the submitted value.
        tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
        // Commas are removed before parsing, with 0.00 as the fallback, then the value is
        // formatted to two decimals; the submit tasks read this text back as the financing amount.
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash.replace(",", ""), 0.00), 2));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One confirm button serves both flows; isModify from the IS_MODIFY extra picks the edit
        // request over a new application.
        if (id == R.id.eipo_confirm_tv_yes) {
            if (isModify) {
                execSubmitEdit();
            } else {
                execSubmitApply();
            }
        } else if (R.id.ib_back == id) {
            finish();
        }
    }


    /**
     * 执行申购
     */
    private void execSubmitApply() {
        AsyncTask<Void, Void, IASIA_RequestResult> task = new AsyncTask<Void, Void, IASIA_RequestResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabled so further taps cannot start another request while this one is in
                // flight.
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... args) {
                // Values are read back from the views filled in initData, so what is submitted
                // matches what the user saw rather than the raw extras.
                String stockCode = tvStockCode.getText().toString();
                String stockApplyNumText = tvStockApplyNum.getText().toString();
                String applyMarginCash = tvMarginCash.getText().toString().replace(",", "");
                String applyMarginRate = tvMarginRate.getText().toString().replace("%", "");
                Map<String, String> params = new HashMap<>();
                // 五位代码去掉首位
                params.put("stock_code", stockCode.length() == 5 ? stockCode.substring(1) : stockCode);
                params.put("subscribe_amount", stockApplyNumText);
                //申购手续费
                params.put("hand_fee", applyCharge);
                // A zero or unparsable amount, such as "0.00" or an empty string, falls back to 0
                // and is sent as the literal "0.00".
                if (NumberUtil.getDouble(applyMarginCash, 0) != 0) {
                    params.put("financing_money", applyMarginCash);
                } else {
                    params.put("financing_money", "0.00");
                }
                // For example displayed "50.00%" becomes "50.00" and is sent as is, while "0.00%"
                // parses to zero and is sent as "0".
                if (NumberUtil.getDouble(applyMarginRate, 0) != 0) {
                    params.put("financing_proportion", applyMarginRate);
                } else {
                    params.put("financing_proportion", "0");
                }
                // 交易类型：1，孖展申购，2，现金申购
                if (marginType.equals("C")) {
                    // C maps to a cash subscription with no financing_type; MR and MC both mark a
                    // margin subscription, with financing_type P and C respectively. Any other
                    // marginType leaves subscribe_type out of the map.
                    params.put("subscribe_type", "2");
                } else if (marginType.equals("MR")) {
                    params.put("subscribe_type", "1");
                    params.put("financing_type", "P");
                } else if (marginType.equals("MC")) {
                    params.put("subscribe_type", "1");
                    params.put("financing_type", "C");
                }

                // Runs on the background thread; a null return is handled as a failure in
                // onPostExecute.
                return mDataService.addNewIpo(params);
            }

            @Override
            protected void onPostExecute(final IASIA_RequestResult result) {
                super.onPostExecute(result);
                // A null reply shows the failure text and leaves the screen open.
                if (null == result) {
                    // The button is re-enabled only here; every other outcome ends by closing the
                    // screen through the dialog or by forcing an exit.
                    btConfirm.setEnabled(true);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    // Skips showing the dialog when the activity is already finishing, since its
                    // window is going away.
                    if (!isFinishing()) dialog.show();
                    return;
                }

                // The service reports acceptance with responseResult "Y".
                if (result.responseResult != null && result.responseResult.equals("Y")) {
                    if (BrokerConfig.isJYB()) {
                        // The history record is written before the dialog appears, so it is saved
                        // even if the user leaves without tapping OK.
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // The result code is set before finish so the caller receives it; the
                            // event lets any subscriber to UpdateMySubscribeEvent reload its
                            // subscription data.
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            //updateMySubscribeEvent
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                            INDL_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    // A relogin response skips the dialog and hands control to forceExitTrade from
                    // the base activity.
                    if (result.responseResult != null && result.responseResult.equals(CommonErrorResult.reloginResult)) {
                        if (!isFinishing()) forceExitTrade();
                    } else {
                        // The message is the Traditional Chinese error text if present, otherwise
                        // the English text, otherwise the generic failure string.
                        String message = "";
                        //中文
                        if (result.errMsg_TW != null && !result.errMsg_TW.equals("")) {
                            message = result.errMsg_TW;
                        } else if (result.errMsg_EN != null && !result.errMsg_EN.equals("")) {
                            message = result.errMsg_EN;
                        } else {
                            message = context.getString(R.string.iasia_eipo_confirm_result_fail);
                        }
                        final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                // A rejected order still closes the screen, unlike the null-reply
                                // case, which leaves it open for another attempt.
                                setResult(EIPO_ORDER_RESULT_FAIL);
                                dialog.dismiss();
                                INDL_EipoConfirmActivity.this.finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        if (!isFinishing()) dialog.show();
                    }
                }
            }
        };
        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // wait behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 执行更改申购
     */
    private void execSubmitEdit() {
        AsyncTask<Void, Void, IASIA_RequestResult> task = new AsyncTask<Void, Void, IASIA_RequestResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                btConfirm.setEnabled(false);
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... args) {
                // Builds the same parameters as execSubmitApply, except the financing cash goes
                // under financing_amount instead of financing_money, and the order is named by
                // subscribe_number with operation_type E.
                String stockCode = tvStockCode.getText().toString();
                String stockApplyNumText = tvStockApplyNum.getText().toString();
                String applyMarginCash = tvMarginCash.getText().toString().replace(",", "");
                String applyMarginRate = tvMarginRate.getText().toString().replace("%", "");
                Map<String, String> params = new HashMap<>();
                // 五位代码去掉首位
                params.put("stock_code", stockCode.length() == 5 ? stockCode.substring(1) : stockCode);
                params.put("subscribe_amount", stockApplyNumText);
                //申购手续费
                params.put("hand_fee", applyCharge);
                if (NumberUtil.getDouble(applyMarginCash, 0) != 0) {
                    params.put("financing_amount", applyMarginCash);
                } else {
                    params.put("financing_amount", "0.00");
                }
                if (NumberUtil.getDouble(applyMarginRate, 0) != 0) {
                    params.put("financing_proportion", applyMarginRate);
                } else {
                    params.put("financing_proportion", "0");
                }
                // 交易类型：1，孖展申购，2，现金申购
                if (marginType.equals("C")) {
                    params.put("subscribe_type", "2");
                } else if (marginType.equals("MR")) {
                    params.put("subscribe_type", "1");
                    params.put("financing_type", "P");
                } else if (marginType.equals("MC")) {
                    params.put("subscribe_type", "1");
                    params.put("financing_type", "C");
                }
                // orderId comes from the ORDER_ID extra; it identifies which existing subscription
                // the edit replaces.
                params.put("subscribe_number", orderId);
                // 执行类型 E 修改
                params.put("operation_type","E");

                // Edits go through updateIpo instead of addNewIpo, and the result is handled
                // exactly as a new application is, with edit-specific texts.
                return mDataService.updateIpo(params);
            }

            @Override
            protected void onPostExecute(final IASIA_RequestResult result) {
                super.onPostExecute(result);
                // A null reply keeps the screen open with the button re-enabled and shows the edit
                // failure text.
                if (null == result) {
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

                // As in execSubmitApply, "Y" means accepted, and the history is written before the
                // success dialog.
                if (result.responseResult != null && result.responseResult.equals("Y")) {
                    if (BrokerConfig.isJYB()) {
                        saveToAccountBook();
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_edit_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            setResult(EIPO_ORDER_RESULT_SUCCESS);
                            dialog.dismiss();
                            //updateMySubscribeEvent
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                            INDL_EipoConfirmActivity.this.finish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    if (!isFinishing()) dialog.show();
                } else {
                    // Relogin handling and message fallback match execSubmitApply, with the edit
                    // failure string as the last resort.
                    if (result.responseResult != null && result.responseResult.equals(CommonErrorResult.reloginResult)) {
                        if (!isFinishing()) forceExitTrade();
                    } else {
                        String message = "";
                        //中文
                        if (result.errMsg_TW != null && !result.errMsg_TW.equals("")) {
                            message = result.errMsg_TW;
                        } else if (result.errMsg_EN != null && !result.errMsg_EN.equals("")) {
                            message = result.errMsg_EN;
                        } else {
                            message = context.getString(R.string.iasia_eipo_confirm_edit_result_fail);
                        }
                        final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                            @Override
                            public void comfirm() {
                                setResult(EIPO_ORDER_RESULT_FAIL);
                                dialog.dismiss();
                                INDL_EipoConfirmActivity.this.finish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        if (!isFinishing()) dialog.show();
                    }
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showSucceedDialog(){

    }


    /**
     * 保存申购信息到新股帐簿
     */
    private void saveToAccountBook() {
        // Nothing is written unless the user switched the toggle on; the caller has already
        // checked isJYB().
        if (tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean eipoAccountBookBean = new BrokerEipoAccountBookBean();
            eipoAccountBookBean.setStockName(stockName);
            eipoAccountBookBean.setStockCode(stockCode);
            eipoAccountBookBean.setStockPrice(stockPrice);
            eipoAccountBookBean.setStockAmount(stockApplyNum);
            // The record is stamped with the device's current day in year-month-day form, not a
            // date from the server.
            eipoAccountBookBean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));


            // History is kept per user under "eipo_history" followed by the user id, as a single
            // JSON array string.
            String objectStr = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");
            Gson gson = new Gson();
            // When nothing is stored yet, the parse may yield null, which the next check turns
            // into a new empty list.
            ArrayList<BrokerEipoAccountBookBean> listBeans = gson.fromJson(objectStr, new TypeToken<List<BrokerEipoAccountBookBean>>() {
            }.getType());
            if (listBeans == null) {
                listBeans = new ArrayList<BrokerEipoAccountBookBean>();
            }
            // Each accepted submission is appended, including edits, so editing an order adds a
            // second record rather than replacing the first.
            listBeans.add(eipoAccountBookBean);
            String jsonString = gson.toJson(listBeans);
            // The whole list is re-serialised and written back under the same key, replacing the
            // previous array.
            JPreferences.getInstance(INDL_EipoConfirmActivity.this).setString("eipo_history" + AccountUtils.getUserId(this), jsonString);
        }
    }


}
