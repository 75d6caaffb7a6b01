/*
 * Shows one subscription record from the launching Intent as read-only text. onCreate inflates the
 * layout, setView looks up the views, and initData reads the record, finds the matching entry in
 * the globally cached new-stock list and writes each field into its view. Codes for the
 * application type, status and available operation become display text through fixed labels or
 * resource arrays. Amounts are formatted to two decimals. The cached list in TWOGO_DataGlobal must
 * already be loaded before this screen opens.
 */
package com.ixnelia.eipo.versionB.twogo.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.twogo.service.TWOGO_DataGlobal;
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockInfo;

/**
 * 我的认购详情页面
 * 
 */
public class TWOGO_EipoMySubscribeDetailActivity extends TWOGO_EipoBaseActivity {

	public static final String TAG = "TWOGO_EipoMySubscribeDetailActivity";
	
	private TextView  tvStockCode;			//股票代码
	private TextView tvOrderId; 				//订单号
	private TextView tvApplyType;				//申请类型
	private TextView tvApplyCharge;			//申请费用
	private TextView tvApplyNum;				//申请股数
	private TextView tvNeedCash;				//需要资金
	private TextView tvMarginRate;			//融资比率
	private TextView tvMarginCash;			//融资金额
	private TextView tvAllotNum;				//分仓数量
	private TextView tvStatus;				//申请状态
	private TextView tvApplyDay;				//申请日
	private TextView tvApplyOperate;			//可执行操作
	
	/**
	 * Both start as empty instances. initData replaces the first with the Intent extra, and
	 * replaces the second only when a code in the cached list matches; otherwise the second stays
	 * empty.
	 */
	private TWOGO_MySubscribeStockInfo mySubscribeStockInfo = new TWOGO_MySubscribeStockInfo();
	private TWOGO_NewStockInfo newStockInfo = new TWOGO_NewStockInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the layout must be set before setView can find its views, and setView
		// must run before initData writes into them.
		setContentView(R.layout.twogo_eipo_activity_mysubscribe_detail);
		setView();
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}
	
	private void setView(){
		setStatusBarDrawable();
		tvTitle.setText(getResources().getString(R.string.twogo_eipo_mysub_detail_activity_title));
		
		tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
		tvOrderId = (TextView) findViewById(R.id.tv_eipo_mysub_apply_id);
		tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);
		tvApplyCharge = (TextView) findViewById(R.id.tv_eipo_mysub_apply_charge);
		tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
		tvNeedCash = (TextView) findViewById(R.id.tv_eipo_mysub_need_cash);
		tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
		tvMarginCash = (TextView) findViewById(R.id.tv_eipo_mysub_margin_cash);
		tvAllotNum = (TextView) findViewById(R.id.tv_eipo_mysub_allot_num);
		tvStatus = (TextView) findViewById(R.id.tv_eipo_mysub_status);
		tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);
		tvApplyOperate = (TextView) findViewById(R.id.tv_eipo_mysub_apply_operate);
	}
	private void initData(){
		// The caller must put a TWOGO_MySubscribeStockInfo under the "STOCK_INFO" key, because the
		// loop below reads its stockCode straight away.
		mySubscribeStockInfo = (TWOGO_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
		// There is no break, so if several cached entries share the code, the last one is kept.
		for(TWOGO_NewStockInfo stockInfo : TWOGO_DataGlobal.newStockMain.newStockList){
			if(stockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)){
				newStockInfo = stockInfo;
			}
		}
		tvStockCode.setText(mySubscribeStockInfo.stockCode); 
		tvOrderId.setText(mySubscribeStockInfo.refId);
		// Known codes map to localized labels ("M" margin, "C" cash); any other code is shown as
		// received.
		if("M".equals(mySubscribeStockInfo.finType)){
			tvApplyType.setText(R.string.twogo_eipo_apply_type_margin_2);
		}else if("C".equals(mySubscribeStockInfo.finType)){
			tvApplyType.setText(R.string.twogo_eipo_apply_type_cash_2);
		}else{
			tvApplyType.setText(mySubscribeStockInfo.finType);
		}
		tvApplyCharge.setText(StringHelper.add(mySubscribeStockInfo.otherCost, mySubscribeStockInfo.handlingCharge));
		tvApplyNum.setText(mySubscribeStockInfo.appQty);
		// The amount is parsed with NumberUtil.getDouble, with 0 as the fallback, then formatted
		// with 2 digits after the point.
		tvNeedCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.totalAppCost, 0),2));
		// The loan ratio is scaled by 100 for display, so 0.5 is shown as 50.
		tvMarginRate.setText(StringHelper.multiply(mySubscribeStockInfo.loanRatio, "100"));
		tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.loanAmt, 0),2));
		tvAllotNum.setText(mySubscribeStockInfo.qtyAlloted);
	
		// Status text is looked up by the record's attribute field, while the operation text below
		// is looked up by its status field; a code absent from the array gives null.
		String statusStr = TWOGO_ResHelper.getEipoStatusMap(context, R.array.twogo_eipo_status).get(mySubscribeStockInfo.attribute);
		tvStatus.setText(statusStr);
		tvApplyDay.setText(mySubscribeStockInfo.getSubmissDate());
		String operateStr = TWOGO_ResHelper.getEipoStatusMap(context, R.array.twogo_eipo_operate).get(mySubscribeStockInfo.status);
		tvApplyOperate.setText(operateStr);
	}
}
