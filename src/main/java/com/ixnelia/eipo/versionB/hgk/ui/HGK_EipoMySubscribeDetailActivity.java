/*
 * Shows one subscription the user has already made, received as the serialized "STOCK_INFO" extra.
 * initData matches it by stock code against the globally held new-stock list to get the listing
 * date and fee fields, then fills the text views with amounts formatted to two decimals.
 * setCostCash then picks the fee from the matched entry and derives the total cost from it.
 */
package com.ixnelia.eipo.versionB.hgk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.evdevan.comm.utils.TextStyledHelper;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

/**
 * 我已认购详情
 */
public class HGK_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {

    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvApplyNum;
    private TextView tvApplyCash;
    private TextView tvMarginCash;
    private TextView tvCostCash;
    private TextView tvInterest;
    private TextView tvListingDay;

    /**
     * Replaced by the Intent extra in initData; the extra must be present because its stock code
     * is read right away.
     */
    private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
    /**
     * Stays an empty instance when no listed stock matches, so the listing date and fee strings
     * come from its default fields.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hgk_eipo_activity_mysubscribe_detail);
        setView();
        initData();
    }

    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_mysub_detail_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_mysub_stock_name);
        tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
        tvApplyCash = (TextView) findViewById(R.id.tv_eipo_mysub_apply_cash);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_mysub_margin_cash);
        tvCostCash = (TextView) findViewById(R.id.tv_eipo_mysub_cost_cash);
        tvInterest = (TextView) findViewById(R.id.tv_eipo_mysub_interest);
        tvListingDay = (TextView) findViewById(R.id.tv_eipo_mysub_listing_day);
    }

    private void initData() {
        mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop has no break, so if several entries share the code, the last one wins.
        for (AYERS_NewStockInfo stockInfo : AYERS_DataGlobal.newStockMain.newStockList) {
            if (stockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = stockInfo;
            }
        }

        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvStockName.setText(mySubscribeStockInfo.stockName);
        tvApplyNum.setText((TextStyledHelper.formatIntegerWithComma(mySubscribeStockInfo.number)));
        // The price field is shown as the apply cash, formatted to two decimals.
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.price, 0), 2));
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0), 2));
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0), 2));
        tvListingDay.setText(newStockInfo.listingDate);
        setCostCash();
    }

    /**
     * A zero loan amount counts as no loan. With a waiver of "Y", the fee is 0.00 without a loan
     * and only the loan charge with one. Otherwise, or when the waiver is empty, the fee is the
     * service charge alone without a loan and the service charge plus the loan charge with one.
     */
    private void setCostCash() {
        String chargeString;
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            if ("Y".equals(newStockInfo.waiveWebCharge)) {//免费
                if (0 == (NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0))) {
                    chargeString = "0.00";
                } else {
                    chargeString = newStockInfo.loanCharge;//当有保证金时，费用为保证金的费用
                }
            } else {
                if (0 == (NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0))) {
                    chargeString = newStockInfo.charge;//当无保证金时，服务费用
                } else {
                    chargeString = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2),
                            StringHelper.keepDecimal(newStockInfo.
                                    loanCharge, 2));//当有保证金时，费用为认购费+保证金的费用
                }
            }
        } else {
            if (0 == (NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0))) {
                chargeString = newStockInfo.charge;//当无保证金时，服务费用
            } else {
                chargeString = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2),
                        StringHelper.keepDecimal(newStockInfo.
                                loanCharge, 2));//当有保证金时，费用为认购费+保证金的费用
            }
        }

        //总花费=申购现金+费用-借款总金额
        String costCashString = StringHelper.add(
                StringHelper.keepDecimal(StringHelper.sub(StringHelper.keepDecimal(mySubscribeStockInfo.price, 2),
                        StringHelper.keepDecimal(mySubscribeStockInfo.loanCash, 2)), 2),
                StringHelper.keepDecimal(chargeString, 2));
        // Cost is apply cash minus loan plus fee, each kept to two decimals. For example, price
        // 10000, loan 9000, charge 100 and loan charge 50 with no waiver give 10000 − 9000 + 150 =
        // 1150.00.
        tvCostCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(costCashString, 0), 2));
    }


}
