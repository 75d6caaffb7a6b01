/*
 * A one-item vlayout adapter that builds the top block of a stock detail screen: a quote panel
 * chosen by market type, a chart with period tabs, a side panel of fenjia and mingxi data, and
 * optional VCM and after-hours views. onCreateViewHolder inflates the header, stores the holder in
 * a field, then calls initBaoJiaView, initViews and initListener in that order, because each step
 * reads holder fields or the chart that the previous step created. After that, the hosting
 * fragment pushes quotes, chart data, ticks and grey-market state through the public methods, most
 * of which return early until the holder or chart exists. The selected chart type and fuquan mode
 * are saved through MarketsUtils and reported to the registered listeners.
 */
package com.velverio.market.module.markets.stock.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.CASInfo;
import com.evdevan.comm.service.reportService.stockdata.IPEVInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.POSInfo;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.service.reportService.stockdata.TradeingSignal;
import com.evdevan.comm.service.reportService.stockdata.VCMInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.NDayFSEvent;
import com.velverio.market.module.markets.activity.StockBigChartActivity;
import com.velverio.market.module.markets.adapter.StockDetailTabIndicator;
import com.velverio.market.module.markets.bean.ReportInfoBean;
import com.velverio.market.module.markets.callback.KlineTouchListener;
import com.velverio.market.module.markets.listener.OnFuQuanClickListener;
import com.velverio.market.module.markets.listener.OnKlineScrollEndListner;
import com.velverio.market.module.markets.listener.OnKlineTypeSelectedListener;
import com.velverio.market.module.markets.stock.StockMainFragment;
import com.velverio.market.module.markets.stock.listener.OnPopWindowDissmissListener;
import com.velverio.market.module.markets.stock.listener.OnRecycleViewScrollListener;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.kline.MyCandleChart;
import com.velverio.market.module.markets.view.kline.OnScrollEndListener;
import com.velverio.market.module.markets.view.popwin.StockMainSelectMinutePopWindow;
import com.velverio.market.module.markets.view.viewholder.KCBPanHouViewHolder;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolder;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderGlobO;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderHK;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderHKIndex;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderHS;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderHSIndex;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderJNZ;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderQH;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderSB;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderUS;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderUSIndex;
import com.velverio.market.module.markets.view.viewholder.ReportViewHolderWLNX;
import com.velverio.market.module.markets.view.viewholder.StockMainSmartRefreshLayout;
import com.velverio.market.module.markets.view.viewholder.StockMingXiFenJiaViewHolder;
import com.velverio.market.module.markets.view.viewholder.VCMViewHolder2;
import com.velverio.market.service.market.response.ResponseAIH;
import com.velverio.market.service.stockSocket.response.RDSItemPriceStatisticsDataBean;
import com.velverio.market.service.stockSocket.response.ResponseTradeDetailInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 股票详情顶部：报价、K线、分价和明细
 */

public class StockDetailTopViewAdapter extends DelegateAdapter.Adapter<StockDetailTopViewAdapter.ViewHolder>
        implements View.OnClickListener, KlineTouchListener, OnRecycleViewScrollListener, MyCandleChart.GetSmaDataCallback {
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView((R.id.ll_report_container))
        LinearLayout llReportContainer;
        @BindView(R.id.vcm_layout_view)
        ViewStub vcmLayoutView;
        @BindView(R.id.rb_fs)
        RadioButton rbFs;
        @BindView(R.id.rb_rk)
        RadioButton rbRk;
        @BindView(R.id.rb_zk)
        RadioButton rbZk;
        @BindView(R.id.rb_yk)
        RadioButton rbYk;
        @BindView(R.id.rb_minute)
        RadioButton rbMinute;
        @BindView(R.id.rb_5fs)
        RadioButton rb5FS;
        @BindView(R.id.ib_arrow_down)
        View ibArrowDown;
        @BindView(R.id.rg_kline)
        RadioGroup rgKline;
        @BindView(R.id.stock_tab_divide_line)
        TextView stockTabDivideLine;
        @BindView(R.id.iv_tab_indicator)
        ImageView ivTabIndicator;
        @BindView(R.id.rl_tab_line)
        RelativeLayout rl_tab_line;
        @BindView(R.id.ll_kline)
        ViewStub llKline;
        @BindView(R.id.iv_kline_loading)
        ImageView ivKlineLoading;
        @BindView((R.id.tv_kline_error))
        TextView tvKlineError;
        @BindView(R.id.olkpi_metion_rl)
        RelativeLayout olKpiMention;
        @BindView(R.id.fl_kline)
        FrameLayout flKline;
        @BindView(R.id.kline_layout)
        RelativeLayout klineLayout;
        @BindView(R.id.kline_content_ll)
        LinearLayout klineContentLl;
        @BindView(R.id.vcm_icon_iv)
        ImageView vcmIconIv;
        @BindView(R.id.vcm_icon_iv_open)
        ImageView vcm_icon_iv_open;
        //三种线的附图数据
        @BindView(R.id.three_kline_data_text_ll)
        RelativeLayout three_kline_data_text_ll;
        @BindView(R.id.tv_sma20)
        TextView tv_sma20;
        @BindView(R.id.tv_sma10)
        TextView tv_sma10;
        @BindView(R.id.tv_sma5)
        TextView tv_sma5;
        @BindView(R.id.fuquan_text)
        TextView fuquan_text;
        @BindView(R.id.iv_bbi_reddot)
        ImageView bbi_red_dot_layout;   //bbi小红点
        @BindView(R.id.sma_rl)
        RelativeLayout sma_rl;
        @BindView(R.id.tv_sar)
        TextView tv_sar;
        @BindView(R.id.anpan_image)
        ImageView anpan_image;

        @BindView(R.id.rl_right)
        RelativeLayout rl_right;
        @BindView(R.id.rg_bj)
        RadioGroup rg_bj;
        @BindView(R.id.rb_mingxi)
        RadioButton rb_mingxi;
        @BindView(R.id.rb_fenjia)
        RadioButton rb_fenjia;
        @BindView(R.id.ll_bj)
        LinearLayout ll_bj;

        @BindView(R.id.rl_bj)
        RelativeLayout rl_bj;

        @BindView(R.id.line_top_divide)
        View line_top_divide;

        @BindView(R.id.kline_minute_angle)
        ImageView kline_minute_angle;
        @BindView(R.id.bottom_line)
        View bottom_line;

        /**
         * The six period tabs in one list, used by changeSkin to apply the tab text color selector
         * with a single ButterKnife.apply call.
         */
        @BindViews({R.id.rb_fs, R.id.rb_5fs, R.id.rb_rk, R.id.rb_zk, R.id.rb_yk, R.id.rb_minute})
        List<TextView> viewTabs;

        // 报价容器部分
        ImageView mIbExpand;

        /**
         * Clicks on this container toggle the report details through
         * StockViewUtil.expandReportContainer; the same toggle is wired to mLlReportDetails and
         * stock_price_layout_rl.
         */
        RelativeLayout rl_expand_container;
        LinearLayout mLlReportDetails;
        public RelativeLayout stock_price_layout_rl;
        ViewStub viewstub_kcb_panhou;//kcb盘后固定价交易部分
        View middle_line;//分割线
        View expand_bottom_divide;//底部的分割线

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding happens in the constructor, so the annotated fields are usable as soon as
            // the holder exists.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The only holder this adapter creates, because getItemCount returns 1. It is assigned in
     * onCreateViewHolder and stays null before that, which is why the public update methods check
     * it.
     */
    private ViewHolder holder;
    //必要成员
    private Context context;
    /**
     * The item whose code, type, previous close and m_bbi drive most decisions. updateStockInfo
     * replaces it, but objects built earlier from it (report holder, fenjia holder) keep the value
     * they were given.
     */
    private ItemBaseInfo mStockInfo;
    //k线变量
    private String mCurKLineType = "ol";

    // 报价
    private View mReportView;
    private ReportViewHolder mReportHolder;

    private int mStockAndMarketType;

    private long mRefreshTime = 0;

    /**
     * Buffer of trade ticks that have not yet been handed to the fenjia/mingxi panel. The
     * pushTradeDetail overloads add to it and clear it after each flush.
     */
    private List<TradeTick> mListTradeTick = new ArrayList<TradeTick>();

    /**
     * Set by the chart through look_klinetouch. It decides whether a plain tap on the chart opens
     * StockBigChartActivity; the full-screen action ignores it.
     */
    private boolean upView_can_click = true;

    private StockDetailTabIndicator mIndicator;

    private StockMingXiFenJiaViewHolder mFjMxHolder;

    /**
     * Grey-market flag taken from the last setOLAnPan call. It is 0 until then, so when initViews
     * runs first it does not force the fenjia/mingxi radio group visible.
     */
    private int m_grey = 0;

    /**
     * Time of the last accepted left-scroll-end event, used to drop repeats within one second. It
     * starts at 0, so the first event always passes.
     */
    private long scrollLeftTime;

    /**
     * The last 5-day intraday response that was accepted. onReceiveRDSNDayFSData replaces it only
     * with responses that have at least as many units, and setData5OLByRDS ignores pushes while it
     * is null.
     */
    private ResponseReportAndOL nCacheDaysResponseReportAndOL;

    /**
     * Minute period read from preferences, set only when the adapter is constructed with type
     * "minute". When nonzero, initListener writes it into the minute tab's label.
     */
    private int Kline_Minute_TYPE;

    private OnKlineTypeSelectedListener onKlineTypeSelectedListener;

    private OnFuQuanClickListener onFuQuanClickListener;
    private OnKlineScrollEndListner onKlineScrollEndListner;

    private float close5FSPrice; //五日分时前一天收盘价
    private StockMainSelectMinutePopWindow stockSelectMinutePopWindow;
    /**
     * True while the minute selection pop window is open, so repeated taps do not open a second
     * one.
     */
    private boolean isShowPopWindow;
    private StockMainFragment stockMainFragment;
    private int fuQuanSeleted;
    private SmartRefreshLayout mParentRefreshLayout;

    /**
     * kLineType must not be null because equals is called on it. The holder and chart do not exist
     * yet, so only plain state is stored here.
     */
    public StockDetailTopViewAdapter(Context context, int stockAndMarketType, String kLineType, ItemBaseInfo stockInfo, StockMainFragment stockMainFragment, SmartRefreshLayout parentRefreshLayout) {
        this.context = context;
        this.mStockAndMarketType = stockAndMarketType;
        this.mStockInfo = stockInfo;
        this.mCurKLineType = kLineType;
        this.stockMainFragment = stockMainFragment;
        this.mParentRefreshLayout = parentRefreshLayout;

        if (kLineType.equals("minute")) {
            Kline_Minute_TYPE = MarketsUtils.getSelectMinKlineType(context);
        }
    }

    public ViewHolder getHolder() {
        return holder;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * Left empty because everything is set up once in onCreateViewHolder and later kept current
     * through the public update methods.
     */
    @Override
    public void onBindViewHolder(StockDetailTopViewAdapter.ViewHolder holder, int p) {
    }

    @Override
    public StockDetailTopViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_view_stock_head, parent, false);
        StockDetailTopViewAdapter.ViewHolder holder = new StockDetailTopViewAdapter.ViewHolder(view);
        // The field has to be set before the init calls: initBaoJiaView, changeSkin and
        // getFuQuanAndShowText read this.holder rather than the local variable.
        this.holder = holder;
        initBaoJiaView(holder.llReportContainer);
        initViews(holder);
        initListener(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The whole header is a single item.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Re-applies the saved indicator choices on resume, using defaults 1 for the bottom indicator,
     * 6 for the top and 0 for the tab. It does nothing before the chart exists. Re-checking a
     * saved tab goes through onCheckedChanged when it differs from the current tab.
     */
    public void onStockMainFragmentResum() {
        if (mCvKLine != null) {
            int selected = MarketsUtils.getSelectedKlineTypeBottomIndex(context, 1);
            mCvKLine.useKPI(selected);
            int topIndex = MarketsUtils.getSelectedKlineTypeTopIndex(context, 6);
            mCvKLine.useKlineKPI(topIndex);

            int selectedType = MarketsUtils.getSelectedKlineType(context, 0);
            if (selectedType != 0) {
                holder.rgKline.check(selectedType);
                hidOrShowOlkpiMetion(holder, selectedType);
            }
        }
    }

    /**
     * Needs initBaoJiaView to have run: changeSkin uses mLlReportDetails, mIbExpand, middle_line
     * and expand_bottom_divide, which that method assigns. It also creates mCvKLine through
     * initStockChartView, which initListener depends on.
     */
    private void initViews(ViewHolder holder) {
        mIndicator = new StockDetailTabIndicator(holder.ivTabIndicator, context);
        //是否显示分时ol的KPI
        int selectedType = MarketsUtils.getSelectedKlineType(context, 0);
        hidOrShowOlkpiMetion(holder, selectedType);

        //从股票走势进入时默认选中日K
        if (mStockInfo.m_pageComeFrom.equals("stock_trend")) {
            selectedType = R.id.rb_rk;
        }

        // The indicator row is shown or hidden for the chosen tab before the tab is checked. The
        // listener is not installed yet, so this check does not run onCheckedChanged.
        hideOrShowThreeKDL(selectedType, holder);
        if (selectedType != 0) {
            holder.rgKline.check(selectedType);
            mIndicator.offSet(selectedType);
        } else {
            holder.rgKline.check(R.id.rb_fs);
        }
        hideOrShowRedDot(holder, selectedType);
        ((AnimationDrawable) holder.ivKlineLoading.getDrawable()).start();

        vcmViewHolder = new VCMViewHolder2(context);
        initStockChartView(holder);
        changeSkin();

        // The first dimension goes to the open-state icon and the second to the closed-state icon.
        // Four-line market types use the _hk dimensions and all other types use the _other ones.
        int vcm_icon_margintop_hk = 0;
        int vcm_icon_margintop_other = 0;
        if (StockViewUtil.isFourLine(mStockAndMarketType)) {
            vcm_icon_margintop_hk = (int) context.getResources().getDimension(R.dimen.vcm_icon_margintop_hk_open);
            vcm_icon_margintop_other = (int) context.getResources().getDimension(R.dimen.vcm_icon_margintop_hk);

        } else {
            vcm_icon_margintop_hk = (int) context.getResources().getDimension(R.dimen.vcm_icon_margintop_other_open);
            vcm_icon_margintop_other = (int) context.getResources().getDimension(R.dimen.vcm_icon_margintop_other);
        }
        setVcmIconTopMargin(vcm_icon_margintop_hk, vcm_icon_margintop_other);

        // The fenjia/mingxi side panel only appears on the "ol" chart when StockViewUtil allows it
        // for this market type. Nested scrolling on the parent refresh layout is switched on
        // together with the panel.
        if ("ol".equals(mCurKLineType) && StockViewUtil.isShowMingxiFenjia(mStockAndMarketType, context)) {
            holder.rl_right.setVisibility(View.VISIBLE);
            if (mParentRefreshLayout != null) {
                if (mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                    ((StockMainSmartRefreshLayout) mParentRefreshLayout).setNeedNest(true);
                }
            }
        } else {
            holder.rl_right.setVisibility(View.GONE);
            if (mParentRefreshLayout != null) {
                if (mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                    ((StockMainSmartRefreshLayout) mParentRefreshLayout).setNeedNest(false);
                }
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.market_view_small_chart_bjmx, null);
        holder.ll_bj.addView(view);
        mFjMxHolder = new StockMingXiFenJiaViewHolder(mStockInfo);
        mFjMxHolder.setView(context, holder.rl_bj, mParentRefreshLayout);
        // The fenjia/mingxi switch is visible when the market type supports fenjia, or when m_grey
        // is already nonzero at this point.
        if (StockViewUtil.isShowFenJia(MarketsConstants.getStockAndMarketType(mStockInfo), context) || m_grey != 0) {
            holder.rg_bj.setVisibility(View.VISIBLE);
        } else {
            holder.rg_bj.setVisibility(View.GONE);
        }

        setMinuteAngelBg(holder);
    }

    public void updateFenjia(RDSItemPriceStatisticsDataBean tickerinfos) {
        if (mFjMxHolder != null) {
            mFjMxHolder.updateFenjia(context, tickerinfos);
        }
    }

    public void updateFenjia() {
        if (mFjMxHolder != null) {
            mFjMxHolder.updateFenjia();
        }
    }

    public void updateName(String name) {
        if (mFjMxHolder != null) {
            mFjMxHolder.updateName(name);
        }
    }

    /**
     * Pushes the previous close to the fenjia panel and sets the chart's nominal price from m_zxj,
     * falling back to the previous close when m_zxj is NaN or 0. For example, m_zxj NaN and
     * m_prevclose 10.5 give setNominal(10.5). The chart must already exist.
     */
    public void updatePreClose(ItemBaseInfo mStockInfo) {
        float preClose = mStockInfo.m_prevclose;
        float m_zxj = mStockInfo.m_zxj;
        if (mFjMxHolder != null) {
            mFjMxHolder.updatePreClose(preClose);
        }

        if (Float.isNaN(m_zxj) || m_zxj == 0) {
            mCvKLine.setNominal(preClose);
        } else {
            mCvKLine.setNominal(m_zxj);
        }
    }

    /**
     * The "ol" hint is shown only when the tab maps to "ol" and the stored hint tag is still 0.
     * Every other type hides it.
     */
    private void hidOrShowOlkpiMetion(ViewHolder holder, int selectedType) {
        String kLineTypeParam = StockViewUtil.getKLineType(selectedType);

        if (kLineTypeParam.equals("ol")) {
            int mKpiMentionTag = JPreferences.getInstance(context).getTagOlKpiMention();
            if (mKpiMentionTag == 0) {
                holder.olKpiMention.setVisibility(View.VISIBLE);
            } else {
                holder.olKpiMention.setVisibility(View.GONE);
            }
        } else {
            holder.olKpiMention.setVisibility(View.GONE);
        }
    }

    /**
     * The BBI red dot can only appear when MarketApplication.isTradeBook() is true and m_bbi is
     * nonzero. Choosing rb_rk hides it and saves the item through StockUtil.saveBBIMapLogic. For
     * other tabs it shows when the saved map has no entry for this item code, or when the saved
     * entry's m_bbi differs from the current one.
     */
    private void hideOrShowRedDot(ViewHolder holder, int selectedType) {
        /* 初始化BBI是否DBBI的标志 */
        if (MarketApplication.isTradeBook()) {
            if (mStockInfo.m_bbi == 0) {
                holder.bbi_red_dot_layout.setVisibility(View.GONE);
            } else {
                if (selectedType == R.id.rb_rk) {
                    holder.bbi_red_dot_layout.setVisibility(View.GONE);
                    StockUtil.saveBBIMapLogic(context, mStockInfo);
                } else {
                    HashMap tempMap = JPreferences.getInstance(context).getBBIHashMapSP(context);
                    if (tempMap.containsKey(mStockInfo.m_itemcode)) {
                        if (((ItemBaseInfo) tempMap.get(mStockInfo.m_itemcode)).m_bbi == mStockInfo.m_bbi) {
                            holder.bbi_red_dot_layout.setVisibility(View.GONE);
                        } else {
                            holder.bbi_red_dot_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.bbi_red_dot_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            holder.bbi_red_dot_layout.setVisibility(View.GONE);
        }
    }

    public void updateStockInfo(ItemBaseInfo mStockInfo) {
        this.mStockInfo = mStockInfo;
    }

    public void checkMingXi(ResponseTradeDetailInfo responseTradeDetailInfo) {
        if (mFjMxHolder != null) {
            mFjMxHolder.checkMingXi(responseTradeDetailInfo);
        }
    }

    /**
     * Registers this adapter with the fragment for list scroll events, then inflates the chart
     * stub only on the first call; the null check on stockChartView prevents a second inflation of
     * the same ViewStub.
     */
    private void initStockChartView(ViewHolder holder) {
        if (stockMainFragment != null) {
            stockMainFragment.setOnRecycleViewScrollListener(this);
        }

        //  K 线
        if (stockChartView == null) {
            stockChartView = holder.llKline.inflate();
            mCvKLine = (MyCandleChart) stockChartView.findViewById(R.id.cv_kline);

            //注册点击事件
            mCvKLine.setonKlineTouch(this);
            //设置可以在竖向滑动时可以滑动
            mCvKLine.setAlowVerticalScreenScroll(true);

            //设置可以切换底部视图
            mCvKLine.setCanSwitchBotoomView(true);

            //采用新的手势绘制左右控制键
            mCvKLine.enableGesture(true);
            mCvKLine.requestFocus();

            //画左右控制键
            mCvKLine.draw_turnMorOrLess(true);

            /*
             * 设置额外显示空间高度 */
            mCvKLine.setExtraSpace(0, 17);
            mCvKLine.setShowScreenBitmap(true);

            //自适应屏幕校准
            if (mStockInfo.m_bbi == 0) {
                mCvKLine.setNeedAdjustPosition(false);
            } else {
                mCvKLine.setNeedAdjustPosition(true);
            }

            mCvKLine.setClickListener(new MyCandleChart.OnClickListener() {
                @Override
                public void onClick() {
                    if (upView_can_click) {
                        StockBigChartActivity.intentMe(context, mStockInfo, mCurKLineType, "");
                    }
                }

                @Override
                public void olKpiClick() {
                    holder.olKpiMention.setVisibility(View.GONE);
                }

                @Override
                public void onFullScreenClick() {
                    StockBigChartActivity.intentMe(context, mStockInfo, mCurKLineType, "");
                }
            });

            mCvKLine.setOnGetSmaDataListener(this);

            mCvKLine.setOnScrollEndListener(new OnScrollEndListener() {
                @Override
                public void onScrollLeftEnd() {
                    // Events arriving less than 1000 ms after the last accepted one are dropped.
                    // Accepted events reach the listener only for types other than "ol" and
                    // "5_ol", with true as argument. Example: events at 5000 and 5400 ms, only the
                    // first is forwarded.
                    if ((System.currentTimeMillis() - scrollLeftTime) > 1000) {
                        LogUtil.e("StockBigChartActivity", "onScrollLeftEnd");
                        scrollLeftTime = System.currentTimeMillis();
                        if (!"ol".equals(mCurKLineType)) {
                            if (!"5_ol".equals(mCurKLineType)) {
                                if (onKlineScrollEndListner != null) {
                                    onKlineScrollEndListner.onKlineLeftScrollEnd(true);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrollRightEnd(boolean end) {
                    onKlineScrollEndListner.onKlineRightScrollEnd(end);
                }
            });
        }
    }

    private KCBPanHouViewHolder kcbPanHouViewHolder;

    /**
     * Reads MarketConfig.IS_NIGHT_SKIN once for every view it styles. It also restores the
     * expanded or collapsed state of the report details from the stored boolean
     * "stock_reportdetail_is_expand", with collapsed as the default.
     */
    private void changeSkin() {
        ChangeSkinUtils.getInstance().setBaseDividerColorEBEBF3(holder.expand_bottom_divide, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColorEBEBF3(holder.bottom_line, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(holder.stockTabDivideLine, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(holder.middle_line, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tvKlineError, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_sma5, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_sma10, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_sma20, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_sar, MarketConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseBarColorFF141926(holder.rgKline, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(holder.three_kline_data_text_ll, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(holder.rl_tab_line, MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(holder.viewTabs, ChangeSkinUtils.Setter_ChangeTabTextColorSelector, MarketConfig.IS_NIGHT_SKIN);

        if (MarketConfig.IS_NIGHT_SKIN) {
            holder.vcmIconIv.setImageResource(R.drawable.night_vcm_float_icon);
            holder.vcm_icon_iv_open.setImageResource(R.drawable.night_vcm_float_icon);
            holder.line_top_divide.setBackgroundColor(context.getResources().getColor(R.color.color_141925));
            holder.klineContentLl.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            holder.klineLayout.setBackgroundColor(context.getResources().getColor(R.color.night_base_bg));
            holder.fuquan_text.setBackgroundResource(R.drawable.night_skin_market_sellpan_selector);
            holder.rb_fenjia.setBackgroundResource(R.drawable.market_chart_rb_bg_night);
            holder.rb_mingxi.setBackgroundResource(R.drawable.market_chart_rb_bg_night);
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.market_chart_rb_textcolor_night);
            holder.rb_fenjia.setTextColor(colorStateList);
            holder.rb_mingxi.setTextColor(colorStateList);

        } else {
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.market_chart_rb_textcolor_day);
            holder.rb_fenjia.setBackgroundResource(R.drawable.market_chart_rb_bg_day);
            holder.rb_mingxi.setBackgroundResource(R.drawable.market_chart_rb_bg_day);
            holder.rb_fenjia.setTextColor(colorStateList);
            holder.rb_mingxi.setTextColor(colorStateList);
            holder.klineContentLl.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_white));
        }
        if (JPreferences.getInstance(context).getBoolean("stock_reportdetail_is_expand", false)) {
            holder.mLlReportDetails.setVisibility(View.VISIBLE);
            holder.mIbExpand.setImageResource(R.drawable.expand_arrow_up);
        } else {
            holder.mLlReportDetails.setVisibility(View.GONE);
            holder.mIbExpand.setImageResource(R.drawable.expand_arrow_down);
        }

        holder.kline_minute_angle.setImageResource(MarketConfig.IS_NIGHT_SKIN ? R.drawable.stock_kline_minute_angle_night : R.drawable.stock_kline_minute_angle_day);
    }

    /**
     * Despite the parameter names, the first argument sets the top margin of vcm_icon_iv_open and
     * the second sets the margin of vcmIconIv.
     */
    private void setVcmIconTopMargin(int vcm_icon_margintop_open, int vcm_icon_margintop_hk) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.vcmIconIv.getLayoutParams();
        layoutParams.topMargin = vcm_icon_margintop_hk;
        holder.vcmIconIv.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.vcm_icon_iv_open.getLayoutParams();
        layoutParams2.topMargin = vcm_icon_margintop_open;
        holder.vcm_icon_iv_open.setLayoutParams(layoutParams2);
    }

    /**
     * The after-hours stub is inflated at most once, and only on the first report where
     * kcPanHouCJL or kcPanHouCJE is nonzero. Until then, reports with both values zero leave
     * nothing shown.
     */
    public void initKCBPanHouView(ItemReport item) {
        if (kcbPanHouView == null) {
            //kcb盘后固定价交易
            if (item.kcPanHouCJL != 0.0f || item.kcPanHouCJE != 0.0f) {
                kcbPanHouView = holder.viewstub_kcb_panhou.inflate();
                kcbPanHouViewHolder = new KCBPanHouViewHolder(context, mStockInfo, kcbPanHouView);//盘后交易
                holder.middle_line.setVisibility(View.VISIBLE);
            }
        }
        // Once inflated, data where both values are zero hides the divider and the inflated view.
        // Nonzero data shows them again and updates the contents.
        if (kcbPanHouViewHolder != null) {
            if (item.kcPanHouCJE == 0.0f && item.kcPanHouCJL == 0.0f) {
                holder.middle_line.setVisibility(View.GONE);
                holder.viewstub_kcb_panhou.setVisibility(View.GONE);
            } else {
                holder.middle_line.setVisibility(View.VISIBLE);
                holder.viewstub_kcb_panhou.setVisibility(View.VISIBLE);
                kcbPanHouViewHolder.updateData(item);
            }
        }
    }


    /**
     * Must run after initViews because it reads mCvKLine. The minute tab's tag starts as "minute"
     * only if that tab is already checked, so a first tap on it opens the minute pop window right
     * away.
     */
    private void initListener(ViewHolder holder) {
        holder.vcmIconIv.setOnClickListener(this);
        holder.vcm_icon_iv_open.setOnClickListener(this);
        holder.mIbExpand.setOnClickListener(this);
        holder.rl_expand_container.setOnClickListener(this);

        holder.rbMinute.setOnClickListener(this);

        mCvKLine.setIsYueKType(holder.rbYk.isChecked());
        holder.rbMinute.setTag(holder.rbMinute.isChecked() ? "minute" : null);

        if (Kline_Minute_TYPE != 0) {
            // For example, a saved minute type of 15 makes the label "15" followed by the
            // R.string.fen text.
            holder.rbMinute.setText(String.valueOf(Kline_Minute_TYPE) + context.getResources().getString(R.string.fen));
        }

        holder.rgKline.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Every tab change goes through here, whether from a tap or from setChecked or
                // check calls made elsewhere in this adapter. The new type is stored before any
                // view is updated, because the branches below read mCurKLineType.
                mCurKLineType = StockViewUtil.getKLineType(checkId);

                mCvKLine.setIsYueKType(mCurKLineType.equals("month"));
                //分时且支持明细分价时显示右侧明细分价
                if (mCurKLineType == "ol" && StockViewUtil.isShowMingxiFenjia(mStockAndMarketType, context)) {
                    holder.rl_right.setVisibility(View.VISIBLE);
                    if (mParentRefreshLayout != null) {
                        if (mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                            ((StockMainSmartRefreshLayout) mParentRefreshLayout).setNeedNest(true);
                        }
                    }
                } else {
                    holder.rl_right.setVisibility(View.GONE);
                    if (mParentRefreshLayout != null) {
                        if (mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                            ((StockMainSmartRefreshLayout) mParentRefreshLayout).setNeedNest(false);
                        }
                    }
                }

                boolean isMention = JPreferences.getInstance(context).getTagOlKpiMention() != 0;
                if (holder.olKpiMention != null) {
                    if (isMention) {
                        holder.olKpiMention.setVisibility(View.GONE);
                    } else {
                        if (mCurKLineType == "ol") {
                            holder.olKpiMention.setVisibility(View.VISIBLE);
                        } else {
                            holder.olKpiMention.setVisibility(View.GONE);
                        }
                    }
                }

                holder.flKline.setVisibility(View.VISIBLE);
                // A tab change reports a right-scroll end of true to the scroll listener.
                if (onKlineScrollEndListner != null) {
                    onKlineScrollEndListner.onKlineRightScrollEnd(true);
                }

                //三种线的数据
                if (checkId != 0) {
                    hideOrShowThreeKDL(checkId, holder);
                }

                // Selecting rb_rk while the BBI dot is visible saves the item's BBI state and
                // hides the dot, the same rule hideOrShowRedDot applies at creation.
                if (holder.bbi_red_dot_layout.getVisibility() == View.VISIBLE && checkId == R.id.rb_rk) {
                    StockUtil.saveBBIMapLogic(context, mStockInfo);
                    holder.bbi_red_dot_layout.setVisibility(View.GONE);
                }

                // The checked id is saved so that initViews and onStockMainFragmentResum restore
                // it later. The listener receives the new type together with the saved minute
                // period.
                MarketsUtils.saveSelectedKLine(context, checkId);

                if (onKlineTypeSelectedListener != null) {
                    onKlineTypeSelectedListener.onKlineTypeSelected(mCurKLineType, MarketsUtils.getSelectMinKlineType(context));
                }
                // Clearing the tag means the next tap on the minute tab only selects it. An
                // Android RadioButton toggles, which fires this change, before its click listener
                // runs; onClick then sees a null tag and only sets it, so a second tap is needed
                // to open the pop window.
                holder.rbMinute.setTag(null);
                setMinuteAngelBg(holder);
                mIndicator.offSet(checkId);
            }
        });
        holder.fuquan_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the fuquan mode -1 → 1 → 2 → -1. Any stored value other than 1 or 2
                // counts as -1. For example, a stored 1 becomes 2. The text saved with the new
                // mode is the label of the old mode, read before the change.
                int seleFuQuan = getFuQuanAndShowText();
                String seleFuQuanText = holder.fuquan_text.getText().toString().trim();
                if (seleFuQuan == -1) {
                    //要复权前面
                    seleFuQuan = 1;
                } else if (seleFuQuan == 1) {
                    seleFuQuan = 2;
                } else {
                    //要复权不复权
                    seleFuQuan = -1;
                }

                MarketsUtils.saveFuQuanSelected(context, seleFuQuanText, seleFuQuan);

                // Reading back from preferences updates the label and makes sure the listener
                // receives the mode that was actually persisted.
                int saveFuQuan = getFuQuanAndShowText();

                if (onFuQuanClickListener != null) {
                    onFuQuanClickListener.onFuQuanClick(saveFuQuan);
                }
            }
        });

    }

    /**
     * The minute corner image uses the selected drawable while the minute tab is checked, and the
     * skin's plain drawable otherwise.
     */
    private void setMinuteAngelBg(ViewHolder holder) {
        if (holder.rbMinute.isChecked()) {
            holder.kline_minute_angle.setImageResource(R.drawable.stock_kline_minute_angle_selected);
        } else {
            holder.kline_minute_angle.setImageResource(MarketConfig.IS_NIGHT_SKIN ? R.drawable.stock_kline_minute_angle_night : R.drawable.stock_kline_minute_angle_day);
        }
    }

    /**
     * 根据K线类型显示或隐藏附图数据和复权按钮
     */
    private void hideOrShowThreeKDL(int checkId, ViewHolder holder) {
        // Only the rk, yk, zk and minute tabs show the indicator values row. For those tabs, the
        // fuquan button is hidden for index types and for market type 12.
        if (checkId == R.id.rb_rk || checkId == R.id.rb_yk || checkId == R.id.rb_zk || checkId == R.id.rb_minute) {
            //需要改变前复权的显示
            if (!ReportBase.isStockIndex(mStockAndMarketType) && mStockAndMarketType != 12) {
                holder.fuquan_text.setVisibility(View.VISIBLE);
            } else {
                //是股指的话隐藏
                holder.fuquan_text.setVisibility(View.GONE);
            }
            holder.three_kline_data_text_ll.setVisibility(View.VISIBLE);
        } else {
            holder.three_kline_data_text_ll.setVisibility(View.GONE);
        }
    }

    private View tradeDetailView;

    public void getTradeDetail(boolean full, float m_yesclose) {
        if (tradeDetailView != null) {

        }
    }

    /**
     * Flushes any buffered ticks into the fenjia view with full set to true, then empties the
     * buffer. An empty buffer does nothing.
     */
    public void pushTradeDetail(float jj) {
        if (mListTradeTick != null && mListTradeTick.size() > 0) {
            mFjMxHolder.updateFenjia(context, mListTradeTick, true);
            mListTradeTick.clear();
        }
    }

    /**
     * Each non-null tick is buffered. With pusing true the buffer keeps growing until a call with
     * pusing false, or the one-argument overload, flushes it to both fenjia and mingxi. A null
     * tick only flushes an existing non-empty buffer. mFjMxHolder must exist, which
     * onCreateViewHolder ensures.
     */
    public void pushTradeDetail(TradeTick tradeTick, float jj, boolean full, boolean pusing) {
        if (tradeTick != null) {
            Log.e("pushrdstradeTick", "tradeTick.lastpos = " + tradeTick.m_lastpos + "     tradeTick.m_vol = " + tradeTick.m_vol);
            if (mListTradeTick == null) {
                mListTradeTick = new ArrayList<TradeTick>();
            }
            mListTradeTick.add(tradeTick);
            if (!pusing) {
                long mCurrentTime = System.currentTimeMillis();

                mFjMxHolder.updateFenjia(context, mListTradeTick, full);
                mFjMxHolder.updateMingXiData(tradeTick, jj, full);
                mListTradeTick.clear();
                mRefreshTime = mCurrentTime;
            }
        } else {
            if (mListTradeTick != null && mListTradeTick.size() > 0) {
                LogUtil.i("updatedetail", "pushTradeDetail2");
                if (!pusing) {
                    long mCurrentTime = System.currentTimeMillis();

                    mFjMxHolder.updateFenjia(context, mListTradeTick, full);
                    mFjMxHolder.updateMingXiData(mListTradeTick, jj, full);
                    mListTradeTick.clear();
                    mRefreshTime = mCurrentTime;
                }
            }
        }
    }


    public void setRDSTradeDetailData(Vector<TradeTick> tradeTicks, float yesterday) {

        Log.e("updataanpan", "set RDS detail");
    }

    //KCB盘后交易
    private View kcbPanHouView;

    /**
     * 初始化报价视图
     *
     * @param llReportContainer 报价容器
     */
    private void initBaoJiaView(LinearLayout llReportContainer) {
        // Picks the quote layout and report holder from mStockAndMarketType. Types 4 and 11 share
        // the HK variant, 5 and 6 share WLNX, and unknown types fall back to the same layout as
        // type 2.
        switch (mStockAndMarketType) {
            case 1:
                // With attachToRoot true, inflate returns the root, so mReportView is
                // llReportContainer itself and the findViewById calls below search the whole
                // container.
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_hs_index2, llReportContainer, true);
                mReportHolder = new ReportViewHolderHSIndex(context, mStockInfo.m_itemcode);
                break;
            case 2:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_hs2, llReportContainer, true);
                mReportHolder = new ReportViewHolderHS(context, mStockInfo.m_itemcode);
                break;
            case 3:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_hk_index2, llReportContainer, true);
                mReportHolder = new ReportViewHolderHKIndex(context, mStockInfo.m_itemcode);
                break;
            case 4:
            case 11:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_hk2, llReportContainer, true);
                mReportHolder = new ReportViewHolderHK(context, mStockInfo.m_itemcode);
                break;
            case 5:
            case 6:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_wlnx, llReportContainer, true);
                mReportHolder = new ReportViewHolderWLNX(context, mStockInfo.m_itemcode, mStockInfo.m_type);
                break;
            case 12:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_glob_o, llReportContainer, true);
                mReportHolder = new ReportViewHolderGlobO(context, mStockInfo);
                break;
            case 13:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_jnz, llReportContainer, true);
                mReportHolder = new ReportViewHolderJNZ(context, mStockInfo.m_itemcode, mStockInfo.m_type);
                break;
            case 7:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_us_index2, llReportContainer, true);
                mReportHolder = new ReportViewHolderUSIndex(context, mStockInfo.m_itemcode);
                break;
            case 8:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_us2, llReportContainer, true);
                mReportHolder = new ReportViewHolderUS(context, mStockInfo.m_itemcode);
                break;
            case 9:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_sb, llReportContainer, true);
                mReportHolder = new ReportViewHolderSB(context, mStockInfo.m_itemcode);
                break;
            case 10:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_qh, llReportContainer, true);
                mReportHolder = new ReportViewHolderQH(context, mStockInfo.m_itemcode);
                break;
            default:
                mReportView = LayoutInflater.from(llReportContainer.getContext()).inflate(R.layout.market_view_stock_report_more_hs2, llReportContainer, true);
                mReportHolder = new ReportViewHolderHS(context, mStockInfo.m_itemcode);
                break;
        }
        mReportHolder.setView(mReportView, mStockAndMarketType);

        // Each report layout has to contain these ids. initListener and changeSkin call methods on
        // the views without a null check.
        holder.mIbExpand = (ImageView) mReportView.findViewById(R.id.ib_expand);
        holder.rl_expand_container = (RelativeLayout) mReportView.findViewById(R.id.rl_expand_container);
        holder.expand_bottom_divide = mReportView.findViewById(R.id.expand_bottom_divide);
        holder.mLlReportDetails = (LinearLayout) mReportView.findViewById(R.id.ll_report_details);
        holder.stock_price_layout_rl = (RelativeLayout) mReportView.findViewById(R.id.stock_price_layout_rl);

        //kcb盘后固定价交易样式
        holder.viewstub_kcb_panhou = (ViewStub) mReportView.findViewById(R.id.viewstub_kcb_panhou);
        holder.middle_line = mReportView.findViewById(R.id.lfm_anpan_line);

        holder.mLlReportDetails.setOnClickListener(this);
        holder.stock_price_layout_rl.setOnClickListener(this);

        // Sets the fuquan label from preferences; it writes to this.holder, which
        // onCreateViewHolder assigned before this call.
        getFuQuanAndShowText();
    }

    //从偏好设置中获取保存的复权方式，并显示出来
    private int getFuQuanAndShowText() {
        // Maps the stored mode to a label and a return value. 1 and 2 return themselves, and -1,
        // the default 0 or any other value show the stock_bfq text and return -1.
        int seleFuQuan = MarketsUtils.getFuQuanSeleted(context, 0);
        String text;
        if (seleFuQuan == -1) {
            text = context.getResources().getString(R.string.stock_bfq);
            holder.fuquan_text.setText(text);
            return -1;
        } else if (seleFuQuan == 1) {
            text = context.getResources().getString(R.string.stock_qfq);
            holder.fuquan_text.setText(text);
            return 1;
        } else if (seleFuQuan == 2) {
            text = context.getResources().getString(R.string.stock_hfq);
            holder.fuquan_text.setText(text);
            return 2;
        }
        text = context.getResources().getString(R.string.stock_bfq);
        holder.fuquan_text.setText(text);
        return -1;
    }


    // K 线
    private View stockChartView;
    private MyCandleChart mCvKLine;

    private VCMViewHolder2 vcmViewHolder;
    private View vcm_view;

    public void setReport(ItemReport itemReport) {
        if (mReportHolder != null && itemReport != null) {
            mReportHolder.setReport(itemReport, mStockAndMarketType);
        }
    }

    /**
     * These three methods toggle the error text, chart stub and loading animation through
     * StockViewUtil. They do nothing before the holder exists.
     */
    public void showKLineError(String msg) {
        if (holder != null) {
            StockViewUtil.showKLineError(holder.tvKlineError, holder.llKline, holder.ivKlineLoading, msg);
        }
    }

    public void showKlineLoading() {
        if (holder != null) {
            StockViewUtil.showKLineLoading(holder.tvKlineError, holder.llKline, holder.ivKlineLoading);
        }
    }

    public void closeLoading() {
        if (holder != null) {
            StockViewUtil.showKLine(holder.tvKlineError, holder.llKline, holder.ivKlineLoading);
        }
    }

    public void setDataOL(String itemcode, OL_Data OL_Data, float preClose) {
        if (holder != null && mCvKLine != null) {
            // The last argument false marks single-day data; setNDaysOLData passes true for the
            // 5-day drawing.
            mCvKLine.setDataOL(itemcode, OL_Data, preClose, false);

            StockViewUtil.showKLine(holder.tvKlineError, holder.llKline, holder.ivKlineLoading);
        }
    }

    public void initmOlUnitCache(OL_Data m_ol, float preClose) {
        if (holder != null && mCvKLine != null) {
            // Seeds the chart's intraday cache only while it is empty. Later calls are ignored, so
            // pushed updates are not overwritten.
            if (mCvKLine.ismOlUnitCacheEmpty()) {
                mCvKLine.initmOlUnitCache(m_ol, preClose);
            }
        }
    }

    public void setDataOLByRDS(ItemReport item) {
        if (holder != null && mCvKLine != null) {
            mCvKLine.updateOLByRDS(item, item.m_prevclose);
        }
    }

    public void setDataKLineByRDS(ItemReport item, String currentType) {

        if (holder != null && mCvKLine != null) {

            //后复权时不用推送数据更新K线
            if (MarketsUtils.getFuQuanSeleted(context, 0) != 2) {
                mCvKLine.updateKlineByRDS(item, currentType);
            }


        }
    }

    /**
     * olData and its m_ol must be non-null once the holder and chart exist. A nonzero m_grey shows
     * the divider, the fenjia/mingxi switch and the grey-market image. Zero hides the image, and
     * hides the divider only for HK codes.
     */
    public void setOLAnPan(ResponseReportAndOL olData) {

        Log.e("updataanpan", "get grey");
        if (holder != null && mCvKLine != null) {
            OL_Data olData2 = olData.m_ol;
            m_grey = olData2.m_grey;

            if (mFjMxHolder != null) {
                mFjMxHolder.updateGray(m_grey);
            }

            if (olData2.m_grey == 0) {
                if (ReportBase.isHK(mStockInfo.m_itemcode)) {
                    holder.middle_line.setVisibility(View.GONE);
                }

                holder.anpan_image.setVisibility(View.GONE);

            } else {
                holder.middle_line.setVisibility(View.VISIBLE);

                holder.rg_bj.setVisibility(View.VISIBLE);
                holder.anpan_image.setVisibility(View.VISIBLE);
                // During the JDate grey-market trading time the plain image for the skin is used;
                // otherwise the watermark tip icon for the skin is used.
                if (JDate.isAnpanTradeTime()) {
                    if (BaseConfig.IS_NIGHT_SKIN) {
                        holder.anpan_image.setImageResource(R.drawable.anpan_night);
                    } else {
                        holder.anpan_image.setImageResource(R.drawable.anpan_day);
                    }
                }// 否则显示暗盘水印tips
                else {
                    holder.anpan_image.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.anpan_watermark_tips_icon_night : R.drawable.anpan_watermark_tips_icon_day);
                }
            }
        }

    }

    /**
     * VCM 数据
     */


    public void showVCM(ResponseReportAndOL report, ResponseAIH responseAIH) {
        // report.m_report must be non-null, because its text fields are read. The panel is built
        // when any of the seven sources has content, and is inflated from the stub only once.
        if (holder != null && report != null) {
            CASInfo casInfo = report.getCasInfo();
            POSInfo posInfo = report.getPosInfo();
            IPEVInfo ipevInfo = report.getIpevInfo();
            VCMInfo vcmInfo = report.getVcmInfo();
            ItemReport itemReport = report.m_report;
            //VCM 显示 只要有任何之一
            if (casInfo != null || posInfo != null || ipevInfo != null || vcmInfo != null || !TextUtils.isEmpty(itemReport.m_freeText) || !TextUtils.isEmpty(itemReport.shc_msg) || responseAIH != null) {
                if (vcm_view == null) {
                    vcm_view = holder.vcmLayoutView.inflate();
                }
                vcmViewHolder.setView(vcm_view);
                vcmViewHolder.setData(report, responseAIH);
                // The close listener is set again on every call. It shows the open-state icon
                // while the report details are visible and the closed-state icon otherwise.
                vcmViewHolder.setOnVcmCloseListener(new VCMViewHolder2.OnVCMCloseListener() {
                    @Override
                    public void onVcmClose() {
                        if (holder.mLlReportDetails.isShown()) {
                            holder.vcm_icon_iv_open.setVisibility(View.VISIBLE);
                            holder.vcmIconIv.setVisibility(View.GONE);
                        } else {
                            holder.vcmIconIv.setVisibility(View.VISIBLE);
                            holder.vcm_icon_iv_open.setVisibility(View.GONE);
                        }
                        holder.expand_bottom_divide.setVisibility(View.VISIBLE);
                    }
                });
                // A visible floating icon means the panel was closed, so a refresh keeps it closed
                // with the divider shown. Otherwise the divider is hidden while the panel is
                // showing.
                if (holder.vcm_icon_iv_open.getVisibility() == View.VISIBLE || holder.vcmIconIv.getVisibility() == View.VISIBLE) {
                    holder.expand_bottom_divide.setVisibility(View.VISIBLE);
                    holder.vcmLayoutView.setVisibility(View.GONE);
                } else {
                    if (vcmViewHolder.isShowing()) {
                        holder.expand_bottom_divide.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setKLineData(String itemCode, int listingDate, Vector<KLine_Unit> units, String lastDayOfLastTradingWeek,
                             boolean keepP, String stockName, ResponseReportAndKLine data) {
        if (mCvKLine != null) {
            // Minute type 0 puts the chart back to a plain period K-line. The nominal price falls
            // back to the item's previous close when the report's m_nominal is NaN or 0.
            mCvKLine.setKlineMinuteType(0);
            mCvKLine.setRDSTodayBeanData(data.todayBean);
            mCvKLine.setKLineData(itemCode, listingDate, units, lastDayOfLastTradingWeek,
                    keepP, stockName);

            StockViewUtil.showKLine(holder.tvKlineError, holder.llKline, holder.ivKlineLoading);
            if (Float.isNaN(data.m_report.m_nominal) || data.m_report.m_nominal == 0) {
                mCvKLine.setNominal(mStockInfo.m_prevclose);
            } else {
                mCvKLine.setNominal(data.m_report.m_nominal);
            }
        }

        if (holder != null) {
            // Re-applies the fuquan label after each K-line load.
            getFuQuanAndShowText();
        }
    }


    /**
     * Leaves 5-day mode and sets the chosen minute period. Open, previous close, high and low come
     * from data.m_report, and the nominal price uses the same NaN-or-0 fallback as setKLineData.
     */
    public void updateMinuteKLine(ResponseReportAndKLine data, int selectMinute, Boolean keepP) {
        if (holder != null) {
            //必须，切换成功不管要不要保持P
            StockViewUtil.showKLine(holder.tvKlineError, holder.llKline, holder.ivKlineLoading);
            if (mCvKLine != null) {
                mCvKLine.setIs5OLFS(false);
                mCvKLine.setKlineMinuteType(selectMinute);
                ItemReport report = data.m_report;
                String stockName = data.m_itemBaseInfo.m_type;

                mCvKLine.setReportInfo(new ReportInfoBean(report.m_open, report.m_prevclose, report.m_high, report.m_low));
                mCvKLine.setRDSTodayBeanData(data.todayBean);
                mCvKLine.setKLineData(mStockInfo.m_itemcode, data.m_itemBaseInfo.m_listingdate,
                        data.m_units, mCurKLineType, keepP, stockName);

                if (Float.isNaN(data.m_report.m_nominal) || data.m_report.m_nominal == 0) {
                    mCvKLine.setNominal(mStockInfo.m_prevclose);
                } else {
                    mCvKLine.setNominal(data.m_report.m_nominal);
                }
            }
        }
    }

    public void setKline_TradeSignal(ArrayList<TradeingSignal> TradeingSignals) {
        if (mCvKLine != null) {
            mCvKLine.setTradeSignal(TradeingSignals);
        }
    }

    public void setKlineTypeSelectedListener(OnKlineTypeSelectedListener onKlineTypeSelectedListener) {
        this.onKlineTypeSelectedListener = onKlineTypeSelectedListener;
    }

    //按K线类型选中对应的按钮
    public void setKlineTypeRBChecked(String kLineType) {
        // Checks the tab for a type string only when it is not already checked. setChecked fires
        // onCheckedChanged, which runs the full tab-switch path. An unknown string changes
        // nothing.
        if (TextUtils.equals(kLineType, "ol")) {
            if (!holder.rbFs.isChecked()) {
                holder.rbFs.setChecked(true);
            }
        } else if (TextUtils.equals(kLineType, "day")) {
            if (!holder.rbRk.isChecked()) {
                holder.rbRk.setChecked(true);
            }
        } else if (TextUtils.equals(kLineType, "week")) {
            if (!holder.rbZk.isChecked()) {
                holder.rbZk.setChecked(true);
            }
        } else if (TextUtils.equals(kLineType, "month")) {
            if (!holder.rbYk.isChecked()) {
                holder.rbYk.setChecked(true);
            }
        } else if (TextUtils.equals(kLineType, "minute")) {
            if (!holder.rbMinute.isChecked()) {
                holder.rbMinute.setChecked(true);
            }
        } else if (TextUtils.equals(kLineType, "5_ol") && !holder.rb5FS.isChecked()) {
            holder.rb5FS.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vcm_icon_iv:
            case R.id.vcm_icon_iv_open:
                // Reopens the VCM panel only after it has been inflated and while it is hidden; it
                // then hides both icons and the divider.
                if (vcm_view != null && vcm_view.getVisibility() == View.GONE) {
                    vcm_view.setVisibility(View.VISIBLE);
                    holder.vcmIconIv.setVisibility(View.GONE);
                    holder.vcm_icon_iv_open.setVisibility(View.GONE);
                    holder.expand_bottom_divide.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_minute:
                // A non-null tag means the minute tab was already selected before this tap, so the
                // period pop window opens. Setting the tag afterwards arms the next tap.
                if (holder.rbMinute.getTag() != null) {
                    //选择分钟的popwindow
                    showSelectMinutePop();
                }
                holder.rbMinute.setTag("minute");
                break;
            case R.id.rl_expand_container:
                StockViewUtil.expandReportContainer(context, mStockAndMarketType, holder.vcmIconIv, holder.vcm_icon_iv_open, holder.mIbExpand, holder.mLlReportDetails);
                break;
            case R.id.ll_report_details:
            case R.id.stock_price_layout_rl:
                StockViewUtil.expandReportContainer(context, mStockAndMarketType, holder.vcmIconIv, holder.vcm_icon_iv_open, holder.mIbExpand, holder.mLlReportDetails);
                break;

        }

    }

    private void showSelectMinutePop() {
        // Only one pop window at a time: the flag is cleared only by the dismiss callback. A
        // choice updates the minute tab label and reports the current type with the chosen minute
        // period.
        if (!isShowPopWindow) {
            isShowPopWindow = true;
            stockSelectMinutePopWindow = new StockMainSelectMinutePopWindow(context, true);
            stockSelectMinutePopWindow.show(holder.rbMinute);
            stockSelectMinutePopWindow.setOnDismissListener(new OnPopWindowDissmissListener() {
                @Override
                public void onDismiss() {
                    isShowPopWindow = false;
                }
            });

            stockSelectMinutePopWindow.setListener(new StockMainSelectMinutePopWindow.ActionListener() {
                @Override
                public void select(int mKlineType, String mKlineTypeName) {
                    holder.rbMinute.setText(mKlineTypeName);
                    if (onKlineTypeSelectedListener != null) {
                        onKlineTypeSelectedListener.onKlineTypeSelected(mCurKLineType, mKlineType);
                    }
                }
            });


        }
    }


    @Override
    public void look_klinetouch(boolean can_click) {
        this.upView_can_click = can_click;
    }

    @Override
    public void onScroll(boolean isScroll) {
        if (mCvKLine != null) {
            if (!mCvKLine.isIs5OLFS()) {
                mCvKLine.enableGesture(!isScroll);
                //画左右控制键
                mCvKLine.draw_turnMorOrLess(!isScroll);
                Log.e("mCvKLineenableGesture", "enableGesture = " + !isScroll);
            }
        }
    }

    //MA
    @Override
    public void getsmaData(float m_ma5, float m_ma10, float m_ma20) {
        if (holder != null) {
            holder.sma_rl.setVisibility(View.VISIBLE);
            holder.tv_sar.setVisibility(View.GONE); //sar 与ma互斥显示

            String formatValue5 = ReportBase.formatPrice(mStockInfo.m_itemcode, m_ma5);
            String formatValue10 = ReportBase.formatPrice(mStockInfo.m_itemcode, m_ma10);
            String formatValue20 = ReportBase.formatPrice(mStockInfo.m_itemcode, m_ma20);

            holder.tv_sma5.setText("SMA5:" + formatValue5);
            holder.tv_sma10.setText("SMA10:" + formatValue10);
            holder.tv_sma20.setText("SMA20:" + formatValue20);
        }
    }

    //EMA
    @Override
    public void getemaData(float m_ema5, float m_ema10, float m_ema20) {
        if (holder != null) {
            holder.sma_rl.setVisibility(View.VISIBLE);
            holder.tv_sar.setVisibility(View.GONE); //sar 与ma互斥显示

            String formatValue5 = ReportBase.formatPrice(mStockInfo.m_itemcode, m_ema5);
            String formatValue10 = ReportBase.formatPrice(mStockInfo.m_itemcode, m_ema10);
            String formatValue20 = ReportBase.formatPrice(mStockInfo.m_itemcode, m_ema20);

            holder.tv_sma5.setText("EMA5:" + formatValue5);
            holder.tv_sma10.setText("EMA10:" + formatValue10);
            holder.tv_sma20.setText("EMA20:" + formatValue20);
        }
    }

    //BOLL
    @Override
    public void getebollData(float m_mid, float m_upper, float m_lower) {
        if (holder != null) {
            holder.sma_rl.setVisibility(View.VISIBLE);
            holder.tv_sar.setVisibility(View.GONE); //sar 与ma互斥显示

            String formatMidValue = ReportBase.formatPrice(mStockInfo.m_itemcode, m_mid);
            String formatUpperValue = ReportBase.formatPrice(mStockInfo.m_itemcode, m_upper);
            String formatLowerValue = ReportBase.formatPrice(mStockInfo.m_itemcode, m_lower);

            holder.tv_sma5.setText("MID:" + formatMidValue);
            holder.tv_sma10.setText("UPPER:" + formatUpperValue);
            holder.tv_sma20.setText("LOWER:" + formatLowerValue);
        }
    }

    //MAHL
    @Override
    public void geteMAHLData(float m_ma_close, float m_ma_high, float m_ma_low) {
        if (holder != null) {
            holder.sma_rl.setVisibility(View.VISIBLE);
            holder.tv_sar.setVisibility(View.GONE); //sar 与ma互斥显示

            String formatClose = ReportBase.formatPrice(mStockInfo.m_itemcode, m_ma_close);
            String formatHigh = ReportBase.formatPrice(mStockInfo.m_itemcode, m_ma_high);
            String formatLow = ReportBase.formatPrice(mStockInfo.m_itemcode, m_ma_low);

            holder.tv_sma5.setText("8C:" + formatClose);
            holder.tv_sma10.setText("8H:" + formatHigh);
            holder.tv_sma20.setText("8L:" + formatLow);
        }
    }

    //SAR
    @Override
    public void getSARDate(float af) {
        // SAR and SARV hide the three-value row and show only tv_sar, the reverse of the
        // moving-average callbacks.
        if (holder != null) {
            String formatAF = ReportBase.formatPrice(mStockInfo.m_itemcode, af);


            holder.sma_rl.setVisibility(View.GONE);
            holder.tv_sar.setVisibility(View.VISIBLE);

            holder.tv_sar.setText("AF:" + formatAF);
        }
    }

    //SARV
    @Override
    public void getSARVDate(float v) {
        if (holder != null) {
            String formatAF = ReportBase.formatPrice(mStockInfo.m_itemcode, v);

            holder.sma_rl.setVisibility(View.GONE);
            holder.tv_sar.setVisibility(View.VISIBLE);

            holder.tv_sar.setText("V:" + formatAF);
        }
    }

    public void setOnFuQuanClickListener(OnFuQuanClickListener onFuQuanClickListener) {
        this.onFuQuanClickListener = onFuQuanClickListener;
    }

    public void setOnKlineScrollEndListner(OnKlineScrollEndListner onKlineScrollEndListner) {
        this.onKlineScrollEndListner = onKlineScrollEndListner;
    }

    public float getClose5FSPrice() {
        return close5FSPrice;
    }

    public void setClose5FSPrice(float close5FSPrice) {
        this.close5FSPrice = close5FSPrice;
    }

    public MyCandleChart getmCvKLine() {
        return mCvKLine;
    }


    public ResponseReportAndOL getnCacheDaysResponseReportAndOL() {
        return nCacheDaysResponseReportAndOL;
    }

    public void setnCacheDaysResponseReportAndOL(ResponseReportAndOL nCacheDaysResponseReportAndOL) {
        this.nCacheDaysResponseReportAndOL = nCacheDaysResponseReportAndOL;
    }

    /**
     * Live 5-day updates are applied only after a 5-day response has been cached, using
     * close5FSPrice as the previous close.
     */
    public void setData5OLByRDS(ItemReport item) {


        if (item != null) {
            if (holder != null) {
                if (mCvKLine != null) {
                    if (nCacheDaysResponseReportAndOL != null) {
                        mCvKLine.update5OLByRDS(item, close5FSPrice);
                    }
                }
            }
        }
    }


    /**
     * 刷新五日分时数据
     */
    private void refresh5OlData(ResponseReportAndOL olData) {
        // The 5-day data is drawn only while the current chart type is "5_ol". Otherwise the data
        // is only kept in the cache by the caller.
        if (olData != null) {
            if (mCurKLineType.equals("5_ol")) {
                //绘制五日分时
                setNDaysOLData(olData);
            }
        }
    }

    /**
     * 5-day mode is switched on only when the fragment's type is "5_ol". The computed data is
     * passed to the chart before setDataOL draws it with close5FSPrice.
     */
    private void setNDaysOLData(ResponseReportAndOL nDaysResponseReportAndOL) {
        StockViewUtil.showKLine(holder.tvKlineError, holder.llKline, holder.ivKlineLoading);
        if (stockMainFragment.getmCurKLineType().equals("5_ol")) {
            mCvKLine.setIs5OLFS(true);
        }
        mCvKLine.setCaculateOLData(nDaysResponseReportAndOL);
        mCvKLine.setDataOL(mStockInfo.m_itemcode, nDaysResponseReportAndOL.m_ol, close5FSPrice, true);

    }

    public void onReceiveRDSNDayFSData(NDayFSEvent event) {
        ResponseReportAndOL responseReportAndOL = event.getnDaysResponseReportAndOL();
        // The first response is always accepted. Later ones are accepted only when they have at
        // least as many units as the cached one: cached 240 and new 200 is ignored, new 240
        // replaces it.
        if (nCacheDaysResponseReportAndOL == null) {
            refresh5OlData(responseReportAndOL);
            nCacheDaysResponseReportAndOL = responseReportAndOL;
        } else {
            if (responseReportAndOL.m_ol.m_allUnitsArr.size() >= nCacheDaysResponseReportAndOL.m_ol.m_allUnitsArr.size()) {
                refresh5OlData(responseReportAndOL);
                nCacheDaysResponseReportAndOL = responseReportAndOL;
            }
        }
    }

    public void setFailGrey() {
    }

    /**
     * Switches the chart to 5-day mode and redraws from the cache. The redraw happens only while
     * the current type is "5_ol".
     */
    public void onExecRefreshNDayOL() {
        if (mCvKLine != null) {
            mCvKLine.setIs5OLFS(true);
            if (nCacheDaysResponseReportAndOL != null) {
                refresh5OlData(nCacheDaysResponseReportAndOL);
            }
        }
    }

    /**
     * Returns an empty string when the fenjia panel does not exist; getMingXiUUID follows the same
     * rule.
     */
    public String getFenJiaUUID() {
        if (mFjMxHolder != null) {
            return mFjMxHolder.getUUID();
        }
        return "";
    }

    public void reloadMingXi() {
        if (mFjMxHolder != null) {
            mFjMxHolder.reloadMingXi();
        }
    }

    /**
     * Requires the chart to exist, i.e. onCreateViewHolder must have run.
     */
    public boolean ismOlUnitCacheEmpty() {
        return mCvKLine.ismOlUnitCacheEmpty();
    }

    public String getMingXiUUID() {
        if (mFjMxHolder != null) {
            return mFjMxHolder.getMingXiUUID();
        }
        return "";
    }
}
