/*
 * Shows the details of one FSS IPO subscription that is passed in the launching intent under
 * "STOCK_INFO". onCreate inflates the layout, setView binds the detail TextViews, and then
 * initData fills them. It looks up the matching new-stock entry in the shared AYERS_DataGlobal
 * list, converts the name and remarks to simplified characters when the language type is 2, and
 * formats money fields to two decimals. It also derives margin and deposit percentages from the
 * applied amount and maps the English status code to a localized string.
 */
package com.ixnelia.eipo.versionB.fss.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.evdevan.comm.utils.language.LanguageUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;
import com.fennoto.baseeipo.model.fss.FSS_MySubscribeStockInfo;

/**
 * FSS申购详情
 */
public class FSS_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {
	private TextView tvStockCode;
	private TextView tvStockName;
	private TextView tvApplyNum;
	private TextView tvApplyCash;
	private TextView tvMarginCash;
	private TextView tvCostCash;
	private TextView tvInterest;
	private TextView tvListingDay;
	private TextView tvRemark;
	private TextView tvRemark1;
	private TextView tvFee;
	private TextView tvInputUser;
	private TextView tvMarginRatio;
	private TextView tvRefundMoney;
	private TextView tvDepositAmt;
	private TextView tvDepositRatio;
	private TextView tvStatu;
	private TextView tvAcknowLedged;
	private TextView tvMarketCharge;
	/**
	 * Replaced in initData by the serializable extra, so the initial instance only lives until
	 * then.
	 */
	private FSS_MySubscribeStockInfo mySubscribeStockInfo = new FSS_MySubscribeStockInfo();
	/**
	 * Holds the entry from AYERS_DataGlobal.newStockMain.newStockList whose stockCode equals the
	 * subscription's, and stays an empty instance when none matches.
	 */
	private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setView, because findViewById looks up views inside it.
		// setView must run before initData, which writes into those views.
		setContentView(R.layout.fss_eipo_activity_mysubscribe_detail);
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
		tvRemark = (TextView) findViewById(R.id.tv_eipo_mysub_remark);
		tvRemark1 = (TextView) findViewById(R.id.tv_eipo_remark_one);
		tvFee = (TextView) findViewById(R.id.tv_eipo_mysub_levy);
		tvInputUser = (TextView) findViewById(R.id.tv_eipo_input_user);
		tvMarginRatio = (TextView) findViewById(R.id.tv_eipo_mysub_margin_percent);
		tvRefundMoney =  (TextView) findViewById(R.id.tv_eipo_refund_money);
		tvDepositAmt = (TextView) findViewById(R.id.tv_eipo_deposit_amt);
		tvDepositRatio = (TextView) findViewById(R.id.tv_eipo_deposit_ratio);
		tvStatu = (TextView) findViewById(R.id.tv_eipo_statu);
		tvAcknowLedged = (TextView) findViewById(R.id.tv_eipo_acknowLedged);
		tvMarketCharge = (TextView) findViewById(R.id.tv_eipo_marketCharge);

	}
	
	private void initData() {
		
		// The caller must put a FSS_MySubscribeStockInfo under "STOCK_INFO", since every field
		// displayed below is read from this object.
		mySubscribeStockInfo = (FSS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
		// The loop does not stop at the first match, so if several entries share the code, the
		// last one is kept.
		for (AYERS_NewStockInfo item : AYERS_DataGlobal.newStockMain.newStockList) {
			if (item.stockCode.equals(mySubscribeStockInfo.stockCode)) {
				newStockInfo = item;
			}
		}
		
		tvStockCode.setText(mySubscribeStockInfo.stockCode);
		
		// For language type 2, the name and both remarks are converted from traditional to
		// simplified characters. The conversion overwrites the fields of the passed-in object and
		// has to happen before those fields are displayed below.
		if(LanguageUtil.getInstance().getLanguageType() == 2 ){
			mySubscribeStockInfo.stockName = BrokerChangeCouplingUtils.tradition2Simple(mySubscribeStockInfo.stockName);
			mySubscribeStockInfo.remark = BrokerChangeCouplingUtils.tradition2Simple(mySubscribeStockInfo.remark);
			mySubscribeStockInfo.remark1 = BrokerChangeCouplingUtils.tradition2Simple(mySubscribeStockInfo.remark1);
			
		}		
		
		tvStockName.setText(mySubscribeStockInfo.stockName);
		tvApplyNum.setText(mySubscribeStockInfo.number);
		// Money fields are parsed with 0 as the fallback argument and shown with two decimals.
		tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.price, 0) , 2));
		tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0), 2));
		tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0) , 2));
		tvListingDay.setText(mySubscribeStockInfo.inputTime);
		// A value equal to the literal text "null" is shown as an empty string; the remarks and
		// acknowLedged below follow the same rule.
		tvInputUser.setText(mySubscribeStockInfo.inputUser.equals("null") ? "" : mySubscribeStockInfo.inputUser);
		tvRemark.setText(mySubscribeStockInfo.remark.equals("null") ?  "" : mySubscribeStockInfo.remark);
		tvRemark1.setText(mySubscribeStockInfo.remark1.equals("null") ?  "" : mySubscribeStockInfo.remark1);
		tvFee.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.fee, 0) , 2));
		// The margin ratio is loanCash divided by price (the applied amount) to four places, times
		// 100, kept to two decimals. For example, a loan of 9000 on 10000 gives 0.9000, shown as
		// 90.00%.
		tvMarginRatio.setText(StringHelper.keepDecimal(StringHelper.multiply(StringHelper.divide(mySubscribeStockInfo.loanCash, mySubscribeStockInfo.price, 4), "100"),2)+"%");
		//非常规 申购费用总额
		tvCostCash.setText(mySubscribeStockInfo.actualNumber);
		// returnCash goes straight to keepDecimal, without the getDouble parsing used for the
		// other amounts.
		tvRefundMoney.setText(StringHelper.keepDecimal(mySubscribeStockInfo.returnCash,2));
		
		tvDepositAmt.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.depositAmt, 0), 2));
		// Uses the same derivation as the margin ratio, with depositAmt as the numerator: a
		// deposit of 1000 on 10000 shows 10.00%.
		tvDepositRatio.setText(StringHelper.keepDecimal(StringHelper.multiply(StringHelper.divide(mySubscribeStockInfo.depositAmt, mySubscribeStockInfo.price, 4), "100"),2)+"%");
		
		// Only these five exact English status strings are mapped; any other value leaves tvStatu
		// with the layout's own text.
		if (mySubscribeStockInfo.statu.equals("Accepted")){
			tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_accepted));
		}else if (mySubscribeStockInfo.statu.equals("Confirmed")){
			tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_confirmed));
		}else if (mySubscribeStockInfo.statu.equals("Pending (Credit)")){
			tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_pending_credit));
		}else if(mySubscribeStockInfo.statu.equals("Pending (Loan)")){
			tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_pending_loan));
		}else if(mySubscribeStockInfo.statu.equals("Rejected")){
			tvStatu.setText(context.getResources().getString(R.string.ayers_eipo_statu_rejected));
		}
		
		tvAcknowLedged.setText(mySubscribeStockInfo.acknowLedged.equals("null") ?  "" : mySubscribeStockInfo.acknowLedged);
		tvMarketCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.marketCharge, 0) , 2));		
	}

	@SuppressWarnings("unused")
	private void setCostCash() {
		
		String terminalFee = "0";
		String chargeRate = "0";
		
		if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
			if ("Y".equals(newStockInfo.waiveWebCharge)) {
				if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)){
					chargeRate = "0.00";
				} else {
					chargeRate = newStockInfo.loanCharge;
				}
			}else {
				if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)){
					chargeRate = newStockInfo.charge;
				}else {
					chargeRate = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2), StringHelper.keepDecimal(newStockInfo.loanCharge,2));
				}
			}
		}else {
			if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)){
				chargeRate = newStockInfo.charge;
			}else {
				chargeRate = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2), StringHelper.keepDecimal(newStockInfo.loanCharge,2));
			}
		}
		String useCash = StringHelper.sub(StringHelper.keepDecimal(mySubscribeStockInfo.price,2), StringHelper.keepDecimal(mySubscribeStockInfo.loanCash,2));
		terminalFee = StringHelper.add(StringHelper.keepDecimal(useCash, 2), StringHelper.keepDecimal(chargeRate, 2));
		
	}
}
