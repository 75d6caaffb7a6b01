/*
 * Shows the details of one new share offering. The stock passed in the intent is matched by code
 * against the lists held in CPY_DataGlobal.newStockMain. The matching stock, its gear with the
 * fewest shares and its financing rate tiers then fill the screen's text views. onCreate binds the
 * views and the title bar, and onResume reloads the intent's stock and calls setData each time the
 * screen comes back. The next button hands the intent's stock to the confirm screen for the
 * current broker.
 */
package com.ixnelia.eipo.versionB.cpy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.cpy.service.CPY_DataGlobal;
import com.ixnelia.eipo.versionB.cpy.utils.CPY_EipoConfirmFirstActivityFactory;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.cpy.CPY_FinancingAmountRate;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;
import com.fennoto.baseeipo.model.cpy.CPY_StockGearInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 股票信息
 */
public class CPY_EIPOStockInfoActivity extends CPY_EipoBaseActivity implements View.OnClickListener {

    private TextView
            tvLoginId,
            tv_stockCode,//股票代码
            tv_stockName,//股票简称
            tv_submoneydate,
            tv_returnDate,
            tv_interest,
            tv_cash_handfee,
            tv_financing_handfee,
            tv_financing_rate,
            tv_start_date,
            tv_end_date,
            tv_trade_date;

    private Button bt_next;

    /**
     * Decimal places for prices and borrow amounts; interest rates are shown with one more, so 3.
     */
    private int accuracy = 2;//精确的小数位
    /**
     * Starts as an empty object, so when the intent carries no extras the stockCode null checks in
     * setData match nothing. onResume replaces it with the STOCK_INFO extra.
     */
    private CPY_NewStockInfo newStockInfo = new CPY_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpy_eipo_new_stock_info_layout);

        // initView sets tvTitle, and setStatusBarDrawable then finds the same title view again;
        // both need the layout set on the line above.
        initView();
        setListener();
        setStatusBarDrawable();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvLoginId = findViewById(R.id.tv_eipo_loginId);
        tv_stockCode = (TextView) findViewById(R.id.tv_eipo_new_stock_info_stockcode);
        tv_stockName = (TextView) findViewById(R.id.tv_eipo_new_stock_info_stockname);
        tv_submoneydate = (TextView) findViewById(R.id.tv_eipo_new_stock_info_submoneydate);
        tv_returnDate = (TextView) findViewById(R.id.tv_eipo_new_stock_info_return_money_date);
        tv_interest = (TextView) findViewById(R.id.tv_eipo_new_stock_info_epo_interest);
        tv_cash_handfee = (TextView) findViewById(R.id.tv_eipo_new_stock_info_cash_handfee);
        tv_financing_handfee = (TextView) findViewById(R.id.tv_eipo_new_stock_info_financing_handfee);
        tv_financing_rate = (TextView) findViewById(R.id.tv_eipo_new_stock_info_max_financing_rate);
        tv_start_date = (TextView) findViewById(R.id.tv_eipo_new_stock_info_apply_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_eipo_new_stock_info_apply_end_date);
        tv_trade_date = (TextView) findViewById(R.id.tv_eipo_new_stock_info_trade_date);
        bt_next = (Button) findViewById(R.id.bt_eipo_next);
        tvTitle.setText(context.getString(R.string.cpy_IPOs));
        // The login id is looked up under the lower-cased current broker key.
        tvLoginId.setText(BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
    }

    private void setListener(){
        bt_next.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the stock in onResume means setData runs on every return to the screen and picks
        // up any change in CPY_DataGlobal.
        if(getIntent().getExtras() != null){
            newStockInfo = (CPY_NewStockInfo)getIntent().getSerializableExtra("STOCK_INFO");
        }
        setData();
    }

    private void setData(){

        // Without the shared data nothing is filled in, and the views keep whatever text they
        // already hold.
        if(CPY_DataGlobal.newStockMain == null) {
            return;
        }
        // When several entries share the code the last one wins; when none does, the empty
        // instance made here is shown.
        CPY_NewStockInfo newStockInfoBean = new CPY_NewStockInfo();
        for (CPY_NewStockInfo n : CPY_DataGlobal.newStockMain.newStockList) {
            if (newStockInfo.stockCode != null && newStockInfo.stockCode.equals(n.stockCode)) {
                newStockInfoBean = n;
            }
        }
        //该股票的独家参与分层处理后，股数最少的一个分层
        CPY_StockGearInfo stockGearInfoBean = null;
        // Gears for this stock are collected, then the one with the fewest shares is kept. With
        // qty 1000, 500 and 500, the first 500 wins, since only a strictly smaller value replaces
        // the current pick.
        List<CPY_StockGearInfo> stockGearList = new ArrayList();
        for (CPY_StockGearInfo g : CPY_DataGlobal.newStockMain.gearInfoList) {
            if (newStockInfo.stockCode != null && newStockInfo.stockCode.equals(g.stock_code)) {
                stockGearList.add(g);
            }
        }

        for (CPY_StockGearInfo gear : stockGearList) {
            if (stockGearInfoBean == null)
                stockGearInfoBean = gear;
            else
            if (NumberUtil.getInt(stockGearInfoBean.qty, 0, 10) > NumberUtil.getInt(gear.qty, 0, 10)) {
                stockGearInfoBean = gear;
            }
        }

        // Financing tiers for this stock, each pairing a borrow amount amt with an interest rate.
        List<CPY_FinancingAmountRate> financingList = new ArrayList<>();
        for (CPY_FinancingAmountRate f : CPY_DataGlobal.newStockMain.financingAmountRates) {
            if (newStockInfo.stockCode != null && newStockInfo.stockCode.equals(f.stock_code)) {
                financingList.add(f);
            }
        }
        String rateContent = "";
        if (financingList.size() > 1) {
            for (int j = 0; j < financingList.size(); j++) {
                //从小到大排列
                Collections.sort(financingList, new Comparator<CPY_FinancingAmountRate>() {
                    @Override
                    public int compare(CPY_FinancingAmountRate lhs, CPY_FinancingAmountRate rhs) {
                        if (NumberUtil.getDouble(lhs.amt, 0.0) - NumberUtil.getDouble(rhs.amt, 0.0) >= 0.0)
                            return 1;
                        else
                            return -1;
                    }
                });
                // The first line pairs the second tier's amount with the first tier's rate, since
                // the first tier covers borrowing below where the next tier begins. Each later
                // line pairs a tier's own amount and rate. Tiers (0, 4.5), (100000, 3.8) and
                // (500000, 3.2) give three lines: below 100000 at 4.5%, 100000 or above at 3.8%,
                // and 500000 or above at 3.2%.
                if (j == 0)
                    rateContent =
                            context.getString(R.string.cpy_total_borrow_amount_of)
                                    + NumberUtil.decimalFormat(NumberUtil.getDouble(financingList.get(j + 1).amt, 0.0), accuracy)
                                    + context.getString(R.string.cpy_below)
                                    + NumberUtil.decimalFormat(NumberUtil.getDouble(financingList.get(j).interest, 0.0), accuracy + 1)
                                    + "%";
                else
                    rateContent = rateContent + "\n"
                            + context.getString(R.string.cpy_total_borrow_amount_to)
                            + NumberUtil.decimalFormat(NumberUtil.getDouble(financingList.get(j).amt, 0.0), accuracy)
                            + context.getString(R.string.cpy_or_above)
                            + NumberUtil.decimalFormat(NumberUtil.getDouble(financingList.get(j).interest, 0.0), accuracy + 1)
                            + "%";
            }
        } else if (financingList.size() == 1) {
            // A single tier shows only its rate, and no tiers leave the view empty.
            rateContent = NumberUtil.decimalFormat(NumberUtil.getDouble(financingList.get(0).interest, 0.0), accuracy + 1) + "%";
        }
        tv_financing_rate.setText(rateContent);
        // The smallest gear's share count goes in tv_returnDate, followed by the share unit.
        if (stockGearInfoBean != null)
            tv_returnDate.setText(stockGearInfoBean.qty + context.getString(R.string.cpy_share));
        if (newStockInfoBean != null) {
            // Each view shows the field assigned here, which doesn't always follow its name; for
            // example, tv_interest holds close_time and tv_cash_handfee holds margin_closetime.
            tv_stockCode.setText(newStockInfoBean.stockCode);
            tv_stockName.setText(newStockInfoBean.stockname);
            // Shows the currency code, then the issue price to two decimals, then the per-share
            // suffix.
            tv_submoneydate.setText(
                    newStockInfoBean.ccy + " " +
                    NumberUtil.decimalFormat(NumberUtil.getDouble(newStockInfoBean.issue_price, 0.0), accuracy)
                            + context.getString(R.string.cpy_per_share)
            );
            tv_interest.setText(newStockInfoBean.close_time);
            tv_cash_handfee.setText(newStockInfoBean.margin_closetime);
            // The maximum margin ratio is shown as a whole percentage.
            tv_financing_handfee.setText(NumberUtil.decimalFormat(NumberUtil.getDouble(newStockInfoBean.max_margin_ratio, 0.0), 0) + "%");
            // A margin close time of "--" blanks tv_start_date; otherwise that view shows
            // interest_day.
            if ("--".equals(newStockInfoBean.margin_closetime))
                tv_start_date.setText("");
            else
                tv_start_date.setText(newStockInfoBean.interest_day);
            tv_end_date.setText(newStockInfoBean.refunddate);
            tv_trade_date.setText(newStockInfoBean.listdate);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.ib_back == i) {
            finish();
        } else if (R.id.bt_eipo_next == i) {
            // Passes the stock from the intent, not the entry matched from the shared list,
            // together with the current broker key.
            CPY_EipoConfirmFirstActivityFactory.startEipoConfirmFirstActivity(context, newStockInfo, EipoConfig.currentBrokerKey);
        }
    }
}
