/*
 * Shows the details of one IPO subscription record that arrives as the serialized "STOCK_INFO"
 * intent extra. onCreate inflates the layout, binds the text views in setView and then fills them
 * in initData, so views exist before any text is written. initData also looks up the matching
 * offering in the global new-stock list by stock code. Amounts are parsed and shown with two
 * decimals, rates become percentages, coded fields become string resources, and the business date
 * is reformatted.
 */
package com.ixnelia.eipo.versionB.adn.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.DateHelper;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_DataGlobal;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

public class ADN_EipoMySubscribeDetailActivity extends HUNDS_EipoBaseActivity {
    public static final String TAG = "ADN_EipoMySubscribeDetailActivity";
    private TextView tvStockCode;//股票代码
    private TextView tvApplyType;//申购类
    private TextView tvApplyNum;
    private TextView tvAllApplyCash;
    private TextView tvMarginRate;
    private TextView tvNeededPayCash;
    private TextView tvMarginInterestRate;
    private TextView tvNumOfSigns;
    private TextView tvCharge;//手续费
    private TextView tvApplyStatus;
    private TextView tvApplyDay;

    /**
     * Replaced by the intent extra in initData, so this initial instance is never displayed.
     */
    private HUNDS_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS_MySubscribeStockInfo();
    /**
     * Keeps this empty instance when no offering in the global list has the record's stock code.
     */
    private HUNDS_NewStockInfo newStockInfo = new HUNDS_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setView, because every findViewById there searches this
        // layout.
        setContentView(R.layout.hunds_eipo_activity_mysubscribe_detail);
        // setView runs before initData because initData writes into the fields that setView
        // assigns.
        setView();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void setView() {
        setStatusBarDrawable();
        String title = getResources().getString(R.string.hunds_eipo_mysub_detail_activity_title);
        // tvTitle is not declared in this class, so it comes from the base activity.
        tvTitle.setText(title);
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);
        tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
        tvAllApplyCash = (TextView) findViewById(R.id.tv_eipo_mysub_all_apply_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
        tvNeededPayCash = (TextView) findViewById(R.id.tv_eipo_mysub_needed_pay_cash);
        tvMarginInterestRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_interest_rate);
        tvNumOfSigns = (TextView) findViewById(R.id.tv_eipo_mysub_num_of_signs);
        tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge);
        tvApplyStatus = (TextView) findViewById(R.id.tv_eipo_mysub_apply_status);
        tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);
    }

    private void initData() {
        mySubscribeStockInfo = (HUNDS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop has no break, so if several offerings share the code the last one wins.
        for (HUNDS_NewStockInfo info: HUNDS_DataGlobal.newStockMain.newStockList ) {
            if (info.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = info;
            }
        }
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        // Only the exact string "0" counts as a cash application; any other value, including null,
        // shows the margin label.
        if ("0".equals(mySubscribeStockInfo.apply_type)) {
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_cash));
        } else {
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_margin));
        }
        tvApplyNum.setText(mySubscribeStockInfo.apply_qty);
        // The parsed amount is formatted to two decimals; the 0 argument goes with the raw string
        // to getDouble.
        tvAllApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.apply_amount, 0), 2));
        // The stored rate is a fraction, so it is multiplied by 100 before formatting: a
        // deposit_rate of "0.1" becomes 10, shown with two decimals and a "%" sign.
        tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.deposit_rate, 0) * 100, 2) + "%");
        tvNeededPayCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.deposit_amount, 0), 2));
        // Uses the same scaling as the deposit rate: a fraction times 100, shown with two decimals
        // and a percent sign.
        tvMarginInterestRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipo_interest_rate, 0) * 100, 2) + "%");
        tvNumOfSigns.setText(mySubscribeStockInfo.quantity_allotted);

        tvCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0), 2));

        // Codes "O", "A" and "R" map to the applying, accepted and refused labels; any other code
        // leaves the view as the layout set it.
        if ("O".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.eipo_applying));
        } else if ("A".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_accept));
        } else if ("R".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_refuse));
        }

        // business_date is read in the compact yyyyMMdd form and written back with dashes as
        // yyyy-MM-dd.
        tvApplyDay.setText(DateHelper.getFormatDate(mySubscribeStockInfo.business_date, "yyyyMMdd", "yyyy-MM-dd"));

    }


    private void setCostCash() {
    }


}
