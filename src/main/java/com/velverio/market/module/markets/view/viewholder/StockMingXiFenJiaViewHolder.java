/*
 * Drives a stock screen's trade panel with three parts: a five-level buy/sell quote, a paged list
 * of individual trade ticks, and a per-price volume list, with a radio group switching between the
 * two lists. setView must be called first; it binds the views, restores the saved tab from
 * preferences and starts the first tick request. Server replies come back through checkMingXi for
 * ticks and updateFenjia(Context, RDSItemPriceStatisticsDataBean) for price statistics. Live ticks
 * arrive through updateMingXiData and updateFenjia. They are applied to whichever list the type
 * field marks as visible and buffered for the other until the user switches tabs.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.activity.TradeDetailActivity2;
import com.velverio.market.module.markets.activity.TradeDetailActivityNew;
import com.velverio.market.module.markets.adapter.StockTradeDetailAdapter;
import com.velverio.market.module.markets.adapter.StockTradeFenjiaAdapter;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.FadeItemAnimator;
import com.velverio.market.module.markets.view.refresh.SmartRefreshFooterView;
import com.velverio.market.module.markets.view.refresh.SmartRefreshSmallHeaderView;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.service.stockSocket.response.RDSItemPriceStatisticsDataBean;
import com.velverio.market.service.stockSocket.response.ResponseTradeDetailInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * Callers construct it with the item, call setView, then feed quote, tick and statistics updates;
 * type stays null until setView picks a tab, so earlier live ticks are only buffered.
 */
public class StockMingXiFenJiaViewHolder {

    private Context mContext;
    /**
     * Radio group whose checked button picks the visible list; its listener also saves the choice
     * under STOCK_CHART_MINGXI_FENJIA.
     */
    private RadioGroup mRgBJ;
    private RadioButton mRbWD;
    private RadioButton mRbMX;
    /**
     * Sized 6 but only slots 1 to 5 are filled by setColumnView and read by updateBaoJiaData; slot
     * 0 stays null.
     */
    private TextView mTvBuyPrice[] = new TextView[6];
    private TextView mTvSellPrice[] = new TextView[6];
    private TextView mTvBuyNumber[] = new TextView[6];
    private TextView mTvSellNumber[] = new TextView[6];
    private TextView mTvSellTitle[] = new TextView[6];
    private TextView mTvBuyTitle[] = new TextView[6];
    /**
     * Backing list of the tick adapter, handed to it at construction and only changed in place
     * (clear, add, addAll, remove), so every change here is followed by an adapter notification.
     */
    private Vector<TradeTick> tradeTickVector = new Vector<>();
    private float m_preClose;
    private NestRecyclerView recyclerView_mingxi;
    private NestRecyclerView recyclerView_fenjia;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManagerfenjia;
    private StockTradeDetailAdapter adapter;
    private StockTradeFenjiaAdapter adapterfenjia;
    /**
     * Value passed to updateGray; when it is not 0 a tap opens TradeDetailActivityNew,
     * updateFenjia() requests statistics even if the price list is not shown, and a load-more
     * skips the restart used for non-real-time HK quotes.
     */
    private int m_grey;
    private String mStockCode;
    private SmartRefreshLayout refreshLayout_mingxi;
    private SmartRefreshLayout refreshLayout_fenjia;
    private boolean scroll_top = false;
    /**
     * Paging cursor for tick requests: -1 asks for the first page, otherwise it holds the
     * m_lastpos of the first row of the last page received.
     */
    private int lastPos;
    /**
     * Set once the first price-statistics request is sent so that setView and the tab listener do
     * not send it twice; nothing in this class clears it.
     */
    private boolean mIsRequstFenjia = false;
    /**
     * Id sent with every price-statistics request; mingXiUUID is a separate id sent with
     * tick-detail requests.
     */
    private String UUID = AppHelper.getUUID();
    /**
     * Which list is visible, set only by showBaoJia and showMingXi; the update methods read it to
     * decide between applying ticks and buffering them.
     */
    public TYPE type;

    private final ItemBaseInfo itemBaseInfo;
    private boolean mIsAHOrIndex = false;
    private RelativeLayout bj_rl;
    private StockChgStyle mStyle;
    /**
     * Ticks that arrived while the price list was visible; they are replayed into the tick list
     * and cleared when the user switches back.
     */
    private List<TradeTick> mListTradeTick = new ArrayList<>();
    /**
     * Ticks that arrived while the tick list was visible; they are merged into the statistics and
     * cleared when the user switches to the price list.
     */
    private List<TradeTick> mListTradeTickFenJia = new ArrayList<>();
    private SmartRefreshLayout mParentRefreshLayout;
    private String mingXiUUID = AppHelper.getUUID();
    /**
     * Latest price statistics; live ticks add their volume into its rows and totals in place, and
     * a fresh server reply replaces it.
     */
    private RDSItemPriceStatisticsDataBean mDataBean;
    /**
     * Becomes true when a tick page has fewer than 30 rows, which stops further load-more requests
     * until a pull-to-refresh resets it.
     */
    private boolean mIsEnd = false;

    public StockMingXiFenJiaViewHolder(ItemBaseInfo itemBaseInfo) {
        this.itemBaseInfo = itemBaseInfo;
        this.mStockCode = itemBaseInfo.m_itemcode;
    }

    /**
     * Same as the one-argument constructor; the flag makes taps on either list open the stock
     * detail screen instead of a trade detail screen.
     */
    public StockMingXiFenJiaViewHolder(ItemBaseInfo mItemBaseInfo, boolean mIsAHOrIndex) {
        this.itemBaseInfo = mItemBaseInfo;
        this.mStockCode = itemBaseInfo.m_itemcode;
        this.mIsAHOrIndex = mIsAHOrIndex;
    }

    /**
     * Binds every view, wires both lists and their listeners, shows the saved tab and requests the
     * first page of ticks.
     */
    public void setView(Context context, View view, final SmartRefreshLayout parentRefreshLayout) {
        mContext = context;
        mRgBJ = (RadioGroup) view.findViewById(R.id.rg_bj);
        bj_rl = (RelativeLayout) view.findViewById(R.id.bj_rl);
        // Both lists must be built before the tab is shown, since showBaoJia and showMingXi toggle
        // their refresh layouts, and initRecyclerViewFenjia stores parentRefreshLayout in
        // mParentRefreshLayout, which the nesting checks below read.
        initRecyclerView(context, view);
        initRecyclerViewFenjia(context, view, parentRefreshLayout);

        mRbWD = (RadioButton) view.findViewById(R.id.rb_fenjia);
        mRbMX = (RadioButton) view.findViewById(R.id.rb_mingxi);
        setColumnView(view);
        // Saved tab: 1 means the price list; any other value, including the default 0, means the
        // tick list.
        int isFenJia = JPreferences.getInstance(context).getInt("STOCK_CHART_MINGXI_FENJIA", 0);
        // The price list is shown only when it was saved and StockViewUtil.isShowFenJia allows it
        // for this item; otherwise the tick list is shown even if 1 was saved.
        if (isFenJia == 1 && StockViewUtil.isShowFenJia(itemBaseInfo, mContext)) {
            if (!mIsRequstFenjia) {
                RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode, UUID);
                mIsRequstFenjia = true;
            }
            mRbWD.setChecked(true);
            mRbMX.setChecked(false);
            // Tells the parent refresh layout which list should receive nested scrolls, so the
            // visible list scrolls inside the page.
            showBaoJia();
            if (mParentRefreshLayout!=null&&mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                ((StockMainSmartRefreshLayout)mParentRefreshLayout).setNestView(recyclerView_fenjia);
            }
        } else {
            mRbMX.setChecked(true);
            mRbWD.setChecked(false);
            showMingXi(context);
            if (mParentRefreshLayout!=null&&mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                ((StockMainSmartRefreshLayout)mParentRefreshLayout).setNestView(recyclerView_mingxi);
            }
        }

        // Sends the first tick request right away, whichever tab is showing, so the tick list
        // already has data when the user switches to it.
        updataMingxiData();
        // Created only here, so updateBaoJiaData, which colours prices with mStyle, must not run
        // before setView.
        mStyle = new StockChgStyle(context);

        mRgBJ.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching to the price list sends the first statistics request if none was sent,
                // saves the choice, then merges any ticks buffered while it was hidden and empties
                // the buffer.
                if (R.id.rb_fenjia == i) {
                    showBaoJia();
                    if (!mIsRequstFenjia) {
                        RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode, UUID);
                        mIsRequstFenjia = true;
                    }
                    if (mParentRefreshLayout!=null&&mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                        ((StockMainSmartRefreshLayout)mParentRefreshLayout).setNestView(recyclerView_fenjia);
                    }
                    JPreferences.getInstance(context).setInt("STOCK_CHART_MINGXI_FENJIA", 1);
                    if (mListTradeTickFenJia != null && mListTradeTickFenJia.size() > 0) {
                        // showBaoJia has already set type to FENJIA, so this call merges the ticks
                        // instead of buffering them again.
                        updateFenjia(mContext, mListTradeTickFenJia, true);
                        mListTradeTickFenJia.clear();
                    }
                } else {
                    if (mParentRefreshLayout!=null&&mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                        ((StockMainSmartRefreshLayout)mParentRefreshLayout).setNestView(recyclerView_mingxi);
                    }
                    // showMingXi runs before the replay below so that type is MINGXI and the
                    // buffered ticks are appended instead of buffered again.
                    showMingXi(context);
                    JPreferences.getInstance(context).setInt("STOCK_CHART_MINGXI_FENJIA", 0);
                    if (mListTradeTick != null && mListTradeTick.size() > 0) {
                        updateMingXiData(mListTradeTick, m_preClose, true);
                        mListTradeTick.clear();
                    }
                }
            }
        });

        changSkin(context);
    }

    public void updateGray(int m_open_statu) {
        this.m_grey = m_open_statu;
    }

    /**
     * Handles one tick-detail reply. When lastPos is -1 the page replaces the list; otherwise it
     * is an older page that is put in front of the existing ticks. An empty or malformed reply
     * only stops the refresh indicators.
     */
    public void checkMingXi(ResponseTradeDetailInfo mResponseTradeDetailInfo) {
        if (mResponseTradeDetailInfo == null||mResponseTradeDetailInfo.getStext() == null ||
                mResponseTradeDetailInfo.getStext().getData() == null || mResponseTradeDetailInfo.getStext().getData().getList() == null || mResponseTradeDetailInfo.getStext().getData().getList().size() <= 0) {
            finishRefresh();
            return;
        }

        // A page shorter than 30 rows is treated as the last one, so mIsEnd blocks further
        // load-more requests.
        if (lastPos == -1) {
            tradeTickVector.clear();

            if (mResponseTradeDetailInfo.getStext().getData().getList().size() < 30) {
                mIsEnd = true;
            }
            for (int i = 0; i < mResponseTradeDetailInfo.getStext().getData().getList().size(); i++) {
                TradeTick tradeTick = new TradeTick();
                // Each row is read by position: 0 time, 1 price, 2 volume, 3 direction, 4 trade
                // type (its first character), 5 broker number, 6 position.
                tradeTick.m_time = JNumber.getInteger(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(0));
                tradeTick.m_price = JNumber.getFloat(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(1));
                tradeTick.m_vol = JNumber.getDouble(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(2));
                tradeTick.m_dir = JNumber.getInteger(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(3));
                tradeTick.m_tradeType = mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(4).charAt(0);
                tradeTick.m_brokerNumber = JNumber.getInteger(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(5));
                tradeTick.m_lastpos = JNumber.getInteger(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(6));
                // Only row 0 with a positive position moves the cursor; a zero or negative value
                // leaves lastPos unchanged, e.g. -1 after a fresh load.
                if (tradeTick.m_lastpos > 0) {
                    if (i == 0) {
                        lastPos = tradeTick.m_lastpos;
                    }
                }
                tradeTickVector.add(tradeTick);
            }
        } else {
            Vector tempTradeTickVector = new Vector<TradeTick>();
            // A page whose last row is later than the current first tick is dropped, so accepted
            // pages end no later than what is already listed. This reads tradeTickVector.get(0),
            // so the list must not be empty here.
            if (JNumber.getInteger(mResponseTradeDetailInfo.getStext().getData().getList().get(mResponseTradeDetailInfo.getStext().getData().getList().size() - 1).get(0)) > tradeTickVector.get(0).m_time) {
                finishRefresh();
                return;
            }
            if (mResponseTradeDetailInfo.getStext().getData().getList().size() < 30) {
                mIsEnd = true;
            }
            for (int i = 0; i < mResponseTradeDetailInfo.getStext().getData().getList().size(); i++) {
                TradeTick tradeTick = new TradeTick();
                tradeTick.m_time = JNumber.getInteger(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(0));
                tradeTick.m_price = JNumber.getFloat(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(1));
                tradeTick.m_vol = JNumber.getDouble(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(2));
                tradeTick.m_dir = JNumber.getInteger(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(3));
                tradeTick.m_tradeType = mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(4).charAt(0);
                tradeTick.m_brokerNumber = JNumber.getInteger(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(5));
                tradeTick.m_lastpos = JNumber.getInteger(mResponseTradeDetailInfo.getStext().getData().getList().get(i).get(6));
                if (tradeTick.m_lastpos > 0) {
                    if (i == 0) {
                        lastPos = tradeTick.m_lastpos;
                    }
                }
                tempTradeTickVector.add(tradeTick);
            }
            // Inserting the older page at index 0 keeps the earlier ticks ahead of the later ones
            // already listed.
            tradeTickVector.addAll(0, tempTradeTickVector);
        }
        adapter.notifyDataSetChanged();
        finishRefresh();
    }

    /**
     * Builds the tick list: adapter over tradeTickVector, a small pull-to-refresh header, a
     * compact footer, tap handling and paging.
     */
    private void initRecyclerView(final Context context, View view) {

        refreshLayout_mingxi = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView_mingxi = (NestRecyclerView) view.findViewById(R.id.recycler_view);
        // Uses the item's own previous close at build time; updatePreClose and updateMingXiData
        // pass later values to the adapter.
        adapter = new StockTradeDetailAdapter(context, itemBaseInfo, tradeTickVector, itemBaseInfo.m_prevclose,3);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView_mingxi.setLayoutManager(linearLayoutManager);

        FadeItemAnimator mItemAnimator = new FadeItemAnimator();    //Item 移动动画
        mItemAnimator.setMoveDuration(150);
        recyclerView_mingxi.setItemAnimator(mItemAnimator);

        refreshLayout_mingxi.setRefreshHeader(new SmartRefreshSmallHeaderView(context),(int)context.getResources().getDimension(R.dimen.big_chart_baojia_width), DensityUtil.dip2px(context, 40));
        refreshLayout_mingxi.setRefreshFooter(buildClassiceFooter());

        recyclerView_mingxi.setAdapter(adapter);
        recyclerView_mingxi.setClickListener(new NestRecyclerView.clickListener() {
            @Override
            public void onClick() {
                // For items built with the flag a tap opens the stock detail screen with a
                // one-item vector at index 0; otherwise a trade detail screen opens, the newer one
                // when the price list is allowed or m_grey is not 0.
                if (mIsAHOrIndex) {
                    Vector vector = new Vector<>();
                    vector.add(itemBaseInfo);
                    MarketActivityStartUtils.startStockDetailActivity(mContext, 0, vector);
                } else {
                    if (StockViewUtil.isShowFenJia(MarketsConstants.getStockAndMarketType(itemBaseInfo), mContext) || m_grey != 0) {
                        // The final 0 is passed from the tick list; the price list's listener
                        // passes 1 instead.
                        TradeDetailActivityNew.startActivity(mContext, itemBaseInfo, itemBaseInfo.m_prevclose, m_grey, 0);
                    } else {
                        TradeDetailActivity2.startActivity(mContext, itemBaseInfo, itemBaseInfo.m_prevclose, m_grey);
                    }
                }
            }

            @Override
            public void down() {
                // A touch on this list marks nesting as needed and points the parent at this list,
                // so its scrolls go to the tick list.
                if (mParentRefreshLayout!=null&&mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                    ((StockMainSmartRefreshLayout)mParentRefreshLayout).setNeedNest(true);
                    ((StockMainSmartRefreshLayout)mParentRefreshLayout).setNestView(recyclerView_mingxi);
                }
            }

            @Override
            public void up() {
                if (mParentRefreshLayout!=null) {
                    if (mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                    }
                }
            }
        });
        refreshLayout_mingxi.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once the last page was seen, load-more only closes the footer and sends nothing.
                if (mIsEnd) {
                    finishRefresh();
                    return;
                }
                // 非实时港股行情时从头重新加载
                if (!AccountUtils.isRealPT(mContext) && m_grey == 0 && ReportBase.isHK(mStockCode)) {
                    lastPos = -1;
                }
                // getTradeDetail sends the lastPos field, which was set from the last page or
                // reset just above.
                getTradeDetail(lastPos);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from the first page and allows paging again.
                lastPos = -1;
                mIsEnd = false;
                //刷新数据
                DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                getTradeDetail(lastPos);
            }
        });
    }

    /**
     * Footer used by the tick list: arrow hidden, drawables sized to zero and a 10-size title
     * text.
     */
    private ClassicsFooter buildClassiceFooter() {
        ClassicsFooter mClassicsFooter = new ClassicsFooter(mContext);
        mClassicsFooter.getArrowView().setVisibility(View.GONE);
        mClassicsFooter.setDrawableArrowSizePx(0);
        mClassicsFooter.setDrawableSizePx(0);
        mClassicsFooter.setTextSizeTitle(10);
        return mClassicsFooter;
    }

    public String getUUID() {
        return UUID;
    }

    /**
     * Builds the price list with an empty adapter (null data, max 0) until statistics arrive; its
     * own pull-to-refresh and load-more are switched off, so its listeners do nothing.
     */
    private void initRecyclerViewFenjia(final Context context, View v, final SmartRefreshLayout parentRefreshLayout) {
        // The parent layout is stored here, not in setView, so this method must run before
        // anything that checks mParentRefreshLayout.
        this.mParentRefreshLayout = parentRefreshLayout;
        refreshLayout_fenjia = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout_fenjia);

        recyclerView_fenjia = (NestRecyclerView) v.findViewById(R.id.recycler_view_fenjia);
        adapterfenjia = new StockTradeFenjiaAdapter(context, null, 0, itemBaseInfo.m_prevclose, itemBaseInfo.m_itemcode);
        linearLayoutManagerfenjia = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView_fenjia.setLayoutManager(linearLayoutManagerfenjia);

        FadeItemAnimator mItemAnimator = new FadeItemAnimator();    //Item 移动动画
        mItemAnimator.setMoveDuration(150);
        recyclerView_fenjia.setItemAnimator(mItemAnimator);
        refreshLayout_fenjia.setRefreshHeader(new SmartRefreshSmallHeaderView(context),(int)context.getResources().getDimension(R.dimen.big_chart_baojia_width), DensityUtil.dip2px(context, 40));
        refreshLayout_fenjia.setRefreshFooter(new SmartRefreshFooterView(context));
        refreshLayout_fenjia.setEnableRefresh(false);
        refreshLayout_fenjia.setEnableLoadMore(false);

        MarketsConstants.getStockAndMarketType(itemBaseInfo);
        recyclerView_fenjia.setAdapter(adapterfenjia);
        recyclerView_fenjia.setClickListener(new NestRecyclerView.clickListener() {
            @Override
            public void onClick() {
                if (mIsAHOrIndex) {
                    Vector vector = new Vector<>();
                    vector.add(itemBaseInfo);
                    MarketActivityStartUtils.startStockDetailActivity(mContext, 0, vector);
                } else {
                    if (StockViewUtil.isShowFenJia(MarketsConstants.getStockAndMarketType(itemBaseInfo), mContext) || m_grey != 0) {
                        // Same routing as the tick list, except it passes 1 where the tick list
                        // passes 0.
                        TradeDetailActivityNew.startActivity(mContext, itemBaseInfo, itemBaseInfo.m_prevclose, m_grey, 1);
                    } else {
                        TradeDetailActivity2.startActivity(mContext, itemBaseInfo, itemBaseInfo.m_prevclose, m_grey);
                    }
                }
            }

            @Override
            public void down() {
                // Unlike the tick list, a touch here only sets the nesting flag; the nest view is
                // set when this tab is chosen.
                if (mParentRefreshLayout!=null) {
                    if (mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                        ((StockMainSmartRefreshLayout)mParentRefreshLayout).setNeedNest(true);
                    }
                }
            }

            @Override
            public void up() {
                if (mParentRefreshLayout != null) {
                    if (mParentRefreshLayout instanceof StockMainSmartRefreshLayout) {
                    }
                }
            }
        });
        refreshLayout_fenjia.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
    }

    /**
     * Asks the server for fresh price statistics, unless the price list is not allowed for this
     * item and m_grey is 0.
     */
    public void updateFenjia() {
        if (!StockViewUtil.isShowFenJia(itemBaseInfo, mContext) && m_grey == 0)
            return;
        RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode, UUID);
    }

    /**
     * Merges a batch of live ticks into the stored statistics when the price list is visible;
     * otherwise keeps them for when that tab is opened.
     */
    public void updateFenjia(Context context, List<TradeTick> mListTradeTick, boolean isShow) {
        if (type == TYPE.FENJIA) {
            // With no ticks, or isShow false, the batch is dropped without being buffered.
            if (mListTradeTick == null || mListTradeTick.size() <= 0 || !isShow) return;
            // Without statistics there is nothing to merge into, so a full reload is requested and
            // the ticks are not kept.
            if (mDataBean == null || mDataBean.getStext() == null || mDataBean.getStext().getData() == null || mDataBean.getStext().getData().getList() == null) {
                RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode, UUID);
            } else {
                boolean isRefresh = true;
                // Each tick is matched to the row whose price column equals its price as a float
                // exactly. Example: row ["10.50","100","50","0"] with a tick at 10.50, direction
                // 2, volume 20 sets column 2 to "70.0" and adds 20 to the cjlnp total.
                for (int j = 0; j < mListTradeTick.size(); j++) {
                    TradeTick mTradeTick = mListTradeTick.get(j);
                    boolean isMacth = false;
                    for (int i = 0; i < mDataBean.getStext().getData().getList().size(); i++) {
                        if (mTradeTick.m_price == JNumber.getFloat(mDataBean.getStext().getData().getList().get(i).get(0))) {
                            isMacth = true;
                            // Direction 1 adds to column 1 and cjlwp, direction 2 to column 2 and
                            // cjlnp, and any other value to column 3 and cjlzxp.
                            if (mTradeTick.m_dir == 1) {
                                // 外盘
                                double v = JNumber.getDouble(mDataBean.getStext().getData().getList().get(i).get(1)) + mTradeTick.m_vol;
                                mDataBean.getStext().getData().getList().get(i).set(1, v + "");

                                double cjlwp = JNumber.getDouble(mDataBean.getStext().getData().getInfo().getCjlwp()) + mTradeTick.m_vol;
                                mDataBean.getStext().getData().getInfo().setCjlwp(cjlwp + "");
                            } else if (mTradeTick.m_dir == 2) {
                                // 内盘
                                double v = JNumber.getDouble(mDataBean.getStext().getData().getList().get(i).get(2)) + mTradeTick.m_vol;
                                mDataBean.getStext().getData().getList().get(i).set(2, v + "");

                                double cjlnp = JNumber.getDouble(mDataBean.getStext().getData().getInfo().getCjlnp()) + mTradeTick.m_vol;
                                mDataBean.getStext().getData().getInfo().setCjlnp(cjlnp + "");
                            } else {
                                // 中性
                                double v = JNumber.getDouble(mDataBean.getStext().getData().getList().get(i).get(3)) + mTradeTick.m_vol;
                                mDataBean.getStext().getData().getList().get(i).set(3, v + "");

                                double cjlzxp = JNumber.getDouble(mDataBean.getStext().getData().getInfo().getCjlzxp()) + mTradeTick.m_vol;
                                mDataBean.getStext().getData().getInfo().setCjlzxp(cjlzxp + "");
                            }
                            break;
                        }
                    }
                    // A tick with a price that has no row cannot be merged, so a full reload is
                    // requested for the whole batch below.
                    if (!isMacth) {
                        isRefresh = false;
                    }
                }
                // Ticks already merged stay added to mDataBean, but the reply to this request
                // replaces mDataBean when it arrives.
                if (!isRefresh) {
                    RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode, UUID);
                    return;
                }
                updateFenjia(context, mDataBean);
            }
        } else {
            // While the tick list is visible, the batch is stored and replayed by the tab listener
            // once the price list is selected.
            if (mListTradeTickFenJia == null) {
                mListTradeTickFenJia = new ArrayList<>();
            }
            mListTradeTickFenJia.addAll(mListTradeTick);
        }
    }

    /**
     * Single-tick form of the merge: gated by whether the price list is allowed for the item
     * instead of by type, and ticks are never buffered.
     */
    public void updateFenjia(Context context, TradeTick mTradeTick, boolean isShow) {
        if (!StockViewUtil.isShowFenJia(itemBaseInfo, mContext))
            return;
        if (mTradeTick == null || !isShow) return;
        if (mDataBean == null || mDataBean.getStext() == null || mDataBean.getStext().getData() == null || mDataBean.getStext().getData().getList() == null) {
            RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode, UUID);
            return;
        }
        boolean isMacth = false;
        for (int i = 0; i < mDataBean.getStext().getData().getList().size(); i++) {
            if (mTradeTick.m_price == JNumber.getFloat(mDataBean.getStext().getData().getList().get(i).get(0))) {
                isMacth = true;
                if (mTradeTick.m_dir == 1) {
                    // 外盘
                    double v = JNumber.getDouble(mDataBean.getStext().getData().getList().get(i).get(1)) + mTradeTick.m_vol;
                    mDataBean.getStext().getData().getList().get(i).set(1, v + "");

                    double cjlwp = JNumber.getDouble(mDataBean.getStext().getData().getInfo().getCjlwp()) + mTradeTick.m_vol;
                    mDataBean.getStext().getData().getInfo().setCjlwp(cjlwp + "");
                } else if (mTradeTick.m_dir == 2) {
                    // 内盘
                    double v = JNumber.getDouble(mDataBean.getStext().getData().getList().get(i).get(2)) + mTradeTick.m_vol;
                    mDataBean.getStext().getData().getList().get(i).set(2, v + "");

                    double cjlnp = JNumber.getDouble(mDataBean.getStext().getData().getInfo().getCjlnp()) + mTradeTick.m_vol;
                    mDataBean.getStext().getData().getInfo().setCjlnp(cjlnp + "");
                } else {
                    // 中性
                    double v = JNumber.getDouble(mDataBean.getStext().getData().getList().get(i).get(3)) + mTradeTick.m_vol;
                    mDataBean.getStext().getData().getList().get(i).set(3, v + "");

                    double cjlzxp = JNumber.getDouble(mDataBean.getStext().getData().getInfo().getCjlzxp()) + mTradeTick.m_vol;
                    mDataBean.getStext().getData().getInfo().setCjlzxp(cjlzxp + "");
                }
                break;
            }
        }
        // An unknown price means the local statistics cannot absorb the tick, so they are reloaded
        // instead of redrawn.
        if (!isMacth) {
            RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode, UUID);
            return;
        }
        updateFenjia(context, mDataBean);
    }

    /**
     * Stores a statistics reply and redraws the price list from it. The view shows the 20 rows
     * with the largest total volume, ordered by price from high to low, scaled against the largest
     * row total.
     */
    public void updateFenjia(Context context, RDSItemPriceStatisticsDataBean mResult) {
        mDataBean = mResult;
        // A reply without a row list is still stored in mDataBean, so later live ticks see it as
        // missing and request a reload.
        if (mDataBean == null || mDataBean.getStext() == null || mDataBean.getStext().getData() == null || mDataBean.getStext().getData().getList() == null) {
            return;
        }
        // With no adapter yet, one is built from this data and the list is wired again; otherwise
        // the existing adapter just gets new data.
        if (adapterfenjia == null) {
            // maxNum is the largest total of columns 1 to 3 over all rows, with empty cells
            // counted as 0; it is cut to an int each time it grows, e.g. totals 120.7 and 80 give
            // 120.
            float maxNum = 0;
            for (int i = 0; i < mResult.getStext().getData().getList().size(); i++) {
                List<String> strings = mResult.getStext().getData().getList().get(i);
                float outNum = 0;
                float inNum = 0;
                float normalNum = 0;
                if (strings != null) {
                    outNum = TextUtils.isEmpty(strings.get(1)) ? 0 : JNumber.getFloat(strings.get(1));
                    inNum = TextUtils.isEmpty(strings.get(2)) ? 0 : JNumber.getFloat(strings.get(2));
                    normalNum = TextUtils.isEmpty(strings.get(3)) ? 0 : JNumber.getFloat(strings.get(3));
                }
                float totalNum = outNum + inNum + normalNum;
                if (maxNum < totalNum) {
                    maxNum = (int) totalNum;
                }
            }
            // Sorting by total volume, largest first, puts the 20 busiest price levels at the
            // front before the list is cut.
            Collections.sort(mDataBean.getStext().getData().getList(), new SortCamparator());
            RDSItemPriceStatisticsDataBean mDataBeanClone = new RDSItemPriceStatisticsDataBean();
            try {
                // The cut and the price sort below work on the clone; mDataBean itself stays in
                // volume order with all its rows, which suits the merge loops since they search by
                // price.
                mDataBeanClone = mDataBean.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // If clone returns null the stored bean itself is used instead.
            if (mDataBeanClone == null) {
                mDataBeanClone = mDataBean;
            }
            // Keeps the first 20 rows, e.g. 35 price levels become the 20 with the most volume.
            if (mDataBeanClone.getStext().getData().getList().size() > 20) {
                mDataBeanClone.getStext().getData().setList(mDataBeanClone.getStext().getData().getList().subList(0, 20));
            }
            // Reorders the kept rows by price from high to low for display.
            Collections.sort(mDataBeanClone.getStext().getData().getList(), new SortJiaGeCamparator());

            adapterfenjia = new StockTradeFenjiaAdapter(context, mDataBeanClone, (int) maxNum, itemBaseInfo.m_prevclose, itemBaseInfo.m_itemcode);
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView_fenjia.setLayoutManager(linearLayoutManager);

            FadeItemAnimator mItemAnimator = new FadeItemAnimator();    //Item 移动动画
            mItemAnimator.setMoveDuration(150);
            recyclerView_fenjia.setItemAnimator(mItemAnimator);
            refreshLayout_fenjia.setRefreshHeader(new SmartRefreshSmallHeaderView(context), (int) context.getResources().getDimension(R.dimen.big_chart_baojia_width), DensityUtil.dip2px(context, 40));
            refreshLayout_fenjia.setRefreshFooter(new ClassicsFooter(context));
            refreshLayout_fenjia.setEnableRefresh(false);
            refreshLayout_fenjia.setEnableLoadMore(false);

            recyclerView_fenjia.setAdapter(adapterfenjia);
        } else {
            float maxNum = 0;
            for (int i = 0; i < mResult.getStext().getData().getList().size(); i++) {
                List<String> strings = mResult.getStext().getData().getList().get(i);
                float outNum = 0;
                float inNum = 0;
                float normalNum = 0;
                if (strings != null) {
                    outNum = TextUtils.isEmpty(strings.get(1)) ? 0 : JNumber.getFloat(strings.get(1));
                    inNum = TextUtils.isEmpty(strings.get(2)) ? 0 : JNumber.getFloat(strings.get(2));
                    normalNum = TextUtils.isEmpty(strings.get(3)) ? 0 : JNumber.getFloat(strings.get(3));
                }
                float totalNum = outNum + inNum + normalNum;
                if (maxNum < totalNum) {
                    maxNum = (int) totalNum;
                }
            }

            Collections.sort(mDataBean.getStext().getData().getList(), new SortCamparator());
            RDSItemPriceStatisticsDataBean mDataBeanClone = new RDSItemPriceStatisticsDataBean();
            try {
                mDataBeanClone = mDataBean.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (mDataBeanClone == null) {
                mDataBeanClone = mDataBean;
            }
            List<List<String>> list = null;
            if (mDataBeanClone.getStext().getData().getList().size() > 20) {
                list = mDataBeanClone.getStext().getData().getList().subList(0, 20);
            }
            if (list != null) {
                mDataBeanClone.getStext().getData().setList(list);
            }
            Collections.sort(mDataBeanClone.getStext().getData().getList(), new SortJiaGeCamparator());
            // Same sort, clone and cut as the first-build branch, then hands the result, the max
            // total and the item's previous close to the existing adapter.
            adapterfenjia.setData(mDataBeanClone, (int) maxNum, itemBaseInfo.m_prevclose);
        }
    }

    /**
     * Orders statistics rows by the sum of columns 1 to 3, largest first: totals 50 and 80 compare
     * as positive, so the 80 row comes first.
     */
    class SortCamparator implements Comparator {
        public int compare(Object o, Object o1) {
            List<String> s1 = (List<String>) o;
            List<String> s2 = (List<String>) o1;
            float outNum = JNumber.getFloat(s1.get(1));
            float inNum = JNumber.getFloat(s1.get(2));
            float normalNum = JNumber.getFloat(s1.get(3));
            float totalNum = outNum + inNum + normalNum;

            float outNum2 = JNumber.getFloat(s2.get(1));
            float inNum2 = JNumber.getFloat(s2.get(2));
            float normalNum2 = JNumber.getFloat(s2.get(3));
            float totalNum2 = outNum2 + inNum2 + normalNum2;

            return Float.compare(totalNum2, totalNum);
        }
    }

    /**
     * Orders statistics rows by the price in column 0, highest first.
     */
    class SortJiaGeCamparator implements Comparator {
        public int compare(Object o, Object o1) {
            List<String> s1 = (List<String>) o;
            List<String> s2 = (List<String>) o1;
            float f1 = JNumber.getFloat(s1.get(0));
            float f2 = JNumber.getFloat(s2.get(0));

            return Float.compare(f2, f1);
        }
    }

    /**
     * In night skin both tab buttons get the night background; in other cases the layout's
     * backgrounds stay.
     */
    private void changSkin(Context context) {
        if (MarketConfig.IS_NIGHT_SKIN){
            mRbWD.setBackgroundResource(R.drawable.market_chart_rb_bg_night);
            mRbMX.setBackgroundResource(R.drawable.market_chart_rb_bg_night);
        }
    }

    /**
     * Shows the price list and sets type to FENJIA; INVISIBLE keeps the hidden list's space in the
     * layout.
     */
    public void showBaoJia() {
        refreshLayout_mingxi.setVisibility(View.INVISIBLE);
        refreshLayout_fenjia.setVisibility(View.VISIBLE);
        type = TYPE.FENJIA;
    }

    /**
     * Shows the tick list and sets type to MINGXI, which makes live tick updates apply directly.
     */
    public void showMingXi(Context c) {
        refreshLayout_mingxi.setVisibility(View.VISIBLE);
        refreshLayout_fenjia.setVisibility(View.INVISIBLE);
        type = TYPE.MINGXI;
    }

    /**
     * Sends a tick-detail request with the lastPos field and mingXiUUID, or only stops the refresh
     * indicators when the item is excluded.
     */
    public void getTradeDetail(int lastPos) {
        // Items for which ReportBase.isNoNeedAStockMarket is true get no request.
        if (!(!ReportBase.isNoNeedAStockMarket(mStockCode))) {
            finishRefresh();
            return;
        }
        // When VersionBConfig.isNeedSeeAnPan is false, codes in HomeUtils.AnpanStockList are
        // skipped as well.
        if (!VersionBConfig.isNeedSeeAnPan()) {
            if (HomeUtils.AnpanStockList.contains(mStockCode)) {
                finishRefresh();
                return;
            }
        }
        // 海外指数
        if (ReportBase.isNoNeedShowHkIndex(mStockCode, itemBaseInfo.m_type)) {
            finishRefresh();
            return;
        }
        // The cursor sent is the field this.lastPos, so callers set the field before calling; the
        // reply comes back through checkMingXi.
        RDSRequestUtils.getInstance().requestTradeDetailData(mStockCode, this.lastPos, -1, mingXiUUID);
    }

    /**
     * Stops both the load-more and the refresh indicator of the tick list; it is called on every
     * exit path after a request or a reply.
     */
    private void finishRefresh() {
        refreshLayout_mingxi.finishLoadMore();
        refreshLayout_mingxi.finishRefresh();
    }

    /**
     * Resets the cursor and requests the first page of ticks, which checkMingXi will load as a
     * full replacement.
     */
    public void updataMingxiData() {
        lastPos = -1;
        DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        getTradeDetail(lastPos);
    }

    /**
     * Fills the five buy and sell levels from a quote: entry k of each array goes to view slot
     * k+1. A NaN price or one that formats to "0.00" or "0.000" shows "--".
     */
    public void updateBaoJiaData(ItemReport entity) {
        if (entity == null) return;
        for (int i = 1; i <= 5; i++) {
            String buy_price;
            if (Float.isNaN(entity.m_buyPrice[i - 1])) {
                ChangeSkinUtils.getInstance().setBase666Color(mTvBuyPrice[i],Boolean.valueOf(MarketConfig.IS_NIGHT_SKIN));
                mTvBuyPrice[i].setText("--");
            } else {
                buy_price = ReportBase.formatPrice(mStockCode, entity.m_buyPrice[i - 1]);
                if ("0.00".equals(buy_price) || "0.000".equals(buy_price)) {
                    buy_price = "--";
                }
                // When refresh4Data is true only level 1 shows real prices and volumes; levels 2
                // to 5 show "--" in the neutral colour.
                if (refresh4Data()) {
                    if (i - 1 == 0) {
                        // The price colour follows its change from the previous close, e.g. a bid
                        // of 10.2 against a close of 10.0 gives a change of 0.2.
                        float chgn = entity.m_buyPrice[i - 1] - entity.m_prevclose;
                        mTvBuyPrice[i].setTextColor(mStyle.getColor(chgn));
                        mTvBuyPrice[i].setText(buy_price);
                    } else {
                        ChangeSkinUtils.getInstance().setBase666Color(mTvBuyPrice[i],Boolean.valueOf(MarketConfig.IS_NIGHT_SKIN));
                        mTvBuyPrice[i].setText("--");
                    }
                } else {
                    float chgn = entity.m_buyPrice[i - 1] - entity.m_prevclose;
                    mTvBuyPrice[i].setTextColor(mStyle.getColor(chgn));
                    mTvBuyPrice[i].setText(buy_price);
                }

            }
            if (Float.isNaN(entity.m_sellPrice[i - 1])) {
                ChangeSkinUtils.getInstance().setBase666Color(mTvSellPrice[i],Boolean.valueOf(MarketConfig.IS_NIGHT_SKIN));
                mTvSellPrice[i].setText("--");
            } else {
                buy_price = ReportBase.formatPrice(mStockCode, entity.m_sellPrice[i - 1]);
                if ("0.00".equals(buy_price) || "0.000".equals(buy_price)) {
                    buy_price = "--";
                }
                if (refresh4Data()) {
                    if (i - 1 == 0) {
                        float chgn = entity.m_sellPrice[i - 1] - entity.m_prevclose;
                        mTvSellPrice[i].setTextColor(mStyle.getColor(chgn));
                        mTvSellPrice[i].setText(buy_price);
                    } else {
                        ChangeSkinUtils.getInstance().setBase666Color(mTvSellPrice[i],Boolean.valueOf(MarketConfig.IS_NIGHT_SKIN));
                        mTvSellPrice[i].setText("--");
                    }
                } else {
                    float chgn = entity.m_sellPrice[i - 1] - entity.m_prevclose;
                    mTvSellPrice[i].setTextColor(mStyle.getColor(chgn));
                    mTvSellPrice[i].setText(buy_price);
                }
            }
            // Volumes follow the same rule: real values for every level, or only for level 1 when
            // refresh4Data is true.
            if (refresh4Data()) {
                if (i - 1 == 0) {
                    mTvSellNumber[i].setText(StockUtil.formatValueWithUnit(entity.m_sellVol[i - 1], "0.00", "###", "###"));
                    mTvBuyNumber[i].setText(StockUtil.formatValueWithUnit(entity.m_buyVol[i - 1], "0.00", "###", "###"));
                } else {
                    mTvSellNumber[i].setText("--");
                    mTvBuyNumber[i].setText("--");
                }
            } else {
                mTvSellNumber[i].setText(StockUtil.formatValueWithUnit(entity.m_sellVol[i - 1], "0.00", "###", "###"));
                mTvBuyNumber[i].setText(StockUtil.formatValueWithUnit(entity.m_buyVol[i - 1], "0.00", "###", "###"));
            }


            // Volumes and level titles are recoloured on every update so they follow the current
            // skin.
            ChangeSkinUtils.getInstance().setBase333Color(mTvSellNumber[i],Boolean.valueOf(MarketConfig.IS_NIGHT_SKIN));
            ChangeSkinUtils.getInstance().setBase333Color(mTvBuyNumber[i],Boolean.valueOf(MarketConfig.IS_NIGHT_SKIN));
            ChangeSkinUtils.getInstance().setBase666Color(mTvBuyTitle[i],Boolean.valueOf(MarketConfig.IS_NIGHT_SKIN));
            ChangeSkinUtils.getInstance().setBase666Color(mTvSellTitle[i],Boolean.valueOf(MarketConfig.IS_NIGHT_SKIN));

        }
    }

    /**
     * Stores the new previous close, passes it to the adapter and requests tick detail again with
     * the current lastPos field.
     */
    public void updateMingXiData(Vector<TradeTick> tradeTickVector, float preClose) {
        this.m_preClose = preClose;
        if (adapter != null) {
            adapter.updata_preClose(preClose);
        }
        getTradeDetail(-1);
    }

    /**
     * Empties the tick list in place and redraws it; the paging cursor and mIsEnd are left as they
     * are.
     */
    public void cleanMingXiData() {
        tradeTickVector.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a batch of live ticks to the tick list when it is visible; otherwise buffers them in
     * mListTradeTick for the tab listener to replay.
     */
    public void updateMingXiData(List<TradeTick> tradeTickVector, float preClose, boolean iSshow) {
        if (type == TYPE.MINGXI) {
            if (tradeTickVector == null || tradeTickVector.size() <= 0) {
                return;
            }
            this.m_preClose = preClose;
            // Live ticks go to the end of the vector, after earlier ticks, while older pages from
            // checkMingXi are put in front.
            this.tradeTickVector.addAll(tradeTickVector);
            if (iSshow) {
                // When refresh4Data is true the entries at the front are dropped until at most
                // four remain, e.g. 3 kept plus 2 new gives 5, trimmed to the last 4 appended.
                if (refresh4Data()) {
                    while (this.tradeTickVector.size() > 4) {
                        this.tradeTickVector.remove(0);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Announces the new rows at adapter position 0 and scrolls to the top only if
                    // the user was already there, so a user reading older ticks is not moved.
                    adapter.notifyItemRangeInserted(0, tradeTickVector.size());

                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        linearLayoutManager.scrollToPosition(0);
                    }
                }
            }
        } else {
            if (mListTradeTick == null) {
                mListTradeTick = new ArrayList<>();
            }
            mListTradeTick.addAll(tradeTickVector);
        }
    }

    /**
     * Single-tick form: no type check and no buffering, so the tick is always appended even when
     * the price list is visible.
     */
    public void updateMingXiData(TradeTick tradeTickVector, float preClose, boolean iSshow) {
        this.m_preClose = preClose;
        this.tradeTickVector.add(tradeTickVector);
        if (iSshow) {
            if (refresh4Data()) {
                while (this.tradeTickVector.size() > 4) {
                    this.tradeTickVector.remove(0);
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemInserted(0);

                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    linearLayoutManager.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * Delegates to AccountUtils with the item code and m_grey; a true result limits the quote to
     * one level and the tick list to four entries.
     */
    private boolean refresh4Data() {
        return AccountUtils.refresh4Data(mContext, mStockCode, m_grey);
    }

    /**
     * Same reset-and-request as updataMingxiData.
     */
    public void reloadMingXi() {
        lastPos = -1;
        getTradeDetail(lastPos);
    }

    /**
     * Binds views 1 to 5 of each quote column by the matching numbered layout id; index 0 is left
     * unset.
     */
    private void setColumnView(View view) {
        mTvBuyPrice[1] = (TextView) view.findViewById(R.id.tv_buy_price_1);
        mTvBuyPrice[2] = (TextView) view.findViewById(R.id.tv_buy_price_2);
        mTvBuyPrice[3] = (TextView) view.findViewById(R.id.tv_buy_price_3);
        mTvBuyPrice[4] = (TextView) view.findViewById(R.id.tv_buy_price_4);
        mTvBuyPrice[5] = (TextView) view.findViewById(R.id.tv_buy_price_5);

        mTvSellPrice[1] = (TextView) view.findViewById(R.id.tv_sell_price_1);
        mTvSellPrice[2] = (TextView) view.findViewById(R.id.tv_sell_price_2);
        mTvSellPrice[3] = (TextView) view.findViewById(R.id.tv_sell_price_3);
        mTvSellPrice[4] = (TextView) view.findViewById(R.id.tv_sell_price_4);
        mTvSellPrice[5] = (TextView) view.findViewById(R.id.tv_sell_price_5);

        mTvBuyNumber[1] = (TextView) view.findViewById(R.id.tv_buy_number_1);
        mTvBuyNumber[2] = (TextView) view.findViewById(R.id.tv_buy_number_2);
        mTvBuyNumber[3] = (TextView) view.findViewById(R.id.tv_buy_number_3);
        mTvBuyNumber[4] = (TextView) view.findViewById(R.id.tv_buy_number_4);
        mTvBuyNumber[5] = (TextView) view.findViewById(R.id.tv_buy_number_5);

        mTvSellNumber[1] = (TextView) view.findViewById(R.id.tv_sell_number_1);
        mTvSellNumber[2] = (TextView) view.findViewById(R.id.tv_sell_number_2);
        mTvSellNumber[3] = (TextView) view.findViewById(R.id.tv_sell_number_3);
        mTvSellNumber[4] = (TextView) view.findViewById(R.id.tv_sell_number_4);
        mTvSellNumber[5] = (TextView) view.findViewById(R.id.tv_sell_number_5);

        mTvSellTitle[1] = (TextView) view.findViewById(R.id.tv_sell_1);
        mTvSellTitle[2] = (TextView) view.findViewById(R.id.tv_sell_2);
        mTvSellTitle[3] = (TextView) view.findViewById(R.id.tv_sell_3);
        mTvSellTitle[4] = (TextView) view.findViewById(R.id.tv_sell_4);
        mTvSellTitle[5] = (TextView) view.findViewById(R.id.tv_sell_5);

        mTvBuyTitle[1] = (TextView) view.findViewById(R.id.tv_buy_1);
        mTvBuyTitle[2] = (TextView) view.findViewById(R.id.tv_buy_2);
        mTvBuyTitle[3] = (TextView) view.findViewById(R.id.tv_buy_3);
        mTvBuyTitle[4] = (TextView) view.findViewById(R.id.tv_buy_4);
        mTvBuyTitle[5] = (TextView) view.findViewById(R.id.tv_buy_5);

    }

    /**
     * Only the tick adapter gets the new value; the m_preClose field is not changed here.
     */
    public void updatePreClose(float preClose) {
        if (adapter != null) {
            adapter.updatePreClose(preClose);
        }
    }

    /**
     * Fills in the item name only when none is set, so an existing name is kept.
     */
    public void updateName(String it_name) {
        if (TextUtils.isEmpty(itemBaseInfo.m_name)) {
            itemBaseInfo.m_name = it_name;
        }
    }

    /**
     * Exposes the id sent with tick-detail requests, separate from the one used for price
     * statistics.
     */
    public String getMingXiUUID() {
        return mingXiUUID;
    }

    /**
     * The two lists: MINGXI for individual ticks, FENJIA for per-price volumes.
     */
    public enum TYPE {
        MINGXI, FENJIA
    }
}
