/*
 * Shows the detail of one of the user's subscriptions, received as the Serializable extra
 * "STOCK_INFO". It matches the subscription's stock code against the cached list in
 * AYERS_DataGlobal.newStockMain to get the listing date and the fee fields. Then setCostCash
 * derives the amount the user paid: price minus loanCash, plus a fee chosen by waiveWebCharge and
 * by whether any margin loan exists. setView must run before initData, because initData writes
 * into the views it binds.
 */
package com.ixnelia.eipo.versionB.gys.ui;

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

public class GYS_EipoMySubscribeDetailActivity extends AYERS_EipoBaseActivity
{
	private TextView tvStockCode;
	private TextView tvStockName;
	private TextView tvApplyNum;
	private TextView tvApplyCash;
	private TextView tvMarginCash;
	private TextView tvCostCash;
	private TextView tvInterest;
	private TextView tvListingDay;

	/**
	 * Both start as fresh objects, so if no list entry matches the stock code, newStockInfo stays
	 * this empty instance and its listing date and fee fields are whatever a new object holds.
	 */
	private AYERS_MySubscribeStockInfo mySubscribeStockInfo = new AYERS_MySubscribeStockInfo();
	private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayers_eipo_activity_mysubscribe_detail);
		setView();
		initData();

	}

	private void setView()
	{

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

	private void initData()
	{

		mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
		// The loop does not break, so if several entries share a stock code the last one wins.
		for (AYERS_NewStockInfo item : AYERS_DataGlobal.newStockMain.newStockList)
		{
			if (item.stockCode.equals(mySubscribeStockInfo.stockCode))
			{
				newStockInfo = item;
			}

		}

		tvStockCode.setText(mySubscribeStockInfo.stockCode);
		tvStockName.setText(mySubscribeStockInfo.stockName);
		// Each value is parsed with 0.0 as the fallback for missing or unparseable text, then
		// shown with 0 decimals for shares and 2 for cash amounts.
		tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.number, 0.0), 0));
		tvApplyCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.price, 0.0), 2));
		tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0), 2));
		tvInterest.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.interest, 0.0), 2));
		tvListingDay.setText(newStockInfo.listingDate);
		setCostCash();

	}

	/**
	 * Fee rule: when waiveWebCharge is "Y", the fee is "0.00" without margin and loanCharge alone
	 * with margin. Otherwise the fee is charge, plus loanCharge when there is margin. For example,
	 * with waiveWebCharge "N" and a non-zero loanCash, poundage is charge and loanCharge, each
	 * kept to 2 decimals, combined through StringHelper.add.
	 */
	private void setCostCash()
	{
		String poundage = "";
		String totalPrice = "";
		String costStr = "";
		// An empty or null waiveWebCharge takes the same fee choice as any value other than "Y".
		if (!TextUtils.isEmpty(newStockInfo.waiveWebCharge))
		{
			if ("Y".equals(newStockInfo.waiveWebCharge))
			{// 为网上认购豁免处理
				// Missing or unparseable loanCash falls back to 0.0 and is therefore treated as
				// having no margin loan.
				if (0.0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0))
				{// 是否有孖展。0无
					poundage = "0.00";
				} else
				{// 有孖展
					poundage = newStockInfo.loanCharge;
				}
			} else
			{
				if (0.0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0))
				{// 是否有孖展。0无
					poundage = newStockInfo.charge;
				} else
				{// 有孖展
					poundage = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2),StringHelper.keepDecimal(newStockInfo.loanCharge,2));
				}
			}
		} else
		{
			if (0.0 == NumberUtil.getDouble(mySubscribeStockInfo.loanCash, 0.0))
			{// 是否有孖展。0无
				poundage = newStockInfo.charge;
			} else
			{// 有孖展
				poundage = StringHelper.add(StringHelper.keepDecimal(newStockInfo.charge,2),StringHelper.keepDecimal(newStockInfo.loanCharge,2));
			}
		}
		// The user's own cash is the applied amount minus the margin loan, both kept to 2 decimals
		// before StringHelper.sub.
		totalPrice = StringHelper.sub(StringHelper.keepDecimal(mySubscribeStockInfo.price,2),StringHelper.keepDecimal(mySubscribeStockInfo.loanCash,2));
		costStr = StringHelper.add(StringHelper.keepDecimal(totalPrice,2),StringHelper.keepDecimal(poundage,2));
		// The result is parsed back to a double for display, so unparseable text shows as the 0.0
		// fallback.
		tvCostCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(costStr,0.0),2));

	}
}
