/*
 * Shows the details of one IPO subscription record that the caller passes in the launching intent
 * under the key "STOCK_INFO". onCreate inflates the layout, setView binds the TextViews, and
 * initData then reads the record and writes formatted values into those views, so setView has to
 * run first. initData also scans the shared HUNDS_DataGlobal.newStockMain list for the listed
 * stock with the same code, so that list must already be loaded. Rates arrive as fractions and are
 * shown as percentages, and status letters are mapped to string resources.
 */
package com.ixnelia.eipo.versionB.hunds.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.DateHelper;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_DataGlobal;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

public class HUNDS_EipoMySubscribeDetailActivity extends HUNDS_EipoBaseActivity {
    public static final String TAG = "HUNDS_EipoMySubscribeDetailActivity";
    /**
     * Placeholder until initData replaces it with the record from the intent extra.
     */
    private HUNDS_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS_MySubscribeStockInfo();
    /**
     * Keeps this empty default unless initData finds a listed stock whose code matches the
     * record's code.
     */
    private HUNDS_NewStockInfo newStockInfo = new HUNDS_NewStockInfo();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds_eipo_activity_mysubscribe_detail);

        // Must come before initData, because initData writes into the TextView fields assigned
        // here and they are null until then.
        setView();

        initData();

        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void setView() {
        setStatusBarDrawable();
        // tvTitle is not declared here, so it comes from the base activity.
        tvTitle.setText(getResources().getString(R.string.hunds_eipo_mysub_detail_activity_title));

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
        Intent intent = getIntent();
        // The caller must supply a HUNDS_MySubscribeStockInfo under "STOCK_INFO", because the code
        // below dereferences it with no null check.
        mySubscribeStockInfo = (HUNDS_MySubscribeStockInfo) intent.getSerializableExtra("STOCK_INFO");
        // Linear scan with no break, so if several entries share the code, the last one is kept.
        for (HUNDS_NewStockInfo newStockInfo : HUNDS_DataGlobal.newStockMain.newStockList) {
            if ((newStockInfo.stockCode).equals(mySubscribeStockInfo.stockCode)) {
                this.newStockInfo = newStockInfo;
            }
        }

        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        // Only the exact string "0" counts as a cash application; any other value, including null,
        // is shown as margin.
        if ("0".equals(mySubscribeStockInfo.apply_type)) {
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_cash));
        } else {
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_margin));
        }
        tvApplyNum.setText(mySubscribeStockInfo.apply_qty);
        tvAllApplyCash.setText(mySubscribeStockInfo.apply_amount);

        // The stored fraction is scaled by 100 before formatting, so 0.1 becomes 10.0, which is
        // formatted with 2 as the precision argument and given a "%" suffix. 0.0 is passed to
        // NumberUtil.getDouble as the fallback value.
        tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.deposit_rate, 0.0) * 100, 2) + "%");
        tvNeededPayCash.setText(mySubscribeStockInfo.deposit_amount);
        tvMarginInterestRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipo_interest_rate, 0.0) * 100, 2) + "%");
        tvNumOfSigns.setText(mySubscribeStockInfo.quantity_allotted);
        // Unlike the two rates, the handling fee is not scaled by 100.
        tvCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0.0), 2));
        // Maps the codes "O", "A" and "R" to their status strings; any other code leaves the
        // view's text unchanged.
        if ("O".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_origin));
        } else if ("A".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_accept));
        } else if ("R".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_refuse));
        }
        // Converts the business date from the yyyyMMdd form to yyyy-MM-dd.
        tvApplyDay.setText(DateHelper.getFormatDate(mySubscribeStockInfo.business_date,
                "yyyyMMdd", "yyyy-MM-dd"));
    }

    private void setCostCash() {
    }
}
