/*
 * Shows the details of one of the user's IPO subscriptions on a single screen. onCreate inflates
 * the layout, then setView binds the title and the thirteen TextViews, and then initData reads the
 * subscription record and its stock record from the launching Intent and writes their fields into
 * those views. The order matters: views can only be found after setContentView, and they can only
 * be filled after they are found. Status and financing codes become localized strings, and numeric
 * fields are parsed and reformatted to a fixed number of decimal places.
 */
package com.ixnelia.eipo.versionB.ttl.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.ttl.service.TTL_DataGlobal;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ttl.TTL_EIPOMySubscribeDetailInfo;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;

public class TTL_EipoMySubscribeDetailActivity extends TTL_EipoBaseActivity {

	public static final String TAG = "TTL_EipoMySubscribeDetailActivity";

	private TextView tvStockCode;
	private TextView tvApplyType;
	private TextView tvStockName;
	private TextView tvApplyNum;
	private TextView tvAllApplyCash;
	private TextView tvMarginRate;
	private TextView tvNeededPayCash;
	private TextView tvMarginInterestRate;
	private TextView tvPriceOfSigns;
	private TextView tvNumOfSigns;
	private TextView tvCharge;
	private TextView tvApplyStatus;
	private TextView tvApplyDay;

	/**
	 * initData replaces these defaults with whatever the Intent extras hold, so a missing extra
	 * leaves null here rather than an empty object.
	 */
	private TTL_EIPOMySubscribeDetailInfo mySubscribeDetailInfo = new TTL_EIPOMySubscribeDetailInfo();
	private TTL_MySubscribeStockInfo mySubscribeStockInfo = new TTL_MySubscribeStockInfo();
	private TTL_NewStockInfo newStockInfo = new TTL_NewStockInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ttl_eipo_activity_mysubscribe_detail);
		setView();
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}

	private void setView()
	{
		setStatusBarDrawable();
		tvTitle.setText(getResources().getString(R.string.ttl_eipo_mysub_detail_activity_title));

		tvStockCode 								= (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
		tvApplyType 								= (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);

		tvStockName 								= (TextView) findViewById(R.id.tv_eipo_mysub_stock_name);
		tvApplyNum 									= (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
		tvAllApplyCash 								= (TextView) findViewById(R.id.tv_eipo_mysub_all_apply_cash);
		tvMarginRate 								= (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
		tvNeededPayCash 							= (TextView) findViewById(R.id.tv_eipo_mysub_needed_pay_cash);
		tvMarginInterestRate 						= (TextView) findViewById(R.id.tv_eipo_mysub_margin_interest_rate);
		tvPriceOfSigns 								= (TextView) findViewById(R.id.tv_eipo_mysub_price_of_signs);
		tvNumOfSigns 								= (TextView) findViewById(R.id.tv_eipo_mysub_num_of_signs);
		tvCharge 									= (TextView) findViewById(R.id.tv_eipo_mysub_charge);
		tvApplyStatus 								= (TextView) findViewById(R.id.tv_eipo_mysub_apply_status);
		tvApplyDay 									= (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);
	}

	private void initData()
	{
		// Both extras must be present under exactly these keys, because the code below reads
		// fields from each one without checking for null.
		mySubscribeDetailInfo 						= (TTL_EIPOMySubscribeDetailInfo) getIntent().getSerializableExtra("STOCK_INFO");
		mySubscribeStockInfo						= (TTL_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_STOCK_INFO");

		// Scans the shared IPO list that TTL_RouteManager stores in TTL_DataGlobal and keeps the
		// last entry whose code equals this subscription's code. If nothing matches, newStockInfo
		// stays the empty default. The list must already be loaded.
		for(TTL_NewStockInfo newStockInfo_ : TTL_DataGlobal.newStockMain.newStockList)
		{
			if(newStockInfo_.stockCode.equals(mySubscribeDetailInfo.stockCode)){
				newStockInfo = newStockInfo_;
			}
		}

		tvStockCode.setText(mySubscribeDetailInfo.stockCode);
		// MarginFinancingType must be non-null. "Z" shows the cash label and "O" shows the margin
		// label, with case ignored. Any other code leaves the layout's own text.
		if(mySubscribeDetailInfo.MarginFinancingType.equalsIgnoreCase("Z")){
			tvApplyType.setText(getString(R.string.ttl_eipo_mysub_detail_activity_apply_by_cash));
		}else if(mySubscribeDetailInfo.MarginFinancingType.equalsIgnoreCase("O")){
			tvApplyType.setText(getString(R.string.ttl_eipo_mysub_detail_activity_apply_by_margin));
		}
		tvStockName.setText(mySubscribeStockInfo.stockName);
		tvApplyNum.setText(mySubscribeDetailInfo.AppliedQty);
		tvAllApplyCash.setText(mySubscribeDetailInfo.AppliedConsideration);
		// Each rate goes through NumberUtil.getDouble with 0.0 as the default, then is formatted
		// to two decimal places with the no-grouping formatter.
		tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeDetailInfo.LendingPercentage, 0.0), 2));
		tvNeededPayCash.setText(mySubscribeDetailInfo.AppliedAmount);
		tvMarginInterestRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeDetailInfo.InterestRate, 0.0), 2));
		// The confirmed price uses three decimals and the confirmed quantity uses none, both
		// through decimalFormat rather than the no-grouping variant.
		tvPriceOfSigns.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.ConfirmedPrice, 0.0), 3));
		tvNumOfSigns.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.ConfirmedQty, 0.0), 0));
		tvCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeDetailInfo.AppliedFeeAmount, 0.0), 2));
		// Status must be non-null. D, H, I, W and X, with case ignored, map to the confirmed,
		// frozen, inputted, deducted and canceled strings. Any other code sets the field to an
		// empty string.
		if(mySubscribeDetailInfo.Status.equalsIgnoreCase("D")){
			tvApplyStatus.setText(context.getString(R.string.ttl_eipo_confirmed));
		}else if(mySubscribeDetailInfo.Status.equalsIgnoreCase("H")){
			tvApplyStatus.setText(context.getString(R.string.ttl_eipo_frozen));
		}else if(mySubscribeDetailInfo.Status.equalsIgnoreCase("I")){
			tvApplyStatus.setText(context.getString(R.string.ttl_eipo_inputted));
		}else if(mySubscribeDetailInfo.Status.equalsIgnoreCase("W")){
			tvApplyStatus.setText(context.getString(R.string.ttl_eipo_deducted));
		}else if(mySubscribeDetailInfo.Status.equalsIgnoreCase("X")){
			tvApplyStatus.setText(context.getString(R.string.ttl_eipo_canceled));
		}else{
			tvApplyStatus.setText("");
		}
		tvApplyDay.setText(mySubscribeDetailInfo.InputDate);
	}

	private void setCostCash(){
	}
}
