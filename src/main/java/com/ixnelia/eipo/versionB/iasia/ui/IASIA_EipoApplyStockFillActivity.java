/*
 * Builds the form for subscribing to, or editing a subscription to, a new share offer: the user
 * picks a financing type and a quantity tier, may enter a margin rate or margin amount, and sees
 * the fee, total cost and cash needed before a confirmation screen opens. onCreate reads intent
 * extras and the shared gear data in initData, then setDate fills the views and starts a
 * background funds lookup. Derived figures are chained through view text: the fee, then the cost
 * including fee, then needed cash and maximum margin cash each read the label the previous step
 * wrote, so they must run in that order. Picker selections and margin input recompute the chain,
 * and onEnsureClick validates and then forwards the label values.
 */
package com.ixnelia.eipo.versionB.iasia.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.ReflectionTextView;
import com.ixnelia.eipo.versionB.iasia.bean.IASIA_MarginTypeItem;
import com.ixnelia.eipo.versionB.iasia.bean.IASIA_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_DataGlobal;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.iasia.IASIA_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_StockGearInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runs in one of two modes chosen by the IS_MODIFY extra: a new application reads from
 * newStockInfo, an edit reads from mySubscribeStockInfo and the subscribed-stock gear list, and
 * each figure below branches on that flag.
 */
public class IASIA_EipoApplyStockFillActivity extends IASIA_EipoBaseActivity
		implements View.OnClickListener {
	public final static String TAG = "IASIA_EipoApplyStockFillActivity";

	/**
	 * Used only by execFunds, and only from its background thread.
	 */
	private IASIA_EipoDataService mDataService = IASIA_EipoDataService
			.getInstance();
	/**
	 * Written on the worker thread in execFunds; the UI reads the task result, not this field.
	 */
	private IASIA_FundsCurrencyInfo fundsInfo = new IASIA_FundsCurrencyInfo();

	/**
	 * Several of these labels also serve as the form's state: later calculations and the outgoing
	 * intent read their text back instead of recomputing it.
	 */
	private TextView tvAccountNumber, tvStockName, tvStockCode,
			tvMaxApplyNumMul, tvMaxApplyNum, tvApplyNum, tvApplyCharge,
			tvApplyCashCharge, tvNeededCash, tvMaxMarginRate, tvMaxMarginCash,
			tvMarginType, tvAccountMoney, tvStockPrice;
	private EditText etMarginRate, etMarginCash;
	private LinearLayout llMaxApplyNum, llMaxApplyNumMul, llMarginRate,
			llMarginCash;
	private Button btConfirm;
	/**
	 * Both defaults are replaced by intent extras in initData; the one matching the mode must be
	 * present, or the field reads that follow throw.
	 */
	private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();
	private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();

	/**
	 * 融资类别字符串文本
	 */
	private ArrayList<String> marginPopArray = new ArrayList<String>();

	/**
	 * 融资类别数据
	 */
	private ArrayList<IASIA_MarginTypeItem> marginTypeList = new ArrayList<IASIA_MarginTypeItem>();

	/**
	 * 当前所选融资类别
	 */
	private int currentMargin = 0;

	/**
	 * 申请数量List（文本展示类）
	 */
	private ArrayList<String> numberPopArray = new ArrayList<String>();

	/**
	 * 申请数量的相关信息List，其中的money字段在计算申请资金的时候会用到
	 */
	private ArrayList<IASIA_StockMoneyAmountItem> applyNumInfoArray = new ArrayList<IASIA_StockMoneyAmountItem>();

	/**
	 * 当前选择的申请数量的index
	 */
	private int currentNumber = 0;
	private String interestRate = ""; // 借贷年利率

	/**
	 * Set from the IS_MODIFY extra; it picks the data source for titles, fees, prices, gear
	 * lookups and the intent extras.
	 */
	private boolean isModify = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iasia_eipo_apply_new_stock_fillinfo);
		initView();
		setListener();
		initData();
		// With no quantity tiers for this stock the screen closes before setDate, because setDate
		// and every calculation index applyNumInfoArray at currentNumber and would throw on an
		// empty list.
		if (applyNumInfoArray.isEmpty()) {
			finish();
			return;
		}
		setDate();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The margin type and quantity labels act as buttons that open pickers, so their text is
		// never typed directly.
		if (R.id.ib_back == id) {
			this.finish();
		} else if (R.id.eipo_fill_et_margin_type == id) {
			showMarginTypePopWin();
		} else if (R.id.eipo_fill_et_number == id) {
			showApplyNumPopWin();
		} else if (R.id.eipo_fill_btn_ensure == id) {// 确定
			// The request goes forward only if the margin input passes validation; checkCondition
			// shows its own toast on failure.
			if (checkCondition()) {
				onEnsureClick();// 提交申请
			}
		}
	}

	private void initView() {
		setStatusBarDrawable();
		mIBack = (ImageButton) findViewById(R.id.ib_back);

		tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
		// Cast to ReflectionTextView although the field is declared as a plain TextView, so only
		// TextView methods are used on it.
		tvAccountMoney = (ReflectionTextView) findViewById(R.id.eipo_tv_fill_account_money);

		tvStockName = (TextView) findViewById(R.id.eipo_fill_tv_stock_name);
		tvStockCode = (TextView) findViewById(R.id.eipo_fill_tv_stock_code);
		tvStockPrice = (TextView) findViewById(R.id.eipo_tv_fill_stock_price);

		tvMarginType = (TextView) findViewById(R.id.eipo_fill_et_margin_type);
		llMarginCash = (LinearLayout) findViewById(R.id.eipo_margin_cash);
		etMarginCash = (EditText) findViewById(R.id.eipo_fill_margin_cash);
		tvMaxMarginCash = (TextView) findViewById(R.id.max_cash);

		llMarginRate = (LinearLayout) findViewById(R.id.eipo_margin_rate);
		etMarginRate = (EditText) findViewById(R.id.eipo_fill_margin_rate);
		tvMaxMarginRate = (TextView) findViewById(R.id.max_rate);

		tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
		tvApplyCashCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash_charge);
		tvApplyCharge = (TextView) findViewById(R.id.eipo_fill_tv_apply_charge);
		tvNeededCash = (TextView) findViewById(R.id.eipo_fill_tv_num_of_need_cash);
		llMaxApplyNum = (LinearLayout) findViewById(R.id.eipo_fill_apply_max_num);
		tvMaxApplyNum = (TextView) findViewById(R.id.eipo_fill_tv_apply_max_num);
		llMaxApplyNumMul = (LinearLayout) findViewById(R.id.eipo_fill_max_applay_num_mul);
		tvMaxApplyNumMul = (TextView) findViewById(R.id.eipo_fill_tv_max_applay_num_mul);

		btConfirm = (Button) findViewById(R.id.eipo_fill_btn_ensure);
	}

	private void setListener() {
		mIBack.setOnClickListener(this);
		tvMarginType.setOnClickListener(this);
		tvApplyNum.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
		// Needed cash is recomputed on every keystroke; setNeedCash reads this field only when the
		// current type is "MC", so typing here in other modes changes nothing.
		etMarginCash.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setNeedCash();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same recompute for the rate field, which setNeedCash reads only in "MR" mode.
		etMarginRate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setNeedCash();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Must run after initView, since it sets the title text, and before setDate, which relies on
	 * the lists built here.
	 */
	private void initData() {
		setBaseParams();
		newStockInfo = (IASIA_NewStockInfo) getIntent().getSerializableExtra(
				"STOCK_INFO");
		mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getIntent()
				.getSerializableExtra("MY_SUB_STOCK_INFO");
		isModify = getIntent().getBooleanExtra("IS_MODIFY", false);

		if (isModify) {
			tvTitle.setText(getResources().getString(
					R.string.iasia_eipo_edit_title));
		} else {
			tvTitle.setText(getResources().getString(
					R.string.iasia_eipo_apply_title));
		}
		// 融资类别，先判断是否支持融资，如果支持则再判断融资比例再展示出不同的popview
		currentMargin = 0;
		if (isModify) {
			// When editing, a "FINANCING" subscription offers the multi-option type array, and
			// anything else offers only the single one; marginPopArray and marginTypeList come
			// from the same resource so their indexes line up.
			if (mySubscribeStockInfo.subscribeType.equals("FINANCING")) {
				marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(
						IASIA_EipoApplyStockFillActivity.this,
						R.array.iasia_eipo_type_multiply);
				marginTypeList = IASIA_ResHelper.getEipoApplyType(
						IASIA_EipoApplyStockFillActivity.this,
						R.array.iasia_eipo_type_multiply);
			} else {
				marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(
						IASIA_EipoApplyStockFillActivity.this,
						R.array.iasia_eipo_type_single);
				marginTypeList = IASIA_ResHelper.getEipoApplyType(
						IASIA_EipoApplyStockFillActivity.this,
						R.array.iasia_eipo_type_single);
			}
		} else if (NumberUtil.getDouble(newStockInfo.fin_percent, 0) > 0.1) {
			marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(
					this, R.array.iasia_eipo_type_multiply);
			marginTypeList = IASIA_ResHelper.getEipoApplyType(
					IASIA_EipoApplyStockFillActivity.this,
					R.array.iasia_eipo_type_multiply);
		} else {
			marginPopArray = IASIA_ResHelper.getEipoApplyTypeName(
					IASIA_EipoApplyStockFillActivity.this,
					R.array.iasia_eipo_type_single);
			marginTypeList = IASIA_ResHelper.getEipoApplyType(
					IASIA_EipoApplyStockFillActivity.this,
					R.array.iasia_eipo_type_single);
		}

		// 申请数量，每一档包含申请数量及对应的申请资金
		currentNumber = 0;
		// Stays empty if no gear entry matches the stock code, which leads onCreate to close the
		// screen.
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (isModify) {
			// Takes the first gear entry whose stock_code equals the subscription's code.
			for (IASIA_StockGearInfo info : IASIA_DataGlobal.mySubscribeStockMain.gearInfoList) {
				if (mySubscribeStockInfo.stockCode.equals(info.stock_code)) {
					list = info.data_list;
					break;
				}
			}

			// Each map is one tier: its "amount" is the share quantity and "money" the cost of
			// that quantity, which setApplyCashCharge later adds to the fee.
			for (Map<String, String> map : list) {
				// 展示数据，6000, 15HKD
				numberPopArray.add(map.get("amount")
						+ getString(R.string.iasia_eipo_apply_margin_type_stock_HKD)
						+ map.get("money"));
				// 存储申请数量及对应申请资金，用于之后计算
				applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(map
						.get("stockcode"), map.get("amount"), map.get("money")));
				// 两个比较之后，如果相同，记录index，展示的时候默认展示
				if (NumberUtil.getLong(mySubscribeStockInfo.subscribeAmount, 0,
						10) == NumberUtil.getLong(map.get("amount"),
						0, 10)) {
					// Preselects the tier matching the existing subscription amount, parsed as
					// base-10 longs; if no tier matches, currentNumber stays 0, and a later
					// duplicate amount overwrites an earlier match.
					currentNumber = list.indexOf(map);
				}
			}
			
			
		} else {
			for (IASIA_StockGearInfo info : IASIA_DataGlobal.newStockMain.gearInfoList) {
				if (newStockInfo.stockCode.equals(info.stock_code)) {
					list = info.data_list;
					break;
				}
			}

			// New applications build the same two lists but always start on the first tier.
			for (Map<String, String> map : list) {
				// 展示数据，6000, 15HKD
				numberPopArray.add(map.get("amount")
						+ getString(R.string.iasia_eipo_apply_margin_type_stock_HKD)
						+ map.get("money"));
				// 存储申请数量及对应申请资金，用于之后计算
				applyNumInfoArray.add(new IASIA_StockMoneyAmountItem(map
						.get("stockcode"), map.get("amount"), map.get("money")));
			}
		}

	}

	/**
	 * Fills every label once; the order of the set calls at the end matters because each reads
	 * text written by the one before it.
	 */
	private void setDate() {
		// Runs in the background, so the account balance label fills in after the rest of the
		// form.
		execFunds();
		if (isModify) {
			// Copies fees, maximum percent and price from the new-stock list into the subscription
			// before the fee and price labels below read them.
			setMySubscribeStockInfo();
		}
		tvAccountNumber.setText(getString(R.string.iasia_eipo_apply_account_id)
				+ BrokerRouteUtils.getLoginId(
						IASIA_EipoApplyStockFillActivity.this,
						EipoConfig.currentBrokerKey.toLowerCase()));
		if (isModify) {
			tvStockName.setText(mySubscribeStockInfo.stockName);
			tvStockCode.setText(mySubscribeStockInfo.stockCode + ".HK");
			tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price)+" "+
					StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.ipoPrice, 0), 2)+" HKD");
		} else {
			tvStockName.setText(newStockInfo.stockName);
			tvStockCode.setText(newStockInfo.stockCode + ".HK");
			tvStockPrice.setText(getString(R.string.iasia_eipo_apply_issue_price)+" "+
					StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.ipoPrice, 0), 2)+" HKD");
		}
		
		// currentNumber is 0 or the tier matched in initData, so this index is always in range
		// once onCreate has passed its empty check.
		tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
		tvMarginType.setText(marginPopArray.get(currentMargin));
		showHideView();

		// Fee first, then cost with fee, then needed cash; maximum margin cash parses the maximum
		// rate label, so setMaxMarginRate must precede setMaxMarginCash.
		setApplyCharge();
		setApplyCashCharge();
		setNeedCash();
		setMaxMarginRate();
		setMaxMarginCash();
		setMaxApplyNum();
		setMaxApplyNumMul();
	}

	/**
	 * "C" hides all margin rows, "MR" shows the rate input, "MC" shows the cash input, and both
	 * margin types show the maximum quantity rows; any other code leaves visibility as it was.
	 */
	private void showHideView() {
		if (marginTypeList.get(currentMargin).marginType.equals("C")) {
			llMarginCash.setVisibility(View.GONE);
			llMarginRate.setVisibility(View.GONE);
			llMaxApplyNum.setVisibility(View.GONE);
			llMaxApplyNumMul.setVisibility(View.GONE);
		} else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
			llMarginCash.setVisibility(View.GONE);
			llMarginRate.setVisibility(View.VISIBLE);
			llMaxApplyNum.setVisibility(View.VISIBLE);
			llMaxApplyNumMul.setVisibility(View.VISIBLE);
		} else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
			llMarginCash.setVisibility(View.VISIBLE);
			llMarginRate.setVisibility(View.GONE);
			llMaxApplyNum.setVisibility(View.VISIBLE);
			llMaxApplyNumMul.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取资金
	 */
	private void execFunds() {
		// doInBackground runs on a worker thread and onPostExecute on the UI thread; a null result
		// or a result code other than "1" leaves the balance label untouched.
		new AsyncTask<Void, Void, IASIA_FundsCurrencyInfo>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected IASIA_FundsCurrencyInfo doInBackground(Void... params) {
				fundsInfo = mDataService.getFundsInfo();
				return fundsInfo;
			}

			@Override
			protected void onPostExecute(IASIA_FundsCurrencyInfo result) {
				super.onPostExecute(result);
				if (result == null) {
					return;
				}

				if (result.result.equals("1")) {
					tvAccountMoney.setText(StringHelper.decimalFormat(
							NumberUtil.getDouble(result.purchase, 0), 2));
				}
			}
		}.execute();
	}

	/**
	 * Looks up the stock by code in the new-stock list; null values become "" so later parsing
	 * yields 0, and if no entry matches, the subscription keeps the values it arrived with.
	 */
	private void setMySubscribeStockInfo() {
		for (IASIA_NewStockInfo stockInfo : IASIA_DataGlobal.newStockMain.newStockList) {
			if (mySubscribeStockInfo.stockCode.equals(stockInfo.stockCode)) {
				mySubscribeStockInfo.fin_apply_fee = stockInfo.fin_apply_fee == null ? ""
						: stockInfo.fin_apply_fee;
				mySubscribeStockInfo.cash_apply_fee = stockInfo.cash_apply_fee == null ? ""
						: stockInfo.cash_apply_fee;
				mySubscribeStockInfo.fin_max_percent = stockInfo.fin_percent == null ? ""
						: stockInfo.fin_percent;
				mySubscribeStockInfo.ipoPrice = stockInfo.ipoPrice == null ? ""
						: stockInfo.ipoPrice;
				break;
			}
		}
	}

	/**
	 * 申请手续费
	 */
	private void setApplyCharge() {
		// The cash fee applies to type "C" and the financing fee to every other type; either one
		// is shown to two decimals without grouping, e.g. "100" shows as "100.00".
		String cashApplyFee, marginApplyFee;
		if (isModify) {
			cashApplyFee = mySubscribeStockInfo.cash_apply_fee;
			marginApplyFee = mySubscribeStockInfo.fin_apply_fee;
		} else {
			cashApplyFee = newStockInfo.cash_apply_fee;
			marginApplyFee = newStockInfo.fin_apply_fee;
		}
		if (marginTypeList.get(currentMargin).marginType.equals("C")) {
			tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cashApplyFee, 0),2));
		} else {
			tvApplyCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(marginApplyFee, 0),2));
		}
	}

	/**
	 * 申请资金(含手续费)
	 */
	private void setApplyCashCharge() {
		// 申请数量对应的金额
		String applyCashCharge = StringHelper.add(applyNumInfoArray
				.get(currentNumber).applyCash.toString(), tvApplyCharge
				.getText().toString());
		tvApplyCashCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCashCharge, 0), 2));
	}

	/**
	 * 所需现金
	 */
	private void setNeedCash() {
		// Commas are stripped before parsing in case the label was formatted with grouping.
		String applyCash = tvApplyCashCharge.getText().toString()
				.replace(",", "");
		if (marginTypeList.get(currentMargin).marginType.equals("C")) {
			tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCash, 0), 2));
		} else if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
			String percent = etMarginRate.getText().toString();
			// An empty or non-positive rate shows the full cost as needed cash rather than an
			// error; validation happens only on submit.
			if (percent.equals("") || NumberUtil.getDouble(percent, 0) <= 0) {
				tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCash, 0), 2));
				return;
			}
			// Needed cash is the cost with fee minus tier money times rate over 100, with the
			// margin applied to the money without the fee, e.g. 3100 − 3000 × 50 / 100 = 1600.00.
			String margin = StringHelper
					.sub(applyCash,
							StringHelper.divide(
									StringHelper.multiply(applyNumInfoArray
											.get(currentNumber).applyCash,
											percent), "100", 2));
			tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(margin, 0), 2));
		} else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
			String cash = etMarginCash.getText().toString();
			if (cash.equals("") || NumberUtil.getDouble(cash, 0) <= 0) {
				tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCash, 0), 2));
				return;
			}
			// Needed cash is the cost with fee minus the typed margin amount, e.g. 3100 − 1000 =
			// 2100.00; the maximum is enforced only in checkCondition.
			String margin = StringHelper.sub(applyCash, cash);
			tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(margin, 0), 2));
		}
	}

	/**
	 * 最多能融资比例
	 */
	private void setMaxMarginRate() {
		// Shows the raw percent string with a "%" suffix; setMaxMarginCash and checkCondition
		// strip the suffix to parse it back.
		if (isModify) {
			tvMaxMarginRate.setText(mySubscribeStockInfo.fin_max_percent + "%");
		} else {
			tvMaxMarginRate.setText(newStockInfo.fin_percent + "%");
		}
	}

	/**
	 * 最多能融资金额
	 */
	private void setMaxMarginCash() {
		// Maximum margin is tier money times the maximum percent over 100, e.g. 3000 at "50%"
		// gives 1500.00; it excludes the fee.
		String percent = tvMaxMarginRate.getText().toString().replace("%", "");
		String margin = StringHelper.divide(
				StringHelper.multiply(
						applyNumInfoArray.get(currentNumber).applyCash, percent),
				"100", 2);
		tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(margin, 0),2));
	}

	/**
	 * 最高可申请额
	 */
	private void setMaxApplyNum() {
		// Uses the first gear entry whose code matches; with no match the label keeps its layout
		// text.
		ArrayList<IASIA_StockGearInfo> gearList = new ArrayList<IASIA_StockGearInfo>();
		String stockCode = "";
		if (isModify) {
			gearList = IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
			stockCode = mySubscribeStockInfo.stockCode;
		} else {
			gearList = IASIA_DataGlobal.newStockMain.gearInfoList;
			stockCode = newStockInfo.stockCode;
		}
		for (IASIA_StockGearInfo info : gearList) {
			if (stockCode.equals(info.stock_code)) {
				tvMaxApplyNum.setText(StringHelper.decimalFormatNoGrouping(
						NumberUtil.getDouble(info.max_apply_quantity, 0), 2));
				break;
			}
		}
	}

	/**
	 * 最高可申请超出额的倍数
	 */
	private void setMaxApplyNumMul() {
		// Same lookup as setMaxApplyNum, but shows the entry's there_after value.
		ArrayList<IASIA_StockGearInfo> gearList = new ArrayList<IASIA_StockGearInfo>();
		String stockCode = "";
		if (isModify) {
			gearList = IASIA_DataGlobal.mySubscribeStockMain.gearInfoList;
			stockCode = mySubscribeStockInfo.stockCode;
		} else {
			gearList = IASIA_DataGlobal.newStockMain.gearInfoList;
			stockCode = newStockInfo.stockCode;
		}
		for (IASIA_StockGearInfo info : gearList) {
			if (stockCode.equals(info.stock_code)) {
				tvMaxApplyNumMul.setText(StringHelper.decimalFormatNoGrouping(
						NumberUtil.getDouble(info.there_after, 0), 2));
				break;
			}
		}
	}

	/**
	 * Setting text fires both TextWatchers, so needed cash is recomputed after the fields are
	 * cleared.
	 */
	private void clearMarginInput() {
		etMarginCash.setText("");
		etMarginRate.setText("");
	}

	private void showMarginTypePopWin() {
		EipoPopWinUtils.showEipoPop(context,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3, View v) {
						// The picker index maps directly into both type lists; the fee and cost
						// change with the type, and clearing the inputs afterwards drops a rate or
						// amount entered for the previous type.
						currentMargin = options1;
						tvMarginType.setText(marginPopArray.get(currentMargin));

						showHideView();
						setApplyCharge();
						setApplyCashCharge();
						setNeedCash();
						clearMarginInput();
					}
				}, new OnDismissListener() {
					@Override
					public void onDismiss(Object o) {
					}
				}, marginPopArray,
				getString(R.string.iasia_eipo_apply_margin_type_pop_title),
				currentMargin);
	}

	private void showApplyNumPopWin() {
		EipoPopWinUtils.showEipoPop(context,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3, View v) {
						// The fee depends only on the type, so it is not recomputed here; maximum
						// margin cash depends on the tier money and is. Margin inputs are kept
						// across tier changes.
						currentNumber = options1;
						tvApplyNum.setText(applyNumInfoArray
								.get(currentNumber).applyQty);
						setApplyCashCharge();
						setNeedCash();
						setMaxMarginCash();
					}
				}, new OnDismissListener() {
					@Override
					public void onDismiss(Object o) {
					}
				}, numberPopArray,
				getString(R.string.iasia_eipo_apply_applya_num_pop_title),
				currentNumber);
	}

	/**
	 * Type "C" always passes. "MR" needs a rate above 0 and at most the maximum, e.g. with "50%"
	 * shown 60 is rejected; "MC" needs an amount above 0 and at most the maximum margin cash
	 * label.
	 */
	private boolean checkCondition() {
		if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
			String percent = etMarginRate.getText().toString();
			if (percent.equals("") || NumberUtil.getDouble(percent, 0) <= 0) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.iasia_eipo_apply_err_msg_percent_empty),
						Toast.LENGTH_LONG).show();
				return false;
			}
			String maxPercent = tvMaxMarginRate.getText().toString()
					.replace("%", "");
			if (NumberUtil.getDouble(percent, 0) > NumberUtil.getDouble(
					maxPercent, 0)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.iasia_eipo_apply_err_msg_more_percent),
						Toast.LENGTH_LONG).show();
				return false;
			}
		} else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
			String cash = etMarginCash.getText().toString();
			if (cash.equals("") || NumberUtil.getDouble(cash, 0) <= 0) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.iasia_eipo_apply_err_msg_money_empty),
						Toast.LENGTH_LONG).show();
				return false;
			}
			String maxMargin = tvMaxMarginCash.getText().toString()
					.replace(",", "");
			if (NumberUtil.getDouble(cash, 0) > NumberUtil.getDouble(maxMargin,
					0)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.iasia_eipo_apply_err_msg_more_money),
						Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * 提交申请信息
	 */
	private void onEnsureClick() {
		// The confirmation activity class is chosen by the current broker key; most extras are
		// read back from the labels.
		Intent intent = new Intent(this,
				IASIA_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));
		// Strips the ".HK" suffix that setDate appended to the code.
		intent.putExtra("STOCK_CODE", tvStockCode.getText().toString()
				.replace(".HK", ""));// 股票代码
		intent.putExtra("STOCK_NAME", tvStockName.getText().toString());// 股票名称
		intent.putExtra("APPLY_NUM", tvApplyNum.getText().toString());// 申请数量
		intent.putExtra("APPLY_CASH_CHARGE", tvApplyCashCharge.getText()
				.toString());// 申请资金
		intent.putExtra("NEEDED_CASH", tvNeededCash.getText().toString());// 所需现金
		if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
			// The margin base is the cost minus the fee, i.e. the tier money: 3100.00 − 100.00 =
			// 3000.00, and at rate 50 the margin is 1500.00, computed to 10 places and then shown
			// to 2.
			String cash = StringHelper.sub(tvApplyCashCharge.getText()
					.toString().replace(",", "")
					, tvApplyCharge.getText()
					.toString().replace(",", ""));
			String margin = StringHelper.divide(
					StringHelper.multiply(cash, etMarginRate.getText()
							.toString()), "100", 10);
			margin = StringHelper.decimalFormatNoGrouping(
					NumberUtil.getDouble(margin, 0), 2);
			intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());// 融资比例
			intent.putExtra("MARGIN_CASH", margin);// 融资金额
		} else if (marginTypeList.get(currentMargin).marginType.equals("MC")) {
			// The rate is derived from the typed amount over the same base, e.g. 1000 / 3000 × 100
			// = 33.333…, kept to two decimals as 33.33.
			String cash = StringHelper.sub(tvApplyCashCharge.getText()
					.toString().replace(",", ""),
					tvApplyCharge.getText().toString().replace(",", ""));
			String rate = StringHelper.divide(etMarginCash.getText()
					.toString(), cash, 10);
			rate = StringHelper.multiply(rate, "100");
			rate = StringHelper.keepDecimal(rate, 2);
			intent.putExtra("MARGIN_RATE", rate);
			intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());// 融资金额
		} else {
			// For the cash type the hidden fields are passed as they stand, which after any type
			// change is empty because clearMarginInput emptied them.
			intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());// 融资比例
			intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());// 融资金额
		}
		intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString()
				.replace(",", ""));// 申请手续费
		intent.putExtra("MARGIN_TYPE",
				marginTypeList.get(currentMargin).marginType);// 融资类型

		// Only edits carry ORDER_ID; the price comes from the object matching the mode.
		if (isModify) {
			intent.putExtra("IS_MODIFY", true);
			intent.putExtra("ORDER_ID", mySubscribeStockInfo.orderId);
			intent.putExtra("STOCK_PRICE", mySubscribeStockInfo.ipoPrice);
		} else {
			intent.putExtra("IS_MODIFY", false);
			intent.putExtra("STOCK_PRICE", newStockInfo.ipoPrice);
		}
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A success or failure result from the confirmation screen closes this form; any other
		// result code, such as backing out, leaves it open for further changes.
		if (resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
				|| resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
			this.finish();
		}
	}
}
