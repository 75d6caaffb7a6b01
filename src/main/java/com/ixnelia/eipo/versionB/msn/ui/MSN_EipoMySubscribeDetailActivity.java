/*
 * Shows the details of one of the user's new-stock subscriptions. onCreate sets the layout,
 * setView looks up every text field, and initData fills them. initData reads two extras: the
 * detail record under "STOCK_INFO" and the stock summary under "MY_STOCK_INFO". The stock name,
 * signed price and signed quantity come from the summary; everything else comes from the detail
 * record. Apply type and status are chosen from single-letter codes, while applied quantity,
 * amounts and date are shown as the raw strings. initData also searches the global new-stock list
 * for the entry with the same stock code.
 */
package com.ixnelia.eipo.versionB.msn.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.ttl.service.TTL_DataGlobal;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ttl.TTL_EIPOMySubscribeDetailInfo;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;

/**
 * Description:msn 我认购的新股详情
 */
public class MSN_EipoMySubscribeDetailActivity extends TTL_EipoBaseActivity{
	public final static String TAG = "MSN_EipoMySubscribeDetailActivity";
	
	/**
	 * Each of these three starts as an empty instance. The first two are replaced from the intent
	 * in initData, and the third only when a matching stock code is found.
	 */
	private TTL_EIPOMySubscribeDetailInfo mySubscribeDetailInfo = new TTL_EIPOMySubscribeDetailInfo();
	private TTL_MySubscribeStockInfo mySubscribeStockInfo = new TTL_MySubscribeStockInfo();
	private TTL_NewStockInfo newStockInfo = new TTL_NewStockInfo();
	
	private TextView tvStockCode;
	private TextView tvApplyType;
	private TextView tvStockName;
	private TextView tvMarginRate;
	private TextView tvApplyNum;
	private TextView tvNeededPayCash;
	private TextView tvApplyStatus;
	private TextView tvApplyDay;
	private TextView tvPriceOfSigns;
	private TextView tvCharge;
	private TextView tvNumOfSigns;
	private TextView tvAllApplyCash;
	private TextView tvMarginInterestRate;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msn_eipo_activity_mysubscribe_detail);
		// setView has to come before initData, which writes into the views it finds.
		setView();
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");

	}
	
	/**Description:设置页面控件*/
	private void setView() {
		setStatusBarDrawable();
		tvTitle.setText(getResources().getString(R.string.ttl_eipo_mysub_detail_activity_title));

		tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code) ;
		tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type) ;
		tvStockName = (TextView) findViewById(R.id.tv_eipo_mysub_stock_name) ;
		tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num) ;
		tvAllApplyCash = (TextView) findViewById(R.id.tv_eipo_mysub_all_apply_cash) ;
		tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate) ;
		tvNeededPayCash = (TextView) findViewById(R.id.tv_eipo_mysub_needed_pay_cash) ;
		tvMarginInterestRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_interest_rate) ;
		tvPriceOfSigns = (TextView) findViewById(R.id.tv_eipo_mysub_price_of_signs) ;
		tvNumOfSigns = (TextView) findViewById(R.id.tv_eipo_mysub_num_of_signs) ;
		tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge) ;
		tvApplyStatus = (TextView) findViewById(R.id.tv_eipo_mysub_apply_status) ;
		tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day) ;
	}

	/**Description:初始化数据*/
	private void initData() {
		mySubscribeDetailInfo = (TTL_EIPOMySubscribeDetailInfo) getIntent().getSerializableExtra("STOCK_INFO");
		mySubscribeStockInfo = (TTL_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_STOCK_INFO");
		
		// The loop has no break, so if several entries share the code the last one wins; if none
		// matches, newStockInfo keeps its empty default.
		for (TTL_NewStockInfo newStockInfo1 : TTL_DataGlobal.newStockMain.newStockList) {
			if(newStockInfo1.stockCode.equals(mySubscribeDetailInfo.stockCode)){
				newStockInfo = newStockInfo1;
			}
		}
		
		tvStockCode.setText(mySubscribeDetailInfo.stockCode);
		// "O", compared ignoring case, marks a margin-financed application; any other value is
		// shown as a cash application.
		if (mySubscribeDetailInfo.MarginFinancingType.equalsIgnoreCase("O")){
			tvApplyType.setText(getString(R.string.ttl_eipo_mysub_detail_activity_apply_by_margin));
		}else {
			tvApplyType.setText(getString(R.string.ttl_eipo_mysub_detail_activity_apply_by_cash));
		}
		tvStockName.setText(mySubscribeStockInfo.stockName);
		tvApplyNum.setText(mySubscribeDetailInfo.AppliedQty);
		tvAllApplyCash.setText(mySubscribeDetailInfo.AppliedConsideration);
		// Numeric strings go through NumberUtil.getDouble with 0d as the second argument, then
		// StringHelper with a digit count of 2, 3 or 0. The NoGrouping variant is used for the
		// rates and the fee, and plain decimalFormat for the signed price and quantity.
		tvMarginRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeDetailInfo.LendingPercentage,0d),2));
		tvNeededPayCash.setText(mySubscribeDetailInfo.AppliedAmount);
		tvMarginInterestRate.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeDetailInfo.InterestRate,0d),2));
		tvPriceOfSigns.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.ConfirmedPrice,0d),3));
		tvNumOfSigns.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.ConfirmedQty,0d),0));
		tvCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeDetailInfo.AppliedFeeAmount,0d),2));
		// D: confirmed, H/I/W: frozen, X: canceled
		if (mySubscribeDetailInfo.Status.equalsIgnoreCase("D")){
			tvApplyStatus.setText(context.getString(R.string.ttl_eipo_confirmed));
		}else if (mySubscribeDetailInfo.Status.equalsIgnoreCase("H")||
				mySubscribeDetailInfo.Status.equalsIgnoreCase("I")||
				mySubscribeDetailInfo.Status.equalsIgnoreCase("W")){
			tvApplyStatus.setText(context.getString(R.string.ttl_eipo_frozen));
		}else if (mySubscribeDetailInfo.Status.equalsIgnoreCase("X")){
			tvApplyStatus.setText(context.getString(R.string.ttl_eipo_canceled));
		}else {
			// An unrecognised status code gives an empty field rather than leaving the layout's
			// text.
			tvApplyStatus.setText("");
		}
		// The input date is shown as received, with no reformatting.
		tvApplyDay.setText(mySubscribeDetailInfo.InputDate);
		
	}

	private void setCostCash() {
		
	}
}
