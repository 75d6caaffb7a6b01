/*
 * Drives a market funds-flow panel: it requests today's intraday flow, a history series (asked for
 * with a count of 20) and the day's buy/sell turnover through MarketService, and draws them into a
 * custom line chart, an MPAndroidChart bar chart, a turnover bar and several text views. The
 * constructor binds the views, sets up the bar chart axes, starts a refresh timer and applies the
 * skin. After that, initData must be called with a flow code, which it stores, maps to a market
 * type and uses for the first requests. A java.util.Timer then re-runs getNetData on a fixed
 * period, and stopOrStartRefresh cancels or rebuilds it. Shared fields such as stockCode, types,
 * fix and the chart axes connect the request callbacks to the rendering methods.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.TenBigDealStockActivity;
import com.velverio.market.module.markets.mapper.FundsFlowTypeMapper;
import com.velverio.market.module.news.bean.CheckMoreVisibilityEvent;
import com.velverio.market.module.newstock.model.BarChartData;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseFundsFlow;
import com.velverio.market.service.market.response.ResponseHistoryFundFlow;
import com.velverio.market.service.market.response.ResponseTenBigdealDate;
import com.velverio.market.view.TurnoverBar;
import com.velverio.market.view.chart.ChartUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * 大盘资金流向
 */
public class MarketFundsFlowView {


    /**
     * Unit suffix appended to amounts. It starts as the language default, is replaced by the
     * history response's fix, and is read lazily by the left-axis formatter and by addLimitLine.
     */
    private String fix = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION;
    private int endMidTime;
    private int endTime;
    private RelativeLayout founds_metion_rl;
    private Context context;
    private Handler mHandler = new Handler();
    private YAxis barAxisLeft;
    private YAxis barAxisRight;
    private XAxis barxAxis;
    private BarDataSet set;
    private LimitLine limitLineBar;
    private TextView historyFundsflowTv;
    private TextView historyLeftMoneyTv;
    private TextView todayFundsflowTv;
    private TextView todayLeftMoneyTv;
    private ResponseFundsFlow.DataBean fundsFlowData;
    private BarChart historyBarchart;
    private int startMidTime;
    private int startTime;
    private String TAG = getClass().getSimpleName();
    private RelativeLayout nodata_rl;
    private TextView today_line_nodata_tv;
    private TextView today_line_nodata_date;
    private boolean isShowLimitLine;
    private LimitLine limitLineLine;
    private TextView historyBarNodataTv;
    private HistoryFoundsFlowView history_founds_flow_view;
    /**
     * Static, so every instance shares it. setFundsFlowLineChart overwrites it with today's total
     * quota before comparing each point against it.
     */
    private static double LIMIT_VALUE = 130;
    private DisplayMetrics mMetrics;
    private TextView today_left_money_tv_title, today_fundsflow_tv_title, history_left_money_tv_title, history_fundsflow_tv_title;
    private boolean skinChangeType;
    private int bottomTextColor;
    /**
     * Set by judgeRefresh: false only for the BHKDQB code when the stored user_market_pt value is
     * not 1.
     */
    private boolean canRefresh;//港股需要判断权限

    /**
     * ButterKnife fills these lists in the order the ids are listed; changeViewSkin recolours them
     * as divider, 333 and 666 groups.
     */
    @BindViews({R.id.line_stock_y, R.id.line_stock_x})
    List<View> lines;

    @BindViews({R.id.tv_today_title, R.id.tv_today_title2, R.id.tv_stock, R.id.tv_history_title})
    List<TextView> textViews333;
    @BindViews({R.id.tv_bottom_title})
    List<TextView> textViews666;

    private TextView tvTodayCje;
    private TextView mairu_maichu;//买入卖出文案
    private TextView mairu_maichu_data;//买入卖出数据
    private TurnoverBar turnoverBar;
    private TextView tvSeeMore;
    private View fill_empty_view_1;
    private View fill_empty_view_2;
    private String flowTypeName;
    private MySimpleOLChart mySimpleOLChart;
    private RelativeLayout mySimpleOlchart_rl;
    private LinearLayout myRankLl;
    private LinearLayout fundsflow_content_layout;
    private int distance;
    private static final String CODE = "code";
    private String stockCode;

    private final float MINIMUM_DISTANCE = 3;
    /**
     * Market type derived from stockCode by getType. It stays null until getNetData first runs, so
     * initData must call getNetData before it reads types.
     */
    private String types;
    /**
     * Refresh period in seconds; the timer multiplies it by 1000, so 5 gives a 5000 ms period.
     */
    private int mRefreshRate = 5;

    private boolean timerTaskFreshe;
    private boolean canonresumRefresh = false;//是否刷新
    private boolean hasOnCreate = false;

    private Timer mTimer;
    private ZhexianTask mTimerTask;
    private float xPosition;
    private String jumpCode;
    private int lastTime;
    private Runnable mRefreshTask;
    private View rootView;//根View

    public MarketFundsFlowView(Context context, View root) {
        this.rootView = root;
        initviewRooot(context, root);
    }

    /**
     * The order matters. The bind and initView must run before changeViewSkin, which dereferences
     * the bound lists, the found views and the bar chart axes that initBarChart creates.
     * hasOnCreate is set last, so changeSkin does nothing until setup has finished.
     */
    private void initviewRooot(Context context, View root) {
        this.context = context;
        ButterKnife.bind(this, root);
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;

        initView(root);

        initRefreshRate();
        initRefreshTimerTask();
        changeViewSkin(skinChangeType);

        hasOnCreate = true;
    }

    /**
     * The first tick fires after 3000 ms and later ticks every mRefreshRate * 1000 ms; with the
     * default rate of 5, the ticks land at 3 s, 8 s, 13 s and so on. The task runs on the Timer's
     * own thread, not the main thread.
     */
    private void initRefreshTimerTask() {
        mTimer = new Timer();
        mTimerTask = new ZhexianTask();
        mTimer.scheduleAtFixedRate(mTimerTask, (long) 3000, (long) mRefreshRate * 1000);
    }

    /**
     * A new timer is built only when stopRefresh has nulled mTimer, and a task is scheduled only
     * when mTimerTask is null too. Calling this while a timer is already running therefore does
     * not add a second schedule.
     */
    private void onResumeRefresh() {
        timerTaskFreshe = true;
        if (mTimer == null) {
            mTimer = new Timer();
            if (mTimerTask == null) {
                mTimerTask = new ZhexianTask();
                mTimer.scheduleAtFixedRate(mTimerTask, (long) 3000, (long) mRefreshRate * 1000);
            }
        }
        judgeRefresh();
    }

    //停止刷新
    private void stopRefresh() {
        timerTaskFreshe = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void changeSkin() {
        if (hasOnCreate) {
            changeViewSkin(MarketConfig.IS_NIGHT_SKIN);
        }
    }

    /**
     * true resumes the timer and re-checks permission; false stops it and clears jumpCode, so the
     * code taken from the last funds-flow response is dropped while the panel is paused.
     */
    public void stopOrStartRefresh(boolean refresh) {
        canonresumRefresh = refresh;

        if (refresh) {
            onResumeRefresh();
        } else {
            stopRefresh();
            jumpCode = "";
        }
    }

    /**
     * The two no-data texts follow BaseConfig.IS_NIGHT_SKIN, while the other views follow the
     * parameter or MarketConfig.IS_NIGHT_SKIN. The MySimpleOLChart colours are set before its
     * init(context) call runs. The method ends with changeChartColor, so the bar chart axes must
     * already exist.
     */
    private void changeViewSkin(boolean skinChangeType) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            today_line_nodata_tv.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
            today_line_nodata_date.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
        } else {
            today_line_nodata_tv.setTextColor(context.getResources().getColor(R.color.night_base_bar));
            today_line_nodata_date.setTextColor(context.getResources().getColor(R.color.night_base_bar));
        }

        ChangeSkinUtils.getInstance(context).setBase333Color(tvTodayCje, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(mairu_maichu_data, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(mairu_maichu, skinChangeType);

        ChangeSkinUtils.setBase333Color(textViews333);
        ChangeSkinUtils.setBase666Color(textViews666);
        ChangeSkinUtils.setBaseDividerColor(lines);

        mySimpleOLChart.changColor(MarketConfig.IS_NIGHT_SKIN);
        turnoverBar.changColor(MarketConfig.IS_NIGHT_SKIN);
        mySimpleOLChart.init(context);
        if (MarketConfig.IS_NIGHT_SKIN) {
            today_left_money_tv_title.setTextColor(context.getResources().getColor(R.color.night_base_text_color_333));
            today_fundsflow_tv_title.setTextColor(context.getResources().getColor(R.color.night_base_text_color_333));
            history_left_money_tv_title.setTextColor(context.getResources().getColor(R.color.night_base_text_color_333));
            history_fundsflow_tv_title.setTextColor(context.getResources().getColor(R.color.night_base_text_color_333));
        } else {
            today_left_money_tv_title.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
            today_fundsflow_tv_title.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
            history_left_money_tv_title.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
            history_fundsflow_tv_title.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
        }
        changeChartColor();

    }

    /**
     * Looks up every view by id, then configures the custom line chart to draw no horizontal
     * dividers and to draw its line end and press indicator. initBarChart must run before
     * changeChartColor, because the axis fields are null until it assigns them.
     */
    protected void initView(View v) {
        mMetrics = context.getResources().getDisplayMetrics();

        fill_empty_view_2 = v.findViewById(R.id.fill_empty_view_2);
        fill_empty_view_1 = v.findViewById(R.id.fill_empty_view_2);
        founds_metion_rl = (RelativeLayout) v.findViewById(R.id.founds_metion_rl);
        hideOrShowFoundsMetion();
        today_left_money_tv_title = (TextView) v.findViewById(R.id.today_left_money_tv_title);
        today_fundsflow_tv_title = (TextView) v.findViewById(R.id.today_fundsflow_tv_title);
        history_left_money_tv_title = (TextView) v.findViewById(R.id.history_left_money_tv_title);
        history_fundsflow_tv_title = (TextView) v.findViewById(R.id.history_fundsflow_tv_title);

        mySimpleOlchart_rl = (RelativeLayout) v.findViewById(R.id.MySimpleOLChart_rl);
        mySimpleOLChart = (MySimpleOLChart) v.findViewById(R.id.mysimpleolchart);
        mySimpleOLChart.setDraw_horizontal_dividerLines(false, 0);
        mySimpleOLChart.setDrawZheXianLineEnd(true);
        mySimpleOLChart.setDrawPressLineIndicator(true);

        fundsflow_content_layout = (LinearLayout) v.findViewById(R.id.fundsflow_content_layout);
        mairu_maichu = (TextView) v.findViewById(R.id.mairu_maichu);//买入卖出文案
        mairu_maichu_data = (TextView) v.findViewById(R.id.mairu_maichu_data);
        todayLeftMoneyTv = (TextView) v.findViewById(R.id.today_left_money_tv);
        myRankLl = (LinearLayout) v.findViewById(R.id.my_rank_ll);
        todayFundsflowTv = (TextView) v.findViewById(R.id.today_fundsflow_tv);
        historyLeftMoneyTv = (TextView) v.findViewById(R.id.history_left_money_tv);
        historyFundsflowTv = (TextView) v.findViewById(R.id.history_fundsflow_tv);
        historyBarchart = (BarChart) v.findViewById(R.id.history_barchart);//柱状图
        historyBarNodataTv = (TextView) v.findViewById(R.id.history_bar_nodata_tv);
        nodata_rl = (RelativeLayout) v.findViewById(R.id.nodata_rl);
        today_line_nodata_tv = (TextView) v.findViewById(R.id.today_line_nodata_tv);//No data
        today_line_nodata_date = (TextView) v.findViewById(R.id.today_line_nodata_date);//最后更新时间

        //十大成交股票
        tvTodayCje = (TextView) v.findViewById(R.id.tv_today_cje);//今日成交额
        tvSeeMore = (TextView) v.findViewById(R.id.tv_see_more);//查看更多
        turnoverBar = (TurnoverBar) v.findViewById(R.id.turnoverbar);


        initBarChart();//柱状图
        changeChartColor();
    }

    /**
     * A stored tag of 0 shows the hint layout; any other value hides it. The chart click handler
     * writes 2, so after the first tap the hint stays hidden.
     */
    public void hideOrShowFoundsMetion() {
        if (JPreferences.getInstance(context).getFoundsViewMetionTag() == 0) {
            founds_metion_rl.setVisibility(View.VISIBLE);
        } else {
            founds_metion_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     *
     * @param flowType 码值
     */
    public void initData(String flowType) {
        hideOrShowFoundsMetion();

        mairu_maichu.setText(context.getResources().getString(R.string.buy_and_sell) + ":");//买入卖出
        LogUtil.e("marketFlowType", "marketFlowType = " + flowType);
        stockCode = flowType;
        flowTypeName = FundsFlowTypeMapper.getFlowTypeName(context, stockCode);
        getBarHistoryFundsFlow();
        // This must come before the types check below, because getNetData is what assigns types;
        // without it types would still be null on the first call.
        getNetData();
        judgeRefresh();

        // Types 1 and 3 (codes BHKDQB and AHKSQB) get the HKD turnover label; every other type,
        // including the empty string, gets the RMB label.
        if (types.equals("1") || types.equals("3")) {
            tvTodayCje.setText(context.getString(R.string.same_day_turnover_hkd));//今日成交额
        } else {
            tvTodayCje.setText(context.getString(R.string.same_day_turnover_rmb));//今日成交额
        }
        tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The turnover list screen receives the market type, not the raw flow code.
                intent.putExtra("fundsFlowType", types);
                intent.setClass(context, TenBigDealStockActivity.class);
                context.startActivity(intent);
            }
        });


        LogUtil.e("marketFlowType", "click before = " + stockCode);
        mySimpleOLChart.setonSimpleOlChartClickListener(new MySimpleOLChart.OnSimpleOlChartClickListener() {
            @Override
            public void onSimpleOLChartClick() {

                if (TextUtils.isEmpty(stockCode)) {
                    return;
                }

                founds_metion_rl.setVisibility(View.GONE);
                JPreferences.getInstance(context).setFoundsViewMetionTag(2);

                LogUtil.e("marketFlowType", "click = " + stockCode);
                Vector<ItemBaseInfo> codes = new Vector<>();
                ItemBaseInfo itemBaseInfo = new ItemBaseInfo();
                itemBaseInfo.m_itemcode = stockCode;
                itemBaseInfo.m_type = "I";
                codes.add(itemBaseInfo);
                MarketActivityStartUtils.startStockDetailActivity(context, 0, codes);

                EventBus.getDefault().post(new CheckMoreVisibilityEvent(false));
            }
        });
    }

    /**
     * Re-reads the stored user value on every call, so permission changes are picked up by
     * initData and onResumeRefresh.
     */
    private void judgeRefresh() {
        int marketPt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        if ("BHKDQB".equals(stockCode) && marketPt != 1) {//港股是否有权限
            canRefresh = false;
        } else {
            canRefresh = true;
        }
    }

    /**
     * Pull-to-refresh entry point. It repeats the history and today requests but does not re-run
     * judgeRefresh.
     */
    public void listViewToRefresh() {
        getBarHistoryFundsFlow();
        getNetData();
    }

    /**
     * Called from initData, listViewToRefresh and the timer thread. Each call starts the today
     * request first, then recomputes types and starts the turnover request with it.
     */
    private void getNetData() {
        getFundsFlowData();
        types = getType(stockCode);
        getTenBigDealData(types);
        Log.e("666666666", "刷新 stockCode = " + stockCode);
    }

    /**
     * Maps flow codes to market types. ESHDQB gives 0, ESZDQB gives 2, AHKSQB gives 3 and BHKDQB
     * gives 1. Any other non-empty code falls back to 0, while null or empty gives an empty
     * string.
     */
    private String getType(String stockCode) {
        return TextUtils.isEmpty(stockCode) ? "" : stockCode.equals("ESHDQB") ? "0" : stockCode.equals("ESZDQB") ? "2" : stockCode.equals("AHKSQB") ? "3" : stockCode.equals("BHKDQB") ? "1" : "0";
    }

    /**
     * Called both on setup and on skin changes. limitLineBar exists only after history data has
     * been drawn, hence the null check.
     */
    private void changeChartColor() {
        barxAxis.setGridColor(ChartUtils.getLineColor());
        barxAxis.setAxisLineColor(ChartUtils.getLineColor());
        barxAxis.setTextColor(ChartUtils.getTextColor666());

        barAxisRight.setAxisLineColor(ChartUtils.getLineColor());
        if (limitLineBar != null) {
            limitLineBar.setTextColor(ChartUtils.getTextColor333());
        }

        barAxisLeft.setGridColor(ChartUtils.getLineColor());
        barAxisLeft.setAxisLineColor(ChartUtils.getLineColor());
        barAxisLeft.setTextColor(ChartUtils.getTextColor333());

    }


    /**
     * 获取历史资金流向
     */
    private void getBarHistoryFundsFlow() {
        // stockCode must be set before this runs. The count 20 matches the 0–20 x-axis range set
        // in initBarChart. A response with null data leaves the previous chart untouched.
        MarketService.getInstance().getHistoryFundsFlow(AccountUtils.getRequestSmart(context), stockCode, "0", 20, new BaseCallBack<ResponseHistoryFundFlow>() {

            @Override
            public void onSuccess(ResponseHistoryFundFlow data) {
                ResponseHistoryFundFlow.DataBean dataBean = data.getData();
                if (dataBean != null) {
                    setHistoryFundsFlowView(dataBean);
                }
            }

            @Override
            protected void onFailure(int code, String message, String data) {
            }

        });
    }

    //获取成交大单数据
    private void getTenBigDealData(String types) {
        // Only the today section of the response is used; a null body or null data leaves the
        // previous values on screen.
        MarketService.getInstance().getTenBigDealData(AccountUtils.getRequestSmart(context), types, new BaseCallBack<ResponseTenBigdealDate>() {

            @Override
            public void onSuccess(ResponseTenBigdealDate data) {
                if (data != null && data.data != null) {
                    ResponseTenBigdealDate.DataBean.TodayBean case1 = data.data.today;

                    setTenBigDealData(case1);
                }
            }

            @Override
            protected void onFailure(int code, String message, String data) {
            }

        });
    }


    /**
     * An empty TBuySell text shows "--". The bar receives both the amounts converted to
     * hundred-million units, which set its proportions, and the original strings for display.
     */
    private void setTenBigDealData(ResponseTenBigdealDate.DataBean.TodayBean case1) {

        mairu_maichu_data.setText(TextUtils.isEmpty(case1.TBuySell) ? "--" : case1.TBuySell);
        turnoverBar.setData(turnData_to_float(case1.TBuyIn), turnData_to_float(case1.TSellOut), case1.TBuyIn, case1.TSellOut, false);
    }

    // 把带中文单位的金额换算成以亿为单位的数值
    private float turnData_to_float(String data) {
        if (TextUtils.isEmpty(data)) {
            return 0.00f;
        }
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < data.length(); i++) {
            char cut = data.charAt(i);
            if (cut >= '一' && cut < '龥') {
                sbf.append(data.charAt(i));
            }
        }

        if (sbf.toString().equals("亿") || sbf.toString().equals("億")) {
            return Float.valueOf(data.substring(0, data.length() - 1));
        } else if (sbf.toString().equals("千万") || sbf.toString().equals("千萬")) {
            return Float.valueOf(data.substring(0, data.length() - 2)) / 10;
        } else if (sbf.toString().equals("百万") || sbf.toString().equals("百萬")) {
            return Float.valueOf(data.substring(0, data.length() - 2)) / 100;
        } else if(sbf.toString().equals("万") || sbf.toString().equals("萬")){
            return Float.valueOf(data.substring(0, data.length() - 1)) / 10000;
        }else {
            return Float.valueOf(data) / 100000000;
        }
    }


    /**
     * 设置历史总资金和流向
     *
     * @param dataBean
     */
    private void setHistoryFundsFlowView(ResponseHistoryFundFlow.DataBean dataBean) {
        fix = dataBean.getFix();
        historyLeftMoneyTv.setText(dataBean.getTotal_jye() + (fix));
        historyFundsflowTv.setText(dataBean.getTotal_flow() + (fix));

        if (!dataBean.getList().isEmpty()) {
            historyBarNodataTv.setVisibility(View.GONE);
            setHistoryBarChart(dataBean);
        } else {
            historyBarNodataTv.setVisibility(View.VISIBLE);
            historyBarNodataTv.setText(context.getResources().getString(R.string.no_history_remaining_quota));//历史剩余额度为空
        }

    }

    /**
     * The x axis is fixed at 0 to 20 with 5 forced labels, which gives ticks at 0, 5, 10, 15 and
     * 20. The left axis starts at 0 and draws its labels inside the chart. Scaling and pinch zoom
     * are disabled, so the fixed ranges stay in place.
     */
    private void initBarChart() {
        historyBarchart.setDrawValueAboveBar(false);
        historyBarchart.setScaleEnabled(false);
        historyBarchart.setPinchZoom(false);
        historyBarchart.setFitBars(true);
        //没有数据时的显示
        historyBarchart.setNoDataText("");
        historyBarchart.setNoDataTextColor(ChartUtils.getTextColor666());
        //无描述
        historyBarchart.getDescription().setEnabled(false);
        //无图例
        historyBarchart.getLegend().setEnabled(false);
        //X轴
        barxAxis = historyBarchart.getXAxis();
        barxAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        barxAxis.setDrawGridLines(false);
        barxAxis.setDrawAxisLine(true);
        barxAxis.setTextSize(12);
        barxAxis.setAxisMinValue(0);
        barxAxis.setAxisMaxValue(20);
        barxAxis.setLabelCount(5, true);
        barxAxis.setGranularity(1f);

        //右侧Y轴
        barAxisRight = historyBarchart.getAxisRight();
        barAxisRight.setDrawGridLines(false);
        barAxisRight.setDrawLabels(false);
        //左侧Y轴
        barAxisLeft = historyBarchart.getAxisLeft();
        barAxisLeft.setDrawGridLines(true);
        barAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        barAxisLeft.setTextSize(12);
        barAxisLeft.setDrawAxisLine(true);
        barAxisLeft.setXOffset(1);
        barAxisLeft.setYOffset(7);
        barAxisLeft.setLabelCount(7, false);
        barAxisLeft.setAxisMinValue(0);
    }

    /**
     * Each history row is read as [date, value, flag]. Bar i sits at x = 0.5 + i, so with width
     * 0.6 the first bar spans 0.2 to 0.8 inside the first unit slot of the 0–20 axis. A flag of 1
     * fills the bar with the highlight colour; any other flag gives colour 0.
     */
    private void setHistoryBarChart(ResponseHistoryFundFlow.DataBean dataBean) {
        List<List<Double>> list = dataBean.getList();
        List<BarChartData> barChartData = new ArrayList<>();
        List<Integer> circleColor = new ArrayList<>();// 圆圈颜色
        for (int i = 0; i < list.size(); i++) {
            List<Double> columnData = list.get(i);
            double value = columnData.get(1);
            double date = columnData.get(0);
            double isSmart = columnData.get(2);
            BarChartData data = new BarChartData(0.5f + i, (float) value, (int) date);
            barChartData.add(data);

            if (isSmart == 1) {
                circleColor.add(0xa6308fff);
            } else {
                circleColor.add(0);
            }
        }
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i = 0; i < barChartData.size(); i++) {
            BarChartData data = barChartData.get(i);
            float getValue_x = data.xValue;
            entries.add(new BarEntry(getValue_x, data.yValue));
        }
        setBarAxisValue(barChartData);
        this.set = new BarDataSet(entries, null);
        set.setValueTextColor(ChartUtils.getTextColor666());
        set.setValueTextSize(11f);
        set.setColors(circleColor);
        // The border width and colour belong to the whole data set, so a single unfilled bar gives
        // every bar the outline.
        for (int color : set.getColors()) {
            if (color == -1 || color == 0) {
                set.setBarBorderWidth(0.5f);
                set.setBarBorderColor(0xa6308fff);
            }
        }
        BarData barData = new BarData(set);
        barData.setValueTextSize(11f);
        barData.setDrawValues(false);//隐藏数值
        barData.setBarWidth(0.6f);//设置宽度
        barData.setHighlightEnabled(false);//设置无高亮及光标线
        //处理限制线
        int totalCapital = (int) dataBean.getTotal_jye();
        barAxisLeft.removeAllLimitLines();
        this.limitLineBar = addLimitLine(totalCapital, totalCapital);
        barAxisLeft.addLimitLine(limitLineBar);
        historyBarchart.setData(barData);
        historyBarchart.invalidate();
    }

    //x轴数值设置
    private void setBarAxisValue(final List<BarChartData> mList) {
        barxAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (mList.size() >= value) {
                    if (value == 0) {
                        return JDate.getMonthAndDay(mList.get((int) value).xAxisValue);
                    } else if (value == mList.size()) {
                        return JDate.getMonthAndDay(mList.get((int) value - 1).xAxisValue);
                    } else {
                        return JDate.getDay(mList.get((int) value - 1).xAxisValue) + "";
                    }
                } else {
                    return "";
                }
            }
        });

        barAxisLeft.setGranularity(5f);
        // Zero is left blank, and other values are truncated, so 35.7 is shown as "35" followed by
        // the current fix. fix is read at format time, so the latest response's suffix is the one
        // shown.
        barAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return "";
                } else {
                    return (int) value + fix;
                }
            }
        });
    }


    /**
     * 历史图表方式二
     *
     * @param dataBean
     */
    private void setHistoryBarChart2(ResponseHistoryFundFlow.DataBean dataBean) {
        List<List<Double>> list = dataBean.getList();
        List<Integer> circleColor = new ArrayList<>();// 圆圈颜色
        List<Integer> circleIndex = new ArrayList<>();// 圆圈index
        history_founds_flow_view.setFix(dataBean.getFix());
        history_founds_flow_view.setTotal_jye((int) dataBean.getTotal_jye());

        history_founds_flow_view.setColumnData(list);
    }

    /**
     * 获取资金流向数据
     */
    private void getFundsFlowData() {
        // A null data body leaves every view as it was. Otherwise the code is saved to jumpCode,
        // the text views and no-data state are updated first, and then the custom chart is fed.
        MarketService.getInstance().getFundsFlow(AccountUtils.getRequestSmart(context), stockCode, "093000", new BaseCallBack<ResponseFundsFlow>() {

            @Override
            public void onSuccess(ResponseFundsFlow data) {
                fundsFlowData = data.getData();

                if (fundsFlowData == null) {
                    return;
                } else {
                    jumpCode = fundsFlowData.getCode();
                    setLineFundsFlowView(fundsFlowData);
                    setMySimpleOlChartData(fundsFlowData);
                }
            }

            @Override
            protected void onFailure(int code, String messag, String data) {
                // A failure is reported to analytics only when the response carried a non-empty
                // data string; otherwise it is ignored.
                if (!TextUtils.isEmpty(data)) {
                    AnalyticSDKUtils.getInstance().reportUmengError(context, messag);
                    return;
                }
            }
        });
    }

    /**
     * An empty fix falls back to the language default. Null or empty series are replaced with
     * empty lists, so the chart always receives a list. When the jye block is missing, the chart
     * keeps its earlier rest and total values.
     */
    private void setMySimpleOlChartData(ResponseFundsFlow.DataBean fundsFlowData) {
        List<List<Double>> list = fundsFlowData.getList();
        List<List<Integer>> ts = fundsFlowData.getTs();

        String resFix = fundsFlowData.getFix();
        if (TextUtils.isEmpty(resFix)) {
            resFix = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION;
        }
        mySimpleOLChart.setFix(resFix);


        ResponseFundsFlow.DataBean.JyeBean jyeBest = fundsFlowData.getJye();
        if (jyeBest != null) {
            double dataRest = jyeBest.getRest();
            double dataTotal = jyeBest.getTotal();

            mySimpleOLChart.setDataRest(dataRest);
            mySimpleOLChart.setDataTotal(dataTotal);
        }

        if (null != list && list.size() > 0) {
            mySimpleOLChart.setTimeList(list);
        } else {
            mySimpleOLChart.setTimeList(new ArrayList<List<Double>>());
        }

        if (null != ts && ts.size() > 0) {
            mySimpleOLChart.setTotalTimeTs(ts);
        } else {
            mySimpleOLChart.setTotalTimeTs(new ArrayList<List<Integer>>());
        }
    }


    /**
     * 设置今日剩余额度与今日净流入
     *
     * @param fundsFlowData
     */
    private void setLineFundsFlowView(ResponseFundsFlow.DataBean fundsFlowData) {

        //设置余额和净流入
        ResponseFundsFlow.DataBean.JyeBean jye = fundsFlowData.getJye();
        String resFix = fundsFlowData.getFix();
        todayLeftMoneyTv.setText(JNumber.keepTwoDecimal((float) jye.getRest()) + resFix);
        todayFundsflowTv.setText(JNumber.keepTwoDecimal((float) fundsFlowData.getFlow()) + resFix);

        //处理图表
        List<List<Double>> list = fundsFlowData.getList();
        List<List<Integer>> ts = fundsFlowData.getTs();
        for (int i = 0; i < ts.size(); i++) {
            List<Integer> list2 = ts.get(i);
            if (i == 0) {
                startTime = list2.get(0);
                startMidTime = list2.get(1);
            } else if (i == 1) {
                endMidTime = list2.get(0);
                endTime = list2.get(1);
            }
        }
        int trade = fundsFlowData.getTrade();
        today_line_nodata_date.setVisibility(View.GONE);
        // A trade value of 0 shows the closed-market overlay. The last-update date appears only
        // when the response date is non-empty and JDate converts it to non-empty text; otherwise
        // the date line stays hidden.
        if (trade == 0) {
            nodata_rl.setVisibility(View.VISIBLE);
            today_line_nodata_tv.setText(context.getResources().getString(R.string.base_today_close));//今日休市
            if (TextUtils.isEmpty(fundsFlowData.getDate())) {
                today_line_nodata_date.setVisibility(View.GONE);
            } else {
                String date01 = JDate.stringToDateNoYear(fundsFlowData.getDate());
                if (TextUtils.isEmpty(date01)) {
                    today_line_nodata_date.setVisibility(View.GONE);
                } else {
                    today_line_nodata_date.setText(context.getResources().getString(R.string.zui_hou_geng_xin) + date01);//最后更新
                    today_line_nodata_date.setVisibility(View.VISIBLE);
                }
            }

        } else {
            nodata_rl.setVisibility(View.GONE);
        }
        // Touch on the custom chart is enabled only when there are intraday points to inspect.
        if (!list.isEmpty()) {
            mySimpleOLChart.setCanTouch(true);
            setFundsFlowLineChart(fundsFlowData);
        } else {
            mySimpleOLChart.setCanTouch(false);
        }
    }

    /**
     * 设置今日资金流向图表
     *
     * @param fundsFlowData
     */
    private void setFundsFlowLineChart(ResponseFundsFlow.DataBean fundsFlowData) {
        List<List<Double>> list = fundsFlowData.getList();

        LIMIT_VALUE = fundsFlowData.getJye().getTotal();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < list.size(); i++) {
            List<Double> list2 = list.get(i);
            double time = list2.get(0);
            Double value = list2.get(1);
            if (value >= LIMIT_VALUE) {
                isShowLimitLine = true;
            }
            entries.add(new BarEntry(i, value.floatValue(), time));
            if (i == list.size() - 1) {
                lastTime = (int) time;
            }
        }

        Map<String, Double> maxAndMin = ChartUtils.getMinLineValue(list);

        double mMinLineValue = maxAndMin.get(ChartUtils.MIN_LINE_VALUE);
        double mMinDistance = maxAndMin.get(ChartUtils.MIN_DISTANCE_VALUE);
        double maxLineValue = maxAndMin.get(ChartUtils.MAX_LINE_VALUE);
        //是否显示限制线
        boolean isShotLimitLineValue = false;
        if (Math.abs(maxLineValue - LIMIT_VALUE) < 1) {
            isShotLimitLineValue = isShowLimitLine;
        }

        setLineAxis(entries, lastTime);
        if (isShowLimitLine) {
            // The line sits half the chart's minimum spacing above the total, but it is labelled
            // with the total itself. For example, a total of 130 with a spacing of 10 places the
            // line at 135 with the label "130.0" plus the suffix.
            float value = (float) (LIMIT_VALUE + (mMinDistance / 2.0));

            limitLineLine = addLimitLine(value, LIMIT_VALUE);
        }

    }

    /**
     * 设置限制线
     *
     * @param value
     * @return
     */
    public LimitLine addLimitLine(float value, double jyeValue) {
        LimitLine ll = new LimitLine(value, jyeValue + fix + "");
        ll.setLineWidth(1f);//lineWidth
        ll.enableDashedLine(5, 5, 0);// 设置虚线长度
        ll.setLineColor(0xff308fff);// 限制线颜色
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(12f);
        ll.setXOffset(-3f);
        ll.setTextColor(ChartUtils.getTextColor333());
        return ll;
    }

    private void setLineAxis(ArrayList<Entry> entries, int endTime2) {

        float f1 = JDate.getLongTime(JDate.formatTimeForTong(endTime));
        float f2 = JDate.getLongTime(JDate.formatTimeForTong(endTime2));
        float f3 = entries.size();

        setLineAxisValue();

    }

    private void setLineAxisValue() {
    }

    /**
     * Scales by densityDpi / 160, so on a 320 dpi screen 10 dp becomes 20 px.
     */
    public float dp2Px(float dp) {
        final float scale = mMetrics.densityDpi / 160.0f;
        return dp * scale;
    }

    /**
     * Runs on the Timer thread. The catch matters because an uncaught exception in a TimerTask
     * kills java.util.Timer's thread, which would stop all later refreshes.
     */
    private class ZhexianTask extends TimerTask {

        @Override
        public void run() {
            try {
                getNetData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initRefreshRate() {
    }

}
