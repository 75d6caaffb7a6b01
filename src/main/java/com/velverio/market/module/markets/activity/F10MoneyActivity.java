/*
 * Loads history data for the stock code held in a static field with two service requests, one of
 * type MINUTE and one of type DAY, and draws each reply. A DAY reply fills a bar chart whose
 * x-axis spans 0 to 4, and a reply of any other type goes to the custom line chart. startActivity
 * must set the code before the activity is created, because onCreate starts both requests through
 * initData. Failures and empty line data show tv_no_capital, and every reply ends the
 * pull-to-refresh state. initBarView sets the bar chart's look once; each DAY reply rebuilds its
 * entries, colours and x-axis label formatter.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.bean.CapitalValueBean;
import com.velverio.market.module.newstock.model.BarChartData;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseHistoryMoney;
import com.velverio.market.view.chart.ChartUtils;
import com.velverio.market.view.chart.MYCapitalChartView;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshMyScrollView;
import com.pulltorefresh.library.extras.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class F10MoneyActivity extends MarketBaseActivity {
    @BindView(R.id.f10_money_base_parent)
    LinearLayout f10_money_base_parent;
    @BindViews({R.id.tv_zjlr_bar_title, R.id.tv_zjlc_bar_title})
    List<TextView> textViews333;
    @BindViews({R.id.tv_zjlx_title, R.id.tv_lszj_title})
    List<TextView> textViews666;
    @BindView(R.id.tv_no_capital)
    TextView tv_no_capital;

    private PullToRefreshMyScrollView pulltorefreshscrollview;
    private MYCapitalChartView moneyLineChart;
    private BarChart moneyBarChart;
    /**
     * Static, so every instance shares it; startActivity writes it and each request reads it,
     * because the Intent carries no extras.
     */
    private static String stockCode;
    /**
     * Type codes sent with the request; the callback checks only for DAY, so MINUTE and any other
     * value draw the line chart.
     */
    public static final int MINUTE = 17003;
    public static final int DAY = 17004;
    /**
     * Kept so setMoneyBarView can recolour the labels and replace the label formatter after
     * initBarView has set up the axis.
     */
    private XAxis barxAxis;
    private boolean isNightSkin = false;
    /**
     * Picked in initViews from isNightSkin; it is applied to the x-axis labels only when bar data
     * arrives, replacing the fixed grey set in initBarView.
     */
    private int bottomTextColor;

    /**
     * Stores the code in the static field before launching, since onCreate reads it from there and
     * not from the Intent.
     */
    public static void startActivity(Context mContext, String stockCode) {
        F10MoneyActivity.stockCode = stockCode;
        Intent intent = new Intent(mContext, F10MoneyActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_f10_money);
        // Binding must follow setContentView and come before initViews, whose changeSkin call uses
        // the bound views.
        ButterKnife.bind(this);
        // Read before initViews because the bottom label colour is chosen from it.
        isNightSkin = MarketConfig.IS_NIGHT_SKIN;
        initViews();
        initData();
    }

    private void initViews() {
        setTitleBackPress();
        if (!isNightSkin) {
            bottomTextColor = getResources().getColor(R.color.jyb_base_color_666);
        } else {
            bottomTextColor = getResources().getColor(R.color.night_base_text_color_666);
        }
        pulltorefreshscrollview = (PullToRefreshMyScrollView) findViewById(R.id.pulltorefreshscrollview);
        // Pulling is switched off; the listener below would only re-request MINUTE data if a
        // refresh were ever triggered.
        pulltorefreshscrollview.setMode(PullToRefreshBase.Mode.DISABLED);
        moneyLineChart = (MYCapitalChartView) findViewById(R.id.money_line_chart);
        moneyBarChart = (BarChart) findViewById(R.id.money_bar_chart);
        initBarView();
        pulltorefreshscrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getHistroyMoney(MINUTE, "093000");
            }
        });
        this.changeSkin();
    }

    private void changeSkin() {
        // Reads the global skin flag directly rather than the copy cached in onCreate.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(f10_money_base_parent, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.setBase333Color(textViews333);
        ChangeSkinUtils.setBase666Color(textViews666);
    }


    private void initBarView() {
        moneyBarChart.setExtraTopOffset(-30.0f);
        moneyBarChart.setExtraBottomOffset(10.0f);
        moneyBarChart.setExtraLeftOffset(20.0f);
        moneyBarChart.setExtraRightOffset(20.0f);
        moneyBarChart.setDrawBarShadow(false);
        moneyBarChart.setDrawValueAboveBar(true);
        moneyBarChart.setScaleEnabled(false);
        moneyBarChart.setNoDataText("");
        // Replaces the empty text set on the line above; it shows until the DAY reply supplies
        // data, and stays if that request fails.
        moneyBarChart.setNoDataText(context.getResources().getString(R.string.zan_shi_my_lszjlx_shuju));
        moneyBarChart.setNoDataTextColor(0xff7f7f7f);
        Description description = new Description();
        description.setText("");
        moneyBarChart.setDescription(description);
        moneyBarChart.setPinchZoom(false);
        moneyBarChart.setDrawGridBackground(false);
        barxAxis = moneyBarChart.getXAxis();
        barxAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        barxAxis.setDrawGridLines(false);
        barxAxis.setDrawAxisLine(false);
        barxAxis.setTextColor(0xffcccccc);
        barxAxis.setTextSize(12f);
        // With the axis fixed to 0..4, four labels, granularity 1 and centred labels, each label
        // sits midway between whole steps, which is where setMoneyBarView places its bars.
        barxAxis.setAxisMinValue(0f);
        barxAxis.setAxisMaxValue(4f);
        barxAxis.setLabelCount(4, false);
        barxAxis.setCenterAxisLabels(true);
        barxAxis.setGranularity(1f);

        YAxis yLeftAxis = moneyBarChart.getAxisLeft();
        yLeftAxis.setDrawLabels(false);
        yLeftAxis.setSpaceTop(10f);
        yLeftAxis.setSpaceBottom(20f);
        yLeftAxis.setDrawAxisLine(false);
        yLeftAxis.setDrawGridLines(false);
        // The zero line is the one visible baseline, so positive and negative bars are drawn on
        // either side of it.
        yLeftAxis.setDrawZeroLine(true);
        yLeftAxis.setZeroLineColor(ChartUtils.getLineColor());
        moneyBarChart.getAxisRight().setEnabled(false);

        //不显示图例
        Legend legend = moneyBarChart.getLegend();
        legend.setEnabled(false);

    }

    private void initData() {
        // Two independent requests; each fills a different chart, so the order of their replies
        // does not matter.
        getHistroyMoney(F10MoneyActivity.MINUTE, "090000");
        getHistroyMoney(F10MoneyActivity.DAY, "0");
    }

    /**
     * type is final because the callback reads it to decide which chart gets the reply.
     */
    private void getHistroyMoney(final int type, String limit) {
        MarketService.getInstance().getHistoryMoneyFlows(AccountUtils.getRequestSmart(context),
                stockCode, type, limit, 1000,
                new BaseCallBack<ResponseHistoryMoney>() {
                    @Override
                    public void onSuccess(ResponseHistoryMoney success) {
                        ResponseHistoryMoney.DataBean data = success.getData();
                        // A reply without data changes neither chart, but the refresh is still
                        // ended below.
                        if (data != null) {
                            if (type == F10MoneyActivity.DAY) {
                                setMoneyBarView(data);
                            } else {
                                setMoneyLineView(data);
                            }
                        }
                        pulltorefreshscrollview.onRefreshComplete();
                    }

                    @Override
                    protected void onFailure(int errorCode, String error, String requestID) {
                        pulltorefreshscrollview.onRefreshComplete();
                        tv_no_capital.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void setMoneyLineView(ResponseHistoryMoney.DataBean moneyBean) {
        try {
            // A null list throws inside the try and is only printed, so tv_no_capital keeps
            // whatever visibility it had.
            if (moneyBean != null && moneyBean.getList().size() > 0) {
                CapitalValueBean valueBean = ChartUtils.getMaxLong(moneyBean.getList());
                moneyLineChart.setData(context, moneyBean, valueBean, isNightSkin);
                tv_no_capital.setVisibility(View.GONE);
            } else {
                tv_no_capital.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMoneyBarView(ResponseHistoryMoney.DataBean moneyBean) {

//        get(0)为数据点所在横坐标：0为今日、3为3日、5为5日、20为20日
//        get(1)为主力净流入值

        List<List<Double>> historyMoneyList = moneyBean.getList();
        // There is no null or size check: every row must hold at least two values, the key at
        // index 0 and the value at index 1.
        List<BarChartData> data = new ArrayList<>();
        for (int i = 0; i < historyMoneyList.size(); i++) {
            List<Double> flowList1 = historyMoneyList.get(i);
            double yValue = flowList1.get(1);
            double xAxis = flowList1.get(0);
            // Bars are placed at slot centres: rows 0, 1, 2 and 3 go to x = 0.5, 1.5, 2.5 and 3.5,
            // and the row's key is cast to int for its label.
            data.add(new BarChartData(0 + i + .5f, (float) yValue, (int) xAxis));
        }
        barxAxis.setTextColor(this.bottomTextColor);
        // A new formatter is set for each reply and captures that reply's list, so the labels
        // follow the latest rows.
        barxAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The label position is mapped back to a row: 2.5 truncates to 2. The result is
                // clamped to the last row. With no rows the label is empty.
                if (data.isEmpty()) {
                    return "";
                }
                int index = Math.min(Math.max((int) value, 0), data.size() - 1);
                int xAxisValue = data.get(index).xAxisValue;
                String result = "";
                // Keys other than 0, 3, 5 and 20 get an empty label.
                if (xAxisValue == 0)
                    result = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_TODAY;
                else if (xAxisValue == 3)
                    result = "3" + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_SIMPLE_TODAY;
                else if (xAxisValue == 5)
                    result = "5" + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_SIMPLE_TODAY;
                else if (xAxisValue == 20)
                    result = "20" + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_SIMPLE_TODAY;
                return result;
            }
        });
        setMoneyBarChartData(data);
    }

    /**
     * Builds one bar per row, with a colour list that runs parallel to the entries so that colour
     * i belongs to bar i.
     */
    private void setMoneyBarChartData(List<BarChartData> chartDatas) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        int lowerColor = getResources().getColor(R.color.jyb_base_color_308);
        int higherColor = getResources().getColor(R.color.moneny_bar_red);

        for (int i = 0; i < chartDatas.size(); i++) {
            BarChartData barChartData = chartDatas.get(i);
            float value = barChartData.xValue;
            float yValue = barChartData.yValue;
            yVals1.add(new BarEntry(value, yValue));
            // A zero value counts as positive and takes the higher colour.
            if (yValue >= 0) {
                colors.add(higherColor);
            } else {
                colors.add(lowerColor);
            }
        }

        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");
        set1.setColors(colors);
        set1.setValueTextColor(ChartUtils.getTextColor333());
        set1.setValueTextSize(12f);

        BarData data = new BarData(set1);
        data.setValueFormatter(new BarValueFormatter());
        data.setValueTextSize(12f);
        data.setDrawValues(true);
        // A width of 0.5 on a spacing of 1 leaves equal gaps on both sides of each bar.
        data.setBarWidth(.5f);
        data.setHighlightEnabled(false);
        moneyBarChart.setData(data);
        moneyBarChart.animateY(1000);
        /* 再次绘制MoneyBarChart */
        moneyBarChart.invalidate();
    }

    /**
     * Formats the value labels above the bars through JNumber, using the activity as context.
     */
    private class BarValueFormatter extends DefaultValueFormatter {

        public BarValueFormatter() {
            // Zero decimals are passed to the parent, but the override below formats every value
            // itself, so this setting never reaches the labels.
            super(0);
        }

        @Override
        public String getFormattedValue(float value, Entry e, int position, ViewPortHandler viewPortHandler) {
            return JNumber.getMoneyRemoveUnit(JNumber.volumeFormatChina(value, true, F10MoneyActivity.this));
        }
    }
}
