/*
 * Shows the detail of one of the user's existing subscription orders. initData takes the order
 * summary passed in the launching intent under "STOCK_INFO" and fills the summary fields straight
 * away. execMysubscribeDetail then fetches the order's detail by its order id on a background
 * thread. When it returns, it fills the apply type, charge, interest and margin fields. onCreate
 * must run setView, initData and the fetch in that order, because initData writes to the views and
 * the fetch reads the order id that initData sets.
 */
package com.ixnelia.eipo.versionB.hni.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.service.AFE_DataGlobal;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoBaseActivity;
import com.ixnelia.eipo.versionB.afe.utils.AFE_ResHelper;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockDetailInfo;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的认购的抽签详情页面
 */
public class HNI_AFE_EipoMySubscribeDetailActivity extends AFE_EipoBaseActivity{
	
	public static final String TAG = "HNI_AFE_EipoMySubscribeDetailActivity";
	
	private AFE_EipoDataService mDataService;
	
	private TextView tvStockCode;
	private TextView tvOrderId;
	
	private TextView tvApplyType;
	private TextView tvApplyNum;
	private TextView tvNeedCash;
	private TextView tvStatus;
	private TextView tvApplyDay;
	
	private TextView tvAllCash; 
	private TextView tvCharge;
	private TextView tvInterest;
	private TextView tvMarginRate;
	private TextView tvMarginCash;

	
	private AFE_MySubscribeStockInfo mySubscribeStockInfo;
	//从首页获取的该股票的基本信息
	private AFE_NewStockInfo newStockInfo;
	//重新获取的该股票当前的基本信息
	private AFE_MySubscribeStockDetailInfo mySubscribeStockDetailInfo;
	
	
	/**
	 * Starts each model field as an empty instance, so they are non-null before initData replaces
	 * the order summary with the intent extra.
	 */
	public HNI_AFE_EipoMySubscribeDetailActivity() {
		mDataService = AFE_EipoDataService.getInstance();
		mySubscribeStockInfo = new AFE_MySubscribeStockInfo();
		newStockInfo = new AFE_NewStockInfo();
		mySubscribeStockDetailInfo = new AFE_MySubscribeStockDetailInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hni_eipo_activity_mysubscribe_detail);
		
		setView();
		
		initData();

		// Runs after initData because the request is keyed on mySubscribeStockInfo.orderId, which
		// is only set there.
		execMysubscribeDetail();
		
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}

	private void setView() {
		setStatusBarDrawable();
		tvTitle.setText(getResources().getString(R.string.afe_eipo_mysub_detail_activity_title));
		tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
		tvOrderId = (TextView) findViewById(R.id.tv_eipo_mysub_apply_id);
		
		tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);
		tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
		tvNeedCash = (TextView) findViewById(R.id.tv_eipo_mysub_need_cash);
		tvStatus= (TextView) findViewById(R.id.tv_eipo_mysub_status);
		tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);
		
		tvAllCash= (TextView) findViewById(R.id.tv_eipo_mysub_all_cash); 
		tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge);
		tvInterest = (TextView) findViewById(R.id.tv_eipo_mysub_interest);
		tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
		tvMarginCash= (TextView) findViewById(R.id.tv_eipo_mysub_margin_cash);
	}
	
	private void execMysubscribeDetail() {
		
		AsyncTask<Void, Void, AFE_MySubscribeStockDetailInfo> asyncTask = 
			new AsyncTask<Void, Void, AFE_MySubscribeStockDetailInfo>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AFE_MySubscribeStockDetailInfo doInBackground(Void... params) {
				
				// 按订单号获取认购详情
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("ORDER_ID", mySubscribeStockInfo.orderId);
				// Also stores the response on the activity field, so mySubscribeStockDetailInfo
				// holds the latest fetch once this returns.
				mySubscribeStockDetailInfo = mDataService.getMyIpoStockDetailInfo(paramMap);
							
				return mySubscribeStockDetailInfo;
			}

			@Override
			protected void onPostExecute(AFE_MySubscribeStockDetailInfo result) {
				super.onPostExecute(result);
				
				// A null response leaves the detail fields with their layout defaults, and only a
				// result code of "1" fills them.
				if(result==null)
					return;
				
				// 获取详情成功
				if (result.result.equals("1")) {
//					applyType :   F ： 全额 ； marginType :   R ： 按比例融资； A ： 按金额融资
					if ("F".equals(result.applyType)) {
						// A full application has no financing, so interest, ratio and financed
						// amount all show "--".
						tvApplyType.setText(R.string.afe_eipo_confirm_activity_apply_type_cash);
						tvCharge.setText(StringHelper.keepDecimal(result.charge, 3));
						tvInterest.setText("--");
						tvMarginRate.setText("--");
						tvMarginCash.setText("--");
					}
					else {
						tvApplyType.setText(R.string.afe_eipo_confirm_activity_apply_type_margin);
						tvInterest.setText(StringHelper.keepDecimal(result.interest, 3));

						tvCharge.setText(StringHelper.keepDecimal(result.charge, 3));
						// Ratio financing treats applyAmount as a fraction: "0.9" times 100 gives
						// 90, shown with two decimals and a "%" sign. A marginType other than "R"
						// or "A" leaves both margin fields as they were.
						if (result.marginType.equals("R")) {
							String marginRateString = StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(StringHelper.multiply(result.applyAmount,  "100"), 0.0), 2);
							tvMarginRate.setText(marginRateString + "%");
							tvMarginCash.setText("--");
						} else if (result.marginType.equals("A")) {
							// Amount financing shows applyAmount itself with two decimals, and an
							// unparsable value falls back to 0.0.
							String marginCashString = StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(result.applyAmount, 0.0), 2);
							tvMarginRate.setText("--");
							tvMarginCash.setText(marginCashString);
						}
					}
				}
			}
		};
		
		// THREAD_POOL_EXECUTOR lets this fetch run in parallel instead of queueing behind other
		// AsyncTasks on the default serial executor.
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	

	/**
	 * 初始化数据，比如各种传入参数等
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		// 获取上一个界面传入的数据
		mySubscribeStockInfo = (AFE_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
		
		// 从数据中拿到对应的填充值
		for (AFE_NewStockInfo ns : AFE_DataGlobal.newStockMain.newStockList) {
			// Scans the shared new-stock list for the same stock code. If several entries match,
			// the last one is kept; with no match, newStockInfo stays the empty instance from the
			// constructor.
			if (ns.stockCode.equals(mySubscribeStockInfo.stockCode)) {
				newStockInfo = ns;
			}
		}
		
		// 设置显示的数据
		tvStockCode.setText(mySubscribeStockInfo.stockCode);
		tvOrderId.setText(mySubscribeStockInfo.orderId);
		tvApplyNum.setText(StringHelper.formatIntegerWithComma(mySubscribeStockInfo.orderQty));
		// Amounts are cut to two decimals and then grouped with commas for display.
		tvNeedCash.setText(StringHelper.formatDoubleWithComma(StringHelper.keepDecimal(mySubscribeStockInfo.orderAmount, 2), 2));
		Map<String,String> hashMap = AFE_ResHelper.getEipoStatusMap(context, R.array.afe_eipo_status);
		// The status code is translated through the resource array, and a code missing from the
		// map gives null.
		String status = hashMap.get(mySubscribeStockInfo.status);
		tvStatus.setText(status);
		tvApplyDay.setText(mySubscribeStockInfo.inputDate);
		tvAllCash.setText(StringHelper.formatDoubleWithComma(StringHelper.keepDecimal(mySubscribeStockInfo.totalPayment, 2), 2));

	}

}
