/*
 * Shows one past subscription record passed in as "STOCK_INFO", in formatted text fields. The
 * listing date comes from the stock with the same code in the global new-stock list. setCostCash
 * derives the cost figure as applied amount minus loan cash plus charge.
 */
package com.ixnelia.eipo.versionB.soc.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

public class SOC_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {

    private TextView         tvStockCode;
    private TextView         tvStockName;
    private TextView         tvApplyNum;
    private TextView         tvApplyCash;
    private TextView         tvMarginCash;
    private TextView         tvCostCash;
    private TextView         tvInterest;
    private TextView         tvListingDay;
    private TextView         tvAllocatedNum;
    private TextView         tvReturnFunds;
    private TextView         tvCharge;

    private AYERS_MySubscribeStockInfo mySubscribeStockInfo    = new AYERS_MySubscribeStockInfo();
    private AYERS_NewStockInfo         newStockInfo = new AYERS_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soc_eipo_activity_mysubscribe_detail);
        setView();
        initData();
    }

    // 设置View
    private void setView(){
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
        tvAllocatedNum = (TextView) findViewById(R.id.tv_eipo_mysub_autal_num);
        tvReturnFunds = (TextView) findViewById(R.id.tv_eipo_mysub_return_funds);
        tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge);
    }

    // 加载数据
    private void initData(){
        mySubscribeStockInfo = (AYERS_MySubscribeStockInfo)getIntent().getSerializableExtra("STOCK_INFO");

        // The loop does not stop at the first match, so the last stock with this code wins. If
        // none match, the default instance from the field declaration supplies the listing date.
        for (AYERS_NewStockInfo stockInfo: AYERS_DataGlobal.newStockMain.newStockList){
            if (stockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)){
                newStockInfo = stockInfo;
            }
        }

        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvStockName.setText(mySubscribeStockInfo.stockName);
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.number, 0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.price, 0), 2));
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0), 2));
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0), 2));
        tvListingDay.setText(newStockInfo.listingDate);
        tvAllocatedNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.actualNumber, 0), 2));
        tvReturnFunds.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.returnCash, 0), 2));

        setCostCash();
    }


    /**
     * Each operand is rounded to two decimals before the arithmetic. Example: price 5050.50 minus
     * loan 4545.45 gives 505.05, and adding a charge of 100.00 gives 605.05.
     */
    private void setCostCash() {

        String neekReturnDepositCharge = mySubscribeStockInfo.charge;

        String price = StringHelper.keepDecimal(mySubscribeStockInfo.price, 2);
        String loanCash = StringHelper.keepDecimal(mySubscribeStockInfo.loanCash, 2);
        price = StringHelper.sub(price, loanCash);
        neekReturnDepositCharge = StringHelper.add(StringHelper.keepDecimal(price, 2),
                StringHelper.keepDecimal(neekReturnDepositCharge, 2));

        // The charge field shows the raw charge; the local sum only feeds tvCostCash.
        tvCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.charge, 0), 2));
        tvCostCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(neekReturnDepositCharge, 0), 2));
    }
}
