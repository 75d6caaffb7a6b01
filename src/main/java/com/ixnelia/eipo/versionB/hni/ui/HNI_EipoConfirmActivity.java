/*
 * Lets the user confirm a new or modified subscription before it is sent. initData copies the
 * values passed by the previous screen into fields and shows them formatted. Pressing confirm
 * builds a request map from the displayed text and sends it on a background thread, as a new
 * application or, when the IS_MODIFY flag is set, as an edit of the given order id. The response
 * picks the dialog: closing a success or error dialog sets the activity result and finishes, while
 * a relogin response forces exit from trading. On success, when BrokerConfig.isJYB() holds and the
 * save toggle is on, the application is appended to a per-user JSON history in preferences.
 */
package com.ixnelia.eipo.versionB.hni.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.bean.BrokerEipoAccountBookBean;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HNI_EipoConfirmActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
	
	public static final String TAG = "HNI_EipoConfirmActivity";
	
	private IASIA_EipoDataService mDataService;

	/**
	 * Result codes handed to setResult, so the launching screen sees 1 after an accepted order and
	 * -1 after a rejected one.
	 */
	public static int EIPO_ORDER_RESULT_SUCCESS = 1;
	public static int EIPO_ORDER_RESULT_FAIL = -1;

	private TextView tvStockCode;
	private TextView tvStockName;
	private TextView tvStockApplyNum;
	private TextView tvStockApplyCashCharge;

	private TextView tvNeededCash;
	private TextView tvMarginRate;
	private TextView tvMarginCash;
	
	/**
	 * Stock price kept only for the account-book record, since it is not shown on this screen.
	 */
	private String stockPrice = "";
	
	private String stockCode;
	private String stockName;
	private String stockApplyNum;
	private String stockApplyCashCharge;
	
	private String neededCash;
	private String marginRate;
	private String marginCash;
	private String applyCharge;
	/**
	 * Financing choice from the previous screen; "C", "MR" and "MC" are the values the submit
	 * methods map to request fields.
	 */
	private String marginType;
	
	private TextView btConfirm;
	
	private ToggleButton tbSaveNotice;


	//是否是修改界面进来的
	private boolean isModify = false;
	/**
	 * Order being modified, sent as subscribe_number only by execSubmitEdit.
	 */
	private String orderId;
	
	
	public HNI_EipoConfirmActivity() {
		mDataService = IASIA_EipoDataService.getInstance();
		stockPrice = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hni_eipo_activty_confirm_layout);

		initView();
		
		setListener();
		
		initData();
		
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}
	
	
	private void initView() {
		setStatusBarDrawable();
		mIBack = (ImageButton) findViewById(R.id.ib_back);
		tvTitle.setText(getResources().getString(R.string.iasia_eipo_confirm_activity_title));

		tvStockCode = (TextView) findViewById(R.id.tv_eipo_confirm_stock_code);
		tvStockName = (TextView) findViewById(R.id.tv_eipo_confirm_stock_name);
		tvStockApplyNum = (TextView) findViewById(R.id.tv_eipo_confirm_apply_num);
		tvStockApplyCashCharge = (TextView) findViewById(R.id.tv_eipo_confirm_apply_cash_charge);

		tvNeededCash = (TextView) findViewById(R.id.tv_eipo_confirm_apply_needed_cash);
		tvMarginRate = (TextView) findViewById(R.id.tv_eipo_confirm_margin_rate);
		tvMarginCash = (TextView) findViewById(R.id.tv_eipo_confirm_margin_cash);
		
		btConfirm = (TextView) findViewById(R.id.eipo_confirm_tv_yes);
		
		tbSaveNotice =  (ToggleButton) findViewById(R.id.eipo_tb_notice_save);

	}
	
	private void setListener() {
		mIBack.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
	}
	
	/**
	 * 获取上一个界面跳转到该界面的参数
	 */
	private void initData() {
		setBaseParams();
		Intent intent = getIntent();
		if (getIntent().getExtras() != null) {
			stockCode = intent.getStringExtra("STOCK_CODE");
			stockName = intent.getStringExtra("STOCK_NAME");
			stockApplyNum = intent.getStringExtra("APPLY_NUM");
			stockApplyCashCharge = intent.getStringExtra("APPLY_CASH_CHARGE");
			
			neededCash = intent.getStringExtra("NEEDED_CASH");
			marginRate = intent.getStringExtra("MARGIN_RATE");
			marginCash= intent.getStringExtra("MARGIN_CASH");
			
			applyCharge = intent.getStringExtra("APPLY_CHARGE");
			
			marginType = intent.getStringExtra("MARGIN_TYPE");
			
			orderId = intent.getStringExtra("ORDER_ID");
			
			stockPrice = intent.getStringExtra("STOCK_PRICE");

			
			// Defaults to false, so a launch without the flag submits a new application.
			isModify = intent.getBooleanExtra("IS_MODIFY", false);
			
		}
		
		tvStockCode.setText(stockCode);
		tvStockName.setText(stockName);
		tvStockApplyNum.setText(stockApplyNum);
		// Numeric fields are parsed with a 0.0 fallback and reformatted to two decimals, so an
		// empty or unparsable extra shows as zero.
		tvStockApplyCashCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockApplyCashCharge, 0.0), 2));
		tvNeededCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(neededCash, 0.0), 2));
		// The rate is shown with a trailing "%", which the submit methods strip again before
		// sending.
		tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
		// Commas are removed before parsing, so a grouped value such as "1,234.5" parses as 1234.5
		// instead of falling back to 0.0.
		tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(marginCash.replace(",", ""), 0.0), 2));

	}

	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Confirm routes on isModify, while back simply finishes without setting a result.
		if (viewId == R.id.eipo_confirm_tv_yes) {
			//是否是修改功能
			if(isModify){
				execSubmitEdit();
			}else{
				execSubmitApply();
			}
		}else if(R.id.ib_back == viewId){
			finish();
		}
	}
	
	/**
	 * 提交申请
	 */
	private void execSubmitApply() {
		AsyncTask<Void, Void, IASIA_RequestResult> asyncTask = 
		new AsyncTask<Void, Void, IASIA_RequestResult>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Disabling confirm keeps a second tap from sending the order twice while the
				// request runs, and only the null-response branch re-enables it.
				btConfirm.setEnabled(false);
			}

			@Override
			protected IASIA_RequestResult doInBackground(Void... params) {
				
				// The request is built from the displayed text rather than the fields, so the
				// commas and "%" sign added for display are stripped first.
				String stockCode = tvStockCode.getText().toString();
				String stockAmount = tvStockApplyNum.getText().toString().replace(",", "");
				String financingMoney = tvMarginCash.getText().toString().replace(",", "");
				String financingProportion = tvMarginRate.getText().toString().replace("%", "");
				

				Map<String,String> map = new HashMap<String, String>();
				map.put("stock_code", stockCode);
				map.put("subscribe_amount", stockAmount);
				map.put("hand_fee", applyCharge);
				
				// A zero or unparsable financed amount is sent as "0.00" rather than as the
				// displayed text.
				if (NumberUtil.getDouble(financingMoney, 0.0) != 0)
					map.put("financing_money", financingMoney);
				else 
					map.put("financing_money", "0.00");

				// Likewise for the rate: "50.00%" on screen is sent as "50.00", while "0.00%"
				// parses to 0 and is sent as "0".
				if (NumberUtil.getDouble(financingProportion, 0.0) != 0)
					map.put("financing_proportion", financingProportion);
				else
					map.put("financing_proportion", "0");
				
				// "C" maps to subscribe_type 2, while "MR" and "MC" map to subscribe_type 1 with
				// financing_type P or C. Any other value adds neither key.
				if (marginType.equals("C")) {
					map.put("subscribe_type", "2");
				} else if (marginType.equals("MR")) {
					map.put("subscribe_type", "1");
					map.put("financing_type", "P");
				}else if (marginType.equals("MC")) {
					map.put("subscribe_type", "1");
					map.put("financing_type", "C");
				}
				
				return mDataService.addNewIpo(map);
			}

			@Override
			protected void onPostExecute(final IASIA_RequestResult result) {
				super.onPostExecute(result);
				
				// With a null response the button is re-enabled and the dialog only dismisses, so
				// the user can retry from this screen.
				if(result==null) {
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					// Showing a dialog on a finishing activity fails to attach its window, hence
					// the isFinishing check before every show.
					if (!isFinishing()) dialog.show();
					return;
				}
				try{
					//交易成功
					if (result.responseResult!=null && result.responseResult.equals("Y")) 
					{
						// The account-book entry is written before the dialog appears, and only
						// when BrokerConfig.isJYB() returns true.
						if(BrokerConfig.isJYB()) {
							saveToAccountBook();
						}
						final EipoAlertDialog dialog = new EipoAlertDialog(context,
								context.getString(R.string.iasia_eipo_confirm_result_success), "");
						dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
							@Override
							public void comfirm() {
								// The result code is set only when the user closes the dialog,
								// just before finish.
								setResult(EIPO_ORDER_RESULT_SUCCESS);
								dialog.dismiss();
								finish();
							}
						});		
						dialog.setTitleVisiable(false);
						if (!isFinishing()) dialog.show();

					}
					//交易失败
					else
					{
						// A relogin response skips the dialog and forces exit from trading
						// instead.
						if(result.responseResult != null && result.responseResult.equals(CommonErrorResult.reloginResult)){
							if (!isFinishing()) forceExitTrade();
							return;
						}
						String msgString = null;
						// The server's English message is preferred, and an empty or missing one
						// falls back to the local failure text.
						if(result.errMsg_EN!=null && !result.errMsg_EN.equals(""))
						{
							msgString = result.errMsg_EN;
						}else{
							msgString = context.getString(R.string.iasia_eipo_confirm_result_fail);
						}

						final EipoAlertDialog dialog = new EipoAlertDialog(context,
								msgString,"");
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

				}catch(Exception e){
					// An exception while handling the response is only printed, and no dialog is
					// shown.
					e.printStackTrace();
				}
			}
		};
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	
	/**
	 * 提交修改
	 */
	private void execSubmitEdit() {
		AsyncTask<Void, Void, IASIA_RequestResult> asyncTask = 
		new AsyncTask<Void, Void, IASIA_RequestResult>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				btConfirm.setEnabled(false);
			}

			@Override
			protected IASIA_RequestResult doInBackground(Void... params) {
				
				// Built like execSubmitApply, except that the financed amount goes under
				// "financing_amount" and the order id plus operation_type "E" are added, so
				// updateIpo edits the existing order.
				String stockCode = tvStockCode.getText().toString();
				String stockAmount = tvStockApplyNum.getText().toString().replace(",", "");
				String financingMoney = tvMarginCash.getText().toString().replace(",", "");
				String financingProportion = tvMarginRate.getText().toString().replace("%", "");
				
				Map<String,String> map = new HashMap<String, String>();
				map.put("stock_code", stockCode);
				map.put("subscribe_amount", stockAmount);
				map.put("hand_fee", applyCharge);
				
				if (NumberUtil.getDouble(financingMoney, 0.0) != 0)
					map.put("financing_amount", financingMoney);
				else 
					map.put("financing_amount", "0.00");

				if (NumberUtil.getDouble(financingProportion, 0.0) != 0)
					map.put("financing_proportion", financingProportion);
				else
					map.put("financing_proportion", "0");
				
				if (marginType.equals("C")) {
					map.put("subscribe_type", "2");
				} else if (marginType.equals("MR")) {
					map.put("subscribe_type", "1");
					map.put("financing_type", "P");
				}else if (marginType.equals("MC")) {
					map.put("subscribe_type", "1");
					map.put("financing_type", "C");
				}
				// Identifies the order to edit; it is the ORDER_ID extra read in initData.
				map.put("subscribe_number", orderId);
				map.put("operation_type", "E");

				return mDataService.updateIpo(map);
			}

			@Override
			protected void onPostExecute(final IASIA_RequestResult result) {
				super.onPostExecute(result);
				
				// Same handling as a new application, but with edit-specific failure and success
				// texts.
				if(result == null) {
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_confirm_edit_result_fail), "");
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
				try{
					// 交易成功
					if (result.responseResult!= null && result.responseResult.equals("Y")) 
					{
						if(BrokerConfig.isJYB()){
							saveToAccountBook();
						}
						final EipoAlertDialog dialog = new EipoAlertDialog(context,
								context.getString(R.string.iasia_eipo_confirm_edit_result_success), "");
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

					}
					//交易失败
					else
					{
						if(result.responseResult != null && result.responseResult.equals(CommonErrorResult.reloginResult)){
							if (!isFinishing()) forceExitTrade();
							return;
						}
						String msgString = null;
						if(result.errMsg_EN!=null && !result.errMsg_EN.equals(""))
						{
							msgString = result.errMsg_EN;
						}else{
							msgString = context.getString(R.string.iasia_eipo_confirm_edit_result_fail);
						}
						final EipoAlertDialog dialog = new EipoAlertDialog(context,
								msgString,""); 	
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

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	/**
	 * Appends one record per successful submit, only when the save toggle is checked. The history
	 * is a JSON list stored under "eipo_history" plus the user id, so each user keeps a separate
	 * list. An edit appends a further entry rather than replacing the earlier one.
	 */
	private void saveToAccountBook(){
        if(tbSaveNotice.isChecked()) {
            BrokerEipoAccountBookBean ipo = new BrokerEipoAccountBookBean();
            ipo.setStockName(stockName);
            ipo.setStockCode(stockCode);
            ipo.setStockPrice(stockPrice);
            ipo.setStockAmount(stockApplyNum);
            // The apply date is the device's current date, in yyyy-MM-dd form, at the time of
            // saving.
            ipo.setApplyDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));


            JPreferences preferences = JPreferences.getInstance(this);
            String history = preferences.getString("eipo_history" + AccountUtils.getUserId(this), "");
            Gson gson = new Gson();
            List<BrokerEipoAccountBookBean> list = gson.fromJson(history, new TypeToken<List<BrokerEipoAccountBookBean>>(){}.getType());
            // Gson returns null for the empty default string, so the first save starts a new list.
            if(list == null)
                list = new ArrayList<>();
            list.add(ipo);
            String res = gson.toJson(list);
            JPreferences.getInstance(this).setString("eipo_history" + AccountUtils.getUserId(this), res);
        }
	}

	private void showSucceedDialog(){

	}
}
