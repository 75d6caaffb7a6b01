/*
 * Builds and drives a bottom popup that shows a quote summary and an intraday chart for one of
 * three fixed index codes. The constructor inflates the layout, applies skin colours and wires the
 * listeners. show() checks a tab, and that tab's listener sets mStockCode and calls
 * execRefreshPage, which paints cached report and chart data and then asks the presenter to fetch.
 * A Timer, started from updateOlByRDS when the market is open, re-runs execRefreshPage on the
 * handler's thread at the rate from StockViewUtil.getRefreshRate. Dismissing the popup by any
 * route stops the timer and posts a hidden event.
 */
package com.velverio.market.module.portfolio.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.kline.MyCandleChart;
import com.velverio.market.module.portfolio.ShowSnapIndexPopEvent;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.module.portfolio.mvp.StockSnapIndexPresenter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

public class StockSnapindexPopupwindow {
	/**
	 * When true the popup is made focusable, so outside touches and the back key dismiss it; when
	 * false the touch interceptor swallows outside touches and the popup stays open.
	 */
	private final boolean clickOutSideDissmiss;
	/**
	 * 指标切换
	 */
	private ArrayList<RadioButton> radioButtons = new ArrayList<>();



	/**
	 * Created in initData. execRefreshPage calls it after painting cached data, so it must exist
	 * before any tab can be checked.
	 */
	private StockSnapIndexPresenter stockSnapIndexPresenter;


	private Context context;
	private DisplayMetrics mMetrics;

	private LayoutInflater inflater;
	/**
	 *整体
	 */
	private View popupView;
	private PopupWindow popWindow;

	/**
	 * Item opened by a chart tap. updateOL and updateReport set it, and it is null until one of
	 * them runs; in that case a tap only closes the popup.
	 */
	private ItemBaseInfo mStockInfo;
	private LinearLayout index_tab;
	private RadioGroup rgKline;
	private RadioButton text1;
	private RadioButton text2;
	private RadioButton text3;
	private TextView divide_rb1;
	private TextView divide_rb2;
	private TextView divide_rb3;
	private TextView divide_right_line;
	private ImageButton imgClose;
	private TextView bottom_divide_line;
	/*
	*标题
	 */
	private TextView tv_cje_title;
	private TextView tv_zg_title;
	private TextView tv_zd_title;
	private TextView tv_jk_title;
	private TextView tv_zs_title;
	/**
	 * 数值
	 */
	private TextView tv_cje;
	private TextView tv_zg;
	private TextView tvZd;
	private TextView tvJk;
	private TextView tvZs;


	/**
	 * Maps a change value to a text colour. It is rebuilt on every tab switch, before the refresh
	 * repaints.
	 */
	private StockChgStyle mStyle;

	private ImageView ivTabIndicator;

	//K线
	private LinearLayout mLlKLine;
	private MyCandleChart mCvKLine;
	private TextView mTvStockPrice;
	private TextView mTvStockZDF;
	private TextView tvZdl;
	private ImageView mIvKLineLoading;
	private TextView mTvKLineError;
	private FrameLayout flKline;
	/**
     * 定时器
     */
    private Timer timer;

	/**
	 * Created on the constructing thread, so timer ticks and the delayed dismiss run on that
	 * thread's looper, which is the thread the views need.
	 */
	private Handler handler = new Handler();

	private Vector<ItemSearchInfo> mStockDatas;
	/**
	 * Code of the checked tab, taken from snapIndices. Every cache read and chart update keys on
	 * it, and it stays null until a tab is checked.
	 */
	private String mStockCode;
	private StockReportLogic mStockReportLogic;
	 private LinearLayout mLlKLineDetail;
	/**
	 * Order matters. initBase sets mStyle and mMetrics. initView creates the views and mIndicator
	 * that changeSkin and initListener touch. initData creates the presenter before any tab
	 * listener can fire.
	 */
	public StockSnapindexPopupwindow(Context context, View backgroudView , boolean clickOutSideDissmiss){
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.backGroundView = backgroudView;
		this.clickOutSideDissmiss = clickOutSideDissmiss;
		initBase();
		initView();
		changeSkin();
		initData();
		initListener();
	}
	/**
	 * Overlay that show() makes visible and the dismiss listener hides.
	 */
	private View backGroundView;

	/**
	 * Public so it can be re-run when the skin changes. It reads BaseConfig.IS_NIGHT_SKIN for the
	 * panel, titles and dividers, but MarketConfig.IS_NIGHT_SKIN for the tab bar, close button and
	 * tab text.
	 */
	public void changeSkin(){

		ChangeSkinUtils.getInstance().setBaseBackgroudColor(mLlKLineDetail, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroudColor(index_tab, BaseConfig.IS_NIGHT_SKIN);

		ChangeSkinUtils.getInstance().setBase666Color(tv_cje_title, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(tv_zg_title, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(tv_zd_title, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(tv_jk_title, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(tv_zs_title, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(tv_cje, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(tv_zg, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(tvZd, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(tvJk, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(tvZs, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(bottom_divide_line,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(divide_right_line, BaseConfig.IS_NIGHT_SKIN);

		ChangeSkinUtils.getInstance().setBaseDividerColor(divide_rb1, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(divide_rb2, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(divide_rb3, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBarColor(rgKline, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBarColor(imgClose, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setTextColorSelector(text1, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setTextColorSelector(text2, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setTextColorSelector(text3, MarketConfig.IS_NIGHT_SKIN);
		mCvKLine.changeColor();
	}

	/**
	 * Can be called any time after construction, since initView always creates popWindow.
	 */
	public boolean isShowing(){
		return popWindow.isShowing();
	}
	private void initListener(){
		// Every dismiss route ends here: the close button, a chart tap, an outside touch or
		// dismiss(). So timer cleanup and the hidden event happen on each close.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backGroundView.setVisibility(View.GONE);
				stopTimer();
				EventBus.getDefault().post(new ShowSnapIndexPopEvent(false));
			}
		});
		mCvKLine.setClickListener(new MyCandleChart.OnClickListener() {
			@Override
			public void onClick() {
				// The detail screen is launched at once and the popup is closed a second later.
				// The isShowing check skips the dismiss if the popup was already closed in the
				// meantime.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(popWindow.isShowing()){
							popWindow.dismiss();
						}
					}
				}, 1000);
				if(mStockInfo != null){
					MarketActivityStartUtils.startStockDetailActivity(context,mStockInfo);
				}
			}

			@Override
			public void olKpiClick() {

			}

			@Override
			public void onFullScreenClick() {

			}
		});
		text1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the newly checked button acts; the one being unchecked gets isChecked false
				// and does nothing. Index 0 of snapIndices pairs with text1, index 1 with text2
				// and index 2 with text3.
				if (isChecked){
					Log.e("aaaaa","text1被点击");
					mIndicator.offSet(R.id.text1);
					mStockCode = snapIndices.get(0).code;

					mStyle = new StockChgStyle(context);
					execRefreshPage();

				}
			}
		});
		text2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					Log.e("aaaaa","text2被点击");
					mIndicator.offSet(R.id.text2);
					mStockCode = snapIndices.get(1).code;
					mStyle = new StockChgStyle(context);
					execRefreshPage();

				}
			}
		});
		text3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					Log.e("aaaaa","text3被点击");
					mIndicator.offSet(R.id.text3);
					mStockCode = snapIndices.get(2).code;
					mStyle = new StockChgStyle(context);
					execRefreshPage();

				}
			}
		});
		//关闭按钮
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss() runs the dismiss listener, which posts the hidden event.
				popWindow.dismiss();
			}
		});

	}

	private void initData() {
		stockSnapIndexPresenter = new StockSnapIndexPresenter();
	}

	public void show(View v , String type){
		// A null type throws from the string switch, and an unknown type leaves the tabs as they
		// are. If the chosen button is already checked, setChecked(true) fires no change callback,
		// so no refresh runs and mStockCode keeps its value.
		switch (type){
			case "EHSI":
				text1.setChecked(true);
				text2.setChecked(false);
				text3.setChecked(false);
				break;
			case "EHSCEI":
				text1.setChecked(false);
				text2.setChecked(true);
				text3.setChecked(false);
				break;
			case "B1A0001":
				text1.setChecked(false);
				text2.setChecked(false);
				text3.setChecked(true);
				break;
		}
		if(popWindow != null){
			backGroundView.setVisibility(View.VISIBLE);
			// Anchored to the bottom right of the window with a y offset of dp2Px(50); at 480 dpi
			// that is 150 px above the bottom edge.
			popWindow.showAtLocation(v, Gravity.BOTTOM|Gravity.RIGHT, 0, dp2Px(50));
		}
	}

	public void dismiss(){
		if(popWindow != null){
			popWindow.dismiss();
		}
	}
	/**
	 * Fixed order of the three tab codes. The tab listeners read it by index, so reordering it
	 * changes which code each tab loads.
	 */
	public ArrayList<SnapIndex> snapIndices = new ArrayList<>();

	private void initBase() {
		snapIndices.add(new SnapIndex("EHSI"));
		snapIndices.add(new SnapIndex("EHSCEI"));
		snapIndices.add(new SnapIndex("B1A0001"));
		// Writes into the shared static map, replacing any entry with the same key each time a
		// popup is built, so updateOL can find base info for these codes.
		MyStockUtils.itemBaseInfoMap.put("EHSI", new ItemBaseInfo("EHSI", "", "I"));
		MyStockUtils.itemBaseInfoMap.put("EHSCEI", new ItemBaseInfo("EHSCEI", "", "I"));
		MyStockUtils.itemBaseInfoMap.put("B1A0001", new ItemBaseInfo("B1A0001","", "I"));

		//初始化Style
		mStyle = new StockChgStyle(context);
		//获取行情请求Logic
		mStockReportLogic = StockReportLogic.getInstance();
		//获取尺寸
		mMetrics = context.getResources().getDisplayMetrics();
		//初始化股票列表
		mStockDatas = new Vector<ItemSearchInfo>();
	}
	private void initView() {
		popupView = inflater.inflate(R.layout.market_mystockfragment_snapindex,null);
		popWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The interceptor below consumes ACTION_OUTSIDE only when the popup is not focusable. So
		// outside taps dismiss the popup only when clickOutSideDissmiss was true.
		popWindow.setFocusable(clickOutSideDissmiss);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());//必须添加，才会有返回销毁效果
		popWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return event.getAction() == MotionEvent.ACTION_OUTSIDE && !popWindow.isFocusable();
			}
		});
		index_tab = (LinearLayout) popupView.findViewById(R.id.index_tab);
		mLlKLineDetail = (LinearLayout) popupView.findViewById(R.id.ll_kline_detail);
		rgKline = (RadioGroup) popupView.findViewById(R.id.rg_kline);
		text1 = (RadioButton) popupView.findViewById(R.id.text1);
		text2 = (RadioButton) popupView.findViewById(R.id.text2);
		text3 = (RadioButton) popupView.findViewById(R.id.text3);
		imgClose = (ImageButton) popupView.findViewById(R.id.ib_arrow_down);

		// These run before initListener attaches the change listeners, so they trigger no refresh.
		text1.setChecked(false);
		text2.setChecked(false);
		text3.setChecked(false);
		bottom_divide_line = (TextView) popupView.findViewById(R.id.bottom_divide_line);
		divide_right_line = (TextView) popupView.findViewById(R.id.divide_right_line);
		divide_rb1 = (TextView) popupView.findViewById(R.id.divide_rb1);
		divide_rb2 = (TextView) popupView.findViewById(R.id.divide_rb2);
		divide_rb3 = (TextView) popupView.findViewById(R.id.divide_rb3);
		tv_cje_title = (TextView) popupView.findViewById(R.id.tv_cje_title);
		tv_zg_title = (TextView) popupView.findViewById(R.id.tv_zg_title);
		tv_zg_title = (TextView) popupView.findViewById(R.id.tv_zg_title);
		tv_zd_title = (TextView) popupView.findViewById(R.id.tv_zd_title);
		tv_jk_title = (TextView) popupView.findViewById(R.id.tv_jk_title);
		tv_zs_title = (TextView) popupView.findViewById(R.id.tv_zs_title);

		radioButtons.add(text1);
		radioButtons.add(text2);
		radioButtons.add(text3);
		ivTabIndicator = (ImageView) popupView.findViewById(R.id.iv_tab_indicator);


        flKline = (FrameLayout) popupView.findViewById(R.id.fl_kline);
        mLlKLine = (LinearLayout) popupView.findViewById(R.id.ll_kline);
        mCvKLine = (MyCandleChart) popupView.findViewById(R.id.cv_kline);
		//禁止手势
		mCvKLine.enableGesture(false);

		//设置扩展位
		mCvKLine.setExtraSpace(5,17);

        mIvKLineLoading = (ImageView) popupView.findViewById(R.id.iv_kline_loading);
        mTvKLineError = (TextView) popupView.findViewById(R.id.tv_kline_error);
        mTvStockPrice = (TextView) popupView.findViewById(R.id.tv_xj);
		tvZdl = (TextView) popupView.findViewById(R.id.tv_zdl);
        mTvStockZDF = (TextView) popupView.findViewById(R.id.tv_zdf);

		tv_cje = (TextView) popupView.findViewById(R.id.tv_cje);
		tv_zg = (TextView) popupView.findViewById(R.id.tv_zg);
		tvZd = (TextView) popupView.findViewById(R.id.tv_zd);
		tvJk = (TextView) popupView.findViewById(R.id.tv_jk);
		tvZs = (TextView) popupView.findViewById(R.id.tv_zs);
		// Must follow the lookup of ivTabIndicator. It is built with three tabs to match text1 to
		// text3.
		mIndicator = new TabIndicator(ivTabIndicator, 3);
    }
	public void stopTimer() {
        // Resets timer to null so startTimer can tell that no schedule is active.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
	public void updateOlByRDS() {
		// Reads only the cache. With no entry for mStockCode nothing is drawn and no timer starts.
		// Even with an entry, the timer starts only while MyStockUtils.isAAndHKMarketOpen reports
		// an open market.
		ResponseReportAndOL responseReportAndOL = MyStockUtils.getReportOLCache(mStockCode);
		if (responseReportAndOL != null) {//有缓存
			updateOL(responseReportAndOL);
			//如果是开盘
			if(MyStockUtils.isAAndHKMarketOpen()) {
				startTimer();
			}
		}
	}

	/**
	 * A null r only logs. Otherwise this looks up mStockInfo in the shared map by the report's
	 * stock code, draws the chart for mStockCode and switches to the chart view.
	 */
	public void updateOL(ResponseReportAndOL r) {
		if (r == null) {
			Log.e("cacacac","存取失败");
			return;
		}
		// r.m_report is dereferenced without a check, so the response must carry a report.
		ItemReport mReport = r.m_report;
		if (MyStockUtils.itemBaseInfoMap != null && !TextUtils.isEmpty(mReport.stockCode)) {
			mStockInfo = MyStockUtils.itemBaseInfoMap.get(mReport.stockCode);
		}
		//如果是a股指数显示则取得不到StockInfo，只有自己模拟一个
		if (ReportBase.isNoNeedAStockMarket(mStockCode)) {
			// For the codes these two ReportBase checks pick out, mStockInfo is replaced with a
			// built item. The passed response's m_ol is also overwritten with an empty OL_Data, so
			// the chart draws empty; this changes the object the caller passed in.
			mStockInfo = new ItemBaseInfo("B1A0001", context.getString(R.string.shang_zheng_zhi_shu), "A");
			//设置空的OL_Data，K线显示为空
			r.m_ol = new OL_Data();
		}

		//如果是恒指指数显示则取得不到StockInfo，只有自己模拟一个
		if (ReportBase.isNoNeedShowHkIndex(mStockCode)) {
			mStockInfo = new ItemBaseInfo(mStockCode, context.getString(R.string.heng_sheng_zhi_shu), "I");//设置空的OL_Data，K线显示为空
			r.m_ol = new OL_Data();
		}

		//设置数据
		mCvKLine.setDataOL(mStockCode, r.m_ol, mReport.m_prevclose, true);

		//显示K线
		showKLine();
	}
	/**
	 * The three show* methods keep one of error text, chart and loading image visible and hide the
	 * other two.
	 */
	private void showKLineError() {
		mTvKLineError.setVisibility(View.VISIBLE);
		mLlKLine.setVisibility(View.INVISIBLE);
		mIvKLineLoading.setVisibility(View.INVISIBLE);
	}

	private void showKLineLoading() {
		mTvKLineError.setVisibility(View.INVISIBLE);
		mLlKLine.setVisibility(View.INVISIBLE);
		mIvKLineLoading.setVisibility(View.VISIBLE);
	}

	private void showKLine() {
		mTvKLineError.setVisibility(View.INVISIBLE);
		mLlKLine.setVisibility(View.VISIBLE);
		mIvKLineLoading.setVisibility(View.INVISIBLE);
	}
	private void execRefreshPage() {
		// 先用内存取得
		ResponseReportAndOL responseReportAndOL = MyStockUtils
				.getReportOLCache(mStockCode);
		// Cached data is painted first so a tab switch shows something at once. The presenter call
		// then runs whether or not the cache hit.
		if (responseReportAndOL != null) {// 有缓存
			updateReport(responseReportAndOL.m_report,responseReportAndOL.m_marketStates);
			updateOL(responseReportAndOL);
			Log.e("cacacac","用缓存数据");
		}
		stockSnapIndexPresenter.getStockInfoByRDS(mStockCode);

	}

	/**
	 * 请求行情数据
	 */
	private void execReqReportAndOL() {
		final RequestReportAndOL request = new RequestReportAndOL();
		AccountUtils.putSession(context, request);
		request.m_itemcode = mStockCode;


		mStockReportLogic.queryReportAndOLByOkhttp(request, new ReqCallBack<ResponseReportAndOL>() {
			@Override
			public void success(ResponseReportAndOL r) {
				if (r.m_itemBaseInfo.m_itemcode.equals(mStockCode)) {
					updateReport(r.m_report,r.m_marketStates);
					updateOL(r);
				}
				Log.e("cacacac","用http数据 = "+r.m_itemBaseInfo.m_itemcode);
				Log.e("cacacac","存缓存.");
				startTimer();
			}

			@Override
			public void fail(Response response) {
				showKLineError();
			}
		});
	}

	/**
	 * Fills the price, change and five summary fields. The summary floats are printed by plain
	 * string concatenation, so 12.5 shows as "12.5" with no fixed decimals.
	 */
	private void updateReport(ItemReport r, MarketStates m) {
		//如果是a股指数显示则取得不到StockInfo，只有自己模拟一个
		if (ReportBase.isNoNeedAStockMarket(mStockCode)) {
			// For these codes the incoming report is ignored and a fresh ItemReport is formatted
			// instead, so the fields show that object's default values.
			r = new ItemReport();
			mStockInfo = new ItemBaseInfo("B1A0001", context.getString(R.string.shang_zheng_zhi_shu), "A");
		}

		//如果是恒指指数显示则取得不到StockInfo，只有自己模拟一个
		if (ReportBase.isNoNeedShowHkIndex(mStockCode)) {
			r = new ItemReport();
			mStockInfo = new ItemBaseInfo(mStockCode, context.getString(R.string.shang_zheng_zhi_shu), "I");
		}
		//设置界面
		String strPrice = ReportBase.formatPrice(mStockCode, r.m_nominal);
		// The same colour, chosen by mStyle from this change value, is applied to price, change
		// and change percent.
		float chg = r.m_chg;
		mTvStockPrice.setTextColor(mStyle.getColor(chg));
		mTvStockZDF.setTextColor(mStyle.getColor(chg));
		tvZdl.setTextColor(mStyle.getColor(chg));

		mTvStockPrice.setText(strPrice);
		String re = StockUtil.formatValueWithUnit(r.m_turnover);
		tv_cje.setText("" + re);
		tv_zg.setText(""+r.m_high);
		tvJk.setText(""+r.m_open);
		tvZd.setText(""+r.m_low);
		tvZs.setText(""+r.m_prevclose);
		setZDL(tvZdl,r.m_chg);
		setZDF(mTvStockZDF,r.m_chgPer);
	}
	/**
	 * NaN shows "--". Positive values get an explicit plus, so 1.5 gives "+1.50" with the 0.00
	 * pattern. Zero and negatives are formatted as is, leaving any minus sign to the formatter.
	 */
	public void setZDL(TextView textView, float zdl) {
		//如果是非法数字
		if (Float.isNaN(zdl)) {
			textView.setText("--");
		}
		//非0，表示大于0
		else if (zdl > 0) {
			textView.setText("+" + JNumber.formatFloat(zdl, "0.00"));
		}
		//否则表示zdl<=0,且为合法数字
		else {
			textView.setText(JNumber.formatFloat(zdl, "0.00"));
		}
	}

	/**
	 * 设置涨跌幅
	 */
	public  void setZDF(TextView textView, float zdf) {
		//如果是非法数字
		if (Float.isNaN(zdf)) {
			textView.setText("--");
		}
		//非0，表示大于0
		else if (zdf > 0) {
			// Same rule as setZDL plus a percent sign: 2.3 gives "+2.30%", while NaN gives "--"
			// with no percent sign.
			textView.setText("+" + JNumber.formatFloat(zdf, "0.00") + "%");
		}
		//否则表示zdf<=0,且为合法数字
		else {
			textView.setText(JNumber.formatFloat(zdf, "0.00") + "%");
		}
	}
	/**
	 * 开始定时器
	 */
	private void startTimer() {
		// The rate is in seconds. A value of 5 gives a first run after 5000 ms and then one every
		// 5000 ms; a value of 0 or less makes scheduleAtFixedRate throw.
		int pos = StockViewUtil.getRefreshRate(context);
        // Cancelling first keeps at most one timer alive, so repeated starts do not stack
        // refreshes.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the timer's own thread, so the refresh is posted to
				// handler to reach the views on their thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						execRefreshPage();
					}
				});
			}
		}, (pos * 1000),(pos * 1000));
	}


	public int dp2Px(float dp) {
        // Converts with densityDpi / 160. For example, 50 dp at 480 dpi is 50 × 3 = 150 px,
        // truncated to an int.
        return (int) (dp * (mMetrics.densityDpi / 160f));
    }

	private TabIndicator mIndicator;
	/**
	 * Slides the indicator image under the checked tab by setting its translationX, splitting the
	 * usable width evenly among the tabs.
	 */
	public class TabIndicator{
		public View indicator;
		public int screenWidth;
		public float indicatorWidth;
		/*
		* mOffset x轴偏移
		 */
		public float mOffset  , initOffset;
//		Tab数量
		public int TAB_NUM = 3;
		public float tabInterval;
		public TabIndicator(View indicator, int tabNum) {
			TAB_NUM = tabNum;

			this.indicator = indicator;
			indicator.measure(0,0);
			this.indicatorWidth =  context.getResources().getDimension(R.dimen.four_tab_indicator_width);
			// Usable width is the window width less 38 dp. With a 1080 px window where 38 dp is
			// 114 px, that gives 966 px and a tabInterval of 322 px. A 60 px indicator then gets
			// an initOffset of 161 − 30 = 131 px, centring it under the first tab.
			this.screenWidth = DensityUtil.getWindowsWidth(context) - DensityUtil.dip2px(context , 38) ;
			this.tabInterval = (float)screenWidth / TAB_NUM;
			this.mOffset = tabInterval/2 - indicatorWidth / 2;
			initOffset = mOffset;
			this.indicator.setTranslationX(mOffset);

		}
		/**
		 * position和 offset 是联动的 不是独立的
		 */
		public void offSet(int position ,float offset){
			// Tab index and fractional offset add together. With the numbers above, position 2 and
			// offset 0 give 2 × 322 + 131 = 775 px, and position 0 with offset 0.5 gives 292 px.
			mOffset = position * tabInterval + initOffset + offset * tabInterval;
			indicator .setTranslationX(mOffset);
		}
		/**
		 * 按RadioButton的id对齐
		 */
		public void offSet(int pos){
			// An id that matches none of the three buttons falls back to the first tab position.
			int id = 0 ;
			if (R.id.text1 == pos){
				id = 0;
			}else if(R.id.text2 == pos){
				id = 1;
			}else if(R.id.text3 == pos){
				id = 2;
			}

			offSet( id , 0 );
		}
	}
}
