/*
 * Shows the figures of an IPO subscription passed in by the previous screen and, on confirm, sends
 * them to the server as an order. initData copies the intent extras into string fields. Those
 * fields fill the labels and also become the request map, which execSubmitApply builds on a
 * background thread. onPostExecute then shows a result dialog on the UI thread. On success, for
 * JYB brokers with the save toggle on, the order is also appended to a per-user JSON history in
 * preferences, and pressing OK returns a result code to the caller and closes the screen.
 */
package com.ixnelia.eipo.versionB.hmn.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申购确认页
 */
public class HMN_EipoConfirmActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
	
	//修改全局变量  成功返回1
	public static int EIPO_ORDER_RESULT_SUCCESS = 1;
	
	//修改全局变量 失败返回-1
	public static int EIPO_ORDER_RESULT_FAIL = -1;

	/**
	 * Display-only labels, filled once in initData from the intent extras.
	 */
	private TextView tvStockCode, tvStockName, tvStockApplyNum, tvStockApplyCash, tvStockMarginCash,
			tvStockLoanInterestRate, tvStockInterest, tvStockPoundage;

	/**
	 * Confirm control; it is disabled while a submission is running so a second tap cannot send a
	 * duplicate order.
	 */
	private TextView btConfirm;

	/**
	 * Only read by saveToAccountBook, which is only called for JYB brokers, the only case where
	 * this toggle is visible.
	 */
	private ToggleButton tbSaveNotice;
	
	private RelativeLayout rlSaveArea;

	// 数据部分
	private String stockCode, stockName, stockApplyNum, stockApplyCash, stockMarginCash, stockLoanInterestRate,
			stockInterest, stockPoundage, stockPrice, marketCode, loanType, eipoId, marginRate;

	/**
	 * Shared service instance; addNewIpo is called on it from the AsyncTask's background thread.
	 */
	private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayers_eipo_activty_confirm_layout);
		// The order matters: views must be found after setContentView, and initData writes into
		// those views.
		initView();
		setListener();
		initData();
	}


	/**
	 * 初始化视图组件
	 */
	private void initView() {
		super.setStatusBarDrawable();
		mIBack = (ImageButton) findViewById(R.id.ib_back);
		tvTitle.setText(getResources().getString(R.string.ayers_eipo_confirm_activity_title));
		tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
		tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
		tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
		tvStockApplyCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash);
		tvStockMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
		tvStockLoanInterestRate = (TextView) findViewById(R.id.tv_eipo_confirm_loan_interest_rate);
		tvStockInterest = (TextView) findViewById(R.id.tv_eipo_confirm_interest);
		tvStockPoundage = (TextView) findViewById(R.id.tv_eipo_confirm_poundage);

		btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);

		rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
		tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

		// Other brokers never save to the account book, so the toggle area is hidden for them.
		if (!BrokerConfig.isJYB()) {
			rlSaveArea.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		mIBack.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
	}

	private void initData() {
		setBaseParams();

		Intent intent = getIntent();
		// With no extras every data field stays null, so the labels are given null text and the
		// request map later carries null values.
		if (getIntent().getExtras() != null) {
			stockCode = intent.getStringExtra("STOCK_CODE");
			stockName = intent.getStringExtra("STOCK_NAME");
			stockApplyNum = intent.getStringExtra("APPLY_NUM");// 申购数量
			stockApplyCash = intent.getStringExtra("APPLY_CASH");// 申购金额
			stockMarginCash = intent.getStringExtra("MARGIN_CASH");// 孖展金额
			stockLoanInterestRate = intent.getStringExtra("LOAN_INTEREST_RATE");
			stockInterest = intent.getStringExtra("INTEREST");
			stockPoundage = intent.getStringExtra("POUNDAGE");
			stockPrice = intent.getStringExtra("STOCK_PRICE");
			marketCode = intent.getStringExtra("MARKET_CODE");
			loanType = intent.getStringExtra("LOAN_TYPE");
			eipoId = intent.getStringExtra("ID");
			// LOAN_RATIO is sent to the server as LR but never displayed; STOCK_PRICE is used only
			// for the account-book entry.
			marginRate = intent.getStringExtra("LOAN_RATIO");
		}
		tvStockCode.setText(stockCode);
		tvStockName.setText(stockName);
		tvStockApplyNum.setText(stockApplyNum);
		tvStockApplyCash.setText(stockApplyCash);
		tvStockMarginCash.setText(stockMarginCash);
		tvStockLoanInterestRate.setText(stockLoanInterestRate);
		tvStockInterest.setText(stockInterest);
		tvStockPoundage.setText(stockPoundage);

	}

	@Override
	public void onClick(View arg0) {
		int viewId = arg0.getId();
		// Confirm submits the order; back closes the screen without setting a result.
		if (viewId == R.id.eipo_confirm_tv_yes) {
			execSubmitApply();
		} else if (viewId == R.id.ib_back) {
			this.finish();
		}
	}
	
	private void showSucceedDialog(){
	}

	private void execSubmitApply() {

		// The task runs on the thread pool executor, so the request is not queued behind other
		// AsyncTasks on the default serial executor.
		new AsyncTask<Void, Void, AYERS_BaseModel>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				btConfirm.setEnabled(false);
			}

			@Override
			protected AYERS_BaseModel doInBackground(Void... params) {
				// CAC is the login id for the broker currently selected in
				// EipoConfig.currentBrokerKey.
				String cac = BrokerRouteUtils.getLoginId(HMN_EipoConfirmActivity.this, EipoConfig.currentBrokerKey);
				// Each short key carries one value taken straight from the extras; for example QT
				// is the applied quantity, LA the margin amount and OF the poundage.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("CAC", cac);
				map.put("ID", eipoId);
				map.put("EC", marketCode);
				map.put("LT", loanType);
				map.put("PC", stockCode);
				map.put("QT", stockApplyNum);
				map.put("LR", marginRate);
				map.put("LA", stockMarginCash);
				map.put("OF", stockPoundage);
				// The returned model reaches onPostExecute on the UI thread.
				return mDataService.addNewIpo(map);
			}

			@Override
			protected void onPostExecute(final AYERS_BaseModel response) {
				super.onPostExecute(response);
				// A null reply shows the failure text and leaves the screen open.
				if (response == null) {
					// Only this path re-enables the button, because the other two paths close the
					// activity once their dialog is confirmed.
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_confirm_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					// A dialog cannot be shown on an activity that is finishing, so the dialog is
					// skipped in that case.
					if (!isFinishing()) dialog.show();
					return;
				}
				// Only a result of exactly "1" counts as success; any other value takes the error
				// branch.
				if (response.result.equals("1")) {
					if (BrokerConfig.isJYB()) {
						// The entry is saved before the dialog appears, so it is written even if
						// the user never presses OK.
						saveToAccountBook();
					}

					final EipoAlertDialog dialog = new EipoAlertDialog(context,
							context.getString(R.string.ayers_eipo_confirm_result_success), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							// The result is set before finish so the caller receives 1.
							setResult(EIPO_ORDER_RESULT_SUCCESS);
							dialog.dismiss();
							finish();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
				} else {
					String errMsg = "";
					// The server's message is preferred; a null or empty message falls back to the
					// generic failure text.
					if (response.errMsg != null && !response.errMsg.equals("")) {
						errMsg = response.errMsg;
					} else {
						errMsg = context.getString(R.string.ayers_eipo_confirm_result_fail);
					}
					final EipoAlertDialog dialog = new EipoAlertDialog(context, errMsg, "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							// The caller receives -1, and the screen closes just as it does on
							// success.
							setResult(EIPO_ORDER_RESULT_FAIL);
							dialog.dismiss();
							finish();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void saveToAccountBook() {

		// When the toggle is unchecked, nothing is written.
		if (tbSaveNotice.isChecked()) {
			BrokerEipoAccountBookBean ckeipo = new BrokerEipoAccountBookBean();
			ckeipo.setStockName(stockName);// 股票名字
			ckeipo.setStockCode(stockCode);// 股票编号
			ckeipo.setStockPrice(stockPrice);// 股票价格
			ckeipo.setStockAmount(stockApplyNum);// 股票数量
			// The date comes from the device clock in yyyy-MM-dd form.
			ckeipo.setApplyDate(
					new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));// 申请日期

			JPreferences jPreferences = JPreferences.getInstance(HMN_EipoConfirmActivity.this);
			// The key is "eipo_history" plus the user id, so each user keeps a separate list; the
			// default is "" when nothing has been saved yet.
			String historyJson = jPreferences.getString("eipo_history" + AccountUtils.getUserId(this), "");
			Gson gson = new Gson();

			Type dataType = new TypeToken<List<BrokerEipoAccountBookBean>>() {
			}.getType();

			// Gson returns null for an empty string, which is the first-save case handled just
			// below.
			ArrayList<BrokerEipoAccountBookBean> historyArray = gson.fromJson(historyJson, dataType);

			if (historyArray == null) {
				historyArray = new ArrayList<BrokerEipoAccountBookBean>();
			}
			// The entry is appended without a duplicate check, so submitting the same stock twice
			// stores two entries.
			historyArray.add(ckeipo);

			String historySaveDatasJson = gson.toJson(historyArray);

			// The whole list is re-serialized and overwrites the value stored under the same key.
			jPreferences.setString("eipo_history" + AccountUtils.getUserId(this), historySaveDatasJson);
		}
	}
}
