/*
 * Shows a new-share subscription for the user to confirm, then submits it on a background task and
 * reports the outcome in a dialog. onCreate binds the views, wires the back and confirm clicks,
 * and then copies the intent extras into fields and text views. Those fields later become the
 * submit parameters and, after a successful reply, an entry in a per-user history list kept in
 * preferences. The confirm button stays disabled while a submission runs and is re-enabled only
 * when the reply is null. A real reply's dialog sets the activity result and closes the screen.
 */
package com.ixnelia.eipo.versionB.amc.ui;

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

public class AMC_EipoConfirmActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

	/**
	 * Result codes passed to setResult when the user dismisses the outcome dialog; a null reply
	 * sets neither, because that path does not finish the screen.
	 */
	public static int EIPO_ORDER_RESULT_FAIL = -1;
	public static int EIPO_ORDER_RESULT_SUCCESS = 1;

	private TextView tvStockCode;
	private TextView tvStockName;
	private TextView tvStockApplyNum;
	private TextView tvStockApplyCash;
	private TextView tvStockMarginCash;
	private TextView tvStockLoanInterestRate;
	private TextView tvStockInterest;
	private TextView tvStockPoundage;
	private TextView btConfirm;

	private String stockCode;
	private String stockName;
	private String stockApplyNum;
	private String stockApplyCash;
	private String stockMarginCash;
	private String stockLoanInterestRate;
	private String stockInterest;
	private String stockPoundage;

	private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
	/**
	 * id_2, marketCode and marginRate come from the ID, MARKET_CODE and LOAN_RATIO extras; they
	 * are sent with the submission but never displayed.
	 */
	private String id_2;
	private String marketCode;
	private String marginRate;
	private RelativeLayout rlSaveArea;
	private ToggleButton tbSaveNotice;
	/**
	 * Read from the STOCK_PRICE extra and used only for the saved history entry.
	 */
	private String stockPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amc_eipo_activty_confirm_layout);

		initView();
		setListener();
		initData();
	}

	private void initView() {
		setStatusBarDrawable();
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
		// The save-history toggle is shown only under the JYB broker configuration, and the same
		// check gates saveToAccountBook, so the toggle's state is read only there.
		if (!BrokerConfig.isJYB()) {
			rlSaveArea.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		mIBack.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
	}

	private void initData() {
		setBaseParams();

		Intent intent = getIntent();

		// Without extras every field stays null, and the text views below show empty text.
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
			marginRate = intent.getStringExtra("LOAN_RATIO");
		}

		// The strings are displayed exactly as passed, so the apply number may carry grouping
		// commas; the submit step strips them.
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
		int id = v.getId();
		if (id == R.id.eipo_confirm_tv_yes) {
			execSubmitApply();
		} else if (id == R.id.ib_back) {
			finish();
		}
	}

	private void execSubmitApply() {
		AsyncTask<Void, Void, AYERS_BaseModel> submitTask = new AsyncTask<Void, Void, AYERS_BaseModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Disabling the button blocks repeated taps from starting a second submission
				// while the first is still running.
				btConfirm.setEnabled(false);
			}

			@Override
			protected AYERS_BaseModel doInBackground(Void... params) {
				// The keys are the service's short parameter codes; CAC carries the login id for
				// the broker selected in EipoConfig.currentBrokerKey.
				Map<String, Object> params2 = new HashMap<String, Object>();
				params2.put("CAC", BrokerRouteUtils.getLoginId(AMC_EipoConfirmActivity.this, EipoConfig.currentBrokerKey));
				params2.put("ID", id_2);
				params2.put("EC", marketCode);
				params2.put("PC", stockCode);
				// Removes thousands separators, so a displayed "1,000" is sent as "1000".
				params2.put("QT", stockApplyNum.replace(",", ""));
				params2.put("LR", marginRate);

				return mDataService.addNewIpo(params2);
			}

			@Override
			protected void onPostExecute(final AYERS_BaseModel result) {
				super.onPostExecute(result);

				// A null reply shows the failure text and leaves the screen open.
				if (result == null) {
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_confirm_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					// The activity may be closing by the time the reply arrives, and a dialog
					// shown on a finishing activity can fail, so showing is skipped.
					if (!isFinishing()) dialog.show();
					return;
				}

				// Only the string "1" counts as success; any other value, including an empty one,
				// takes the failure branch.
				if (result.result.equals("1")) {
					if (BrokerConfig.isJYB()) {
						// The history entry is written before the dialog appears, so it is saved
						// whatever the user does with the dialog.
						saveToAccountBook();
					}
					//提交成功
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_confirm_result_success), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener(){
						@Override
						public void comfirm() {
							setResult(EIPO_ORDER_RESULT_SUCCESS);
							dialog.dismiss();
							finish();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
				} else {
					//提交失败
					String errMsg = "";
					// Falls back to the generic failure text when the server message is null or
					// empty.
					if (result.errMsg == null || result.errMsg.equals("")) {
						errMsg = context.getString(R.string.ayers_eipo_confirm_result_fail);
					} else {
						errMsg = result.errMsg;
					}
					final EipoAlertDialog dialog = new EipoAlertDialog(context, errMsg, "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener(){
						@Override
						public void comfirm() {
							// Unlike a null reply, a reported failure closes the screen once the
							// dialog is confirmed.
							setResult(EIPO_ORDER_RESULT_FAIL);
							dialog.dismiss();
							finish();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
				}
			}
		};

		// Runs on the shared thread pool rather than the default serial queue, so other AsyncTasks
		// do not delay this one.
		submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Appends the current order to a JSON list stored under "eipo_history" plus the user id. The
	 * whole list is read, extended and written back, and nothing happens when the toggle is
	 * unchecked.
	 */
	private void saveToAccountBook() {
		if (tbSaveNotice.isChecked()) {
			BrokerEipoAccountBookBean accountBookBean = new BrokerEipoAccountBookBean();
			accountBookBean.setStockName(stockName);
			accountBookBean.setStockCode(stockCode);
			accountBookBean.setStockPrice(stockPrice);
			accountBookBean.setStockAmount(stockApplyNum);
			// Stores today's date in the device's default time zone as yyyy-MM-dd.
			accountBookBean.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
			String listString = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");
			Gson gson = new Gson();
			// Gson returns null for the empty default string, so a user with no history reaches
			// the null check below.
			ArrayList<BrokerEipoAccountBookBean> accountBeanList = gson.fromJson(listString, new TypeToken<List<BrokerEipoAccountBookBean>>(){}.getType());
			if (accountBeanList == null) {
				accountBeanList = new ArrayList<BrokerEipoAccountBookBean>();
			}
			accountBeanList.add(accountBookBean);
			listString = gson.toJson(accountBeanList);
			JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), listString);
		}
	}

	private void showSucceedDialog() {

	}
}
