/*
 * Shows one past IPO subscription, passed as a serializable extra, together with data from the
 * cached new-stock list matched by stock code. Money fields are parsed with a 0.0 default and
 * shown with two decimals. setCostCash derives the total cost from the applied amount, the loan
 * amount and the charges of the matched stock, which is why initData must find the match before
 * calling it.
 */
package com.ixnelia.eipo.versionB.ayers.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

public class AYERS_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity{
	private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
	/**
	 * Starts as an empty instance, so a stock code with no match in the cached list leaves the
	 * listing date and charges at this instance's defaults.
	 */
	private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

	private TextView tvStockCode;
	private TextView tvStockName;
	private TextView tvApplyNum;
	private TextView tvApplyCash;
	private TextView tvMarginCash;
	private TextView tvCostCash;
	private TextView tvInterest;
	private TextView tvListingDay;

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

		tvStockCode = (TextView)findViewById(R.id.tv_eipo_mysub_stock_code);
		tvStockName = (TextView)findViewById(R.id.tv_eipo_mysub_stock_name);
		tvApplyNum = (TextView)findViewById(R.id.tv_eipo_mysub_apply_num);
		tvApplyCash = (TextView)findViewById(R.id.tv_eipo_mysub_apply_cash);
		tvMarginCash = (TextView)findViewById(R.id.tv_eipo_mysub_margin_cash);
		tvCostCash = (TextView)findViewById(R.id.tv_eipo_mysub_cost_cash);
		tvInterest = (TextView)findViewById(R.id.tv_eipo_mysub_interest);
		tvListingDay = (TextView)findViewById(R.id.tv_eipo_mysub_listing_day);
	}

	private void initData(){
		mySubscribeStockInfo =  (AYERS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
		// The loop does not stop at the first hit, so if the cached list holds the same code
		// twice, the last one wins.
		for(AYERS_NewStockInfo s:AYERS_DataGlobal.newStockMain.newStockList){
			if(s.stockCode.equals(mySubscribeStockInfo.stockCode)){
				newStockInfo = s;
			}
		}
		tvStockCode.setText(mySubscribeStockInfo.stockCode);
		tvStockName.setText(mySubscribeStockInfo.stockName);
		tvApplyNum.setText(mySubscribeStockInfo.number);
		// The record's price field is shown as the applied cash amount.
		tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.price, 0.0), 2));
		tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0), 2));
		tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0.0), 2));
		tvListingDay.setText(newStockInfo.listingDate);
		setCostCash();
	}

	private void setCostCash(){
		String charge;
		if(!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) { //waiveWebCharge为空时，或者不为“Y”时，总费用=手续费+融资费，为“Y”时，总费用=融资费
			if("Y".equals(newStockInfo.waiveWebCharge)) {
				// A zero or unparsable loanCash means no financing, so with the web charge waived
				// the charge is "0.00"; with a loan, only the loan charge applies.
				charge = (0.0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0)) ? "0.00" : newStockInfo.loanCharge;
			} else {
				charge = (0.0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0)) ? newStockInfo.charge
						: StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2), StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
			}
		} else {
			charge = (0.0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0)) ? newStockInfo.charge
					: StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2), StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
		}
		// The own-cash part is price minus loanCash, each kept to two decimals, then the charge is
		// added; for example, price 10000 and loanCash 9000 give 1000, and a charge of 50.5 gives
		// 1050.50.
		String cash = StringHelper.sub(StringHelper.keepDecimal(mySubscribeStockInfo.price, 2), StringHelper.keepDecimal(mySubscribeStockInfo.loanCash, 2));
		String cost = StringHelper.add(StringHelper.keepDecimal(cash, 2),StringHelper.keepDecimal(charge, 2));
		tvCostCash.setText(StringHelper.cutDecimal(cost, 2));
	}
}
