/*
 * Shows a confirmation screen for an IPO subscription whose figures arrive as Intent extras, then
 * submits them on a background thread and reports the outcome in a dialog. The display strings and
 * the request parameters are held in fields that initData fills once and the submit task and
 * history save later read. The views must be looked up before the listeners are attached and
 * before initData writes to them. On success, and only when BrokerConfig.isJYB() holds, the order
 * may also be appended to a per-user JSON history kept in preferences.
 */
package com.ixnelia.eipo.versionB.bus.ui;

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
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BUS_EipoConfirmActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

	/**
	 * Result codes sent back to the caller. SUCCESS (1) is set after a success dialog is
	 * acknowledged, FAIL (-1) after a server-reported failure; a null reply sets neither, because
	 * the screen stays open.
	 */
	public static int EIPO_ORDER_RESULT_SUCCESS = 1;
	public static int EIPO_ORDER_RESULT_FAIL = -1;
	private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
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

	/**
	 * Filled verbatim from Intent extras. stockPrice is never shown on screen and is only copied
	 * into the saved history entry.
	 */
	private String stockCode;
	private String stockName;
	private String stockPrice;
	private String stockApplyNum;
	private String stockApplyCash;
	private String stockMarginCash;
	private String stockLoanInterestRate;
	private String stockInterest;
	private String stockPoundage;

	/**
	 * Not displayed; used only as submit parameters.
	 */
	private String marketCode;
	private String ipoId;
	private String marginRate;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayers_eipo_activty_confirm_layout);
        // initView must run first: setListener and initData dereference the views it looks up.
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
		// The save toggle is hidden unless isJYB holds, and saveToAccountBook is only reached
		// under the same check, so the toggle matters only in that configuration.
		if (!BrokerConfig.isJYB())
			rlSaveArea.setVisibility(View.GONE);
    }

	private void setListener() {
		mIBack.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
	}

    private void initData() {
		setBaseParams();
		Intent intent = getIntent();
		// With no extras, every field stays null, and the TextViews below receive null, which
		// TextView shows as empty text.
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
			ipoId = intent.getStringExtra("ID");
			marginRate = intent.getStringExtra("LOAN_RATIO");
		}

		// Values are shown exactly as passed, with no formatting or recalculation here.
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
		int viewId = v.getId();
		if (viewId == R.id.eipo_confirm_tv_yes) {
			execSubmitApply();
		} else if (viewId == R.id.ib_back) {
			BUS_EipoConfirmActivity.this.finish();
		}
	}

	/**
	 * 提交认购信息
	 */
	private void execSubmitApply() {
		// executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
		// AsyncTasks instead of queuing on the default serial executor.
		new AsyncTask<Void, Void, AYERS_BaseModel>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Blocks repeat submits while the request is in flight. Only the null-reply branch
				// enables it again; the other branches leave it disabled until the screen closes.
				btConfirm.setEnabled(false);
			}

			protected AYERS_BaseModel doInBackground(Void... params) {
				// The keys are the short codes the service request uses. Values come straight from
				// the Intent and may be null if an extra was missing.
				Map<String, Object> mapParams = new HashMap<>();
				mapParams.put("CAC", BrokerRouteUtils.getLoginId(BUS_EipoConfirmActivity.this, EipoConfig.currentBrokerKey));//券商活期编号
				mapParams.put("ID", ipoId);//IPO 项目编号
				mapParams.put("EC", marketCode);//交易市场代码
				mapParams.put("PC", stockCode);//产品代码
				mapParams.put("QT", stockApplyNum);//申请数目
				mapParams.put("LR", marginRate);//垫资百分比
				// Runs off the main thread; whatever it returns, including null, is handled in
				// onPostExecute.
				return mDataService.addNewIpo(mapParams);
			}

			protected void onPostExecute(AYERS_BaseModel ayersBaseModel) {
				super.onPostExecute(ayersBaseModel);
				// A null reply shows the failure text and leaves the screen open.
				if (ayersBaseModel == null) {
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_confirm_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					// The check skips showing the dialog when the activity is already finishing,
					// since a dialog cannot be shown on a closing window.
					if (!isFinishing()) dialog.show();
					return;
				}
				// Only the exact string "1" counts as accepted; every other value takes the error
				// branch.
				if (ayersBaseModel.result.equals("1")) {
					// The history entry is written before the dialog appears, so it is saved even
					// if the user never presses OK.
					if (BrokerConfig.isJYB())
						saveToAccountBook();
					final EipoAlertDialog dialog = new EipoAlertDialog(context,context.getString(R.string.ayers_eipo_confirm_result_success),"");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							// The result is set before finish so that the caller receives it.
							setResult(EIPO_ORDER_RESULT_SUCCESS);
							dialog.dismiss();
							BUS_EipoConfirmActivity.this.finish();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
				}else{
					String errMsg = ayersBaseModel.errMsg;
					// A null or empty server message is replaced with the generic failure text.
					// Only a server-supplied message goes through the traditional-Chinese
					// conversion.
					if (errMsg == null || errMsg.equals("")) {
						errMsg = context.getString(R.string.ayers_eipo_confirm_result_fail);
					}else{
						// 3: traditional Chinese
						if (LanguageUtil.getInstance().getLanguageType() == 3) {
							errMsg = BrokerChangeCouplingUtils.simple2Traditional(errMsg);
						}
					}
					final EipoAlertDialog dialog = new EipoAlertDialog(context,errMsg,"");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							setResult(EIPO_ORDER_RESULT_FAIL);
							dialog.dismiss();
							BUS_EipoConfirmActivity.this.finish();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
	}

	private void showSucceedDialog(){
	}

	/**
	 * 如果选择保存则保存到本地记录
	 */
	private void saveToAccountBook() {
		// Nothing is stored unless the user has switched the toggle on.
		if (tbSaveNotice.isChecked()) {
			BrokerEipoAccountBookBean bean = new BrokerEipoAccountBookBean();
			bean.setStockName(stockName);
			bean.setStockCode(stockCode);
			bean.setStockPrice(stockPrice);
			bean.setStockAmount(stockApplyNum);
			// Formats the current day in the device's default time zone as a four-digit year, then
			// two-digit month and day, separated by hyphens.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String date = sdf.format(new Date(System.currentTimeMillis()));
			bean.setApplyDate(date);
			// Suffixing the key with the user id gives each account its own history list. The
			// empty default makes Gson return null, which is handled below.
			String historyJson = JPreferences.getInstance(BUS_EipoConfirmActivity.this).getString("eipo_history" + AccountUtils.getUserId(BUS_EipoConfirmActivity.this), "");
			Gson gson = new Gson();
			ArrayList<BrokerEipoAccountBookBean> eipoHistory = gson.fromJson(historyJson, new TypeToken<List<BrokerEipoAccountBookBean>>() {
			}.getType());
			// 添加记录
			if (eipoHistory == null) {
				eipoHistory = new ArrayList<>();
			}
			// Entries are appended with no duplicate check, so two submissions for the same stock
			// produce two records.
			eipoHistory.add(bean);
			// The whole list is serialized again and written over the old value under the same
			// key.
			historyJson = gson.toJson(eipoHistory);
			JPreferences.getInstance(BUS_EipoConfirmActivity.this).setString("eipo_history" + AccountUtils.getUserId(BUS_EipoConfirmActivity.this), historyJson);
		}
	}
}
