/*
 * Shows either five buy and five sell price levels or a paged list of trade ticks for one stock,
 * switched by a radio group whose choice is saved in preferences. setView must run first: it finds
 * the views, builds the RecyclerView whose adapter shares tradeTickVector, restores the saved tab
 * and skin, and creates the colour style used later. Ticks arrive through paged network fetches in
 * getTradeDetail, with lastPos as the cursor, or one at a time through updateMingXiData;
 * updateBaoJiaData fills the price levels. When refresh4Data is true for this stock and grey flag,
 * the tick list is capped at four entries and only the first price level shows real values.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.adapter.StockTradeDetailAdapter;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.view.FadeItemAnimator;
import com.velverio.market.module.markets.view.refresh.SmartRefreshSmallHeaderView;
import com.velverio.market.service.market.MarketParser;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseTradeTick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Vector;

import okhttp3.Call;

/**
 * 行情大图 报价明细
 *
 */
public class StockBaojiaMingXiViewHolder {

    private Context mContext;
    private StockChgStyle mStyle;

    private String mStockCode;                      // 股票代码

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Passed only to AccountUtils.refresh4Data; stays 0 until setGrey is called.
     */
    private int m_grey;
    private float m_preClose;

    private RelativeLayout bj_rl;
    private RadioGroup mRgBJ;                       // 报价明细 切换
    private LinearLayout mLlBaoJia;                 // 报价
    private RadioButton mRbWD;                      // 五档
    private RadioButton mRbMX;                      // 明细

    private final ItemBaseInfo itemBaseInfo;
    private TextView mTvColumnTitle1, mTvColumnTitle2, mTvColumnTitle3;

    /**
     * Slots 1 to 5 hold the five levels; index 0 is never assigned, so every loop over these
     * arrays must run from 1 to 5.
     */
    private TextView[] mTvBuyPrice = new TextView[6];
    private TextView[] mTvSellPrice = new TextView[6];
    private TextView[] mTvBuyNumber = new TextView[6];
    private TextView[] mTvSellNumber = new TextView[6];
    private TextView[] mTvSellTitle = new TextView[6];
    private TextView[] mTvBuyTitle = new TextView[6];

    /**
     * The adapter receives this same Vector, so every change here needs a following adapter notify
     * call before the list redraws.
     */
    private Vector<TradeTick> tradeTickVector = new Vector<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Paging cursor for getTradeDetail. A value of -1 requests the newest page and clears the list
     * on success; any other value is the m_lastpos of the first tick of the last page received.
     */
    private int lastPos;
    /**
     * Gates updataMingxiData; while it is false, that method does nothing.
     */
    private boolean scroll_top = false;
    private StockTradeDetailAdapter adapter;

    /**
     * Only the code is cached here; the views do not exist until setView, so no method that
     * touches views may run before it.
     */
    public StockBaojiaMingXiViewHolder(ItemBaseInfo itemBaseInfo) {
        this.itemBaseInfo = itemBaseInfo;
        mStockCode = itemBaseInfo.m_itemcode;
    }

    public void setView(final Context context, View view) {
        mContext = context;
        mRgBJ = (RadioGroup) view.findViewById(R.id.rg_bj);
        mLlBaoJia = (LinearLayout) view.findViewById(R.id.ll_baojia);
        bj_rl = (RelativeLayout) view.findViewById(R.id.bj_rl);
        // initRecyclerView and setColumnView must run before the showBaoJia or showMingXi call
        // below, because those set the column titles and the refreshLayout visibility, which would
        // still be null.
        initRecyclerView(context, view);
        mRbWD = (RadioButton) view.findViewById(R.id.rb_wd);
        mRbMX = (RadioButton) view.findViewById(R.id.rb_mx);
        setColumnView(view);
        // 保存手动修改是否选中的状态
        int type = JPreferences.getInstance(context).getInt(
                "BIG_STOCK_WUDANG_MINGXI", 0);
        // A stored 0 selects the price-level tab and any other value selects the trade list; a
        // missing key defaults to 0.
        if (type == 0) {
            mRbWD.setChecked(true);
            mRbMX.setChecked(false);
            showBaoJia();
        } else {
            mRbMX.setChecked(true);
            mRbWD.setChecked(false);
            showMingXi(context);
        }

        // mStyle is created only here, so updateBaoJiaData needs setView to have run first.
        mStyle = new StockChgStyle(context);
        // The listener is attached after the initial setChecked calls, so restoring the saved tab
        // does not write the preference again.
        mRgBJ.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rb_wd == checkedId) {
                    showBaoJia();
                    JPreferences.getInstance(context).setInt(
                            "BIG_STOCK_WUDANG_MINGXI", 0);
                } else {
                    showMingXi(context);
                    JPreferences.getInstance(context).setInt(
                            "BIG_STOCK_WUDANG_MINGXI", 1);
                }
            }
        });

        changSkin(context);
    }

    private void initRecyclerView(Context context, View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter holds tradeTickVector itself and the previous close at construction time;
        // later changes to the previous close reach it through updata_preClose or updatePreClose.
        adapter = new StockTradeDetailAdapter(context, itemBaseInfo, tradeTickVector, itemBaseInfo.m_prevclose, 2);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        FadeItemAnimator fadeItemAnimator = new FadeItemAnimator();
        fadeItemAnimator.setMoveDuration(150);
        recyclerView.setItemAnimator(fadeItemAnimator);

        // The header width comes from a dimension resource, and its height is 40dp converted to
        // pixels.
        refreshLayout.setRefreshHeader(new SmartRefreshSmallHeaderView(context), (int) (context.getResources().getDimension(R.dimen.big_chart_baojia_width)), DensityUtil.dip2px(context, 40));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        recyclerView.setAdapter(adapter);
        // Pull-up loads from the stored cursor lastPos; pull-down resets the cursor to -1 so the
        // newest page replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getTradeDetail(lastPos);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                lastPos = -1;
                DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                getTradeDetail(lastPos);
            }

        });
    }

    private void changSkin(Context context) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(bj_rl, MarketConfig.IS_NIGHT_SKIN);

        // Only the night skin changes the tab backgrounds; the day skin keeps whatever the layout
        // defines.
        if (MarketConfig.IS_NIGHT_SKIN) {
            mRbWD.setBackgroundResource(R.drawable.night_skin_market_big_chart_bj_rb);
            mRbMX.setBackgroundResource(R.drawable.night_skin_market_big_chart_bj_rb);
        }
    }

    /**
     * INVISIBLE keeps each panel's layout space, so switching tabs does not shift surrounding
     * views.
     */
    public void showBaoJia() {
        mTvColumnTitle1.setText("买卖");
        mTvColumnTitle2.setText("成交价");
        mTvColumnTitle3.setText("成交量");
        refreshLayout.setVisibility(View.INVISIBLE);
        mLlBaoJia.setVisibility(View.VISIBLE);
    }

    public void showMingXi(Context context) {
        mTvColumnTitle1.setText(context.getString(R.string.trade_shijian));
        mTvColumnTitle2.setText("成交价");
        mTvColumnTitle3.setText("成交量");
        refreshLayout.setVisibility(View.VISIBLE);
        mLlBaoJia.setVisibility(View.INVISIBLE);
    }

    public void getTradeDetail(final int pos) {
        // For items that this check rejects, no request is sent and any running refresh or
        // load-more indicator is stopped.
        if (ReportBase.isNoNeedShowHkIndex(mStockCode, itemBaseInfo.m_type)) {
            finishRefresh();
            return;
        }
        MarketService.getInstance().getTradeDetail(AccountUtils.getRequestSmart(mContext), mStockCode, pos, -1, 100, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Any network error empties the whole list, even during a load-more, instead of
                // keeping the earlier pages.
                tradeTickVector.clear();
                adapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onResponse(String result, int i) {
                try {
                    ResponseTradeTick tradeTick = MarketParser.parseTradeDetail(result);
                    // Only result 1 changes the list; any other result leaves it as it was and
                    // just stops the indicators.
                    if (tradeTick.getResult() == 1) {
                        Vector<TradeTick> tickVector = tradeTick.tradeTicks;
                        // A fresh fetch (pos -1) replaces the list; any other pos adds to it.
                        if (pos == -1) {
                            tradeTickVector.clear();
                        }
                        if (!tickVector.isEmpty()) {
                            TradeTick data = tickVector.firstElement();
                            // The new page is inserted at the front in its own order. For example,
                            // with 10 ticks held and a page of 5 arriving, the list grows to 15,
                            // with the new ticks at indexes 0 to 4; in restricted mode, the tail
                            // is then cut until 4 remain.
                            tradeTickVector.addAll(0, tickVector);
                            if (refresh4Data()) {
                                while (tradeTickVector.size() > 4) {
                                    tradeTickVector.remove(tradeTickVector.size() - 1);
                                }
                            }
                            // The cursor comes from the first tick of the new page. An empty page
                            // leaves lastPos unchanged, so the next load-more sends the same
                            // request.
                            lastPos = data.m_lastpos;
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Both the success path and the catch path stop the indicators, so a parse
                    // failure does not leave a spinner running.
                    finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    finishRefresh();
                }
            }
        });
    }

    private void finishRefresh() {
        // Both are called because the same fetch serves pull-down and pull-up, and nothing records
        // which one started it.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    public void updataMingxiData() {
        // Refetches the newest page only when scroll_top is set.
        if (scroll_top) {
            lastPos = -1;
            DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            getTradeDetail(lastPos);
        }
    }

    public void updateBaoJiaData(ItemReport data) {
        if (data == null) {
            return;
        }
        // i counts levels 1 to 5: the data arrays are read at i-1 (0-based) and the view arrays at
        // i (1-based).
        for (int i = 1; i <= 5; i++) {
            String price;
            // A NaN price shows "--" in the neutral 666 colour. A price that formats to "0.00" or
            // "0.000" also shows "--", but keeps the up/down colour computed from the raw value.
            if (!Float.isNaN(data.m_buyPrice[i - 1])) {
                price = ReportBase.formatPrice(mStockCode, data.m_buyPrice[i - 1]);
                if (TextUtils.equals(price, "0.00") || TextUtils.equals(price, "0.000")) {
                    price = "--";
                }
                // In restricted mode only level 1 shows a real price; levels 2 to 5 show "--" in
                // the neutral colour even when data exists.
                if (refresh4Data()) {
                    if ((i - 1) == 0) {
                        // The colour comes from the difference to the previous close: a price of
                        // 10.50 with a previous close of 10.00 gives chg 0.50 for mStyle.getColor,
                        // and 9.80 gives -0.20.
                        float chg = (data.m_buyPrice[i - 1] - data.m_prevclose);
                        mTvBuyPrice[i].setTextColor(mStyle.getColor(chg));
                        mTvBuyPrice[i].setText(price);
                    } else {
                        ChangeSkinUtils.getInstance().setBase666Color(mTvBuyPrice[i], MarketConfig.IS_NIGHT_SKIN);
                        mTvBuyPrice[i].setText("--");
                    }
                } else {
                    float chg = (data.m_buyPrice[i - 1] - data.m_prevclose);
                    mTvBuyPrice[i].setTextColor(mStyle.getColor(chg));
                    mTvBuyPrice[i].setText(price);
                }
            } else {
                ChangeSkinUtils.getInstance().setBase666Color(mTvBuyPrice[i], MarketConfig.IS_NIGHT_SKIN);
                mTvBuyPrice[i].setText("--");
            }
            if (!Float.isNaN(data.m_sellPrice[i - 1])) {
                price = ReportBase.formatPrice(mStockCode, data.m_sellPrice[i - 1]);
                if (TextUtils.equals(price, "0.00") || TextUtils.equals(price, "0.000")) {
                    price = "--";
                }
                if (refresh4Data()) {
                    if ((i - 1) == 0) {
                        float chg = (data.m_sellPrice[i - 1] - data.m_prevclose);
                        mTvSellPrice[i].setTextColor(mStyle.getColor(chg));
                        mTvSellPrice[i].setText(price);
                    } else {
                        ChangeSkinUtils.getInstance().setBase666Color(mTvSellPrice[i], MarketConfig.IS_NIGHT_SKIN);
                        mTvSellPrice[i].setText("--");
                    }
                } else {
                    float chg = (data.m_sellPrice[i - 1] - data.m_prevclose);
                    mTvSellPrice[i].setTextColor(mStyle.getColor(chg));
                    mTvSellPrice[i].setText(price);
                }
            } else {
                ChangeSkinUtils.getInstance().setBase666Color(mTvSellPrice[i], MarketConfig.IS_NIGHT_SKIN);
                mTvSellPrice[i].setText("--");
            }
            // Volumes follow the same rule: in restricted mode levels 2 to 5 show "--"; otherwise
            // each is formatted with a unit by StockUtil.
            if (refresh4Data()) {
                if (i - 1 == 0) {
                    mTvSellNumber[i].setText(StockUtil.formatValueWithUnit(data.m_sellVol[i - 1], "0.00", "###", "###"));
                    mTvBuyNumber[i].setText(StockUtil.formatValueWithUnit(data.m_buyVol[i - 1], "0.00", "###", "###"));
                } else {
                    mTvSellNumber[i].setText("--");
                    mTvBuyNumber[i].setText("--");
                }
            } else {
                mTvSellNumber[i].setText(StockUtil.formatValueWithUnit(data.m_sellVol[i - 1], "0.00", "###", "###"));
                mTvBuyNumber[i].setText(StockUtil.formatValueWithUnit(data.m_buyVol[i - 1], "0.00", "###", "###"));
            }
            // These colours are set on every call from the current IS_NIGHT_SKIN, so they follow a
            // skin change at the next update.
            ChangeSkinUtils.getInstance().setBase333Color(mTvSellNumber[i], MarketConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBase333Color(mTvBuyNumber[i], MarketConfig.IS_NIGHT_SKIN);

            ChangeSkinUtils.getInstance().setBase666Color(mTvBuyTitle[i], MarketConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBase666Color(mTvSellTitle[i], MarketConfig.IS_NIGHT_SKIN);
        }
    }

    /**
     * 明细更新：记录昨收并重新拉取明细
     */
    public void updateMingXiData(Vector<TradeTick> vector, float preclose) {
        // Records the previous close and passes it to the adapter if setView has built one. It
        // then refetches from the newest page, which on success replaces the whole list.
        m_preClose = preclose;
        if (adapter != null) {
            adapter.updata_preClose(preclose);
        }
        getTradeDetail(-1);
    }

    public void cleanMingXiData() {
        tradeTickVector.clear();
        // adapter is null until setView runs, so calling this earlier only empties the vector.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateMingXiData(TradeTick tradeTick, float preclose) {
        m_preClose = preclose;
        // The tick is appended at the end of the vector. This overload has no null check, so
        // setView must have run.
        tradeTickVector.add(tradeTick);
        if (refresh4Data()) {
            // In restricted mode, entries at index 0 are removed until four remain; for example, 5
            // ticks lose index 0. The whole list is then redrawn.
            while (tradeTickVector.size() > 4) {
                tradeTickVector.remove(0);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Otherwise the adapter is told of one insertion at position 0. The list is scrolled
            // back to position 0 only if its first item was already fully visible, so a user who
            // has scrolled away is not moved.
            adapter.notifyItemInserted(0);
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                linearLayoutManager.scrollToPosition(0);
            }
        }
    }

    private boolean refresh4Data() {
        // Evaluated on every update rather than cached, so a new m_grey from setGrey applies to
        // the next update.
        return AccountUtils.refresh4Data(mContext, mStockCode, m_grey);
    }

    /**
     * Fills slots 1 to 5 of each array from the ids numbered 1 to 5; slot 0 stays null.
     */
    private void setColumnView(View view) {
        mTvColumnTitle1 = ((TextView) view.findViewById(R.id.tv_column1_title));
        mTvColumnTitle2 = ((TextView) view.findViewById(R.id.tv_column2_title));
        mTvColumnTitle3 = ((TextView) view.findViewById(R.id.tv_column3_title));

        mTvBuyPrice[1] = ((TextView) view.findViewById(R.id.tv_buy_price_1));
        mTvBuyPrice[2] = ((TextView) view.findViewById(R.id.tv_buy_price_2));
        mTvBuyPrice[3] = ((TextView) view.findViewById(R.id.tv_buy_price_3));
        mTvBuyPrice[4] = ((TextView) view.findViewById(R.id.tv_buy_price_4));
        mTvBuyPrice[5] = ((TextView) view.findViewById(R.id.tv_buy_price_5));

        mTvSellPrice[1] = ((TextView) view.findViewById(R.id.tv_sell_price_1));
        mTvSellPrice[2] = ((TextView) view.findViewById(R.id.tv_sell_price_2));
        mTvSellPrice[3] = ((TextView) view.findViewById(R.id.tv_sell_price_3));
        mTvSellPrice[4] = ((TextView) view.findViewById(R.id.tv_sell_price_4));
        mTvSellPrice[5] = ((TextView) view.findViewById(R.id.tv_sell_price_5));

        mTvBuyNumber[1] = ((TextView) view.findViewById(R.id.tv_buy_number_1));
        mTvBuyNumber[2] = ((TextView) view.findViewById(R.id.tv_buy_number_2));
        mTvBuyNumber[3] = ((TextView) view.findViewById(R.id.tv_buy_number_3));
        mTvBuyNumber[4] = ((TextView) view.findViewById(R.id.tv_buy_number_4));
        mTvBuyNumber[5] = ((TextView) view.findViewById(R.id.tv_buy_number_5));

        mTvSellNumber[1] = ((TextView) view.findViewById(R.id.tv_sell_number_1));
        mTvSellNumber[2] = ((TextView) view.findViewById(R.id.tv_sell_number_2));
        mTvSellNumber[3] = ((TextView) view.findViewById(R.id.tv_sell_number_3));
        mTvSellNumber[4] = ((TextView) view.findViewById(R.id.tv_sell_number_4));
        mTvSellNumber[5] = ((TextView) view.findViewById(R.id.tv_sell_number_5));

        mTvSellTitle[1] = ((TextView) view.findViewById(R.id.tv_sell_1));
        mTvSellTitle[2] = ((TextView) view.findViewById(R.id.tv_sell_2));
        mTvSellTitle[3] = ((TextView) view.findViewById(R.id.tv_sell_3));
        mTvSellTitle[4] = ((TextView) view.findViewById(R.id.tv_sell_4));
        mTvSellTitle[5] = ((TextView) view.findViewById(R.id.tv_sell_5));

        mTvBuyTitle[1] = ((TextView) view.findViewById(R.id.tv_buy_1));
        mTvBuyTitle[2] = ((TextView) view.findViewById(R.id.tv_buy_2));
        mTvBuyTitle[3] = ((TextView) view.findViewById(R.id.tv_buy_3));
        mTvBuyTitle[4] = ((TextView) view.findViewById(R.id.tv_buy_4));
        mTvBuyTitle[5] = ((TextView) view.findViewById(R.id.tv_buy_5));
    }

    public void setGrey(int grey) {
        // Takes effect the next time refresh4Data is checked; views already drawn are not redrawn.
        m_grey = grey;
    }

    /**
     * Only forwards the value to the adapter. Unlike updateMingXiData, it neither stores
     * m_preClose nor refetches, and it does nothing before setView.
     */
    public void updatePreClose(final float preClose) {
        if (adapter != null) {
            adapter.updatePreClose(preClose);
        }
    }
}
