/*
 * Displays one of the user's existing subscriptions, received as a HUNDS_MySubscribeStockInfo in
 * the STOCK_INFO extra. initData first looks up the matching listing in the global new-stock list.
 * It then formats each field into its label: amounts to two decimals, stored fractional rates as
 * percentages, and coded fields such as apply type and status as localized text. setView must run
 * first, because initData writes into the views it finds.
 */
package com.ixnelia.eipo.versionB.xya.ui;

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

public class XYA_EipoMySubscribeDetailActivity extends HUNDS_EipoBaseActivity {

    public static final String TAG = XYA_EipoMySubscribeDetailActivity.class.getSimpleName();


    private TextView tvStockCode; //股票代码
    private TextView tvApplyType; // 申请方式
    private TextView tvApplyNum; // 认购数量
    private TextView tvAllApplyCash; // 认购总额
    private TextView tvMarginRate; // 保证金比率
    private TextView tvNeededPayCash; // 所需缴纳保证金
    private TextView tvMarginInterestRate; // 保证金利率
    private TextView tvNumOfSigns; // 中签数量
    private TextView tvCharge; // 手续费
    private TextView tvApplyStatus; // 申请状态
    private TextView tvApplyDay;

    /**
     * initData replaces this object with the STOCK_INFO extra, so the empty instance is never
     * displayed.
     */
    private HUNDS_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS_MySubscribeStockInfo();


    private HUNDS_NewStockInfo newStockInfo = new HUNDS_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds_eipo_activity_mysubscribe_detail);
        setView();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }


    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.hunds_eipo_mysub_detail_activity_title));
        tvStockCode = (TextView) this.findViewById(R.id.tv_eipo_mysub_stock_code);
        tvApplyType = (TextView) this.findViewById(R.id.tv_eipo_mysub_apply_type);
        tvApplyNum = (TextView) this.findViewById(R.id.tv_eipo_mysub_apply_num);
        tvAllApplyCash = (TextView) this.findViewById(R.id.tv_eipo_mysub_all_apply_cash);
        tvMarginRate = (TextView) this.findViewById(R.id.tv_eipo_mysub_margin_rate);
        tvNeededPayCash = (TextView) this.findViewById(R.id.tv_eipo_mysub_needed_pay_cash);
        tvMarginInterestRate = (TextView) this.findViewById(R.id.tv_eipo_mysub_margin_interest_rate);
        tvNumOfSigns = (TextView) this.findViewById(R.id.tv_eipo_mysub_num_of_signs);
        tvCharge = (TextView) this.findViewById(R.id.tv_eipo_mysub_charge);
        tvApplyStatus = (TextView) this.findViewById(R.id.tv_eipo_mysub_apply_status);
        tvApplyDay = (TextView) this.findViewById(R.id.tv_eipo_mysub_apply_day);
    }

    private void initData() {
        // The extra must be present, because the lookup below reads its stockCode without a null
        // check.
        mySubscribeStockInfo = (HUNDS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        // HUNDS_DataGlobal.newStockMain must already be loaded. The loop does not break, so when
        // several entries share the code the last one wins; with no match, the empty default
        // stays.
        for (HUNDS_NewStockInfo temp : HUNDS_DataGlobal.newStockMain.newStockList) {
            if (temp.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = temp;
            }
        }

        // 股票代码
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        // 申请方式
        if ("0".equals(mySubscribeStockInfo.apply_type)) {
            // Only an apply_type of "0" means cash; any other value, including null, is shown as
            // margin.
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_cash));
        } else {
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_margin));
        }
        // 认购数量
        tvApplyNum.setText(mySubscribeStockInfo.apply_qty);
        // 认购总额
        String cashApplyAllCash = StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.apply_amount, 0.0), 2);
        tvAllApplyCash.setText(cashApplyAllCash);
        // 保证金比率
        tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.deposit_rate, 0.0) * 100, 2) + "%");
        // The percentage rates are stored as fractions and multiplied by 100 before formatting, so
        // a deposit_rate of 0.1 shows as 10 to two places plus a % sign. The deposit amount here
        // is formatted as is, with decimalFormat rather than the no-grouping variant.
        tvNeededPayCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.deposit_amount, 0.0), 2));
        // 保证金利率
        tvMarginInterestRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipo_interest_rate, 0.0) * 100, 2) + "%");

        /*
         * 手续费
         */
        tvCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0.0), 2));

        /* 申请状态*/
        if ("O".equals(mySubscribeStockInfo.status_check)) {
            // Status codes O, A and R map to applying, accepted and refused. Any other code leaves
            // the label unchanged unless the status 4 branch below sets it.
            tvApplyStatus.setText(getString(R.string.eipo_applying));
        } else if ("A".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_accept));
        } else if ("R".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_refuse));
        }


        // 中签数量
        tvNumOfSigns.setText(mySubscribeStockInfo.quantity_allotted);

        // Status 4 replaces the check status with the allotment outcome, using 0 as getInt's
        // fallback. An allotted quantity of 0 shows unsuccessful and 500 shows successful.
        if (mySubscribeStockInfo.status != null && mySubscribeStockInfo.status.equals("4")) {
            if (StringHelper.getInt(mySubscribeStockInfo.quantity_allotted, 0) == 0) {
                tvApplyStatus.setText(getString(R.string.xya_tv_apply_unsuccessful));
            } else {
                tvApplyStatus.setText(getString(R.string.xya_tv_apply_successful));
            }
        }

        //申请日期
        tvApplyDay.setText(DateHelper.getFormatDate(mySubscribeStockInfo.business_date,"yyyyMMdd","yyyy-MM-dd"));





    }


    private void setCostCash() {

    }


}
