/*
 * Shows the details of one past subscription record, which is passed in the intent as
 * "STOCK_INFO". The matching offer is looked up by stock code in the shared new-stock list held by
 * AYERS_DataGlobal, because its fee fields decide the charge included in the cost. initData fills
 * the views from the record, and setCostCash then combines the amounts with that charge into the
 * cost figure.
 */
package com.ixnelia.eipo.versionB.soo.ui;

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

/**
 * 申购记录详情页面
 */
public class SOO_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {

    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvApplyNum;
    private TextView tvApplyCash;
    private TextView tvMarginCash;
    private TextView tvCostCash;
    private TextView tvInterest;
    private TextView tvWinningNumber;
    private TextView tvRefundAmt;

    private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
    /**
     * Stays a default instance when no offer in the shared list matches the record's stock code,
     * so setCostCash then works from its default fee fields.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soo_eipo_activity_mysubscribe_detail);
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
        tvWinningNumber = (TextView) findViewById(R.id.tv_eipo_mysub_winning_number);
        tvRefundAmt = (TextView) findViewById(R.id.tv_eipo_mysub_refund_amt);
    }

    private void initData() {
        mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop has no break, so if several offers share the code, the last one wins. It reads
        // sooNewStockMain.newStockList, which has to be loaded before this screen opens.
        for (AYERS_NewStockInfo info : AYERS_DataGlobal.sooNewStockMain.newStockList) {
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
        // A winning number that is empty or zero after removing commas shows as "--"; otherwise
        // the raw text is shown unformatted.
        if (!TextUtils.isEmpty(mySubscribeStockInfo.actualNumber) && NumberUtil.getDouble(mySubscribeStockInfo.actualNumber.replace(",", ""), 0) != 0) {
            tvWinningNumber.setText(mySubscribeStockInfo.actualNumber);
        } else {
            tvWinningNumber.setText("--");
        }
        // A refund that is empty or zero after removing commas shows as "--" instead of an amount.
        if (!TextUtils.isEmpty(mySubscribeStockInfo.returnCash) && NumberUtil.getDouble(mySubscribeStockInfo.returnCash.replace(",", ""), 0) != 0) {
            tvRefundAmt.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.returnCash, 0), 2));
        } else {
            tvRefundAmt.setText("--");
        }
        setCostCash();
    }

    private void setCostCash() {
        String charge;
        // Chooses the charge: with waiveWebCharge "Y", no loan costs "0.00" and a loan costs only
        // loanCharge. Otherwise, no loan costs charge, and a loan costs charge plus loanCharge,
        // each kept to 2 decimals. Whether there is a loan is judged by loanCash being non-zero.
        if(!TextUtils.isEmpty(newStockInfo.waiveWebCharge)){
            if("Y".equals(newStockInfo.waiveWebCharge)){
                charge = 0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0) ? "0.00" : newStockInfo.loanCharge;
            }else {
                charge = 0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0) ? newStockInfo.charge : StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2),StringHelper.keepDecimal(newStockInfo.loanCharge,2));
            }
        }else{
            charge = 0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0) ? newStockInfo.charge : StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2),StringHelper.keepDecimal(newStockInfo.loanCharge,2));
        }
        // Passes the 2-decimal price and loan cash to StringHelper.sub, then adds the 2-decimal
        // charge with StringHelper.add. Each intermediate value is kept to 2 decimals before the
        // result is formatted for display.
        String costCash = StringHelper.add(StringHelper.keepDecimal(StringHelper.sub(StringHelper.keepDecimal(mySubscribeStockInfo.price,2), StringHelper.keepDecimal(mySubscribeStockInfo.loanCash,2)),2), StringHelper.keepDecimal(charge,2));
        tvCostCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(costCash, 0), 2));
    }


}
