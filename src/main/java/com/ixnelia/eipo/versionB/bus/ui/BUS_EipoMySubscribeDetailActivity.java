/*
 * Shows the details of one subscription record that arrives in the launching Intent under
 * "STOCK_INFO". The record is matched by stock code against the global new-stock list to get the
 * listing date and the fee fields. onCreate inflates the layout and calls setView to look up the
 * text views, then calls initData, which fills the views and calls setCostCash last. The order
 * matters because initData writes into the views that setView found. Amounts are parsed with a
 * 0.00 fallback and shown either as whole shares or with two decimals.
 */
package com.ixnelia.eipo.versionB.bus.ui;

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

public class BUS_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {
	private TextView tvStockCode;//股票代码
	private TextView tvStockName;//股票名称
	private TextView tvApplyNum;//申请股数
	private TextView tvApplyCash;//申请金额
	private TextView tvMarginCash;//融资金额
	private TextView tvCostCash;//实际需支付金额
	private TextView tvInterest;//申请利息
	private TextView tvListingDay;//上市日期
	
	/**
	 * Both fields start as empty instances. initData replaces mySubscribeStockInfo with the Intent
	 * extra. newStockInfo stays the empty default when no list entry matches, so the listing date
	 * and charges then come from that default object.
	 */
	private AYERS_MySubscribeStockInfo mySubscribeStockInfo=new AYERS_MySubscribeStockInfo();
	private AYERS_NewStockInfo newStockInfo=new AYERS_NewStockInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayers_eipo_activity_mysubscribe_detail);
		setView();
		initData();
	}
	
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
	}
	
	private void initData(){
		mySubscribeStockInfo=(AYERS_MySubscribeStockInfo)getIntent().getSerializableExtra("STOCK_INFO");
		// The loop has no break, so if several entries share the same code, the last match is the
		// one kept.
		for(AYERS_NewStockInfo newStockInfo:AYERS_DataGlobal.newStockMain.newStockList){
			if(newStockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)){
				this.newStockInfo=newStockInfo;
			}
		}
		tvStockCode.setText(mySubscribeStockInfo.stockCode);
		tvStockName.setText(mySubscribeStockInfo.stockName);
		// The share count is formatted with 0 decimal places, and the money fields below use 2.
		// Each value goes through NumberUtil.getDouble with 0.00 passed as the fallback.
		tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.number, 0.00), 0));
		tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.price, 0.00), 2));
		tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.00), 2));
		tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0.00), 2));
		tvListingDay.setText(newStockInfo.listingDate);
		setCostCash();
	}
	
	/**
	 * Computes the amount payable as price minus loanCash plus a charge, with each operand kept to
	 * two decimals. For example, price 10000, loanCash 9000, charge 50 and loanCharge 20 with a
	 * flag other than "Y" gives a charge of 70.00, cash of 1000.00 and a displayed cost of
	 * 1070.00.
	 */
	private void setCostCash(){
		String charge = "";
		// An empty flag and a flag other than "Y" pick the charge the same way. Only "Y" changes
		// the result: no fee when there is no loan, and loanCharge alone when there is a loan.
		if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)){
			if("Y".equals(newStockInfo.waiveWebCharge)){
				// loanCash is compared exactly with 0.00 after parsing, so a missing or
				// unparseable loanCash counts as no loan.
				charge = 0.00==NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.00)?"0.00":newStockInfo.loanCharge;
			}else{
				charge = 0.00==NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.00)?newStockInfo.charge:StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2),StringHelper.keepDecimal(newStockInfo.loanCharge,2));
			}
		}else{
			charge = 0.00==NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.00)?newStockInfo.charge:StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2),StringHelper.keepDecimal(newStockInfo.loanCharge,2));
		}
		
		String cash = StringHelper.sub(StringHelper.keepDecimal(mySubscribeStockInfo.price,2),StringHelper.keepDecimal(mySubscribeStockInfo.loanCash,2));
		String costCash = StringHelper.add(StringHelper.keepDecimal(cash,2),StringHelper.keepDecimal(charge,2));
		tvCostCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(costCash, 0.00), 2));
	}
}
