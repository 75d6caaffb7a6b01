/*
 * Shows an order for confirmation and submits it to the trade service on a background task. The
 * order fields arrive as intent extras, which onResume reads and formats into the views. The order
 * button calls execOrder, which sends the request through SOC_TradeDataService.handleOrder and
 * then, in onPostExecute, shows a toast, sets result code 1 with "isOrder" true and closes.
 * orderThread can split a large HKG order into several execOrder calls. Those calls share the
 * isOrdering and isDulplicateLogin flags and the loading dialog, so the requests run one after
 * another.
 */
package com.ixnelia.soc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.MarketTypeItem;
import com.ixnelia.soc.comm.bean.PriceTypeItem;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.util.TextStyledHelper;
import com.ixnelia.soc.model.SOC_OrderResult;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.ButtonUtils;
import com.ixnelia.soc.tradebookmodule.util.JToast;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下单确定tip
 */
public class SOC_OrderConfirmActivity extends SOC_TradeBaseActivity implements
		View.OnClickListener {
	private SOC_TradeDataService mDataService;
	// 控件初始化
	private TextView mTvCode;
	private TextView mTvName;
	private TextView mTvPrice;
	private TextView mTvNumber;
	private TextView mTvCash;
	private TextView mTvCashUnit;
	private TextView mTvCashCapital;// 价钱大写
	private TextView mTvCashTitle;
	private TextView mTvCashUntiSymbol;// 账户单位的符号
	private TextView mTvAccount;// 帐户
	private TextView mTvTradeType;// 交易品种
	private TextView mTvMarket;// 市场
	private TextView mTvTitle;// 标题
	private TextView mTvOrderSide;// 交易方向
	private Button mBtOrder;// 下单
	private RelativeLayout mRlTopBar;
	private TextView mTopStatusBar;
	private ImageButton mIbBack;// 返回按钮

	/**
	 * Filled from the launching intent's extras in onResume, so they hold the latest values each
	 * time the screen comes back to the front.
	 */
	private String orderType;
	private String priceType;
	private String code;
	private String name;
	private String marketCode;

	private String price;
	private String number;
	private String stockCurrency;
	private String cash;

	private String lot;
	private String validDate;
	
	/**
	 * Lookup tables from array resources, loaded once in initData; onResume matches the priceType
	 * and marketCode codes against them to get display names.
	 */
	private ArrayList<MarketTypeItem> mMarketList;
	private ArrayList<PriceTypeItem> mPriceTypeList;

	private SOC_TradeConfirmOrderPopWindow comfirmOrderPopWindow;

	// 加载框
	private LoadingDialog loadingDialog;
	
	/**
	 * Position tags for a call in a batch of orders: the dialog is shown for "first" and "normal"
	 * and cancelled for "last" and "normal", so it stays open across a split order.
	 */
	final private String ORDER_INDEX_FIRST = "first";
	final private String ORDER_INDEX_LAST = "last";
	final private String ORDER_INDEX_NORMAL = "normal";	
	/**
	 * Set by a background task before it sends its request and cleared in onPostExecute; execWait
	 * polls it so that only one request is in flight at a time.
	 */
	private	boolean isOrdering = false;
	/**
	 * Once a duplicate login is detected, later tasks in the same batch finish quietly without
	 * toasting or closing the screen.
	 */
	private	boolean isDulplicateLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soc_activity_order_confirm);

		setViews();

		setListeners();

		this.initData();
		setStatusBarDrawable();
		brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_order) {// 下单
			// Ignores a second tap in quick succession so the same order is not sent twice.
			if (ButtonUtils.isFastDoubleClick(R.id.bt_order)) {
				return;
			}	
			// A single button press sends the whole quantity as one "normal" order, which both
			// opens and closes the loading dialog.
			execOrder(number,ORDER_INDEX_NORMAL);
		} else if (id == R.id.ib_back) {//返回
			back();
		}
	}

	
	@SuppressLint("StaticFieldLeak")
	private void execOrder(String number,String orderIndex) {
		
		// Runs on the thread pool executor, so several tasks can be started together; their order
		// of sending is kept only by the isOrdering wait in doInBackground.
		new AsyncTask<Void, Void, SOC_OrderResult>() {		
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				// "first" is compared as a literal, which has the same value as ORDER_INDEX_FIRST.
				if(orderIndex!=null && (orderIndex.equals("first") || orderIndex.equals(ORDER_INDEX_NORMAL))){
					loadingDialog.show();
				}
			}
			@Override
			protected SOC_OrderResult doInBackground(Void... params) {
				// Blocks this worker thread until any earlier task has cleared isOrdering, then
				// claims the flag for this request.
				execWait();					
				isOrdering = true;	
									
				Map<String, Object> inParams = new HashMap<String, Object>();
				Map<String, Object> result = new HashMap<String, Object>();
				inParams.put("OAT", "1");
				inParams.put("OID","");
				inParams.put("AID", SOC_TradeGlobal.tradeLoginId);
				inParams.put("SC", code);
				inParams.put("OS", orderType);
				inParams.put("OP", price);
				inParams.put("OQ", number);
				inParams.put("TPW", "");
				inParams.put("OTP", priceType);
				// The market code is passed through SOC_DataConverter before it goes into the
				// request map.
				inParams.put("EC", SOC_DataConverter.marketCodeConvertForDownOrder(marketCode));
				result = mDataService.handleOrder(inParams);
				
				SOC_OrderResult orderResult = null;
				try {
					orderResult = new SOC_OrderResult();					
					// The string concatenation turns a missing "result" entry into the text
					// "null", which is then treated as a failure code.
					orderResult.result = "" + result.get("result");
					// Only a non-empty code other than "1" counts as a failure and picks up an
					// error message.
					if (!TextUtils.isEmpty(orderResult.result) && !"1".equals(orderResult.result)) {
						try {
							if (result.get("system_errInfo") != null) { 
								String errMsg = result.get("system_errInfo").toString();
								// Keeps only the text after the first colon; for example, "E01:No
								// funds" becomes "No funds".
								if (errMsg.contains(":")) {
									errMsg = errMsg.substring(errMsg.indexOf(":") + 1);
								}
								orderResult.errMsg = errMsg;
							}								
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return orderResult;
			}
			
			@Override
			protected void onPostExecute(SOC_OrderResult result) {
				super.onPostExecute(result);
				
				// Closes the dialog only at the end of a batch or for a single order, so the
				// middle chunks of a split order leave it showing.
				if(orderIndex!=null && (orderIndex.equals(ORDER_INDEX_LAST) || orderIndex.equals(ORDER_INDEX_NORMAL))) {
					loadingDialog.cancel();
				}
				
				
				if (isDulplicateLogin) {
					isOrdering = false;
					return;
				}

				
				// If the global isordle flag is set, both global flags are reset and the screen
				// reports success and closes at once, whatever the result code.
				if (SOC_TradeGlobal.isordle) {
					SOC_TradeGlobal.isok = false;
					SOC_TradeGlobal.isordle = false;
					
					JToast.toastCenter(SOC_OrderConfirmActivity.this, context.getString(R.string.soc_Order_successfully));
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isOrder", true);
					intent.putExtras(bundle);
					setResult(1, intent);

					back();
					return;
				}
				
				//重复登录校验
				if (handleDulplicateLogin(result.result)) {
					// handleDulplicateLogin from the base class checks the result code; when it
					// returns true, no toast is shown here and the flag stops the later tasks.
					isDulplicateLogin = true;
				} else {
					if ("1".equals(result.result)) {
						if(orderIndex!=null && (orderIndex.equals(ORDER_INDEX_LAST) || orderIndex.equals(ORDER_INDEX_NORMAL))) {
							JToast.toastCenter(SOC_OrderConfirmActivity.this, context.getString(R.string.soc_Order_successfully));
						}
						 
					} else {
						JToast.toastCenter(SOC_OrderConfirmActivity.this, context.getString(R.string.soc_Order_failure) + result.errMsg);
					}
				
					// Only the last or single order sets the result and closes, so a split order
					// leaves the screen only after its final chunk.
					if(orderIndex!=null && (orderIndex.equals(ORDER_INDEX_LAST) || orderIndex.equals(ORDER_INDEX_NORMAL))) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putBoolean("isOrder", true);
						intent.putExtras(bundle);
						setResult(1, intent);
						back();
					}
				}
				// Releases the lock so the next waiting task's doInBackground can go on.
				isOrdering = false;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
	}
	
	// 港股大额委托按每笔 lot*3000 拆单
	private void orderThread() {        	
		// For an HKG order, splits the quantity into chunks of lot*3000 shares and sends them one
		// after another; any other market, or a quantity below one chunk, is sent as one normal
		// order.
		String orderIndex="";
		
		// Number of whole chunks; for example, lot 500 gives a chunk of 1,500,000, and a quantity
		// of 3,500,000 gives 2 whole chunks.
		long number_1 = ((StringHelper.getLong(number, 0L, 10)/(StringHelper.getLong(lot, 0L, 10)*3000)));
		long qty = StringHelper.getLong(number, 0L, 10);
		
		isOrdering = false;
		isDulplicateLogin = false;
			
		// If lot is missing or zero, getLong yields 0 and this division by zero throws an
		// ArithmeticException.
		if(0 !=(number_1) 
						&& (marketCode.equals("HKG"))){
			long yu = (StringHelper.getLong(number, 0L, 10)%(StringHelper.getLong(lot, 0L, 10)*3000));
			
			// A remainder adds one smaller chunk at the end; 3,500,000 becomes 1,500,000, then
			// 1,500,000, then 500,000, with the first tagged "first" and the third "last".
			if(0 != (yu)) {	
				number_1++;
				for(long i = 0;i<number_1;i++) {
					if(i==0) {
						orderIndex=ORDER_INDEX_FIRST;
					} else if(i == number_1-1){
						orderIndex=ORDER_INDEX_LAST;
					}
		
					String order = "";
					// Sends a full chunk while more than one chunk's worth is left, and otherwise
					// sends whatever remains.
					if(qty> StringHelper.getLong(lot, 0L, 10)*3000) {
						order =""+StringHelper.getLong(lot, 0L, 10)*3000;					
					}else {
						order = ""+qty;				
					}
					qty = qty - Long.parseLong(order);
					execOrder(order, orderIndex);
					try {
						// The short pause lets each task start before the next one is created; the
						// order in which the requests are sent is still set by execWait.
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
				}
			} else {
				// Exact multiple: every chunk is a full lot*3000, so 3,000,000 with lot 500 gives
				// two chunks of 1,500,000.
				for(long i = 0;i<number_1;i++) {
					if(i==0) {
						orderIndex=ORDER_INDEX_FIRST;
					} else if(i == number_1 - 1){
						orderIndex=ORDER_INDEX_LAST;
					}
					qty = qty - (StringHelper.getLong(lot, 0L, 10)*3000);
					execOrder(""+(StringHelper.getLong(lot, 0L, 10)*3000), orderIndex);
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}					
				}
			}										
			
		} else {
			// When there is nothing to split, this is the same path the order button takes.
			execOrder(number, ORDER_INDEX_NORMAL);
		}		
			
	}
	
	
	private void execWait() {
		try {
			// Polls every millisecond; it returns early only if the thread is interrupted.
			while (isOrdering ) {
				Thread.sleep(1);
			}
		} catch (InterruptedException e) {}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		Intent frontIntent = this.getIntent();
		Bundle bundle = frontIntent.getExtras();

		// Requires that the extras bundle and the orderType, priceType and marketCode values be
		// present, because they are dereferenced below without null checks.
		orderType = bundle.getString("orderType");
		priceType = bundle.getString("priceType");
		name = bundle.getString("name");
		code = bundle.getString("code");
		price = bundle.getString("price");
		number = bundle.getString("number");

		// The amount shown is computed here as price times number; the "cash" extra passed by
		// intentMe is not read.
		cash = StringHelper.multiply(price, number);

		marketCode = bundle.getString("marketCode");
		stockCurrency = bundle.getString("stockCurrency");

		lot = bundle.getString("lot");
		
		validDate = bundle.getString("validDate");
		
		mTvAccount.setText(SOC_TradeGlobal.tradeLoginId);
		// A code with no match leaves the view unchanged; if codes repeat, the last match sets the
		// text.
		for (PriceTypeItem item:mPriceTypeList) {
			if(priceType.equals(item.priceTypeCode)) {
				mTvTradeType.setText(item.priceTypeName);				
			}
		}
		for (MarketTypeItem item:mMarketList) {
			if(marketCode.equals(item.marketCode)) {
				mTvMarket.setText(item.marketName);				
			}
		}
		
		if (orderType.equals(getString(R.string.soc_trade_order_type_buy))) {
			mTvOrderSide.setText(context.getString(R.string.soc_buy));
			mBtOrder.setBackgroundResource(R.drawable.trade_account_buy_bt);
			mTvTitle.setText(context.getString(R.string.soc_check_to_confirm));
		} else if (orderType.equals(getString(R.string.soc_trade_order_type_sell))) {
			mTvOrderSide.setText(context.getString(R.string.soc_sell));
			mBtOrder.setBackgroundResource(R.drawable.trade_account_sell_bt);
			mTvTitle.setText(context.getString(R.string.soc_sale_confirmation));
		}

		// Currencies other than HKD, CNY and USD leave the unit views as the layout sets them.
		if ("HKD".equals(stockCurrency)) {
			mTvCashUnit.setText(context.getString(R.string.soc_denominated_in_HKD));
			mTvCashUntiSymbol.setText("HK$");
		} else if ("CNY".equals(stockCurrency)) {
			mTvCashUnit.setText(context.getString(R.string.soc_denominated_in_CNY));
			mTvCashUntiSymbol.setText("￥");
		} else if ("USD".equals(stockCurrency)) {
			mTvCashUnit.setText(context.getString(R.string.soc_denominated_in_USD));
			mTvCashUntiSymbol.setText("$");
		}

		String exchange = "";
		try {
			// Maps the market code to a suffix for the stock code: HKG to HK, SHA to SH, SGT to SZ
			// and US to US.
			if (!TextUtils.isEmpty(marketCode)) {
				if (marketCode.equals("HKG")) { 
					exchange = "HK";
				} else if (marketCode.equals("SHA")) { 
					exchange = "SH";
				} else if (marketCode.equals("SGT")) { 
					exchange = "SZ";
				} else if(marketCode.equals("US")){
					exchange = "US";
				}else{
					// Any other code uses its first two letters; a code shorter than two
					// characters throws, the exception is caught, and the suffix stays empty.
					exchange = marketCode.substring(0,2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Shown as, for example, "00700.HK"; an empty code shows nothing.
		mTvCode.setText(TextUtils.isEmpty(code) ? "" : code + "." + exchange);
		mTvName.setText(name);
		mTvPrice.setText(TextStyledHelper.formatFundsWithComma(price,StockCodeUtil.getDecimal(marketCode, price)));
		mTvNumber.setText(TextStyledHelper.formatIntegerWithComma(number));
		priceType.equals("A");
		if (orderType.equals(getString(R.string.soc_trade_order_type_buy))) {
			
			mTvCash.setText(TextStyledHelper.formatFundsWithCustomStyle(this,
					TextStyledHelper.formatFundsWithComma(StringHelper.formatDecimalReal(cash,2)),
					R.style.trade_560007_text_style,
					R.style.trade_280006_text_style));
		} else {
			mTvCash.setText(TextStyledHelper.formatFundsWithCustomStyle(this, TextStyledHelper.formatFundsWithComma(StringHelper.formatDecimalReal(cash,2)), R.style.trade_560007_text_style,
					R.style.trade_280006_text_style));
		}
		try {
			
			// The amount in Chinese capital numerals is shown only when cash passes isAllNum, and
			// "--" is shown otherwise.
			if (StringHelper.isAllNum(cash)) {			
				mTvCashCapital.setText(TextStyledHelper
						.formatFundsToCHN(String.valueOf(cash)));
			} else {
				mTvCashCapital.setText("--");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setViews() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvAccount=(TextView) findViewById(R.id.tv_account);
		mTvTradeType=(TextView) findViewById(R.id.tv_trade_type);
		mTvMarket=(TextView) findViewById(R.id.tv_market);
		mTvOrderSide=(TextView) findViewById(R.id.tv_order_side);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvCode = (TextView) findViewById(R.id.tv_code);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvNumber = (TextView) findViewById(R.id.tv_number);

		mBtOrder = (Button) findViewById(R.id.bt_order);

		mTvCash = (TextView) findViewById(R.id.tv_preference_cash_1);
		mTvCashUnit = (TextView) findViewById(R.id.tv_account_unit);
		mTvCashCapital = (TextView) findViewById(R.id.tv_preference_cash_capital);
		mTvCashTitle = (TextView) findViewById(R.id.tv_cash_title);
		mTvCashUntiSymbol = (TextView) findViewById(R.id.tv_cash_unit_symbol);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);		
		// A single dialog is created here and shared by every order task started from this screen.
		loadingDialog = new LoadingDialog(this);
	}

	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mBtOrder.setOnClickListener(this);
	}

	private void initData() {
		mDataService = SOC_TradeDataService.getInstance();		
		// The lists must be loaded before onResume uses them, which the onCreate call order
		// ensures.
		mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(this,R.array.soc_trade_order_price_type_for_check);
		mMarketList=ResConfigHelper.getOrderMarketTypeList(this,R.array.soc_trade_order_market_type);		
	}

	@Override
	public void back() {
		finish();
		// Plays the slide-back animation in place of the default one.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	// 传入数据方法
	public static void intentMe(Fragment fragment, String orderType,
			String priceType, String name, String code, String price,
			String number, String cash, String marketCode,
			String stockCurrency, String lot) {
		try {
			Intent intent = new Intent(fragment.getActivity(),
					SOC_OrderConfirmActivity.class);
			intent.putExtra("orderType", orderType);
			intent.putExtra("priceType", priceType);
			intent.putExtra("name", name);
			intent.putExtra("code", code);
			intent.putExtra("price", price);
			intent.putExtra("number", number);
			intent.putExtra("cash", cash);
			intent.putExtra("marketCode", marketCode);
			intent.putExtra("stockCurrency", stockCurrency);
			intent.putExtra("lot", lot);
			// Request code 1 goes with the result code 1 and the "isOrder" extra that this screen
			// sets after an order, so the calling fragment gets both in onActivityResult.
			fragment.startActivityForResult(intent, 1);
			fragment.getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.alpha_1_0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
