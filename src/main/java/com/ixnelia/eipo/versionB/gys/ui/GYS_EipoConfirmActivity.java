/*
 * Shows a summary of one new-stock subscription passed in through Intent extras and, when the user
 * confirms, submits it on a background thread through mDataService.addNewIpo. onCreate binds the
 * views, then attaches the listeners, then fills the fields, and the last two steps rely on the
 * views bound in the first. After the request, a dialog reports the outcome; a success or a
 * server-side failure ends the screen with a result code once the user taps OK. On success, when
 * BrokerConfig.isJYB() holds and the toggle is checked, the order is also appended to a per-user
 * JSON history kept in JPreferences.
 */
package com.ixnelia.eipo.versionB.gys.ui;

import android.annotation.SuppressLint;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GYS_EipoConfirmActivity extends AYERS_EipoBaseActivity implements
		View.OnClickListener {
	/**
	 * Result codes passed to setResult when the outcome dialog is dismissed; a null response sets
	 * neither and leaves the screen open.
	 */
	public static int EIPO_ORDER_RESULT_SUCCESS = 1;
	public static int EIPO_ORDER_RESULT_FAIL = -1;
	private TextView tvStockCode;
	private TextView tvStockName;
	private TextView tvStockApplyNum;
	private TextView tvStockApplyCash;
	private TextView tvStockMarginCash;
	private TextView tvStockLoanInterestRate;
	private TextView tvStockInterest;
	private TextView tvStockPoundage;
	private TextView btConfirm;
	private RelativeLayout rlSaveArea;
	private ToggleButton tbSaveNotice;

	private String stockCode;
	private String stockName;
	private String stockApplyNum;
	private String stockApplyCash;
	private String stockMarginCash;
	private String stockLoanInterestRate;
	private String stockInterest;
	private String stockPoundage;
	private String stockPrice;

	private AYERS_EipoDataService mDataService = AYERS_EipoDataService
			.getInstance();
	private String marketCode;
	private String id_2;
	private String marginRate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gys_eipo_activty_confirm_layout);
		initView();
		setListener();
		initData();
	}

	private void initView() {
		setStatusBarDrawable();
		mIBack = (ImageButton) this.findViewById(R.id.ib_back);
		tvTitle.setText(getResources().getString(
				R.string.ayers_eipo_confirm_activity_title));

		tvStockCode = (TextView) this.findViewById(R.id.tv_eipo_confirm_stock_code);
		tvStockName = (TextView) this.findViewById(R.id.tv_eipo_confirm_stock_name);
		tvStockApplyNum = (TextView) this
				.findViewById(R.id.tv_eipo_confirm_apply_num);
		tvStockApplyCash = (TextView) this
				.findViewById(R.id.tv_eipo_confirm_apply_cash);
		tvStockMarginCash = (TextView) this
				.findViewById(R.id.tv_eipo_confirm_margin_cash);
		tvStockLoanInterestRate = (TextView) this
				.findViewById(R.id.tv_eipo_confirm_loan_interest_rate);
		tvStockInterest = (TextView) this.findViewById(R.id.tv_eipo_confirm_interest);
		tvStockPoundage = (TextView) this.findViewById(R.id.tv_eipo_confirm_poundage);
		btConfirm = (TextView) this.findViewById(R.id.eipo_confirm_tv_yes);
		rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
		tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

		// The save toggle is hidden unless isJYB(), and saveToAccountBook is only called under the
		// same check, so a hidden toggle is never read.
		if (!BrokerConfig.isJYB()) {
			rlSaveArea.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		mIBack.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
	}

	/**
	 * If the Intent carries no extras, every field stays null, and TextView.setText(null) shows
	 * empty text rather than failing.
	 */
	private void initData() {
		setBaseParams();
		Intent intent = getIntent();
		if (getIntent().getExtras() != null) {
			stockCode = intent.getStringExtra("STOCK_CODE");
			stockName = intent.getStringExtra("STOCK_NAME");
			stockApplyNum = intent.getStringExtra("APPLY_NUM");
			stockApplyCash = intent.getStringExtra("APPLY_CASH");
			stockMarginCash = intent.getStringExtra("MARGIN_CASH");
			stockLoanInterestRate = intent.getStringExtra("LOAN_INTEREST_RATE");
			stockInterest = intent.getStringExtra("INTEREST");
			stockPoundage = intent.getStringExtra("POUNDAGE");
			stockPrice = intent.getStringExtra("STOCK_PRICE");
			marketCode = intent.getStringExtra("MARKET_CODE");
			id_2 = intent.getStringExtra("ID");
			// LOAN_RATIO is kept as marginRate and sent to the server as LR.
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
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.eipo_confirm_tv_yes) {
			execSubmitApply();

		} else if (R.id.ib_back == i) {
			finish();

		}
	}

	/**
	 * The confirm button is disabled before the request starts so a second tap cannot send a
	 * duplicate order; it is enabled again only when no response came back.
	 */
	private void execSubmitApply() {

		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, AYERS_BaseModel> asyncTask = new AsyncTask<Void, Void, AYERS_BaseModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				btConfirm.setEnabled(false);
			}

			@Override
			protected AYERS_BaseModel doInBackground(Void... params) {
				// All values are the raw strings taken from the Intent; QT, for example, is sent
				// exactly as the apply-number text shown on screen.
				Map<String, Object> parameters = new HashMap<>();
				parameters.put("CAC",
						BrokerRouteUtils.getLoginId(GYS_EipoConfirmActivity.this,
								EipoConfig.currentBrokerKey));// 客户资金账号 CAC string
				parameters.put("ID", id_2);// 策略订表 ID string
				parameters.put("EC", marketCode);// 交易市场
				parameters.put("PC", stockCode);// 产品代码 PC string
				parameters.put("QT", stockApplyNum);// 申购数量 QT decimal
				parameters.put("LR", marginRate);//孖展比率
				// Runs on a worker thread; a null return is treated in onPostExecute as a failed
				// request.
				return mDataService.addNewIpo(parameters);
			}

			@Override
			protected void onPostExecute(AYERS_BaseModel model) {
				super.onPostExecute(model);
				// With no response, the button is re-enabled and the dialog only dismisses itself,
				// so the user stays on this screen and can retry.
				if (model == null) {
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_confirm_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					dialog.show();
				} else {
					// Only the exact string "1" counts as success; any other result code goes to
					// the failure branch, which also finishes the screen.
					if (model.result.equals("1")) {// 申购请求成功
						// The history entry is written right away, before the success dialog is
						// shown, so it does not depend on the user tapping OK.
						if (BrokerConfig.isJYB()) {
							// 保存申购记录到记账本
							saveToAccountBook();
						}

						final EipoAlertDialog dialog = new EipoAlertDialog(
								context,
								context.getString(R.string.ayers_eipo_confirm_result_success),
								"");
						dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {// 确定按钮
									@Override
									public void comfirm() {
										setResult(EIPO_ORDER_RESULT_SUCCESS);
										dialog.dismiss();
										GYS_EipoConfirmActivity.this.finish();
									}
								});
						dialog.setTitleVisiable(false);
						dialog.show();

					} else {
						String messages = context
								.getString(R.string.ayers_eipo_confirm_result_fail);
						// A non-empty server error message replaces the generic failure text.
						if (model.errMsg != null && !model.errMsg.equals("")) {
							messages = model.errMsg;
						}
						final EipoAlertDialog dialog = new EipoAlertDialog(
								context, messages, "");
						dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {// 确定按钮
									@Override
									public void comfirm() {
										setResult(EIPO_ORDER_RESULT_FAIL);
										dialog.dismiss();
										GYS_EipoConfirmActivity.this.finish();
									}
								});
						dialog.setTitleVisiable(false);
						dialog.show();
					}
				}
			}
		};
		// Uses the shared thread pool instead of the default serial executor, so this request is
		// not queued behind other AsyncTasks.
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Read-modify-write of the whole history list: the JSON stored under "eipo_history" plus the
	 * user id is parsed, one entry is appended, and the full list is written back, so each user id
	 * has a separate history.
	 */
	private void saveToAccountBook() {
		if (tbSaveNotice.isChecked()) {
			BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
			bean.setStockName(stockName);
			bean.setStockCode(stockCode);
			bean.setStockPrice(stockPrice);// 设置认购价格
			bean.setStockAmount(stockApplyNum);// 设置认购股数
			// The apply date is formatted as year-month-day in the device's default time zone.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			String myDate = simpleDateFormat
					.format(new Date(System.currentTimeMillis()));
			bean.setApplyDate(myDate);// 设置认购日期
			String jsonArray = JPreferences.getInstance(GYS_EipoConfirmActivity.this).getString("eipo_history" + AccountUtils.getUserId(GYS_EipoConfirmActivity.this), "");
			Gson gson = new Gson();
			ArrayList<BrokerEipoAccountBookBean> beans = gson.fromJson(jsonArray, new TypeToken<List<BrokerEipoAccountBookBean>>() {
			}.getType());

			// Gson returns null for the empty-string default used when nothing is stored yet, so
			// the first save starts from a new list.
			if (beans == null) {
				beans = new ArrayList<>();
			}
			// No check for an existing entry: each successful submission made with the toggle on
			// adds another record.
			beans.add(bean);
			String thisArray = gson.toJson(beans);
			JPreferences.getInstance(GYS_EipoConfirmActivity.this).setString("eipo_history" + AccountUtils.getUserId(GYS_EipoConfirmActivity.this), thisArray);
		}
	}

	private void showSucceedDialog() {

	}
}
