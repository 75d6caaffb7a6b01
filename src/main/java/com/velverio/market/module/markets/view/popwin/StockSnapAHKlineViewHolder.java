/*
 * Drives a stock chart panel in which a radio group picks intraday "ol", multi-day "5_ol", day,
 * week, month or "minute" views; each pick sets mCurKLineType and calls execRefreshPage.
 * execRefreshPage routes to an OL request, a chain of paged one-minute K-line requests, or a
 * single K-line request through StockReportLogic. Replies are drawn into MyCandleChart only while
 * mIsResumed is true and the reply still matches the selected type, and K-line replies are cached
 * per type. A Timer, restarted after each OL reply, posts execRefreshPage back through handler.
 * The chart pushes indicator readings into the label row through GetSmaDataCallback, and trade
 * ticks are batched into StockMingXiFenJiaViewHolder; onResumed must run before any request goes
 * out, and onClose stops the timer.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.request.RequestTradingSignal;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.R2;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.NDayFSEvent;
import com.velverio.market.module.base.event.UpdateDetailEvent;
import com.velverio.market.module.markets.listener.AHSnapTypeSelectedListener;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.StockMainFragment;
import com.velverio.market.module.markets.stock.listener.OnPopWindowDissmissListener;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.kline.MyCandleChart;
import com.velverio.market.module.markets.view.viewholder.StockMingXiFenJiaViewHolder;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.response.RDSItemPriceStatisticsDataBean;
import com.velverio.market.service.stockSocket.response.ResponseTradeDetailInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as click listener for the collapse arrow and the minute tab, and as the chart's indicator
 * callback so readings land in tv_sma5/10/20 and tv_sar.
 */
public class StockSnapAHKlineViewHolder implements View.OnClickListener, MyCandleChart.GetSmaDataCallback {

    /**
     * Counts extra pages after dateArr has filled to daysType: +2 per full reply for item types
     * other than "F", +1 for "F". Paging continues while it is below 2, and it resets to 0 after
     * processing or when a reply arrives while paused.
     */
    public int needLoadMoreDays;
    /**
     * Set when a page brings fewer than 400 units; that call still asks for one more page, and the
     * reply to it goes straight to processing.
     */
    public boolean isOver;
    /**
     * Called after the arrow button has hidden rootView, so the owner can drop the whole holder.
     */
    interface OnViewGoneListener { void onViewGone(); }
    private OnViewGoneListener mListener;
    private AHSnapTypeSelectedListener ahSnapTypeSelectedListener;
    /**
     * Recoloured with the divider setter in changeSkin; ButterKnife.bind in the constructor must
     * run first or apply gets a null list.
     */
    @BindViews(R2.id.view_divide_lines)
    List<View> divideViews;
    /**
     * Gets the tab text colour selector in changeSkin; the order here is only the binding order,
     * not the indicator positions used by TabIndicator.
     */
    @BindViews({R2.id.rb_fs, R2.id.rb_rk, R2.id.rb_zk,
            R2.id.rb_yk, R2.id.rb_5fs, R2.id.rb_minute})
    List<TextView> viewTabs;
    /**
     * Recoloured with Setter_ChangeTextColor333 in changeSkin.
     */
    @BindViews(2131496061)
    List<TextView> textViews333;
    /**
     * 正常商品k线数据缓存
     */
    private ResponseReportAndKLine mRKCache, mZKCache, mYKCache;
    private RelativeLayout three_kline_data_text_ll;
    /**
     * Keyed by the request type string ("day", "week", "month", "minute"), so a reselected tab is
     * drawn at once while its fresh request runs; changing the minute interval removes the
     * "minute" entry.
     */
    private HashMap<String, ResponseReportAndKLine> mKLineCache = new HashMap<>();
    /**
     * Last OL reply; the multi-day path copies item info, report, market states, sessions and grey
     * data from it, and startTimer passes it to the auto-refresh check.
     */
    private ResponseReportAndOL mOLCache;
    private boolean isOLLoaded = false, isRKLoaded = false, isZKLoaded = false, isYKLoaded = false;
    /**
     * Gates every request method and every draw in reply handlers; set by onResumed, cleared by
     * onClose.
     */
    private boolean mIsResumed = false;
    /**
     * Holds one of the strings produced by getKLineType; "trade_detail" is also accepted and is
     * handled like "ol" except that it never shows the loading spinner.
     */
    private String mCurKLineType = "ol";
    private String mStockCode = "";
    private ItemBaseInfo mStockInfo;
    /**
     * Cycles -1 → 1 → 2 → -1 through fuquan_text and is sent as m_fq on every K-line request.
     */
    private int mCurFuQuanType = -1;
    /**
     * Buffer of ticks received since the last flush to mFjMxHolder; cleared after each flush.
     */
    private List<TradeTick> mListTradeTick = new ArrayList<>();
    /** 商品类型 */
    private int mStockAndMarketType;
    /**
     * Wall-clock millis of the last flush; starting at 0 makes the first tick flush at once.
     */
    private long mRefreshTime = 0;
    /**
     * Bound to the looper of the thread that builds the holder; timer ticks post here so
     * execRefreshPage touches views on that thread, not on the Timer thread.
     */
    private Handler handler = new Handler();

    private int m_grey;
    private TextView fuquan_text;
    private Context mContext;
    private View rootView;
    /**
     * 分钟K线类型
     */
    private int Kline_Minute_TYPE = 1;

    private TextView tv_sma5, tv_sma10, tv_sma20, tv_sar;
    private RelativeLayout sma_rl;

    private ImageView mIvIndicator;
    private RadioGroup mRgKLine;
    private RadioButton mRbFS, mRbRK, mRbZK, mRbYK, rbFiveFS,mRbMinute;

    private TabIndicator mIndicator;
    private LinearLayout mLlKLine;
    private MyCandleChart mCvKLine;

    private ImageView mIvKLineLoading;
    private TextView mTvKLineError;
    private StockChgStyle mStyle;

    private ImageButton mIbArrowDown;

    private RelativeLayout mLlKLineDetail;
    /**
     * The timer task refreshes only while this is true.
     */
    private boolean isKlinDetailShow;
    /**
     * Stores the type unconditionally but moves the radio buttons only when the detail panel is
     * visible; otherwise the stored type is used by the next execRefreshPage while the tabs stay
     * where they are.
     */
    public void setKlineSelectedType(String selectedType){
        this.mCurKLineType = selectedType;
        if (mLlKLineDetail.getVisibility() == View.VISIBLE){
            setSelectedType(selectedType);
        }
    }

    private RelativeLayout rl_bj;
    private LinearLayout ll_bj;
    private RadioGroup rg_bj;
    private RadioButton rb_mingxi;
    private RadioButton rb_fenjia;
    private StockMingXiFenJiaViewHolder mFjMxHolder;
    public StockReportLogic mStockReportLogic;

    /**
     * info must be non-null because its item code and market type are read at once. Views are
     * looked up and the default selection is applied before setListeners, so setChecked calls made
     * here do not reach the RadioGroup listener and no request is sent during construction.
     */
    public StockSnapAHKlineViewHolder(Context context, View rootView, String selkType, ItemBaseInfo info) {
        this.mContext = context;
        mStockInfo = info;
        mStockCode = info.m_itemcode;
        mStockAndMarketType = MarketsConstants.getStockAndMarketType(info);
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);

        three_kline_data_text_ll = (RelativeLayout) rootView.findViewById(R.id.three_kline_data_text_ll);
        fuquan_text = (TextView) rootView.findViewById(R.id.fuquan_text);
        tv_sma20 = (TextView) rootView.findViewById(R.id.tv_sma20);
        tv_sma10 = (TextView) rootView.findViewById(R.id.tv_sma10);
        tv_sma5 = (TextView) rootView.findViewById(R.id.tv_sma5);
        tv_sar = (TextView) rootView.findViewById(R.id.tv_sar);
        sma_rl = (RelativeLayout) rootView.findViewById(R.id.sma_rl);

        mRgKLine = (RadioGroup) rootView.findViewById(R.id.rg_kline);
        mRbFS = (RadioButton) rootView.findViewById(R.id.rb_fs);
        // Checked before any listener exists, matching the "ol" default of mCurKLineType without
        // firing a refresh.
        mRbFS.setChecked(true);
        mRbRK = (RadioButton) rootView.findViewById(R.id.rb_rk);
        mRbZK = (RadioButton) rootView.findViewById(R.id.rb_zk);
        mRbYK = (RadioButton) rootView.findViewById(R.id.rb_yk);
        rbFiveFS = (RadioButton) rootView.findViewById(R.id.rb_5fs);
        mRbMinute = (RadioButton) rootView.findViewById(R.id.rb_minute);
        mIvIndicator = (ImageView) rootView.findViewById(R.id.iv_tab_indicator);
        mIndicator = new TabIndicator(mIvIndicator);
        mLlKLine = (LinearLayout) rootView.findViewById(R.id.ll_kline);
        mCvKLine = (MyCandleChart) rootView.findViewById(R.id.cv_kline);
        mCvKLine.enableGesture(true);
        mCvKLine.draw_turnMorOrLess(true);
        mCvKLine.setExtraSpace(5, 17);
        mIvKLineLoading = (ImageView) rootView.findViewById(R.id.iv_kline_loading);
        // The image's drawable must be an AnimationDrawable or this cast throws; the animation
        // keeps running, and the view is only shown or hidden later.
        AnimationDrawable mLoadingAnim = (AnimationDrawable) mIvKLineLoading.getDrawable();
        mLoadingAnim.start();

        mTvKLineError = (TextView) rootView.findViewById(R.id.tv_kline_error);

        mStyle = new StockChgStyle(mContext);

        mIbArrowDown = ((ImageButton) rootView.findViewById(R.id.ib_arrow_down));

        mLlKLineDetail = (RelativeLayout) rootView.findViewById(R.id.ll_kline_detail);

        rl_bj = (RelativeLayout) rootView.findViewById(R.id.rl_bj);
        ll_bj = ((LinearLayout) rootView.findViewById(R.id.ll_bj));
        rg_bj = (RadioGroup) rootView.findViewById(R.id.rg_bj);
        rb_mingxi = (RadioButton) rootView.findViewById(R.id.rb_mingxi);
        rb_fenjia = (RadioButton) rootView.findViewById(R.id.rb_fenjia);
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied when it is added to ll_bj.
        ll_bj.addView(LayoutInflater.from(context).inflate(R.layout.market_view_small_chart_bjmx, null));
        mFjMxHolder = new StockMingXiFenJiaViewHolder(info, true);
        mFjMxHolder.setView(context, rl_bj, null);
        // Index items get no button group here; other items show it.
        if (ReportBase.isStockIndex(MarketsConstants.getStockAndMarketType(info))) {
            rg_bj.setVisibility(View.GONE);
        } else {
            rg_bj.setVisibility(View.VISIBLE);
        }

        // The radio group listener is not attached yet, so this only moves the checked button and
        // indicator and sets panel visibility.
        setKlineSelectedType(selkType);
        // Puts the label for the initial -1 mode on fuquan_text.
        getFuQuanAndShowText();

        mStockReportLogic = StockReportLogic.getInstance();

        setListeners();
        changeSkin();
    }

    /**
     * 换肤
     */
    private void changeSkin() {
        // Lists, bar, background and label colours follow MarketConfig.IS_NIGHT_SKIN, while the
        // two radio buttons and fuquan_text below follow BaseConfig.IS_NIGHT_SKIN.
        ButterKnife.apply(divideViews,
                ChangeSkinUtils.Setter_ChangeDividerLineColor,
                MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(textViews333,
                ChangeSkinUtils.Setter_ChangeTextColor333,
                MarketConfig.IS_NIGHT_SKIN);
        ButterKnife.apply(viewTabs,
                ChangeSkinUtils.Setter_ChangeTabTextColorSelector,
                MarketConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseBarColor(mRgKLine, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(mLlKLineDetail, MarketConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase666Color(tv_sma5, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_sma10, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_sma20, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_sar, MarketConfig.IS_NIGHT_SKIN);

        ColorStateList mColorStateList = null;
        // Night mode also swaps the fuquan_text background; in day mode that background is left as
        // inflated.
        if (BaseConfig.IS_NIGHT_SKIN) {
            fuquan_text.setBackgroundResource(R.drawable.night_skin_market_sellpan_selector);

            // 夜间模式
            rb_fenjia.setBackgroundResource(R.drawable.market_chart_rb_bg_night);
            rb_mingxi.setBackgroundResource(R.drawable.market_chart_rb_bg_night);
            mColorStateList = mContext.getResources().getColorStateList(R.color.market_chart_rb_textcolor_night);
            rb_fenjia.setTextColor(mColorStateList);
            rb_mingxi.setTextColor(mColorStateList);
        } else {
            mColorStateList = mContext.getResources().getColorStateList(R.color.market_chart_rb_textcolor_day);
            rb_fenjia.setBackgroundResource(R.drawable.market_chart_rb_bg_day);
            rb_mingxi.setBackgroundResource(R.drawable.market_chart_rb_bg_day);
            rb_fenjia.setTextColor(mColorStateList);
            rb_mingxi.setTextColor(mColorStateList);
        }

    }

    /**
     * 设置selectItem
     *
     * @param selType 参数
     */
    private void setSelectedType(String selType) {
        // checkedId stays 0 when the wanted button is already checked or the type is unknown, so
        // the visibility update is skipped in those cases. Once listeners exist, setChecked also
        // fires the RadioGroup listener, which refreshes data and moves the indicator again.
        int checkedId = 0;
        if ("ol".equals(selType)) {
            if (!mRbFS.isChecked()) {
                mRbFS.setChecked(true);
                mIndicator.offSet(R.id.rb_fs);
                checkedId = R.id.rb_fs;
            }
        } else if ("day".equals(selType)) {
            if (!mRbRK.isChecked()) {
                mRbRK.setChecked(true);
                mIndicator.offSet(R.id.rb_rk);
                checkedId = R.id.rb_rk;
            }
        } else if ("week".equals(selType)) {
            if (!mRbZK.isChecked()) {
                mRbZK.setChecked(true);
                mIndicator.offSet(R.id.rb_zk);
                checkedId = R.id.rb_zk;
            }
        } else if (selType.equals("month")) {
            if (!mRbYK.isChecked()) {
                mRbYK.setChecked(true);
                mIndicator.offSet(R.id.rb_yk);
                checkedId = R.id.rb_yk;
            }
        } else if ("5_ol".equals(selType)) {
            if (!rbFiveFS.isChecked()) {
                rbFiveFS.setChecked(true);
                mIndicator.offSet(R.id.rb_5fs);
                checkedId = R.id.rb_5fs;
            }
        }else if ("minute".equals(selType)) {
            if (!mRbMinute.isChecked()) {
                mRbMinute.setChecked(true);
                mIndicator.offSet(R.id.rb_minute);
                checkedId = R.id.rb_minute;
            }
        }
        // Visibility is only recomputed when a button actually changed.
        if (checkedId != 0) {
            hideOrShowThreeKDL(checkedId);
        }
        // The "minute" tag marks the minute tab as already selected, so the next tap on it opens
        // the interval picker (see onClick).
        mRbMinute.setTag(mRbMinute.isChecked()?"minute":null);
    }

    /**
     * AHTab恢复执行
     */
    public void onResumed() {
        // Must precede any data request, since every request method returns early while mIsResumed
        // is false.
        mIsResumed = true;
        execRefreshPage();
    }

    /**
     * AHTab暂停执行
     */
    public void onClose() {
        // Reply handlers that arrive later see mIsResumed false and skip drawing, but the OL
        // handler still updates mOLCache.
        mIsResumed = false;
        stopTimer();
    }


    /**
     * 初化各按钮监听
     */
    private void setListeners() {
        mIbArrowDown.setOnClickListener(this);
        mRbMinute.setOnClickListener(this);
        mLlKLineDetail.setOnClickListener(this);
        // A chart tap opens the detail screen with a one-item list positioned at index 0.
        mCvKLine.setClickListener(new MyCandleChart.OnClickListener() {
            @Override
            public void onClick() {
                Vector<ItemBaseInfo> itemLists = new Vector<>();
                itemLists.add(mStockInfo);
                MarketActivityStartUtils.startStockDetailActivity(mContext, 0, itemLists);
            }

            @Override
            public void olKpiClick() {
            }

            @Override
            public void onFullScreenClick() {
            }
        });

        // Fires when the user checks a different tab or setSelectedType checks one; RadioGroup
        // passes -1 when the group is cleared, and getKLineType maps that to "ol".
        mRgKLine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCurKLineType = getKLineType(checkedId);
                execRefreshPage();
                // Recomputes panel visibility for the new tab; the indicator is moved and the
                // minute tag cleared even when the id is 0.
                if (checkedId != 0) {
                    hideOrShowThreeKDL(checkedId);
                }
                mIndicator.offSet(checkedId);
                // Clearing the tag here means the first tap on the minute tab only selects it:
                // CompoundButton's click runs this check change before onClick, which then sees a
                // null tag and sets it.
                mRbMinute.setTag(null);
            }
        });
        mCvKLine.setOnGetSmaDataListener(this);
        // Each tap advances the mode, relabels the button and refetches. mKLineCache is keyed only
        // by type, so a series cached under the previous mode is drawn first and then replaced by
        // the reply.
        fuquan_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 不复权 -> 前复权 -> 后复权 -> 不复权
                if (mCurFuQuanType == -1) {
                    mCurFuQuanType = 1;
                } else if (mCurFuQuanType == 1) {
                    mCurFuQuanType = 2;
                } else if (mCurFuQuanType == 2) {
                    mCurFuQuanType = -1;
                }
                getFuQuanAndShowText();
                execRefreshPage();
            }
        });
    }

    /**
     * Forwards socket trade detail to the trade-list holder when it exists.
     */
    public void checkMingXi(ResponseTradeDetailInfo response) {
            if (mFjMxHolder != null) {
                mFjMxHolder.checkMingXi(response);
            }
    }
    /**
     * 根据复权类型显示对应文案
     *
     * @return 复权类型
     */
    private int getFuQuanAndShowText() {
        // Any value other than -1, 1 or 2 shows the -1 label and returns -1, but mCurFuQuanType
        // itself is not changed.
        if (mCurFuQuanType == -1) {
            fuquan_text.setText(mContext.getResources()
                                        .getString(R.string.stock_bfq));
            return -1;
        } else if (mCurFuQuanType == 1) {
            fuquan_text.setText(mContext.getResources()
                                        .getString(R.string.stock_qfq));
            return 1;
        } else if (mCurFuQuanType == 2) {
            fuquan_text.setText(mContext.getResources()
                                        .getString(R.string.stock_hfq));
            return 2;
        } else {
            fuquan_text.setText(mContext.getResources()
                                        .getString(R.string.stock_bfq));
            return -1;
        }
    }

    /**
     * 根据k线类型显示隐藏
     */
    private void hideOrShowThreeKDL(int checkedId) {
        // The day, week, month and minute tabs show the data row and indicator row; "ol" and
        // "5_ol" hide both.
        if (checkedId == R.id.rb_rk || checkedId == R.id.rb_yk || checkedId == R.id.rb_zk||checkedId==R.id.rb_minute) {
            if (!ReportBase.isStockIndex(mStockAndMarketType) && mStockAndMarketType != 12) {//港股和指数隐藏复权类型按钮
                sma_rl.setVisibility(View.VISIBLE);
            } else {
                // For index items or market type 12 the mode button is hidden, and nothing in this
                // method shows it again.
                fuquan_text.setVisibility(View.GONE);
            }
            sma_rl.setVisibility(View.VISIBLE);
            three_kline_data_text_ll.setVisibility(View.VISIBLE);
        } else {
            three_kline_data_text_ll.setVisibility(View.GONE);
            sma_rl.setVisibility(View.GONE);
        }

        // The trade detail area is visible only on the intraday tab.
        rl_bj.setVisibility(checkedId == R.id.rb_fs ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        // The arrow collapses the panel: it clears the static flag on StockMainFragment, stops
        // polling, hides rootView and notifies the listener.
        int id = v.getId();
        if (R.id.ib_arrow_down == id) {
            StockMainFragment.mIsAHOrIndexShow = false;
            stopTimer();
            rootView.setVisibility(View.GONE);
            if(mListener != null){
                mListener.onViewGone();
            }
        }else if (R.id.rb_minute == id){
            // Trace: first tap on minute → group listener sets tag null → no popup → tag "minute";
            // second tap → button already checked, no group change → tag is "minute" → picker
            // opens.
            if(mRbMinute.getTag()!=null){
                showSelectMinutePop();
            }
            mRbMinute.setTag("minute");
        }
    }

    /**
     * 设置view隐藏的监听，用于隐藏整个holdView
     */
    public void setOnAHViewGoneListener(OnViewGoneListener listener){
        mListener = listener;
    }




    /**
     * Recreated each time the picker opens.
     */
    private StockMainSelectMinutePopWindow stockSelectMinutePopWindow;
    /**
     * Prevents a second picker from opening while one is up; reset by the popup's dismiss
     * listener.
     */
    private boolean isShowPopWindow;

    /**
     * The popup is shown before its listeners are attached, so a dismiss or select that happened
     * before setListener returned would not reach this holder.
     */
    private void showSelectMinutePop(){
        if(!isShowPopWindow) {
            isShowPopWindow = true;
            stockSelectMinutePopWindow = new StockMainSelectMinutePopWindow(mContext,
                                                                            false);
            stockSelectMinutePopWindow.show(mRbMinute);
            stockSelectMinutePopWindow.setOnDismissListener(new OnPopWindowDissmissListener() {
                @Override
                public void onDismiss() {
                    isShowPopWindow = false;
                }
            });
            stockSelectMinutePopWindow.setListener(new StockMainSelectMinutePopWindow.ActionListener() {

                @Override
                public void select(int count, String name) {
                    mRbMinute.setText(name);
                    Kline_Minute_TYPE = count;
                    mKLineCache.remove("minute");
                    execRefreshPage();
                }

            });
        }
    }

    /**
     *  ---------------- KLine -------------
     */
    /**
     * 请求数据刷新页面（包含k线详情和报价模块）
     */
    public void execRefreshPage() {
        // Items that ReportBase.isNoNeedAStockMarket accepts never fetch chart data.
        if (ReportBase.isNoNeedAStockMarket(mStockInfo)) {
            return;
        }
        // "trade_detail" shares the OL request and turns off the chart's multi-day mode.
        if ("ol".equals(mCurKLineType) || "trade_detail"
                .equals(mCurKLineType)) {
            mCvKLine.setIs5OLFS(false);
            execReqReportAndOL();
        } else if ("5_ol".equals(mCurKLineType)) {
            mCvKLine.setIs5OLFS(true);
            if (mOLCache != null) {
                showKLineLoading();
                requstOnceNDayOl("", "");
            } else {
                requestOnceNDayOlBeforRequestOl();
            }
            // Draws the last finished multi-day result at once; refresh5OlData calls showKLine, so
            // it replaces the spinner shown above.
            if(nCacheDaysResponseReportAndOL != null){
                refresh5OlData(nCacheDaysResponseReportAndOL);
            }
        } else {
            mCvKLine.setIs5OLFS(false);
            // Day, week, month and minute requests; only "minute" sets m_count (200), the others
            // keep the request's default count.
            RequestReportAndKLine reqKline = new RequestReportAndKLine();
            AccountUtils.putSession(mContext, reqKline);
            reqKline.m_itemcode = mStockCode;
            reqKline.m_type = mCurKLineType;
            reqKline.m_fq = mCurFuQuanType;
            if(TextUtils.equals(mCurKLineType,"minute")){
                reqKline.m_count = 200;
            }
            reqKline.m_fq = mCurFuQuanType;
            // The interval is sent for every type here, though it only changes with the minute
            // picker.
            reqKline.min = Kline_Minute_TYPE;
            reqKline.m_start = "";
            execReqReportAndKLine(reqKline);
        }

    }

    /**
     * Nulled by stopTimer, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer;
    /**
     * Example: a refresh rate of 5 gives a first run after 5000 ms and then one every 5000 ms.
     * scheduleAtFixedRate rejects a non-positive period, so the rate must be above 0 whenever
     * isAutoRefreshStockData allows polling.
     */
    private void startTimer() {
        int refreshSecond = StockViewUtil.getRefreshRate(mContext);
        // 不刷新
        if (!StockViewUtil.isAutoRefreshStockData(mContext, refreshSecond, mStockInfo, mOLCache)) {
            stopTimer();
            return;
        }
        // Cancelling first keeps a single timer alive even though every OL reply calls this
        // method.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        //重启
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the handler's thread, so execRefreshPage and the view updates it
                        // triggers stay off the Timer thread.
                        if (isKlinDetailShow){
                            execRefreshPage();
                            LogUtils.d("刷新同屏的交易明细");
                        }

                    }
                });
            }
        }, refreshSecond * 1000, refreshSecond * 1000);
    }

    /**
     * A tick already posted to handler before cancel still runs once.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Maps a radio id to the request type string; ids not listed, including -1, fall back to "ol".
     */
    private String getKLineType(int id) {
        if (R.id.rb_fs == id) {
            return "ol";
        } else if (R.id.rb_rk == id) {
            return "day";
        } else if (R.id.rb_zk == id) {
            return "week";
        } else if (R.id.rb_yk == id) {
            return "month";
        } else if (R.id.rb_5fs == id) {
            return "5_ol";
        } else if (R.id.rb_minute == id) {
            return "minute";
        } else {
            return "ol";
        }
    }

    /**
     * The three view methods leave exactly one of error text, chart and spinner visible; INVISIBLE
     * keeps the chart area's size while switching.
     */
    private void showKLineError() {
        mTvKLineError.setVisibility(View.VISIBLE);
        mLlKLine.setVisibility(View.INVISIBLE);
        mIvKLineLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Skipped for "trade_detail" so periodic trade-detail refreshes do not blank the chart.
     */
    private void showKLineLoading() {
        if (!TextUtils.equals(mCurKLineType, "trade_detail")) {
            mTvKLineError.setVisibility(View.INVISIBLE);
            mLlKLine.setVisibility(View.INVISIBLE);
            mIvKLineLoading.setVisibility(View.VISIBLE);
        }
    }

    private void showKLine() {
        mTvKLineError.setVisibility(View.INVISIBLE);
        mLlKLine.setVisibility(View.VISIBLE);
        mIvKLineLoading.setVisibility(View.INVISIBLE);
    }


    /**
     * The spinner appears only when no OL reply is cached, so timer refreshes redraw without
     * flashing. A reply saves the report to the shared cache, subscribes the item's socket channel
     * when a code is present, draws only if "ol" is still selected, and then replaces mOLCache.
     */
    private void execReqReportAndOL() {
        if (!mIsResumed) {
            return;
        }
        RequestReportAndOL requestReportAndOL = new RequestReportAndOL();
        AccountUtils.putSession(mContext, requestReportAndOL);
        requestReportAndOL.m_itemcode = mStockCode;
        if (mOLCache == null) {
            showKLineLoading();
        }
        mStockReportLogic.queryReportAndOLByOkhttp(requestReportAndOL,
                                                   new ReqCallBack<ResponseReportAndOL>() {
                                                       @Override
                                                       public void success(ResponseReportAndOL m_response) {
                                                           //同步Report至关注缓存，避免重复调用
                                                           StockViewUtil.getInstance()
                                                                        .saveItemReportCache(mStockCode,
                                                                                             m_response.m_report);
                                                           if (!TextUtils.isEmpty(mStockCode)) {
                                                               StockSocketManager.getInstance(BaseApplication.baseContext).requestItemChannel(mStockCode, StockSocketManager.SUBSCRIBE_TYPE_REGISTER, StockSocketManager.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);
                                                           }
                                                           ItemBaseInfo m_itemBaseInfo = m_response.m_itemBaseInfo;
                                                           // mOLCache is updated even when the reply is not
                                                           // drawn, and the timer is restarted while resumed.
                                                           if (mIsResumed && "ol".equals(mCurKLineType)) {
                                                               updateOL(m_response);
                                                           }
                                                           mOLCache = m_response;
                                                           // Each successful OL reply while resumed restarts the timer.
                                                           // startTimer stops any existing one first, so only
                                                           // one runs.
                                                           if (mIsResumed) {
                                                               startTimer();
                                                           }
                                                       }

                                                       @Override
                                                       public void fail(Response errRes) {
                                                           // Failures are silent unless the holder is resumed
                                                           // and still on the intraday tab.
                                                           if (mIsResumed && "ol"
                                                                   .equals(mCurKLineType)) {
                                                               showKLineError();
                                                           }
                                                       }
                                                   });
    }

    /**
     * Asks for signals from a fixed start date to today and hands them to the chart only when the
     * list is non-empty; failures are ignored.
     */
    private void execReqTradingSignal(String code) {
        String end = JDate.getTodayDate();
        RequestTradingSignal req = new RequestTradingSignal(code, "20150101", end);
        AccountUtils.putSession(mContext, req);
        StockReportLogic.getInstance().queryTradingSignal(req, new ReqCallBack<ResponseTradingSignal>() {
            @Override
            public void success(ResponseTradingSignal m_response) {
                if(m_response.m_datas!=null&&m_response.m_datas.size()>0&&mCvKLine!=null) {
                    mCvKLine.setTradeSignal(m_response.m_datas);
                }
            }

            @Override
            public void fail(Response errRes) {

            }
        });
    }

    /**
     * A cached series for the type is drawn immediately, otherwise the spinner shows; the request
     * always goes out and each call also fires a trading-signal request. req.m_type was copied
     * from mCurKLineType in execRefreshPage, so the cached draw matches the selected tab.
     */
    private void execReqReportAndKLine(final RequestReportAndKLine req) {
        if (!mIsResumed) {
            return;
        }
        ResponseReportAndKLine cache = mKLineCache.get(req.m_type);
        if (cache != null) {
            updateKLine(cache, req.m_type);
        }
        if (cache == null) {
            showKLineLoading();
        }
        execReqTradingSignal(mStockInfo.m_itemcode);

        mStockReportLogic.queryReportAndKLineByOkHttp(req,
                                                      new ReqCallBack<ResponseReportAndKLine>() {
                                                          @Override
                                                          public void success(ResponseReportAndKLine m_response) {
                                                              ResponseReportAndKLine response = m_response;
                                                              // A reply for a tab the user has left is cached but
                                                              // not drawn.
                                                              if (mIsResumed && mCurKLineType.equals(req.m_type)) {
                                                                  updateKLine(response, req.m_type);
                                                              }
                                                              mKLineCache.remove(req.m_type);
                                                              mKLineCache.put(req.m_type, response);
                                                          }

                                                          @Override
                                                          public void fail(Response errRes) {
                                                              if (mIsResumed && mCurKLineType.equals(req.m_type)) {
                                                                  showKLineError();
                                                              }
                                                          }
                                                      });
    }

    /**
     * response.m_ol and response.m_report must be non-null; the chart gets the previous close from
     * the report as its reference price.
     */
    private void updateOL(ResponseReportAndOL response) {
        if (response != null && "ol".equals(mCurKLineType)) {
            OL_Data ol = response.m_ol;
            m_grey = ol.m_grey;

            mCvKLine.setDataOL(mStockCode, ol, response.m_report.m_prevclose, true);

            showKLine();
        }

    }

    /**
     * 根据响应对象更新k线
     *
     * @param response k线响应
     * @param type     k线类型
     */
    private void updateKLine(ResponseReportAndKLine response, String type) {
        mCvKLine.setKLineData(mStockCode,
                                    mStockInfo.m_listingdate,response.m_units,
                                    mCurKLineType,
                                    false,
                                    response.m_itemBaseInfo.m_type);
        showKLine();
    }

    /**
     * 设置涨跌幅
     *
     * @param t 显示涨跌幅的控件
     * @param pricechg 涨跌幅
     */
    public void setZDF(TextView t, float pricechg) {

        // NaN shows "--"; a positive value gets a leading "+", while zero and negative values get
        // no prefix before the "0.00"-formatted number and "%".
        if (Float.isNaN(pricechg)) {
            t.setText("--");
        } else if (pricechg > 0) {
            t.setText("+" + JNumber.formatFloat(pricechg, "0.00") + "%");
        } else {
            t.setText(JNumber.formatFloat(pricechg, "0.00") + "%");
        }
    }

    public void setOnAHSnapTypeSelectedListener(AHSnapTypeSelectedListener listener) {
        this.ahSnapTypeSelectedListener = listener;
    }

    /**
     * Unlike the other indicator callbacks, this one leaves the visibility of sma_rl and tv_sar as
     * the last callback set it.
     */
    @Override
    public void getsmaData(float sma5, float sma10, float sma20) {
        String s1 = ReportBase.formatPrice(mStockInfo.m_itemcode, sma5);
        String s2 = ReportBase.formatPrice(mStockInfo.m_itemcode, sma10);
        String s3 = ReportBase.formatPrice(mStockInfo.m_itemcode, sma20);
        tv_sma5.setText("SMA5:" + s1);
        tv_sma10.setText("SMA10:" + s2);
        tv_sma20.setText("SMA20:" + s3);
    }

    /**
     * EMA, BOLL and 8-period readings reuse the same three labels with different prefixes; each
     * shows the row and hides the single SAR label.
     */
    @Override
    public void getemaData(float ema5, float ema10, float ema20) {
        sma_rl.setVisibility(View.VISIBLE);
        tv_sar.setVisibility(View.GONE);
        String s1 = ReportBase.formatPrice(mStockInfo.m_itemcode, ema5);
        String s2 = ReportBase.formatPrice(mStockInfo.m_itemcode, ema10);
        String s3 = ReportBase.formatPrice(mStockInfo.m_itemcode, ema20);
        tv_sma5.setText("EMA5:" + s1);
        tv_sma10.setText("EMA10:" + s2);
        tv_sma20.setText("EMA20:" + s3);
    }

    @Override
    public void getebollData(float mid, float upper, float lower) {
        sma_rl.setVisibility(View.VISIBLE);
        tv_sar.setVisibility(View.GONE);
        String s1 = ReportBase.formatPrice(mStockInfo.m_itemcode, mid);
        String s2 = ReportBase.formatPrice(mStockInfo.m_itemcode, upper);
        String s3 = ReportBase.formatPrice(mStockInfo.m_itemcode, lower);
        tv_sma5.setText("MID:" + s1);
        tv_sma10.setText("UPPER:" + s2);
        tv_sma20.setText("LOWER:" + s3);
    }

    @Override
    public void geteMAHLData(float maClose, float maHigh, float maLow) {
        sma_rl.setVisibility(View.VISIBLE);
        tv_sar.setVisibility(View.GONE);
        String s1 = ReportBase.formatPrice(mStockInfo.m_itemcode, maClose);
        String s2 = ReportBase.formatPrice(mStockInfo.m_itemcode, maHigh);
        String s3 = ReportBase.formatPrice(mStockInfo.m_itemcode, maLow);
        tv_sma5.setText("8C:" + s1);
        tv_sma10.setText("8H:" + s2);
        tv_sma20.setText("8L:" + s3);
    }

    /**
     * SAR readings use the single tv_sar label, so the three-value row is hidden.
     */
    @Override
    public void getSARDate(float af) {
        String s1 = ReportBase.formatPrice(mStockInfo.m_itemcode, af);
        sma_rl.setVisibility(View.GONE);
        tv_sar.setVisibility(View.VISIBLE);
        tv_sar.setText("AF:" + s1);
    }

    @Override
    public void getSARVDate(float sarValue) {
        String s1 = ReportBase.formatPrice(mStockInfo.m_itemcode, sarValue);
        sma_rl.setVisibility(View.GONE);
        tv_sar.setVisibility(View.VISIBLE);
        tv_sar.setText("V:" + s1);
    }

    /**
     * Example: window width 1080 px with 23 dp equal to 69 px gives screenWidth 1011 and
     * tabInterval 168.5; an indicator width of 60 gives initOffset 168.5/2 − 30 = 54.25, and tab 2
     * sits at 2 × 168.5 + 54.25 = 391.25.
     */
    public class TabIndicator {
        public static final int TAB_NUM = 6;
        public View indicator;
        public float initOffset;
        public float mOffset;
        public int screenWidth;
        public float tabInterval;
        public float indicatorWidth;

        public TabIndicator(View indicator) {
            this.indicator = indicator;
            indicator.measure(0, 0);
            indicatorWidth = StockSnapAHKlineViewHolder.this
                    .mContext.getResources()
                    .getDimension(R.dimen.market_tab_indicator_width);
            screenWidth = DensityUtil
                                  .getWindowsWidth(mContext) - DensityUtil
                                                                                 .dip2px
                                                                                         (mContext,
                                                                                          23.0F);
            //得到tab item之间的间隔
            tabInterval = screenWidth / (float) TAB_NUM;
            mOffset = tabInterval / 2 - indicatorWidth / 2; //计算得到初始偏移量
            initOffset = mOffset;
            indicator.setTranslationX(mOffset);
        }

        /**
         * offset is a fraction of one tab width added on top of the page position; the id overload
         * always passes 0.
         */
        public void offSet(int curPage, float offset) {
            mOffset = curPage * tabInterval + initOffset + offset * tabInterval;
            indicator.setTranslationX(mOffset);
        }

        /**
         * Positions are rb_fs 0, rb_5fs 1, rb_rk 2, rb_zk 3, rb_yk 4, rb_minute 5; unknown ids go
         * to position 0.
         */
        public void offSet(int id) {
            int curPage = 0;
            if (R.id.rb_fs == id) {
                curPage = 0;
            } else if (R.id.rb_5fs == id) {
                curPage = 1;
            } else if (R.id.rb_rk == id) {
                curPage = 2;
            } else if (R.id.rb_zk == id) {
                curPage = 3;
            } else if (R.id.rb_yk == id) {
                curPage = 4;
            } else if (R.id.rb_minute == id) {
                curPage = 5;
            }
            offSet(curPage, 0);
        }
    }

    /**
     * Reapplies the stored bottom and top indicator choices to the chart, using 1 and 6 as the
     * defaults passed to MarketsUtils.
     */
    public void onStockMainFragmentResum() {
        if (mCvKLine != null) {
            int selectedKlineTypeBottomIndex = MarketsUtils
                    .getSelectedKlineTypeBottomIndex(mContext, 1);
            mCvKLine.useKPI(selectedKlineTypeBottomIndex);
            int selectedKlineTypeTopIndex = MarketsUtils
                    .getSelectedKlineTypeTopIndex(mContext, 6);
            mCvKLine.useKlineKPI(selectedKlineTypeTopIndex);
        }
    }

    /**
     * 行情交易明细【行情交易明细界面】：股票走势交易明细
     */

    public void UpdateTradeDetail(TradeTick td, float prevPrice, boolean isAutoRefresh) {
        if (td != null) {
            long currentTime = System.currentTimeMillis();
            if (mListTradeTick == null) {
                mListTradeTick = new ArrayList<>();
            }
            mListTradeTick.add(td);
            // With no trade holder nothing is flushed, so the buffer keeps growing and each call
            // posts the event.
            if (mFjMxHolder != null && currentTime - mRefreshTime > StockMainFragment.REFRESH_MINGXI_TIME) {
                mFjMxHolder.updateFenjia(mContext, mListTradeTick, isAutoRefresh);
                mFjMxHolder.updateMingXiData(mListTradeTick, prevPrice, isAutoRefresh);
                mListTradeTick.clear();
                mRefreshTime = currentTime;
                LogUtil.i("AHMingXi","refresh");
            } else {
                EventBus.getDefault().post(new UpdateDetailEvent(1));
            }
        } else if (mListTradeTick != null && mListTradeTick.size() > 0) { //刷新已缓存的逐笔数据
            long currentTime = System.currentTimeMillis();
            if (mFjMxHolder != null && currentTime - mRefreshTime > StockMainFragment.REFRESH_MINGXI_TIME) {
                mFjMxHolder.updateFenjia(mContext, mListTradeTick, isAutoRefresh);
                mFjMxHolder.updateMingXiData(mListTradeTick, prevPrice, isAutoRefresh);
                mListTradeTick.clear();
                mRefreshTime = currentTime;
                LogUtil.i("AHMingXi","refresh");
            } else {
                EventBus.getDefault().post(new UpdateDetailEvent(1));
            }
        }
    }


    /**
     * Passes price statistics from the socket straight to the trade holder.
     */
    public void updateFenjia(RDSItemPriceStatisticsDataBean bean) {
        if (mFjMxHolder != null) {
            mFjMxHolder.updateFenjia(mContext, bean);
        }
    }

    /**
     * Returns "" when there is no trade holder.
     */
    public String getFenJiaUUID() {
        if (mFjMxHolder != null) {
            return mFjMxHolder.getUUID();
        } else {
            return "";
        }
    }

    /**
     * nCacheDaysResponseReportAndOL is the last multi-day result drawn; nDaysResponseReportAndOL
     * gathers units across chained pages and is replaced by a fresh object after each run.
     */
    private ResponseReportAndOL nCacheDaysResponseReportAndOL,nDaysResponseReportAndOL = new ResponseReportAndOL();
    /**
     * Number of distinct dates kept in dateArr; paging stops counting days once this many are
     * present.
     */
    private int daysType = 5;
    /**
     * Reference close passed to the chart for the multi-day view; set in map5FSData2ListData.
     */
    private float close5FSPrice;



    /**
     * Fetches OL only to fill mOLCache, without drawing it or starting the timer, and then starts
     * the page chain.
     */
    private void requestOnceNDayOlBeforRequestOl() {
        if (!mIsResumed) {
            return;
        }
        showKLineLoading();
        RequestReportAndOL reqOl = new RequestReportAndOL();
        AccountUtils.putSession(mContext, reqOl);
        reqOl.m_itemcode = mStockCode;
        mStockReportLogic.queryReportAndOLByOkhttp(reqOl, new ReqCallBack<ResponseReportAndOL>() {
            @Override
            public void success(ResponseReportAndOL m_response) {
                mOLCache = m_response;
                requstOnceNDayOl("", "");
            }

            @Override
            public void fail(Response errRes) {
                if (mIsResumed && "5_ol".equals(mCurKLineType)) {
                    showKLineError();
                }
            }
        });
    }

    /**
     * Asks for 400 one-minute units; the first page passes empty start and end, later pages pass
     * the earliest date in the accumulator and its m_time / 100, e.g. 93100 → "931".
     */
    private void requstOnceNDayOl(String m_start, String endMin) {
        RequestReportAndKLine reqKLine = new RequestReportAndKLine();
        AccountUtils.putSession(mContext, reqKLine);
        reqKLine.m_itemcode = mStockCode;
        reqKLine.m_count = 400;//一次请求多少
        reqKLine.m_type = "minute";
        reqKLine.m_fq = mCurFuQuanType;
        reqKLine.min = 1;
        reqKLine.m_start = m_start;
        reqKLine.endMin = endMin;
        startRealOneNDayOl(reqKLine);
    }

    /**
     * If a page returns while paused, the accumulator and counters are reset so the next run
     * starts from scratch; on failure only the error view is shown, and only while resumed.
     */
    private void startRealOneNDayOl(RequestReportAndKLine reqKLine) {
        mStockReportLogic.queryReportAndKLineByOkHttp(reqKLine, new ReqCallBack<ResponseReportAndKLine>() {

            @Override
            public void success(ResponseReportAndKLine m_response) {
                if (mIsResumed) {
                    dealRequestNDaysFSDastas(m_response, mStockAndMarketType);
                } else {
                    nDaysResponseReportAndOL = new ResponseReportAndOL();
                    needLoadMoreDays = 0;
                    isOver = false;
                }
            }

            @Override
            public void fail(Response errRes) {
                if (mIsResumed) {
                    showKLineError();
                }
            }
        });
    }
    /**
     * Converts each K-line unit to an OL_Unit and adds the page to the accumulator before any
     * later page. m_minute × 100 gives the HHMMSS-style m_time that dealNotAddKData decodes, e.g.
     * 1030 → 103000.
     */
    private void dealRequestNDaysFSDastas(ResponseReportAndKLine m_response, int marketType) {
        Vector<OL_Unit> oneDayUnits = new Vector<>();
        Vector<OL_Unit> twoDayUnits = new Vector<>();
        Vector<OL_Unit> moreDayUnits = new Vector<>();
        int oneDay = 0;
        int twoDay = 0;
        for (int i = 0; i < m_response.m_units.size(); i++) {
            KLine_Unit kLine_unit = m_response.m_units.get(i);
            OL_Unit ol_unit = new OL_Unit();
            ol_unit.m_date = kLine_unit.m_date;
            ol_unit.m_time = kLine_unit.m_minute * 100;
            ol_unit.m_hight = kLine_unit.m_high;
            ol_unit.m_low = kLine_unit.m_low;
            ol_unit.m_price = kLine_unit.m_close;
            ol_unit.m_shares = (int) kLine_unit.m_shares;
            ol_unit.m_turnover = kLine_unit.m_turnover;
            // oneDay is the first unit's date and twoDay the first date that differs from it; with
            // dates D1<D2<D3<D4 in page order, D1 units go to oneDayUnits, D2 units to twoDayUnits
            // and D3/D4 units to moreDayUnits.
            if (oneDay == 0) {
                oneDay = ol_unit.m_date;
            }
            if (twoDay == 0 && oneDay != ol_unit.m_date) {
                twoDay = ol_unit.m_date;
            }
            String dateString = String.valueOf(kLine_unit.m_date);
            // dateAllArr keeps every distinct date across pages in arrival order;
            // map5FSData2ListData reads its sixth entry.
            if (!nDaysResponseReportAndOL.m_ol.dateAllArr.contains(dateString)) {
                nDaysResponseReportAndOL.m_ol.dateAllArr.add(dateString);
            }
            if (!nDaysResponseReportAndOL.m_ol.dateArr.contains(dateString)) {
                if (nDaysResponseReportAndOL.m_ol.dateArr.size() < daysType) {
                    nDaysResponseReportAndOL.m_ol.dateArr.add(dateString);
                } else if (nDaysResponseReportAndOL.m_ol.dateArr.size() == daysType) {
                    String lastDate = nDaysResponseReportAndOL.m_ol.dateArr.get((daysType - 1));
                    if (!TextUtils.isEmpty(lastDate) && Integer.valueOf(lastDate) < ol_unit.m_date) {
                        nDaysResponseReportAndOL.m_ol.dateArr.remove(lastDate);
                        nDaysResponseReportAndOL.m_ol.dateArr.add(dateString);
                    }
                }
            }
            if (oneDay == ol_unit.m_date) {
                oneDayUnits.add(ol_unit);
            } else if (twoDay == ol_unit.m_date) {
                twoDayUnits.add(ol_unit);
            } else if (ol_unit.m_date > twoDay) {
                moreDayUnits.add(ol_unit);
            }
        }
        // All of moreDayUnits is filed under the date of its first unit. A date already present,
        // from a day split across pages, gets the new units prepended.
        if (moreDayUnits.size() > 0) {
            OL_Unit ol_unit = moreDayUnits.get(0);
            Vector<OL_Unit> moreUnits = nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.get(String.valueOf(ol_unit.m_date));
            if (moreUnits == null || moreUnits.size() == 0) {
                nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.put(String.valueOf(ol_unit.m_date), moreDayUnits);
            } else {
                moreUnits.addAll(0, moreDayUnits);
            }
            // Inserting moreDay, then twoDay, then oneDay each at index 0 leaves m_allUnitsArr as
            // oneDay, twoDay, more, followed by units from earlier pages.
            nDaysResponseReportAndOL.m_ol.m_allUnitsArr.addAll(0, moreDayUnits);
        }

        if (twoDayUnits.size() > 0) {
            OL_Unit ol_unit = twoDayUnits.get(0);
            Vector<OL_Unit> moreUnits = nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.get(String.valueOf(ol_unit.m_date));
            if (moreUnits == null || moreUnits.size() == 0) {
                nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.put(String.valueOf(ol_unit.m_date), twoDayUnits);
            } else {
                moreUnits.addAll(0, twoDayUnits);
            }
            nDaysResponseReportAndOL.m_ol.m_allUnitsArr.addAll(0, twoDayUnits);
        }

        if (oneDayUnits.size() > 0) {
            OL_Unit ol_unit = oneDayUnits.get(0);
            Vector<OL_Unit> moreUnits = nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.get(String.valueOf(ol_unit.m_date));
            if (moreUnits == null || moreUnits.size() == 0) {
                nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.put(String.valueOf(ol_unit.m_date), oneDayUnits);
            } else {
                moreUnits.addAll(0, oneDayUnits);
            }
            nDaysResponseReportAndOL.m_ol.m_allUnitsArr.addAll(0, oneDayUnits);
        }

        // Example for a non-"F" item: pages 1–3 leave dateArr below 5 and each requests the next
        // page; page 4 fills it, needLoadMoreDays becomes 2 and page 5 is requested; page 5 fails
        // the check and goes to processing.
        if (needLoadMoreDays < 2 && !isOver) {
            //是否已经是所有数据
            if (m_response.m_units.size() < 400) {
                isOver = true;
            }

            if (nDaysResponseReportAndOL.m_ol.dateArr.size() == daysType) {
                if (!m_response.m_itemBaseInfo.m_type.equals("F")) {
                    needLoadMoreDays = needLoadMoreDays + 2;
                } else {
                    needLoadMoreDays++;
                }
            }
            // The next page ends at the earliest unit gathered so far; if nothing has been
            // gathered, no request goes out and the chain stops without processing.
            if (nDaysResponseReportAndOL.m_ol.m_allUnitsArr.size() != 0) {
                OL_Unit unit = nDaysResponseReportAndOL.m_ol.m_allUnitsArr.get(0);
                requstOnceNDayOl(String.valueOf(unit.m_date), String.valueOf(unit.m_time / 100));

            }
        } else {
            Log.e("KLog", "needLoadMoreDays=" + needLoadMoreDays + ",isOver=" + isOver);
            dealNDaysResponseReportAndOL(marketType);
        }

    }
    /**
     * 处理5日分时数据
     * @param marketType 商品类型
     */
    private void dealNDaysResponseReportAndOL(int marketType) {
        try {
            nDaysResponseReportAndOL.m_itemBaseInfo = mOLCache.m_itemBaseInfo;
            nDaysResponseReportAndOL.m_marketStates = mOLCache.m_marketStates;
            nDaysResponseReportAndOL.m_report = mOLCache.m_report;
            nDaysResponseReportAndOL.m_ol.m_tses = mOLCache.m_ol.m_tses;

            //整理5日分时数据
            map5FSData2ListData(nDaysResponseReportAndOL);
            //整理后5日均价
            dealNDaysAvgPrice(nDaysResponseReportAndOL, mOLCache.m_itemBaseInfo.m_itemcode, marketType);
            //补齐缺失的分钟数据
            dealNotAddKData(nDaysResponseReportAndOL);
            //刷新5日分时
            onReceiveRDSNDayFSData(new NDayFSEvent(nDaysResponseReportAndOL,close5FSPrice));
        } catch (Exception e) {
            e.printStackTrace();
            if ("5_ol".equals(mCurKLineType)) {
                showKLineError();
            }
        } finally {
            nDaysResponseReportAndOL = new ResponseReportAndOL();
            needLoadMoreDays = 0;
            isOver = false;
        }
    }


    /**
     * 整理5日分时数据
     */

    private void map5FSData2ListData(ResponseReportAndOL m_response) {
        if (m_response == null) {
            return;
        }
        //五日分时日期 key日期 value,value时间
        Map<String, Vector<OL_Unit>> m_moreUnitsDic = m_response.m_ol.m_moreUnitsDic;
        Vector<String> dateArr = m_response.m_ol.dateArr;
        if (m_moreUnitsDic != null && dateArr != null && !m_moreUnitsDic.isEmpty()
                && !dateArr.isEmpty()) {
            //排序
            Collections.sort(dateArr, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return Integer.parseInt(o2) - Integer.parseInt(o1);
                }
            });
            for (String key : dateArr) {//key 日期
                Vector<OL_Unit> vector = m_moreUnitsDic.get(key);
                if (vector == null || vector.size() == 0) {
                    continue;
                }
                OL_Data data = new OL_Data();
                data.m_tses = mOLCache.m_ol.m_tses;
                data.m_greySession = mOLCache.m_ol.m_greySession;
                data.m_grey = mOLCache.m_ol.m_grey;
                data.m_units.addAll(vector);
                m_response.ol_datas.add(data);
            }
        }
        //5日分时的昨收价
        if(m_response.m_ol.dateAllArr.size()<=5){
            // With five or fewer dates the first unit's price is used; an empty m_allUnitsArr
            // throws here and the caller shows the error view.
            close5FSPrice = m_response.m_ol.m_allUnitsArr.get(0).m_price;
        }else {
            String key = m_response.m_ol.dateAllArr.get(5);//5日之前的一天
            Vector<OL_Unit> m_allUnitsArr = m_response.m_ol.m_allUnitsArr;
            Vector<OL_Unit> units = new Vector<>();
            for (OL_Unit unit:m_allUnitsArr){
                if(key.equals(String.valueOf(unit.m_date))){
                    units.add(unit);
                }
            }
            // If no unit carries that sixth date, close5FSPrice keeps its previous value.
            if(units.size()!=0){
                close5FSPrice = units.get(units.size()-1).m_price;
            }
        }
        int size = m_response.ol_datas.size();

        if (size < 5) {
            for (int j = 0; j < 5 - size; j++) {
                m_response.ol_datas.add(null);
            }
        }

        // m_units now refers to the same Vector as m_allUnitsArr, not a copy.
        m_response.m_ol.m_units = m_response.m_ol.m_allUnitsArr;
    }

    /**
     * 计算5日均价
     *
     * @param m_response
     * @param itemcode
     * @param marketType
     */
    private void dealNDaysAvgPrice(ResponseReportAndOL m_response, String itemcode,int marketType) {
        ArrayList<OL_Data> ol_datas = m_response.ol_datas;
        if (ol_datas == null || ol_datas.size() == 0) {
            return;
        }
        for (int j = 0; j < ol_datas.size(); j++) {
            OL_Data dat = ol_datas.get(j);
            if (dat == null) {
                continue;
            }
            dealOneAvgPrice(dat, itemcode, marketType);
        }
    }
    /**
     * 计算均价
     */

    private void dealOneAvgPrice(OL_Data ol_data, String itemcode, int marketType) {
        Vector<OL_Unit> m_units = ol_data.m_units;
        float totalTurnnover = 0f;
        float totalShore = 0f;
        float price = 0f;
        boolean isPriceAcc = false;
        boolean isTurnoverAcc = false;
        boolean turnoverIsShoreMutil = false;
        if (ReportBase.isStockIndex(marketType) || marketType == 12) { //只根据价格累加
            isPriceAcc = true;
        }else if (ReportBase.isAStock(itemcode)) { //A股 成交量按手计算
            isTurnoverAcc = true;
            turnoverIsShoreMutil = true;
        } else {
            isTurnoverAcc = true;
        }
        for (int i = 0; i < m_units.size(); i++) {
            OL_Unit m_unit = m_units.get(i);
            if (isPriceAcc) {
                price = price + m_unit.m_price;
                m_unit.m_avgPrice = price / (i + 1);//默认从0计算所以+1
            }
            if (isTurnoverAcc) {
                if (turnoverIsShoreMutil) {
                    totalShore = totalShore + m_unit.m_shares * 100;
                } else {
                    totalShore = totalShore + m_unit.m_shares;//totalShore 成交量总和，m_unit.m_shares 一次成交数
                }
                totalTurnnover = (float) (totalTurnnover + m_unit.m_turnover);//totalTurnnover 成交额总和，m_unit.m_turnover 一次成交额
                // While the share total is still 0, float division gives Infinity or NaN instead
                // of throwing.
                m_unit.m_avgPrice = totalTurnnover / totalShore;
            }

        }

    }


    /**
     * Only ol_datas[0], the newest date after sorting, is filled; a null first entry throws and is
     * swallowed by the catch below, leaving data as it was.
     */
    private void dealNotAddKData(ResponseReportAndOL m_response) {
        try {
            ArrayList<OL_Data> ol_datas = m_response.ol_datas;
            String itemcode = mStockCode;
            if (ol_datas.size() == 0) {
                return;
            }
            OL_Data ol_data = ol_datas.get(0);
            Vector<OL_Unit> m_units = ol_data.m_units;
            Vector<OL_Unit> dealUnits = new Vector<>();
            if (m_units.isEmpty() || ol_data.m_units.size() == 1) {
                return;
            }
            int time ;
            int time2 ;
            int i = 0;
            while (i < m_units.size() - 1) {
                if (i == 0) {
                    dealUnits.add(m_units.get(0));
                }
                OL_Unit ol_unit = m_units.get(i);
                i++;
                OL_Unit ol_unit1 = m_units.get(i);
                time = ol_unit.m_time;
                time2 = ol_unit1.m_time;
                int diffH = time / 10000;
                int diffH2 = time2 / 10000;
                int difH = diffH2 - diffH;

                // Example inside an hour: 93100 → 93500 gives 4 − 0 − 1 = 3 missing minutes.
                // Across an hour: 95800 → 100200 gives 44 − 40 − 1 = 3.
                int diffMin = (time2 - time) / 100-difH*40 - 1;
                //根据相差分 设置数据
                for (int j = 1; j <= diffMin; j++) {
                    //老时间设置数据
                    OL_Unit cloneUnit = ol_unit.clone();
                    int minPlus = j / 60;
                    // Each whole 60 minutes adds 6000 + 4000, i.e. one hour; a minutes field
                    // reaching 60 is carried into the hour. Example: 95800 + 200 = 96000 → 100000,
                    // and 95800 + 300 = 96100 → 100100.
                    cloneUnit.m_time = ol_unit.m_time + (j * 100 + minPlus * 4000);
                    if (cloneUnit.m_time % 10000 >= 6000) {
                        cloneUnit.m_time = cloneUnit.m_time + 4000;
                    }
                    // Clones falling strictly inside 120000–130000 for HK items, or 113000–130000
                    // for A-share items, are dropped; other markets keep every generated minute.
                    if (ReportBase.isHK(itemcode)) { //港股k线处理成交量
                        if (cloneUnit.m_time > 120000 && cloneUnit.m_time < 130000) { //120000 - 130000 特殊处理
                            continue;
                        }
                    } else if (ReportBase.isAStock(itemcode)) { //A股处理成交量
                        if (cloneUnit.m_time > 113000 && cloneUnit.m_time < 130000) { //113000 - 130000 特殊处理
                            continue;
                        }
                    } else if (ReportBase.isUS(itemcode)) {//美股

                    } else {

                    }
                    // Clones keep the previous unit's price and average and carry zero shares.
                    cloneUnit.m_shares = 0;
                    dealUnits.add(cloneUnit);
                }
                dealUnits.add(ol_unit1);
            }

            // The day's units are replaced only after the whole walk succeeds; an exception before
            // this point leaves them unchanged.
            ol_data.m_units.clear();
            ol_data.m_units.addAll(dealUnits);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 传递接受到的5日分时数据
     */
    public void onReceiveRDSNDayFSData(NDayFSEvent event) {
        ResponseReportAndOL currentData = event.getnDaysResponseReportAndOL();
        if(nCacheDaysResponseReportAndOL == null){
            refresh5OlData(currentData);
            nCacheDaysResponseReportAndOL = currentData;
        }else {
            if(currentData.m_ol.m_allUnitsArr.size()>=nCacheDaysResponseReportAndOL.m_ol.m_allUnitsArr.size()){
                refresh5OlData(currentData);
                nCacheDaysResponseReportAndOL = currentData;
            }else {
                return;
            }
        }
    }

    /**
     * The chart area is made visible even when nothing is drawn because another tab is selected.
     */
    private void refresh5OlData(ResponseReportAndOL currentData){
        showKLine();
        if (currentData != null && mCurKLineType.equals("5_ol")){
            setNDaysOLData(currentData);
        }
    }
    /**
     * Multi-day mode must be set before the data is handed over; close5FSPrice is used as the
     * reference close.
     */
    private void setNDaysOLData(ResponseReportAndOL m_response) {
        mCvKLine.setIs5OLFS(true);
        mCvKLine.setCaculateOLData(m_response);
        mCvKLine.setDataOL(mStockInfo.m_itemcode, m_response.m_ol, close5FSPrice, true);
    }
    /**
     * Returns "" when there is no trade holder.
     */
    public String getMingXiUUID(){
        if (mFjMxHolder != null){
            return mFjMxHolder.getMingXiUUID();
        }
        return "";
    }
}
