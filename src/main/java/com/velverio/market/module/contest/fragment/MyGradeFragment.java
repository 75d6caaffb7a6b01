/*
 * Shows the signed-in user's result in the current match: rank, total amount, available balance,
 * maximum rate, a reference text and a line chart comparing the user's performance with a
 * reference series. Building the view registers the fragment on EventBus, binds the widgets,
 * styles the chart and requests the performance data together with an invitation url. onResume
 * requests again, and a MatchEvent switches matchNo before requesting. Sharing builds a title from
 * the cached rank and pfr and scrolls the page. A delayed handler message then captures the page
 * as a bitmap and uploads it to obtain a share url before the share dialog opens.
 */
package com.velverio.market.module.contest.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.evdevan.comm.base.BaseFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.match.MatchEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.mapper.ShareTypeMapper;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchPerformance;
import com.velverio.market.service.contestService.response.ResponseUserInvite;
import com.velverio.market.service.home.response.ResponseShareUrl;
import com.velverio.market.service.personalService.PersonalService;
import com.velverio.market.util.MarketDialogUtils;
import com.velverio.market.view.chart.ChartUtils;
import com.velverio.market.view.chart.DateFormatter;
import com.velverio.market.view.chart.IntPercentFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/match/mygrade")
public class MyGradeFragment extends BaseFragment implements View.OnClickListener {

    private ScrollView refreshableView;
    private TextView rankTv;
    private TextView rankTotalValue;
    private TextView rankPositionTv; //可转余额
    private TextView rankPositionNumTv;
    private ImageView rankIv;
    private TextView maxRateTv;
    private LineChart grade_view;
    private TextView refer_tv;
    private Button shareBtn;
    /**
     * Last performance payload, null until the first successful request; the rank dialog in
     * onClick only opens once it is set.
     */
    private ResponseMatchPerformance.DataBean data;
    private LineDataSet prfDataSet;
    private YAxis axisRight;
    private XAxis xAxis;
    private String curMatchName;
    /**
     * Starts as the globally selected match id in setViews and is replaced whenever a MatchEvent
     * arrives, so later refreshes from onResume use the new match.
     */
    private String matchNo;
    /**
     * rank and pfr are cached from the latest payload only to build the share title in onClick.
     */
    private int rank;
    private String pfr;
    private LinearLayout my_grade_content_ll;
    private RelativeLayout max_rate_ll;
    private View rootView;
    /**
     * Screenshot passed to the upload and the share dialog; it is kept until onDestroy recycles
     * it.
     */
    private Bitmap bitmap;
    /**
     * Set from the share response and passed straight to the share dialog.
     */
    public String shareUrlPath;
    private String title;
    private LinearLayout grade_bottom_label_ll;
    private String revenue_rate;
    /**
     * Filled by getInvitationUrl only when the response carries a data object.
     */
    private String invitataionUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_grade, null, false);
        setViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setViews(View view) {
        // setViews runs for every onCreateView while unregister happens only in onDestroy, so a
        // recreated view would otherwise register the same instance twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rankIv = (ImageView) view.findViewById(R.id.rank_iv);
        rankTv = (TextView) view.findViewById(R.id.rank_tv);
        rankTotalValue = (TextView) view.findViewById(R.id.rank_total_value);
        rankPositionTv = (TextView) view.findViewById(R.id.rank_position_tv);
        rankPositionNumTv = (TextView) view.findViewById(R.id.rank_position_num_tv);
        maxRateTv = (TextView) view.findViewById(R.id.max_rate_tv);
        refer_tv = (TextView) view.findViewById(R.id.refer_tv);
        shareBtn = (Button) view.findViewById(R.id.share_btn);
        grade_view = (LineChart) view.findViewById(R.id.grade_view);
        my_grade_content_ll = (LinearLayout) view.findViewById(R.id.my_grade_content_ll);
        refreshableView = (ScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        max_rate_ll = (RelativeLayout) view.findViewById(R.id.max_rate_ll);
        grade_bottom_label_ll = (LinearLayout) view.findViewById(R.id.grade_bottom_label_ll);
        shareBtn.setOnClickListener(this);
        rankIv.setOnClickListener(this);
        max_rate_ll.setOnClickListener(this);
        // matchNo must be set before getGradeData, because both requests send it.
        matchNo = BaseConfig.curMatchInfo.curMatchId;
        initGradeLineView();
        getGradeData();
    }

    /**
     * 去请求平台的绩效数据
     */
    private void getGradeData() {
        // The user id comes from getUseId(). Success stores the payload and fills the views from
        // it. Failure does nothing, so the views keep whatever the previous request showed.
        ContestService.getInstance().getMatchPerformance(AccountUtils.getRequestSmart(context), matchNo, getUseId(), new BaseCallBack<ResponseMatchPerformance>() {
            @Override
            public void onSuccess(ResponseMatchPerformance o) {
                data = o.getData();
                setGradeViews(data);
            }

            @Override
            protected void onFailure(int code, String msg, String backMsg) {

            }
        });

        // Fired right after the performance request without waiting for it; the two responses are
        // independent.
        getInvitationUrl();
    }

    /**
     * 获取邀请好友的url
     */
    private void getInvitationUrl() {
        ContestService.getInstance().getInvitation(AccountUtils.getRequestSmart(context), matchNo, new BaseCallBack<ResponseUserInvite>() {
            @Override
            public void onSuccess(ResponseUserInvite data) {
                ResponseUserInvite.DataBean dataBean = data.getData();
                if (dataBean != null) {
                    invitataionUrl = dataBean.getUrl();
                }
            }

            @Override
            protected void onFailure(int errorNo, String strMsg, String title) {

            }
        });
    }

    /**
     * 绩效曲线图的样式设置
     */
    private void initGradeLineView() {
        axisRight = grade_view.getAxisRight();
        xAxis = grade_view.getXAxis();
        // The chart is display-only: touch, pinch and scale are all disabled.
        grade_view.setTouchEnabled(false);
        grade_view.setPinchZoom(false);
        grade_view.setScaleEnabled(false);
        YAxis axisLeft = grade_view.getAxisLeft();
        axisLeft.setEnabled(false);
        axisLeft.setStartAtZero(false);
        // Placeholder text the chart draws while it has no data; the empty-list branch of
        // setGradeLine sets it again after clearing data.
        grade_view.setNoDataText(context.getResources().getString(R.string.zan_wu_shou_yi));
        grade_view.setContentDescription("");
        grade_view.getLegend().setEnabled(false);
        Description description = new Description();
        description.setText("");
        grade_view.setDescription(description);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(0xFFA0A0A0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        // Forcing exactly two labels puts one at each end of the x range. Avoiding first/last
        // clipping keeps both date labels inside the chart bounds.
        xAxis.setLabelCount(2, true);
        xAxis.setAvoidFirstLastClipping(true);
    }

    /**
     * Delivered on the main thread so the later view updates stay on the UI thread; the new match
     * number is stored before the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MatchEvent event) {
        LogUtils.e(event.getMatchNo());
        matchNo = event.getMatchNo();
        getGradeData();
    }

    /**
     * 绩效视图初始化
     */
    private void setGradeViews(ResponseMatchPerformance.DataBean dataBean) {
        // The local copy feeds the color and label, and the field keeps it for the share title.
        String pfr = dataBean.getPfr();
        this.pfr = pfr;
        rank = dataBean.getRank();
        int positionColor = JNumber.getColorByPrice(pfr, context);

        // String plus char concatenation appends the sign, e.g. pfr "3.25" is shown as "3.25%".
        rankPositionNumTv.setText(pfr + '%');
        rankPositionNumTv.setTextColor(positionColor);
        maxRateTv.setText(dataBean.getMaxlr() + "%");
        rankTv.setText(dataBean.getRank() + "");
        String total_amount = dataBean.getTotal_amount();
        JNumber.getColorByPrice(total_amount, context);
        rankTotalValue.setText(total_amount);
        rankPositionTv.setText(dataBean.getAvailable_balance());
        refer_tv.setText(dataBean.getReferto());
        setGradeLine(dataBean);
    }

    /**
     * 绩效曲线图
     * @param dataBean
     */
    private void setGradeLine(ResponseMatchPerformance.DataBean dataBean) {
        // The list is dereferenced without a null check, so the payload is expected to always
        // carry one, possibly empty.
        List<ResponseMatchPerformance.DataBean.ListBean> dataBeanList = dataBean.getList();
        ArrayList<Entry> leftEntries = new ArrayList<>();
        ArrayList<Entry> rightEntries = new ArrayList<>();
        if (!dataBeanList.isEmpty()) {
            // Reverses the payload's own list in place, so the order the server sends is flipped:
            // items [A, B, C] are plotted as C at x=0, B at x=1, A at x=2.
            Collections.reverse(dataBeanList);
            for (int i = 0; i < dataBeanList.size(); i++) {
                ResponseMatchPerformance.DataBean.ListBean value = dataBeanList.get(i);
                value.getDate();
                float pfr = value.getPfr();
                float zdf = value.getZdf();
                // X values are list indices, not dates; DateFormatter receives the same reversed
                // list so it can map each index back to its item.
                leftEntries.add(new Entry(i, pfr));
                rightEntries.add(new Entry(i, zdf));
            }
            // The bottom label row is hidden whenever data exists and shown only in the empty
            // branch.
            grade_bottom_label_ll.setVisibility(View.GONE);
            xAxis.setValueFormatter(new DateFormatter(dataBeanList));
            // Only styles the right axis and sets its percent formatter; no bounds are set here,
            // so the chart derives the range from the data.
            setRightAxisMaxValue();
            // Kept in a field, unlike the reference set, which is local.
            prfDataSet = ChartUtils.getLineSet(leftEntries, context.getResources().getString(R.string.mo_ni_ye_ji), 0xFF308FFF);
            // The reference line is labelled with the same referto text shown in refer_tv.
            LineDataSet zdfDataSet = ChartUtils.getLineSet(rightEntries, dataBean.getReferto(), 0xFFA0A0A0);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(prfDataSet);
            dataSets.add(zdfDataSet);
            LineData lineData = new LineData(dataSets);
            grade_view.setData(lineData);
            grade_view.animateY(1400, Easing.EasingOption.EaseInOutQuart);
            grade_view.invalidate();
        }else {
            // With an empty list, the old data is cleared and the bottom label row is made visible.
            grade_view.setData(null);
            grade_view.setNoDataText(context.getResources().getString(R.string.zan_wu_shou_yi));
            grade_view.invalidate();
            grade_bottom_label_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右轴的样式设置
     */
    private void setRightAxisMaxValue() {
        axisRight.setEnabled(true);
        // Forces seven evenly spaced labels, the first and last sitting on the axis minimum and
        // maximum.
        axisRight.setLabelCount(7,true);
        axisRight.setTextColor(0xFFA0A0A0);
        axisRight.setDrawGridLines(true);
        axisRight.setDrawAxisLine(false);
        axisRight.setValueFormatter(new IntPercentFormatter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests each time the fragment resumes, so the first display issues this request as
        // well as the one from setViews.
        getGradeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending share message so shareUrl cannot run against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the guarded register in setViews.
        EventBus.getDefault().unregister(this);
        // Frees the screenshot's pixel memory; the isRecycled check avoids recycling twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rank_iv) {
            if (data != null) {
                String weekpfr = data.getWeekpfr();
                // The dialog gets the weekly and total pfr together with the weekly and total rank
                // from the cached payload.
                MarketDialogUtils.showMyGradeDialog(context,weekpfr,data.getPfr(),data.getWeekrank(),data.getRank());
            }
        }else if (v.getId() == R.id.share_btn) {
            curMatchName = BaseConfig.curMatchInfo.curMatchName;
            // Title is the localized MYRANK prefix, the rank, the total-return string and pfr with
            // a percent sign, e.g. rank 5 and pfr "3.2" give prefix + "5" + text + "3.2%".
            title = LanguageTransferUtils.getInstance(MarketApplication.baseContext).MYRANK + rank + context.getResources().getString(R.string
                    .zong_shou_yi) + pfr + '%';
            LogUtils.d(curMatchName);
            // The 200 ms delay gives the smooth scroll time to settle before handleMessage
            // captures the page.
            refreshableView.smoothScrollTo(0,20);
            handler.sendEmptyMessageDelayed(0, 200);
        }else if (v.getId() == R.id.max_rate_ll) {
            MarketDialogUtils.showMyGradeMaxRate(context,getString(R.string.max_rate_tips));
        }
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment. Any
     * message, whatever its what value, starts a share with the current curMatchName and title
     * fields.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            shareUrl(curMatchName,title);
        }
    };

    /**
     * 用于分享的数据
     * @param curMatchName
     */
    private void shareUrl(final String curMatchName,final String title) {

        // The loading dialog is closed in both the success and the failure callback.
        showLoadingDialog(context);

        // The captured bitmap is stored in the field so onDestroy can recycle it later.
        bitmap = JImageUtil.screenCapture(refreshableView);
        // Uploads the screenshot with the title under the score share type; the response supplies
        // the url and an image for the dialog.
        PersonalService.getShareUrl(AccountUtils.getRequestSmart(context), bitmap,title, ShareTypeMapper.SHARE_TYPE_SCORE, new BaseCallBack<ResponseShareUrl>() {
            @Override
            public void onSuccess(ResponseShareUrl o) {
                ResponseShareUrl.DataBean data = o.getData();
                // With no data object in the response no dialog appears, but the loading dialog is
                // still closed below.
                if (data != null) {
                    shareUrlPath = data.getUrl();
                    String image = data.getImage();

                    MarketDialogUtils.shareAll(context,
                            3, shareUrlPath,curMatchName, title, bitmap, image);
                }

                closeLoadingDialog();
            }

            @Override
            protected void onFailure(int code, String msg, String backMsg) {

                closeLoadingDialog();
            }
        });
    }

}
