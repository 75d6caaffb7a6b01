/*
 * Shows a market's funds flow in three parts: today's intraday flow on a custom line chart, a
 * history bar chart with a dashed limit line at the total remaining amount, and a buy/sell
 * turnover bar fed by the ten-big-deal request. onCreateView binds and configures the views, reads
 * the refresh rate, schedules a Timer, applies the skin and then starts the three asynchronous
 * requests for the code passed in the arguments. Each request's success callback writes its own
 * views. The timer repeats only the intraday and ten-big-deal requests while canRefresh allows it.
 * The fields stockCode, types and fix are shared by the requests, the axis formatters and the
 * limit-line labels.
 */
package com.velverio.market.module.markets.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.TenBigDealStockActivity;
import com.velverio.market.module.markets.mapper.FundsFlowTypeMapper;
import com.velverio.market.module.markets.view.MySimpleOLChart;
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

/**
 * Stops its refresh Timer in onStop. It restarts the Timer through onResume only after
 * stopOrStartRefresh(true) has armed it, or directly when stopOrStartRefresh(true) is called.
 */
public class MarketFundsFlowFragment extends BaseChartFragment implements OnChartValueSelectedListener {

    private ZhexianTask mTimerTask;
    private View mContentView;
    private DisplayMetrics mMetrics;
    private BarDataSet set;
    /**
     * Static, so every instance of this fragment shares it. setFundsFlowLineChart overwrites it
     * with the latest total from the intraday response.
     */
    private static double LIMIT_VALUE = 130;
    private boolean isShowLimitLine;
    private int bottomTextColor;
    private int lastTime;
    private LimitLine limitLineLine;
    private LimitLine limitLineBar;
    private int distance;
    private TextView today_left_money_tv_title;
    private TextView today_fundsflow_tv_title;
    private TextView todayLeftMoneyTv;
    private TextView todayFundsflowTv;
    private TextView historyLeftMoneyTv;
    private TextView historyFundsflowTv;
    private TextView history_left_money_tv_title;
    private TextView history_fundsflow_tv_title;
    private TextView mairu_maichu;
    private TextView mairu_maichu_data;
    private XAxis barxAxis;
    private YAxis barAxisRight;
    /**
     * Refresh period in seconds, read from preferences. Zero means no periodic task is scheduled.
     */
    private int mRefreshRate;
    private Timer mTimer;
    /**
     * Unit suffix appended to amounts. It starts as the localized default and is replaced by the
     * history response's fix, which the Y-axis formatter and addLimitLine read later.
     */
    private String fix = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION;
    private TextView historyBarNodataTv;
    private TextView today_line_nodata_tv;
    private float xPosition;

    /**
     * Divider views that changeViewSkin recolors as a group.
     */
    @BindViews({R.id.fill_empty_view_1, R.id.fill_empty_view_2})
    List<View> lines;
    /**
     * Titles recolored together with the 333 text color in changeViewSkin.
     */
    @BindViews({R.id.mairu_maichu, R.id.today_fundsflow_tv_title, R.id.today_left_money_tv_title, R.id.history_fundsflow_tv_title, R.id.history_left_money_tv_title})
    List<TextView> textViews333;
    private YAxis barAxisLeft;
    private TextView tvTodayCje;
    private TurnoverBar turnoverBar;
    private LinearLayout myRankLl;
    private TextView tvSeeMore;
    @BindViews({R.id.today_cost_tv_title})
    List<TextView> textViews666;

    private Handler mHandler = new Handler();
    private Runnable mRefreshTask;
    private String stockCode;
    private MySimpleOLChart mySimpleOLChart;
    private int startMidTime;
    private int startTime;
    private int endTime;
    private int endMidTime;
    private String flowTypeName;
    private String types;
    /**
     * Gate checked by ZhexianTask on every tick. judgeRefresh recomputes it from the stock code
     * and a user preference.
     */
    private boolean canRefresh;
    private boolean skinChangeType;
    private LinearLayout fundsflow_content_layout;
    private String TAG = getClass().getSimpleName();
    private ResponseFundsFlow.DataBean fundsFlowData;
    private final float MINIMUM_DISTANCE = 3.0f;
    /**
     * Set by stopOrStartRefresh. When true, the next onResume restarts refreshing, and onResume
     * then clears it so a later resume does not restart by itself.
     */
    private boolean canonresumRefresh = false;
    private boolean timerTaskFreshe;
    private View fill_empty_view_1;
    private View fill_empty_view_2;
    private BarChart historyBarchart;
    /**
     * Becomes true only at the end of onCreateView, so changeSkin before then does nothing instead
     * of touching unbound views.
     */
    private boolean hasOnCreate = false;

    private static final String CODE = "code";

    public MarketFundsFlowFragment() {
    }

    /**
     * Stores the code in the arguments under CODE. initData reads it back, and getNetData runs
     * only when those arguments exist.
     */
    public static MarketFundsFlowFragment newInstance(String code) {
        Bundle args = new Bundle();
        MarketFundsFlowFragment fragment = new MarketFundsFlowFragment();
        args.putString(CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters. initView must create the chart axes before changeViewSkin
        // recolors them, and initRefreshRate must run before initRefreshTimerTask, which schedules
        // only when the rate is positive.
        mContentView = inflater.inflate(R.layout.market_fragment_fundsflow, null);
        ButterKnife.bind(this, mContentView);
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        initView();
        initRefreshRate();
        initRefreshTimerTask();
        changeViewSkin(skinChangeType);
        initData();
        hasOnCreate = true;
        return mContentView;
    }

    /**
     * The first tick fires 3000 ms after scheduling, then every mRefreshRate seconds. For example,
     * a rate of 5 gives ticks at 3 s, 8 s, 13 s and so on. With a rate of 0 the Timer is created
     * but nothing is scheduled.
     */
    private void initRefreshTimerTask() {
        mTimer = new Timer();
        mTimerTask = new ZhexianTask();
        if (mRefreshRate > 0) {
            mTimer.scheduleAtFixedRate(mTimerTask, 3000, mRefreshRate * 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canonresumRefresh)
            onResumeRefresh();
        canonresumRefresh = false;
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so new ones are built only when
     * stopRefresh has nulled mTimer. If mTimer still exists, the running schedule is left as is.
     * judgeRefresh then re-reads the user preference so the gate reflects the current account.
     */
    private void onResumeRefresh() {
        timerTaskFreshe = true;
        if (mTimer == null) {
            mTimer = new Timer();
            if (mTimerTask == null && mRefreshRate > 0) {
                mTimerTask = new ZhexianTask();
                mTimer.scheduleAtFixedRate(mTimerTask, 3000, mRefreshRate * 1000);
            }
        }
        judgeRefresh();
    }

    /**
     * Cancels and drops both the Timer and the task so onResumeRefresh can rebuild them later.
     */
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
        if (!hasOnCreate) {
            return;
        }
        changeViewSkin(MarketConfig.IS_NIGHT_SKIN);
    }


    @Override
    public void onStop() {
        super.onStop();
        stopRefresh();
    }

    /**
     * Cancels the timer when the view goes away so ZhexianTask cannot keep issuing requests for
     * views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Called from outside, for example when this page becomes visible or hidden. It records the
     * wish so onResume can repeat a start, then starts or stops at once.
     */
    public void stopOrStartRefresh(boolean isStart) {
        canonresumRefresh = isStart;
        if (isStart) {
            onResumeRefresh();
        } else {
            stopRefresh();
        }
    }

    /**
     * Picks the preference key by network type: "wifi" reads refresh_wifi, and any other type
     * reads refresh_2g. A missing key yields 0, which disables periodic refresh.
     */
    private void initRefreshRate() {
        mRefreshRate = 0;
        if ("wifi".equals(JNetUtil.getNetType(getActivity()))) {
            mRefreshRate = JPreferences.getInstance(getActivity()).getInt("refresh_wifi", 0);
        } else {
            mRefreshRate = JPreferences.getInstance(getActivity()).getInt("refresh_2g", 0);
        }
        if (mRefreshRate != 0 && mRefreshRate != 0) {
            return;
        }
    }

    /**
     * The text views use the skin argument, while the custom chart and turnover bar read
     * MarketConfig.IS_NIGHT_SKIN directly. mySimpleOLChart.init runs after changColor so the chart
     * is rebuilt with the new colors. changeChartColor runs last for the history bar chart axes.
     */
    private void changeViewSkin(boolean skin) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(fundsflow_content_layout, skin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tvTodayCje, skin);
        ChangeSkinUtils.getInstance(context).setBase333Color(mairu_maichu_data, skin);
        ChangeSkinUtils.getInstance(context).setBase666Color(mairu_maichu, skin);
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

    protected void initView() {
        mMetrics = getResources().getDisplayMetrics();

        fill_empty_view_2 = mContentView.findViewById(R.id.fill_empty_view_2);
        // Looks up each view by id from the inflated layout; the charts are configured at the end,
        // after every view field is filled.
        fill_empty_view_1 = mContentView.findViewById(R.id.fill_empty_view_2);
        today_left_money_tv_title = (TextView) mContentView.findViewById(R.id.today_left_money_tv_title);
        today_fundsflow_tv_title = (TextView) mContentView.findViewById(R.id.today_fundsflow_tv_title);
        history_left_money_tv_title = (TextView) mContentView.findViewById(R.id.history_left_money_tv_title);
        history_fundsflow_tv_title = (TextView) mContentView.findViewById(R.id.history_fundsflow_tv_title);

        mySimpleOLChart = (MySimpleOLChart) mContentView.findViewById(R.id.mysimpleolchart);
        mySimpleOLChart.setDraw_horizontal_dividerLines(false, 0);
        mySimpleOLChart.setDrawZheXianLineEnd(true);
        mySimpleOLChart.setDrawPressLineIndicator(true);
        fundsflow_content_layout = (LinearLayout) mContentView.findViewById(R.id.fundsflow_content_layout);
        mairu_maichu = (TextView) mContentView.findViewById(R.id.mairu_maichu);
        mairu_maichu_data = (TextView) mContentView.findViewById(R.id.mairu_maichu_data);
        todayLeftMoneyTv = (TextView) mContentView.findViewById(R.id.today_left_money_tv);
        myRankLl = (LinearLayout) mContentView.findViewById(R.id.my_rank_ll);
        todayFundsflowTv = (TextView) mContentView.findViewById(R.id.today_fundsflow_tv);
        historyLeftMoneyTv = (TextView) mContentView.findViewById(R.id.history_left_money_tv);
        historyFundsflowTv = (TextView) mContentView.findViewById(R.id.history_fundsflow_tv);
        historyBarchart = (BarChart) mContentView.findViewById(R.id.history_barchart);
        historyBarNodataTv = (TextView) mContentView.findViewById(R.id.history_bar_nodata_tv);
        today_line_nodata_tv = (TextView) mContentView.findViewById(R.id.today_line_nodata_tv);
        tvTodayCje = (TextView) mContentView.findViewById(R.id.tv_today_cje);
        tvSeeMore = (TextView) mContentView.findViewById(R.id.tv_see_more);
        turnoverBar = (TurnoverBar) mContentView.findViewById(R.id.turnoverbar);
        // The chart setup must run before changeChartColor, which dereferences barxAxis,
        // barAxisRight and barAxisLeft.
        initLineChart();
        initBarChart();
        changeChartColor();
    }

    /**
     * getNetData sets types, so the types.equals calls below depend on the arguments having been
     * present. Types "1" and "3" use the HKD turnover label, and any other type uses the RMB
     * label.
     */
    private void initData() {
        mairu_maichu.setText(context.getResources().getString(R.string.buy_and_sell) + ":");

        Bundle args = getArguments();
        if (args != null) {
            stockCode = args.getString(CODE);
            flowTypeName = FundsFlowTypeMapper.getFlowTypeName(context, stockCode);
            getNetData();
        }
        judgeRefresh();
        if (types.equals("1") || types.equals("3")) {
            tvTodayCje.setText(context.getString(R.string.same_day_turnover_hkd));
        } else {
            tvTodayCje.setText(context.getString(R.string.same_day_turnover_rmb));
        }
        // Opens the ten-big-deal list and passes the same type string used for the request, under
        // the key fundsFlowType.
        tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("fundsFlowType", types);
                intent.setClass(context, TenBigDealStockActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Refresh is turned off only for code BHKDQB when the user_market_pt preference is not 1, with
     * 0 as the default. Every other code always refreshes.
     */
    private void judgeRefresh() {
        int anInt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        if ("BHKDQB".equals(stockCode) && anInt != 1) {
            canRefresh = false;
        } else {
            canRefresh = true;
        }
    }

    /**
     * Starts three independent asynchronous requests. Their callbacks may finish in any order, and
     * each one updates only its own views.
     */
    private void getNetData() {
        getFundsFlowData();
        //bar chart
        getBarHistoryFundsFlow();
        types = getType(stockCode);
        getTenBigDealData(types);
    }

    /**
     * Maps a code to a type string: ESHDQB gives "0", ESZDQB gives "2", AHKSQB gives "3" and
     * BHKDQB gives "1". Any other non-empty code gives "0", and an empty or null code gives "".
     */
    private String getType(String stockCode) {
        String type = "";
        if (TextUtils.isEmpty(stockCode)) {
            return type;
        }
        if (stockCode.equals("ESHDQB")) {
            type = "0";
        } else if (stockCode.equals("ESZDQB")) {
            type = "2";
        } else if (stockCode.equals("AHKSQB")) {
            type = "3";
        } else if (stockCode.equals("BHKDQB")) {
            type = "1";
        } else {
            type = "0";
        }
        return type;
    }

    private void initLineChart() {
        setMarkerView();
    }

    /**
     * Configures the history bar chart once. Zooming and touch highlighting are off, and the
     * empty-state text is blank because historyBarNodataTv shows the message instead.
     */
    private void initBarChart() {
        historyBarchart.setDrawValueAboveBar(false);
        historyBarchart.setScaleEnabled(false);
        historyBarchart.setPinchZoom(false);
        historyBarchart.setFitBars(true);//确保范围的值适合的bar的条数，从而四舍五入的最大的基础上周围的空间。
        //empty data
        historyBarchart.setNoDataText("");
        historyBarchart.setNoDataTextColor(ChartUtils.getTextColor666());
        //desc
        Description description = historyBarchart.getDescription();
        description.setEnabled(false);

        //legend
        Legend l = historyBarchart.getLegend();
        l.setEnabled(false);

        //x Axis
        barxAxis = historyBarchart.getXAxis();
        barxAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        barxAxis.setDrawGridLines(false);
        barxAxis.setDrawAxisLine(true);
        barxAxis.setTextSize(12f);
        // The fixed 0 to 20 range with exactly five forced labels puts labels at 0, 5, 10, 15 and
        // 20. The X formatter in setBarAxisValue depends on these positions.
        barxAxis.setAxisMinValue(0); //最小显示0
        barxAxis.setAxisMaxValue(20);//最大显示20
        barxAxis.setLabelCount(5, true);//显示5个值
        barxAxis.setGranularity(1);

        //y Axis
        barAxisRight = historyBarchart.getAxisRight();
        barAxisRight.setDrawGridLines(false);
        barAxisRight.setDrawLabels(false);//右侧不画lable

        barAxisLeft = historyBarchart.getAxisLeft();
        barAxisLeft.setDrawGridLines(true);
        // Labels are drawn inside the plot with a small offset, and the axis starts at 0 so bars
        // grow up from the bottom.
        barAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        barAxisLeft.setTextSize(12f);
        barAxisLeft.setDrawAxisLine(true);
        barAxisLeft.setXOffset(1);
        barAxisLeft.setYOffset(7);
        barAxisLeft.setAxisMinValue(0f);
    }

    /**
     * Applies the current skin's colors to the bar chart axes. It also recolors the limit line
     * when a history load has already created one.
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
     * Passes "0" and 20; the 20 matches the x-axis maximum set in initBarChart. A null data body
     * leaves the views as they were, and failures are ignored.
     */
    private void getBarHistoryFundsFlow() {
        MarketService.getInstance().getHistoryFundsFlow(AccountUtils.getRequestSmart(context),
                stockCode, "0", 20, new BaseCallBack<ResponseHistoryFundFlow>() {
                    @Override
                    public void onSuccess(ResponseHistoryFundFlow responseHistoryFundFlow) {
                        ResponseHistoryFundFlow.DataBean historyFundFlow = responseHistoryFundFlow.getData();
                        if (historyFundFlow == null) {
                            return;
                        }
                        setHistoryFundsFlowView(historyFundFlow);
                    }

                    @Override
                    protected void onFailure(int errno, String errmsg, String data) {

                    }
                });

    }

    /**
     * Only responses with a non-null data part reach setTenBigDealData, and failures leave the
     * previous values on screen.
     */
    private void getTenBigDealData(String type) {
        MarketService.getInstance().getTenBigDealData(AccountUtils.getRequestSmart(context), type,
                new BaseCallBack<ResponseTenBigdealDate>() {
                    @Override
                    public void onSuccess(ResponseTenBigdealDate responseTenBigdealDate) {
                        if (responseTenBigdealDate != null && responseTenBigdealDate.data != null) {
                            ResponseTenBigdealDate.DataBean.TodayBean data = responseTenBigdealDate.data.today;
                            setTenBigDealData(data);
                        }
                    }

                    @Override
                    protected void onFailure(int errno, String errmsg, String data) {

                    }
                });
    }

    /**
     * An empty buy/sell string shows "--". The turnover bar receives both the parsed numbers, used
     * for proportions, and the raw strings, used for display.
     */
    private void setTenBigDealData(ResponseTenBigdealDate.DataBean.TodayBean today) {
        mairu_maichu_data.setText(TextUtils.isEmpty(today.TBuySell) ? "--" : today.TBuySell);
        turnoverBar.setData(turnData_to_float(today.TBuyIn), turnData_to_float(today.TSellOut), today.TBuyIn, today.TSellOut, false);
    }

    /**
     * Collects the characters whose code lies between 19968 and 40869, a range that holds every
     * unit marker compared below. It then strips that suffix and scales the number to the 亿 unit.
     * For example, "12.5亿" gives 12.5, "3.2千万" gives 0.32, "500万" gives 0.05, and a plain
     * "250000000" gives 2.5. Empty input returns 0.
     */
    private float turnData_to_float(String cjl) {
        if (TextUtils.isEmpty(cjl)) {
            return 0;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < cjl.length(); i++) {
            char test = cjl.charAt(i);
            if (test >= 19968 && test < 40869) {
                stringBuffer.append(cjl.charAt(i));
            }
        }
        if (stringBuffer.toString().equals("亿") || (stringBuffer.toString().equals("億"))) {
            return Float.valueOf(cjl.substring(0, cjl.length() - 1));
        } else if (stringBuffer.toString().equals("千萬") || (stringBuffer.toString().equals("千万"))) {
            return Float.valueOf(cjl.substring(0, cjl.length() - 2)) / 10;
        } else if ((stringBuffer.toString().equals("百萬") || (stringBuffer.toString().equals("百万")))) {
            return Float.valueOf(cjl.substring(0, cjl.length() - 2)) / 100;
        } else if (stringBuffer.toString().equals("萬") || (stringBuffer.toString().equals("万"))) {
            return Float.valueOf(cjl.substring(0, cjl.length() - 1)) / 10000;
        } else {
            return Float.valueOf(cjl) / 100000000;
        }
    }

    /**
     * The response's fix replaces the field before the chart is built, so the Y-axis labels and
     * the limit-line text use the server's unit. An empty list shows the no-history message and
     * leaves the previous bar data in place.
     */
    private void setHistoryFundsFlowView(ResponseHistoryFundFlow.DataBean historyFundFlow) {
        fix = historyFundFlow.getFix();
        historyLeftMoneyTv.setText(historyFundFlow.getTotal_jye() + fix);
        historyFundsflowTv.setText(historyFundFlow.getTotal_flow() + fix);

        if (!historyFundFlow.getList().isEmpty()) {
            historyBarNodataTv.setVisibility(View.GONE);
            setHistoryBarChart(historyFundFlow);
        } else {
            historyBarNodataTv.setVisibility(View.VISIBLE);
            historyBarNodataTv.setText(context.getResources().getString(R.string.no_history_remaining_quota));
        }
    }

    /**
     * Each history row is read as [time, value, flag]. Bar i is placed at x = i + 0.5, so with a
     * width of 0.6 it spans i + 0.2 to i + 0.8 and sits between integer axis positions.
     */
    private void setHistoryBarChart(ResponseHistoryFundFlow.DataBean historyFundFlow) {
        List<List<Double>> xlist = historyFundFlow.getList();
        List<BarChartData> barChart = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < xlist.size(); i++) {
            List<Double> volume = xlist.get(i);
            double valueY = volume.get(1);
            double time = volume.get(0);
            double isIpo = volume.get(2);
            barChart.add(new BarChartData(i + 0.5f, (float) valueY, (int) time));
            // A flag of exactly 1 gets a fixed bar color, and any other flag gets 0. The colors
            // list stays parallel to the entries.
            if (isIpo == 1) {
                colors.add(-1506766849);
            } else {
                colors.add(0);
            }
        }

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        for (int i = 0; i < barChart.size(); i++) {
            BarChartData barChartData = barChart.get(i);
            float valueX = barChartData.xValue;
            float valueY = barChartData.yValue;
            values.add(new BarEntry(valueX, valueY));
        }

        setBarAxisValue(barChart);

        set = new BarDataSet(values, null);
        set.setValueTextColor(ChartUtils.getTextColor666());
        set.setValueTextSize(11f);
        set.setColors(colors);
        // Border width and color are dataset-wide settings, so a single color equal to -1 or 0
        // puts the border on every bar in the set.
        for (Integer color : set.getColors()) {
            if (color == -1 || color == 0) {
                set.setBarBorderWidth(0.5f);
                set.setBarBorderColor(-1506766849);
                continue;
            }
        }
        BarData data = new BarData(set);
        data.setValueTextSize(11f);
        data.setDrawValues(false);//不画值
        data.setBarWidth(0.6f);
        data.setHighlightEnabled(false);//取消点击

        // total_jye is cut to an int, then widened to double by addLimitLine, so a total of 130.7
        // yields a line at 130 labelled "130.0" followed by fix.
        int dataRest = (int) historyFundFlow.getTotal_jye();
        // The line from an earlier history load is removed first, so the axis keeps only one.
        barAxisLeft.removeAllLimitLines();
        limitLineBar = addLimitLine((float) (dataRest), dataRest);
        barAxisLeft.addLimitLine(limitLineBar);

        historyBarchart.setData(data);
        historyBarchart.invalidate();
    }

    /**
     * The list is captured final so the formatters read the bars of this load. The formatters are
     * rebuilt on every history load, replacing the earlier ones.
     */
    private void setBarAxisValue(final List<BarChartData> barChart) {
        barxAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Given the five labels at 0, 5, 10, 15 and 20, with 20 bars position 0 shows the
                // month and day of bar 0. Position 20 shows the month and day of bar 19, and 5
                // shows just the day of bar 4. With 12 bars, positions 15 and 20 exceed the size
                // and show "". The list is never empty here because setHistoryFundsFlowView checks
                // for that first.
                if (barChart.size() >= value) {
                    if (value == 0) {
                        return JDate.getMonthAndDay(barChart.get((int) value).xAxisValue);
                    } else if (value == barChart.size()) {
                        return JDate.getMonthAndDay(barChart.get((int) (value - 1)).xAxisValue);
                    } else {
                        int day = JDate.getDay(barChart.get((int) value - 1).xAxisValue);
                        return day + "";
                    }
                } else {
                    return "";
                }
            }
        });
        barAxisLeft.setGranularity(5);
        barAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The zero gridline is left unlabelled. Other values are truncated, so 12.7 shows
                // as "12" followed by fix.
                if (value == 0) {
                    return "";
                }
                return (int) value + fix;
            }

        });
    }

    /**
     * Passes the fixed "093000" argument. Also called from ZhexianTask on the timer thread. The
     * response is kept in fundsFlowData, then the text views are filled before the chart data. A
     * null data body skips both.
     */
    private void getFundsFlowData() {
        MarketService.getInstance().getFundsFlow(AccountUtils.getRequestSmart(context),
                stockCode, "093000", new BaseCallBack<ResponseFundsFlow>() {
                    @Override
                    public void onSuccess(ResponseFundsFlow responseFundsFlow) {
                        fundsFlowData = responseFundsFlow.getData();
                        if (fundsFlowData == null) {
                            return;
                        }
                        setLineFundsFlowView(fundsFlowData);
                        setMySimpleOlChartData(fundsFlowData);
                    }

                    @Override
                    protected void onFailure(int errno, String errmsg, String data) {

                    }
                });
    }

    /**
     * An empty fix falls back to the localized default for this chart only, leaving the field
     * untouched. Null or empty lists become fresh empty lists, so the chart always receives a
     * non-null list.
     */
    private void setMySimpleOlChartData(ResponseFundsFlow.DataBean dataBeans) {
        //曲线时间
        List<List<Double>> timeList = dataBeans.getList();
        //分段数值
        List<List<Integer>> ts = dataBeans.getTs();
        String fix = dataBeans.getFix();
        if (TextUtils.isEmpty(fix)) {
            fix = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION;
        }

        mySimpleOLChart.setFix(fix);
        ResponseFundsFlow.DataBean.JyeBean jyeBean = dataBeans.getJye();
        if (jyeBean != null) {
            double dataRest = jyeBean.getRest();
            double dataTotal = jyeBean.getTotal();
            mySimpleOLChart.setDataRest(dataRest);
            mySimpleOLChart.setDataTotal(dataTotal);
        }

        if (timeList != null && timeList.size() > 0) {
            mySimpleOLChart.setTimeList(timeList);
        } else {
            mySimpleOLChart.setTimeList(new ArrayList<List<Double>>());
        }

        if (ts != null && ts.size() > 0) {
            mySimpleOLChart.setTotalTimeTs(ts);
        } else {
            mySimpleOLChart.setTotalTimeTs(new ArrayList<List<Integer>>());
        }
    }


    /**
     * The fix here is the intraday response's own suffix, not the field. The rest amount is
     * written only when the jye part exists, while the flow amount is always written.
     */
    private void setLineFundsFlowView(ResponseFundsFlow.DataBean fundsFlowData) {
        ResponseFundsFlow.DataBean.JyeBean jyeBean = fundsFlowData.getJye();
        String fix = fundsFlowData.getFix();
        if (jyeBean != null) {
            todayLeftMoneyTv.setText(JNumber.keepTwoDecimal((float) jyeBean.getRest()) + fix);
        }
        todayFundsflowTv.setText(JNumber.keepTwoDecimal((float) fundsFlowData.getFlow()) + fix);

        List<List<Double>> list = fundsFlowData.getList();
        List<List<Integer>> ts = fundsFlowData.getTs();
        // Only the first two ts rows are used. Row 0 gives startTime and startMidTime, row 1 gives
        // endMidTime and endTime, and any further rows are ignored.
        for (int i = 0; ts != null && i < ts.size(); i++) {
            List<Integer> tsItem = ts.get(i);
            if (i == 0) {
                startTime = tsItem.get(0);
                startMidTime = tsItem.get(1);
            } else if (i == 1) {
                endMidTime = tsItem.get(0);
                endTime = tsItem.get(1);
            }
        }
        // A trade value of 0 shows the "today ... close" message built with flowTypeName and
        // disables touch on the chart. Any other value hides the message and re-enables touch.
        if (fundsFlowData.getTrade() == 0) {
            today_line_nodata_tv.setVisibility(View.VISIBLE);
            mySimpleOLChart.setCanTouch(false);
            today_line_nodata_tv.setText(context.getString(R.string.base_today2) + flowTypeName + context.getResources().getString(R.string.close));
        } else {
            mySimpleOLChart.setCanTouch(true);
            today_line_nodata_tv.setVisibility(View.GONE);
        }
        if (!list.isEmpty() && jyeBean != null) {
            setFundsFlowLineChart(fundsFlowData);
        }
    }

    /**
     * Each point is stored with its time as the entry's data, and the last point's time is kept in
     * lastTime. isShowLimitLine turns true when any value reaches the total.
     */
    private void setFundsFlowLineChart(ResponseFundsFlow.DataBean fundsFlowData) {
        List<List<Double>> datas = fundsFlowData.getList();
        double dataTotal = fundsFlowData.getJye().getTotal();
        LIMIT_VALUE = dataTotal;
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < datas.size(); i++) {
            List<Double> timeValue = datas.get(i);
            double time = timeValue.get(0);
            Double valueY = timeValue.get(1);
            if (valueY >= LIMIT_VALUE) {
                isShowLimitLine = true;
            }
            values.add(new BarEntry(i, valueY.floatValue(), time));
            if (i == datas.size() - 1) {
                lastTime = (int) time;
            }
        }

        // getMinLineValue returns a map keyed by the ChartUtils constants. Its distance value sets
        // the spacing added to the limit-line position below.
        Map<String, Double> result = ChartUtils.getMinLineValue(datas);
        double mMinLineValue = result.get(ChartUtils.MIN_LINE_VALUE);
        double mDistanceVal = result.get(ChartUtils.MIN_DISTANCE_VALUE);
        double mMaxLineValue = result.get(ChartUtils.MAX_LINE_VALUE);

        //set axis
        setLineAxis(values, lastTime);
        if (isShowLimitLine) {
            // The line sits half a step above the total. For example, a total of 130 with a
            // distance of 10 gives a position of 135, labelled "130.0" followed by fix.
            float position = (float) (LIMIT_VALUE + mDistanceVal / 2);
            limitLineLine = addLimitLine(position, LIMIT_VALUE);
        }
    }

    /**
     * Builds a dashed line of width 1 with its label at the right bottom. The label is the value
     * plus the current fix field, so fix must be set before calling it.
     */
    public LimitLine addLimitLine(float pos, double value) {
        LimitLine ll1 = new LimitLine(pos, value + fix);
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(5f, 5f, 0f);
        ll1.setLineColor(-13594625);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(12f);
        ll1.setXOffset(-3);
        ll1.setTextColor(ChartUtils.getTextColor333());
        return ll1;
    }

    private void setLineAxis(ArrayList<Entry> values, int lastTime) {
        //x axis
        JDate.getLongTime(JDate.formatTimeForTong(endTime));
        JDate.getLongTime(JDate.formatTimeForTong(lastTime));
        int valueTime = values.size();

        setLineAxisValue();

    }


    /**
     * Logs the data attached to the selected entry. For entries built in setFundsFlowLineChart,
     * that data is the point's time.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        LogUtils.d(entry.getData().toString());
    }


    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline. For example, 10 dp at 480 dpi gives 30 px.
     * mMetrics is set in initView, so this needs the view to exist first.
     */
    public float dp2Px(float dip) {
        float density = dip * (mMetrics.densityDpi / 160F);
        return density;

    }

    private void setLineAxisValue() {
    }

    private void setMarkerView() {
    }

    /**
     * Runs on the Timer's own thread. Any exception is caught, because an exception escaping run
     * would end the Timer thread and stop all later ticks. types is recomputed each run from
     * stockCode before the ten-big-deal request.
     */
    private class ZhexianTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (canRefresh) {
                    getFundsFlowData();
                    types = getType(stockCode);
                    getTenBigDealData(types);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
