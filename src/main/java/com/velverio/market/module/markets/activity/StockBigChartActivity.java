/*
 * Runs a full-screen chart screen for one security, drawing it as intraday ("ol"), five-day
 * ("5_ol"), day, week, month or minute K-lines, with a quote header, a quote-and-detail panel and
 * switchable top and bottom indicators. Data arrives two ways: StockBigChartPresenter calls back
 * through the StockBigChartContract.View methods near the end, and EventBus events carry socket
 * data, which onReceiveRDSData hands to RDSSocketParser together with the shared
 * responseReportAndOL, responseReportAndKLine and mHandler. The mutable field mCurKLineType steers
 * every path: execRefreshPage picks the requests, and the handler cases and event handlers pick
 * the chart update to apply. The caches mReportAndOLCache, mReportAndKLineCache and
 * nCacheDaysResponseReportAndOL let a type switch redraw before fresh data comes back. onCreate
 * must run getIntentData, setViews, initData and setListeners in that order, and onResume then
 * starts loading through execReqData.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.event.RDSLoginSuccessEvent;
import com.evdevan.comm.event.ReConnectSocketEvent;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.NDayFSEvent;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.home.utils.MarketSkinUtils;
import com.velverio.market.module.markets.bean.ReportInfoBean;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockBigChartContract;
import com.velverio.market.module.markets.stock.presenter.StockBigChartPresenter;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.kline.MyCandleChart;
import com.velverio.market.module.markets.view.kline.OnScrollEndListener;
import com.velverio.market.module.markets.view.popwin.StockSelectMinutePopWindow;
import com.velverio.market.module.markets.view.viewholder.BigChartReportViewHolder;
import com.velverio.market.module.markets.view.viewholder.StockBaojiaMingXiViewHolder;
import com.velverio.market.module.markets.view.viewholder.StockBigCharSearchPopupwindow;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.marketSocketService.callback.RDSConnectBreakEvent;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.service.stockSocket.config.RDSSocketParser;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.service.stockSocket.event.StockSocketTradeDetailEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The implemented interfaces make this activity the target of view clicks, search-popup
 * selections, indicator values and bottom-view taps from MyCandleChart, and request results from
 * StockBigChartPresenter, so all of these end up in the same mutable state below.
 */
public class StockBigChartActivity extends MarketBaseActivity implements View.OnClickListener, StockBigCharSearchPopupwindow.ClickBigCharSearchItemCallBack, MyCandleChart.GetSmaDataCallback, MyCandleChart.OnBottomViewClickListener, MyCandleChart.OnClickListener, StockBigChartContract.View {
    private LinearLayout mLlBj;
    private TextView mTvStatusBar;
    private RelativeLayout mRlBj;

    private TextView mTvStockName;
    private TextView mTvStockCode;
    private TextView mTvMktSts;
    private TextView mTvDate;
    private TextView mTvTime;
    private TextView mTvPrice;
    private BigChartReportViewHolder mViewHolder;
    private RelativeLayout mRlSMA;

    private RadioGroup mRgKLine;
    private RadioButton mRbFS, mRbRK, mRbZK, mRbYK;
    private RadioGroup mRgIndex;
    private RadioButton mRbVOL, mRbRSI, mRbMACD, mRbKDJ, mRbKD, mRbR, mRbwrsi, mRbdmi, mRbmtm;
    private RadioButton MRBVOLBB;
    private RadioButton rb_boll, rb_sma, rb_ema, rb_mahl, rb_sar, rb_sarv, rb_zigzag;
    private RadioGroup rg_bolls;
    private RelativeLayout rl_top_bar;
    private RelativeLayout three_kline_data_text_layout;
    private TextView tv_sma5;
    private TextView tv_sma10;
    private TextView tv_sma20;
    private TextView sarv_textview;
    private RadioButton rb_minute;
    public static final String TAG = "StockBigChartActivity";
    public static final int STARTBIGCHART = 111;
    private ImageButton mIbClose;
    private ImageView anpan_image;
    private RadioButton mRb5FS;
    private RadioGroup rgFuquan;
    private RadioButton rbBfq, rbQfq, rbHfq;
    private LinearLayout fuquan_layout;
    /**
     * Filled by ButterKnife.bind in onCreate; changeSkin applies the background-colour setter for
     * the current night/day flag to every view in this list.
     */
    @BindViews({2131493055, 2131494126, 2131494124})
    List<View> changeViewsBg;

    /**
     * changeSkin gives each of these text views the ChangeSkinUtils colour named by
     * Setter_ChangeTextColor333.
     */
    @BindViews({2131496265, 2131496263, 2131496443, 2131495861, 2131496061})
    List<TextView> textViews333;

    /**
     * changeSkin gives each of these text views the ChangeSkinUtils colour named by
     * Setter_ChangeTextColor666.
     */
    @BindViews({2131496051, 2131496460, 2131496447, 2131496435, 2131495882, 2131496444, 2131496253, 2131496252,
            2131496254, 2131495216, 2131496459, 2131496099, 2131495916, 2131496321})
    List<TextView> textViews666;
    /**
     * changeSkin recolours these views with the divider-line setter, so they follow the night/day
     * skin.
     */
    @BindViews({2131494949, 2131495950, 2131493076, 2131493077, 2131493078, 2131493079, 2131493080, 2131493557,
            2131493559, 2131493558, 2131494354, 2131494355, 2131493407})
    List<TextView> textViewsLine;
    /**
     * Tab views that receive two setters in changeSkin: a text-colour selector and a tab
     * background selector, both chosen by MarketConfig.IS_NIGHT_SKIN.
     */
    @BindViews({2131494821, 2131494812, 2131494851, 2131494874, 2131494871, 2131494836, 2131494866, 2131494852,
            2131494829, 2131494828, 2131494815, 2131494847, 2131494824, 2131494816, 2131494860, 2131494819, 2131494830,
            2131494853, 2131494854, 2131494872, 2131494867, 2131494827, 2131494813, 2131494870, 2131494818, 2131494837})
    List<TextView> tabBgs;

    private RelativeLayout mLlKLine;
    @BindView(R.id.big_char_base)
    RelativeLayout big_char_base;
    @BindView(R.id.ll_bottom_bar)
    RelativeLayout ll_bottom_bar;

    /**
     * Read in initData from the "user_market_pt" user preference, defaulting to 0 when nothing is
     * stored.
     */
    private int mPT;
    /**
     * Current chart mode, one of "ol", "5_ol", "day", "week", "month" or "minute"; getIntentData
     * overwrites the default from the "curKLineType" extra, and the mRgKLine listener changes it
     * on each tab switch.
     */
    private String mCurKLineType = "ol";
    /**
     * Minute interval sent as the request field min for minute K-lines; setMinuteView resets it to
     * 1 and initData or the minute popup replace it with the stored choice.
     */
    private int Kline_Minute_TYPE = 1;
    /**
     * Holds -1, 1 or 2 for the rb_bfq, rb_qfq and rb_hfq buttons; it is sent as m_fq on K-line
     * requests, and value 2 stops live ticks from being applied to day, week and month charts.
     */
    private int mCurFuQuanType = -1;
    /**
     * The security shown; getIntentData guarantees a non-null instance, and
     * clickSearchItemCallback and updateTitle modify its fields in place.
     */
    private ItemBaseInfo mStockInfo;
    private int mStockAndMarketType;
    /**
     * Maps a price change to a display colour for the price text in updateTitle.
     */
    private StockChgStyle mStyle;
    private MyCandleChart mCvKLine;
    private ImageView mIvKLineLoading;
    private TextView mTvKLineError;
    /**
     * K-line responses keyed by type string ("day", "minute" and so on); it is recreated empty on
     * every onResume and filled only by full (non load-more) loads in refreshKlineData.
     */
    public HashMap<String, ResponseReportAndKLine> mReportAndKLineCache;
    /**
     * Time of the last accepted left-edge scroll, used to drop repeated load-more triggers that
     * come within 1000 ms.
     */
    private long scrollLeftTime = 0;
    private ScrollView index_zhibiao_scrollView;
    private LinearLayout index_zhibiao_linearlayout;
    private LinearLayout big_char_search_stock_layout;
    private StockBigCharSearchPopupwindow searchPopupwindow;
    private RelativeLayout stock_detail_part;
    private boolean hasClickBigCharSearchItem;
    /**
     * Code without prefix plus a market suffix, built in setViews; dealOneAvgPrice receives it to
     * decide whether shares count in lots of 100.
     */
    private String stockCode;

    /**
     * The raw item code, passed unchanged to the chart, unlike stockCode which carries the display
     * suffix.
     */
    private String oriStockCode;
    private View big_chart_middle_view;
    private View index_zhibiao_view;
    private RelativeLayout olkpi_metion_rl;
    private RelativeLayout rl_right;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public boolean isTranslucentSystemBar() {
        return false;
    }


    /**
     * 根据K线数据生成分时数据
     */
    private OL_Data reportKLineData2OLData(ResponseReportAndKLine response) {
        // Converts each K-line bar one-to-one into an intraday unit so the chart's intraday cache
        // can be seeded from K-line data in updateKLine; an empty m_units gives an empty OL_Data.
        OL_Data olData = new OL_Data();
        for (int i = 0; i < response.m_units.size(); i++) {
            KLine_Unit kLineUnit = response.m_units.get(i);
            OL_Unit item = new OL_Unit();
            item.m_date = kLineUnit.m_date;
            // Appends two zero digits to the minute value, so a bar with m_minute 930 gets m_time
            // 93000.
            item.m_time = kLineUnit.m_minute * 100;
            item.m_hight = kLineUnit.m_high;
            item.m_low = kLineUnit.m_low;
            item.m_price = kLineUnit.m_close;
            // The cast drops any fractional part and wraps values above Integer.MAX_VALUE.
            item.m_shares = (int) kLineUnit.m_shares;
            item.m_turnover = kLineUnit.m_turnover;
            olData.m_units.add(item);
        }
        // Average prices are computed after all units are added because each unit's average
        // depends on every unit before it.
        dealOneAvgPrice(olData, stockCode, mStockAndMarketType);
        return olData;
    }

    /**
     * 计算均价
     */
    private void dealOneAvgPrice(OL_Data olData, String code, int marketType) {
        // Writes m_avgPrice into the units in place, one cumulative pass from first to last;
        // nothing is returned.
        Vector<OL_Unit> avgPriceUnits = olData.m_units;

        // Exactly one mode is chosen below: running mean of prices, turnover over shares in lots
        // of 100, or turnover over plain shares.
        boolean isAvgPrice = false, isAvgPriceFromTurnover = false, isAvgPriceByShares100 = false;
        float turnover = 0, money = 0;
        // Indices and market type 12 have no usable share and turnover pair, so they average the
        // price itself.
        if (ReportBase.isStockIndex(marketType) || marketType == 12) {
            isAvgPrice = true;
        } else if (ReportBase.isAStock(code)) {
            isAvgPriceByShares100 = true;
            isAvgPriceFromTurnover = true;
        } else {
            // Any other security divides cumulative turnover by cumulative plain shares, so
            // turnover 5000 over 500 shares also gives 10.
            isAvgPriceFromTurnover = true;
        }

        // Because turnover and money only grow, each unit's average covers every unit up to and
        // including it.
        for (int i = 0; i < avgPriceUnits.size(); i++) {
            OL_Unit ol_unit = avgPriceUnits.get(i);
            // Running mean: prices 10, 12 and 14 give averages 10, 11 and 12, since the sum is
            // divided by i + 1.
            if (isAvgPrice) {
                turnover += ol_unit.m_price;
                ol_unit.m_avgPrice = turnover / (i + 1);
            }

            // Here turnover holds cumulative turnover rather than a price sum; the two modes never
            // run in the same call, so the shared variable does not mix them.
            if (isAvgPriceFromTurnover) {
                if (isAvgPriceByShares100) {
                    money += ol_unit.m_shares * 100;
                } else {
                    money += ol_unit.m_shares;
                }
                turnover += ol_unit.m_turnover;
                // While money is still 0 the float division gives NaN or Infinity rather than
                // throwing.
                ol_unit.m_avgPrice = turnover / money;
            }
        }
    }


    /**
     * Created in onCreate before any request method runs; every network and socket request below
     * goes through it.
     */
    private StockBigChartPresenter stockBigChartPresenter;
    private StockSocketManager stockSocketManager;
    /**
     * RDS是否连接成功
     */
    private boolean isConnectRDS;
    private String endTime;
    /**
     * Paging cursor for K-line load-more; refreshKlineData sets it, like endTime, from the date of
     * the first unit in each response.
     */
    private String starttime = "";
    /**
     * Minute of the first unit in the last minute-type response, sent as endMin when more minute
     * bars are loaded.
     */
    private String endMin = "";
    private String end = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets isFirstResume so the first five-day refresh requests today's intraday data before
        // starting the multi-day query.
        super.onCreate(savedInstanceState);
        isFirstResume = true;
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Activity的样式,再配置Activity的信息
        if (BaseConfig.IS_NIGHT_SKIN) {
            // The theme must be set before setContentView so the inflated layout picks up the
            // night or light styles.
            setTheme(R.style.BigChart_Theme);
        } else {
            setTheme(R.style.BigChart_ThemeLight);
        }

        setContentView(R.layout.market_activity_stock_big_chart2);
        // Binding must follow setContentView because ButterKnife looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this);
        // The presenter is created before getIntentData and setViews so any later request path
        // already has it.
        stockBigChartPresenter = new StockBigChartPresenter(this);
        // getIntentData must come first because setViews reads mStockInfo and mStockAndMarketType,
        // and setViews must precede initData, which uses the views it finds.
        getIntentData();
        setViews();
        initData();
        setListeners();
    }

    private void initData() {
        // initData can run again from onNewIntent; getInstance returns the shared StockReportLogic
        // each time.
        mStockReportLogic = StockReportLogic.getInstance();
        mStyle = new StockChgStyle(this);
        mPT = JYB_User.getInstance(this).getInt("user_market_pt", 0);
        // The quote-and-detail panel is shown only for intraday charts of HK, SH or SZ codes, per
        // isShowBj.
        if (isShowBj()) {
            mRlBj.setVisibility(View.VISIBLE);
        } else {
            mRlBj.setVisibility(View.GONE);
        }
        // The indicator list is hidden for the two intraday modes, matching what isShowFuQuan
        // reports.
        isShowIndexView();
        //根据当前K线类型选中对应的按钮
        if ("ol".equals(mCurKLineType)) {
            // On first creation the mRgKLine listener is not yet installed, so these setChecked
            // calls only mark the tab; from onNewIntent setListeners has already run and a changed
            // check fires that listener and its refresh.
            mRbFS.setChecked(true);
        } else if ("day".equals(mCurKLineType)) {
            mRbRK.setChecked(true);
        } else if ("week".equals(mCurKLineType)) {
            mRbZK.setChecked(true);
        } else if ("month".equals(mCurKLineType)) {
            mRbYK.setChecked(true);
        } else if ("5_ol".equals(mCurKLineType)) {
            // Five-day mode also needs its panels hidden straight away, since the tab listener
            // that would do this does not run on first creation.
            mRb5FS.setChecked(true);
            dealNDayViewLayout();
        } else if ("minute".equals(mCurKLineType)) {
            rb_minute.setChecked(true);
            // Set so that the very first click on the already-checked minute tab opens the
            // interval popup.
            doubleClickMinute = true;
            // Restores the stored minute interval and labels the tab with it, for example 5
            // followed by the fen_zhong string.
            Kline_Minute_TYPE = MarketsUtils.getSelectMinKlineType(context);
            rb_minute.setText(String.valueOf(Kline_Minute_TYPE) + getResources().getString(R.string.fen_zhong));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh cache on each resume means the first K-line request after returning shows the
        // loading view instead of old data.
        mReportAndKLineCache = new HashMap<String, ResponseReportAndKLine>();

        // Subscription state and requests are re-established on every resume, not only on
        // creation.
        execReqData();
    }

    /**
     * 处理RDS数据情况
     * 为1.获取RDS连接情况
     * 2.设置监听
     * 3.开始执行页面数据刷新
     */
    private void execReqData() {
        //设置监听
        isConnectRDS = ReportBase.isConnectRDS(mStockInfo.m_itemcode);
        // Both socket states are read fresh here because the events below (reconnect, login,
        // break) may have changed them.
        isSubscribeRDS = ReportBase.isSubscribeRDS(mStockInfo.m_itemcode);
        // For a code listed in HomeUtils.AnpanStockList nothing is requested unless VersionBConfig
        // allows it, which leaves the loading view in place.
        if(!VersionBConfig.isNeedSeeAnPan() && HomeUtils.AnpanStockList.contains(mStockInfo.m_itemcode)){  //不是收益版 并且是暗盘
            return;
        }
        // Some HK indices are excluded by ReportBase; no request is sent for them.
        if (ReportBase.isNoNeedShowHkIndex(mStockInfo.m_itemcode, mStockInfo.m_type)) return;
        // The connection state picks which presenter call fetches the base stock info before the
        // page refresh below.
        if (isConnectRDS) {
            stockBigChartPresenter.getStockInfoByRDS(mStockInfo.m_itemcode);
        }else{
            stockBigChartPresenter.getUSStockByRDS(mStockInfo.m_itemcode);
        }
        //开始执行页面数据刷新
        execRefreshPage(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears all data of the previous security so nothing stale is drawn, and sets the flags
        // back to their first-launch values.
        nCacheDaysResponseReportAndOL = null;
        mReportAndOLCache = null;
        responseReportAndKLine = new ResponseReportAndKLine();
        responseReportAndOL = new ResponseReportAndOL();
        isNDaysFSRequesting = false;
        isFirstResume = true;
        hasLoadingMingxiDatga = false;
        // setIntent must precede getIntentData, which reads getIntent(); the activity framework
        // then calls onResume, which sends the requests.
        setIntent(intent);
        // Unlike onCreate, setListeners runs before initData here, so radio checks made in
        // initData can trigger the listeners.
        getIntentData();
        setViews();
        setListeners();
        initData();
    }


    /**
     * 通过RDS处理 返回的信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRDSData(StockSocketByteEvent event) {
        // Socket bytes are ignored while the page is not resumed; onResume requests fresh data
        // anyway.
        if (isPageResumed()) {
            // The parser writes into the shared responseReportAndOL and responseReportAndKLine
            // objects and is given mHandler so parsed results can reach the message cases below.
            RDSSocketParser.getInstance().parseRDSData(event, mStockAndMarketType, responseReportAndOL, responseReportAndKLine, mHandler, mStockInfo.m_itemcode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRDSNDayFSData(NDayFSEvent event) {
        // A finished five-day result clears the in-progress flag and the parser's static paging
        // state so the next startExecReqReportAppointFS can run.
        isNDaysFSRequesting = false;
        RDSSocketParser.isOver = false;
        RDSSocketParser.needLoadMoreDays = 0;
        close5FSPrice = event.getClose5FSPrice();
        ResponseReportAndOL nDaysResponseReportAndOL = event.getnDaysResponseReportAndOL();
        // The first result is drawn and cached; later ones replace the cache only if they have at
        // least as many units, so a reply with 800 units does not overwrite a cached one with
        // 1200.
        if (nCacheDaysResponseReportAndOL == null) {
            refresh5OlData(nDaysResponseReportAndOL);
            //缓存五日分时数据
            nCacheDaysResponseReportAndOL = nDaysResponseReportAndOL;
        } else {
            if (nDaysResponseReportAndOL.m_ol.m_allUnitsArr.size() >= nCacheDaysResponseReportAndOL.m_ol.m_allUnitsArr.size()) {
                refresh5OlData(nDaysResponseReportAndOL);
                nCacheDaysResponseReportAndOL = nDaysResponseReportAndOL;
            }
        }
        // Clearing the parser's five-day request ids ends this query round.
        RDSSocketParser.fiveDayUuid.clear();
        Log.e("KLog", "数据请求完成" + nDaysResponseReportAndOL.m_ol.m_allUnitsArr.size());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(ReConnectSocketEvent event) {
        LogUtils.d("网络连接重新订阅");
        // execReqData reads the connection state again right away, so this reset only matters for
        // the request routing inside it.
        isConnectRDS = false;
        execReqData();
    }

    /**
     * 会话失效时取消订阅，交易版跳转登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        // Only a session loss that is not an RDS logout shows the toast; both cases drop the
        // subscription.
        if (!event.isRdsOut()) {//不是RDS登出
            JToast.toast(context, context.getResources().getString(R.string.login_remind_session));
        }
        unregisterStock();
        // Only the trade-book build sends the user to the login screen; otherwise the page stays
        // open without a subscription.
        if (MarketApplication.isTradeBook()) {
            LoginActivity.intentMe(context, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRDSConnectBreakEvent(RDSConnectBreakEvent event) {
        // Reconnect requests are sent only while the page is resumed; otherwise onResume will send
        // them.
        if (isPageResumed()) {
            LogUtils.d("连接断掉 重来");
            execReqData();
        }

    }

    private boolean isSubscribeRDS;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRDSLoginSuccessEvent(RDSLoginSuccessEvent event) {
        if (isPageResumed()) {
            LogUtils.d("RDSLoginSuccessEvent重新订阅");
            // Clearing the flag before execReqData makes it read the subscription state again
            // after the fresh login.
            isSubscribeRDS = false;
            execReqData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockTradeDetailReceiveEvent(StockSocketTradeDetailEvent event) {
        // Only receiveType 3 carries trade ticks, and only ticks for the security on screen are
        // used.
        if (event.receiveType == 3) {
            if (TextUtils.equals(event.stockCode, mStockInfo.m_itemcode)) {
                if (null != event.tradeTick) {
                    // The previous close is passed so the detail rows can colour each tick against
                    // it.
                    mBjMxHolder.updateMingXiData(event.tradeTick, mStockInfo.m_prevclose);
                    // Of all chart modes only the minute K-line takes single ticks; the other
                    // modes update from report events.
                    if (mCurKLineType.equals("minute")) {
                        mCvKLine.updateMinuteByRDS(event.tradeTick);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockInfoReceiveEvent(StockInfoSocketReceiveEvent event) {
        // Reports for other codes are ignored; receiveType 1 updates the header and chart,
        // receiveType 2 only the quote panel.
        if (null != event.itemReport) {
            if (TextUtils.equals(event.stockCode, mStockInfo.m_itemcode)) {
                // The header refresh happens even when the chart view is missing; the chart update
                // below is skipped in that case.
                if (event.receiveType == 1) {
                    updateTitle(event.itemReport, true);
                    if (mCvKLine != null) {
                        switch (mCurKLineType) {
                            case "ol":
                                // The live intraday chart is measured against the report's own
                                // previous close.
                                mCvKLine.updateOLByRDS(event.itemReport, event.itemReport.m_prevclose);
                                break;
                            case "5_ol":
                                // Five-day updates use close5FSPrice from the last NDayFSEvent as
                                // baseline, not the report's previous close.
                                mCvKLine.update5OLByRDS(event.itemReport, close5FSPrice);
                                break;
                            // Minute charts are driven by trade ticks in
                            // onStockTradeDetailReceiveEvent, so reports leave them unchanged.
                            case "minute":
                                break;
                            case "day":
                            case "week":
                            case "month":
                                // With fuquan type 2 live reports are not merged into day, week or
                                // month bars.
                                if (mCurFuQuanType != 2) {
                                    mCvKLine.updateKlineByRDS(event.itemReport, mCurKLineType);
                                }
                                break;
                        }
                    }
                } else if (event.receiveType == 2) {
                    // receiveType 2 refreshes only the quote panel, not the header or chart.
                    mBjMxHolder.updateBaoJiaData(event.itemReport);
                }
                // Every accepted report for this code is cached, whatever the chart mode.
                StockViewUtil.getInstance().saveItemReportCache(mStockInfo.m_itemcode, event.itemReport);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing opens the stock detail screen for this security before leaving this one; the
        // back key does the same.
        if (R.id.ib_close == id) {
            gotoStockMain();
            back();
        } else if (R.id.rb_minute == id) {
            // The first click on the minute tab only selects it; a second click, with
            // doubleClickMinute already true, opens the interval popup.
            if (doubleClickMinute) {
                showSelectMinutePop();
            }
            doubleClickMinute = true;
        } else if (id == R.id.stock_detail_part) {
            // The search popup and its dimming layer are shown together, and tapping the layer
            // hides both.
            big_char_search_stock_layout.setVisibility(View.VISIBLE);
            searchPopupwindow.show();
        } else if (id == R.id.big_char_search_stock_layout) {
            big_char_search_stock_layout.setVisibility(View.GONE);
            searchPopupwindow.dismiss();
        }
    }

    private void gotoStockMain() {
        // The detail screen is opened with a one-element list at position 0, holding only this
        // security.
        ArrayList<ItemBaseInfo> mArrayList = new ArrayList<ItemBaseInfo>();
        mArrayList.add(mStockInfo);
        MarketActivityStartUtils.startStockDetailActivity(this, 0, mArrayList);
    }

    private boolean doubleClickMinute;

    private void getIntentData() {
        // Extras are optional; without them the defaults stay, and the check below replaces a
        // missing security.
        if (getIntent().getExtras() != null) {
            mStockInfo = getIntent().getExtras().getParcelable("stockInfo");
            mCurKLineType = getIntent().getExtras().getString("curKLineType");
        }
        // A missing security or an empty code is replaced by an empty ItemBaseInfo so later field
        // reads do not fail, and a toast reports the empty parameters.
        if (mStockInfo == null || "".equals(mStockInfo.m_itemcode)) {
            mStockInfo = new ItemBaseInfo();
            JToast.toast(this, TAG + ":empty params");
        }
        // Derived once per intent; dealOneAvgPrice, initFuQuanView and the header all branch on
        // this value.
        mStockAndMarketType = MarketsConstants.getStockAndMarketType(mStockInfo);

    }

    private void setViews() {
        tv_sma5 = (TextView) findViewById(R.id.tv_sma5);
        tv_sma10 = (TextView) findViewById(R.id.tv_sma10);
        tv_sma20 = (TextView) findViewById(R.id.tv_sma20);

        sarv_textview = (TextView) findViewById(R.id.sarv_textview);
        three_kline_data_text_layout = (RelativeLayout) findViewById(R.id.three_kline_data_text_layout);
        rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
        big_chart_middle_view = findViewById(R.id.big_chart_middle_view);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);

        big_char_search_stock_layout = (LinearLayout) findViewById(R.id.big_char_search_stock_layout);
        // The search overlay starts hidden and closes itself on tap through onClick.
        big_char_search_stock_layout.setOnClickListener(this);
        big_char_search_stock_layout.setVisibility(View.GONE);
        stock_detail_part = (RelativeLayout) findViewById(R.id.stock_detail_part);
        stock_detail_part.setOnClickListener(this);

        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mTvStatusBar.setVisibility(View.GONE);
        mIbClose = (ImageButton) findViewById(R.id.ib_close);

        mTvStockName = (TextView) findViewById(R.id.tv_stock_name);
        mTvStockCode = (TextView) findViewById(R.id.tv_stock_code);
        mTvMktSts = (TextView) findViewById(R.id.tv_market_state);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        // The header report holder is built per security code, so setViews must run again when the
        // security changes.
        mViewHolder = new BigChartReportViewHolder(this, mStockInfo.m_itemcode);
        mViewHolder.setView(getWindow().getDecorView(), mStockAndMarketType);

        mRlSMA = (RelativeLayout) findViewById(R.id.rl_sma);

        mRgKLine = (RadioGroup) findViewById(R.id.rg_kline);
        mRbFS = (RadioButton) findViewById(R.id.rb_fs);
        mRb5FS = (RadioButton) findViewById(R.id.rb_5fs);
        mRbRK = (RadioButton) findViewById(R.id.rb_rk);
        mRbZK = (RadioButton) findViewById(R.id.rb_zk);
        mRbYK = (RadioButton) findViewById(R.id.rb_yk);

        rg_bolls = (RadioGroup) findViewById(R.id.rg_bolls);
        rb_boll = (RadioButton) findViewById(R.id.rb_boll);
        rb_sma = (RadioButton) findViewById(R.id.rb_sma);
        rb_ema = (RadioButton) findViewById(R.id.rb_ema);
        rb_mahl = (RadioButton) findViewById(R.id.rb_mahl);
        rb_sar = (RadioButton) findViewById(R.id.rb_sar);
        rb_sarv = (RadioButton) findViewById(R.id.rb_sarv);
        rb_zigzag = (RadioButton) findViewById(R.id.rb_zigzag);

        mRgIndex = (RadioGroup) findViewById(R.id.rg_index);
        mRbVOL = (RadioButton) findViewById(R.id.rb_vol);
        mRbRSI = (RadioButton) findViewById(R.id.rb_rsi);
        mRbMACD = (RadioButton) findViewById(R.id.rb_macd);
        mRbKDJ = (RadioButton) findViewById(R.id.rb_kdj);
        mRbKD = (RadioButton) findViewById(R.id.rb_kd);
        MRBVOLBB = (RadioButton) findViewById(R.id.rb_volbb);
        mRbR = (RadioButton) findViewById(R.id.rb_R);
        mRbwrsi = (RadioButton) findViewById(R.id.rb_wrsi);
        mRbdmi = (RadioButton) findViewById(R.id.rb_dmi);
        mRbmtm = (RadioButton) findViewById(R.id.rb_mtm);
        rb_minute = (RadioButton) findViewById(R.id.rb_minute);
        setMinuteView();
        rb_minute.setOnClickListener(this);
        mLlKLine = (RelativeLayout) findViewById(R.id.ll_kline);
        this.anpan_image = (ImageView) findViewById(R.id.anpan_image);

        mIvKLineLoading = (ImageView) findViewById(R.id.iv_kline_loading);
        mTvKLineError = (TextView) findViewById(R.id.tv_kline_error);
        olkpi_metion_rl = (RelativeLayout) findViewById(R.id.olkpi_metion_rl);
        mCvKLine = (MyCandleChart) findViewById(R.id.cv_kline);
        // Gestures, landscape drawing, extra margins and a switchable bottom indicator are set
        // before any data is passed to the chart.
        mCvKLine.enableGesture(true);
        mCvKLine.setIslandscape(true);
        mCvKLine.draw_turnMorOrLess(true);
        mCvKLine.setExtraSpace(5, 27);
        mCvKLine.setCanSwitchBotoomView(true);
        mCvKLine.setCanDrawBottomTextValue(true);
        ((AnimationDrawable) mIvKLineLoading.getDrawable()).start();

        mRlBj = (RelativeLayout) findViewById(R.id.rl_bj);
        mLlBj = (LinearLayout) findViewById(R.id.ll_bj);
        // removeAllViews keeps repeated setViews calls from onNewIntent from stacking several
        // copies of the panel layout in mLlBj.
        View view = getLayoutInflater().inflate(R.layout.market_view_big_chart_bjmx, null);
        mLlBj.removeAllViews();
        mLlBj.addView(view);
        // The holder receives the current mStockInfo; it is created again on each setViews, so it
        // never keeps the previous security.
        mBjMxHolder = new StockBaojiaMingXiViewHolder(mStockInfo);
        mBjMxHolder.setView(this, mRlBj);

        mTvStockName.setText(mStockInfo.m_name);
        // The bare code from StockUtil gets a market suffix, so a code recognised as HK, such as
        // 00700, is shown as (00700.HK); codes matching none of the four tests keep no suffix.
        stockCode = StockUtil.getStockCodeNoPrefix(mStockInfo.m_itemcode);
        oriStockCode = mStockInfo.m_itemcode;
        mCvKLine.setOriStockCode(oriStockCode);
        if (ReportBase.isSZ(mStockInfo.m_itemcode)) {
            stockCode = stockCode + ".SZ";
        } else if (ReportBase.isSH(mStockInfo.m_itemcode)) {
            stockCode = stockCode + ".SH";
        } else if (ReportBase.isHK(mStockInfo.m_itemcode)) {
            stockCode = stockCode + ".HK";
        } else if (ReportBase.isUS(mStockInfo.m_itemcode)) {
            stockCode = stockCode + ".US";
        }
        mTvStockCode.setText("(" + stockCode + ")");
        mTvPrice.setText("--");
        mTvTime.setText("--");

        // The popup shares the overlay layout, which onClick shows and hides around it.
        searchPopupwindow = new StockBigCharSearchPopupwindow(this, mTvStatusBar, big_char_search_stock_layout);
        // initFuQuanView must run before setmRgIndeCheck below because it looks up
        // index_zhibiao_scrollView, which that method scrolls.
        initFuQuanView();

        // The stored bottom indicator (default 1) is applied to the chart first, then its radio is
        // checked; the mRgIndex listener is not yet installed on first creation, so the check only
        // marks the button.
        int SelectedKlineTypeBottomIndex = MarketsUtils.getSelectedKlineTypeBottomIndex(context, 1);
        mCvKLine.useKPI(SelectedKlineTypeBottomIndex);
        setmRgIndeCheck(SelectedKlineTypeBottomIndex);

        // The stored top indicator defaults to 6, which setRgBollCheck maps to rb_sma.
        int SelectedKlineTypeTopIndex = MarketsUtils.getSelectedKlineTypeTopIndex(context, 6);
        mCvKLine.useKlineKPI(SelectedKlineTypeTopIndex);
        setRgBollCheck(SelectedKlineTypeTopIndex);
        changeSkin();
        // Must follow the olkpi_metion_rl lookup above, since the method does nothing while that
        // view is null.
        hideOrShowOlkpiMention(mCurKLineType);
    }

    private void setRgBollCheck(int SelectedKlineTypeTopIndex) {
        // Codes 5 to 11 map in order to rb_boll, rb_sma, rb_ema, rb_mahl, rb_sar, rb_sarv and
        // rb_zigzag; any other value checks nothing.
        if (SelectedKlineTypeTopIndex == 5) {
            rb_boll.setChecked(true);
        } else if (SelectedKlineTypeTopIndex == 6) {
            rb_sma.setChecked(true);
        } else if (SelectedKlineTypeTopIndex == 7) {
            rb_ema.setChecked(true);
        } else if (SelectedKlineTypeTopIndex == 8) {
            rb_mahl.setChecked(true);
        } else if (SelectedKlineTypeTopIndex == 9) {
            rb_sar.setChecked(true);
        } else if (SelectedKlineTypeTopIndex == 10) {
            rb_sarv.setChecked(true);
        } else if (SelectedKlineTypeTopIndex == 11) {
            rb_zigzag.setChecked(true);
        }
    }

    private void setmRgIndeCheck(int SelectedKlineTypeBottomIndex) {
        //选中
        if (SelectedKlineTypeBottomIndex == 1) {
            // Each branch scrolls the indicator list by a fixed dp offset converted to pixels
            // before checking the button; once setListeners has run, the check fires the mRgIndex
            // listener, which applies the KPI and stores it.
            index_zhibiao_scrollView.scrollTo(0, DensityUtil.dip2px(this, 210));
            mRbVOL.setChecked(true);
        } else if (SelectedKlineTypeBottomIndex == 2) {
            index_zhibiao_scrollView.scrollTo(0, DensityUtil.dip2px(this, 270));
            mRbRSI.setChecked(true);
        } else if (SelectedKlineTypeBottomIndex == 3) {
            index_zhibiao_scrollView.scrollTo(0, DensityUtil.dip2px(this, 180));
            mRbMACD.setChecked(true);
        } else if (SelectedKlineTypeBottomIndex == 4) {
            index_zhibiao_scrollView.scrollTo(0, DensityUtil.dip2px(this, 270));
            mRbKDJ.setChecked(true);
        } else if (SelectedKlineTypeBottomIndex == 12) {
            index_zhibiao_scrollView.scrollTo(0, DensityUtil.dip2px(this, 240));
            mRbKD.setChecked(true);
        } else if (SelectedKlineTypeBottomIndex == 13) {
            // Code 13 checks its button without scrolling the list.
            MRBVOLBB.setChecked(true);
        } else if (SelectedKlineTypeBottomIndex == 14) {
            index_zhibiao_scrollView.scrollTo(0, DensityUtil.dip2px(this, 270));
            mRbR.setChecked(true);
        } else if (SelectedKlineTypeBottomIndex == 15) {
            index_zhibiao_scrollView.scrollTo(0, DensityUtil.dip2px(this, 270));
            mRbwrsi.setChecked(true);
        } else if (SelectedKlineTypeBottomIndex == 16) {
            index_zhibiao_scrollView.scrollTo(0, DensityUtil.dip2px(this, 270));
            mRbdmi.setChecked(true);
        } else if (SelectedKlineTypeBottomIndex == 17) {
            index_zhibiao_scrollView.scrollTo(0, DensityUtil.dip2px(this, 270));
            mRbmtm.setChecked(true);
        }
    }

    private void changeSkin() {
        // Every bound list is restyled with the flag read at this moment, so the skin must be set
        // before setViews runs.
        ButterKnife.apply(textViews333, ChangeSkinUtils.Setter_ChangeTextColor333, MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(textViews666, ChangeSkinUtils.Setter_ChangeTextColor666, MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(textViewsLine, ChangeSkinUtils.Setter_ChangeDividerLineColor, MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(changeViewsBg, ChangeSkinUtils.Setter_ChangeBackgroudColor, MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(tabBgs, ChangeSkinUtils.Setter_ChangeTabTextColorSelector, MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(tabBgs, MarketSkinUtils.Setter_ChangeBigChartTabBgSelector, MarketConfig.IS_NIGHT_SKIN);
        // The divider colour goes through ChangeSkinUtils as a single-view call, not the list
        // setters above.
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(big_chart_middle_view, MarketConfig.IS_NIGHT_SKIN);
        // Night skin adds bar colours to three containers; day skin keeps whatever the layout
        // defines.
        if (MarketConfig.IS_NIGHT_SKIN) {
            rl_top_bar.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            mRlSMA.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            rl_right.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));

        }
        Drawable drawable = getResources().getDrawable(R.drawable.bs_search_dark);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // setCompoundDrawables uses the drawable's current bounds, unlike the WithIntrinsicBounds
        // variant, so the setBounds call above is what makes it visible.
        mTvMktSts.setCompoundDrawables(drawable, null, null, null);
    }


    private void setMinuteView() {
        // Resets the minute interval and label on every setViews; initData restores the stored
        // interval when the screen opens in minute mode.
        Kline_Minute_TYPE = 1;
        rb_minute.setText(context.getString(R.string.stock_one_minite));
    }

    private void initFuQuanView() {
        index_zhibiao_linearlayout = (LinearLayout) findViewById(R.id.index_zhibiao_linearlayout);
        index_zhibiao_scrollView = (ScrollView) findViewById(R.id.index_zhibiao_scrollView);
        index_zhibiao_view = findViewById(R.id.index_zhibiao_view);
        fuquan_layout = (LinearLayout) findViewById(R.id.fuquan_layout);

        rgFuquan = (RadioGroup) findViewById(R.id.rg_fuquan);
        rbBfq = (RadioButton) findViewById(R.id.rb_bfq);
        rbQfq = (RadioButton) findViewById(R.id.rb_qfq);
        rbHfq = (RadioButton) findViewById(R.id.rb_hfq);

        // Indices and market type 12 hide the fuquan choice, the same rule dealOneAvgPrice uses
        // for price averaging.
        if (ReportBase.isStockIndex(mStockAndMarketType) || mStockAndMarketType == 12) {
            fuquan_layout.setVisibility(View.GONE);
        } else {
            fuquan_layout.setVisibility(View.VISIBLE);
        }

        // 0 means nothing is stored, which keeps the default -1; stored values -1, 1 and 2 check
        // the matching button.
        int fuQuanSeleted = MarketsUtils.getFuQuanSeleted(context, 0);
        // These checks run before the listener below is attached in this call, so on first
        // creation they do not trigger a refresh.
        if (fuQuanSeleted != 0) {
            mCurFuQuanType = fuQuanSeleted;
            if (mCurFuQuanType == -1) {
                rbBfq.setChecked(true);
            } else if (mCurFuQuanType == 1) {
                rbQfq.setChecked(true);
            } else if (mCurFuQuanType == 2) {
                rbHfq.setChecked(true);
            }
        }

        // Each fuquan change stores the choice together with the button text and reloads the page
        // without the intraday-first path.
        rgFuquan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String klineStr = "";
                if (checkedId == R.id.rb_bfq) {
                    mCurFuQuanType = -1;
                    klineStr = rbBfq.getText().toString();
                } else if (checkedId == R.id.rb_qfq) {
                    mCurFuQuanType = 1;
                    klineStr = rbQfq.getText().toString();
                } else if (checkedId == R.id.rb_hfq) {
                    mCurFuQuanType = 2;
                    klineStr = rbHfq.getText().toString();
                }
                // If checkedId matches none of the three, the stored text is empty and the type is
                // saved unchanged.
                MarketsUtils.saveFuQuanSelected(StockBigChartActivity.this, klineStr, mCurFuQuanType);
                execRefreshPage(false);
            }
        });

    }

    public void hideOrShowOlkpiMention(String mCurKLineType) {
        if (olkpi_metion_rl != null) {
            if (mCurKLineType.equals("ol") || mCurKLineType.equals("5_ol")) {
                // The hint shows only in the two intraday modes and only while the stored flag is
                // 0; olKpiClick hides it.
                if (JPreferences.getInstance(context).getTagOlKpiMention() == 0) {//0默认  其他1用户点击了
                    olkpi_metion_rl.setVisibility(View.VISIBLE);
                } else {
                    olkpi_metion_rl.setVisibility(View.GONE);
                }
            } else {
                olkpi_metion_rl.setVisibility(View.GONE);
            }
        }
    }

    private void setListeners() {
        // All listeners are attached here, after the radio states have been set in setViews.
        mIbClose.setOnClickListener(this);
        searchPopupwindow.setClickBigCharSearchItemListener(this);
        mRgKLine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab switch sequence: store the tab, update mCurKLineType, adjust the panels for
                // the new mode, then refresh.
                MarketsUtils.saveSelectedKLine(context, checkedId);
                mCurKLineType = getKLineType(checkedId);
                hideOrShowOlkpiMention(mCurKLineType);
                if (isShowBj()) {
                    mRlBj.setVisibility(View.VISIBLE);
                } else {
                    mRlBj.setVisibility(View.GONE);
                }
                // A tab switch assumes the chart is at its right edge until the chart reports a
                // scroll.
                klineScrollRightEnd = true;
                isShowIndexView();


                // Five-day mode hides the indicator list, quote panel and indicator labels.
                if (mCurKLineType.equals("5_ol")) {
                    dealNDayViewLayout();
                }
                // The refresh is posted 20 ms later rather than run inside the listener;
                // isFromChange true makes execRefreshPage load intraday data before a K-line.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        execRefreshPage(true);
                    }
                }, 20);

            }
        });

        // Maps each indicator button to a chart KPI code (1 to 4, then 12 to 17) and stores that
        // code, which setmRgIndeCheck maps back to a button.
        mRgIndex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stays 0 if the id matches no button, and 0 is then stored.
                int SelectedKlineTypeBottomIndex = 0;
                if (checkedId == R.id.rb_vol) {
                    mCvKLine.useKPI(1);
                    SelectedKlineTypeBottomIndex = 1;
                } else if (checkedId == R.id.rb_rsi) {
                    mCvKLine.useKPI(2);
                    SelectedKlineTypeBottomIndex = 2;
                } else if (checkedId == R.id.rb_macd) {
                    mCvKLine.useKPI(3);
                    SelectedKlineTypeBottomIndex = 3;
                } else if (checkedId == R.id.rb_kdj) {
                    mCvKLine.useKPI(4);
                    SelectedKlineTypeBottomIndex = 4;
                } else if (checkedId == R.id.rb_kd) {
                    mCvKLine.useKPI(12);
                    SelectedKlineTypeBottomIndex = 12;
                } else if (checkedId == R.id.rb_volbb) {
                    mCvKLine.useKPI(13);
                    SelectedKlineTypeBottomIndex = 13;
                } else if (checkedId == R.id.rb_R) {
                    mCvKLine.useKPI(14);
                    SelectedKlineTypeBottomIndex = 14;
                } else if (checkedId == R.id.rb_wrsi) {
                    mCvKLine.useKPI(15);
                    SelectedKlineTypeBottomIndex = 15;
                } else if (checkedId == R.id.rb_dmi) {
                    mCvKLine.useKPI(16);
                    SelectedKlineTypeBottomIndex = 16;
                } else if (checkedId == R.id.rb_mtm) {
                    mCvKLine.useKPI(17);
                    SelectedKlineTypeBottomIndex = 17;
                }
                MarketsUtils.saveSelectedKLineBottomIndex(context, SelectedKlineTypeBottomIndex);
            }
        });
        // The top-indicator listener is attached through setBolls, which writes its choice to the
        // same chart.
        setBolls(mCvKLine);
        mCvKLine.setOnBottomViewClickListener(this);
        mCvKLine.setClickListener(this);
        // Scrolling to the left edge loads older bars; the right edge state feeds
        // klineScrollRightEnd.
        mCvKLine.setOnScrollEndListener(new OnScrollEndListener() {
            @Override
            public void onScrollLeftEnd() {
                LogUtil.e(TAG, "onScrollEnd" + System.currentTimeMillis() + "   " + scrollLeftTime);
                // Throttle: a left-edge event within 1000 ms of the last accepted one returns at
                // once, so calls 400 ms apart produce one request.
                if (System.currentTimeMillis() - scrollLeftTime > 1000) {
                    LogUtil.e(TAG, "onScrollLeftEnd");
                    scrollLeftTime = System.currentTimeMillis();
                } else {
                    return;
                }

                // Intraday modes have no older pages, so only K-line modes request more bars.
                if (!"ol".equals(mCurKLineType) && !"5_ol".equals(mCurKLineType)) {
                    execReqReportAndKLine(true);
                }
            }


            @Override
            public void onScrollRightEnd(boolean isScrollEnd) {
                Log.e("chartScreensssssss", "on big chart klineScrollRightEnd = " + klineScrollRightEnd);
                // Stores whether the chart is now scrolled to its right edge; startTimer's K-line
                // task reads this value.
                klineScrollRightEnd = isScrollEnd;
            }
        });

        // The chart reports indicator values through the GetSmaDataCallback methods near the end
        // of this class.
        mCvKLine.setOnGetSmaDataListener(this);
    }


    private void setBolls(final MyCandleChart mCvKLine) {

        // Maps each top-indicator button to a chart code 5 to 11 and stores it, mirroring
        // setRgBollCheck; an unknown id stores 0.
        rg_bolls.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int SelectedKlineTypeTopIndex = 0;
                if (checkedId == R.id.rb_boll) {
                    mCvKLine.useKlineKPI(5);
                    SelectedKlineTypeTopIndex = 5;
                } else if (checkedId == R.id.rb_sma) {
                    mCvKLine.useKlineKPI(6);
                    SelectedKlineTypeTopIndex = 6;
                } else if (checkedId == R.id.rb_ema) {
                    mCvKLine.useKlineKPI(7);
                    SelectedKlineTypeTopIndex = 7;
                } else if (checkedId == R.id.rb_mahl) {
                    mCvKLine.useKlineKPI(8);
                    SelectedKlineTypeTopIndex = 8;
                } else if (checkedId == R.id.rb_sar) {
                    mCvKLine.useKlineKPI(9);
                    SelectedKlineTypeTopIndex = 9;
                } else if (checkedId == R.id.rb_sarv) {
                    mCvKLine.useKlineKPI(10);
                    SelectedKlineTypeTopIndex = 10;
                } else if (checkedId == R.id.rb_zigzag) {
                    mCvKLine.useKlineKPI(11);
                    SelectedKlineTypeTopIndex = 11;
                }
                MarketsUtils.saveSelectedKLineTopIndex(context, SelectedKlineTypeTopIndex);
            }
        });
    }

    /**
     * 先判断是不是 ols ol
     */
    private void isShowIndexView() {
        // mRlSMA stays visible in both modes; only the indicator list switches.
        if (isShowFuQuan()) {
            mRlSMA.setVisibility(View.VISIBLE);
            index_zhibiao_linearlayout.setVisibility(View.VISIBLE);
        } else {
            mRlSMA.setVisibility(View.VISIBLE);
            index_zhibiao_linearlayout.setVisibility(View.GONE);
        }
    }

    private String getKLineType(int checkedId) {
        // Any tab other than minute clears doubleClickMinute, so returning to minute needs one
        // click to select and another to open the popup.
        if (R.id.rb_fs == checkedId) {
            doubleClickMinute = false;
            return "ol";
        } else if (R.id.rb_5fs == checkedId) {
            doubleClickMinute = false;
            return "5_ol";
        } else if (R.id.rb_rk == checkedId) {
            doubleClickMinute = false;
            return "day";
        } else if (R.id.rb_zk == checkedId) {
            doubleClickMinute = false;
            return "week";
        } else if (R.id.rb_yk == checkedId) {
            doubleClickMinute = false;
            return "month";
        } else if (R.id.rb_minute == checkedId) {
            // The minute tab leaves doubleClickMinute unchanged; onClick sets it after the first
            // click.
            return "minute";
        }
        // An unknown id falls back to intraday mode.
        return "ol";
    }

    /**
     * True from onCreate and onNewIntent until the first five-day refresh has started the
     * multi-day query in HANDLER_REFRESH_2.
     */
    private boolean isFirstResume = false;
    /**
     * 五日分时是否正在获取5日的数据 true正在获取
     */
    private boolean isNDaysFSRequesting = false;

    /**
     * Five-day charts have no indicator list, quote panel or indicator value labels, so all four
     * are hidden.
     */
    private void dealNDayViewLayout() {
        index_zhibiao_linearlayout.setVisibility(View.GONE);
        mRlBj.setVisibility(View.GONE);
        sarv_textview.setVisibility(View.GONE);
        three_kline_data_text_layout.setVisibility(View.GONE);
    }

    private void showSelectMinutePop() {
        // Each opening builds a new popup anchored to the minute tab.
        StockSelectMinutePopWindow mPopWindow = new StockSelectMinutePopWindow(context);
        mPopWindow.show(rb_minute);
        mPopWindow.setListener(new StockSelectMinutePopWindow.ActionListener() {
            @Override
            public void select(int select, String minuteStr) {
                // A chosen interval is stored, shown on the tab, and reloaded with the loading
                // view shown at once.
                MarketsUtils.saveSelectMinKlineType(context, select);
                Kline_Minute_TYPE = select;
                rb_minute.setText(minuteStr);
                showKLineLoading();
                execRefreshPage(false);
            }
        });
    }

    /**
     * 请求交易信号
     */
    private void execReqTradingSignal(String code) {
        // Called after each successful K-line load so the signals match the bars just drawn.
        stockBigChartPresenter.getTradingSignal(code);
    }

    /**
     * Remembers whether the pending K-line request is a load-more page, for HANDLER_REFRESH_5.
     */
    private boolean isAddKline;

    /**
     * 刷新页面
     */
    private void execRefreshPage(boolean isFromChange) {
        // The same two guards as execReqData, because tab, fuquan and minute changes call this
        // method directly.
        if(!VersionBConfig.isNeedSeeAnPan() && HomeUtils.AnpanStockList.contains(mStockInfo.m_itemcode)){  //不是收益版 并且是暗盘
            return;
        }
        if (ReportBase.isNoNeedShowHkIndex(mStockInfo.m_itemcode, mStockInfo.m_type)) return;
        // Connection and subscription state are read again because five-day and minute requests
        // depend on them.
        isConnectRDS = ReportBase.isConnectRDS(mStockInfo.m_itemcode);
        isSubscribeRDS = ReportBase.isSubscribeRDS(mStockInfo.m_itemcode);

        // Intraday mode only requests today's intraday data.
        if ("ol".equals(mCurKLineType)) {//分时
            mCvKLine.setIs5OLFS(false);
            execReqReportAndOL(false);
        } else if ("5_ol".equals(mCurKLineType)) {//五日分时
            // Five-day data is only available over RDS; without a connection the error view is
            // shown.
            if (isConnectRDS) {
                mCvKLine.setIs5OLFS(true);
                // A cached five-day result is drawn at once; otherwise the loading view stays
                // until NDayFSEvent arrives.
                if (nCacheDaysResponseReportAndOL != null) {
                    refresh5OlData(nCacheDaysResponseReportAndOL);
                } else {
                    mTvKLineError.setVisibility(View.INVISIBLE);
                    mLlKLine.setVisibility(View.INVISIBLE);
                    mIvKLineLoading.setVisibility(View.VISIBLE);
                }
                // On the first run today's intraday data is requested first, and HANDLER_REFRESH_2
                // then starts the multi-day query and clears isFirstResume.
                if (isFirstResume) {
                    execReqReportAndOL(true);
                } else {
                    // Later runs go straight to the multi-day query, which
                    // startExecReqReportAppointFS keeps to one at a time.
                    startExecReqReportAppointFS();
                }
            } else {
                showKLineError();
            }
        } else {
            mCvKLine.setIs5OLFS(false);
            // K-line modes need the chart's intraday cache, so it is loaded first when empty or
            // after a tab switch, and the K-line request follows 50 ms later.
            if (mCvKLine.ismOlUnitCacheEmpty() || isFromChange) {
                //分时缓存为空或切换了类型时先加载分时
                execReqReportAndOL(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        execReqReportAndKLine(false);
                    }
                }, 50);
            } else {
                // With intraday data already cached, only the K-line is requested.
                execReqReportAndKLine(false);
            }
        }
    }

    /**
     * Bars per K-line page; the five-day request asks for twice this, which refreshKlineData
     * recognises as 400.
     */
    private int DATA_COUNTS = 200;

    /**
     * 重新订阅行情数据
     */
    private void registerStockInfo() {
        // Nothing is registered unless the socket reported an existing subscription when state was
        // last read.
        if (isSubscribeRDS) {
            stockBigChartPresenter.registerStockInfo(mStockInfo.m_itemcode, null, false, null);

        }
    }

    /**
     * AHK股是否需要显示报价 明细
     */
    private boolean isShowBj() {
        // True only in intraday mode for HK, SH and SZ codes; all other modes and markets hide the
        // quote panel.
        if ("ol".equals(mCurKLineType)) {
            if (ReportBase.isHK(mStockInfo.m_itemcode)) {
                return true;
            } else if (ReportBase.isSH(mStockInfo.m_itemcode) || ReportBase.isSZ(mStockInfo.m_itemcode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 不是分时和五日分时时返回true
     */
    private boolean isShowFuQuan() {
        // Indicator list and fuquan-related labels apply to every mode except the two intraday
        // ones.
        if (!"ol".equals(mCurKLineType) && !"5_ol".equals(mCurKLineType)) {
            return true;

        }
        return false;
    }

    /**
     * 开始五日分时的查询
     */
    private void startExecReqReportAppointFS() {
        // The flag stops a second five-day query while one is running; onReceiveRDSNDayFSData
        // clears it.
        if (!isNDaysFSRequesting) {
            isNDaysFSRequesting = true;
            // The parser's static paging state is reset so the new query starts from the latest
            // data.
            RDSSocketParser.isOver = false;
            RDSSocketParser.needLoadMoreDays = 0;
            // Empty start and end values ask for the most recent minutes.
            execReqReportAppointFS("", "");
        }
    }

    private void execReqReportAppointFS(String m_start, String endMin) {
        // The five-day query asks for 1-minute bars without fuquan (m_fq -1), DATA_COUNTS * 2 =
        // 400 of them.
        RequestReportAndKLine requestReportAndKLine5 = new RequestReportAndKLine();
        AccountUtils.putSession(context, requestReportAndKLine5);
        requestReportAndKLine5.m_itemcode = mStockInfo.m_itemcode;
        requestReportAndKLine5.m_count = DATA_COUNTS * 2;
        requestReportAndKLine5.m_type = "minute";
        requestReportAndKLine5.m_fq = -1;
        requestReportAndKLine5.min = 1;
        requestReportAndKLine5.m_start = m_start;
        requestReportAndKLine5.endMin = endMin;
        // Sent directly through RDSRequestUtils, not the presenter; the result returns as an
        // NDayFSEvent.
        RDSRequestUtils.getInstance().requestFiveMinute(requestReportAndKLine5.m_itemcode, requestReportAndKLine5.min, requestReportAndKLine5.m_start, requestReportAndKLine5.endMin, String.valueOf(requestReportAndKLine5.m_count));
    }


    /**
     * 请求K线数据
     *
     * @param isAdd
     */
    private void execReqReportAndKLine(Boolean isAdd) {
        // Stored so HANDLER_REFRESH_5 can pass the same load-more flag to refreshKlineData.
        this.isAddKline = isAdd;
        // A new request object each time, kept in the field so HANDLER_REFRESH_5 can match the
        // reply to it.
        requestReportAndKLine = new RequestReportAndKLine();
        AccountUtils.putSession(context, requestReportAndKLine);
        requestReportAndKLine.m_itemcode = mStockInfo.m_itemcode;
        requestReportAndKLine.m_type = mCurKLineType;
        requestReportAndKLine.m_count = DATA_COUNTS;
        // Minute requests use the same DATA_COUNTS as the other types.
        if (TextUtils.equals(mCurKLineType, "minute")) {
            requestReportAndKLine.m_count = DATA_COUNTS;
        }
        requestReportAndKLine.m_fq = mCurFuQuanType;
        requestReportAndKLine.min = Kline_Minute_TYPE;
        String reqStartTime;
        String reqEndTime;
        // Load-more sends the oldest loaded date as start and as end; a fresh load sends an empty
        // start and end "0".
        if (isAdd) {
            requestReportAndKLine.m_start = starttime;
            reqStartTime = starttime;
            reqEndTime = endTime;
        } else {
            requestReportAndKLine.m_start = "";
            reqEndTime = "0";
            reqStartTime = "";
        }
        if (isAdd) {
            // Minute bars also page by endMin, the minute of the oldest loaded bar.
            if (TextUtils.equals(mCurKLineType, "minute")) {//分钟线加载更多
                requestReportAndKLine.endMin = endMin;
            }
        }

        // A cached result for this type is drawn at once on a fresh load; with no cache the
        // loading view is shown, even for load-more.
        if (mReportAndKLineCache != null && mReportAndKLineCache.get(requestReportAndKLine.m_type) != null) {
            if (!isAdd) {
                updateKLine(mReportAndKLineCache.get(requestReportAndKLine.m_type), requestReportAndKLine.m_type, false);

            }
        } else {
            showKLineLoading();
        }

        // Minute bars can come over RDS or over HTTP depending on the connection; day, week and
        // month always use RDS.
        if (TextUtils.equals(mCurKLineType, "minute")) {
             if (isConnectRDS) {
                stockBigChartPresenter.getKlineMinuteByRDS(requestReportAndKLine, isAdd);
            } else {
                stockBigChartPresenter.getKlineDataByHttp(requestReportAndKLine, isAdd);
            }
        } else {
            String code = mStockInfo.m_itemcode;
            // The RDS call takes the fuquan type and the paging range computed above.
            stockBigChartPresenter.getKlineDataByRDS(code, mCurKLineType, mCurFuQuanType, reqStartTime, reqEndTime);
        }

    }

    private void onKlineFail(String code) {
        // A failure matters only when it concerns the current mode and the page is visible.
        if (isPageResumed() && TextUtils.equals(mCurKLineType, code)) {
            // With cached data of that type still on screen the failure is ignored rather than
            // shown.
            if (mReportAndKLineCache.get(code) == null) {//判断缓存是否存在
                showKLineError();
            }
        }
    }

    /**
     * Request of the latest K-line load; refreshKlineData returns early while this is null.
     */
    private RequestReportAndKLine requestReportAndKLine;
    /**
     * Shared with RDSSocketParser, which fills it before HANDLER_REFRESH_5 hands it to
     * refreshKlineData.
     */
    ResponseReportAndKLine responseReportAndKLine = new ResponseReportAndKLine();

    private void refreshKlineData(ResponseReportAndKLine response, RequestReportAndKLine request, Boolean isAdd) {
        // Both arguments are needed: the request supplies the type and count used to route the
        // reply.
        if (response == null || request == null) {
            return;
        }

        // 400条的请求为五日分时，不在这里处理
        if (request.m_count == 400) {
            // 400 is DATA_COUNTS * 2 as sent by execReqReportAppointFS, so this check must change
            // together with DATA_COUNTS.
            return;
        }
        // A reply for a type the user has already left is not drawn, but it still updates the
        // paging cursors and the cache below.
        if (isPageResumed() && TextUtils.equals(mCurKLineType, request.m_type)) {
            updateKLine(response, request.m_type, isAdd);
        }

        // The first unit's date becomes both paging cursors, so the next load-more asks for bars
        // before it.
        if (response.m_units.size() > 0) {
            starttime = String.valueOf(response.m_units.get(0).m_date);
            if (TextUtils.equals(mCurKLineType, "minute")) {
                endMin = String.valueOf(response.m_units.get(0).m_minute);
            }
            endTime = String.valueOf(response.m_units.get(0).m_date);
        } else {
            // An empty reply leaves the cursors unchanged and shows a no-data toast.
            JToast.toastCheckFast(context, getString(R.string.nodata));
        }
        //存缓存
        if (!isAdd) {
            // Only fresh loads are cached; a load-more page would otherwise replace the full
            // cached result with one page.
            if (mReportAndKLineCache != null) {
                mReportAndKLineCache.remove(request.m_type);
                mReportAndKLineCache.put(request.m_type, response);
            }

        }
        //根据成功后再去请求交易信号
        execReqTradingSignal(mStockInfo.m_itemcode);
        // This message goes to startTimer(2) through mHandler.
        mHandler.sendEmptyMessage(HANDLER_JUDGMENT_REFRESH_KLINE);
    }

    /**
     * Last intraday response stored by refreshOlData; while null, execReqReportAndOL shows loading
     * and a failure shows the error view.
     */
    public ResponseReportAndOL mReportAndOLCache;
    /**
     * Shared with RDSSocketParser, which fills it before the HANDLER_REFRESH cases read it.
     */
    ResponseReportAndOL responseReportAndOL = new ResponseReportAndOL();
    /**
     * Largest five-day result received so far; onNewIntent clears it and HANDLER_REFRESH_6 redraws
     * it.
     */
    private ResponseReportAndOL nCacheDaysResponseReportAndOL;
    /**
     * Five-day baseline price taken from NDayFSEvent and used in place of the previous close for
     * five-day drawing.
     */
    private float close5FSPrice;
    /**
     * Becomes true after the first non-timer intraday refresh has refreshed the detail list; a
     * search selection sets it back to false.
     */
    private boolean FromTimer = false;

    private void execReqReportAndOL(boolean isToday) {
        // A cached intraday result is drawn immediately in intraday mode; without a cache the
        // loading view is shown.
        if (mReportAndOLCache == null) {
            showKLineLoading();
        } else {
            if (mCurKLineType.equals(OL)) {
                updateOL(mReportAndOLCache);
            }
        }

        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }
        // The actual request is sent only when RDS is connected; otherwise the cached or loading
        // view remains.
        requestRDSOlData();
    }


    private void requestRDSOlData() {
        if (isConnectRDS) {
            stockBigChartPresenter.getOLDataByRDS(mStockInfo.m_itemcode, isSubscribeRDS);
        }
    }

    private void onOlRequestFail() {
        // Detail rows are cleared only if no detail data has been shown yet, so a failure does not
        // wipe loaded rows.
        if (isPageResumed() && !hasLoadingMingxiDatga) {
            mBjMxHolder.cleanMingXiData();
        }

        // The error view appears only in intraday mode with nothing cached; cached data stays on
        // screen.
        if (isPageResumed() && OL.equals(mCurKLineType)) {
            if (mReportAndOLCache == null) {//表示没有缓存分时
                showKLineError();
            }
        }
        closeLoadingDialog();
    }

    private void refresh5OlData(ResponseReportAndOL nResponseReportAndOL) {
        // Five-day data is not drawn while the user is in intraday mode, where it would replace
        // today's chart.
        if (isPageResumed() && !mCurKLineType.equals("ol")) {
            updateOL(nResponseReportAndOL);
            updateGrey(nResponseReportAndOL);
            // The subscription is renewed after five-day data is drawn so live reports keep the
            // chart current.
            registerStockInfo();
        }
        // The loading dialog is closed even when the page is not resumed.
        closeLoadingDialog();
    }

    public StockReportLogic mStockReportLogic;

    private void refreshOlData(ResponseReportAndOL response, boolean isFromTimer, boolean isFromRefresh) {
        // The whole update is skipped while paused; the next resume requests data again.
        if (isPageResumed()) {
            // The intraday view's full-unit list points at today's units, so the chart treats
            // today as the whole range.
            response.m_ol.m_allUnitsArr = response.m_ol.m_units;
            //报价明细填充今开、最高、最地、涨跌、涨跌幅、成交量、换手率
            mBjMxHolder.updateBaoJiaData(response.m_report);
            //渲染第一笔分时明细
            if (!hasLoadingMingxiDatga) {
                // The first intraday response also fills the detail list and its grey state; later
                // responses leave both to live ticks.
                hasLoadingMingxiDatga = true;
                mBjMxHolder.setGrey(response.m_ol.m_grey);
                mBjMxHolder.updateMingXiData(response.m_ticks, response.m_report.m_prevclose);
            }
            // Five-day mode is excluded because its chart holds multi-day data that today's units
            // would replace.
            if (isFromRefresh && !mCurKLineType.equals(NEWFS)) {
                updateOL(response);
            }
            updateGrey(response);
            // A refresh not triggered by a timer in intraday mode also refreshes the detail rows
            // and marks FromTimer.
            if (!isFromTimer && mCurKLineType.equals(OL)) {
                LogUtils.d("接收明细isfrom = false");
                mBjMxHolder.updataMingxiData();
                FromTimer = true;
            }
            // Cached only after the views are updated, and only while resumed, so a paused reply
            // never becomes the cache.
            this.mReportAndOLCache = response;
            // Leads to startTimer(1) through mHandler.
            mHandler.sendEmptyMessage(HANDLER_JUDGMENT_REFRESH);
        }


        // Runs even when the page is paused, so a dialog opened earlier is always closed.
        closeLoadingDialog();
    }

    /**
     * Message codes for mHandler; the two JUDGMENT codes are sent from this class after intraday
     * and K-line updates.
     */
    private static final int HANDLER_REFRESH_1 = 100;
    private static final int HANDLER_REFRESH_3 = 150;
    private static final int HANDLER_JUDGMENT_REFRESH = 12;
    private static final int HANDLER_JUDGMENT_REFRESH_KLINE = 22;
    private static final int HANDLER_REFRESH_2 = 400;//五日分时 and 分时
    private static final int HANDLER_REFRESH_4 = 1000;
    private static final int HANDLER_REFRESH_5 = 200;
    private static final int HANDLER_REFRESH_6 = 1200;

    /**
     * Runs on the thread that creates the activity, so every case below may touch views directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // After an intraday update the timer is restarted in intraday mode.
                case HANDLER_JUDGMENT_REFRESH://刷新OL 之后
                    startTimer(1);
                    break;

                // After a K-line update the timer is restarted in K-line mode.
                case HANDLER_JUDGMENT_REFRESH_KLINE://刷新KLINE
                    startTimer(2);
                    break;

                // In five-day mode this is where, on the first run, the multi-day query starts
                // after today's data has arrived.
                case HANDLER_REFRESH_2://分时和五日分时更新数据的触发
                    if (mCurKLineType.equals(OL)) {
                        refreshOlData(responseReportAndOL, false, true);
                    } else if (mCurKLineType.equals("5_ol")) {
                        // Clearing isFirstResume here makes later execRefreshPage calls skip the
                        // today-first request.
                        if (isFirstResume) {
                            isFirstResume = false;
                            startExecReqReportAppointFS();
                        }
                    }
                    updateAnpanState(responseReportAndOL);
                    break;

                // Draws the K-line reply with the request and load-more flag saved by
                // execReqReportAndKLine.
                case HANDLER_REFRESH_5:
                    refreshKlineData(responseReportAndKLine, requestReportAndKLine, isAddKline);
                    break;

                // Updates only the header and market state from the shared intraday response.
                case HANDLER_REFRESH_1://实时数据
                    refreshStockData(responseReportAndOL);
                    break;
                // Full intraday update: header, chart, grey marker and then a renewed
                // subscription.
                case HANDLER_REFRESH_3:
                    refreshStockData(responseReportAndOL);
                    refreshOlData(responseReportAndOL, false, true);
                    updateAnpanState(responseReportAndOL);
                    registerStockInfo();

                    break;

                case HANDLER_REFRESH_4:
                    break;
                // Redraws the cached five-day data; refresh5OlData's helpers return early on null,
                // so this is harmless before any five-day result.
                case HANDLER_REFRESH_6:
                    refresh5OlData(nCacheDaysResponseReportAndOL);
                    break;

            }
            // Returning false lets the Handler run its own handleMessage after this callback.
            return false;
        }
    });


    /**
     * Fills the header from an intraday response; the name is replaced only when the response has
     * one.
     */
    private void refreshStockData(ResponseReportAndOL response) {
        //股票名称
        if (!TextUtils.isEmpty(response.m_itemBaseInfo.m_name)) {
            mTvStockName.setText(response.m_itemBaseInfo.m_name);
        }

        //行情
        if (BaseApplication.isTradeBook() || StockViewUtil.isSHGT(response.m_report)
                || !ReportBase.isAStock(mStockInfo.m_itemcode) || ReportBase.isAStockIndex(mStockAndMarketType)) {
            // Reached for the trade book, SHGT reports, non-A-share codes and A-share indices;
            // other A-shares get their header from live report events.
            updateTitle(response.m_report, false);
            StockViewUtil.getInstance().updateMarketStates(mTvMktSts, response.m_itemBaseInfo, mStockAndMarketType, response.m_marketStates);
            StockViewUtil.getInstance().saveItemReportCache(mStockInfo.m_itemcode, response.m_report);
        }

    }

    /**
     * True once the detail rows have been filled from an intraday response; onNewIntent resets it
     * for the new security.
     */
    private boolean hasLoadingMingxiDatga = false;

    private void updateGrey(ResponseReportAndOL responseReportAndOL) {
        if (responseReportAndOL != null && responseReportAndOL.m_ol != null) {
            // Stores the grey state and rechecks the quote panel, which isShowBj decides by mode
            // and market.
            grey = responseReportAndOL.m_ol.m_grey;
            //刷新是否是AHK 股的报价明细
            if (isShowBj()) {
                mRlBj.setVisibility(View.VISIBLE);
            } else {
                mRlBj.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grey state from the latest intraday response; updateAnpanState reads the response's own
     * value instead.
     */
    private int grey;

    private void updateTitle(ItemReport report, boolean isRealtime) {
        // A NaN price shows "--"; otherwise the text colour follows the sign of the change against
        // the previous close.
        if (!Float.isNaN(report.m_nominal)) {
            float chg = report.m_nominal - report.m_prevclose;
            mTvPrice.setTextColor(mStyle.getColor(chg));
            mTvPrice.setText(ReportBase.formatPrice(mStockInfo.m_itemcode, report.m_nominal));
        } else {
            mTvPrice.setText("--");
        }
        // The date is shown only when the digit string of m_date contains the current year, so a
        // date from an earlier year leaves the old text in place.
        String yearCurrent = "" + Calendar.getInstance().get(Calendar.YEAR);
        String curentStr = "" + report.m_date;
        if (report.m_date > 0){
            if (curentStr.contains(yearCurrent)) {
                mTvDate.setText(JDate.getFormatDate(report.m_date, "MM-dd"));
            }
        }
        // The time is always rewritten, even when the date is skipped.
        mTvTime.setText(JDate.getFormatTime(report.m_time, "HH:mm:ss"));
        mViewHolder.setReport(report, mStockAndMarketType);
        // Stored for use as fallback price in updateKLine and as baseline for trade detail
        // colouring.
        mStockInfo.m_prevclose = report.m_prevclose;
    }

    /**
     * Passes an intraday response to the chart and reveals it; null responses are ignored.
     */
    private void updateOL(ResponseReportAndOL responseReportAndOL) {
        if (responseReportAndOL == null) {
            return;
        }
        // The chart always receives the calculation data, but the line itself is redrawn only in
        // the two intraday modes.
        mCvKLine.setCaculateOLData(responseReportAndOL);
        if (TextUtils.equals(mCurKLineType, OL) || TextUtils.equals(mCurKLineType, NEWFS)) {
            // Five-day mode draws against close5FSPrice; intraday mode uses the response's
            // previous close.
            if (TextUtils.equals(mCurKLineType, NEWFS)) {
                mCvKLine.setDataOL(mStockInfo.m_itemcode, responseReportAndOL.m_ol, close5FSPrice, true);
            } else {
                mCvKLine.setDataOL(mStockInfo.m_itemcode, responseReportAndOL.m_ol, responseReportAndOL.m_report.m_prevclose, true);
            }
        }
        showKLine();
    }


    /**
     * 设置暗盘显示状态
     */
    private void updateAnpanState(ResponseReportAndOL response) {
        // A grey value of 0 hides the marker; any other value shows it, with the image chosen by
        // trading time and skin.
        if (response.m_ol.m_grey == 0) {
            this.anpan_image.setVisibility(View.GONE);
            return;
        } else {
            this.anpan_image.setVisibility(View.VISIBLE);
            //暗盘交易时间改图标
            if (JDate.isAnpanTradeTime()) {
                // During the time reported by JDate.isAnpanTradeTime the plain marker is shown;
                // outside it a watermark tip image is used.
                if (BaseConfig.IS_NIGHT_SKIN) {
                    this.anpan_image.setImageResource(R.drawable.anpan_night);
                } else {
                    this.anpan_image.setImageResource(R.drawable.anpan_day);
                }
            } else {
                this.anpan_image.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.anpan_watermark_tips_icon_night : R.drawable.anpan_watermark_tips_icon_day);
            }
        }
    }

    /**
     * Draws a K-line response: sets the minute or period mode, seeds the intraday cache from the
     * bars, then passes report, bars and latest price.
     */
    private void updateKLine(ResponseReportAndKLine response, String code, Boolean isAdd) {
        mCvKLine.setIs5OLFS(false);
        // Minute charts get the current interval; other types get 0 plus a flag for the month tab.
        if (code.equals("minute")) {
            mCvKLine.setKlineMinuteType(Kline_Minute_TYPE);
        } else {
            mCvKLine.setKlineMinuteType(0);
            mCvKLine.setIsYueKType(mRbYK.isChecked());
        }
        ItemReport mReport = response.m_report;
        // The bars converted to intraday units fill the chart's intraday cache, so
        // ismOlUnitCacheEmpty is false afterwards.
        mCvKLine.initmOlUnitCache(reportKLineData2OLData(response), mReport.m_prevclose);
        String mType = response.m_itemBaseInfo.m_type;
        mCvKLine.setReportInfo(new ReportInfoBean(mReport.m_open, mReport.m_prevclose, mReport.m_high, mReport.m_low));
        mCvKLine.setRDSTodayBeanData(response.todayBean);
        // isAdd tells the chart whether the bars are an older page to add or a full replacement.
        mCvKLine.setKLineData(mStockInfo.m_itemcode, response.m_itemBaseInfo.m_listingdate, response.m_units, mCurKLineType, isAdd, mType);

        //曲线图遇到最新成交价刷新
        if (!Float.isNaN(response.m_report.m_nominal) && response.m_report.m_nominal != 0) {
            // A NaN or zero latest price falls back to the security's previous close.
            mCvKLine.setNominal(response.m_report.m_nominal);
        } else {
            mCvKLine.setNominal(mStockInfo.m_prevclose);//最新成交价  没有则用昨收价
        }

        showKLine();
    }

    /**
     * The three show methods keep exactly one of error text, chart and loading image visible.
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

    /**
     * Created in setViews and shared by the event handlers and refresh methods that fill quote and
     * detail rows.
     */
    private StockBaojiaMingXiViewHolder mBjMxHolder;

    /**
     * Mode strings compared against mCurKLineType; NEWFS is the five-day mode.
     */
    private static final String OL = "ol";
    private static final String NEWFS = "5_ol";

    /**
     * At most one Timer exists; startTimer always stops the previous one before scheduling.
     */
    private Timer timer;
    private Runnable mRefreshTask;

    /**
     * Schedules a periodic task for intraday (type 1) or K-line (type 2) mode, restarting any
     * existing schedule.
     */
    private void startTimer(final int type) {
        // Nothing is scheduled while the page is paused.
        if (!isPageResumed())
            return;
        int nRefreshRate = StockViewUtil.getRefreshRate(this.context);
        // If auto-refresh does not apply to this security and rate, any running timer is stopped
        // and none is started.
        if (!StockViewUtil.isAutoRefreshStockData(context, nRefreshRate, mStockInfo, mReportAndOLCache)) {
            stopTimer();
            return;
        }
        // With RDS connected the period is fixed at 60 seconds, whatever rate the setting gives.
        if (isConnectRDS) nRefreshRate = 60;
        stopTimer();
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // The timer thread only posts a Runnable, so the work runs on the handler's thread, not
        // the timer thread.
        TimerTask timerTask = new TimerTask() {
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                        if (type == 1) {
                            LogUtils.d("定时刷新分时FromTimer = " + FromTimer);
                        } else if (type == 2) {
                            boolean isScrollRightEnd = klineScrollRightEnd;
                        }
                    }
                });
            }
        };
        // The rate is in seconds, so 60 gives a first run after 60000 ms and then every 60000 ms.
        long period = nRefreshRate * 1000;
        this.timer.scheduleAtFixedRate(timerTask, period, period);
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is cleared and startTimer creates a
     * new one.
     */
    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * The extra keys match those getIntentData reads; the third argument becomes the starting
     * chart mode.
     */
    public static void intentMe(Context context, ItemBaseInfo mStockInfo, String mActivity, String isolla) {
        Intent intent = new Intent(context, StockBigChartActivity.class);
        intent.putExtra("stockInfo", mStockInfo);
        intent.putExtra("curKLineType", mActivity);
        context.startActivity(intent);
    }

    /**
     * True until the chart reports the user has scrolled away from the right edge; tab switches
     * set it back to true.
     */
    private boolean klineScrollRightEnd = true;

    /**
     * Switching security stops the timer and drops the old subscription before mStockInfo is
     * changed in place.
     */
    @Override
    public void clickSearchItemCallback(ItemSearchInfo pItemSearchInfo, boolean hasClickBigCharSearchItem) {
        stopTimer();
        unregisterStock();
        //在点击 切换股票
        this.hasClickBigCharSearchItem = hasClickBigCharSearchItem;
        // The type is kept from the old security when the search result has none.
        if (!TextUtils.isEmpty(pItemSearchInfo.m_type)) {
            mStockInfo.m_type = pItemSearchInfo.m_type;
        }
        mStockInfo.m_itemcode = pItemSearchInfo.m_itemcode;
        mStockInfo.m_name = pItemSearchInfo.m_name;
        Log.e("sldjfklsdjf", "mCurKLineType  = " + mCurKLineType);
        mTvStockName.setText(mStockInfo.m_name);
        String stockCodeNoPrefix = StockUtil.getStockCodeNoPrefix(mStockInfo.m_itemcode);
        // Same suffix rule as setViews, so the code label changes before the new intent is
        // handled.
        if (ReportBase.isSZ(mStockInfo.m_itemcode)) {
            stockCodeNoPrefix = stockCodeNoPrefix + ".SZ";
        } else if (ReportBase.isSH(mStockInfo.m_itemcode)) {
            stockCodeNoPrefix = stockCodeNoPrefix + ".SH";
        } else if (ReportBase.isHK(mStockInfo.m_itemcode)) {
            stockCodeNoPrefix = stockCodeNoPrefix + ".HK";
        } else if (ReportBase.isUS(mStockInfo.m_itemcode)) {
            stockCodeNoPrefix = stockCodeNoPrefix + ".US";
        }

        mTvStockCode.setText("(" + stockCodeNoPrefix + ")");
        FromTimer = false;
        // Signals of the previous security are cleared so they are not drawn over the new one.
        if (mCvKLine != null) {//清除之前股票的交易信号
            mCvKLine.clearTradeSignal();
        }
        // Starts this activity again with the updated info and the current chart mode, which
        // reloads the page for the new code.
        intentMe(this.context, mStockInfo, this.mCurKLineType, "");
    }


    @Override
    protected void onDestroy() {
        // Unsubscribes and stops the timer before super.onDestroy so no socket or timer work
        // targets the destroyed page.
        unregisterStock();
        stopTimer();
        super.onDestroy();
    }

    /**
     * Shows the three SMA values in the shared label row, visible only in K-line modes; the EMA,
     * BOLL and MAHL callbacks reuse the same three labels.
     */
    @Override
    public void getsmaData(float ma5, float ma10, float ma20) {


        if (isShowFuQuan()) {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.VISIBLE);
        } else {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.GONE);
        }

            // Values are formatted with the code's price precision from ReportBase.
            String stringma5 = ReportBase.formatPrice(mStockInfo.m_itemcode, ma5);
            String stringma10 = ReportBase.formatPrice(mStockInfo.m_itemcode, ma10);
            String stringma20 = ReportBase.formatPrice(mStockInfo.m_itemcode, ma20);
            tv_sma5.setText("SMA5:" + stringma5);
            tv_sma10.setText("SMA10:" + stringma10);
            tv_sma20.setText("SMA20:" + stringma20);

    }

    /**
     * Reuses the SMA labels for EMA values, with the same visibility rule.
     */
    @Override
    public void getemaData(float ema1, float
            ema2, float ema3) {


        if (isShowFuQuan()) {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.VISIBLE);
        } else {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.GONE);
        }
        String stringema1 = ReportBase.formatPrice(mStockInfo.m_itemcode, ema1);
        String stringemap2 = ReportBase.formatPrice(mStockInfo.m_itemcode, ema2);
        String stringema3 = ReportBase.formatPrice(mStockInfo.m_itemcode, ema3);
        tv_sma5.setText("EMA5:" + stringema1);
        tv_sma10.setText("EMA10:" + stringemap2);
        tv_sma20.setText("EMA20:" + stringema3);


    }

    /**
     * Reuses the three labels for the BOLL middle, upper and lower values.
     */
    @Override
    public void getebollData(float mid, float upper, float lower) {


        if (isShowFuQuan()) {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.VISIBLE);
        } else {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.GONE);
        }
        String stringmid = ReportBase.formatPrice(mStockInfo.m_itemcode, mid);
        String stringupper = ReportBase.formatPrice(mStockInfo.m_itemcode, upper);
        String stringlower = ReportBase.formatPrice(mStockInfo.m_itemcode, lower);
        tv_sma5.setText("MID:" + stringmid);
        tv_sma10.setText("UPPER:" + stringupper);
        tv_sma20.setText("LOWER:" + stringlower);


    }

    /**
     * Reuses the three labels for the MAHL values, writing hhv8, llv8 and cc8 in that order.
     */
    @Override
    public void geteMAHLData(float hhv8, float llv8, float cc8) {


        if (isShowFuQuan()) {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.VISIBLE);
        } else {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.GONE);
        }
        String stringhhv8 = ReportBase.formatPrice(mStockInfo.m_itemcode, hhv8);
        String stringllv8 = ReportBase.formatPrice(mStockInfo.m_itemcode, llv8);
        String stringcc8 = ReportBase.formatPrice(mStockInfo.m_itemcode, cc8);
        tv_sma5.setText("8C:" + stringhhv8);
        tv_sma10.setText("8H:" + stringllv8);
        tv_sma20.setText("8L:" + stringcc8);

    }

    /**
     * SAR uses the single sarv_textview label and hides the three-value row, again only in K-line
     * modes.
     */
    @Override
    public void getSARDate(float sarDate) {
        String stringsarDate = ReportBase.formatPrice(mStockInfo.m_itemcode, sarDate);

        if (isShowFuQuan()) {
            sarv_textview.setVisibility(View.VISIBLE);
            three_kline_data_text_layout.setVisibility(View.GONE);
        } else {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.GONE);
        }
        sarv_textview.setText("AF:" + stringsarDate);


    }

    /**
     * Same single-label layout as getSARDate, prefixed "V:" instead of "AF:".
     */
    @Override
    public void getSARVDate(float sarvdate) {
        String stringsarvdate = ReportBase.formatPrice(mStockInfo.m_itemcode, sarvdate);

        if (isShowFuQuan()) {
            sarv_textview.setVisibility(View.VISIBLE);
            three_kline_data_text_layout.setVisibility(View.GONE);
        } else {
            sarv_textview.setVisibility(View.GONE);
            three_kline_data_text_layout.setVisibility(View.GONE);
        }
        sarv_textview.setText("V:" + stringsarvdate);


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the stock detail screen like the close button, then finishes and consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoStockMain();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBottomViewClick(int type) {
        // A tap on the chart's bottom indicator checks the matching radio, which through the
        // mRgIndex listener applies and stores the KPI.
        setmRgIndeCheck(type);
    }

    /**
     * Unsubscribes the current code and clears the flag so registerStockInfo does nothing until
     * the state is read again.
     */
    private void unregisterStock() {
        stockBigChartPresenter.unRegisterStockInfo(mStockInfo.m_itemcode);
        isSubscribeRDS = false;
    }

    /**
     * Hides the intraday KPI hint in this session; hideOrShowOlkpiMention reads the stored flag
     * when the mode changes.
     */
    @Override
    public void olKpiClick() {
        if (olkpi_metion_rl != null) {
            olkpi_metion_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFullScreenClick() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onHttpOLSuccess(ResponseReportAndOL ol, boolean isFromTimer) {
        // Presenter intraday results are always treated as a full refresh, so the chart is redrawn
        // outside five-day mode.
        refreshOlData(ol, isFromTimer, true);
    }

    @Override
    public void onHttpOlFailure(Response response) {
        onOlRequestFail();
    }

    @Override
    public void onHttpKLineFailure(Response response, String code) {
        // The code argument is the K-line type, which onKlineFail compares with mCurKLineType.
        onKlineFail(code);
    }

    /**
     * Signals replace whatever the chart holds; clickSearchItemCallback clears them when the
     * security changes.
     */
    @Override
    public void onHttpTradingSignalSuccess(ResponseTradingSignal data) {
        mCvKLine.setTradeSignal(data.m_datas);
    }

    @Override
    public void onClick() {

    }

    /**
     * Presenter K-line results go through the same path as socket replies, including caching and
     * the signal request.
     */
    @Override
    public void onHttpKLineSuccess(ResponseReportAndKLine response, RequestReportAndKLine request, boolean isMore) {
        refreshKlineData(response, request, isMore);
    }
}
