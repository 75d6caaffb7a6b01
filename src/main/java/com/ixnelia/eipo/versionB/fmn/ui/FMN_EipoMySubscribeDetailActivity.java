/*
 * Shows the details of one existing IPO subscription. The subscription record arrives as the
 * "STOCK_INFO" intent extra. A matching stock, looked up by code in a global new-stock list,
 * supplies the listing date. The money amounts are shown with two decimals.
 */
package com.ixnelia.eipo.versionB.fmn.ui;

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

public class FMN_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {

    private TextView tvStockCode,tvStockName,tvApplyNum,tvApplyCash,tvMarginCash,tvInterest,tvListingDay;

    private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fmn_eipo_activity_mysubscribe_detail);
        setView();
        initData();
    }

    /**
     * 设置控件
     */
    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.ayers_eipo_mysub_detail_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_mysub_stock_name);
        tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
        tvApplyCash = (TextView) findViewById(R.id.tv_eipo_mysub_apply_cash);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_mysub_margin_cash);
        tvInterest = (TextView) findViewById(R.id.tv_eipo_mysub_interest);
        tvListingDay = (TextView) findViewById(R.id.tv_eipo_mysub_listing_day);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Expects the caller to supply this extra; without it, the stockCode reads below throw
        // NullPointerException.
        mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) this.getIntent().getSerializableExtra("STOCK_INFO");
        // The loop has no break, so when several entries share the code, the last one wins. With
        // no match, newStockInfo stays the default instance from the field.
        for (AYERS_NewStockInfo info : AYERS_DataGlobal.newStockMain.newStockList) {
            if (info.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = info;
            }
        }

        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvStockName.setText(mySubscribeStockInfo.stockName);
        tvApplyNum.setText(mySubscribeStockInfo.number);
        // Each amount is parsed with 0 as the fallback argument, then formatted with two decimals.
        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.price, 0), 2));
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0), 2));
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0), 2));
        tvListingDay.setText(newStockInfo.listingDate);

        setCostCash();
    }

    /**
     * 成本总额计算
     */
    private void setCostCash() {
        if(!TextUtils.isEmpty(newStockInfo.waiveWebCharge)){
            if("Y".equals(newStockInfo.waiveWebCharge)){
                if(0 != NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)) {
                    String loanCharge = newStockInfo.loanCharge;
                }
            }else{
                if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)) {
                    String charge = newStockInfo.charge;
                } else {
                    StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2),
                            StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
                }
            }
        }else{
            if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)) {
                String charge = newStockInfo.charge;
            } else {
                StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2),
                        StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
            }
        }

    }
}
