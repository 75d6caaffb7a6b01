/*
 * Detail screen for one of the user's existing subscriptions. onCreate calls setView to find the
 * views, then initData to fill them from the COI_MySubscribeStockInfo passed under "STOCK_INFO".
 * initData also searches the global new-stock list for the entry with the same stock code.
 * Fractional rates such as deposit_rate and ipo_interest_rate are multiplied by 100 and shown with
 * 2 decimals and a percent sign, so 0.9 shows as "90.00%". Status letters are mapped to strings,
 * the business date goes from yyyyMMdd to yyyy-MM-dd, and the unit holding cost is derived from
 * the fee and amount fields.
 */
package com.ixnelia.eipo.versionB.coi.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.DateHelper;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_DataGlobal;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoMySubscribeDetailActivity;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.coi.COI_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

public class COI_EipoMySubscribeDetailActivity extends HUNDS_EipoMySubscribeDetailActivity {

    public static final String TAG = "COI_EipoMySubscribeDetailActivity";
    /**
     * This default instance is replaced in initData by the intent extra.
     */
    private COI_MySubscribeStockInfo mySubscribeStockInfo = new COI_MySubscribeStockInfo();

    /**
     * This keeps the default empty instance unless initData finds a matching stock code in the
     * global list.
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
    private TextView tvHoldingCost;
    private TextView tvCharge;
    private TextView tvApplyStatus;
    private TextView tvApplyDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass replaces the parent's content view with its own layout before setView looks
        // up the ids in it.
        setContentView(R.layout.coi_eipo_activity_mysubscribe_detail);

        setView();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    //初始化布局
    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.hunds_eipo_mysub_detail_activity_title));

        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);
        tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
        tvAllApplyCash = (TextView) findViewById(R.id.tv_eipo_mysub_all_apply_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
        tvNeededPayCash = (TextView) findViewById(R.id.tv_eipo_mysub_needed_pay_cash);
        tvMarginInterestRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_interest_rate);
        tvNumOfSigns = (TextView) findViewById(R.id.tv_eipo_mysub_num_of_signs);
        tvHoldingCost = (TextView) findViewById(R.id.tv_eipo_mysub_holding_cost);
        tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge);
        tvApplyStatus = (TextView) findViewById(R.id.tv_eipo_mysub_apply_status);
        tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);

    }

    //获取数据
    private void initData() {
        // Every later line in initData reads from this object, so the caller must always pass it.
        mySubscribeStockInfo = (COI_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        //获取详细的新股信息
        for (HUNDS_NewStockInfo newStockTmp : HUNDS_DataGlobal.newStockMain.newStockList) {
            // The loop does not stop at a match, so if several entries share the code the last one
            // wins.
            if (newStockTmp.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = newStockTmp;
            }
        }

        //股票代码
        tvStockCode.setText(mySubscribeStockInfo.stockCode);

        //申购方式
        if ("0".equals(mySubscribeStockInfo.apply_type)) {
            // apply_type "0" means cash. Any other value, including null, is shown as a margin
            // application.
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_cash));
        } else {
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_margin));
        }

        //申购数量
        tvApplyNum.setText(mySubscribeStockInfo.apply_qty);

        //总申购金额
        tvAllApplyCash.setText(mySubscribeStockInfo.apply_amount);

        //孖展比率
        tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.deposit_rate, 0) * 100, 2) + "%");

        //所需付款资金
        tvNeededPayCash.setText(mySubscribeStockInfo.deposit_amount);

        //融资利息率
        tvMarginInterestRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipo_interest_rate, 0) * 100, 2) + "%");

        //新股签数
        tvNumOfSigns.setText(mySubscribeStockInfo.quantity_allotted);

        //单位持货成本
        if (NumberUtil.getDouble(mySubscribeStockInfo.quantity_allotted, 0) > 0) {
            //＝（手续费 + 申购金额 + 孖展利息）/ 实际确认孖展手数
            String str1 = StringHelper.add(mySubscribeStockInfo.handling_fee, mySubscribeStockInfo.final_amount);
            // The third term added is financing_amount, giving fee plus final amount plus
            // financing amount.
            String str2 = StringHelper.add(str1, mySubscribeStockInfo.financing_amount);//孖展利息
            // For example, a fee of 100, a final amount of 9900 and a financing amount of 50 over
            // 2000 allotted shares gives 10050 / 2000 = 5.025. This is then shown with 2 decimals.
            String holdingCostValue = StringHelper.divide(str2, mySubscribeStockInfo.quantity_allotted, 10);

            // An unparsable quotient falls back to 0 before formatting.
            tvHoldingCost.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(holdingCostValue, 0), 2));
        } else {
            // With zero or unparsable allotted shares the division is skipped and 0 is shown with
            // 2 decimals.
            tvHoldingCost.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble("0", 0), 2));
        }

        //手续费
        tvCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0), 2));

        //申购状态
        if ("O".equals(mySubscribeStockInfo.status_check)) {
            // O, A and R each map to a status string. Any other code, or null, leaves the text
            // view as the layout set it.
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_origin));
        } else if ("A".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_accept));
        } else if ("R".equals(mySubscribeStockInfo.status_check)) {
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_refuse));
        }

        //申购日期
        tvApplyDay.setText(DateHelper.getFormatDate(mySubscribeStockInfo.business_date, "yyyyMMdd", "yyyy-MM-dd"));
    }

    private void setCostCash() {
    }

}
