/*
 * Shows the details of one subscription passed in the STOCK_INFO extra, joined with the matching
 * entry in the global new-stock list for the listing date and charges. initData looks up that
 * entry, fills the amount fields with 0 or 2 decimals, and then calls setCostCash, which needs the
 * lookup done first. If no entry matches, the default empty info object stays in place and
 * supplies those values.
 */
package com.ixnelia.eipo.versionB.amc.ui;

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

public class AMC_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {

	private TextView tvStockCode;
	private TextView tvStockName;
	private TextView tvApplyNum;
	private TextView tvApplyCash;
	private TextView tvMarginCash;
	private TextView tvCostCash;
	private TextView tvInterest;
	private TextView tvListingDay;

	private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
	/**
	 * Default instance that stays in place when no stock code in the global list matches.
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
		mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

		// The loop does not break, so if a code appears more than once the last match wins.
		for (AYERS_NewStockInfo info : AYERS_DataGlobal.newStockMain.newStockList) {
			if (info.stockCode.equals(mySubscribeStockInfo.stockCode)) {
				newStockInfo = info;
			}
		}

		tvStockCode.setText(mySubscribeStockInfo.stockCode);
		tvStockName.setText(mySubscribeStockInfo.stockName);
		// Each amount is parsed with 0.0 as the fallback argument before formatting; the number
		// uses 0 decimals and the cash amounts use 2.
		tvApplyNum.setText(StringHelper.decimalFormat(
				NumberUtil.getDouble(mySubscribeStockInfo.number, 0.0), 0));
		tvApplyCash.setText(StringHelper.decimalFormat(
				NumberUtil.getDouble(mySubscribeStockInfo.price, 0.0), 2));
		tvMarginCash.setText(StringHelper.decimalFormat(
				NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0), 2));
		// Interest is formatted without grouping separators, unlike the other amounts.
		tvInterest.setText(StringHelper.decimalFormatNoGrouping(
				NumberUtil.getDouble(mySubscribeStockInfo.interest, 0.0), 2));
		tvListingDay.setText(newStockInfo.listingDate);
		setCostCash();
	}

	/**
	 * Picks the charge and then computes cost as subscribed amount minus loan plus charge, each
	 * taken to 2 decimals. For example, with price 10000, loanCash 9000, charge 100, loanCharge 50
	 * and a flag other than "Y", the charge is 150.00 and the cost is 1150.00.
	 */
	private void setCostCash() {
		String charge = "";
		// An empty flag takes the same path as any value other than "Y".
		if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {
			if ("Y".equals(newStockInfo.waiveWebCharge)) {
				// With the waiver on, a zero loan means no charge at all, and a loan incurs only
				// the loan charge.
				if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0)) {
					charge = "0.00";
				} else {
					charge = newStockInfo.loanCharge;
				}
			} else {
				// Without the waiver, the base charge always applies, and the loan charge is added
				// only when the loan amount is nonzero.
				if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0)) {
					charge = newStockInfo.charge;
				} else {
					charge = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2), StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
				}
			}
		} else {
			if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0)) {
				charge = newStockInfo.charge;
			} else {
				charge = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2), StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
			}
		}
		String costCash = StringHelper.add(StringHelper.keepDecimal(StringHelper.sub(StringHelper.keepDecimal(mySubscribeStockInfo.price, 2)
				, StringHelper.keepDecimal(mySubscribeStockInfo.loanCash, 2)), 2), StringHelper.keepDecimal(charge, 2));
		tvCostCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(costCash, 0.0), 2));
	}
}
