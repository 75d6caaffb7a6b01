/*
 * Collects the inputs for a new-share subscription (payment mode, a quantity row and a margin rate
 * or cash amount), shows the fee, the total and the sum to deposit, and then opens a confirmation
 * screen. onCreate runs initView, setListener, initData and setDate in that order. setDate starts
 * two AsyncTasks: one loads the balance, and the other fills the quantity lists and then runs a
 * chain of setters. currentMargin and currentNumber index pairs of lists that are kept in step.
 * Displayed TextViews also act as inputs: setApplyCashCharge reads the fee text, setNeedCash reads
 * the total, and checkCondition reads the limits. A success or failure result from the
 * confirmation screen closes this one.
 */
package com.ixnelia.eipo.versionB.hsg.ui;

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
import com.ixnelia.eipo.versionB.hsg.bean.HSG_MarginTypeItem;
import com.ixnelia.eipo.versionB.hsg.bean.HSG_StockMoneyAmountItem;
import com.ixnelia.eipo.versionB.hsg.service.HSG_EipoDataService;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_DateUtil;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_EipoConfirmActivityFactory;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.hsg.HSG_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockInfo;
import com.fennoto.baseeipo.model.hsg.HSG_StockMoneyAmountInfo;
import com.fennoto.baseeipo.model.hsg.HSG_StockMoneyAmountMain;

import java.util.ArrayList;

/**
 * 新股认购 - 输入认购参数界面
 */
public class HSG_EipoApplyStockFillActivity extends HSG_EipoBaseActivity implements View.OnClickListener {

	/**
	 * Log tag passed to BrokerLogUtil when onCreate finishes.
	 */
	public static final String TAG = "HSG_EipoApplyStockFillActivity";

	/**
	 * Shared service instance. Both background tasks call it off the main thread.
	 */
	private HSG_EipoDataService mDataService = HSG_EipoDataService.getInstance();

	private TextView tvAccountNumber;
	private ReflectionTextView tvAccountMoney;

	private TextView tvStockName;
	private TextView tvStockCode;
	private TextView tvStockPrice;

	// 保证金模式
	private TextView tvMarginType;

	private LinearLayout llMarginCash;
	private EditText etMarginCash;
	private TextView tvMaxMarginCash;

	private LinearLayout llMarginRate;
	private EditText etMarginRate;
	private TextView tvMaxMarginRate;

	// 认购股数
	private TextView tvApplyNum;

	// 申请金额
	private TextView tvApplyCashCharge;

	// 申请手续费
	private TextView tvApplyCharge;

	// 需要存入资金
	private TextView tvNeededCash;

	// 最大可申请数量
	private LinearLayout llMaxApplyNum;
	private TextView tvMaxApplyNum;

	// 申请数量倍数（每手股数）
	private LinearLayout llMaxApplyNumMul;
	private TextView tvMaxApplyNumMul;

	private Button btConfirm;

	/**
	 * execFunds replaces this with the result of getFundsInfo in its background step.
	 */
	private HSG_FundsCurrencyInfo fundsInfo = new HSG_FundsCurrencyInfo();
	/**
	 * initData overwrites both objects below with the Intent extras "STOCK_INFO" and
	 * "MY_SUB_STOCK_INFO". In modify mode the code here reads only mySubscribeStockInfo of the
	 * two.
	 */
	private HSG_NewStockInfo newStockInfo = new HSG_NewStockInfo();
	private HSG_MySubscribeStockInfo mySubscribeStockInfo = new HSG_MySubscribeStockInfo();
	private HSG_StockMoneyAmountMain mIpoDetail = new HSG_StockMoneyAmountMain();

	/**
	 * Both lists come from the same resource array, so they stay parallel. currentMargin is the
	 * picker index and selects the label in one list and the mode code ("C", "MR", "MC") in the
	 * other.
	 */
	private ArrayList<String> marginPopArray = new ArrayList<String>();
	private ArrayList<HSG_MarginTypeItem> marginTypeList = new ArrayList<HSG_MarginTypeItem>();
	private int currentMargin = 0;

	/**
	 * The labels here and the rows in applyNumInfoArray are added in pairs, so the picker index
	 * currentNumber picks the matching row. Both lists stay empty until the quantity task returns,
	 * so any indexed read must wait for it.
	 */
	private ArrayList<String> numberPopArray = new ArrayList<String>();
	private ArrayList<HSG_StockMoneyAmountItem> applyNumInfoArray=new ArrayList<HSG_StockMoneyAmountItem>();
	private int currentNumber = 0;

	/**
	 * interest is overwritten by each non-cash run of setApplyCashCharge. onEnsureClick sends it,
	 * together with interestRate, to the confirmation screen.
	 */
	private String interestRate = "";
	private String interest = "";

	// 是否是修改界面的标志 (true:修改)
	private boolean isModify = false;

	/**
	 * Order matters here. setListener needs the views from initView, and setDate indexes the mode
	 * lists at currentMargin, which initData must build first.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsg_eipo_apply_new_stock_fillinfo);
        initView();
		setListener();
        initData();
        setDate();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Confirm goes through checkCondition first. A failed check shows a toast and stops.
		int id = v.getId();
		if (id == R.id.ib_back) {
			finish();
		} else if (id == R.id.eipo_fill_et_margin_type) {
			// 保证金模式为C、MR、MC
			showMarginTypePopWin();
		} else if (id == R.id.eipo_fill_et_number) {
			// 申请股票数
			showApplyNumPopWin();
		} else if (id == R.id.eipo_fill_btn_ensure) {
			// 点击确定
			if(checkCondition()) {
				// onEnsureClick still returns without effect while the quantity list is empty, for
				// example when the user taps before the task finishes.
				onEnsureClick();
			}
		}
	}

	private void initView() {
		setStatusBarDrawable();

		// mIBack is an inherited field. setListener wires it to this click handler.
		mIBack = (ImageButton) findViewById(R.id.ib_back);

		tvAccountNumber = (TextView) findViewById(R.id.eipo_tv_fill_account_number);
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

		// Recomputes the totals on every keystroke. The empty check is needed because
		// setApplyCashCharge indexes applyNumInfoArray, which has no rows until execApplyNum
		// delivers them. setApplyCashCharge must run before setNeedCash, since setNeedCash reads
		// the total text it writes.
		etMarginCash.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(applyNumInfoArray.isEmpty()){
					return;
				}
				setApplyCashCharge();
				setNeedCash();
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
		});

		// Same guard and the same order as the cash watcher, here for the margin-rate field.
		etMarginRate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(applyNumInfoArray.isEmpty()){
					return;
				}
				setApplyCashCharge();
				setNeedCash();
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
		});
	}

	private void initData() {

		setBaseParams();

		// Extras replace the placeholder objects created at field initialisation.
		newStockInfo = (HSG_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

		mySubscribeStockInfo = (HSG_MySubscribeStockInfo) getIntent().getSerializableExtra("MY_SUB_STOCK_INFO");
		isModify = getIntent().getBooleanExtra("IS_MODIFY",false);
		if(isModify){
			tvTitle.setText(getResources().getString(R.string.hsg_eipo_edit_title));
		}else{
			tvTitle.setText(getResources().getString(R.string.hsg_eipo_apply_title));
		}

		// Each start begins at the first mode option.
		currentMargin = 0;
		if(isModify){
			marginPopArray = HSG_ResHelper.getEipoApplyTypeName(this,R.array.hsg_eipo_type_single);	
			marginTypeList = HSG_ResHelper.getEipoApplyType(this,R.array.hsg_eipo_type_single);
		}else{
			// Only financing_type "M" in new mode gets the multiple-mode list. Any other value,
			// and every modify, gets the single list.
			if(newStockInfo.financing_type.equals("M")) {
				marginPopArray = HSG_ResHelper.getEipoApplyTypeName(this,R.array.hsg_eipo_type_multiply);
				marginTypeList = HSG_ResHelper.getEipoApplyType(this,R.array.hsg_eipo_type_multiply);
			} else{
				marginPopArray = HSG_ResHelper.getEipoApplyTypeName(this,R.array.hsg_eipo_type_single);
				marginTypeList = HSG_ResHelper.getEipoApplyType(this,R.array.hsg_eipo_type_single);
			}
		}
		
		// The quantity selection starts at the first row that the task will deliver.
		currentNumber = 0;
	}

	private void setDate() {

        // Both calls only start background work. The lines after them run before any result
        // arrives, so none of them depend on the fetched data.
        execFunds();
		execApplyNum();
		if(isModify){
			setMySubscribeStockInfo();
		}
		// The login id is looked up with the current broker key in lower case.
		tvAccountNumber.setText(getString(R.string.hsg_eipo_apply_account_id)
				+ BrokerRouteUtils.getLoginId(this, EipoConfig.currentBrokerKey.toLowerCase()));
		if(isModify){
			tvStockName.setText(mySubscribeStockInfo.stock_name);
			// The ".HK" suffix added here is stripped again when building the STOCK_CODE extra.
			tvStockCode.setText(mySubscribeStockInfo.stock_code+ ".HK");
		}else{
			tvStockName.setText(newStockInfo.stock_name);
			tvStockCode.setText(newStockInfo.stock_code+ ".HK");
			// The issue price line is filled only in new mode, formatted to two decimals with
			// "HKD".
			tvStockPrice.setText(getString(R.string.hsg_eipo_apply_issue_price) + " "
					+ StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(newStockInfo.offer_price,0),2)+" HKD");
		}

		// currentMargin is 0 here, so marginPopArray needs at least one entry.
		tvMarginType.setText(marginPopArray.get(currentMargin));

		showHideView();
	}

	private void showHideView() {
		// "C" hides all four margin rows. "MR" shows the rate input, "MC" shows the cash input,
		// and both show the two maximum rows. Any other code leaves visibility as it is.
		if(marginTypeList.get(currentMargin).marginType.equals("C")) {
			llMarginCash.setVisibility(View.GONE);
			llMarginRate.setVisibility(View.GONE);
			llMaxApplyNum.setVisibility(View.GONE);
			llMaxApplyNumMul.setVisibility(View.GONE);
		} else if(marginTypeList.get(currentMargin).marginType.equals("MR")) {
			llMarginCash.setVisibility(View.GONE);
			llMarginRate.setVisibility(View.VISIBLE);
			llMaxApplyNum.setVisibility(View.VISIBLE);
			llMaxApplyNumMul.setVisibility(View.VISIBLE);
		} else if(marginTypeList.get(currentMargin).marginType.equals("MC")) {
			llMarginCash.setVisibility(View.VISIBLE);
			llMarginRate.setVisibility(View.GONE);
			llMaxApplyNum.setVisibility(View.VISIBLE);
			llMaxApplyNumMul.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取资金信息
	 */
	private void execFunds() {
        new AsyncTask<Void, Void, HSG_FundsCurrencyInfo>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HSG_FundsCurrencyInfo doInBackground(Void... params) {
                // Runs on a worker thread and also stores the result in the field.
                fundsInfo = mDataService.getFundsInfo();
                return fundsInfo;
            }

            @Override
            protected void onPostExecute(HSG_FundsCurrencyInfo fundsCurrencyInfo) {
                super.onPostExecute(fundsCurrencyInfo);
                // A null result leaves the balance text unchanged. Only result "1" updates it,
                // with purchase shown to two decimals.
                if(fundsCurrencyInfo==null){
                    return ;
                }
                if(fundsCurrencyInfo.result.equals("1")) {
                    tvAccountMoney.setText(StringHelper.decimalFormat(NumberUtil.getDouble(fundsCurrencyInfo.purchase,0),2));
                }
            }
        }.execute();
	}

	/**
	 * 申购数量
	 */
	private void execApplyNum() {
		new AsyncTask<Void, Void, HSG_StockMoneyAmountMain>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected HSG_StockMoneyAmountMain doInBackground(Void... params) {

                String stockCode;
                String market_code;
                String startTime;
                String endTime;
                String eiponum;

				// A modify takes the applied time and a new subscription takes the start time.
				// Both are cut from "yyyy/MM/dd HH:mm" to "yyyy/MM/dd", and the same day is used
				// as start and end.
				if(isModify){
                    stockCode = mySubscribeStockInfo.stock_code;
                    market_code = mySubscribeStockInfo.market_code;
                    startTime = HSG_DateUtil.getStandarDate(mySubscribeStockInfo.apply_time,
							"yyyy/MM/dd HH:mm", "yyyy/MM/dd");
                    endTime = startTime;
                    eiponum = mySubscribeStockInfo.eiponum;
				}else{
                    stockCode = newStockInfo.stock_code;
                    market_code = newStockInfo.market_code;
                    startTime = HSG_DateUtil.getStandarDate(newStockInfo.start_time,
							"yyyy/MM/dd HH:mm", "yyyy/MM/dd");
                    endTime = startTime;
                    eiponum = newStockInfo.eiponum;
				}

                HSG_StockMoneyAmountMain stockMoneyAmountMain = mDataService.getIpoQtyCostInfo(market_code,
                        stockCode, startTime, endTime, eiponum);
                // Written from the worker thread before the result is handed to onPostExecute.
                mIpoDetail = stockMoneyAmountMain;

				return stockMoneyAmountMain;
			}

			@Override
			protected void onPostExecute(HSG_StockMoneyAmountMain stockMoneyAmountMain) {
				super.onPostExecute(stockMoneyAmountMain);
				if(stockMoneyAmountMain==null){
					return ;
				}
				String stockCode;
				if(isModify) {
					stockCode = mySubscribeStockInfo.stock_code;
				} else {
					stockCode = newStockInfo.stock_code;
				}
				// A row with apply_qty 1000 and apply_amount 5050.5 yields the label "1000", the
				// resource string and then "5050.5", and an item at the same index.
				for(HSG_StockMoneyAmountInfo info : stockMoneyAmountMain.stockMoneyAmountList) {
					numberPopArray.add(info.apply_qty+getString(R.string.hsg_eipo_apply_margin_type_stock_HKD)+info.apply_amount);
					applyNumInfoArray.add(new HSG_StockMoneyAmountItem(stockCode, info.apply_qty, info.apply_amount));
				}

				// Shows the row at currentNumber, which is 0 on first load.
				if(stockMoneyAmountMain.stockMoneyAmountList.size()>0){
					tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);
				}
				if(applyNumInfoArray.isEmpty()){
					return ;
				}

				// Order matters. setApplyCharge writes the fee text that setApplyCashCharge adds,
				// and setApplyCashCharge writes the total that setNeedCash reads. The four limit
				// setters read none of these labels.
				setApplyCharge();
				setApplyCashCharge();
				setNeedCash();
				setMaxMarginRate();
				setMaxMarginCash();
				setMaxApplyNum();
				setMaxApplyNumMul();
			}
		}.execute();
	}
	
	// 申请手续费
	private void setApplyCharge() {
		// The fee comes from apply_fee in modify mode. In new mode it comes from cash_amount for
		// mode "C" and from loan_amount for the other modes. Only the "C" branch falls back to
		// "--" on an exception.
		if(isModify){
			tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.apply_fee,0), 2));
		}else{
			if(marginTypeList.get(currentMargin).marginType.equals("C")) {
				try {
					tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(newStockInfo.cash_amount,0), 2));
				} catch (Exception e) {
					e.printStackTrace();
					tvApplyCharge.setText("--");
				}
			} else {
				tvApplyCharge.setText(StringHelper.decimalFormat(NumberUtil.getDouble(newStockInfo.loan_amount,0), 2));
			}
		}
	}

	// 申请金额
	private void setApplyCashCharge() {
		String cashWithCharge = null;

		// The total starts as the selected row's amount plus the fee label text. For example, an
		// amount of 10000 and a fee of 50.00 show 10050.00 in mode "C".
		cashWithCharge = StringHelper.add(
				applyNumInfoArray.get(currentNumber).applyCash.toString(),
				tvApplyCharge.getText().toString());

		if(marginTypeList.get(currentMargin).marginType.equals("C")) {
			// 100%
			tvApplyCashCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cashWithCharge,0),2));
		} else {
			// 获取借款天数
			String loanDays = "";
			// Loan days come from the subscription record in modify mode and from the stock info
			// otherwise.
			if(isModify){
				loanDays = mySubscribeStockInfo.loan_days;
			}else{
				loanDays = newStockInfo.loan_day;
			}
			// 需要存入资金
			String marginCash = "";
			// For "MR", marginCash = amount × rate / 100 to two decimals, so 10000 at a rate of 10
			// gives 1000.00. For "MC" it is the typed cash as entered.
			if(marginTypeList.get(currentMargin).marginType.equals("MR")) {
				// 保证金比例
				marginCash = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash.toString(),
						etMarginRate.getText().toString()), "100", 2);
			} else if(marginTypeList.get(currentMargin).marginType.equals("MC")) {
				// 需要存入资金
				marginCash = etMarginCash.getText().toString();
			}
			// 利息 = 金额 * 利率 * 借款天数 / 365
			interest = StringHelper.divide(
					StringHelper.multiply(StringHelper.multiply(marginCash,interestRate),loanDays),
					"365",
					2);
			// interest, computed just above as marginCash × interestRate × loanDays / 365 and kept
			// in the field, is added on top of the amount plus the fee.
			cashWithCharge = StringHelper.add(cashWithCharge,interest);

			tvApplyCashCharge.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(cashWithCharge,0),2));
		}

	}

	// 需要存入资金
	private void setNeedCash() {
		// Commas are stripped from the total before the arithmetic. This must run after
		// setApplyCashCharge so that it reads the current total.
		String applyCashCharge = tvApplyCashCharge.getText().toString().replace(",","");
		if(marginTypeList.get(currentMargin).marginType.equals("C")) {
			// 100%
			tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(applyCashCharge,0),2));
		} else {
			// 需要存入资金
			String marginCash = "";
			if(marginTypeList.get(currentMargin).marginType.equals("MR")) {
				// 保证金比例
				marginCash = StringHelper.divide(StringHelper.multiply(applyNumInfoArray.get(currentNumber).applyCash.toString(),
						etMarginRate.getText().toString()), "100", 2);
			} else if(marginTypeList.get(currentMargin).marginType.equals("MC")) {
				// 需要存入资金
				marginCash = etMarginCash.getText().toString();
			}
			String neededCpptn = "";
			// The amount to deposit = total − marginCash. A total of 10050 with an "MR" rate of 10
			// on 10000 gives 10050 − 1000 = 9050.00.
			neededCpptn = StringHelper.sub(applyCashCharge,marginCash);
			tvNeededCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(neededCpptn,0),2));
		}
	}

	// 融资比例
	private void setMaxMarginRate() {
		// checkCondition reads this label back, stripping "%", as the upper limit for "MR". In
		// modify mode the limit shown is 0.
		if(isModify){
			tvMaxMarginRate.setText("0%");
		}else{
			tvMaxMarginRate.setText(newStockInfo.loan_percentage + "%");
		}
	}

	// 融资金额
	private void setMaxMarginCash() {
		// Shows the amount of the selected row of the quantity list as the margin cash limit. This
		// needs a row at currentNumber.
		String curFinAmount = applyNumInfoArray.get(currentNumber).applyCash.toString();
		tvMaxMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(curFinAmount,0),2));
	}

	// 最大可申请数量
	private void setMaxApplyNum() {
		// Shows the last row's quantity with no decimals. This needs a non-empty list.
		String curMaxApplyQty = applyNumInfoArray.get(applyNumInfoArray.size()-1).applyQty.toString();
		tvMaxApplyNum.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(curMaxApplyQty,0),0));
	}

	// 申请数量倍数（每手股数）
	private void setMaxApplyNumMul() {
	    String canApply;
	    // Modify mode shows 0. New mode shows the lot_size of the stock.
	    if(isModify){
            canApply = "0";
        }else{
            canApply = newStockInfo.lot_size;
        }
		tvMaxApplyNumMul.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(canApply,0),0));
	}
	
	private void clearMarginInput() {
		// setText fires both TextWatchers, so the totals are recomputed with an empty margin
		// input.
		etMarginCash.setText("");
		etMarginRate.setText("");
	}

	/**
	 * 显示保证金类型弹出
	 */
	private void showMarginTypePopWin() {
		// The picker lists marginPopArray with currentMargin preselected, and options1 is the
		// chosen index.
		EipoPopWinUtils.showEipoPop(context,
			new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					currentMargin = options1;
					tvMarginType.setText(marginPopArray.get(currentMargin));

					showHideView();

					// setApplyCharge does not touch the quantity list, so it runs unguarded. The
					// two setters after it index that list.
					setApplyCharge();
					if(!applyNumInfoArray.isEmpty()){
						setApplyCashCharge();
						setNeedCash();
					}

					// Runs after the recompute, and through the watchers it recomputes once more
					// with blank inputs.
					clearMarginInput();
				}
			},new OnDismissListener() {
				@Override
				public void onDismiss(Object o) {
				}
			},marginPopArray,getString(R.string.hsg_eipo_apply_margin_type_pop_title),currentMargin);
	}

	/**
	 * 显示认购股票数弹出
	 */
	private void showApplyNumPopWin(){
		EipoPopWinUtils.showEipoPop(context,
			new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					// The picker's options come from numberPopArray, which is filled in step with
					// applyNumInfoArray, so options1 selects a matching row.
					currentNumber = options1;
					tvApplyNum.setText(applyNumInfoArray.get(currentNumber).applyQty);

					setApplyCharge();
					setApplyCashCharge();
					setNeedCash();
					// The "MC" limit equals the selected row's amount, so it must follow every
					// change of quantity.
					setMaxMarginCash();
				}
			},new OnDismissListener() {
				@Override
				public void onDismiss(Object o) {
				}
			},numberPopArray,getString(R.string.hsg_eipo_apply_applya_num_pop_title),currentNumber);
	}

	// 判断是否可点击确定
	private boolean checkCondition() {
		// "MR" needs a rate above 0 and not above the rate label, so 95 against a limit of 90%
		// fails. "MC" needs cash above 0 and not above the selected row's amount. Mode "C" always
		// passes.
		if (marginTypeList.get(currentMargin).marginType.equals("MR")) {
			// 保证金比例模式
			String marginRate = etMarginRate.getText().toString();
			if (marginRate.equals("") || NumberUtil.getDouble(marginRate,0) <= 0d) {
				Toast.makeText(this, getResources().getString(R.string.hsg_eipo_apply_err_msg_percent_empty), Toast.LENGTH_LONG).show();
				return false;
			}
			String maxMarginRate = tvMaxMarginRate.getText().toString().replace("%","");
			if(NumberUtil.getDouble(marginRate,0) > NumberUtil.getDouble(maxMarginRate,0)){
				Toast.makeText(this, getResources().getString(R.string.hsg_eipo_apply_err_msg_more_percent), Toast.LENGTH_LONG).show();
				return false;
			}
		} else if(marginTypeList.get(currentMargin).marginType.equals("MC")) {
			// 需要存入资金模式
			String marginCash = etMarginCash.getText().toString();
			if (marginCash.equals("") || NumberUtil.getDouble(marginCash,0) <= 0d) {
				Toast.makeText(this, getResources().getString(R.string.hsg_eipo_apply_err_msg_money_empty), Toast.LENGTH_LONG).show();
				return false;
			}
			String maxMarginCash = tvMaxMarginCash.getText().toString().replace(",","");

			if(NumberUtil.getDouble(marginCash,0) > NumberUtil.getDouble(maxMarginCash,0)){
				Toast.makeText(this, getResources().getString(R.string.hsg_eipo_apply_err_msg_more_money), Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}

	private void setMySubscribeStockInfo(){
	}

	/**
	 * 确定按钮
	 */
	private void onEnsureClick() {
		// Guards the indexed reads below.
		if (applyNumInfoArray.isEmpty()) {
			return;
		}

        // The confirmation activity class is chosen by the current broker key.
        Intent intent = new Intent(this, HSG_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));

		// 股票代码
		intent.putExtra("STOCK_CODE",tvStockCode.getText().toString().replace(".HK",""));
		// 股票名称
		intent.putExtra("STOCK_NAME",tvStockName.getText().toString());

		// 申请股数
		intent.putExtra("APPLY_NUM",tvApplyNum.getText().toString());
		// 申请总金额
		intent.putExtra("APPLY_CASH",applyNumInfoArray.get(currentNumber).applyCash.toString());
		// 申请总金额 + 手续费
		intent.putExtra("APPLY_CASH_CHARGE",tvApplyCashCharge.getText().toString());
		// 需要存入
		intent.putExtra("NEEDED_CASH",tvNeededCash.getText().toString());

		// The base is the total minus the fee, that is the amount plus interest. With a total of
		// 10050, a fee of 50 and a rate of 10, the base is 10000, giving a margin cash of 1000.00
		// after dividing to 10 decimals and formatting to 2.
		if(marginTypeList.get(currentMargin).marginType.equals("MR")) {
			// 保证金比例
			String marginRateCash = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",",""),
					tvApplyCharge.getText().toString().replace(",",""));
			String marginCash = StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(StringHelper.divide(StringHelper.multiply(
					marginRateCash,etMarginRate.getText().toString()), "100", 10),0), 2);
			intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
			intent.putExtra("MARGIN_CASH", marginCash);
		} else if(marginTypeList.get(currentMargin).marginType.equals("MC")) {
			// 需存入资金
			String marginRateCash = StringHelper.sub(tvApplyCashCharge.getText().toString().replace(",",""),
					tvApplyCharge.getText().toString().replace(",",""));
			// The rate is derived the other way: 2000 / 10000 = 0.2, × 100 = 20, then passed
			// through keepDecimal with 2.
			String marginRate = StringHelper.divide(etMarginCash.getText().toString(),marginRateCash, 10);
			marginRate = StringHelper.multiply(marginRate,"100");
			intent.putExtra("MARGIN_RATE", StringHelper.keepDecimal(marginRate, 2));
			intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
		} else {
			// 现金认购
			intent.putExtra("MARGIN_RATE", etMarginRate.getText().toString());
			intent.putExtra("MARGIN_CASH", etMarginCash.getText().toString());
		}
		// 手续费
		intent.putExtra("APPLY_CHARGE", tvApplyCharge.getText().toString().replace(",",""));

		// 认购类型
		intent.putExtra("MARGIN_TYPE", marginTypeList.get(currentMargin).marginType);

		// 借款利息
		intent.putExtra("INTEREST", interest);
		// 借款利率
		intent.putExtra("INTERESTRATE", interestRate);

		// A modify forwards the original subscription record. A new subscription forwards the
		// offer price and the stock info.
		if(isModify){
			intent.putExtra("IS_MODIFY",true);
			intent.putExtra("MY_SUB_STOCK_INFO",mySubscribeStockInfo);
		}else{
			intent.putExtra("IS_MODIFY",false);

			// 委托用IPO配售价
			intent.putExtra("STOCK_PRICE", newStockInfo.offer_price);
			intent.putExtra("STOCK_INFO",newStockInfo);
		}

		// Request code 0. The outcome is handled in onActivityResult.
		startActivityForResult(intent,0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A success or failure from the confirmation screen closes this screen as well. Any other
		// result code leaves it open for further edits.
		if(resultCode == HSG_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS
				|| resultCode == HSG_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL){
			finish();
		}
	}
}
