/*
 * Shows one subscription record passed in the intent. It looks up the issue with the same stock
 * code in the global new-stock list to get the listing date and fees. It then displays the total
 * cost as subscribed amount minus loan plus fee.
 */
package com.ixnelia.eipo.versionB.cts.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

public class CTS_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity{

    private TextView tvStockCode, tvStockName, tvApplyNum, tvApplyCash, tvMarginCash, tvCostCash, tvInterest, tvListingDay;

    private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
    /**
     * Stays a default object if no issue in the global list has the same stock code.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_activity_mysubscribe_detail);

        setView();
        initData();
    }

    private void setView() {
        setStatusBarDrawable();

        tvTitle.setText(getResources().getString(R.string.ayers_eipo_mysub_detail_activity_title));
        tvStockCode = findViewById(R.id.tv_eipo_mysub_stock_code);
        tvStockName = findViewById(R.id.tv_eipo_mysub_stock_name);
        tvApplyNum = findViewById(R.id.tv_eipo_mysub_apply_num);
        tvApplyCash = findViewById(R.id.tv_eipo_mysub_apply_cash);
        tvMarginCash = findViewById(R.id.tv_eipo_mysub_margin_cash);
        tvCostCash = findViewById(R.id.tv_eipo_mysub_cost_cash);
        tvInterest = findViewById(R.id.tv_eipo_mysub_interest);
        tvListingDay = findViewById(R.id.tv_eipo_mysub_listing_day);
    }

    private void initData() {
        // The caller must pass the record under "STOCK_INFO"; its stockCode is read without a null
        // check.
        mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        // There is no break, so when several issues share the code, the last match wins.
        for(AYERS_NewStockInfo tmp : AYERS_DataGlobal.newStockMain.newStockList){
            if(tmp.stockCode.equals(mySubscribeStockInfo.stockCode)){
                newStockInfo = tmp;
            }
        }

        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvStockName.setText(mySubscribeStockInfo.stockName);
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.number, 0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.price, 0), 2));
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0), 2));
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0), 2));
        tvListingDay.setText(newStockInfo.listingDate);
        // Runs after newStockInfo is resolved, because the fee comes from that issue.
        setCostCash();
    }

    private void setCostCash(){
        String mWebCharge; // 手续费


        // Whether there was a loan is decided by loanCash being zero. Under a "Y" waiver, a loan
        // still pays loanCharge and no loan pays 0.00. Otherwise no loan pays charge, and a loan
        // pays charge plus loanCharge.
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            if("Y".equals(newStockInfo.waiveWebCharge)){
                mWebCharge = 0.0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0) ? "0.00" : newStockInfo.loanCharge;
            }else{
                mWebCharge = 0.0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0) ? newStockInfo.charge : StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2), StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
            }
        }
        else {
            mWebCharge = 0.0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0) ? newStockInfo.charge : StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2), StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
        }

        String m1 = StringHelper.keepDecimal(mySubscribeStockInfo.price, 2);
        String m2 = StringHelper.keepDecimal(mySubscribeStockInfo.loanCash, 2);
        // Cost = price − loanCash + fee. For example, price 5050.50, loan 4545.45, charge 50 and
        // loanCharge 100 with no waiver give 505.05 + 150.00 = 655.05.
        String m3 = StringHelper.sub(m1, m2);
        String m4 = StringHelper.add(StringHelper.keepDecimal(m3, 2), StringHelper.keepDecimal(mWebCharge, 2));
        tvCostCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(m4, 0), 2));
    }
}
