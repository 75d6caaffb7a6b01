/*
 * Runs a stock order-entry screen that prepares a buy or sell order and hands it to
 * SOC_OrderConfirmActivity. initData reads the launch arguments and picks the market, price type
 * and side. Once a stock is chosen, execSearchStock loads its quotation. updataQuotationInfo then
 * fills in the lot, price and quantity, and the maximum buy or sell quantity is derived from the
 * funds and holdings held in SOC_TradeGlobal. A Timer keeps refreshing the ten-level quote list,
 * and text watchers keep the seek bar, order amount and maximum quantity in step with the price
 * and number fields. Before anything is sent, CheckOrderCondition applies the lot, tick,
 * price-range and size rules.
 */
package com.ixnelia.soc.ui.ibroker;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.MarketTypeItem;
import com.ixnelia.soc.comm.bean.PriceItem;
import com.ixnelia.soc.comm.bean.PriceTypeItem;
import com.ixnelia.soc.comm.bean.StockSearchItem;
import com.ixnelia.soc.comm.model.QuotationInfo;
import com.ixnelia.soc.comm.model.StockPriceTen;
import com.ixnelia.soc.comm.util.CalculateHelper;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.util.TextStyledHelper;
import com.ixnelia.soc.comm.view.RangedSeekBar3;
import com.ixnelia.soc.comm.view.TradeMarketTypePopWindow;
import com.ixnelia.soc.comm.view.TradePriceTypePopWindow;
import com.ixnelia.soc.comm.view.TradeStockSearchPopWindow;
import com.ixnelia.soc.model.SOC_ClickNumInfo;
import com.ixnelia.soc.model.SOC_ExchangeRateMain;
import com.ixnelia.soc.model.SOC_FundsAndStockHolding;
import com.ixnelia.soc.model.SOC_FundsInfo;
import com.ixnelia.soc.model.SOC_OrderCommissionFee;
import com.ixnelia.soc.model.SOC_OrderResult;
import com.ixnelia.soc.model.SOC_OrderWrapper;
import com.ixnelia.soc.model.SOC_PowerInfo;
import com.ixnelia.soc.model.SOC_TradeStock;
import com.ixnelia.soc.model.SOC_TradeStockInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.JToast;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.ui.SOC_AlertDialog;
import com.ixnelia.soc.ui.SOC_BaseFragment;
import com.ixnelia.soc.ui.SOC_OrderConfirmActivity;
import com.ixnelia.soc.ui.adapter.SOC_RealPriceAdapter;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.base.ReqCallBack;
import com.fennoto.basebrokers.bean.Broker_ItemSearchInfo;
import com.fennoto.basebrokers.logic.Broker_PortfolioLogic;
import com.fennoto.basebrokers.request.Broker_RequestSearchStocks;
import com.fennoto.basebrokers.response.Broker_Response;
import com.fennoto.basebrokers.response.Broker_ResponseSearchStocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下单
 */
public class IB_SOC_OrderFragment extends SOC_BaseFragment implements View.OnClickListener {

	/**
	 * Display views for the order form; setViews binds them, so they are null until onCreateView
	 * has run.
	 */
	private TextView mTvStockCodeName, mTvSubPrice, mTvAddPrice, mTvLot, mTvPower, mTvSubNumber, mTvAddNumber, mTvPowerTitle,
			mTvUsableFunds, mTvPriceType, mTvMarketType, mTvPreferenceCash, mTvPreferenceCashCapital, mTvAccountUnit,
			mTvRefresh, mTvPreferenceCashUnitSymbol;
	private EditText mEtStockCodeName, mEtPrice, mEtNumber;
	private ImageView mIvBlurRealPriceBg;
	private ImageButton mIbClickRefreshPrice;
	private RelativeLayout mRlRefresh, mRlUsableFunds;
	private ImageView mIvRefresh;
	private RangedSeekBar3 mRsbAmount;
	private Button mBtClear, mBtOrder;

	private ListView mLvRealPrice;
	private SOC_RealPriceAdapter mRealPriceAdapter;

	/**
	 * Request codes, with REQUEST_ORDER derived as REQUEST_STOCK + 1, which gives 2.
	 */
	public static final int REQUEST_STOCK = 1;
	public static final int REQUEST_ORDER = REQUEST_STOCK + 1;

	private ArrayList<MarketTypeItem> mMarketList;

	/**
	 * Both labels are loaded from string resources in initData, and the orderType argument is
	 * compared to them with equals, so the caller must pass exactly one of these resource texts.
	 */
	public String ORDER_TYPE_BUY;
	public String ORDER_TYPE_SELL;
	private String mOrderType;
	private MarketTypeItem mMarketType;

	private PriceTypeItem mPriceType;
	private ArrayList<PriceTypeItem> mPriceTypeList;

	private IB_SOC_OrderActivity mParentActivity;
	private TradeStockSearchPopWindow searchPopwindow;
	private Broker_PortfolioLogic mSearchLogic;

	// 数据
	private String mStockCode = "", mStockName = "";
	/**
	 * Shares per lot for the current stock. It is reset to 1 on clear and replaced from the
	 * quotation, where a lot size of 0 is turned into 1, because quantities are divided and
	 * stepped by it.
	 */
	private int mLot = 1;
	/**
	 * Largest quantity the user may buy or sell. It is the top stop of the seek bar and the limit
	 * for the + number button; in auction mode that limit is not applied.
	 */
	private long mMaxAmount;
	private String mOrderNum;
	private String mStockCurrency;
	/**
	 * Price type code that means auction. It starts from a string resource and is set to "M" for
	 * US or "A" otherwise whenever the user picks a price type; in auction mode the price field
	 * shows N/A and is disabled.
	 */
	private String auctionType = "";
	/**
	 * Tick size at the quoted price, recomputed in execSearchStock and shown on the +/- price
	 * buttons.
	 */
	private double mPriceDiff = 0.01f;
	/**
	 * True only when the launch arguments carried a stock code, so that the first
	 * updataQuotationInfo uses the passed-in price once and then clears the flag.
	 */
	public Boolean isfirst = false;

	// model
	private SOC_OrderWrapper mOrderWrapper = new SOC_OrderWrapper();
	/**
	 * Last successful stock detail. execSearchStock replaces it, and its itemType and spreadtype
	 * decide tick sizes in every price step and tick check.
	 */
	private QuotationInfo quotationInfo = new QuotationInfo();
	private StockPriceTen stockPriceTen = new StockPriceTen();
	private SOC_PowerInfo buyMaxInfo = new SOC_PowerInfo();
	private SOC_OrderResult orderResult = new SOC_OrderResult();
	private SOC_OrderCommissionFee orderCommissionFee;
	private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
	TextView view_tips;
	private TextView tvClickPriceTime;

	private Handler mHandler = new Handler();
	private long lastRealPriceRefreshTime = -1L;
	/**
	 * Set by execSearch to whether the latest search produced any entries.
	 */
	private boolean existThisStockCode = false;
	/**
	 * Raised while a picked search result is written into the code field, so the text watcher does
	 * not start a new search for it.
	 */
	private boolean isClickSearchPopwindowItem = false;
	private int clickSeekBarPosition = -1;
	/**
	 * Raised while a seek-bar stop writes the number field, so the number watcher does not move
	 * the seek bar back in response.
	 */
	private boolean isClickSeekBar = false;

	private LoadingDialog loadingDialog;
	private SOC_AlertDialog dialog;

	// 定时查询实时报价
	private Timer timerQueryPrice = new Timer();

	// 标记是否需要刷新页面
	private boolean isOrder = true;

	// 是否刷新完毕
	private boolean queryPriceOver = false;

	/**
	 * Price string from the launch arguments, applied once by updataQuotationInfo while isfirst is
	 * set.
	 */
	public String price;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setViews must run before setListeners and initData, because both attach to and write
		// into the bound views; mParentActivity is already set by onAttach at this point.
		View contentView = inflater.inflate(R.layout.soc_fragment_order, container, false);
		setViews(contentView);
		setListeners();
		initData();
		return contentView;
	}

	@Override
	public void onStop() {
		// The quote timer and the loading dialog are tied to the visible screen, so both are
		// stopped here; execSearchStock restarts the timer.
		super.onStop();
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		stopTimer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimer();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mParentActivity = (IB_SOC_OrderActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// isOrder starts true, so the first resume with a preset stock loads data. It fetches the
		// exchange rate first if none is cached, then funds and holdings, which then run
		// execSearchStock. The flag is cleared afterwards so later resumes do not reload;
		// onActivityResult can set it again.
		if (isOrder) {
			if (null != mStockCode && !"".equals(mStockCode)) {
				if (null == SOC_TradeGlobal.exchangeRateMain) {
					exchangeRateMain();
				} else {
					execReqFundsAndStockHolding2();
				}
			}
			isOrder = false;
		}
	}

	@Override
	public void onClick(View v) {
		// Routes every registered click by view id; each branch delegates to one exec method.
		int id = v.getId();
		if (id == R.id.tv_sub_price || id == R.id.tv_add_price) {
			execSubOrAddPrice(id);
		} else if (id == R.id.tv_sub_number || id == R.id.tv_add_number) {
			execSuborAddNum(id);
		} else if (id == R.id.bt_clear) {
			execClear();
		} else if (id == R.id.ib_order) {
			// The number is captured before validation because CheckOrderCondition,
			// checkMaxNumCanOrder and execOrder all read mOrderNum, and checkMaxNumCanOrder may
			// replace it. For HKG and US, CheckOrderCondition starts the order itself and returns
			// false, so execOrder here only runs for the other markets.
			mOrderNum = mEtNumber.getText().toString();
			if (CheckOrderCondition()) {
				execOrder();
			}
		} else if (id == R.id.tv_price_type) {
			execSelectPriceType();
		} else if (id == R.id.tv_market) {
			execSelectMarketType();
		} else if (id == R.id.tv_stock_code_name) {
			// Tapping the shown stock name resets the form and swaps it for the editable code
			// field. The 100 ms delay lets the field become visible before it takes focus and the
			// custom keyboard opens. Sell orders skip the keyboard because gaining focus lists the
			// holdings instead.
			execClear();
			mTvStockCodeName.setText("");
			mEtStockCodeName.setVisibility(View.VISIBLE);
			mEtStockCodeName.setText("");
			mTvStockCodeName.setVisibility(View.GONE);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mEtStockCodeName.requestFocus();
					if (!mOrderType.equals(ORDER_TYPE_SELL)) {
						mParentActivity.hideInputMethod(mParentActivity, mEtStockCodeName.getWindowToken());
						mParentActivity.showJYBkeyboard(mParentActivity, mParentActivity.getBaseContext(),
								mEtStockCodeName, R.id.keyboard_symbol_view, R.id.keyboard_stock_view,
								R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2);
					}
				}
			}, 100);
		} else if (id == R.id.et_stock_code_name) {
			// Buy orders type a code on the custom stock keyboard, so the system input method is
			// hidden first.
			if (!mOrderType.equals(ORDER_TYPE_SELL)) {
				mParentActivity.hideInputMethod(mParentActivity, mEtStockCodeName.getWindowToken());
				mParentActivity.showJYBkeyboard(mParentActivity, mParentActivity.getBaseContext(), mEtStockCodeName,
						R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view,
						R.id.keyboard_line1, R.id.keyboard_line2);
			}
		} else if (id == R.id.ib_click_refresh_price) {
			execQueryPrice(mStockCode);
		} else if (id == R.id.rl_refresh) {
			execQueryPrice(mStockCode);
		}
	}

	/**
	 * 创建下单页面
	 */
	public static IB_SOC_OrderFragment newInstance(String orderType, String stockCode, String stockName,
			String marketCode, String priceType, String price) {
		// Packs the launch values under the keys that initData reads back.
		IB_SOC_OrderFragment instance = new IB_SOC_OrderFragment();
		Bundle args = new Bundle();
		args.putString("stockName", stockName);
		args.putString("stockCode", stockCode);
		args.putString("orderType", orderType);
		args.putString("marketCode", marketCode);
		args.putString("priceType", priceType);
		args.putString("price", price);
		instance.setArguments(args);
		return instance;
	}

	private void setViews(View root) {

		mTvStockCodeName = (TextView) root.findViewById(R.id.tv_stock_code_name);
		mEtStockCodeName = (EditText) root.findViewById(R.id.et_stock_code_name);
		// Needs mParentActivity, which onAttach assigned before onCreateView.
		searchPopwindow = new TradeStockSearchPopWindow(mParentActivity, mEtStockCodeName);

		mTvSubPrice = (TextView) root.findViewById(R.id.tv_sub_price);
		mEtPrice = (EditText) root.findViewById(R.id.et_price);
		mTvAddPrice = (TextView) root.findViewById(R.id.tv_add_price);

		mTvLot = (TextView) root.findViewById(R.id.tv_lot);
		mTvPowerTitle = (TextView) root.findViewById(R.id.tv_power_title);
		mTvPower = (TextView) root.findViewById(R.id.tv_power);
		mTvSubNumber = (TextView) root.findViewById(R.id.tv_sub_number);
		mEtNumber = (EditText) root.findViewById(R.id.et_number);
		mTvAddNumber = (TextView) root.findViewById(R.id.tv_add_number);

		// 实时报价
		mLvRealPrice = (ListView) root.findViewById(R.id.lv_real_price);
		mIvBlurRealPriceBg = (ImageView) root.findViewById(R.id.iv_blur_real_price_bg);
		mIbClickRefreshPrice = (ImageButton) root.findViewById(R.id.ib_click_refresh_price);
		mRlRefresh = (RelativeLayout) root.findViewById(R.id.rl_refresh);
		mIvRefresh = (ImageView) root.findViewById(R.id.iv_refresh);
		mTvRefresh = (TextView) root.findViewById(R.id.tv_refresh);

		mRlUsableFunds = (RelativeLayout) root.findViewById(R.id.rl_usable_funds);
		mTvUsableFunds = (TextView) root.findViewById(R.id.tv_funds);
		mRsbAmount = (RangedSeekBar3) root.findViewById(R.id.rsb_amount);

		mTvPriceType = (TextView) root.findViewById(R.id.tv_price_type);
		mTvMarketType = (TextView) root.findViewById(R.id.tv_market);

		mTvPreferenceCash = (TextView) root.findViewById(R.id.tv_preference_cash_1);
		mTvPreferenceCashUnitSymbol = (TextView) root.findViewById(R.id.tv_cash_unit_symbol);
		mTvPreferenceCashCapital = (TextView) root.findViewById(R.id.tv_preference_cash_capital);
		mTvAccountUnit = (TextView) root.findViewById(R.id.tv_account_unit);

		mBtClear = (Button) root.findViewById(R.id.bt_clear);
		mBtOrder = (Button) root.findViewById(R.id.ib_order);
		view_tips = (TextView) root.findViewById(R.id.market_provider_and_pt);
		tvClickPriceTime = (TextView) root.findViewById(R.id.tv_order_fragment_click_price_time);

		// 初始化实时报价
		mRealPriceAdapter = new SOC_RealPriceAdapter(mParentActivity, new ArrayList<PriceItem>(),
				new ArrayList<PriceItem>(), "0");
		// The adapter starts with empty buy and sell lists; initQueryPrice then fills it with
		// placeholder levels.
		mLvRealPrice.setAdapter(mRealPriceAdapter);

		loadingDialog = new LoadingDialog(mParentActivity);

	}

	private void setHeguiTips() {
		// The tip is shown only for HKG. INVISIBLE keeps its layout space, so switching markets
		// does not shift the form.
		if (mMarketType.marketCode.equals("HKG")) { // 港股
			view_tips.setVisibility(View.VISIBLE);
		} else {
			view_tips.setVisibility(View.INVISIBLE);
		}
		view_tips.setText(getString(R.string.soc_teletext_brokerlist_tip2));
	}

	private void setListeners() {
		mTvStockCodeName.setOnClickListener(this);
		mEtStockCodeName.setOnClickListener(this);
		mTvSubPrice.setOnClickListener(this);
		mTvAddPrice.setOnClickListener(this);
		mTvSubNumber.setOnClickListener(this);
		mTvAddNumber.setOnClickListener(this);
		mTvPriceType.setOnClickListener(this);
		mTvMarketType.setOnClickListener(this);
		mBtClear.setOnClickListener(this);
		mBtOrder.setOnClickListener(this);
		mIbClickRefreshPrice.setOnClickListener(this);
		mRlRefresh.setOnClickListener(this);
		// Typing a code searches on every change, and clearing the field hides the result popup.
		mEtStockCodeName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String stockCode = s.toString().trim();
				// 内容为空时隐藏搜索结果
				if ("".equals(stockCode)) {
					if (searchPopwindow.isShowing())
						searchPopwindow.hide();
				} else {
					// Skipped while a picked result is being written back, so choosing a stock
					// does not trigger a second search.
					if (!isClickSearchPopwindowItem) {
						Message msg = new Message();
						msg.what = 6;
						msg.obj = stockCode;

						execSearch(stockCode);
					}
				}
			}
		});
		mEtStockCodeName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mOrderType.equals(ORDER_TYPE_SELL)) {
						execSearch("");
					}
				}
			}
		});
		searchPopwindow.setOnSelectedStockListener(new TradeStockSearchPopWindow.OnSelectedStockListener() {

			@Override
			public void selectStock(StockSearchItem selectStock) {
				// The entry that execSearch adds when nothing matches has an empty code, so
				// picking it only clears both code views.
				if (selectStock.stockName.startsWith("无匹配股票")) {
					mEtStockCodeName.setText("");
					mTvStockCodeName.setText("");
					return;
				}
				mStockCode = selectStock.stockCode;
				mStockName = selectStock.stockName;

				mTvStockCodeName.setText(mStockName + " ( " + StockCodeUtil.getStockCodeNoPrefix(mStockCode) + " )");

				// The flag wraps the setText so the code watcher ignores the write, and it is
				// lowered right after because the watcher runs synchronously.
				isClickSearchPopwindowItem = true;
				mEtStockCodeName.setText(StockCodeUtil.getStockCodeNoPrefix(mStockCode));

				isClickSearchPopwindowItem = false;
				mEtStockCodeName.setVisibility(View.GONE);

				searchPopwindow.hide();
				mTvStockCodeName.setVisibility(View.VISIBLE);
				mTvPowerTitle.setVisibility(View.VISIBLE);
				mTvPower.setVisibility(View.VISIBLE);
				if (null != mStockCode && !"".equals(mStockCode)) {
					mTvStockCodeName.setText(mStockName + " ( " + StockCodeUtil.getStockCodeNoPrefix(mStockCode)
							+ " )");
					mParentActivity.hideInputMethod(mParentActivity, mTvStockCodeName.getWindowToken());
					mParentActivity.hideJYBkeyboard(mParentActivity, mParentActivity.getBaseContext(),
							mEtStockCodeName, R.id.keyboard_symbol_view, R.id.keyboard_stock_view,
							R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2);
					// Sell results come from holdings across all markets, so the market is
					// switched from the code's first letter: E to HKG, N to US, B to SHA and A to
					// SGT. Other letters leave the market unchanged.
					if (mOrderType.equals(ORDER_TYPE_SELL)) {
						// 卖出时根据代码前缀切换到对应市场
						String marketCode = "";
						if (mStockCode.substring(0, 1).equals("E")) {
							marketCode = "HKG";
						} else if (mStockCode.substring(0, 1).equals("N")) {
							marketCode = "US";
						} else if (mStockCode.substring(0, 1).equals("B")) {
							marketCode = "SHA";
						} else if (mStockCode.substring(0, 1).equals("A")) {
							marketCode = "SGT";
						}
						if (!"".equals(marketCode)) {
							for (MarketTypeItem item : mMarketList) {
								if (item.marketCode.equals(marketCode)) {
									changeMarket(item);
									break;
								}
							}
						}
					}
					// Loads the quotation for the picked code, which fills in price, lot and
					// limits.
					execSearchStock();
				}
			}
		});
		mEtNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Maps typed quantities onto the seek bar only when a stock is chosen and the
				// change did not come from the seek bar itself.
				if (null != mStockCode && !"".equals(mStockCode) && !isClickSeekBar) {
					setProgessByNumber();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is skipped so clearing the field does not recompute the amount.
				if (s.toString().trim().equals("")) {
					return;
				}
				updatePreferenceCash();
			}

		});

		mEtPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Returns on "N/A" because updatePreferenceCash writes that text in auction mode;
				// without this check that write would re-enter here.
				if (s.toString().trim().equals("") || "N/A".equals(s.toString())) {
					return;
				}
				if (TextUtils.isEmpty(mStockCode)) {
					return;
				}
				String price = s.toString().trim().replace("", "");
				try {
					// The buy limit depends on the price, so it is recomputed on every price edit.
					// HKG uses the commission loop in getMaxBuyQTY, while US, SHA and SGT use
					// getMaxBuyForUS with the currency rate, which falls back to 0 when missing.
					if (mOrderType.equals(ORDER_TYPE_BUY)) {
						if (mMarketType.marketCode.equals("HKG")) {
							mMaxAmount = NumberUtil.getLong(getMaxBuyQTY(mStockCode.substring(1)), 0, 10);
						} else if (mMarketType.marketCode.equals("US")
								|| "SHA".equals(mMarketType.marketCode)
								|| "SGT".equals(mMarketType.marketCode)) {
							double currencyRate = NumberUtil
									.getDouble(SOC_TradeGlobal.getCurrencyRate(mStockCurrency), 0d);
							mMaxAmount = getMaxBuyForUS(NumberUtil.getDouble(price, 0d), currencyRate);
						}
					} else {
						// substring(1) drops the one-letter market prefix, because holdings keep
						// codes without it.
						mMaxAmount = NumberUtil.getLong(getMaxSellQty(mStockCode.substring(1)), 0, 10);
					}
					mTvPower.setText(String.valueOf(mMaxAmount) + "股");
				} catch (Exception e) {
					e.printStackTrace();
				}
				updatePreferenceCash();
			}
		});

		mRsbAmount.setListener(new RangedSeekBar3.OnSelectedNodeListener() {

			@Override
			public void onSelected(int position) {
				// The five stops give one lot, then a quarter, third and half of the maximum
				// (rounded by handleCount to whole lots), then the full maximum. For example, with
				// max 1000 and lot 100 the stops are 100, 200, 300, 500 and 1000.
				String number = "";
				switch (position) {
				case 0:
					number = mLot + "";
					break;
				case 1:
					number = handleCount(mMaxAmount, 4);
					break;
				case 2:
					number = handleCount(mMaxAmount, 3);
					break;
				case 3:
					number = handleCount(mMaxAmount, 2);
					break;
				case 4:
					number = mMaxAmount + "";
					break;
				}
				// Lowered again after the synchronous setText, so later typing moves the seek bar
				// as usual.
				isClickSeekBar = true;
				mEtNumber.setText(number);
				mEtNumber.setSelection(mEtNumber.getText().length());
				updatePreferenceCash();
				isClickSeekBar = false;
			}
		});
		mLvRealPrice.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a quote level copies its price into the price field, cut to the decimals
				// used by that stock's market.
				PriceItem priceItem = mRealPriceAdapter.getItem(position);
				try {
					mEtPrice.setText(StringHelper.cutDecimal(priceItem.price, StockCodeUtil.getDecimalByMarketCode(
							StockCodeUtil.getPreMatketCode(mStockCode), priceItem.price)));
					mEtPrice.setSelection(mEtPrice.getText().toString().length());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 初始化
	 */
	private void initData() {
		// Order-side labels must be loaded before mOrderType is compared with them below. The
		// first configured market is the default until the marketCode argument matches one.
		mSearchLogic = Broker_PortfolioLogic.getInstance(mParentActivity);
		ORDER_TYPE_BUY = getResources().getString(R.string.soc_trade_order_type_buy);
		ORDER_TYPE_SELL = getResources().getString(R.string.soc_trade_order_type_sell);
		mMarketList = ResConfigHelper.getOrderMarketTypeList(getActivity(), R.array.soc_trade_order_market_type);
		mMarketType = mMarketList.get(0);
		auctionType = getResources().getString(R.string.soc_trade_order_auction_type);

		String orderType = getArguments().getString("orderType");
		String stockCode = getArguments().getString("stockCode");
		String marketCode = getArguments().getString("marketCode");
		String priceType = getArguments().getString("priceType");
		price = getArguments().getString("price");

		// A non-empty stock code argument presets the stock and raises isfirst so the passed price
		// is used on first load.
		mOrderType = orderType;
		if (null != stockCode && !"".equals(stockCode)) {
			mStockCode = stockCode;
			mStockName = getArguments().getString("stockName");
			isfirst = true;
		}
		if (null != marketCode && !"".equals(marketCode)) {
			for (MarketTypeItem item : mMarketList) {
				if (item.marketCode.equals(marketCode)) {
					mMarketType = item;
					break;
				}
			}
		}

		mTvMarketType.setText(mMarketType.marketName);
		// Each market has its own price-type list. Only HKG, SHA, SGT and US are handled, so
		// mPriceTypeList is filled only for those codes.
		if (mMarketType.marketCode.equals("HKG")) {
			mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type);
		} else if (mMarketType.marketCode.equals("SHA")
				|| mMarketType.marketCode.equals("SGT")) {
			mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity,
					R.array.soc_trade_order_price_type_cny);
		} else if (mMarketType.marketCode.equals("US")) {
			mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity,
					R.array.soc_trade_order_price_type_usa);
		}
		// Picks the price type whose code equals the priceType argument, with the last match
		// winning. Later code reads getPriceType().priceTypeCode, so the argument needs to match
		// one of the list's codes.
		for (PriceTypeItem item : mPriceTypeList) {
			if (priceType.equals(item.priceTypeCode)) {
				mPriceType = new PriceTypeItem(item.priceTypeCode, item.priceTypeName);
				mTvPriceType.setText(item.priceTypeName);
			}
		}

		// Sell orders relabel the power field and button and hide usable funds; buy orders keep
		// them.
		if (mOrderType.equals(ORDER_TYPE_SELL)) {
			mTvPowerTitle.setText("可卖数量：");
			mBtOrder.setBackgroundResource(R.drawable.trade_account_sell_bt);
			mBtOrder.setText("卖出");
			mRlUsableFunds.setVisibility(View.GONE);
		} else {
			mTvPowerTitle.setText("可买数量：");
			mBtOrder.setBackgroundResource(R.drawable.trade_account_buy_bt);
			mBtOrder.setText("买入");
		}

		// Fills the quote list with placeholders, then dims it unless the user_market_pt setting
		// (default 2) equals 1. Dimming only takes effect for HKG.
		initQueryPrice();

		// 实时报价是否可用
		if (1 == Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 2)) {
			setQueryPriceDim(false);
		} else {
			setQueryPriceDim(true);
		}
		setHeguiTips();
	}

	private void execOrder() {
		// Falls back to the typed code with the current market's prefix when no stock was picked
		// from the list. If both are empty it sends an empty code.
		String orderType = mOrderType;
		String stockName = mStockName;
		String stockCodeInput = mEtStockCodeName.getText().toString();
		String stockCode = mStockCode;
		if (TextUtils.isEmpty(stockCode)) {
			if (TextUtils.isEmpty(stockCodeInput)) {
				stockCode = "";
			} else {
				stockCode = StockCodeUtil.marketCodeToPrefix(mMarketType.marketCode) + stockCodeInput;
			}
		}
		String price = mEtPrice.getText().toString();

		// The confirmation screen gets the displayed order amount text as well as raw price,
		// number, lot and currency. Its result comes back through onActivityResult.
		SOC_OrderConfirmActivity.intentMe(this, orderType, mPriceType.priceTypeCode, stockName, stockCode, price,
				mOrderNum, mTvPreferenceCash.getText().toString(), mMarketType.marketCode, mStockCurrency, mLot + "");
	}

	private void execClear() {
		// Resets stock, lot, limits and every field to placeholders, and stops quote polling. The
		// market and price type are kept, so a market change can call this after changeMarket.
		quotationInfo.ClearData();
		mLot = 1;
		mMaxAmount = 0;
		mStockCode = "";
		mStockName = "";
		mTvStockCodeName.setText("");
		mEtPrice.setText("");
		mTvLot.setText("--");
		mTvPower.setText("--");
		mTvUsableFunds.setText("--");
		mEtNumber.setText("");
		mTvPreferenceCash.setText("--");
		mTvPreferenceCashUnitSymbol.setText("");
		mTvPreferenceCashCapital.setText("--");
		tvClickPriceTime.setText("");

		// The seek bar goes back to its first stop and the quote list to dimmed placeholders until
		// a new stock is loaded.
		mRsbAmount.setProgress(0);
		setPriceEditEnable();
		initQueryPrice();
		setQueryPriceDim(true);
		mTvRefresh.setText("");
		stopTimer();

		mEtStockCodeName.setVisibility(View.GONE);

		searchPopwindow.hide();
		mTvStockCodeName.setVisibility(View.VISIBLE);
		mParentActivity.hideJYBkeyboard(mParentActivity, mParentActivity.getBaseContext(), mEtStockCodeName,
				R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1,
				R.id.keyboard_line2);
	}

	/**
	 * Steps the price by one tick, where the tick depends on price, market, itemType and
	 * spreadtype. Auction mode and an empty price field are ignored; unparsable text counts as 0.
	 */
	private void execSubOrAddPrice(int id) {
		// 如果是竞价交易，不作任何操作
		if (getPriceType().priceTypeCode.equals(auctionType)) {
			return;
		}

		if ("".equals(mEtPrice.getText().toString().trim())) {
			return;
		}

		double doubleValue = 0;
		try {
			doubleValue = NumberUtil.getDouble(mEtPrice.getText().toString(), 0d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		double lastResult = doubleValue;

		// StringHelper adds the decimal strings so the step avoids binary rounding. For example,
		// 9.98 with a 0.01 up-tick becomes 9.99.
		if (id == R.id.tv_add_price) {
			lastResult = NumberUtil.getDouble(
					StringHelper.add(String.valueOf(doubleValue), String.valueOf(StockCodeUtil.getPriceUpDiffForMarket(
							doubleValue, mMarketType.marketCode, this.quotationInfo.itemType, this.quotationInfo.spreadtype))),
					0);
		} else {
			double subResultString = NumberUtil.getDouble(StringHelper.sub(String.valueOf(doubleValue),
					String.valueOf(StockCodeUtil.getPriceDownDiffForMarket(doubleValue, mMarketType.marketCode,
							this.quotationInfo.itemType, this.quotationInfo.spreadtype))), 0);

			// A down-step never goes below zero.
			lastResult = subResultString < 0 ? 0 : subResultString;
		}

		// The result is cut to the decimal count for this stock's market before it is shown.
		mEtPrice.setText(StringHelper.cutDecimal(NumberUtil.formatDouble(lastResult) + "",
				StockCodeUtil.getDecimalByMarketCode(StockCodeUtil.getPreMatketCode(mStockCode),
						NumberUtil.formatDouble(lastResult) + "")));
		mEtPrice.setSelection(mEtPrice.getText().length());
		// Tick size can change with the price band, so both button labels are recomputed from the
		// new price.
		mTvAddPrice.setText(String.valueOf(StockCodeUtil.getPriceUpDiffForMarket(lastResult, mMarketType.marketCode,
				this.quotationInfo.itemType, this.quotationInfo.spreadtype)));
		mTvSubPrice.setText(String.valueOf(StockCodeUtil.getPriceDownDiffForMarket(lastResult, mMarketType.marketCode,
				this.quotationInfo.itemType, this.quotationInfo.spreadtype)));
		updatePreferenceCash();
	}

	/**
	 * 当增加或只减少数量时时
	 * 
	 * @param viewId
	 */
	private void execSuborAddNum(int viewId) {

		// Steps the quantity by one lot. Without a stock there is no lot to step by, so a toast is
		// shown instead.
		if ("".equals(mStockCode)) {
			JToast.toast(mParentActivity, "股票代码为空");
			return;
		}

		long value = 0;

		try {
			// A non-numeric or empty field counts as 0.
			value = Long.valueOf(mEtNumber.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (viewId == R.id.tv_add_number) {// 增加数量
			// Adds a lot, then handleAddCount rounds down to a multiple of the lot. For example,
			// 250 + 100 = 350 becomes 300 with lot 100.
			long tempAddNum = value + mLot;
			tempAddNum = handleAddCount(tempAddNum, mLot);
			// Outside auction mode, the result may not exceed mMaxAmount; the field is left
			// unchanged and a side-specific toast is shown.
			if (tempAddNum > mMaxAmount && !getPriceType().priceTypeCode.equals(auctionType)) {
				if (mOrderType.equals(ORDER_TYPE_BUY)) {
					Toast.makeText(this.getActivity(),
							this.getResources().getString(R.string.soc_trade_order_beyond_max_buy_num), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this.getActivity(),
							this.getResources().getString(R.string.soc_trade_order_beyond_max_sell_num), Toast.LENGTH_SHORT)
							.show();
				}
				return;
			}
			mEtNumber.setText(String.valueOf(tempAddNum));
			mEtNumber.setSelection(mEtNumber.getText().length());
		} else {// 只减少数量
			// Subtracts a lot and handleCutCount rounds a positive remainder up to the next lot,
			// so 250 - 100 = 150 becomes 200. A negative remainder becomes 0, and the final clamp
			// keeps the result at least 0.
			long tempSubNum = value - mLot;
			tempSubNum = handleCutCount(tempSubNum, mLot);
			tempSubNum = tempSubNum >= 0 ? tempSubNum : 0;
			mEtNumber.setText(String.valueOf(tempSubNum));
			mEtNumber.setSelection(mEtNumber.getText().length());
		}
	}

	/**
	 * 获取实时报价
	 * 
	 * @param stockCode
	 */
	private void execQueryPrice(final String stockCode) {
		// Fetches the ten-level quote off the UI thread. It is called by the refresh controls and
		// by the 5-second timer from startTimer.
		if ("".equals(stockCode)) {
			JToast.toast(mParentActivity, "股票代码为空");
			return;
		}
		new AsyncTask<Void, Void, StockPriceTen>() {
			@Override
			protected void onPreExecute() {
				// The rotating refresh icon runs only for HKG when the user_market_pt setting is
				// not 1. It is stopped on the next animation repeat after the result arrives.
				final Animation a = AnimationUtils.loadAnimation(mParentActivity, R.anim.broker_rotate_loading);
				if (1 != Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 2)
						&& mMarketType.marketCode.equals("HKG")) {
					a.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							// queryPriceOver is set in onPostExecute, so the icon keeps spinning
							// for at least one cycle and stops once the data is in.
							if (1 != Broker_User.getInstance(mParentActivity)
									.getInt("user_market_pt", 2)
									&& mMarketType.marketCode.equals("HKG") && queryPriceOver) {
								mIvRefresh.clearAnimation();
								queryPriceOver = false;
							}
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}
					});
					mIvRefresh.startAnimation(a);
				}

			}

			@Override
			protected StockPriceTen doInBackground(Void... params) {
				// Queries with quotationInfo.stockCode, the code stored by the last successful
				// execSearchStock.
				return mDataService.queryQuoteDetail_2(getActivity(), quotationInfo.stockCode);
			}

			@Override
			protected void onPostExecute(StockPriceTen result) {
				// Results are dropped if the fragment is no longer resumed or the stock changed
				// while the request ran, so a late reply cannot overwrite a newer stock's quotes.
				if (isResumed() && stockCode.equals(mStockCode)) {
					queryPriceOver = true;
					if (1 != Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 2)
							&& mMarketType.marketCode.equals("HKG")) {
						execgetClickCount();
					}
					// A result other than 1 only shows the server message; the previous quote list
					// stays on screen.
					if (result.result != 1) {
						JToast.toast(mParentActivity, result.err_msg);
						return;
					}
					// Now is set to the opposite side's best level: the first sell level for a buy
					// and the first buy level for a sell.
					if (mOrderType.equals(ORDER_TYPE_BUY)) {
						result.Now = String.valueOf(result.stockPriceTenListSell.get(0).price);
					} else {
						result.Now = String.valueOf(result.stockPriceTenListBuy.get(0).price);
					}
					stockPriceTen = result;
					// Live data removes the dim before the adapter gets the new levels and
					// previous close.
					setQueryPriceDim(false);

					// 更新实时报价
					mRealPriceAdapter.updateData(stockPriceTen.stockPriceTenListBuy, stockPriceTen.stockPriceTenListSell,
							stockPriceTen.PrvClose);

					// 更新报价时间
					tvClickPriceTime.setText(stockPriceTen.date == null ? "" : stockPriceTen.date);
				}

			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 股票报价数据返回后更新UI
	 */
	public void updataQuotationInfo() {
		// Auction mode replaces the price with N/A before any other field is filled.
		try {
			// 竞价交易价格为“－＋N/A”信息全部消失
			if (getPriceType().priceTypeCode.equals(auctionType)) {
				mEtPrice.setText("N/A");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 每手股数
		mLot = quotationInfo.lotSize == 0 ? 1 : quotationInfo.lotSize;
		// The label shows the raw lot size even when it is 0, while mLot uses 1 in that case.
		mTvLot.setText(String.valueOf(quotationInfo.lotSize));
		mStockCurrency = quotationInfo.currency;

		// 股票代码名称
		mTvStockCodeName.setText(quotationInfo.stockName + " ( " + StockCodeUtil.getStockCodeNoPrefix(mStockCode)
				+ " )");
		mStockName = quotationInfo.stockName;

		// 价格
		if (isfirst) {
			// The launch price is applied only once, on the first load of a preset stock.
			isfirst = false;
			try {
				mEtPrice.setText(price);
				mEtPrice.setSelection(mEtPrice.getText().length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (mMarketType.marketCode.equals("HKG")
				&& 1 != Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 0)) {
			// For HKG with the user_market_pt setting not 1 (default 0 here), the price starts at
			// 0.00 instead of a quote.
			mEtPrice.setText("0.00");
			mEtPrice.setSelection(mEtPrice.getText().length());
		} else {
			// Otherwise the price defaults to the opposite side's best quote, with sell_1 for a
			// buy and buy_1 for a sell. It falls back to nowPrice when that quote is NaN or 0, and
			// to empty text when nowPrice is NaN too.
			if (mOrderType.equals(ORDER_TYPE_BUY)) {
				if (!Float.isNaN(quotationInfo.sell_1) && quotationInfo.sell_1 != 0f) {
					mEtPrice.setText(StringHelper.decimalFormatNoGrouping(quotationInfo.sell_1,
							StockCodeUtil.getDecimalByMarketCode(StockCodeUtil.getPreMatketCode(mStockCode),
									quotationInfo.sell_1 + "")));
					mEtPrice.setSelection(mEtPrice.getText().length());
				} else if (!Float.isNaN(quotationInfo.nowPrice)) {
					mEtPrice.setText(StringHelper.decimalFormatNoGrouping(quotationInfo.nowPrice,
							StockCodeUtil.getDecimalByMarketCode(StockCodeUtil.getPreMatketCode(mStockCode),
									quotationInfo.nowPrice + "")));
					mEtPrice.setSelection(mEtPrice.getText().length());
				} else {
					mEtPrice.setText("");
				}
			} else {
				if (!Float.isNaN(quotationInfo.buy_1) && quotationInfo.buy_1 != 0f) {
					mEtPrice.setText(StringHelper.decimalFormatNoGrouping(quotationInfo.buy_1,
							StockCodeUtil.getDecimalByMarketCode(StockCodeUtil.getPreMatketCode(mStockCode),
									quotationInfo.buy_1 + "")));
					mEtPrice.setSelection(mEtPrice.getText().length());
				} else if (!Float.isNaN(quotationInfo.nowPrice)) {
					mEtPrice.setText(StringHelper.decimalFormatNoGrouping(quotationInfo.nowPrice,
							StockCodeUtil.getDecimalByMarketCode(StockCodeUtil.getPreMatketCode(mStockCode),
									quotationInfo.nowPrice + "")));
					mEtPrice.setSelection(mEtPrice.getText().length());
				} else {
					mEtPrice.setText("");
				}
			}

		}
		// 数量
		if (mOrderType.equals(ORDER_TYPE_BUY)) {
			// Both sides start the quantity at one lot size.
			mEtNumber.setText(String.valueOf(quotationInfo.lotSize));
			mEtNumber.setSelection(mEtNumber.getText().length());
		} else {
			mEtNumber.setText(String.valueOf(quotationInfo.lotSize));
			mEtNumber.setSelection(mEtNumber.getText().length());
		}
		mTvAccountUnit.setText("本页信息以" + StockCodeUtil.getCurrencyNameByCode(quotationInfo.currency) + "计价");

		// Runs last so the amount reflects the price and quantity just set.
		updatePreferenceCash();
	}

	private void updatePreferenceCash() {
		// Recomputes the estimated order amount from price times number. In auction mode every
		// amount field shows placeholders and the price becomes N/A, which the price watcher
		// ignores.
		try {
			if (getPriceType().priceTypeCode.equals(auctionType)) {
				mTvPreferenceCash.setText("--");
				mTvPreferenceCash.setTextColor(0xff7f7f7f);
				mTvPreferenceCashCapital.setText("--");
				mEtPrice.setText("N/A");
				mTvPower.setText("--");
				return;
			}

			try {
				// Any parse or format failure in this block is caught, leaving the amount fields
				// as they were.
				String formatPrice = StringHelper.multiply(mEtPrice.getText().toString(),
						mEtNumber.getText().toString());
				if (quotationInfo.currency.equals("HKD"))
					mTvPreferenceCashUnitSymbol.setText("HK$");
				else if (quotationInfo.currency.equals("CNY"))
					mTvPreferenceCashUnitSymbol.setText("￥");
				else if (quotationInfo.currency.equals("USD"))
					mTvPreferenceCashUnitSymbol.setText("$");
				if (mOrderType.equals(ORDER_TYPE_BUY)) {

					mTvPreferenceCash.setText(TextStyledHelper.formatFundsWithCustomStyle(getActivity(),
							TextStyledHelper.formatFundsWithComma(formatPrice), R.style.trade_560007_text_style,
							R.style.trade_280006_text_style));
				} else {
					mTvPreferenceCash.setText(TextStyledHelper.formatFundsWithCustomStyle(getActivity(),
							TextStyledHelper.formatFundsWithComma(formatPrice), R.style.trade_560007_text_style,
							R.style.trade_280006_text_style));
				}
				// The Chinese-capital amount is shown only when the product is all digits;
				// otherwise a placeholder is shown.
				if (StringHelper.isAllNum(formatPrice)) {
					mTvPreferenceCashCapital.setText(TextStyledHelper.formatFundsToCHN(String.valueOf(formatPrice)));
				} else {
					mTvPreferenceCashCapital.setText("--");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取最大买入数量
	 * 
	 * @param stockCode
	 */
	private String getMaxBuyQTY(String stockCode) {
		// In this block, the price type code of mPriceType is compared against the auction code string.
		try {
			// In auction mode there is no price to size against, so the field is blanked and "" is
			// returned.
			if (mPriceType.priceTypeCode.equals(auctionType)) {
				mTvPower.setText("");
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 需判断价格是否存在
		String price = mEtPrice.getText().toString();

		String returnBuyVol = "";
		double maxBuyQty = 0d;
		// Text that does not parse counts as 0, and a price near zero yields "0".
		double priceDouble = NumberUtil.getDouble(price, 0);

		int tempLot = mLot == 0 ? 1 : mLot;
		if (Math.abs(priceDouble) <= 1E-16) {
			returnBuyVol = "0";
		} else {

			// Uses the purchase value of the first funds entry as spending power. Under 100 gives
			// "0", and a missing or empty funds list leaves "".
			if (null != SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList
					&& SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList.size() > 0) {
				double maxCapitalBuy = NumberUtil
						.getDouble(SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList.get(0).purchase, 0d);
				if (maxCapitalBuy >= 100) {

					// 从估算数量多一手开始逐手递减，直到资金足够支付金额和佣金
					long qty = tempLot * ((long) (maxCapitalBuy / (priceDouble + 0.00001d) / (double) tempLot))
							+ tempLot;
					// The start is one lot above the estimate: capital 10000, price 9.5 and lot
					// 100 give 100*10 + 100 = 1100. The loop then steps down by a lot, up to 10000
					// times, until capital exceeds price*qty plus commission. Here 1100 costs
					// 10450 and fails, so 1000 is kept if its commission is under 500.
					for (int l = 0; l < 10000 && qty >= tempLot; l++, qty -= tempLot) {
						double subCommission = mDataService.calcCommission(priceDouble, qty,
								NumberUtil.getDouble(SOC_TradeGlobal.getCurrencyRate(mStockCurrency), 1d));
						if (maxCapitalBuy > subCommission + priceDouble * qty) {
							maxBuyQty = qty;
							break;
						}
					}
					returnBuyVol = String.valueOf((long) maxBuyQty);
				} else {
					returnBuyVol = "0";
				}
			}
		}
		// Cuts off any decimal part so callers can parse the result as a long.
		int index = returnBuyVol.indexOf(".");
		return index > 0 ? returnBuyVol.substring(0, index) : returnBuyVol;
	}

	public long getMaxBuyForUS(double price, double currencyRate) {
		// Converts the first funds entry's purchase value with the currency rate. Commission is
		// taken as a flat 20 when 0.3% of capital is under 20, otherwise as 0.3%. For example,
		// capital 10000 at price 50 gives 9970/50 = 199.4, while capital 1000 gives 980/50 = 19.6.
		double maxCapitalBuy = NumberUtil
				.getDouble(SOC_TradeGlobal.fundsAndStockHolding.mFunds.fundsList.get(0).purchase, 0d) / currencyRate;
		// 佣金不足20时按20扣除，否则按0.3%扣除
		double quantity = 0.003 * maxCapitalBuy < 20 ? (maxCapitalBuy - 20) / price : maxCapitalBuy * 0.997 / price;

		// Rounds down to whole lots, so 199.4 becomes 199 with lot 1 and 100 with lot 100. Capital
		// below 20 makes the result negative, so it is clamped to 0.
		long lQuantity = ((long) (quantity / (double) mLot)) * mLot;
		if (lQuantity < 0) {
			lQuantity = 0;
		}
		return lQuantity;
	}

	public String getMaxSellQty(String stockCode) {
		// Returns "" when the stock is not held. stockCode must be given without the market
		// prefix, and if several holdings match, the last one wins.
		String maxSellVol = "";
		if (null != SOC_TradeGlobal.fundsAndStockHolding) {
			List<SOC_TradeStockInfo> stockList = SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList;
			for (SOC_TradeStockInfo stockInfo : stockList) {
				if (stockCode.equals(stockInfo.stock_code)) {
					maxSellVol = String.valueOf(stockInfo.getAvailableQty());
					int lot = mLot == 0 ? 1 : mLot;

					int index = maxSellVol.indexOf(".");

					if (index > 0) {
						maxSellVol = maxSellVol.substring(0, index);
					}

					// Available quantity is rounded down to whole lots: 1250 with lot 100 gives
					// 1200.
					long resultLong = NumberUtil.getLong(maxSellVol, 0l, 10);
					if (resultLong != 0)
						resultLong = lot * (resultLong / lot);
					maxSellVol = String.valueOf(resultLong);
				}
			}
		}
		return maxSellVol;
	}

	/**
	 * 设置实时报价视图是否遮盖
	 */
	private void setQueryPriceDim(boolean dim) {
		// Dimming only happens for HKG with the user_market_pt setting not 1; otherwise a dim
		// request leaves the views as they are. Undimming always shows the list, and the refresh
		// control only in that HKG case.
		if (dim) {
			if (1 != Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 2)
					&& mMarketType.marketCode.equals("HKG")) {
				mIvBlurRealPriceBg.setVisibility(View.VISIBLE);
				mIbClickRefreshPrice.setVisibility(View.VISIBLE);
				mLvRealPrice.setVisibility(View.INVISIBLE);
				mIvRefresh.setVisibility(View.INVISIBLE);
			}
		} else {
			mIvBlurRealPriceBg.setVisibility(View.INVISIBLE);
			mIbClickRefreshPrice.setVisibility(View.INVISIBLE);
			mLvRealPrice.setVisibility(View.VISIBLE);
			if (1 != Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 2)
					&& mMarketType.marketCode.equals("HKG")) {
				mRlRefresh.setVisibility(View.VISIBLE);
				mIvRefresh.setVisibility(View.VISIBLE);
			} else {
				mRlRefresh.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * 初始化实时报价数据
	 */
	private void initQueryPrice() {
		// Shows the placeholder levels produced by StockPriceTen.initData.
		StockPriceTen initPriceTen = new StockPriceTen();
		initPriceTen.initData();
		mRealPriceAdapter.updateData(initPriceTen.stockPriceTenListBuy, initPriceTen.stockPriceTenListSell,
				initPriceTen.Now);
	}

	/**
	 * 设置报价是否可用
	 */
	public void setPriceEditEnable() {
		// The price field is locked whenever the current price type is the auction code.
		if (getPriceType().priceTypeCode.equals(auctionType)) {
			mEtPrice.setEnabled(false);
		} else {
			mEtPrice.setEnabled(true);
		}
	}

	/**
	 * 检查相关参数
	 * 
	 * @return
	 */
	private boolean CheckOrderCondition() {
		// Returns true only when onClick should call execOrder. HKG and US orders that pass are
		// started from inside this method, so it returns false for them to avoid a second order.
		String code = quotationInfo.stockCode;
		String price = mEtPrice.getText().toString();
		String num = mOrderNum;
		boolean result = true;
		// 下单条件验证
		if (getPriceType().priceTypeCode.equals(auctionType)) {
			// 验证数量不能为空
			if ((mStockCode.equals("") && mEtStockCodeName.getText().toString().equals("")) || num.equals("")
					|| StringHelper.getLong(num, 0, 10) == 0) {
				// Auction orders need only a stock (picked or typed) and a non-zero quantity that
				// is a whole number of lots.
				Toast.makeText(getActivity(), getResources().getString(R.string.soc_order_error_warning_1),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			if (StringHelper.getLong(num, 0, 10) % (long) mLot != 0) {
				Toast.makeText(getActivity(), getResources().getString(R.string.soc_order_error_warning_3),
						Toast.LENGTH_SHORT).show();
				return false;
			}

		} else {

			// Limit orders also need a non-zero price.
			if ((mStockCode.equals("") && mEtStockCodeName.getText().toString().equals("")) || price.equals("")
					|| StringHelper.getDouble(price, 0d) == 0) {
				Toast.makeText(getActivity(), getResources().getString(R.string.soc_order_error_warning_1),
						Toast.LENGTH_SHORT).show();
				return false;
			} else if (num.equals("") || StringHelper.getLong(num, 0, 10) == 0) {
				JToast.toast(mParentActivity,
						getResources().getString(R.string.soc_order_error_empty_number));

				return false;
			} else if (StringHelper.getLong(num, 0, 10) % (long) mLot != 0) {
				// SHA and SGT sell orders may use odd lots. Such an order falls through to return
				// true without the HKG size check or tick checks.
				if (("SHA".equals(mMarketType.marketCode) || "SGT"
						.equals(mMarketType.marketCode)) && mOrderType.equals(ORDER_TYPE_SELL)) {
				} else {
					Toast.makeText(getActivity(), getResources().getString(R.string.soc_order_error_warning_3),
							Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				// checkMaxNumCanOrder can open its own confirmation, which returns false here.
				if (!checkMaxNumCanOrder()) {
					return false;
				} else {
					// HKG and US run their tick check and, on success, call execOrder directly.
					// CheckPriceDiff may instead open a dialog that places the order on confirm.
					if (mMarketType.marketCode.equals("HKG")) {
						if (CheckPriceDiff())
							execOrder();
						return false;
					} else if (mMarketType.marketCode.equals("US")) {
						if (checkPriceDiffForUS())
							execOrder();
						return false;
					}

				}
			}

		}
		return result;
	}

	private boolean checkPriceDiffForUS() {
		// US price check: a buy uses the down-tick and a sell the up-tick. If the quotation did
		// not load with result 1, the check is skipped and the order passes.
		double price = Double.parseDouble(mEtPrice.getText().toString());
		double priceDiff = 0.01;
		if (mOrderType.equals(ORDER_TYPE_BUY)) {
			priceDiff = StockCodeUtil.getPriceDownDiffForMarket(price, mMarketType.marketCode, this.quotationInfo.itemType,
					this.quotationInfo.spreadtype);
		} else {
			priceDiff = StockCodeUtil.getPriceUpDiffForMarket(price, mMarketType.marketCode, this.quotationInfo.itemType,
					this.quotationInfo.spreadtype);
		}
		if (1 != this.quotationInfo.result) {
			return true;
		}

		// Scales price and tick to whole numbers before the modulo so decimals compare exactly.
		// Prices under 1 use 100000 for finer ticks: 0.5 with tick 0.0001 gives 50000 % 10 = 0.
		double basePrice = 1000d;
		if (price < 1) {
			basePrice = 100000d;
		}
		if (priceDiff != 0
				&& (CalculateHelper.accurateCalculate_Mul(price, basePrice) % (priceDiff * basePrice) == 0)) {
			return true;
		}
		Toast.makeText(getActivity(), R.string.soc_order_error_price_diff_error, Toast.LENGTH_LONG).show();
		return false;
	}

	private boolean CheckPriceDiff() {
		// HKG price check: the price must lie on the tick grid. For example, 12.34 with tick 0.02
		// gives 12340 % 20 = 0, so it passes. As in the US check, a quotation without result 1
		// skips everything.
		double price = Double.parseDouble(mEtPrice.getText().toString());
		double priceDiff = 0.01;
		if (mOrderType.equals(ORDER_TYPE_BUY)) {
			priceDiff = StockCodeUtil.getPriceDownDiffForMarket(price, mMarketType.marketCode, this.quotationInfo.itemType,
					this.quotationInfo.spreadtype);
		} else {
			priceDiff = StockCodeUtil.getPriceUpDiffForMarket(price, mMarketType.marketCode, this.quotationInfo.itemType,
					this.quotationInfo.spreadtype);
		}
		if (1 != this.quotationInfo.result) {
			return true;
		}

		if (priceDiff == 0 || !(CalculateHelper.accurateCalculate_Mul(price, 1000d) % (priceDiff * 1000d) == 0)) {
			Toast.makeText(getActivity(), R.string.soc_order_error_price_diff_error, Toast.LENGTH_LONG).show();
			return false;
		} else if (mMarketType.marketCode.equals("HKG")) {
			// Builds a range from the best quotes by walking ticks, because tick size changes
			// between price bands. A buy allows 24 ticks below buy_1 and 10 above sell_1, and a
			// sell allows 10 below and 24 above.
			double left = 0d;
			double right = 0d;
			if (mOrderType.equals(ORDER_TYPE_BUY)) {
				left = this.quotationInfo.buy_1;

				for (int i = 0; i < 24; i++) {
					left -= StockCodeUtil.getPriceDownDiff(left);
				}

				right = this.quotationInfo.sell_1;
				for (int i = 0; i < 10; i++) {
					right += StockCodeUtil.getPriceUpDiff(right);
				}

			} else {
				left = this.quotationInfo.buy_1;
				for (int i = 0; i < 10; i++) {
					left -= StockCodeUtil.getPriceDownDiff(left);
				}

				right = this.quotationInfo.sell_1;

				for (int i = 0; i < 24; i++) {
					right += StockCodeUtil.getPriceUpDiff(right);
				}
			}
			// 价格超出买卖价差范围时提示确认
			if (!(price < right - 0.00001) || !(price > left + 0.00001)) {
				// A price at or beyond either edge, with 0.00001 tolerance, needs confirmation.
				// The dialog places the order itself and this method returns false.
				dialog = new SOC_AlertDialog(getActivity(), getString(GetPriceDiffTip()));
				dialog.setOnClickOkListener(new SOC_AlertDialog.onClickCMIDialogListener() {
					@Override
					public void comfirm() {
						dialog.dismiss();
						execOrder();
					}

					@Override
					public void cancel() {
						dialog.dismiss();
					}
				});
				dialog.show();
				return false;
			}
		}
		return true;
	}

	private int GetPriceDiffTip() {
		// Picks the buy or sell wording for the price-range confirmation.
		if (mOrderType.equals(ORDER_TYPE_BUY)) {
			return R.string.soc_order_buy_tips;
		} else {
			return R.string.soc_order_sale_tips;
		}
	}

	/**
	 * 港股委托数量超过系统限制时，提示只发送前50笔委托
	 */
	private boolean checkMaxNumCanOrder() {
		// Only HKG has a size cap, set at 150000 lots; with lot 100 the cap is 15,000,000 shares.
		if (!mMarketType.marketCode.equals("HKG")) {
			return true;
		}
		final long maxLot = 150000L * mLot;
		final String text = mOrderNum;
		boolean result = true;
		// 检查有无输入
		if (text.equals("") || StringHelper.getLong(text, 0, 10) == 0) {
			Toast.makeText(getActivity(), getResources().getString(R.string.soc_order_error_warning_1),
					Toast.LENGTH_SHORT).show();
		}
		// Above the cap, a dialog asks for confirmation. The method returns false, and confirming
		// sets the quantity to the cap and then runs the HKG tick check before ordering.
		if (maxLot < StringHelper.getLong(text, 0, 10)) {
			dialog = new SOC_AlertDialog(getActivity(), "总笔数超过系统限制，将发送前50笔委托，每笔" + (3000 * mLot) + "股，总委托数量"
					+ (50 * (3000 * mLot)) + "。您确定要委托吗？");
			dialog.setOnClickOkListener(new SOC_AlertDialog.onClickCMIDialogListener() {
				@Override
				public void comfirm() {
					dialog.dismiss();
					mOrderNum = maxLot + "";
					if (CheckPriceDiff())
						execOrder();
				}

				@Override
				public void cancel() {
					dialog.dismiss();
				}
			});
			dialog.show();
			return false;
		}
		return result;
	}

	/**
	 * 检查下单结果
	 */
	private void CheckOrderResult() {
		// A result of "1" reports success and resets the form; other results toast a connection
		// error or the server message.
		if (orderResult.result.equals("1")) {
			Toast.makeText(getActivity(), getResources().getString(R.string.soc_order_result_success),
					Toast.LENGTH_SHORT).show();
			execClear();
		} else {

			if (orderResult.result.equals("") || orderResult.result == null) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.soc_trade_order_result_conn_error), Toast.LENGTH_SHORT)
						.show();
			} else if (!orderResult.errMsg.equals("")
					|| orderResult.errMsg != null) {
				Toast.makeText(getActivity(), orderResult.errMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 根据证券代码查询股票信息
	 */
	public void execSearchStock() {
		// Loads the stock detail for mStockCode, with a loading dialog, and does nothing without a
		// code.
		if (null == mStockCode || "".equals(mStockCode)) {
			return;
		}

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		new AsyncTask<Void, Void, QuotationInfo>() {
			@Override
			protected QuotationInfo doInBackground(Void... params) {
				return mDataService.queryStockDetail2(mStockCode, mParentActivity);
			}

			@Override
			protected void onPostExecute(QuotationInfo result) {
				// The dialog is dismissed even when the fragment is no longer resumed, but the
				// rest of the update is skipped then.
				loadingDialog.dismiss();
				if (isResumed()) {
					// On success, the quotation is stored first because updataQuotationInfo and
					// every tick or lot calculation read it.
					if (result.result == 1) {
						quotationInfo = result;
						// The same down-tick at the current price labels both buttons until a step
						// recomputes them.
						mPriceDiff = StockCodeUtil.getPriceDownDiffForMarket(quotationInfo.nowPrice, mMarketType.marketCode,
								quotationInfo.itemType, quotationInfo.spreadtype);
						mTvAddPrice.setText(String.valueOf(mPriceDiff));
						mTvSubPrice.setText(String.valueOf(mPriceDiff));

						mTvAddNumber.setText(String.valueOf(result.lotSize));
						mTvSubNumber.setText(String.valueOf(result.lotSize));

						updataQuotationInfo();
						// Timed quote refresh runs when the user_market_pt setting is 1 or the
						// market is not HKG; otherwise refresh is manual.
						if (1 == Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 2)
								|| !mMarketType.marketCode.equals("HKG")) {
							startTimer();
						}

						// 更新最大可买可卖数量
						try {
							// The maximum is computed after updataQuotationInfo, because it
							// depends on the price and lot just filled in.
							if (mOrderType.equals(ORDER_TYPE_BUY)) {
								if (mMarketType.marketCode.equals("HKG")) {
									mMaxAmount = NumberUtil.getLong(getMaxBuyQTY(mStockCode.substring(1)), 0, 10);
								} else if (mMarketType.marketCode.equals("US")
										|| "SHA".equals(mMarketType.marketCode)
										|| "SGT".equals(mMarketType.marketCode)) {
									double currencyRate = NumberUtil.getDouble(
											SOC_TradeGlobal.getCurrencyRate(mStockCurrency), 0d);
									mMaxAmount = getMaxBuyForUS(NumberUtil.getDouble(mEtPrice.getText().toString(), 0d), currencyRate);
								}
							} else {
								mMaxAmount = NumberUtil.getLong(getMaxSellQty(mStockCode.substring(1)), 0, 10);
							}
							mTvPower.setText(String.valueOf(mMaxAmount) + "股");
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// A failed lookup resets the form and shows the server message.
						execClear();
						JToast.toast(mParentActivity, result.err_msg);
					}

				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 获取点击报价次数
	 */
	private void execgetClickCount() {

		// Fetches the user's quote-click count and shows it beside the refresh control, with the
		// loading dialog up while it runs.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		new AsyncTask<Void, Void, SOC_ClickNumInfo>() {

			@Override
			protected SOC_ClickNumInfo doInBackground(Void... params) {
				return mDataService.getClickTime(getActivity(), "");
			}

			@Override
			protected void onPostExecute(SOC_ClickNumInfo result) {

				loadingDialog.dismiss();
				if (result.result.equals("1")) {
					mTvRefresh.setText(result.count);
				} else {
					JToast.toast(mParentActivity, result.errMsg);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * 根据数量设置进度
	 */
	private void setProgessByNumber() {
		// Moves the seek bar to the stop that matches the typed quantity. A maximum of 0 or less,
		// an empty field, or exactly one lot all map to 0.
		long total = StringHelper.getLong(mMaxAmount + "", 0, 10);
		if (total <= 0) {
			mRsbAmount.setProgress(0);
			return;
		}
		// Despite their names, the thresholds are max/2, max/3 and max/4 in whole lots. With max
		// 1000 and lot 100 they are 500, 300 and 200, so a quantity of 300 maps to 50 and 600 maps
		// to 75.
		long quarterOfMaxAmount = StringHelper
				.getLong(handleCount(StringHelper.getLong(mMaxAmount + "", 0, 10), 2), 0, 10);
		long thirdQuarterOfMaxAmount = StringHelper.getLong(
				handleCount(StringHelper.getLong(mMaxAmount + "", 0, 10), 3), 0, 10);
		long quater4thOfMaxAmount = StringHelper.getLong(
				handleCount(StringHelper.getLong(mMaxAmount + "", 0, 10), 4), 0, 10);

		long lot = StringHelper.getLong(mLot + "", 0, 10);
		long number = StringHelper.getLong(mEtNumber.getText().toString(), 0, 10);
		if (number == 0) {
			mRsbAmount.setProgress(0);
		} else if (lot == number) {
			mRsbAmount.setProgress(0);
		} else if (number < quater4thOfMaxAmount) {
			mRsbAmount.setProgress(0);
		} else if (number >= quater4thOfMaxAmount && number < thirdQuarterOfMaxAmount) {
			mRsbAmount.setProgress(25);
		} else if (number >= thirdQuarterOfMaxAmount && number < quarterOfMaxAmount) {
			mRsbAmount.setProgress(50);
		} else if (number >= quarterOfMaxAmount && number < total) {
			mRsbAmount.setProgress(75);
		} else if (number >= total) {
			mRsbAmount.setProgress(100);
		}
	}

	/**
	 * 处理最大买卖数量
	 */
	private String handleCount(long maxCount, int part) {
		// Splits maxCount into part shares, at least one lot, rounded down to whole lots. For
		// example, 1000/3 = 333 becomes 300 with lot 100, and 150/4 = 37 is raised to 100. A zero
		// count, part or lot gives "0".
		if (maxCount == 0 || part == 0) {
			return "0";
		} else {

			long count = maxCount / part;

			if (0 == mLot) {
				return "0";
			}

			if (count < mLot) {
				count = mLot;
			}

			if (count % mLot == 0) {
				return count + "";
			} else {
				return (count / mLot) * mLot + "";
			}
		}
	}

	/**
	 * 当增加数量的时候，判断是否足以下个lot
	 * 
	 * @param currentCount
	 * @param lot
	 * @return
	 */
	private long handleAddCount(long currentCount, int lot) {
		// Rounds down to a multiple of lot, since a remainder is always below lot: 350 gives 300
		// with lot 100. A zero input or lot gives 0.
		if (currentCount == 0 || lot == 0) {
			return 0;
		} else {
			if (currentCount % lot < lot) {
				return (currentCount / lot) * lot;
			} else {
				return currentCount;
			}

		}
	}

	/**
	 * 当减少数量的时候，判断是否足以下个lot
	 * 
	 * @param currentCount
	 * @param lot
	 * @return
	 */
	private long handleCutCount(long currentCount, int lot) {
		// Keeps exact multiples and rounds a positive remainder up, so 150 gives 200 with lot 100.
		// A negative value truncates toward zero, so -50 gives 0.
		if (currentCount == 0 || lot == 0) {
			return 0;
		} else {
			if (currentCount % lot == 0) {
				return currentCount;
			} else {
				return (currentCount / lot + (currentCount > 0 ? 1 : 0)) * lot;
			}

		}
	}

	/**
	 * 股票名称、代码搜索
	 * 
	 * @param stockCodeName
	 */
	private void execSearch(String stockCodeName) {
		// Buy orders search the broker service within the current market's prefix. Sell orders
		// list every holding instead, and the search text is not used for them.
		if (mOrderType.equals(ORDER_TYPE_BUY)) {
			Broker_RequestSearchStocks req = new Broker_RequestSearchStocks();
			mParentActivity.putSession(req);
			req.m_key = stockCodeName;
			req.m_markets = StockCodeUtil.marketCodeToPrefix(mMarketType.marketCode);
			final String key = stockCodeName;
			mSearchLogic.searchStocksGet(req, new ReqCallBack<Broker_ResponseSearchStocks>() {
				@Override
				public void success(Broker_ResponseSearchStocks resp) {
					// A reply is used only if the field still shows the searched text, so a slow
					// reply for older input is ignored.
					if (mEtStockCodeName.getText().toString().equals(key)) {
						ArrayList<StockSearchItem> data = new ArrayList<StockSearchItem>();
						for (Broker_ItemSearchInfo info : resp.m_items) {

							// Filters results by market code pattern. SHA keeps codes without "A"
							// that continue with "6" after the prefix letter, and SGT keeps codes
							// containing "A". Otherwise E codes are tagged HKG and N codes US.
							if (mMarketType.marketCode.equals("SHA")) {
								if (!info.m_itemcode.contains("A") && info.m_itemcode.substring(1).startsWith("6")) {
									data.add(new StockSearchItem(info.m_name, info.m_itemcode, "SHA"));
								}
							} else if (mMarketType.marketCode.equals("SGT")) {
								if (info.m_itemcode.contains("A")) {
									data.add(new StockSearchItem(info.m_name, info.m_itemcode, "SGT"));
								}
							} else {
								if (info.m_itemcode.startsWith("E")) {
									data.add(new StockSearchItem(info.m_name, info.m_itemcode, "HKG"));
								} else if (info.m_itemcode.startsWith("N")) {
									data.add(new StockSearchItem(info.m_name, info.m_itemcode, "US"));
								}
							}

						}
						// The popup is shown only when something matched, so an empty match leaves
						// it as it was.
						if (data.size() > 0) {
							searchPopwindow.updateData(data);
							if (!searchPopwindow.isShowing() && null != mParentActivity) {
								searchPopwindow.show(mEtStockCodeName);
							}
							existThisStockCode = true;
						} else {// 跳入此处，表示该股票代码不存在
							existThisStockCode = false;
						}
					}
				}

				@Override
				public void fail(Broker_Response resp) {
					// On failure, the popup shows a single entry with an empty code, which
					// selectStock treats as no match.
					if (isAdded()) {
						ArrayList<StockSearchItem> data = new ArrayList<StockSearchItem>();
						StockSearchItem item = new StockSearchItem();
						item.stockCode = "";
						item.stockName = "无匹配股票";
						data.add(item);
						searchPopwindow.updateData(data);
						if (!searchPopwindow.isShowing()) {
							searchPopwindow.show(mEtStockCodeName);
						}
						existThisStockCode = false;
					}
				}
			});
		} else {// 卖出
			// Each holding is listed with its market prefix restored, so a picked entry looks like
			// a searched code.
			ArrayList<StockSearchItem> data = new ArrayList<StockSearchItem>();

			// 获取已有相关股票的信息
			for (int i = 0; i < SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.size(); i++) {
				SOC_TradeStockInfo info = SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i);
				String pre = StockCodeUtil.marketCodeToPrefix(info.marketCode);
				data.add(new StockSearchItem(SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).stockName,
						pre + SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).stock_code,
						SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).marketCode));
			}

			if (data.size() > 0) {
				searchPopwindow.updateData(data);
				if (!searchPopwindow.isShowing() && null != mParentActivity) {
					searchPopwindow.show(mEtStockCodeName);
				}
				existThisStockCode = true;
			} else {// 跳入此处，表示该股票代码不存在，弹出窗口显示无匹配股票
				StockSearchItem item = new StockSearchItem();
				item.stockCode = "";
				item.stockName = "无匹配股票";
				data.add(item);
				searchPopwindow.updateData(data);
				if (!searchPopwindow.isShowing()) {
					searchPopwindow.show(mEtStockCodeName);
				}
				existThisStockCode = false;
			}
		}

	}

	private void getSellStock() {
		// Builds the same holdings list as the sell branch of execSearch and shows it in the
		// popup, or the no-match entry if nothing is held.
		ArrayList<StockSearchItem> data = new ArrayList<StockSearchItem>();

		// 获取已有相关股票的信息
		for (int i = 0; i < SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.size(); i++) {
			SOC_TradeStockInfo info = SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i);
			String pre = StockCodeUtil.marketCodeToPrefix(info.marketCode);
			data.add(new StockSearchItem(SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).stockName,
					pre + SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).stock_code,
					SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(i).marketCode));
		}

		if (data.size() > 0) {
			searchPopwindow.updateData(data);
			if (!searchPopwindow.isShowing() && null != mParentActivity) {
				searchPopwindow.show(mEtStockCodeName);
			}
			existThisStockCode = true;
		} else {// 跳入此处，表示该股票代码不存在，弹出窗口显示无匹配股票
			StockSearchItem item = new StockSearchItem();
			item.stockCode = "";
			item.stockName = "无匹配股票";
			data.add(item);
			searchPopwindow.updateData(data);
			if (!searchPopwindow.isShowing()) {
				searchPopwindow.show(mEtStockCodeName);
			}
			existThisStockCode = false;
		}
	}

	/**
	 * 查询资金和持股信息
	 */
	private void execReqFundsAndStockHolding() {
		new AsyncTask<Void, Void, SOC_FundsAndStockHolding>() {

			@Override
			protected SOC_FundsAndStockHolding doInBackground(Void... params) {

				// Runs off the UI thread and replaces SOC_TradeGlobal.fundsAndStockHolding only
				// when the funds result is "1". Otherwise it returns null and the old data stays.
				SOC_FundsAndStockHolding data = new SOC_FundsAndStockHolding();
				// 请求参数
				Map<String, Object> req = new HashMap<String, Object>();
				req.put("PDA", SOC_TradeGlobal.tradeLoginId);
				// 获取资金和持股信息
				Map<String, Object> baseMap = mDataService.queryFundsAndHoldingStock(req);
				// 获取资金信息
				data.mFunds = SOC_DataConverter.getDataModel(baseMap, SOC_FundsInfo.class);
				if (!TextUtils.isEmpty(data.mFunds.result) && "1".equals(data.mFunds.result)) {
					// 获取持股信息
					data.mHolding = SOC_DataConverter.getDataModel(baseMap, SOC_TradeStock.class);

					// 查询行情服务获取当前持股的市场类型、币种类型、股票名称、股票价格等信息
					List<Map<String, String>> stockMarketList = mDataService.getTradeStockMarket2(
							data.mHolding.getStockCodes(), mParentActivity);
					// 应该根据此stockMarketList中的stockCode和SOC_TradeStockInfo中的stockCode匹配
					if (null != stockMarketList) {
						// Each holding is enriched from the market data entry whose Code equals
						// its stock_code. The price is copied only when it parses to a non-zero
						// value, so a zero quote keeps the previous nominal price.
						for (SOC_TradeStockInfo item : data.mHolding.stockList) {
							// 进行循环匹配
							if (stockMarketList != null && stockMarketList.size() != 0) {
								for (Map<String, String> stockMarketItem : stockMarketList) {
									if (item.stock_code.equals(stockMarketItem.get("Code"))) {
										item.stockName = stockMarketItem.get("Name");
										item.ccy = stockMarketItem.get("CurrencyCode");
										item.ItemType = stockMarketItem.get("ItemType");
										// 加入对收盘价的判断
										if (com.ixnelia.soc.util.NumberUtil.getDouble(stockMarketItem.get("Price"),
												0d) != 0d) {
											item.nominalPrice = stockMarketItem.get("Price");
										}
									}
								}
							} else
								break;
						}
					}
					// 刷新Model
					SOC_TradeGlobal.fundsAndStockHolding = data;
					// The global is replaced before returning, so getMaxBuyQTY, getMaxSellQty and
					// execSearch read the new funds and holdings.
					return data;
				}
				return null;
			}

			@Override
			protected void onPostExecute(SOC_FundsAndStockHolding result) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 查询资金和持股信息
	 */
	private void execReqFundsAndStockHolding2() {
		new AsyncTask<Void, Void, SOC_FundsAndStockHolding>() {

			@Override
			protected SOC_FundsAndStockHolding doInBackground(Void... params) {

				// Same refresh as execReqFundsAndStockHolding, but it reloads the stock afterwards
				// so limits use the fresh funds.
				SOC_FundsAndStockHolding data = new SOC_FundsAndStockHolding();
				// 请求参数
				Map<String, Object> req = new HashMap<String, Object>();
				req.put("PDA", SOC_TradeGlobal.tradeLoginId);
				// 获取资金和持股信息
				Map<String, Object> baseMap = mDataService.queryFundsAndHoldingStock(req);
				// 获取资金信息
				data.mFunds = SOC_DataConverter.getDataModel(baseMap, SOC_FundsInfo.class);
				if (!TextUtils.isEmpty(data.mFunds.result) && "1".equals(data.mFunds.result)) {
					// 获取持股信息
					data.mHolding = SOC_DataConverter.getDataModel(baseMap, SOC_TradeStock.class);

					// 查询行情服务获取当前持股的市场类型、币种类型、股票名称、股票价格等信息
					List<Map<String, String>> stockMarketList = mDataService.getTradeStockMarket2(
							data.mHolding.getStockCodes(), mParentActivity);
					// 应该根据此stockMarketList中的stockCode和SOC_TradeStockInfo中的stockCode匹配
					if (null != stockMarketList) {
						for (SOC_TradeStockInfo item : data.mHolding.stockList) {
							// 进行循环匹配
							if (stockMarketList != null && stockMarketList.size() != 0) {
								for (Map<String, String> stockMarketItem : stockMarketList) {
									if (item.stock_code.equals(stockMarketItem.get("Code"))) {
										item.stockName = stockMarketItem.get("Name");
										item.ccy = stockMarketItem.get("CurrencyCode");
										item.ItemType = stockMarketItem.get("ItemType");
										// 加入对收盘价的判断
										if (com.ixnelia.soc.util.NumberUtil.getDouble(stockMarketItem.get("Price"),
												0d) != 0d) {
											item.nominalPrice = stockMarketItem.get("Price");
										}
									}
								}
							} else
								break;
						}
					}
					// 刷新Model
					SOC_TradeGlobal.fundsAndStockHolding = data;
					return data;
				}
				return null;
			}

			@Override
			protected void onPostExecute(SOC_FundsAndStockHolding result) {
				// Runs whether or not the refresh succeeded, so the stock still loads with the
				// previous funds.
				execSearchStock();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 报价类型
	 */
	private void execSelectPriceType() {
		// Changing the price type resets the auction code for the market, locks or unlocks the
		// price field, and refills the form from the stored quotation.
		TradePriceTypePopWindow priceTypePopWindow = new TradePriceTypePopWindow(mParentActivity, mTvPriceType,
				mPriceTypeList, new TradePriceTypePopWindow.OnClickOkListener() {

					@Override
					public void onClickOk(int selectedIndex, PriceTypeItem selectedItem) {
						mPriceType = selectedItem;
						mTvPriceType.setText(mPriceType.priceTypeName);

						// 当选定的价格类型为竞价时价格输入框禁用
						if (mMarketType.marketCode.equals("US")) {
							// US uses "M" as the auction code and the other markets use "A".
							auctionType = "M";
						} else {
							auctionType = "A";
						}
						setPriceEditEnable();
						updataQuotationInfo();
					}
				});
		priceTypePopWindow.show(mTvPriceType);

	}

	/**
	 * 查询当前实时汇率
	 */
	public void exchangeRateMain() {
		new AsyncTask<Void, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(Void... params) {

				Map<String, Object> param = new HashMap<String, Object>();
				Map<String, Object> exc = mDataService.queryExchangeRate(param);
				// Stores the parsed rates globally before the chained funds refresh, which reads
				// them.
				SOC_TradeGlobal.exchangeRateMain = SOC_DataConverter.getDataModel(exc, SOC_ExchangeRateMain.class);

				return exc;
			}

			@Override
			protected void onPostExecute(final Map<String, Object> result) {
				// 查询资金和持股信息
				execReqFundsAndStockHolding2();
			}

		}.execute();
	}

	public PriceTypeItem getPriceType() {
		return mPriceType;
	}

	/**
	 * 选择市场类型
	 */
	private void execSelectMarketType() {
		TradeMarketTypePopWindow marketTypePopWindow = new TradeMarketTypePopWindow(mParentActivity, mTvMarketType,
				mMarketList, new TradeMarketTypePopWindow.OnClickOkListener() {

					@Override
					public void onClickOk(int selectedIndex, MarketTypeItem selectedItem) {
						// The market is switched first so execClear resets the form under the new
						// market's settings.
						changeMarket(selectedItem);
						// 市场类型发生改变，清空资料
						execClear();

					}
				});
		marketTypePopWindow.show(mTvMarketType);

	}

	private void changeMarket(MarketTypeItem item) {
		// Each market brings its own price-type list and quote dimming. The first type becomes the
		// default, and the price field lock follows it.
		mMarketType = item;
		mTvMarketType.setText(mMarketType.marketName);

		// 根据市场设置报价类型
		if (mMarketType.marketCode.equals("HKG")) {// 港股
			mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity, R.array.soc_trade_order_price_type);
			if (1 == Broker_User.getInstance(mParentActivity).getInt("user_market_pt", 2)) {
				setQueryPriceDim(false);
			} else {
				setQueryPriceDim(true);
			}
		} else if (mMarketType.marketCode.equals("SHA")
				|| mMarketType.marketCode.equals("SGT")) {

			mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity,
					R.array.soc_trade_order_price_type_cny);
			setQueryPriceDim(false);
		} else if (mMarketType.marketCode.equals("US")) {// 美股
			mPriceTypeList = ResConfigHelper.getOrderPriceTypeList(mParentActivity,
					R.array.soc_trade_order_price_type_usa);
			setQueryPriceDim(false);
		}

		mPriceType = mPriceTypeList.get(0);
		mTvPriceType.setText(mPriceType.priceTypeName);

		// 备注：设置报价是否可用
		setPriceEditEnable();
		setHeguiTips();
	}

	private void startTimer() {
		// A cancelled java.util.Timer cannot be scheduled again, so a fresh one replaces it. The
		// first query runs after 100 ms and then every 5 seconds; nothing is scheduled without a
		// stock.
		if (null != mStockCode && !mStockCode.equals("")) {
			if (timerQueryPrice != null) {
				timerQueryPrice.cancel();
			}
			timerQueryPrice = new Timer();

			timerQueryPrice.schedule(new TimerTask() {

				@Override
				public void run() {
					execQueryPrice(mStockCode);
				}
			}, 100, 5000);
		}
	}

	private void stopTimer() {
		// Stops the polling; startTimer creates a new timer the next time it runs.
		if (timerQueryPrice != null) {
			timerQueryPrice.cancel();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The confirmation screen reports with the isOrder extra. When it is set, the form is
		// cleared and funds and holdings are refreshed, so limits reflect the placed order.
		if (data != null) {
			isOrder = data.getExtras().getBoolean("isOrder", false);
			if (isOrder) {
				execClear();
				execReqFundsAndStockHolding();
			}
		}
	}

	private void execSelectTradeTime() {
	}
}
