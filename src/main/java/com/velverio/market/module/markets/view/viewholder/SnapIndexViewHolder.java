/*
 * Drives a collapsible panel of market indices: a scrolling marquee of index quotes, up to three
 * tabs, and an intraday chart with a quote block for the selected index. The constructor replaces
 * the shared StockViewUtil.snapIndexArray with the given indices, and the marquee, tab labels, tab
 * indicator and socket updates all read that list. Opening the panel (arrow or marquee tap) loads
 * the first index on the first open. Choosing a tab sets mStockCode and calls execReqReportAndOL,
 * which draws cached data, requests fresh report and chart data, and on success caches it and
 * restarts a fixed-rate timer. Timer ticks reload only while the panel is open.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.KlineScrollToTopEvent;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.kline.MyCandleChart;
import com.velverio.market.view.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SnapIndexViewHolder implements View.OnClickListener {

    private Context mContext;
    private StockChgStyle mStyle;
    private final StockReportLogic mStockReportLogic;
    private LinearLayout mLlKLine;
    private TextView mTvStockPrice;
    private TextView mTvStockZDF;
    private LinearLayout mLlKLineDetail;
    private RadioGroup rgKline;
    private RadioButton text1;
    private RadioButton text2;
    private RadioButton text3;
    private ImageButton ibArrowDown;
    private FrameLayout flKline;
    private ImageButton mIbArrowUp;
    private ItemBaseInfo mStockInfo;
    /**
     * Code sent in each report request; it stays empty until a tab is checked or the panel is
     * first opened.
     */
    private String mStockCode = "";
    /**
     * Last successful response, whatever index it was for; it is drawn at once on the next request
     * so the chart is not blank while waiting.
     */
    private ResponseReportAndOL mOLCache;
    private MyCandleChart mCvKLine;
    private ImageView mIvKLineLoading;
    private TextView mTvKLineError;
    private LinearLayout llKlineStatus;
    /**
     * Gates timer-driven refreshes: set by showSnapIndexDetailView and cleared by
     * closeOlViewDetail.
     */
    private boolean isOpenOLViewDetail;
    /**
     * A fresh Timer is created on every start, because stopTimer cancels and nulls the old one.
     */
    private Timer timer;
    private TextView tvJk;
    private TextView tvZs;
    private TextView tvZdl;
    private TextView tvZd;
    private TextView tvZg;
    private TextView tv_cje;
    private ImageView ivTabIndicator;
    private MarqueeView marqueeView;
    /**
     * Code of the item whose screen hosts this panel; passed to getNoticeBean and used to hide
     * ll_cje for US codes.
     */
    private final String currentItemCode;

    /**
     * Every one of these lists is recoloured for the current skin in changeSkin, each with its own
     * ChangeSkinUtils setter.
     */
    @BindViews({2131493072, 2131495954, 2131493365, 2131493366, 2131493362, 2131493363})
    List<View> divideViews;
    @BindViews({2131496061, 2131496446, 2131496433, 2131496050, 2131496459, 2131493363, 2131495838})
    List<TextView> textViews333;
    @BindViews({2131496447, 2131496435, 2131496051, 2131496460, 2131495839})
    List<TextView> textViews666;
    @BindView(R.id.ll_cje)
    LinearLayout ll_cje;
    @BindViews({2131495484, 2131495485, 2131495486})
    List<TextView> textTabSelector;

    /**
     * Holds text1..text3 in tab order, so index i in the shared snap index list labels button i.
     */
    private ArrayList<RadioButton> radioButtons = new ArrayList<>();
    /**
     * True until the panel is opened for the first time; that first open picks the first index and
     * loads it.
     */
    private boolean isFistClickUp = true;
    /**
     * The no-argument Handler is tied to the thread that built this holder; timer ticks post
     * through it so refreshes touch views on that thread rather than the timer thread.
     */
    private Handler handler = new Handler();

    /**
     * The shared list is filled before initViews because the TabIndicator size and the marquee
     * contents are read from it there.
     */
    public SnapIndexViewHolder(Context context, String currentItemCode, ArrayList<SnapIndex> snapIndexes, View view){
        mContext = context;
        StockViewUtil.snapIndexArray.clear();
        StockViewUtil.snapIndexArray.addAll(snapIndexes);
        this.currentItemCode = currentItemCode;
        initViews(view);
        mStyle = new StockChgStyle(context);
        mStockReportLogic = StockReportLogic.getInstance();
    }


    private void initViews(View view) {
        // Must run before the findViewById calls below use ll_cje and the bound lists.
        ButterKnife.bind(this, view);
        mLlKLineDetail = (LinearLayout) view.findViewById(R.id.ll_kline_detail);
        rgKline = (RadioGroup) view.findViewById(R.id.rg_kline);
        text1 = (RadioButton) view.findViewById(R.id.text1);
        text2 = (RadioButton) view.findViewById(R.id.text2);
        text3 = (RadioButton) view.findViewById(R.id.text3);
        // All three tabs start hidden; setMarQueenView shows only those that get a non-empty name.
        text1.setVisibility(View.GONE);
        text2.setVisibility(View.GONE);
        text3.setVisibility(View.GONE);
        radioButtons.add(text1);
        radioButtons.add(text2);
        radioButtons.add(text3);
        ibArrowDown = (ImageButton) view.findViewById(R.id.ib_arrow_down);
        ivTabIndicator = (ImageView) view.findViewById(R.id.iv_tab_indicator);
        flKline = (FrameLayout) view.findViewById(R.id.fl_kline);
        mLlKLine = (LinearLayout) view.findViewById(R.id.ll_kline);
        mCvKLine = (MyCandleChart) view.findViewById(R.id.cv_kline);
        mCvKLine.enableGesture(false);
        mCvKLine.setExtraSpace(5, 17);
        mIvKLineLoading = (ImageView) view.findViewById(R.id.iv_kline_loading);
        mTvKLineError = (TextView) view.findViewById(R.id.tv_kline_error);
        mTvStockPrice = (TextView) view.findViewById(R.id.tv_xj);
        tvZdl = (TextView) view.findViewById(R.id.tv_zdl);
        mTvStockZDF = (TextView) view.findViewById(R.id.tv_zdf);
        tvZg = (TextView) view.findViewById(R.id.tv_zg);
        tvZd = (TextView) view.findViewById(R.id.tv_zd);
        tvJk = (TextView) view.findViewById(R.id.tv_jk);
        tvZs = (TextView) view.findViewById(R.id.tv_zs);
        tv_cje = (TextView) view.findViewById(R.id.tv_cje);
        llKlineStatus = (LinearLayout) view.findViewById(R.id.ll_kline_status);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        mIbArrowUp = (ImageButton) view.findViewById(R.id.ib_arrow_up);
        // One tab slot per snap index; with three indices each slot is a third of the usable
        // width.
        mIndicator = new TabIndicator(ivTabIndicator, StockViewUtil.snapIndexArray.size());
        if(ReportBase.isUS(currentItemCode)) {
            ll_cje.setVisibility(View.GONE);
        }


        // The loading image's drawable is expected to be an AnimationDrawable; it runs from the
        // start so the spinner is moving whenever showKLineLoading reveals it.
        AnimationDrawable drawable = (AnimationDrawable) mIvKLineLoading.getDrawable();
        drawable.start();
        setListeners();
        setMarQueenView("");
        changeSkin();
    }

    private void changeSkin() {
        ButterKnife.apply(divideViews, ChangeSkinUtils.Setter_ChangeDividerLineColor, MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(textViews333, ChangeSkinUtils.Setter_ChangeTextColor333, MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(textViews666, ChangeSkinUtils.Setter_ChangeTextColor666, MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(textTabSelector, ChangeSkinUtils.Setter_ChangeTabTextColorSelector, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBarColor(rgKline,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setStockBottomBarBgColor(llKlineStatus,MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * Applies one pushed snapshot to the matching entry of the shared list, then re-caches every
     * entry and rebuilds the whole marquee. If the price is known, the change percent is
     * recomputed from the stored close: now 10.5 and close 10 give (0.5 / 10) * 100, stored as the
     * string "5.0". An empty now leaves the entry untouched, but it is still re-saved and shown.
     * Any exception, such as a non-numeric price in Float.valueOf, is printed and the marquee
     * update is skipped.
     */
    public void updateSocketSnapIndex(SnapIndex snapIndex) {
        try {
            List<MarqueeView.NoticeBean> noticeBeenList = new ArrayList<>();
            if (StockViewUtil.snapIndexArray != null) {
                for (int i = 0; i < StockViewUtil.snapIndexArray.size(); i++) {
                    SnapIndex si = StockViewUtil.snapIndexArray.get(i);
                    String itemcode = snapIndex.code;
                    if (TextUtils.equals(itemcode, si.code) && !TextUtils.isEmpty(snapIndex.now)) {
                        si.now = snapIndex.now;
                        si.ze = snapIndex.ze;
                        float now = Float.valueOf(si.now);
                        Float closePrice = StockViewUtil.closePriceMap.get(itemcode);
                        if (closePrice != null)
                            si.zdf = (now - closePrice) / closePrice * 100 + "";
                    }
                    StockViewUtil.getInstance().saveSnapIndexCache(si.code, si);
                    MarqueeView.NoticeBean noticeBean = StockViewUtil.getNoticeBean(mContext, currentItemCode, si);
                    if (noticeBean != null) {
                        noticeBeenList.add(noticeBean);
                    }
                }
                if (marqueeView != null) {
                    marqueeView.updateTextView(noticeBeenList);
                }
                if (isOpenOLViewDetail) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a pushed snapshot into the cached ItemReport, only when it is for the stock now
     * shown, then redraws the quote. Example: now 10.5 and close 10 give m_chg 0.5 and m_chgPer
     * 5.0. Without a stored close, the change fields keep their old values.
     */
    private void pushUpdateReport(SnapIndex snapIndex) {
        String itemcode = snapIndex.code;
        ItemReport itemReportCache = StockViewUtil.getInstance().getItemReportCache(itemcode);
        if (itemReportCache != null && TextUtils.equals(mStockInfo.m_itemcode, itemcode)) {
            float now = Float.valueOf(snapIndex.now);
            itemReportCache.m_nominal = now;
            itemReportCache.m_turnover = snapIndex.ze;
            Float closePrice = StockViewUtil.closePriceMap.get(itemcode);
            if (closePrice != null) {
                itemReportCache.m_chgPer = (now - closePrice) / closePrice * 100;
                itemReportCache.m_chg = now - closePrice;
            }
            updateReport(itemReportCache);
        }
    }

    /**
     * Labels up to three tabs from the first entries' names, cutting text to 12dp for names of
     * seven or more characters, caches every entry, and starts the marquee with a notice for each
     * entry that getNoticeBean turns into one.
     */
    private void setMarQueenView(String text) {
        List<MarqueeView.NoticeBean> noticeBeenList = new ArrayList<>();
        for (int i = 0; i < StockViewUtil.snapIndexArray.size(); i++) {
            SnapIndex snapIndex = StockViewUtil.snapIndexArray.get(i);
            StockViewUtil.getInstance().saveSnapIndexCache(snapIndex.code, snapIndex);
            String name = snapIndex.name;
            if (i < radioButtons.size() && !TextUtils.isEmpty(name)) {
                if(name.length() >= 7)
                    radioButtons.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0F);
                radioButtons.get(i).setText(name);
                radioButtons.get(i).setVisibility(View.VISIBLE);
            }

            MarqueeView.NoticeBean noticeBean = StockViewUtil.getNoticeBean(mContext, currentItemCode, snapIndex);
            if (noticeBean != null) {
                noticeBeenList.add(noticeBean);
            }
        }
        marqueeView.startWithList(noticeBeenList);
    }

    private void setListeners() {
        mIbArrowUp.setOnClickListener(this);
        ibArrowDown.setOnClickListener(this);
        marqueeView.setOnClickListener(this);
        llKlineStatus.setOnClickListener(this);
        // A tap on the chart opens the detail screen for mStockInfo, which updateOL sets from the
        // last response.
        mCvKLine.setClickListener(new MyCandleChart.OnClickListener() {
            @Override
            public void onFullScreenClick() {

            }

            @Override
            public void onClick() {
                MarketActivityStartUtils.startStockDetailActivity(mContext, mStockInfo);
            }

            @Override
            public void olKpiClick() {

            }
        });
        rgKline.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The indicator moves before the code changes; an unknown id leaves mStockCode as
                // it was but still triggers a reload.
                mIndicator.offSet(checkedId);
                if (checkedId == R.id.text1) {
                    mStockCode = StockViewUtil.snapIndexArray.get(0).code;
                } else if (checkedId == R.id.text2) {
                    mStockCode = StockViewUtil.snapIndexArray.get(1).code;
                } else if (checkedId == R.id.text3) {
                    mStockCode = StockViewUtil.snapIndexArray.get(2).code;
                }
                execRefreshPage();
            }
        });

        // Tapping any marquee item opens the panel, whichever item was tapped.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                showSnapIndexDetailView();
            }
        });
    }

    public void stopFlipping() {
        if (marqueeView != null)
            marqueeView.stopFlipping();
    }

    public void startFlipping() {
        if (marqueeView != null)
            marqueeView.startFlipping();
    }

    public void execRefreshPage() {
        execReqReportAndOL();
    }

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
     * Cached data is shown first, and the loading state is used only when nothing is cached yet. A
     * failure shows the error view even if cached data was drawn.
     */
    private void execReqReportAndOL() {
        RequestReportAndOL request = new RequestReportAndOL();
        AccountUtils.putSession(mContext, request);
        request.m_itemcode = mStockCode;
        if (mOLCache != null) {
            updateReport(mOLCache.m_report);
            updateOL(mOLCache);
        }
        if (mOLCache == null)
            showKLineLoading();

        mStockReportLogic.queryReportAndOLByOkhttp(request, new ReqCallBack<ResponseReportAndOL>() {
            @Override
            public void success(final ResponseReportAndOL resp) {
                updateReport(resp.m_report);
                updateOL(resp);
                mOLCache = resp;
                // The report cache is keyed by the response's own item code, which
                // pushUpdateReport later looks up.
                StockViewUtil.getInstance().saveItemReportCache(resp.m_itemBaseInfo.m_itemcode, resp.m_report);
                // Restarting here means each successful load resets the refresh schedule.
                startTimer();
            }

            @Override
            public void fail(Response resp) {
                showKLineError();
            }
        });
    }

    private void startTimer() {
        // getRefreshRate is used in seconds, so 5 gives a first tick after 5000 ms and then one
        // every 5000 ms.
        int refreshTime = StockViewUtil.getRefreshRate(mContext);
        boolean autoRefreshStockData = StockViewUtil.isAutoRefreshStockData(mContext, refreshTime, mStockInfo, mOLCache);
        // Without auto-refresh, any running timer is still cancelled, so an earlier schedule does
        // not go on.
        if (!autoRefreshStockData) {
            stopTimer();
            return;
        }
        stopTimer();
        if(timer == null) {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks keep arriving while the panel is closed but do nothing until
                            // it reopens.
                            if (isOpenOLViewDetail)
                                execRefreshPage();
                        }
                    });
            }
        }, refreshTime * 1000, refreshTime * 1000);
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so the field is nulled to make startTimer
     * build a new one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void updateOL(ResponseReportAndOL olAndIndex) {
        if (olAndIndex == null) {
            return;
        }

        ItemReport report = olAndIndex.m_report;
        ItemBaseInfo baseInfo = olAndIndex.m_itemBaseInfo;
        // A new ItemBaseInfo is built from the response, so later clicks and refresh checks use
        // these four fields.
        mStockInfo = new ItemBaseInfo(baseInfo.m_itemcode, baseInfo.m_name, baseInfo.m_type,baseInfo.zdf);
        // The chart gets the previous close with the minute data, drawn against mStockCode.
        mCvKLine.setDataOL(mStockCode, olAndIndex.m_ol, report.m_prevclose, true);
        showKLine();
    }


    /**
     * Colours the price, change amount and change percent from the sign of m_chg through mStyle.
     * High, open, low and previous close are shown as raw float text, for example 3.0 as "3.0",
     * while the price goes through ReportBase.formatPrice for mStockCode.
     */
    private void updateReport(ItemReport report) {
        String price = ReportBase.formatPrice(mStockCode, report.m_nominal);
        float chg = report.m_chg;
        mTvStockPrice.setTextColor(mStyle.getColor(chg));
        mTvStockZDF.setTextColor(mStyle.getColor(chg));
        tvZdl.setTextColor(mStyle.getColor(chg));
        mTvStockPrice.setText(price);
        tvZg.setText(report.m_high + "");
        tvJk.setText(report.m_open + "");
        tvZd.setText(report.m_low + "");
        tvZs.setText(report.m_prevclose + "");
        String value = StockUtil.formatValueWithUnit(report.m_turnover);
        tv_cje.setText(value + "");
        StockViewUtil.setZDL(tvZdl, report.m_chg);
        StockViewUtil.setZDF(mTvStockZDF, report.m_chgPer);
    }

    @Override
    public void onClick(View view) {
        // Only the two arrow buttons are handled here; the other views that setListeners points at
        // this listener fall through with no action.
        switch (view.getId()) {
            case R.id.ib_arrow_down:
                closeOlViewDetail();
                break;
            case R.id.ib_arrow_up:
                showSnapIndexDetailView();
                break;
        }
    }

    /**
     * Clearing the flag makes later timer ticks skip their refresh.
     */
    public void closeOlViewDetail() {
        mLlKLineDetail.setVisibility(View.GONE);
        mIbArrowUp.setVisibility(View.VISIBLE);
        llKlineStatus.setVisibility(View.VISIBLE);
        isOpenOLViewDetail = false;

    }

    private void showSnapIndexDetailView() {
        isOpenOLViewDetail = true;
        mLlKLineDetail.setVisibility(View.VISIBLE);
        mIbArrowUp.setVisibility(View.INVISIBLE);
        llKlineStatus.setVisibility(View.GONE);
        if (isFistClickUp) {
            // The first opening selects the first index and loads it; later openings keep whatever
            // tab was chosen.
            mStockCode = StockViewUtil.snapIndexArray.get(0).code;
            execRefreshPage();
            isFistClickUp = false;
        }
        // Posted on every opening, not only the first.
        EventBus.getDefault().post(new KlineScrollToTopEvent(false));
    }


    private TabIndicator mIndicator;

    /**
     * Places the tab underline under the centre of one of TAB_NUM equal slots across the window
     * width minus 38dp. Example: a 1080px window at density 3 leaves 966px; with 3 tabs each slot
     * is 322px, and a 60px indicator starts at 161 - 30 = 131px.
     */
    public class TabIndicator {
        public int TAB_NUM = 3;
        public View indicator;
        public int screenWidth;
        public float indicatorWidth, tabInterval, mOffset;
        public float initOffset;

        public TabIndicator(View indicator, int tabNum) {
            TAB_NUM = tabNum;
            this.indicator = indicator;
            indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            indicatorWidth = mContext.getResources().getDimension(R.dimen.four_tab_indicator_width);
            screenWidth = DensityUtil.getWindowsWidth(mContext) - DensityUtil.dip2px(mContext,38f);
            tabInterval = (float) screenWidth / TAB_NUM;
            mOffset = tabInterval / 2 - indicatorWidth / 2;
            initOffset = mOffset;
            indicator.setTranslationX(mOffset);
        }

        /**
         * positionOffset adds a fraction of a slot; with the example numbers, offSet(2, 0) moves
         * the indicator to 2 * 322 + 131 = 775px.
         */
        public void offSet(int position, float positionOffset) {
            mOffset = position * tabInterval + initOffset + positionOffset * tabInterval;
            indicator.setTranslationX(mOffset);
        }

        /**
         * Maps text1, text2 and text3 to slots 0, 1 and 2; any other id falls back to slot 0.
         */
        public void offSet(int checkedId) {
            int position = 0;
            if (R.id.text1 == checkedId) {
                position = 0;
            } else if (R.id.text2 == checkedId) {
                position = 1;
            } else if (R.id.text3 == checkedId) {
                position = 2;
            }
            offSet(position, 0.0f);
        }
    }
}
