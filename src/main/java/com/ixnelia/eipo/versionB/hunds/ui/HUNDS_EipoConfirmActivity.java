/*
 * Final confirmation step of a subscription order. It shows the values passed in the launching
 * Intent, and on confirm it sends them through HUNDS_EipoDataService on a background AsyncTask.
 * The request values are read back from the displayed TextViews, not from the stored fields. A
 * reply whose result is "1" counts as success: it may save an account-book entry, posts
 * UpdateMySubscribeEvent, and sets EIPO_ORDER_RESULT_SUCCESS. Any other non-null result sets
 * EIPO_ORDER_RESULT_FAIL. A missing reply only shows a failure dialog and re-enables the button.
 */
package com.ixnelia.eipo.versionB.hunds.ui;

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
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申购流程 确认页面
 */
public class HUNDS_EipoConfirmActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {

	public static final String TAG = "HUNDS_EipoConfirmActivity";
	/** 申购订单结果状态 成功 */
	public static int EIPO_ORDER_RESULT_SUCCESS = 1;
	/** 申购订单结果状态 失败 */
	public static int EIPO_ORDER_RESULT_FAIL = -1;
	private TextView tvStockCode, tvStockName, tvStockApplyNum, tvStockApplyCash, tvIsMargin, tvMarginRate, tvNeededCash, tvApplyCharge, tvApplyallCash, tvStockInterest, tvLoginId;
	private boolean isModify = false;
	/**
	 * Filled from Intent extras in initData; they stay null when the Intent has no extras.
	 */
	private String stockCode, stockName, stockApplyNum, stockApplyCash, isMargin, marginRate, neededCash, applyCharge, applyallCash, stockInterest;
	/** 股票的价格 */
	private String stockPrice;

	private RelativeLayout rlSaveArea;
	private ToggleButton tbSaveNotice ;
	private TextView btConfirm;
	private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, and initView must run before setListener and
		// initData, because both use the views it looks up.
		setContentView(R.layout.hunds_eipo_activty_confirm_layout);
		initView();
		setListener();
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}

	private void initView() {
		// Assigns tvTitle and mIBack, so it has to come before tvTitle.setText below.
		setStatusBarDrawable();
		mIBack = (ImageButton) findViewById(R.id.ib_back);
		tvTitle.setText(getResources().getString(R.string.hunds_eipo_confirm_activity_title));
		tvLoginId = (TextView) findViewById(R.id.tv_eipo_confirm_login_id);

		tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
		tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
		tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
		tvStockApplyCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash);
		tvIsMargin = (TextView) findViewById(R.id.tv_eipo_confirm_is_margin);
		tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
		tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_needed_cash);
		tvApplyCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_charge);
		tvApplyallCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_all_cash);
		tvStockInterest = (TextView) findViewById(R.id.tv_eipo_confirm_interest);
		btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
		rlSaveArea = findViewById(R.id.rl_save_apply_info);
		tbSaveNotice =  findViewById(R.id.eipo_tb_notice_save);
		if (!BrokerConfig.isJYB()) {
			//非JYB时隐藏保存按钮
			rlSaveArea.setVisibility(View.GONE);
		}
	}

    private void setListener() {
        // Replaces the finish listener set by the base class; onClick still finishes on ib_back,
        // so back behaves the same.
        mIBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
		setBaseParams() ;
		Intent it = getIntent() ;
		// Without extras, every field stays null and each TextView below is set to empty text.
		if(getIntent().getExtras() != null){
			stockCode = it.getStringExtra("STOCK_CODE");
			stockName = it.getStringExtra("STOCK_NAME");
			stockApplyNum = it.getStringExtra("APPLY_NUM");
			stockApplyCash = it.getStringExtra("APPLY_CASH");
			isMargin = it.getStringExtra("IS_MARGIN");
			marginRate = it.getStringExtra("MARGIN_RATE");
			neededCash = it.getStringExtra("NEEDED_CASH");
			applyCharge = it.getStringExtra("APPLY_CHARGE");
			applyallCash = it.getStringExtra("APPLY_ALL_CASH");
			stockInterest = it.getStringExtra("INTEREST");
			stockPrice = it.getStringExtra("STOCK_PRICE");
			isModify = it.getBooleanExtra("IS_MODIFY", false);
		}

		// The broker key is lowercased to build the lookup key for the login id shown at the top.
		tvLoginId.setText(BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));

		tvStockCode.setText(stockCode);
		tvStockName.setText(stockName);
		tvStockApplyNum.setText(stockApplyNum);
		tvStockApplyCash.setText(stockApplyCash);
		tvIsMargin.setText(isMargin);
		tvMarginRate.setText(marginRate);
		tvNeededCash.setText(neededCash);
		tvApplyCharge.setText(applyCharge);
		tvApplyallCash.setText(applyallCash);
		tvStockInterest.setText(stockInterest);
    }

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.eipo_confirm_tv_yes) {
			execSubmitApply();
		} else if (R.id.ib_back == v.getId()) {
			finish();
		}

	}

	/**
	 * 提交申购申请确认
	 */
	private void execSubmitApply() {
		new AsyncTask<Void, Void, HUNDS_BaseModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Disabled before the request so repeated taps cannot send a second order; only
				// the null-reply path turns it back on.
				btConfirm.setEnabled(false);
			}

			@Override
			protected HUNDS_BaseModel doInBackground(Void... params) {
				// The regex strips leading zeros from the shown code, so "00700" is sent as "700";
				// an all-zero code becomes an empty string.
				String stockCode = tvStockCode.getText().toString().replaceFirst("^0*", "");
				String stockAmount = tvStockApplyNum.getText().toString();
				String spendMoney = tvApplyallCash.getText().toString();
				// The percent sign is removed and the number is divided by 100 with scale 10, so a
				// shown "10%" sends "10" divided by "100".
				String finRatio = StringHelper.divide(tvMarginRate.getText().toString().replace("%", ""), "100", 10);
				String applyCash = tvStockApplyCash.getText().toString();
				// Margin is flagged "1" only when the shown text exactly equals the margin string
				// resource; any other text sends "0".
				String isUseFin = tvIsMargin.getText().toString().equals(getString(R.string.hunds_eipo_confirm_is_apply_by_margin)) ? "1": "0";
				String isModify = HUNDS_EipoConfirmActivity.this.isModify ? "1" : "0";
				// Runs on a worker thread; the service call blocks here until it returns a model
				// or null.
				return mDataService.sendSubscribeRequest(stockCode, stockAmount, spendMoney, finRatio, applyCash, isUseFin, isModify);
			}

			@Override
			protected void onPostExecute(HUNDS_BaseModel result) {
				super.onPostExecute(result);
				// A null reply shows the failure text and leaves the screen open.
				if (null == result || result.result == null) {
					// Lets the user retry, since the screen stays open after this dialog.
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_confirm_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					dialog.show();
				}
				// A non-null model whose result is null already got the dialog above and falls
				// through both branches below without a second one.
				if (null != result) {

					if(result.result != null){

						// Only the exact string "1" is success; any other value, including an
						// empty one, takes the failure branch.
						if (result.result.equals("1")) {
							//保存信息到本地账豪
							if (BrokerConfig.isJYB()) {
								// Runs before the dialog, so the entry is stored even if the user
								// never taps OK.
								saveToAccountBook();
							}
							final EipoAlertDialog dialog = new EipoAlertDialog(context,context.getString(R.string.hunds_eipo_confirm_result_success),"");
							dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
								@Override
								public void comfirm() {
									//申购成功
									HUNDS_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_SUCCESS);
									dialog.dismiss();
									EventBus.getDefault().post(new UpdateMySubscribeEvent());
									finish();
								}
							});
							dialog.setTitleVisiable(false);
							dialog.show();
						} else {
							//申购失败
							String msg = result.errMsg != null && !result.errMsg.equals("") ? result.errMsg : context.getString(R.string.hunds_eipo_confirm_result_fail);
								final EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
								dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
									@Override
									public void comfirm() {
										HUNDS_EipoConfirmActivity.this.setResult(EIPO_ORDER_RESULT_FAIL);
										dialog.dismiss();
										finish();
									}
								});
								dialog.setTitleVisiable(false);
								dialog.show();
						}
					}

				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	private void showSucceedDialog(){
	}

	/**
	 * 保存申购历史
	 */
	private void saveToAccountBook() {
		boolean isChecked = tbSaveNotice.isChecked() ;
		// The save toggle is consulted only here; it is hidden when the broker is not JYB, and
		// this method is then never called.
		if (!isChecked) {
			return;
		}

		BrokerEipoAccountBookBean  brokerEipoAccountBookBean = new BrokerEipoAccountBookBean();
		brokerEipoAccountBookBean.setStockName(stockName);
		brokerEipoAccountBookBean.setStockCode(stockCode);
		brokerEipoAccountBookBean.setStockPrice(stockPrice);
		brokerEipoAccountBookBean.setStockAmount(stockApplyNum);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Stored as a calendar date such as "yyyy-MM-dd", using the device's current time and
		// zone.
		String date = formatter.format(new Date(System.currentTimeMillis()));
		brokerEipoAccountBookBean.setApplyDate(date);
		JPreferences jPreferences = JPreferences.getInstance(this);
		// History is kept per user under "eipo_history" plus the user id; a missing key yields "",
		// for which Gson returns null.
		String liveJson = jPreferences.getString("eipo_history"
				+ AccountUtils.getUserId(this), "");
		Gson gson = new Gson();
		ArrayList<BrokerEipoAccountBookBean> historyList = gson
				.fromJson(liveJson,
						new TypeToken<List<BrokerEipoAccountBookBean>>() {
						}.getType());
		if (historyList == null) {
			historyList = new ArrayList<BrokerEipoAccountBookBean>();
		}
		// Appended without checking for an existing entry, so resubmitting the same stock adds a
		// duplicate.
		historyList.add(brokerEipoAccountBookBean);
		String json = gson.toJson(historyList);
		// The whole list is rewritten as JSON each time, replacing the previous value under the
		// same key.
		jPreferences.setString("eipo_history"
				+ AccountUtils.getUserId(this), json);
	}

}
