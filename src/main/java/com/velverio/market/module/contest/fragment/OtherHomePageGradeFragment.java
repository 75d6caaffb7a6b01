/*
 * Shows another user's performance chart for a given match inside a lazily loaded page.
 * newInstance puts the match number and user id into the arguments. initView binds the chart and
 * reference text and styles the chart. On first visibility the arguments are read and the
 * performance request is made unless an earlier response has already been drawn. A non-empty
 * result draws the performance and reference lines over a right axis bounded by the rounded
 * extremes of both series. A failure or an empty list shows a grey "no grade" text instead.
 */
package com.velverio.market.module.contest.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.contest.utils.GradeUtils;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchPerformance;
import com.velverio.market.view.chart.ChartUtils;
import com.velverio.market.view.chart.DateFormatter;
import com.velverio.market.view.chart.IntPercentFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OtherHomePageGradeFragment extends BaseLazyLoadFragment {

    /**
     * Keys for the arguments bundle; newInstance writes them and onFirstUserVisible reads them
     * back.
     */
    private static final String MATCH_NO = "matchno";
    private static final String USER_ID = "userid";
    private LineChart grade_view;
    private YAxis axisRight;
    private XAxis xAxis;
    private TextView referTv;
    private String matchNo;
    private String uid;
    /**
     * Holds the payload's list after it has been reversed in place; DateFormatter reads the same
     * instance.
     */
    private List<ResponseMatchPerformance.DataBean.ListBean> list;
    /**
     * Becomes true only after a success with a non-null data object, and blocks further requests
     * from onFirstUserVisible.
     */
    private boolean isHasLoaded;

    /**
     * Values travel through fragment arguments rather than fields, because Android restores
     * arguments when it recreates the fragment.
     */
    public static OtherHomePageGradeFragment newInstance(String matchno,String uid) {
        Bundle args = new Bundle();
        OtherHomePageGradeFragment fragment = new OtherHomePageGradeFragment();
        args.putString(MATCH_NO,matchno);
        args.putString(USER_ID,uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_other_homepage_grade);

        // mContentView is only usable after the setContentView call above.
        grade_view = (LineChart) mContentView.findViewById(R.id.grade_view);
        referTv = (TextView) mContentView.findViewById(R.id.refer_tv);
        initGradeLineView();
    }

    /**
     * 首次用户可见时
     */
    @Override
    protected void onFirstUserVisible() {
        Bundle arguments = getArguments();
                // Without arguments no request is made and matchNo and uid stay null.
                if (arguments != null && !isHasLoaded) {
                    matchNo = arguments.getString(MATCH_NO);
                    uid = arguments.getString(USER_ID);
                    getGradeData();
                }

    }

    private void initGradeLineView() {
        axisRight = grade_view.getAxisRight();
        xAxis = grade_view.getXAxis();
        grade_view.setTouchEnabled(false);
        grade_view.setPinchZoom(false);
        grade_view.setScaleEnabled(false);
        grade_view.getLegend().setEnabled(false);
        YAxis axisLeft = grade_view.getAxisLeft();
        axisLeft.setEnabled(false);
        axisLeft.setStartAtZero(false);
        // Empty until a failure or an empty list replaces it with the localized no-grade text.
        grade_view.setNoDataText("");
        Description description = new Description();
        description.setText("");
        grade_view.setDescription(description);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // A thin 0.5 px axis line in the shared chart line color matches the grid lines set on the
        // right axis.
        xAxis.setAxisLineColor(ChartUtils.COLOR_LINE);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(0xFFA0A0A0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setLabelCount(2, true);
        xAxis.setAvoidFirstLastClipping(true);
    }

    /**
     * 去请求平台的绩效数据
     */
    private void getGradeData() {
        LogUtils.d(matchNo + uid);
        // Requests the performance of uid, the viewed user, rather than of the signed-in account.
        ContestService.getInstance().getMatchPerformance(AccountUtils.getRequestSmart(context), matchNo, uid, new BaseCallBack<ResponseMatchPerformance>() {
            @Override
            public void onSuccess(ResponseMatchPerformance o) {
                ResponseMatchPerformance.DataBean data = o.getData();
                // A null data object leaves the chart untouched and isHasLoaded false.
                if (data != null) {
                    setGradeViews(data);
                    isHasLoaded = true;
                }
            }

            @Override
            protected void onFailure(int code, String msg, String backMsg) {
                // On failure the chart shows the localized no-grade text in grey, and invalidate
                // redraws it at once.
                grade_view.setNoDataTextColor(0xFFA0A0A0);
                grade_view.setNoDataText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_CHENG_JI);
                grade_view.invalidate();
            }
        });
    }

    /**
     * 绩效视图初始化
     */
    private void setGradeViews(ResponseMatchPerformance.DataBean dataBean) {
        referTv.setText(dataBean.getReferto());
        list = dataBean.getList();
        LogUtils.d(list);
        ArrayList<Entry> leftEntries = new ArrayList<>();
        ArrayList<Entry> rightEntries = new ArrayList<>();
        if (!list.isEmpty()) {
            // Flips the server order so the last item lands at x=0, and x values are list indices
            // that DateFormatter maps back through the same list.
            Collections.reverse(list);
            for (int i = 0; i < list.size(); i++) {
                ResponseMatchPerformance.DataBean.ListBean value = list.get(i);
                value.getDate();
                float pfr = value.getPfr();
                float zdf = value.getZdf();
                leftEntries.add(new Entry(i, pfr));
                rightEntries.add(new Entry(i, zdf));
            }
            xAxis.setValueFormatter(new DateFormatter(list));
            setRightAxisMaxValue(list);
            LineDataSet prfDataSet = ChartUtils.getLineSet(leftEntries, context.getResources().getString(R.string.mo_ni_ye_ji), 0xFF308FFF);
            LineDataSet zdfDataSet = ChartUtils.getLineSet(rightEntries, dataBean.getReferto(), 0xFFA0A0A0);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(prfDataSet);
            dataSets.add(zdfDataSet);
            LineData lineData = new LineData(dataSets);
            grade_view.setData(lineData);
            grade_view.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        }else {
            grade_view.setNoDataTextColor(0xFFA0A0A0);
            grade_view.setNoDataText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_CHENG_JI);
            grade_view.invalidate();
        }
    }

    /**
     * 右轴的样式设置
     */
    private void setRightAxisMaxValue(List<ResponseMatchPerformance.DataBean.ListBean> list) {

        // The two series share one right axis, so its range must cover both: the overall max and
        // min of pfr and zdf are taken from the helpers' results.
        double pfrMaxValue = GradeUtils.getMaxPfrValue(list);
        double pfrMinValue = GradeUtils.getMinPfrValue(list);
        double zdfMaxValue = GradeUtils.getMaxZdfValue(list);
        double zdfMinValue = GradeUtils.getMinZdfValue(list);

        double max = Math.max(pfrMaxValue, zdfMaxValue);
        double min = Math.min(pfrMinValue, zdfMinValue);

        // Rounding outward keeps every point inside the axis, e.g. values from -2.3 to 5.1 give
        // the range -3 to 6, and seven forced labels then fall every 1.5, at -3, -1.5, 0, 1.5, 3,
        // 4.5 and 6.
        axisRight.setAxisMaxValue((float) Math.ceil(max));
        axisRight.setAxisMinValue((float) Math.floor(min));

        axisRight.setEnabled(true);
        axisRight.setDrawGridLines(true);
        axisRight.setLabelCount(7,true);
        axisRight.setGridLineWidth(0.5F);
        axisRight.setGridColor(ChartUtils.COLOR_LINE);
        axisRight.setTextColor(0xFFA0A0A0);
        axisRight.setDrawAxisLine(false);
        axisRight.setValueFormatter(new IntPercentFormatter());
    }
}
