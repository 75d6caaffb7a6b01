/*
 * Shows one of the user's past subscriptions, received as a serialized extra, alongside the
 * listing date and fee settings taken from the matching entry in the global new-stock list.
 * initData fills the labels and then calls setCostCash. setCostCash works out the amount payable
 * as the apply amount minus the margin plus fees. The fees depend on the waive flag and on whether
 * any margin was used.
 */
package com.ixnelia.eipo.versionB.hmn.ui;

import android.content.Intent;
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

public class HMN_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity {

	private TextView tvStockCode, tvStockName, tvApplyNum, tvApplyCash, tvMarginCash, tvCostCash, tvInterest, 
						tvListingDay;
	
	// 数据部分
	private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
	
	/**
	 * Replaced in initData by the matching list entry; if no entry matches, this default instance
	 * stays, and the listing date and charges come from its default fields.
	 */
	private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ayers_eipo_activity_mysubscribe_detail);
		setView();
		initData();
	}

	private void setView() {
		super.setStatusBarDrawable();
		tvTitle.setText(getResources().getString(
				R.string.ayers_eipo_mysub_detail_activity_title));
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
		Intent intent = getIntent();
		// The caller must supply STOCK_INFO, because its stockCode is read straight away.
		mySubscribeStockInfo = (AYERS_MySubscribeStockInfo)intent.getSerializableExtra("STOCK_INFO"); 
		
		// 从已公布的新股数据中找到相对应的股票信息
		for(AYERS_NewStockInfo myStockInfo : AYERS_DataGlobal.newStockMain.newStockList) {
			// There is no break, so if the list holds the same code more than once, the last match
			// wins.
			if (myStockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)){
				newStockInfo = myStockInfo;
			}
		}
		
		tvStockCode.setText(mySubscribeStockInfo.stockCode);
		// The CMS name is shown when the stock name is null or empty.
		if (TextUtils.isEmpty(mySubscribeStockInfo.stockName)) {
			tvStockName.setText(mySubscribeStockInfo.stockNameFromCms);
		} else {
			tvStockName.setText(mySubscribeStockInfo.stockName);
		}
		tvApplyNum.setText(mySubscribeStockInfo.number);
		// The price field is shown as the apply amount; it is passed to NumberUtil.getDouble with
		// 0 as the second argument, then formatted to 2 decimals without grouping.
		tvApplyCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.price,0), 2));
		tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.loanCash,0), 2));
		tvInterest.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.interest,0), 2));
		tvListingDay.setText(newStockInfo.listingDate);

		setCostCash();
	}
	
	/*
	 * 所需付款金额 = 申购金额 - 孖展金额 + 手续费
	 */
	private void setCostCash(){
		// Example: price 10000, loanCash 9000, charge 100, loanCharge 50, not waived gives a fee
		// of 150.00 and a cost of 1000.00 + 150.00 = 1150.00; if waived, the fee is 50.00 and the
		// cost is 1050.00.
		String finalCharge = "";	// 手续费合计
		String costCash = "";
				
        // 已设置是否免网上手续费
		if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge)) {

			// 免网上手续费：只收 loanCharge
			if ("Y".equals(newStockInfo.waiveWebCharge)) {
				// 孖展金额是0的情况，手续费 = 0
				if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)) {
					// Only an exact "Y" counts as waived; under a waiver, an order with no margin
					// pays no fee at all.
					finalCharge = "0.00";
				} else {
					// Under a waiver the online charge is dropped and only the loan charge
					// applies.
					finalCharge = newStockInfo.loanCharge;
				}
			}
			// 非免网上手续费：charge + loanCharge
			else {
				// 孖展金额是0的情况，只收 charge
				if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)) {
					// With no margin only the charge applies; it is rounded later, when the cost
					// is summed.
					finalCharge = newStockInfo.charge;
				} else {
					// Each fee is kept to 2 decimals before the two are added.
					finalCharge = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2),
							StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
				}
			}

		}
		// 未设置免网上手续费：同非免网上手续费
		else {
			// 孖展金额是0的情况，只收 charge
			if (0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0)) {
				// An empty or missing waive flag is treated the same as not waived.
				finalCharge = newStockInfo.charge;
			} else {
				finalCharge = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge, 2),
						StringHelper.keepDecimal(newStockInfo.loanCharge, 2));
			}
		}
        
        // 所需付款金额 （保留2位小数处理）
		costCash = StringHelper.add(StringHelper.keepDecimal(StringHelper.sub(StringHelper.keepDecimal(mySubscribeStockInfo.price, 2),           // 这里的price包括孖展资金和自有资金
                StringHelper.keepDecimal(mySubscribeStockInfo.loanCash, 2)), 2),
                StringHelper.keepDecimal(finalCharge, 2));

        // 最后输出到控件，保留最大2位小数抹零
        tvCostCash.setText(StringHelper.cutDecimal(costCash, 2));

	}
}
