/*
 * Shows one of the user's subscriptions with its total cost. The subscription record comes from
 * the launching intent. The matching new-stock entry is looked up by stock code in a global list
 * to supply the listing date and the fee fields. Labels are filled from the record, then
 * setCostCash derives the fee and the cost as amount minus loan cash plus fee.
 */
package com.ixnelia.eipo.versionB.mrs.ui;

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

public class MRS_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {

    private TextView tvStockName, tvStockCode, tvApplyNum, tvApplyCash, tvMarginCash, tvCostCash, tvInterest, tvListingDay;
    /**
     * Replaced by the intent extra in initData.
     */
    private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
    /**
     * Stays this default when no listed stock has the subscription's code, in which case the
     * listing date and fees come from its default field values.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_activity_mysubscribe_detail);

        // Views must be found before initData writes into them.
        setView();

        initData();
    }

    /**
     * 设置界面
     */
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

    /**
     * 初始化数据
     */
    private void initData() {
        // The extra is required; its stockCode is read without a null check.
        mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop does not stop at a match, so the last entry with the same code wins.
        for (AYERS_NewStockInfo info : AYERS_DataGlobal.newStockMain.newStockList) {
            if (info.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = info;
            }
        }

        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvStockName.setText(mySubscribeStockInfo.stockName);
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.number, 0), 0));
        tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.price, 0), 2));
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0), 2));
        tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0), 2));
        tvListingDay.setText(newStockInfo.listingDate);

        setCostCash();
    }

    /**
     * 设置总成本
     * 总成本 = 认购金额 - 认购保证金 + 手续费
     */
    private void setCostCash() {
        /**
         “新股认购费用-网上收费减免”为Y时：保证金现金为0则没有费用，否则为新股借贷佣金；
         否则：保证金现金为0时为新股基本佣金，否则为新股基本佣金+新股借贷佣金。
         **/
        String poundage="";
        if(!TextUtils.isEmpty(newStockInfo.waiveWebCharge)){
            if("Y".equals(newStockInfo.waiveWebCharge)){
                // A loan cash that parses to zero means no margin was used, which decides between
                // the fee branches.
                poundage=0.00==NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)?"0.00":(newStockInfo.loanCharge);
            }else{
                poundage=0.00==NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)?(newStockInfo.charge):
                        StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2),StringHelper.keepDecimal(newStockInfo.loanCharge,2));
            }
        }else{
            poundage=0.00==NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)?(newStockInfo.charge):
                    StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2),StringHelper.keepDecimal(newStockInfo.loanCharge,2));
        }

        // Both operands are rounded to two decimals first; for example, price 10000 and loan cash
        // 9000 give 1000.00.
        String totalCash = StringHelper.sub(
                StringHelper.keepDecimal(mySubscribeStockInfo.price,2),
                StringHelper.keepDecimal(mySubscribeStockInfo.loanCash,2));
        // With a basic fee of 100 and a loan fee of 50 on a margin subscription, 1000.00 + 150.00
        // gives a cost of 1150.00, shown with two decimals.
        String costCash = StringHelper.add(StringHelper.keepDecimal(totalCash,2), StringHelper.keepDecimal(poundage,2));
        tvCostCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(costCash, 0), 2));
    }

}
