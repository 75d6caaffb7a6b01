/*
 * Shows the details of one subscription record passed in by the starting screen. onCreate inflates
 * the layout, setView binds the text views, and initData then fills them, so the views must exist
 * before any data is written. initData reads the record from the intent, then finds the matching
 * entry in AYERS_DataGlobal.newStockMain by stock code to supply the listing date. setCostCash
 * runs last and writes the cost view. Amounts are shown as plain numbers with two decimals.
 */
package com.ixnelia.eipo.versionB.fut.ui;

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

public class FUT_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {
    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvApplyNum;
    private TextView tvApplyCash;
    private TextView tvMarginCash;
    private TextView tvCostCash;
    private TextView tvInterest;
    private TextView tvListingDay;

    /**
     * Both start as empty instances. mySubscribeStockInfo is replaced by the intent extra.
     * newStockInfo keeps its empty default when no entry in the global list has the same stock
     * code, so the listing date then comes from that default.
     */
    private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    /**
     * setContentView must come before setView, because findViewById only finds views in the
     * inflated layout. setView must finish before initData, which writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fut_eipo_activity_mysubscribe_detail);
        setView();
        initData();
    }

    private void setView() {
        // tvTitle and setStatusBarDrawable are not declared here, so they come from
        // AYERS_EipoBaseActivity.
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
        // The caller must put the record under the key STOCK_INFO as a Serializable extra. Every
        // later step in this class reads fields from it.
        mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop has no break, so when several entries share the stock code, the last one wins.
        // The loop reads AYERS_DataGlobal.newStockMain, so that list must already be loaded before
        // this screen opens.
        for (AYERS_NewStockInfo item : AYERS_DataGlobal.newStockMain.newStockList) {
            if (item.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = item;
            }
        }
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvStockName.setText(mySubscribeStockInfo.stockName);
        tvApplyNum.setText(mySubscribeStockInfo.number);
        // Each amount goes through NumberUtil.getDouble with 0 as the fallback, then is formatted
        // with two decimals and no grouping.
        tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.price, 0), 2));
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0), 2));
        tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0), 2));
        tvListingDay.setText(newStockInfo.listingDate);
        setCostCash();

    }

    private void setCostCash() {
        String cost = "";
        if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
            if ("Y".equals(newStockInfo.waiveWebCharge)) {
                if (NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0) != 0d) {
                    cost = newStockInfo.loanCharge;
                }
            } else {
                if (NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0) == 0d) {
                    cost = newStockInfo.charge;
                } else {
                    cost = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2), StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
                }
            }
        } else {
            if (NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0) == 0d) {
                cost = newStockInfo.charge;
            } else {
                cost = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2), StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
            }
        }
        // The displayed cost takes price and loanCash, each passed through keepDecimal with 2, and
        // hands them to StringHelper.sub.
        cost = StringHelper.sub(StringHelper.keepDecimal(mySubscribeStockInfo.price, 2), StringHelper.keepDecimal(mySubscribeStockInfo.loanCash, 2));
        // cutDecimal with 2 limits the shown result to two decimal places.
        tvCostCash.setText(StringHelper.cutDecimal(cost, 2));
    }
}
