/*
 * Shows the detail screen for one IPO subscription order. onCreate binds the views, fills the
 * fields that come straight from the list item passed in the intent, then starts a background
 * request keyed by that item's order id. When the request returns with result "1", the remaining
 * fields are filled. Which fields get real values depends on whether the order is a cash ("F") or
 * a margin application and, for margin, on its margin type. Both stages read the list item in
 * mySubscribeStockInfo, so it must be loaded before the request is built.
 */
package com.ixnelia.eipo.versionB.ecg.ui;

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

//申购明细
public class ECG_EipoMySubscribeDetailActivity extends AFE_EipoBaseActivity {
	public static final String TAG = "AFE_EipoMySubscribeDetailActivity";
	/**
	 * Shared service instance obtained once per activity; its getMyIpoStockDetailInfo call runs on
	 * a background thread.
	 */
	private AFE_EipoDataService mDataService = AFE_EipoDataService.getInstance();

	/**
	 * Placeholder until initData replaces it with the item from the intent; the request and the
	 * total-cash line both read it.
	 */
	private AFE_MySubscribeStockInfo mySubscribeStockInfo = new AFE_MySubscribeStockInfo();
	private AFE_NewStockInfo newStockInfo = new AFE_NewStockInfo();
	/**
	 * Overwritten from the background thread by whatever the service returns, which may be null.
	 */
	private AFE_MySubscribeStockDetailInfo mySubscribeStockDetailInfo = new AFE_MySubscribeStockDetailInfo(); // 申购明细数据
	// View

	private TextView tvStockCode, tvOrderId, tvApplyType, tvApplyNum, tvNeedCash, tvAmount, tvStatus, tvApplyDay, tvAllCash,
			tvCharge, tvInterest, tvMarginRate, tvMarginCash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecg_eipo_activity_mysubscribe_detail);
		// Views must be bound before initData, which writes into them.
		setView();
		initData();
		// Runs after initData because the request reads the order id that initData loads.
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
		tvAmount = (TextView) findViewById(R.id.tv_eipo_mysub_amount);
		tvStatus = (TextView) findViewById(R.id.tv_eipo_mysub_status);
		tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);

		tvAllCash = (TextView) findViewById(R.id.tv_eipo_mysub_all_cash);
		tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge);
		tvInterest = (TextView) findViewById(R.id.tv_eipo_mysub_interest);
		tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
		tvMarginCash = (TextView) findViewById(R.id.tv_eipo_mysub_margin_cash);

	}

	/**
	 * 申购明细详情请求
	 */
	private void execMysubscribeDetail() {
		new AsyncTask<Void, Void, AFE_MySubscribeStockDetailInfo>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AFE_MySubscribeStockDetailInfo doInBackground(Void... params) {
				Map<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("ORDER_ID", mySubscribeStockInfo.orderId);
				// Only ORDER_ID is sent; the result replaces the shared field as well as being
				// returned.
				mySubscribeStockDetailInfo = mDataService.getMyIpoStockDetailInfo(dataMap);

				return mySubscribeStockDetailInfo;
			}

			@Override
			protected void onPostExecute(AFE_MySubscribeStockDetailInfo result) {
				super.onPostExecute(result);
				// On a null result the screen keeps only the fields initData already filled.
				if (result == null) {
					return;
				}
				// Nothing further is shown unless the result code is "1".
				if (result.result.equals("1")) {
					// A cash application has no interest or margin, so those fields show "--".
					if ("F".equals(result.applyType)) {
						tvApplyType.setText(R.string.afe_eipo_confirm_activity_apply_type_cash);
						tvCharge.setText(StringHelper.keepDecimal(result.charge, 3));
						tvInterest.setText("--");
						tvMarginRate.setText("--");
						tvMarginCash.setText("--");
					} else {
						tvApplyType.setText(R.string.afe_eipo_confirm_activity_apply_type_margin);
						tvInterest.setText(StringHelper.keepDecimal(result.interest, 3));
						tvCharge.setText(StringHelper.keepDecimal(result.charge, 3));

						// For margin type "R", applyAmount is scaled by 100 and shown as a
						// percentage with two decimals, and the margin cash is applyAmount times
						// amount. Any margin type other than "R" or "A" leaves both margin fields
						// unchanged.
						if (result.marginType.equals("R")) {
							String _applyAmount = StringHelper.multiply(result.applyAmount, "100");
							String marginRate = StringHelper.decimalFormatNoGrouping(
									NumberUtil.getDouble(_applyAmount, 0.0), 2);
							tvMarginRate.setText(marginRate + "%");
							String totalPayment = StringHelper.decimalFormat(
									NumberUtil.getDouble(StringHelper.multiply(result.applyAmount, result.amount), 0.0),
									2);
							tvMarginCash.setText(totalPayment);
						} else if (result.marginType.equals("A")) {
							String _applyAmount = StringHelper.decimalFormatNoGrouping(
									NumberUtil.getDouble(result.applyAmount, 0.0), 2);
							tvMarginRate.setText("--");
							tvMarginCash.setText(_applyAmount);
						}
					}
					// Total cash is the list item's totalPayment minus the interest from the
					// detail reply, kept to two decimals and then comma-grouped.
					String allCash = StringHelper.formatDoubleWithComma(
							StringHelper.keepDecimal(
									StringHelper.sub(mySubscribeStockInfo.totalPayment, result.interest), 2), 2);
					tvAllCash.setText(allCash);
					tvNeedCash.setText(StringHelper.formatDoubleWithComma(StringHelper.keepDecimal(result.needCash, 2),
							2));
					tvAmount.setText(StringHelper
							.formatDoubleWithComma(StringHelper.keepDecimal(result.amount, 2), 2));
				}

			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Loads the order from the "STOCK_INFO" extra and shows its own fields, so these appear even
	 * if the detail request fails.
	 */
	private void initData() {
		// 申购信息
		mySubscribeStockInfo = (AFE_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

		// 新股信息
		for (AFE_NewStockInfo _newStockInfo : AFE_DataGlobal.newStockMain.newStockList) {
			// Every entry is checked, so if several stock codes match, the last one wins; with no
			// match newStockInfo stays the empty default.
			if (_newStockInfo.stockCode.equals(mySubscribeStockInfo.stockCode))
				newStockInfo = _newStockInfo;
		}

		// 显示数据
		tvStockCode.setText(mySubscribeStockInfo.stockCode);
		tvOrderId.setText(mySubscribeStockInfo.orderId);
		tvApplyNum.setText(StringHelper.formatIntegerWithComma(mySubscribeStockInfo.orderQty));

		// 订单状态
		Map<?, ?> statusMap = AFE_ResHelper.getEipoStatusMap(context, R.array.ecg_eipo_status);
		// A status code missing from the resource map gives null, which leaves the status text
		// empty.
		String status = (String) statusMap.get(mySubscribeStockInfo.status);
		tvStatus.setText(status);

		tvApplyDay.setText(mySubscribeStockInfo.inputDate);

	}
}
