/*
 * Shows the details of one of the user's subscription records, which the launching intent passes
 * under "STOCK_INFO". onCreate loads the layout, binds the text views in setView and then fills
 * them in initData, so every view exists before any text is written to it. initData also looks up
 * the matching entry in the shared open-subscription list in HUNDS2ND_DataGlobal, which must
 * already be loaded when this screen opens. Most record fields are shown exactly as they arrive;
 * the share count, margin ratio and fee are formatted first.
 */
package com.ixnelia.eipo.versionB.hunds2nd.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.hunds2nd.service.HUNDS2ND_DataGlobal;
import com.ixnelia.eipo.versionB.hunds2nd.utils.HUNDS2ND_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockInfo;

import java.util.HashMap;

public class HUNDS2ND_EipoMySubscribeDetailActivity extends HUNDS2ND_EipoBaseActivity {
    public static final String TAG = "HUNDS2ND_EipoMySubscribeDetailActivity";
    private TextView tvStockCode;
    private TextView tvApplyType;
    private TextView tvApplyNum;
    private TextView tvAllApplyCash;
    private TextView tvMarginRate;
    private TextView tvNeededPayCash;
    private TextView tvMarginInterestRate;
    private TextView tvNumOfSigns;
    private TextView tvCharge;
    private TextView tvApplyStatus;
    private TextView tvApplyDay;
    /**
     * Replaced in initData by the record from the intent; this empty instance only covers the time
     * before that call.
     */
    private HUNDS2ND_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS2ND_MySubscribeStockInfo();
    /**
     * Keeps this empty default when no entry in the shared list has the record's stock code.
     */
    private HUNDS2ND_NewStockInfo newStockInfo = new HUNDS2ND_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setView, because findViewById searches the content view
        // set here.
        setContentView(R.layout.hunds2nd_eipo_activity_mysubscribe_detail);
        setView();
        initData();
        BrokerLogUtil.e(TAG ,"  onCreate ....");
    }

    private void setView() {
        setStatusBarDrawable();
        // tvTitle is not declared in this class, so it comes from the base activity.
        tvTitle.setText(getResources().getString(R.string.hunds2nd_eipo_mysub_detail_activity_title));
        //股票代码
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        //申购类别
        tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);
        //申购股数
        tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
        //全部申购资金
        tvAllApplyCash = (TextView) findViewById(R.id.tv_eipo_mysub_all_apply_cash);
        //保证金比例
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
        //需补保证金
        tvNeededPayCash = (TextView) findViewById(R.id.tv_eipo_mysub_needed_pay_cash);
        //保证金利息
        tvMarginInterestRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_interest_rate);
        //中签数量
        tvNumOfSigns = (TextView) findViewById(R.id.tv_eipo_mysub_num_of_signs);
        //手续费
        tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge);
        //申购状态
        tvApplyStatus = (TextView) findViewById(R.id.tv_eipo_mysub_apply_status);
        //申购日期
        tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);
    }

    private void initData() {
        // The caller must put a HUNDS2ND_MySubscribeStockInfo under "STOCK_INFO"; every later line
        // reads its fields without a null check.
        mySubscribeStockInfo = (HUNDS2ND_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop does not stop at the first hit, so if codes repeat, the last matching entry
        // wins; HUNDS2ND_DataGlobal.newStockMain must be non-null here.
        for (HUNDS2ND_NewStockInfo stockInfo : HUNDS2ND_DataGlobal.newStockMain.newStockList) {
            if (stockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)) newStockInfo = stockInfo;
        }
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        // Only the exact value "1" selects the margin label; any other value shows the cash label.
        if (mySubscribeStockInfo.financingType.equals("1")) {
            tvApplyType.setText(getString(R.string.hunds2nd_eipo_mysub_detail_activity_apply_by_margin));
        } else {
            tvApplyType.setText(getString(R.string.hunds2nd_eipo_mysub_detail_activity_apply_by_cash));
        }
        tvApplyNum.setText(StringHelper.cutInteger(mySubscribeStockInfo.apply_qty));
        tvAllApplyCash.setText(mySubscribeStockInfo.applyBalance);
        // cashRatio is read as a fraction with 0.0 as the fallback and scaled to a percent: "0.1"
        // becomes 10.0 and shows as "10.00%".
        tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.cashRatio, 0.0) * 100.0, 2) + "%");
        tvNumOfSigns.setText(mySubscribeStockInfo.allottedQty);
        // The fee is an amount, as the fill screen shows it, so "100" shows as "100.00".
        tvCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0.0), 2));

        // The map is rebuilt from the resource on each call; a status code with no entry in the
        // array gives a null label.
        HashMap<String, String> statusMap = HUNDS2ND_ResHelper.getEipoStatusMap(HUNDS2ND_EipoMySubscribeDetailActivity.this, R.array.hunds2nd_eipo_status);
        tvApplyStatus.setText(statusMap.get(mySubscribeStockInfo.status));
    }

    private void setCostCash() {
    }
}
