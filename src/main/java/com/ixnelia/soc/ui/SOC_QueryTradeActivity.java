/*
 * Shows the user's trade records, either for the current day or for a history range chosen with
 * two date buttons, in a pull-to-refresh list. The type comes from the launching intent in
 * initData, and onResume and pull-to-refresh pick the loader from it. The history loader runs the
 * protocol query on an AsyncTask. It fills in stock names on the background thread, then on the UI
 * thread copies the result into tradeMain and rebuilds mTradeDatas, which the adapter shares. The
 * start and end Calendars are changed in place by the date dialogs and read by each later query.
 */
package com.ixnelia.soc.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.db.bean.SOC_StockInfo;
import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.adapter.QueryTradeAdapter;
import com.ixnelia.soc.comm.bean.TradeItem;
import com.ixnelia.soc.comm.util.DateHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.database.utils.StockInfoDaoUtil;
import com.ixnelia.soc.model.SOC_OrderInfo;
import com.ixnelia.soc.model.SOC_TradeInfo;
import com.ixnelia.soc.model.SOC_TradeMain;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeProtocalHandler;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.util.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/******************************************************************
 * 
 * <p> 查询成交界面</p>
 *
*******************************************************************/
public class SOC_QueryTradeActivity extends SOC_TradeBaseActivity implements View.OnClickListener {
	
    /**
     * 单日成交
     */
    public static final int TYPE_TODAY_TRADE = 1;
    
    /**
     * 历史成交
     */
    public static final int TYPE_HISTORY_TRADE = 2;
    
    /**
     * Intent extra key whose int value must be TYPE_TODAY_TRADE or TYPE_HISTORY_TRADE; any other
     * value is handled like today's trades.
     */
    public static final String INTENT_EXTRA_TYPE_NAME = "trade_type";
    
	private ImageButton mIbBack;
	private RelativeLayout mRlTopBar;
	private TextView mTopStatusBar;
	private TextView mTvTitle;
	
	private PullToRefreshListView mCvPTR;
	/** ListView */
	private ListView mLvTrade;
	/** 数据集合 */
	private ArrayList<TradeItem> mTradeDatas;
	private String ORDER_TYPE_BUY;
	private String ORDER_TYPE_SELL;
	
	/** 适配器 */
	private QueryTradeAdapter mAdapter;
	
	private LinearLayout mLlDateBar;
	private Button mBtStartDate;
	private Button mBtEndDate;
	private Calendar mStartDate;
	private Calendar mEndDate;
	/**
	 * Overwritten from the intent extra in initData; the default only holds until onCreate
	 * finishes.
	 */
	private int tradeType = TYPE_TODAY_TRADE;
	/**
	 * Format used to turn the two Calendars into query strings in the history task.
	 */
	private String pattern = "yyyyMMdd";
	
	private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
	/** 定义交易信息类 */
	private SOC_TradeMain tradeMain = new SOC_TradeMain();
	
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soc_query_trade_activity);
		
		// 设置Views
		setViews();
		// 设置监听器
		setListeners();
		// 初始化值
		initData();
		
		setStatusBarDrawable();
		brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
	}
	
	@Override
	protected void onResume() {
		// Data is reloaded on every resume, including the first one right after onCreate, so
		// returning to the screen always refreshes it.
		super.onResume();
		if (tradeType == TYPE_HISTORY_TRADE) {
			getHistroyTradeThread();
		}else{			
			getTodayTradeThread();
		}
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.bt_start_time) {
			execSelectStartTime();
		} else if (vId == R.id.bt_end_time) {
			execSelectEndTime();
		} else if (vId == R.id.ib_back) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
	}

	/**
	 * 设置Views
	 */
	private void setViews() {
		// The header is added before any adapter is set, so it sits above the trade rows.
		View headerV = getLayoutInflater().inflate(R.layout.soc_activity_query_trade_head, null);
		mCvPTR = (PullToRefreshListView) findViewById(R.id.cv_ptr);
		mLvTrade = mCvPTR.getRefreshableView();
		mLvTrade.addHeaderView(headerV);
		
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mLlDateBar = (LinearLayout) findViewById(R.id.ll_date_bar);
		mBtStartDate = (Button) findViewById(R.id.bt_start_time);
		mBtEndDate = (Button) findViewById(R.id.bt_end_time);
	}
	
	/**
	 * 设置监听器
	 */
	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mBtStartDate.setOnClickListener(this);
		mBtEndDate.setOnClickListener(this);
		mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (tradeType == TYPE_HISTORY_TRADE) {
					getHistroyTradeThread();
				}else{			
					getTodayTradeThread();
				}
			}
		});
	}
	
	/**
	 * 初始化值
	 */
	private void initData() {
		// getExtras() is dereferenced directly, so the activity must be started with extras that
		// include INTENT_EXTRA_TYPE_NAME.
		tradeType = getIntent().getExtras().getInt(INTENT_EXTRA_TYPE_NAME);
		// The date bar is hidden by default and shown only for the history type.
		mLlDateBar.setVisibility(View.GONE);
		if (tradeType == TYPE_HISTORY_TRADE) {
			mTvTitle.setText(context.getString(R.string.soc_History_transaction_record));
			mLlDateBar.setVisibility(View.VISIBLE);
		} else {			
			mTvTitle.setText(context.getString(R.string.soc_today_trade_record));
		}
		ORDER_TYPE_BUY  = getResources().getString(R.string.soc_trade_order_type_buy);
		ORDER_TYPE_SELL = getResources().getString(R.string.soc_trade_order_type_sell);
		// Default history range runs from seven days ago to yesterday. For example, opened on a
		// Monday, the start is the previous Monday and the end is Sunday.
		mStartDate = Calendar.getInstance();
		mStartDate.add(Calendar.DAY_OF_MONTH, -7);
		mEndDate = Calendar.getInstance();
		mEndDate.add(Calendar.DAY_OF_MONTH, -1);
		mBtStartDate.setText(DateHelper.getFormatDateTime(mStartDate, "yyyy-MM-dd"));
		mBtEndDate.setText(DateHelper.getFormatDateTime(mEndDate, "yyyy-MM-dd"));
		mTradeDatas = new ArrayList<TradeItem>();
		mAdapter = new QueryTradeAdapter(this, mTradeDatas, ORDER_TYPE_BUY, ORDER_TYPE_SELL);
		mLvTrade.setAdapter(mAdapter);
	}
	
	/**
	 * 选择开始日期
	 */
    private void execSelectStartTime() {
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        	// A fresh listener, and so a fresh flag, is made for each dialog, so each dialog
        	// processes at most one date-set callback.
        	boolean isFirst = false;//只处理第一次回调
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
            	if (!isFirst) {
            		isFirst = true;
            		Calendar newCal = Calendar.getInstance();
            		newCal.set(year, monthOfYear, dayOfMonth);
            		// The start date is stored and shown before validation, so a rejected date
            		// still stays as the start for later refreshes.
            		mStartDate.set(year, monthOfYear, dayOfMonth);
            		mBtStartDate.setText(DateHelper.getFormatDateTime(mStartDate, "yyyy-MM-dd"));
            		
            		// A start later than the end date is rejected with a toast and no query.
            		if (DateHelper.compareTime(newCal,mEndDate) > 0) {
            			Toast.makeText(SOC_QueryTradeActivity.this, getResources().getString(R.string.soc_query_time_beyond), Toast.LENGTH_SHORT).show();;
            			return;
            		}
            		// Ranges longer than 91 days between the new start and the current end are
            		// rejected.
            		if (DateHelper.getBetweenDay(newCal, mEndDate)>91) {
            			Toast.makeText(SOC_QueryTradeActivity.this, getResources().getString(R.string.soc_query_time_limit), Toast.LENGTH_SHORT).show();
            			return;
            		}
            		getHistroyTradeThread();
            	}
            }
        };

        DatePickerDialog dpd = new DatePickerDialog(SOC_QueryTradeActivity.this, mDateSetListener,
        		mStartDate.get(Calendar.YEAR),
        		mStartDate.get(Calendar.MONTH),
        		mStartDate.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }
    
    /**
     * 选择结束日期
     */
    private void execSelectEndTime() {
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        	boolean isFirst = false;//只处理第一次回调
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
            	if (!isFirst) {
            		isFirst = true;
            		Calendar newCal = Calendar.getInstance();
            		newCal.set(year, monthOfYear, dayOfMonth);
            		// As with the start date, the end date is kept and displayed even if a check
            		// below rejects it.
            		mEndDate.set(year, monthOfYear, dayOfMonth);
            		mBtEndDate.setText(DateHelper.getFormatDateTime(mEndDate, "yyyy-MM-dd"));
            		
            		if (DateHelper.compareTime(mStartDate, newCal) > 0) {
            			Toast.makeText(SOC_QueryTradeActivity.this, getResources().getString(R.string.soc_query_time_beyond), Toast.LENGTH_SHORT).show();;
            			return;
            		}
            		// Both dates are rendered as yyyyMMdd and converted to numbers, so a later day
            		// gives a larger value. An end date of today or later compares greater than or
            		// equal and is refused, which limits history to days before today.
            		if (NumberUtil.getInt(DateHelper.getFormatDateTime(mEndDate, "yyyyMMdd"), 0, 10) >=
            				NumberUtil.getInt(DateHelper.getFormatDateTime(Calendar.getInstance(), "yyyyMMdd"), 0, 10)) {
            			Toast.makeText(SOC_QueryTradeActivity.this, getResources().getString(R.string.soc_query_time_beyond_today), Toast.LENGTH_SHORT).show();;
            			return;
            		}
            		// The 91-day limit is checked from the current start to the new end.
            		if (DateHelper.getBetweenDay(mStartDate, newCal)>91) {
            			Toast.makeText(SOC_QueryTradeActivity.this, getResources().getString(R.string.soc_query_time_limit), Toast.LENGTH_SHORT).show();
            			return;
            		}
            		getHistroyTradeThread();
            	}
            }
        };

        DatePickerDialog dpd = new DatePickerDialog(SOC_QueryTradeActivity.this, mDateSetListener,
        		mEndDate.get(Calendar.YEAR),
        		mEndDate.get(Calendar.MONTH),
        		mEndDate.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }
    
 
    /**
     * 获取单日成交
     */
    private void getTodayTradeThread(){
    	;
    }
    
    /**
     * 查询历史成交
     */
    @SuppressLint("StaticFieldLeak")
    private void getHistroyTradeThread() {
    	// Without a live socket connection no request is made; the pull-to-refresh spinner is
    	// still stopped so it does not stay open.
    	if (mDataService.socket_conn == null
    			|| !mDataService.socket_conn.isConnected()) {
    		mCvPTR.onRefreshComplete();
    		return;
    	}
    	
    	final LoadingDialog loadingDialog = new LoadingDialog(this);
    	new AsyncTask<Void, Void, SOC_TradeMain>(){

    		@Override
    		protected void onPreExecute() {
    			super.onPreExecute();
    			loadingDialog.show();
    		}

    		@Override
    		protected SOC_TradeMain doInBackground(Void... params) {
    			// The dates are formatted to yyyyMMdd and parsed back. This yields Calendars set
    			// to the start of each day. If parsing fails, the Calendar keeps the current
    			// instant.
    			String start =  DateHelper.getFormatDateTime(mStartDate, pattern);
    			String end =  DateHelper.getFormatDateTime(mEndDate, pattern);
    			Calendar cStart =  Calendar.getInstance();
    			Calendar cEnd =  Calendar.getInstance();
    			try {
    				@SuppressLint("SimpleDateFormat") 
    				SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
    				cStart.setTime(sf.parse(start));
    				cEnd.setTime(sf.parse(end));
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			SOC_TradeMain main = (SOC_TradeMain) SOC_TradeProtocalHandler.
    					getOrdersOrTradeList(cStart, cEnd, false);
    			// Names are looked up only for successful responses ("1"), and on this background
    			// thread, because the lookup may hit the database and the data service.
    			if (main != null && main.result != null && main.result.equals("1")) {
    				getStockName(main);
    			}
    			return main;
    		}

    		@Override
    		protected void onPostExecute(SOC_TradeMain result) {
    			super.onPostExecute(result);
    			// The spinner and loading dialog are closed for every outcome, including a null
    			// response, which shows nothing further.
    			mCvPTR.onRefreshComplete();
    			loadingDialog.dismiss();
    			if (result != null && result.result != null) {
    		    	
    		    	// When the result code means a duplicate login, the handler takes over and the
    		    	// list is left unchanged.
    		    	if (handleDulplicateLogin(result.result)) {
    		    		return;
    		    	}
    		    	
    				if ("1".equals(result.result)) {
    					tradeMain = result;
    					setTradeItem();
    				}else if (TextUtils.isEmpty(result.errMsg)) {
    					Toast.makeText(SOC_QueryTradeActivity.this, context.getString(R.string.soc_Refresh_failed), Toast.LENGTH_SHORT).show();
    				}else {
    					Toast.makeText(SOC_QueryTradeActivity.this, result.errMsg, Toast.LENGTH_SHORT).show();
    				}
    			}
    		}
    	}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    		
    }

    /**
     * 获取成交列表股票名称
     * 
     */
    private void getStockName(SOC_TradeMain tradeMain) {

        List<Map<String, String>> list = mDataService.getTradeStockMarket2(
                tradeMain.getStockCodes(), this);
        
        // Names from the local stock database win: a code found here skips the lookup list and
        // keeps the currency code it already had.
        Map<String, SOC_StockInfo> map = StockInfoDaoUtil.getInstance(BaseApplication.baseContext).queryByTradeInfos(tradeMain.getOtherMarketCodes());
        
        for (SOC_TradeInfo info : tradeMain.tradeList) {
        	if (map.containsKey(info.stockCode)) {
        		info.stockName = map.get(info.stockCode).getStockName();
        		continue;
        	}
            // With no service results there is nothing more to match for this trade.
            if (list == null||list.size()==0){
            	continue;
            }
                
            // The whole list is scanned without stopping early, so if several entries share a
            // code, the last one sets name and currency.
            for (Map<String, String> data : list) {
                if (info.stockCode.equals(data.get("Code"))) {
                    info.stockName = data.get("Name");
                    info.ccyCode = data.get("CurrencyCode");
                }
            }
        }
    }
    
    private SOC_TradeInfo orderToTrade(SOC_OrderInfo info){
    	SOC_TradeInfo info2 = new SOC_TradeInfo();
    	info2.result=info.result; //数据返回状态位
		info2.orderId=info.orderId; //委托ID
		info2.orderSide=info.orderSide; //委托方向
    	info2.filledQty =info.filledQuantity; //成交股数
    	info2.tradePrice =info.orderPrice; //成交价格
    	info2.tradeDate=info.date; //成交日期
    	info2.tradeTime=info.getTime(); //成交时间
    	info2.td=info.date; //交易日期
    	info2.tt=info.time; //交易时间
    	
    	info2.marketCode=info.marketCode;
    	info2.stockCode=info.stockCode;
    	info2.stockName=info.stockName;
    	info2.ccyCode=info.marketCode;
    	info2.tradeType = info.tradeType;
    	return info2;
    }
    
    private void setTradeItem(){
    	// Rebuilds every row from tradeMain.tradeList, so rows from an earlier query never stay
    	// mixed with new ones.
    	mTradeDatas.clear();
		for (int i = 0; i < tradeMain.tradeList.size(); i++) {
			TradeItem item = new TradeItem();
			item.mOrderType = tradeMain.tradeList.get(i).orderSide;
			item.mStockCode = tradeMain.tradeList.get(i).stockCode;
			item.mStockName = tradeMain.tradeList.get(i).stockName;
			item.mTradeDateTime = tradeMain.tradeList.get(i).getFormattedDate() + " " + tradeMain.tradeList.get(i).getFormattedTime();
			item.mTradeNumber = tradeMain.tradeList.get(i).filledQty;
			// The price is cut to the number of decimals that StockCodeUtil chooses from the
			// market code and the price itself.
			item.mTradePrice = StringHelper.cutDecimal(tradeMain.tradeList.get(i).tradePrice,StockCodeUtil.getDecimalByMarketCode(tradeMain.tradeList.get(i).marketCode, tradeMain.tradeList.get(i).tradePrice));
			item.mMarketType = tradeMain.tradeList.get(i).marketCode;
			mTradeDatas.add(item);
		}
		mAdapter.updateData(mTradeDatas);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen with the same reverse slide animation as the
		// title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
