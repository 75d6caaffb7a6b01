/*
 * Shows one of the user's subscription records in detail, read from the Intent extra "STOCK_INFO"
 * as an SNP_IPOMyApplyRow. onCreate calls setView to look up the TextViews and then initData to
 * fill them; this order matters because initData writes into those views. Text fields are shown as
 * received. Numeric fields are parsed with NumberUtil.getDouble, passing 0 as the fallback, and
 * then formatted by StringHelper.decimalFormatNoGrouping with 2 as the digit count.
 */
package com.ixnelia.eipo.versionB.snp.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.snp.SNP_IPOMyApplyRow;

public class SNP_EipoMySubscribeDetailActivity extends SNP_EipoBaseActivity {
    public static final String TAG = "SNP_EipoMySubscribeDetailActivity";

    /**
     * initData replaces this default instance with the row taken from the intent.
     */
    private SNP_IPOMyApplyRow mySubscribeStockInfo = new SNP_IPOMyApplyRow();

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
        setContentView(R.layout.snp_eipo_activity_mysubscribe_detail);

        setView();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");

    }

    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.snp_eipo_mysub_detail_activity_title));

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
        mySubscribeStockInfo = (SNP_IPOMyApplyRow) getIntent().getSerializableExtra("STOCK_INFO");

        tvStockCode.setText(mySubscribeStockInfo.stock_code);//股票
        // Only a changable value of "Y", in any case, selects the cash label. Any other value,
        // including null, selects the margin label, because equalsIgnoreCase on the literal
        // returns false for null.
        if("Y".equalsIgnoreCase(mySubscribeStockInfo.changable)){
            tvApplyType.setText(getString(R.string.snp_eipo_mysub_detail_activity_apply_by_cash));
        }else{
            tvApplyType.setText(getString(R.string.snp_eipo_mysub_detail_activity_apply_by_margin));
        }

        tvApplyNum.setText(mySubscribeStockInfo.order_qty);
        // The total and the needed-cash rows both show the same DEPOSIT_AMT text, unformatted.
        tvAllApplyCash.setText(mySubscribeStockInfo.DEPOSIT_AMT);//申请总额
        // loan_ratio is held as a fraction and scaled to a percentage before formatting. For
        // example, "0.9" becomes 90 and is shown with "%" appended.
        tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.loan_ratio,0) * 100,2) + "%");
        tvNeededPayCash.setText(mySubscribeStockInfo.DEPOSIT_AMT);//所需现金
        // fin_int_rate is not scaled, so it is taken to be in percent already. For example, "3.5"
        // is formatted and then gets "%".
        tvMarginInterestRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.fin_int_rate,0),2) + "%");
        tvNumOfSigns.setText(mySubscribeStockInfo.lot_qty);
        tvCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.apply_fee,0),2));
        tvApplyStatus.setText(mySubscribeStockInfo.origin_status);
        tvApplyDay.setText(mySubscribeStockInfo.apply_time);

    }

    private void setCostCash() {
    }


}
