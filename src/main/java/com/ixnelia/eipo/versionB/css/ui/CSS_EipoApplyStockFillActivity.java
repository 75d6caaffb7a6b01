/*
 * Collects the details of an IPO subscription, either a new application or a change to an existing
 * one, and hands them to a broker-specific confirm screen. onCreate binds the views, reads the
 * intent extras and the IS_MODIFY flag, and then starts two AsyncTasks. One task fills the
 * available-funds label. The other loads the allowed quantities into two parallel lists that back
 * the quantity picker. isModify decides throughout whether stock fields come from
 * mySubscribeStockInfo or newStockInfo, amounts are read back from the TextViews when totalling
 * and when building the confirm Intent, and the page closes once the confirm screen returns a
 * success or failure code.
 */
package com.ixnelia.eipo.versionB.css.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.css.bean.CSS_MarginTypeItem;
import com.ixnelia.eipo.versionB.css.service.CSS_EipoDataService;
import com.ixnelia.eipo.versionB.css.utils.CSS_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.css.CSS_CCYFundsInfo;
import com.fennoto.baseeipo.model.css.CSS_ListDetailForWebResponseRecord;
import com.fennoto.baseeipo.model.css.CSS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.css.CSS_NewStockInfo;
import com.fennoto.baseeipo.model.css.CSS_ShareMultipleForwebResponse;
import com.fennoto.baseeipo.model.css.CSS_ShareMultipleForwebResponseRecord;

import java.util.ArrayList;

/**
 * 申购填写信息页面
 */
public class CSS_EipoApplyStockFillActivity extends CSS_EipoBaseActivity implements View.OnClickListener {
    public final static String TAG     = "HUNDS_EipoApplyStockFillActivity";

    private TextView          tvAccountNumber;
    private ReflectionTextView       tvAccountMoney;
    private TextView          tvStockName;
    private TextView          tvStockCode;
    private TextView          tvStockPrice;
    private TextView          tvApplyNum;
    private TextView          tvApplyCash;
    private TextView          tvApplyCharge;
    private TextView          tvApplyAllCash;
    private Button            btConfirm;

    /**
     * Used by execFunds from its background thread to load the available balance.
     */
    private CSS_EipoDataService mDataService              = CSS_EipoDataService.getInstance();

    /**
     * Replaced by the service result on the background thread in execFunds, so it becomes null if
     * that call returns null.
     */
    private CSS_CCYFundsInfo       fundsInfo              = new CSS_CCYFundsInfo();

    //从搜索进来页面的数据
    private CSS_NewStockInfo       newStockInfo           = new CSS_NewStockInfo();

    //从修改申购进来的页面的数据
    private CSS_MySubscribeStockInfo mySubscribeStockInfo = new CSS_MySubscribeStockInfo();
    //上市详情信息
    private CSS_ListDetailForWebResponseRecord listDetailForWebResponseRecord = new CSS_ListDetailForWebResponseRecord();

    //保证金比例   item 数据
    private ArrayList<String>      marginPopArray         = new ArrayList<String>();
    /**
     * Holds the margin choices in the same order as marginPopArray. initData adds a single
     * no-margin entry with rate "0", and this class only ever sets currentMargin to 0, so every
     * lookup by currentMargin reads that entry.
     */
    private ArrayList<CSS_MarginTypeItem> marginTypeList         = new ArrayList<CSS_MarginTypeItem>();
    private int                    currentMargin          = 0;

    //申请数量
    private ArrayList<String>                           numberPopArray   = new ArrayList<String>();
    /**
     * Filled in step with numberPopArray in execApplyNum, so the picker position chosen in
     * showApplyNumPopWin is also the index of the matching record here.
     */
    private ArrayList<CSS_ShareMultipleForwebResponseRecord> applyNumInfoArray = new ArrayList<CSS_ShareMultipleForwebResponseRecord>();
    /**
     * Index into applyNumInfoArray of the selected quantity. The value 0 selects the first record
     * and is also the picker's initial position.
     */
    private int                                         currentNumber    = 0;

    //利息
    private String                 interestRate           = "";

    //是否是修改申购
    private boolean                isModify               = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_eipo_apply_new_stock_fillinfo);

        // Order matters: initView binds tvTitle and the views that setListener registers, and
        // initData must set isModify and the intent data before setDate and its background tasks
        // read them.
        initView();
        setListener();
        initData();
        setDate();

        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Routes the three registered views by id: back closes the page, the quantity label opens
        // the picker, and the confirm button builds the order.
        int vId = v.getId();
        if (R.id.ib_back == vId) {
            finish();
        } else if (R.id.eipo_fill_et_number == vId) {
            //申请数量
            showApplyNumPopWin();
        } else if (R.id.eipo_fill_btn_ensure == vId) {
            //下一步
            onEnsureClick();
        }
    }

    private void initView() {
        // 设置标题栏
        setStatusBarDrawable();
        // Rebinds the back button that setStatusBarDrawable already found. setListener then
        // replaces the base class's finish listener with this activity, whose onClick also calls
        // finish for ib_back.
        mIBack = (ImageButton) findViewById(R.id.ib_back);

        //交易账户
        tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
        //可用资金
        tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);

        //股票名称
        tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
        //股票代码
        tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
        //发行价格（港币）
        tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);
        //申请数量
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        //申请资金
        tvApplyCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash);
        //申请费用
        tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
        ///申请总金额
        tvApplyAllCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_all_cash);

        //底部确认按钮
        btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
    }

    private void setListener() {
        mIBack.setOnClickListener(this);
        tvApplyNum.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        setBaseParams();
        // getSerializableExtra returns null for an absent key, so callers must pass STOCK_INFO for
        // a new application or MY_SUB_STOCK_INFO when IS_MODIFY is true. STOCK_DETAIL_INFO is read
        // in both modes, because onEnsureClick takes closeDate from it.
        newStockInfo = (CSS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        mySubscribeStockInfo = (CSS_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
        listDetailForWebResponseRecord = (CSS_ListDetailForWebResponseRecord) getIntent().getSerializableExtra("STOCK_DETAIL_INFO");

        isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

        //设置标题栏
        if (isModify) {
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_edit_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.hunds_eipo_apply_title));
        }

        currentMargin = 0;

        // Only the no-margin option is offered. Its rate "0" makes setNeedCash skip its branch and
        // makes onEnsureClick mark the order as not using margin.
        marginPopArray.add(getString(R.string.hunds_eipo_apply_margin_type_no_margin));

        marginTypeList.add(new CSS_MarginTypeItem(getString(R.string.hunds_eipo_apply_margin_type_no_margin),
                                              "0"));

        currentNumber = 0;
    }

    /**
     * Both tasks only start here. Their results arrive on the main thread after onCreate returns,
     * so the labels set below, including tvApplyCharge, are already in place when the quantity
     * result totals the amount.
     */
    private void setDate() {
        //可用资金
        execFunds();

        //申请数量
        execApplyNum();

        //设置交易账户
        tvAccountNumber.setText(getString(R.string.hunds_eipo_apply_account_id)
                                + BrokerRouteUtils.getLoginId(CSS_EipoApplyStockFillActivity.this,
                                                              EipoConfig.currentBrokerKey.toLowerCase()));

        if (isModify) {
            //从我的认购页面进来的
            tvStockName.setText(mySubscribeStockInfo.stock_name);
            tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
            // Modify mode shows only the caption and currency with no price, matching the empty
            // STOCK_PRICE that onEnsureClick sends in that mode.
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + "  HKD");
            tvApplyCharge.setText(mySubscribeStockInfo.noApplyFee);
        } else {
            tvStockName.setText(newStockInfo.stockName);
            tvStockCode.setText(newStockInfo.stockCode + ".HK");
            tvStockPrice.setText(getString(R.string.hunds_eipo_apply_issue_price) + " " + listDetailForWebResponseRecord.sellAmount + " HKD");
            tvApplyCharge.setText(listDetailForWebResponseRecord.noApplyFee);
        }
    }

    /**
     * 查询该股票可申购数量
     */
    @SuppressLint("StaticFieldLeak")
    private void execApplyNum() {
        new AsyncTask<Void, Void, CSS_ShareMultipleForwebResponse>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected CSS_ShareMultipleForwebResponse doInBackground(Void... params) {
                // Picks the stock code from whichever object matches the mode. The service call
                // runs off the main thread, and its result is handled in onPostExecute.
                String stockCode = "";
                if (isModify) {
                    stockCode = mySubscribeStockInfo.stockCode;
                } else {
                    stockCode = newStockInfo.stockCode;
                }
                CSS_ShareMultipleForwebResponse response = CSS_EipoDataService.getInstance().getEIPOShareMultipleForWeb(stockCode);

                return response;
            }

            @Override
            protected void onPostExecute(CSS_ShareMultipleForwebResponse result) {

                super.onPostExecute(result);

                // A null response leaves both lists empty, so the picker has no options and the
                // quantity and cash labels stay blank.
                if (result == null) {
                    return;
                }

                // Only a result of "1" loads records. Each record becomes a picker label made of
                // quantity, currency text and amount, added in the same order as the record itself
                // so the two lists stay index-aligned.
                if (result.result.equals("1")) {
                    for (CSS_ShareMultipleForwebResponseRecord record : result.shareMultipleForwebResponseRecordList) {
                        //pop item
                        numberPopArray.add(record.quantity + getString(R.string.hunds_eipo_apply_margin_type_stock_HKD) + record.amount);
                        //info array
                        applyNumInfoArray.add(record);
                    }

                    // A new application preselects the first quantity because currentNumber is 0.
                    // A modification leaves the fields blank until the user picks. The int cast
                    // drops any fraction, so an amount of 5050.75 becomes 5050.
                    if (!isModify && applyNumInfoArray.size() > 0) {
                        tvApplyNum.setText(applyNumInfoArray.get(currentNumber).quantity);

                        int cash = (int) NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).amount, 0);
                        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(cash, 0));

                        //申请总金额
                        setApplyAllCash();
                    }
                }

            }
        }.execute();

    }

    private void setNeedCash() {
        CSS_MarginTypeItem marginItem = marginTypeList.get(currentMargin);

        // The rate comes from the margin item, with 0.0 passed as the fallback. With the only
        // entry's "0", marginRate is 0 and the block below does not run.
        double marginRate = StringHelper.getDouble(marginItem.marginRate, 0.0);

        if (marginRate > 0) {
            String allCash = tvApplyCash.getText().toString();

            // 保证金部分 = 申请资金 * 比例 / 100，结果未被使用
            StringHelper.sub(allCash, StringHelper.divide(StringHelper.multiply(allCash,
                                                                              marginItem.marginRate),
                                                        "100", 10));
        }

    }

    /**
     * 申请总金额
     */
    private void setApplyAllCash() {
        // Totals from the label text rather than from the records, so it must run after
        // tvApplyCash and tvApplyCharge are set. tvApplyCharge holds the noApplyFee value written
        // in setDate.
        String applyCashStr = tvApplyCash.getText().toString();
        String applyChargeStr = tvApplyCharge.getText().toString();
        String applyAllCashStr = StringHelper.add(applyCashStr, applyChargeStr);
        // The summed string is parsed with 0.0 as the fallback and shown with zero decimal places.
        double applyAllCash = NumberUtil.getDouble(applyAllCashStr, 0.0);
        tvApplyAllCash.setText(StringHelper.decimalFormatNoGrouping(applyAllCash, 0));
    }

    /**
     * 可用资金
     */
    @SuppressLint("StaticFieldLeak")
    private void execFunds() {
        new AsyncTask<Void, Void, CSS_CCYFundsInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected CSS_CCYFundsInfo doInBackground(Void... params) {

                // Assigned on the background thread. A null from the service is returned as-is and
                // stopped by the check in onPostExecute.
                fundsInfo = mDataService.getUsableMoney();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(CSS_CCYFundsInfo result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }

                // An empty balance leaves the label as it was. Otherwise the balance is parsed
                // with 0 as the fallback and shown to two decimal places.
                if (!TextUtils.isEmpty(result.availableBalance)) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(result.availableBalance,
                                                                                           0),
                                                                      2));

                }

            }
        }.execute();
    }

    /**
     * 弹出申请数量
     */
    private void showApplyNumPopWin() {
        // Shows numberPopArray with currentNumber preselected. If the quantity list has not loaded
        // or its request failed, the picker has no entries to choose.
        EipoPopWinUtils.showEipoPop(context,
                                    new OptionsPickerView.OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, int option2, int options3,
                                                                    View v) {
                                            // options1 is the picked row. It is a valid index into
                                            // applyNumInfoArray because both lists were filled
                                            // together.
                                            currentNumber = options1;
                                            tvApplyNum.setText(applyNumInfoArray.get(currentNumber).quantity);

                                            int cash = (int) NumberUtil.getDouble(applyNumInfoArray.get(currentNumber).amount, 0);
                                            tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(cash, 0));

                                            //需要申请资金
                                            setNeedCash();

                                            //申请总金额
                                            setApplyAllCash();
                                        }
                                    },
                                    new OnDismissListener() {
                                        @Override
                                        public void onDismiss(Object o) {

                                        }
                                    }, numberPopArray, getString(R.string.hunds_eipo_apply_applya_num_pop_title),
                                    currentNumber);
    }

    private void onEnsureClick() {
        // The confirm activity class depends on the current broker key. Every amount sent is taken
        // from the displayed labels, so it matches what the user sees.
        Intent intent = new Intent(this, CSS_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));

        if (isModify) {
            intent.putExtra("STOCK_CODE", mySubscribeStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", mySubscribeStockInfo.stock_name);
        } else {
            intent.putExtra("STOCK_CODE", newStockInfo.stockCode);
            intent.putExtra("STOCK_NAME", newStockInfo.stockName);
        }

        intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());
        intent.putExtra("APPLY_CASH", tvApplyCash.getText().toString());

        // 保証金
        CSS_MarginTypeItem marginItem = marginTypeList.get(currentMargin);
        double marginRate = StringHelper.getDouble(marginItem.marginRate, 0.0);
        if( marginRate > 0 ){
            intent.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_is_apply_by_margin));
        }else{
            intent.putExtra("IS_MARGIN", getString(R.string.hunds_eipo_confirm_no_apply_by_margin));
        }
        // With the single no-margin entry this sends "0%".
        intent.putExtra("MARGIN_RATE", marginTypeList.get(currentMargin).marginRate + "%");
        intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString());
        intent.putExtra("APPLY_ALL_CASH", tvApplyAllCash.getText().toString());
        intent.putExtra("APPLY_DISTRIBUTION_DATE", listDetailForWebResponseRecord.closeDate);

        if(isModify){
            intent.putExtra("IS_MODIFY",true);
            intent.putExtra("STOCK_PRICE","");
        }else{
            intent.putExtra("IS_MODIFY",false);
            intent.putExtra("STOCK_PRICE", listDetailForWebResponseRecord.sellAmount);
        }

        // Request code 0 is not checked in onActivityResult; only the result code decides what
        // happens.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Either order outcome ends this form. Any other result code keeps the form open.
        if (resultCode == CSS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
            || resultCode == CSS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
            //申购完成后关闭页面
            finish();
        }
    }

}
