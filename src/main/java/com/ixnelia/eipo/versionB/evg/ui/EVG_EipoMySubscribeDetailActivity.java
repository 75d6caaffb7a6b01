/*
 * Shows the stored details of one of the user's subscriptions, passed in as the STOCK_INFO extra.
 * initData also looks up the matching entry in the global new-stock list by stock code. It then
 * formats each numeric string with a 0.0 default, turns fractional rates into percentages, maps
 * the status code to a label and reformats the business date.
 */
package com.ixnelia.eipo.versionB.evg.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.DateHelper;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_DataGlobal;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.evg.EVG_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

public class EVG_EipoMySubscribeDetailActivity extends HUNDS_EipoBaseActivity{
    public static final String TAG = "EVG_EipoMySubscribeDetailActivity";

    private EVG_MySubscribeStockInfo mySubscribeStockInfo = new EVG_MySubscribeStockInfo();

    /**
     * Stays as this empty object when no entry in the global list matches the stock code.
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
    private TextView tvCharge;
    private TextView tvApplyStatus;
    private TextView tvApplyDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evg_eipo_activity_mysubscribe_detail);
        setView();
        initData();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }

    private void setView(){
        setStatusBarDrawable();

        tvTitle.setText(getResources().getString(R.string.hunds_eipo_mysub_detail_activity_title));

        this.tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        this.tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);
        this.tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
        this.tvAllApplyCash = (TextView) findViewById(R.id.tv_eipo_mysub_all_apply_cash);
        this.tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
        this.tvNeededPayCash = (TextView) findViewById(R.id.tv_eipo_mysub_needed_pay_cash);
        this.tvMarginInterestRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_interest_rate);
        this.tvNumOfSigns = (TextView) findViewById(R.id.tv_eipo_mysub_num_of_signs);
        this.tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge);
        this.tvApplyStatus = (TextView) findViewById(R.id.tv_eipo_mysub_apply_status);
        this.tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);

    }

    private void initData(){
        mySubscribeStockInfo = (EVG_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop does not stop at the first match, so the last entry with the same stock code
        // wins.
        for(HUNDS_NewStockInfo item :HUNDS_DataGlobal.newStockMain.newStockList){
            if(item.stockCode.equals(mySubscribeStockInfo.stockCode)){
                newStockInfo = item;
            }
        }

        tvStockCode.setText(mySubscribeStockInfo.stockCode);

        // Only "0" shows the cash label; any other apply_type, including null, shows the margin
        // label.
        if("0".equals(mySubscribeStockInfo.apply_type)){
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_cash));
        }else {
            tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_margin));
        }
        // Quantities are formatted with 0 decimal places and cash amounts with 2, each parsed with
        // 0.0 given as the default.
        tvApplyNum.setText(StringHelper.decimalFormat(StringHelper.getDouble(mySubscribeStockInfo.apply_qty,0.0),0));
        tvAllApplyCash.setText(StringHelper.decimalFormat(StringHelper.getDouble(mySubscribeStockInfo.apply_amount,0.0),2));
        // The deposit rate is stored as a fraction, the inverse of the division by 100 on the
        // confirm screen. For example, 0.1 becomes 10 and is formatted without grouping, then "%"
        // is added.
        tvMarginRate.setText(StringHelper.decimalFormatNoGrouping((NumberUtil.getDouble(mySubscribeStockInfo.deposit_rate,0.0))*100,2)+"%");
        tvNeededPayCash.setText(StringHelper.decimalFormat(StringHelper.getDouble(mySubscribeStockInfo.deposit_amount,0.0),2));
        // The interest rate is converted to a percentage the same way as the deposit rate.
        tvMarginInterestRate.setText(StringHelper.decimalFormatNoGrouping((NumberUtil.getDouble(mySubscribeStockInfo.ipo_interest_rate,0.0))*100,2) + "%");
        tvNumOfSigns.setText(StringHelper.decimalFormat(StringHelper.getDouble(mySubscribeStockInfo.quantity_allotted,0.0),0));
        tvCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee,0.0),2));

        // Status "O", "A" and "R" map to the origin, accepted and refused labels; any other value
        // leaves the text view as the layout sets it.
        if("O".equals(mySubscribeStockInfo.status_check)){
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_origin));
        }else if("A".equals(mySubscribeStockInfo.status_check)){
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_accept));
        }else if("R".equals(mySubscribeStockInfo.status_check)){
            tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_refuse));
        }
        // Converts business_date from the yyyyMMdd pattern to yyyy-MM-dd for display.
        tvApplyDay.setText(DateHelper.getFormatDate(mySubscribeStockInfo.business_date,"yyyyMMdd","yyyy-MM-dd"));

    }

    private void setCostCash(){

    }

}
