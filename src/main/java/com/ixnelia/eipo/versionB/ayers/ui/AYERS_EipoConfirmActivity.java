/*
 * Shows a read-only summary of an IPO subscription, built from intent extras, and sends it to the
 * data service when the user confirms. onCreate must run initView, then setListener, then
 * initData, because the later steps use the views found first. On confirm, an AsyncTask disables
 * the button and builds a short-keyed request map from the login id and the extras off the main
 * thread. It then shows a dialog chosen by the reply, and only a result of "1" counts as success.
 * On success, for JYB brokers with the save toggle on, the order is appended to a per-user JSON
 * history in preferences, and the dialog's OK sets the activity result before finishing.
 */
package com.ixnelia.eipo.versionB.ayers.ui;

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

public class AYERS_EipoConfirmActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {
	/**
	 * Result codes passed to setResult when the user dismisses the outcome dialog, so the
	 * launching screen can tell success (1) from a rejected order (-1); a null reply sets neither.
	 */
	public static int EIPO_ORDER_RESULT_SUCCESS = 1;
	public static int EIPO_ORDER_RESULT_FAIL = -1;

	private String stockCode;
	private String stockName;
	private String marketCode;
	/**
	 * Filled from the "ID" extra and sent unchanged as the ID field of the order request.
	 */
	private String id_2;
	private String stockApplyNum;
	private String stockApplyCash;
	private String stockMarginCash;
	private String stockInterest;
	private String stockPoundage;
	/**
	 * Comes from the "LOAN_RATIO" extra and is sent as the LR request field; it is not displayed.
	 */
	private String marginRate;
	/**
	 * Not displayed; used only as the price in the saved account-book entry.
	 */
	private String stockPrice;
	private String stockLoanInterestRate;

	private TextView tvStockCode;
	private TextView tvStockName;
	private TextView tvStockApplyNum;
	private TextView tvStockApplyCash;
	private TextView tvStockMarginCash;
	private TextView tvStockInterest;
	private TextView tvStockPoundage;
	private TextView tvStockLoanInterestRate;
	private TextView btConfirm;
	private RelativeLayout rlSaveArea;
	private ToggleButton tbSaveNotice;

	/**
	 * Shared singleton; addNewIpo on it is only called from the background thread in
	 * execSubmitApply.
	 */
	private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayers_eipo_activty_confirm_layout);
		initView();
		setListener();
		initData();
	}

	private void initView() {
		setStatusBarDrawable();
		// mIBack is declared in the base activity and assigned here, so setListener can attach
		// this activity as its click handler.
		mIBack = (ImageButton)findViewById(R.id.ib_back);
		tvTitle.setText(getResources().getString(R.string.ayers_eipo_confirm_activity_title));

		tvStockCode = (TextView)findViewById(R.id.tv_eipo_confirm_stock_code);
		tvStockName = (TextView)findViewById(R.id.tv_eipo_confirm_stock_name);
		tvStockApplyNum = (TextView)findViewById(R.id.tv_eipo_confirm_apply_num);
		tvStockApplyCash = (TextView)findViewById(R.id.tv_eipo_confirm_apply_cash);
		tvStockMarginCash = (TextView)findViewById(R.id.tv_eipo_confirm_margin_cash);
		tvStockLoanInterestRate = (TextView)findViewById(R.id.tv_eipo_confirm_loan_interest_rate);
		tvStockInterest = (TextView)findViewById(R.id.tv_eipo_confirm_interest);
		tvStockPoundage = (TextView)findViewById(R.id.tv_eipo_confirm_poundage);
		btConfirm = (TextView)findViewById(R.id.eipo_confirm_tv_yes);
		rlSaveArea = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
		tbSaveNotice = (ToggleButton) findViewById(R.id.eipo_tb_notice_save);
		// The save-to-book toggle only matters for JYB brokers, and saveToAccountBook is only
		// called under the same check, so other brokers never see or use it.
		if(!BrokerConfig.isJYB()) {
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
		// With no extras, every field stays null and the TextViews below show empty text; the
		// request would then carry null values.
		if(getIntent().getExtras() != null) {
			stockCode =  intent.getStringExtra("STOCK_CODE");
			stockName =  intent.getStringExtra("STOCK_NAME");
			stockApplyNum =  intent.getStringExtra("APPLY_NUM");
			stockApplyCash =  intent.getStringExtra("APPLY_CASH");
			stockMarginCash =  intent.getStringExtra("MARGIN_CASH");
			stockLoanInterestRate =  intent.getStringExtra("LOAN_INTEREST_RATE");
			stockInterest =  intent.getStringExtra("INTEREST");
			stockPoundage =  intent.getStringExtra("POUNDAGE");
			stockPrice =  intent.getStringExtra("STOCK_PRICE");
			marketCode =  intent.getStringExtra("MARKET_CODE");
			id_2 =  intent.getStringExtra("ID");
			marginRate =  intent.getStringExtra("LOAN_RATIO");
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
		int id = v.getId();
		if (id == R.id.eipo_confirm_tv_yes) {
			execSubmitApply();
		} else if (R.id.ib_back == id) {
			finish();
		}
	}

	private void execSubmitApply() {
		new AsyncTask<Void, Void, AYERS_BaseModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Blocks repeat submissions while the request is in flight; it is re-enabled only
				// on a null reply, since every other reply ends with the screen finishing.
				btConfirm.setEnabled(false);
			}

			@Override
			protected AYERS_BaseModel doInBackground(Void... params) {
				// The map keys are the short field names of the order request; CAC is the login id
				// for the broker currently selected in EipoConfig.
				Map<String, Object> m = new HashMap<>();
				m.put("CAC", BrokerRouteUtils.getLoginId(AYERS_EipoConfirmActivity.this,EipoConfig.currentBrokerKey));
				m.put("ID", id_2);
				m.put("EC", marketCode);
				m.put("PC", stockCode);
				m.put("QT", stockApplyNum);
				m.put("LR", marginRate);
				return mDataService.addNewIpo(m);
			}
			@Override
			protected void onPostExecute(final AYERS_BaseModel result) {
				super.onPostExecute(result);
				// A null reply shows the failure text and leaves the screen open.
				if(result == null) {
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_confirm_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
					return;
				}
				// Only the exact string "1" is success; any other value, including an empty one,
				// takes the error branch below.
				if(result.result.equals("1")) {
					if(BrokerConfig.isJYB()) {
						// The entry is written before the dialog appears, so it is stored even if
						// the user leaves without pressing OK.
						saveToAccountBook();
					}
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_confirm_result_success), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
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
					// The server's errMsg is shown when it is non-null and non-empty; otherwise
					// the generic failure text is used.
					String tipStr = result.errMsg != null && !result.errMsg.equals("") ? result.errMsg :
						context.getString(R.string.ayers_eipo_confirm_result_fail);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, tipStr, "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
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
		// Only a checked toggle records the order; with it off, nothing is written.
		if(tbSaveNotice.isChecked() ) {
			BrokerEipoAccountBookBean eipoHistoryModel = new BrokerEipoAccountBookBean();
			eipoHistoryModel.setStockName(stockName);
			eipoHistoryModel.setStockCode(stockCode);
			eipoHistoryModel.setStockPrice(stockPrice);
			eipoHistoryModel.setStockAmount(stockApplyNum);
			// The apply date is today's date as yyyy-MM-dd in the device's default time zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			eipoHistoryModel.setApplyDate(dateFormat.format(new Date(System.currentTimeMillis())));
			// History is stored per user under "eipo_history" plus the user id, so switching
			// accounts reads a different list.
			String json = JPreferences.getInstance(this).getString("eipo_history" + AccountUtils.getUserId(this), "");
			Gson gson = new Gson();
			Type type = new TypeToken<List<BrokerEipoAccountBookBean>>() {}.getType();
			ArrayList<BrokerEipoAccountBookBean> eipoHistoryModels = gson.fromJson(json, type);
			// When nothing usable is stored, Gson yields null, so a fresh list is started before
			// appending.
			if(eipoHistoryModels == null)
				eipoHistoryModels = new ArrayList<BrokerEipoAccountBookBean>();
			// Appended with no duplicate check, so applying for the same stock twice produces two
			// entries.
			eipoHistoryModels.add(eipoHistoryModel);
			String newJson = gson.toJson(eipoHistoryModels);
			// The whole list is serialised and written back over the previous value.
			JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), newJson);
		}
	}

	private void showSucceedDialog() {
	}
}
