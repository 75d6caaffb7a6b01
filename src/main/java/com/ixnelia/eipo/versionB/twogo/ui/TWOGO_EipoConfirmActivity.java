/*
 * Confirmation screen for a new-stock application or for an edit of an existing one. Values chosen
 * on the previous screen arrive as intent extras and are displayed. On confirm, IS_MODIFY decides
 * whether execSubmitApply or execSubmitEdit runs. Each builds a string parameter map, including a
 * handling charge and waiver flag derived from chargeInfo, and sends it through
 * TWOGO_EipoDataService on a background thread. A reply produces a dialog that sets a success or
 * failure result and closes the screen; a null reply only re-enables the button. On JYB builds,
 * success also appends a record to a per-user JSON list in preferences when the save toggle is on.
 */
package com.ixnelia.eipo.versionB.twogo.ui;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.twogo.service.TWOGO_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.twogo.TWOGO_BaseModel;
import com.fennoto.baseeipo.model.twogo.TWOGO_ChargeInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so that the back button and the confirm button share onClick.
 */
public class TWOGO_EipoConfirmActivity extends TWOGO_EipoBaseActivity implements View.OnClickListener {
	public static final String TAG = "TWOGO_EipoConfirmActivity";
	
	// Kết quả thao tác trả về
	public static int EIPO_ORDER_RESULT_SUCCESS = 1;   
	/**
	 * Handed to setResult when the user dismisses the success or failure dialog. A null reply sets
	 * neither code.
	 */
	public static int EIPO_ORDER_RESULT_FAIL = -1;   
	//名称
	private TextView tvStockCode;
	private TextView tvStockName;
	private TextView tvStockApplyNum;
	private TextView tvStockApplyCashCharge;
	private TextView tvNeededCash;
	private TextView tvMarginRate;
	private TextView tvMarginCash;
	//确定按钮
	private TextView btConfirm;
	
	//手续费
	private String applyCharge;
	//孖展类型
	private String marginType;
	
	//申请返回下标
	private String orderId;
	
	//缴款金额
	private String  applyCash;
	
	//冻结利息
	private String  interest;
	//冻结利率
	private String  interestRate = "";
	
	//申请股数
	private String stockApplyNum;
	//申请股票代码
	private String stockCode;
	//申请股票名称
	private String stockName;
	//股票申请金额
	private String stockApplyCashCharge;
	//申请所需金额
	private String  neededCash;
	//孖展比率
	private String  marginRate;
	//孖展金额
	private String  marginCash;
	//股票价格
	private String  stockPrice = "";
	
	//saved at Account-Book
	private RelativeLayout  rlSaveArea;
	/**
	 * Read only in saveToAccountBook; its checked state decides whether a successful order is also
	 * recorded locally.
	 */
	private ToggleButton    tbSaveNotice;
	
	//是否修改
	private boolean isModify = false;
	//新股详情
	private TWOGO_NewStockInfo  newStockInfo = new TWOGO_NewStockInfo();
	//股票申请
	private TWOGO_MySubscribeStockInfo mySubscribeStockInfo = new TWOGO_MySubscribeStockInfo();
	//手续费
	private TWOGO_ChargeInfo   chargeInfo   = new TWOGO_ChargeInfo();
	//数据源
	private TWOGO_EipoDataService mDataService = TWOGO_EipoDataService.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twogo_eipo_activty_confirm_layout);
		
		// Order matters: the layout must be set before initView finds views, initView assigns
		// mIBack and btConfirm before setListener uses them, and initData fills text views that
		// initView created.
		initView();
		setListener();
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}

	private void initView() {
		// Must come before tvTitle.setText, because this base method is what assigns tvTitle.
		setStatusBarDrawable();
		// Same view the base method already found. setListener then replaces the base finish
		// listener with this screen's onClick, whose ib_back branch also finishes.
		mIBack = (ImageButton)findViewById(R.id.ib_back);
		tvTitle.setText(getResources().getString(R.string.twogo_eipo_confirm_activity_title));
		//名称
		tvStockCode      			= (TextView)findViewById(R.id.tv_eipo_confirm_stock_code);
		tvStockName      			= (TextView)findViewById(R.id.tv_eipo_confirm_stock_name);
		tvStockApplyNum  			= (TextView)findViewById(R.id.tv_eipo_confirm_apply_num);
		tvStockApplyCashCharge   	= (TextView)findViewById(R.id.tv_eipo_confirm_apply_cash_charge);
		tvNeededCash     			= (TextView)findViewById(R.id.tv_eipo_confirm_apply_needed_cash);
		tvMarginRate      			= (TextView)findViewById(R.id.tv_eipo_confirm_margin_rate);
		tvMarginCash     			= (TextView)findViewById(R.id.tv_eipo_confirm_margin_cash);
		btConfirm        			= (TextView)findViewById(R.id.eipo_confirm_tv_yes);
		
		rlSaveArea            = (RelativeLayout) findViewById(R.id.rl_save_apply_info);
		tbSaveNotice          = (ToggleButton)   findViewById(R.id.eipo_tb_notice_save);
		
		//show important note to JYB only
		if (!BrokerConfig.isJYB())
		{
			// Hidden for non-JYB brokers. saveToAccountBook is only called on JYB, so the toggle
			// is only read when it is visible.
			rlSaveArea.setVisibility(View.GONE);
		}
	}

	//設置監聽器
	private void setListener() {
		mIBack.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
	}

	//初始化數據
	private void initData() {
		// In the base class this hook has no body.
		setBaseParams();
		
		Intent intent = getIntent();
		Bundle bundle = getIntent().getExtras();
		// Without extras, every field keeps its default. With extras, any missing key reads as
		// null and overwrites the default, including interestRate's empty string and the pre-built
		// stock, subscription and charge objects.
		if(bundle != null) {
			stockCode 		= intent.getStringExtra("STOCK_CODE");
			stockName		= intent.getStringExtra("STOCK_NAME");
			stockApplyNum	= intent.getStringExtra("APPLY_NUM");
			stockApplyCashCharge  = intent.getStringExtra("APPLY_CASH_CHARGE");
			neededCash = intent.getStringExtra("NEEDED_CASH");
			marginRate = intent.getStringExtra("MARGIN_RATE");
			marginCash = intent.getStringExtra("MARGIN_CASH");
			applyCharge = intent.getStringExtra("APPLY_CHARGE");
			marginType = intent.getStringExtra("MARGIN_TYPE");
			orderId = intent.getStringExtra("ORDER_ID");
			applyCash = intent.getStringExtra("APPLY_CASH");
			interest  = intent.getStringExtra("INTEREST");
			interestRate  = intent.getStringExtra("INTERESTRATE");
			stockPrice = intent.getStringExtra("STOCK_PRICE");
			//是否修改
			isModify = intent.getBooleanExtra("IS_MODIFY", false);
			//新股詳情
			newStockInfo = (TWOGO_NewStockInfo)getIntent().getSerializableExtra("STOCK_INFO");
			//股票申請
			mySubscribeStockInfo = (TWOGO_MySubscribeStockInfo)getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
			//手續費
			chargeInfo = (TWOGO_ChargeInfo)getIntent().getSerializableExtra("CHARGE_INFO");
		}
		
		tvStockCode.setText(stockCode);
		tvStockName.setText(stockName);
		tvStockApplyNum.setText(stockApplyNum);
		tvStockApplyCashCharge.setText(stockApplyCashCharge);
		tvNeededCash.setText(neededCash);
		
		// Both submit methods parse this text back by stripping the % sign and dividing by 100, so
		// this display format is part of the request path.
		tvMarginRate.setText(StringHelper.keepDecimal(marginRate, 2) + "%");
		// An unparsable marginCash shows as 0.0 formatted to two places. The submit methods send
		// this exact text, minus commas, as LA.
		tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginCash, 0.0), 2));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		//确定
		if (id == R.id.eipo_confirm_tv_yes) {
			// IS_MODIFY from the intent decides between an edit request and a new application.
			if(isModify){
				execSubmitEdit();
			}else{
				execSubmitApply();
			}
		//返回
		} else if (id == R.id.ib_back) {
			finish();
		}
	}
	
	//设置手续费
	private String setHandlingCharge(){
		// When there is no minimum cost and the waiver flag is N, the server's charge is used
		// unchanged. Otherwise the base amount (applyCash for cash type C, neededCash for any
		// other type) is compared with hcMinCost. Example: applyCash 5000 and hcMinCost 3000
		// differ by 2000 > 0.000001, so the charge becomes 0.0. Equal amounts differ by 0, so the
		// original charge is kept.
		String handlingCharge = "";
		
		// chargeInfo and marginType must be non-null here, since equals is called on their values.
		if(chargeInfo.hcMinCost.equals("") && chargeInfo.hcWaive.equals("N")){
			handlingCharge = chargeInfo.handlingCharge;
		}else{
			if(marginType.equals("C")){
				// The 0.000001 margin means an amount only waives the fee when it is strictly
				// above the minimum, not when it merely equals it after rounding noise.
				if(NumberUtil.getDouble(StringHelper.sub(applyCash, chargeInfo.hcMinCost), 0.0) > 0.000001){
					handlingCharge = "0.0";
				}else{
					handlingCharge = chargeInfo.handlingCharge;
				}
			}else{
				if(NumberUtil.getDouble(StringHelper.sub(neededCash, chargeInfo.hcMinCost), 0.0) > 0.000001){
					handlingCharge = "0.0";
				}else{
					handlingCharge = chargeInfo.handlingCharge;
				}
			}
		}
		
		return handlingCharge;
	}
	
	//设置是否免手续费
	private String setHcWaive(){
		// Uses the same branches and thresholds as setHandlingCharge. This keeps the pair
		// consistent: a charge of 0.0 always goes out with HCW = Y, and a kept charge goes out
		// with chargeInfo's own flag.
		String hcWaive = "";
		
		if(chargeInfo.hcMinCost.equals("") && chargeInfo.hcWaive.equals("N")){
			hcWaive = chargeInfo.hcWaive;
		}else{
			if(marginType.equals("C")){
				if(NumberUtil.getDouble(StringHelper.sub(applyCash, chargeInfo.hcMinCost), 0.0) > 0.000001){
					hcWaive = "Y";
				}else{
					hcWaive = chargeInfo.hcWaive;
				}
			}else{
				if(NumberUtil.getDouble(StringHelper.sub(neededCash, chargeInfo.hcMinCost), 0.0) > 0.000001){
					hcWaive = "Y";
				}else{
					hcWaive = chargeInfo.hcWaive;
				}
			}
		}
		
		return hcWaive;
	}
	
	//提交申请
	private void execSubmitApply(){
		// Runs on the shared thread pool, so the network call stays off the main thread while
		// onPreExecute and onPostExecute run on it.
		new AsyncTask<Void, Void, TWOGO_BaseModel>(){
			
			@Override  
            protected void onPreExecute() {  
                super.onPreExecute();  
                // Blocks a second submit while the request is in flight. Only a null reply
                // re-enables it, because every other reply closes the screen.
                btConfirm.setEnabled(false);
            }
			
			@Override
			protected TWOGO_BaseModel doInBackground(Void... args) {
				String paraEn = "";
				String paraEnmc = "";
				// The code shown in the text view is the stockCode extra set in initData.
				String paraEmsid = tvStockCode.getText().toString();
				String paraAid = mDataService.getAccountId();
				String paraCc = "";
				String paraCn = "";
				String paraFt = "";
				// Thousands separators are removed before sending, for example 1,000 becomes 1000.
				// stockApplyNum must be non-null.
				String paraAq = stockApplyNum.replace(",", "");
				String paraAc = applyCash;
				//手续费
				String paraHc = setHandlingCharge();
				//是否免手续费
				String paraHcw = setHcWaive();
				String paraOc = chargeInfo.otherCost;
				String paraOcc = chargeInfo.ocCharge;
				String paraOcn = "";
				// Converts the displayed percentage to a fraction: 50.00% becomes 50.00, then
				// 50.00 / 100 = 0.50 with two decimals.
				String paraLr = StringHelper.divide(tvMarginRate.getText().toString().replace("%", ""), "100", 2);
				String paraLa = tvMarginCash.getText().toString().replace(",", "");
				//差额
				String paraDa = StringHelper.sub(applyCash, paraLa);
				String paraIr = interestRate;
				String paraIa = interest;
				String paraSb = mDataService.getLoginId();
				
				// Order number, market code and currency come from the subscription being edited
				// or from the new stock being applied for.
				if(isModify){
					paraEn = mySubscribeStockInfo.eipoNum;
					paraEnmc = mySubscribeStockInfo.marketCode;
					paraCc = mySubscribeStockInfo.currency;
				}else{
					paraEn = newStockInfo.num;
					paraEnmc = newStockInfo.marketCode;
					paraCc = newStockInfo.currency;
				}
				
				// Only C is sent as C; any other marginType value is sent as M.
				paraFt = marginType.equals("C") ? "C" : "M";
				
				// Keys are the request field names for addNewIpo. CN and OCN always go out empty.
				Map<String, String> params = new HashMap<String, String>();
				params.put("EN", paraEn);
				params.put("ENMC", paraEnmc);
				params.put("EMSID", paraEmsid);
				params.put("AN", paraAid);
				params.put("CC", paraCc);
				params.put("CN", paraCn);
				params.put("FT", paraFt);
				params.put("AQ", paraAq);
				params.put("AC", paraAc);
				params.put("HC", paraHc);
				params.put("HCW", paraHcw);
				params.put("OC", paraOc);
				params.put("OCC", paraOcc);
				params.put("OCN", paraOcn);
				params.put("LR", paraLr);
				params.put("LA", paraLa);
				params.put("DA", paraDa);
				params.put("IR", paraIr);
				params.put("IA", paraIa);
				params.put("SB", paraSb);
				
				// A null return is treated in onPostExecute as a failed call rather than a
				// rejected order.
				return mDataService.addNewIpo(params);
			}
			
			@Override
			protected void onPostExecute(TWOGO_BaseModel result) {
				super.onPostExecute(result);
				// A null reply shows the failure text and leaves the screen open.
				if(result == null){
					// Re-enabled so the user can retry from the same screen.
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.twogo_eipo_confirm_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener()
					{
						@Override
						public void comfirm()
						{
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					// Skips the dialog if the screen is already closing, since there would be no
					// live window to attach it to.
					if (!isFinishing()) dialog.show();
					return;
				}
				
				// Success requires both result and errMsg to be empty strings. Any other content
				// is handled as a rejection.
				if(result.result.equals("") && result.errMsg.equals("")){
					//JYB save to Account-Book
					if(BrokerConfig.isJYB()){
						// Saved before the dialog appears, so the record is written even if the
						// user never taps OK.
						saveToAccountBook();
					}
					
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.twogo_eipo_confirm_result_success), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener()
					{
						@Override
						public void comfirm()
						{
							// Set before finish so the calling screen receives the code.
							setResult(EIPO_ORDER_RESULT_SUCCESS);
							dialog.dismiss();
							finish();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
				}else{
					String resultContent = null;
					// Falls back to the generic failure text when the server gives no message.
					if(result.errMsg == null || result.errMsg.equals("")){
						resultContent = context.getString(R.string.twogo_eipo_confirm_result_fail);
					}else{
						resultContent = result.errMsg;
					}
					final EipoAlertDialog dialog = new EipoAlertDialog(context, resultContent, "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener()
					{
						@Override
						public void comfirm()
						{
							// Unlike a null reply, a rejection closes the screen with the failure
							// code.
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
	
	// 手续费（元） 是否免手续费 减来元 其他费用（元） 其他费用币种 其他费用说明
	//提交编辑
	private void execSubmitEdit(){
		// Same flow as execSubmitApply, but it calls editIpo and uses the edit-specific result
		// texts.
		new AsyncTask<Void, Void, TWOGO_BaseModel>(){
			
			@Override  
            protected void onPreExecute() {  
                super.onPreExecute();  
                btConfirm.setEnabled(false);
            }
			
			@Override
			protected TWOGO_BaseModel doInBackground(Void... args) {
				tvStockCode.getText().toString();
				// ARID and ADRID identify the existing application and detail record. They need
				// MY_SUB_STOCK_INFO to have been passed in.
				String paraArId = mySubscribeStockInfo.refId;
				String paraArDd = mySubscribeStockInfo.detailRefId;
				
				String paraAq = stockApplyNum.replace(",", "");
				String paraAc = applyCash;
				//手续费
				String paraHc = setHandlingCharge();
				//是否免手续费
				String paraHcw = setHcWaive();
				String paraOc = chargeInfo.otherCost;
				String paraOcc = chargeInfo.ocCharge;
				String paraOcn = "";
				
				// Same percentage-to-fraction conversion as in the apply path, for example 30.00%
				// gives 0.30.
				String paraLr = StringHelper.divide(tvMarginRate.getText().toString().replace("%", ""), "100", 2);
				String paraLa = tvMarginCash.getText().toString().replace(",", "");
				//差额
				String paraDa = StringHelper.sub(applyCash, paraLa);
				String paraIr = interestRate;
				String paraIa = interest;
				String paraSb = mDataService.getLoginId();
				
				// Unlike a new application, the edit sends no stock, account, currency or
				// financing-type fields, only the record ids, amounts, fees, financing figures and
				// SB.
				Map<String, String> params = new HashMap<String, String>();
				params.put("ARID", paraArId);
				params.put("ADRID", paraArDd);
				params.put("AQ", paraAq);
				params.put("AC", paraAc);
				params.put("HC", paraHc);
				params.put("HCW", paraHcw);
				params.put("OC", paraOc);
				
				params.put("OCC", paraOcc);
				params.put("OCN", paraOcn);
				params.put("LR", paraLr);
				params.put("LA", paraLa);
				params.put("DA", paraDa);
				
				params.put("IR", paraIr);
				params.put("IA", paraIa);
				params.put("SB", paraSb);
			
				return mDataService.editIpo(params);
			}
			
			@Override
			protected void onPostExecute(TWOGO_BaseModel result) {
				super.onPostExecute(result);
				// A null reply keeps the screen open and re-enables confirm for a retry.
				if(result == null){
					btConfirm.setEnabled(true);
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.twogo_eipo_confirm_edit_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener()
					{
						@Override
						public void comfirm()
						{
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
					return;
				}
				
				// Uses the same success rule as the apply path: both result and errMsg must be
				// empty.
				if(result.result.equals("") && result.errMsg.equals("")){
					//JYB save to Account-Book
					if(BrokerConfig.isJYB()){
						saveToAccountBook();
					}
					
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.twogo_eipo_confirm_edit_result_success), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener()
					{
						@Override
						public void comfirm()
						{
							setResult(EIPO_ORDER_RESULT_SUCCESS);
							dialog.dismiss();
							finish();
						}
					});
					dialog.setTitleVisiable(false);
					if (!isFinishing()) dialog.show();
				}else{
					String resultContent = null;
					if(result.errMsg == null || result.errMsg.equals("")){
						resultContent = context.getString(R.string.twogo_eipo_confirm_edit_result_fail);
					}else{
						resultContent = result.errMsg;
					}
					final EipoAlertDialog dialog = new EipoAlertDialog(context, resultContent, "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener()
					{
						@Override
						public void comfirm()
						{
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
	
	private void showSucceedDialog(){
		
	}
	
	/**
	 * Only runs when the toggle is checked. It builds a record from the displayed stock name,
	 * code, price and quantity plus today's date. It then reads the stored JSON list, appends the
	 * record, and writes the whole list back.
	 */
	private void saveToAccountBook()
	{
		if (tbSaveNotice.isChecked())
		{
			BrokerEipoAccountBookBean accountBook = new BrokerEipoAccountBookBean();
			accountBook.setStockName(stockName);
			accountBook.setStockCode(stockCode);
			accountBook.setStockPrice(stockPrice);
			accountBook.setStockAmount(stockApplyNum);
			
			// Four-digit year, month and day, taken from the device clock in the default time
			// zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String date = format.format(new Date(System.currentTimeMillis()));
			accountBook.setApplyDate(date);
			
			ArrayList<BrokerEipoAccountBookBean> dataList = null;
			// The key includes the user id, so each account keeps its own history list.
			String jsonString = JPreferences.getInstance(this).getString("eipo_history"+ AccountUtils.getUserId(this), "");
			Gson gson = new Gson();
			dataList = gson.fromJson(jsonString, new TypeToken<List<BrokerEipoAccountBookBean>>()
			{
			}.getType());
			
			// Gson returns null for the empty default string, so the first save starts a new list.
			if (dataList == null)
			{
				dataList = new ArrayList<BrokerEipoAccountBookBean>();
			}
			dataList.add(accountBook);
			// The whole list is rewritten each time, so the stored JSON grows by one entry per
			// successful save.
			String json = gson.toJson(dataList);
			JPreferences.getInstance(this).setString("eipo_history"+ AccountUtils.getUserId(this), json);
		}

	}
}
