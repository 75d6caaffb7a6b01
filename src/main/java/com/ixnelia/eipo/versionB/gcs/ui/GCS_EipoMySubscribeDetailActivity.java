/*
 * Shows the details of one of the user's subscriptions, passed in under STOCK_INFO. onCreate binds
 * every text view first, then initData fills them, turning type and status codes into labels and
 * rate fields into percentages. initData also looks up the entry with the same stock code in the
 * global new-stock list and keeps it in newStockInfo.
 */
package com.ixnelia.eipo.versionB.gcs.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.DateHelper;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_DataGlobal;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

/***
 * 我申请的详情界面
 *
 */
public class GCS_EipoMySubscribeDetailActivity extends HUNDS_EipoBaseActivity{
	public static final String TAG = "GCS_EipoMySubscribeDetailActivity";
	
	private TextView tvStockCode;//股票代码
	private TextView tvStockName;//股票名称
	private TextView tvApplyType;//申请类别
	private TextView tvApplyNum;//申请数量
	private TextView tvAllApplyCash;//总申购资金
	
	private TextView tvMarginRate;//保证比率
	
	private TextView tvNeededPayCash;//所需支付资金
	
	private TextView tvMarginInterestRate;//保证利率
	
	private TextView tvNumOfSigns;//中签数量
	private TextView tvCharge;//手续费
	
	private TextView tvApplyStatus;//申请状态
	
	private TextView tvApplyDay;//申请日期
	
	/**
	 * Replaced by the intent extra in initData; this default exists only until then.
	 */
	private HUNDS_MySubscribeStockInfo mySubscribeStockInfo = new HUNDS_MySubscribeStockInfo();
	/**
	 * Default object, so the field is non-null when no entry in the global list matches.
	 */
	private HUNDS_NewStockInfo newStockInfo = new HUNDS_NewStockInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcs_eipo_activity_mysubscribe_detail);
		setView();
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}
	
	private void setView() {
		setStatusBarDrawable();
		tvTitle.setText(getResources().getString(R.string.hunds_eipo_mysub_detail_activity_title));
		tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
		tvStockName = (TextView) findViewById(R.id.tv_eipo_stock_name);
		tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);
		tvApplyNum  = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
		tvAllApplyCash = (TextView) findViewById(R.id.tv_eipo_mysub_all_apply_cash);
		tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
		tvNeededPayCash = (TextView) findViewById(R.id.tv_eipo_mysub_needed_pay_cash);
		tvMarginInterestRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_interest_rate);
		tvNumOfSigns = (TextView) findViewById(R.id.tv_eipo_mysub_num_of_signs);
		tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge);
		tvApplyStatus = (TextView) findViewById(R.id.tv_eipo_mysub_apply_status);
		tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);
	}
	
	private void initData() {
		// A missing extra leaves null here, and the reads of stockCode below would then throw.
		mySubscribeStockInfo = (HUNDS_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
		
		// The loop does not stop at a match, so with duplicate codes the last matching entry wins;
		// each list entry needs a non-null stockCode for equals to be called.
		for (HUNDS_NewStockInfo info : HUNDS_DataGlobal.newStockMain.newStockList) {
			if (info.stockCode.equals(mySubscribeStockInfo.stockCode)) {
				this.newStockInfo = info;
			}
		}
		tvStockCode.setText(mySubscribeStockInfo.stockCode);
		tvStockName.setText(mySubscribeStockInfo.stockName);
		// Type 0 shows the cash label; any other value, null included, shows the margin label.
		if ("0".equals(mySubscribeStockInfo.apply_type)) {
			tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_cash));
		} else {
			tvApplyType.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_by_margin));
		}
		
		// Quantity, total amount, payable amount and allotted count are shown as received, with no
		// formatting.
		tvApplyNum.setText(mySubscribeStockInfo.apply_qty);
		tvAllApplyCash.setText(mySubscribeStockInfo.apply_amount);
		
		// Rate fields are scaled by 100 and suffixed with a percent sign, e.g. a deposit_rate of
		// 0.1 becomes 10 with two decimals, shown as 10.00%.
		tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.deposit_rate, 0.0)*100, 2)+"%");
		tvNeededPayCash.setText(mySubscribeStockInfo.deposit_amount);
		tvMarginInterestRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipo_interest_rate, 0.0)*100, 2)+"%");
		tvNumOfSigns.setText(mySubscribeStockInfo.quantity_allotted);
		// The fee uses the same two-decimal formatting but is neither scaled nor given a percent
		// sign.
		tvCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.handling_fee, 0.0), 2));
		
		// 申请状态
		if ("O".equals(mySubscribeStockInfo.status_check)) {
			tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_origin));
		} else if ("A".equals(mySubscribeStockInfo.status_check)) {
			tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_accept));
		} else if ("R".equals(mySubscribeStockInfo.status_check)) {
			tvApplyStatus.setText(getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_refuse));
		}
		
		// business_date arrives as yyyyMMdd and is rewritten into the dashed yyyy-MM-dd layout.
		tvApplyDay.setText(DateHelper.getFormatDate(mySubscribeStockInfo.business_date, "yyyyMMdd", "yyyy-MM-dd"));
	}

	private void setCostCash() {
	}
}
