/*
 * Shows one channel's stock list in two tabs, one for stocks on a rising streak and one for a
 * falling streak, each fetched from StockTrendService for DAYS days when first needed. Each
 * response row is a list of strings that is sorted by DataSort, shown through TrendStockAdapter,
 * and also turned into ItemBaseInfo entries kept in the static channelMap. A tapped row is found
 * again in that map and up to about 31 nearby entries are passed to the stock detail screen. The
 * field dir decides which tab the view, the sort, the scroll position and any late network answer
 * belong to. Pull to refresh and the sort header reuse the same fetch and sort steps.
 */
package com.velverio.market.module.tradetrend.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.tradetrend.StockTrendService;
import com.velverio.market.module.tradetrend.adapter.TrendStockAdapter;
import com.velverio.market.module.tradetrend.bean.ResponseTrendHomeBean;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 某个行业模块
 * -- 连涨天数、连跌天数
 */

public class StockTrendFragment extends BaseLazyLoadFragment implements
        AbsListView.OnScrollListener {
    private PullToRefreshListView mPListView;
    private ListView listView;
    private String channel;

    public static final String STOCK_TREND = "stock_trend";
    public static final int DAYS = 3;     //股票页面默认拉取3天数据
    /**
     * Keyed by the channel string joined with the direction digit, so the rising and falling lists
     * of one channel are stored apart; it is static and so shared by every instance of this
     * fragment.
     */
    public static HashMap<String, ArrayList<ItemBaseInfo>> channelMap = new HashMap<String, ArrayList<ItemBaseInfo>>();    //封装上一个界面跳转到 股票明细页 的数据

    private TrendStockAdapter adapter;
    private List<List<String>> listMore = new ArrayList<List<String>>();     //连涨数据
    private List<List<String>> listEmpty = null;     //连跌数据
    private List<List<String>> listForFail = new ArrayList<List<String>>();     //失败数据
    private int rankType = 0;     //0为默认顺序，1为升序，2为降序

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_MORE = 1;
    /**
     * First visible row of each tab, updated in onScroll and restored by switchData when the user
     * returns to a tab that already has data.
     */
    private int posMore;
    private int posEmpty;

    private View rbButtonLeft;
    private View getRbButtonRight;

    /**
     * Current tab, TYPE_MORE or TYPE_EMPTY; it defaults to rising and can be preset through setDir
     * before the view is built.
     */
    private int dir = TYPE_MORE;

    private LayoutInflater inflater;
    private View footerView;
    private TextView daysTv;
    private TextView nameTv;
    private TextView gateTv;
    private TextView incomeTv;
    private DataSort dataSortObj;
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    /**
     * Kept up to date by onScrollStateChanged so stopScroll only tries to end a fling while the
     * list is still moving.
     */
    private boolean isScrollIdle = true;
    private TextView rankView;
    private View listViewHeader;
    private View headerBgView;
    private RadioGroup radioGroup;
    /**
     * Bounds of the header's right-hand sort icon, reused by rankData so each replacement icon is
     * drawn at the same size and place.
     */
    private Rect rect;
    private ArrayList<ItemBaseInfo> stockInfoList = new ArrayList<>();

    /**
     * The passed inflater is replaced in initBlankView with one from the activity's system service
     * before any layout is inflated.
     */
    public static final StockTrendFragment newInstance(String channel, LayoutInflater inflater) {
        StockTrendFragment stockTrendFragment = new StockTrendFragment();
        stockTrendFragment.setChannel(channel);
        stockTrendFragment.inflater = inflater;
        return stockTrendFragment;
    }

    /**
     * The order matters: the blank view must exist before the list is given it as its empty view,
     * and the footer is added in initChildView before initData sets the adapter, which older
     * ListView versions require.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.trend_stock_fragment);
        initBlankView();
        initViewInternal(mContentView);
        initData();
        initListeners();
        changeViewSkin();
    }

    /**
     * Data is only fetched once the fragment is first shown, for whichever tab dir holds at that
     * moment.
     */
    @Override
    protected void onFirstUserVisible() {
        getTrendData(DAYS, dir);
    }

    /**
     * 初始化 PullToRefreshListView
     */
    private void initViewInternal(View v) {
        mPListView = (PullToRefreshListView) v.findViewById(R.id.trend_content_lv);
        radioGroup = (RadioGroup) v.findViewById(R.id.trend_radio_group);
        listView = mPListView.getRefreshableView();
        listView.setEnabled(true);
        listView.setFocusable(true);
        mPListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // While the adapter has no rows, ListView shows blankView instead, which holds the empty
        // and failure messages.
        listView.setEmptyView(blankView);      //没有数据显示时，显示的空布局

        mPListView.setOnScrollListener(this);
        initChildView();
    }

    private void initChildView() {
        rbButtonLeft = mContentView.findViewById(R.id.radio_left);
        getRbButtonRight = mContentView.findViewById(R.id.radio_right);
        rankView = (TextView) mContentView.findViewById(R.id.reference_income_tv);
        headerBgView = mContentView.findViewById(R.id.trend_header_view);
        listViewHeader = mContentView.findViewById(R.id.trend_header_layout);
        daysTv = (TextView) listViewHeader.findViewById(R.id.days_trade_more);
        nameTv = (TextView) listViewHeader.findViewById(R.id.stock_nc_tv);
        gateTv = (TextView) listViewHeader.findViewById(R.id.gate_money_tv);
        incomeTv = (TextView) listViewHeader.findViewById(R.id.reference_income_tv);
        // Inflated without a parent, so it takes no layout parameters from the list until it is
        // added as a footer.
        footerView = inflater.inflate(R.layout.trend_list_footer, null, false);
        listView.addFooterView(footerView);
        // Index 2 of the compound drawables is the right-hand one; this assumes the layout gives
        // the sort header a right drawable.
        rect = rankView.getCompoundDrawables()[2].getBounds();      //右边背景图位置

        // Selects the radio button and header text to match dir, so a tab preset with setDir opens
        // on the falling streak.
        if (dir == TYPE_MORE) {
            radioGroup.check(R.id.radio_left);
        } else if (dir == TYPE_EMPTY) {
            radioGroup.check(R.id.radio_right);
            daysTv.setText(R.string.trend_less_days);      //连跌
        }
    }

    private void initBlankView() {
        // Inflater for the blank layout and the list footer, taken from the hosting activity.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView
                .findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void initListeners() {
        //三个点击事件，PullToRefreshListView 的下拉刷新监听，以及列表项点击监听
        rbButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchData(TYPE_MORE);
            }
        });

        getRbButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchData(TYPE_EMPTY);
            }
        });

        rankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankData(dir, false);
            }
        });

        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getTrendData(DAYS, dir);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 跳过没有股票代码的数据项
                 */
                Log.e("mystocktrend", "channel = " + channel + "0000000 dir  = " + dir);   //连涨--》连跌  1-->0

                // Local list for the detail screen, built fresh on each tap.
                ArrayList<ItemBaseInfo> stockInfoList = new ArrayList<>();
                //跳转时 从 channelMap 中取值
                ArrayList<ItemBaseInfo> stockTrendInfoList = channelMap.get(channel + dir);

                int selectedPosition = 0;  //点击项在跳转列表中的位置
                // Each entry with a code is compared with the tapped position; entries less than
                // 16 rows away in either direction are collected, and those 1 to 15 rows before it
                // are counted to find where the tapped stock lands in the smaller list. Example: a
                // tap at position 5 with no headers and no blank codes collects entries 0 to 20,
                // and 5 rows lie before it, so index 5 is the tapped stock.
                if (stockTrendInfoList.size() > 0) {
                    for (int i = 0; i < stockTrendInfoList.size(); i++) {
                        ItemBaseInfo stockTrendInfo = stockTrendInfoList.get(i);
                        if ("".equals(stockTrendInfo.m_itemcode)) {
                            continue;
                        } else {
                            int realNumber = position - i;        //点击位置与当前项的距离
                            if (realNumber < 16 && realNumber > 0) {
                                ++selectedPosition;
                            }
                            if (Math.abs(realNumber) < 16) {
                                //只取点击位置前后16项以内的数据
                                stockInfoList.add(stockTrendInfo);
                            }
                        }
                    }
                    // position counts list header rows too, so they are taken off the count, with
                    // a floor of zero.
                    selectedPosition = selectedPosition - listView.getHeaderViewsCount();
                    if (selectedPosition <= 0) {
                        selectedPosition = 0;
                    }
                    //减去列表头部的个数
                    MarketActivityStartUtils.startStockDetailActivity(context, selectedPosition, stockInfoList);
                }
            }
        });
    }

    private void initData() {
        // Starts on the rising list; switchData and the fetch callbacks swap in the other list
        // with setData.
        adapter = new TrendStockAdapter(context, inflater, listMore);
        listView.setAdapter(adapter);
        dataSortObj = new DataSort();
    }

    private void switchData(int dirParam) {
        // Tapping the tab already shown does nothing, which keeps its scroll position and sort.
        if (dirParam == dir) {
            return;
        }
        // A running fling is ended first so it does not move or record positions on the newly
        // loaded list.
        stopScroll(listView);

        if (dirParam == TYPE_MORE) {    //连涨
            dir = TYPE_MORE;
            daysTv.setText(R.string.trend_days);
            // Cached data is shown again without a request, sorted by the current rankType; an
            // empty or missing list is fetched.
            if (listMore != null && listMore.size() > 0) {
                rankData(dir, true);
                adapter.setData(listMore, dir);
                listView.setSelection(posMore);
            } else {
                //请求连续上涨数据
                getTrendData(DAYS, TYPE_MORE);
            }
        } else if (dirParam == TYPE_EMPTY) {     //连跌
            dir = TYPE_EMPTY;
            daysTv.setText(R.string.trend_less_days);
            if (listEmpty != null && listEmpty.size() > 0) {
                rankData(dir, true);
                adapter.setData(listEmpty, dir);
                listView.setSelection(posEmpty);
            } else {
                //请求连续下跌数据
                getTrendData(DAYS, TYPE_EMPTY);
            }
        }
    }

    /**
     * 停止listView滚动
     *
     * @param listView
     */
    private void stopScroll(AbsListView listView) {
        // Ends the fling through reflection on the platform's private mFlingRunnable field and its
        // endFling method; any failure, such as a platform without them, is printed and the list
        // keeps scrolling.
        if (!isScrollIdle) {   //listView滚动没有停止
            try {
                Field mFlingRunnable = AbsListView.class.getDeclaredField("mFlingRunnable");
                mFlingRunnable.setAccessible(true);
                Object objAbs = mFlingRunnable.get(listView);
                if (objAbs != null) {
                    Method endFling = Class.forName("android.widget.AbsListView$FlingRunnable")
                            .getDeclaredMethod("endFling");
                    endFling.setAccessible(true);
                    endFling.invoke(objAbs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取 连涨、连跌 的数据
     *
     * @param days     连涨或连跌多少天
     * @param dirParam 方向 1表示连涨，0表示连跌
     */
    private void getTrendData(int days, final int dirParam) {
        // The loading dialog is closed in both callbacks before the check on dir, so it is closed
        // even when the answer is then dropped.
        showLoadingDialog(getContext());
        StockTrendService.getInstance().getStockTrendHomeData(getRequestSmart(context), channel, days, dirParam, new BaseCallBack<ResponseTrendHomeBean>() {
            @Override
            public void onSuccess(ResponseTrendHomeBean responseBasicifo) {
                closeLoadingDialog();
                // An answer for the tab the user has left is dropped, so it never fills the tab
                // now shown.
                if (dirParam != dir) {
                    return;
                }
                hideBlankView();
                // Ends the pull-to-refresh animation whether the fetch came from a pull, a tab
                // switch or the first showing.
                mPListView.onRefreshComplete();
                if (responseBasicifo != null && responseBasicifo.getData() != null) {
                    if (dirParam == TYPE_MORE) {
                        // The cached list is replaced by the server's list, which may be null or
                        // empty; the map entry for this tab is rebuilt from it before any sort.
                        listMore = responseBasicifo.getData().getList();
                        //保存对应的图表数据
                        saveToChannelMap(2, listMore, channel, dirParam);
                        if (listMore != null) {
                            if (listMore.size() > 0) {
                                rankData(dirParam, true);
                                adapter.setData(listMore, dirParam);
                                // A fresh answer is shown from the top rather than from the saved
                                // scroll position.
                                listView.setSelection(0);
                            } else {
                                showEmptyBlankView();
                            }
                        } else {
                            // A null list shows the empty-data message and puts the failure list
                            // into the adapter, so old rows are not left on screen.
                            adapter.setData(listForFail, dirParam);
                            showEmptyBlankView();
                        }
                    }
                    if (dirParam == TYPE_EMPTY) {
                        listEmpty = responseBasicifo.getData().getList();
                        //保存对应的图表数据
                        saveToChannelMap(1, listEmpty, channel, dirParam);
                        if (listEmpty != null) {
                            if (listEmpty.size() > 0) {
                                rankData(dirParam, true);
                                adapter.setData(listEmpty, dirParam);
                                listView.setSelection(0);
                            } else {
                                showEmptyBlankView();
                            }
                        } else {
                            adapter.setData(listForFail, dirParam);
                            showEmptyBlankView();
                        }
                    }
                }
            }

            @Override
            protected void onFailure(int errorNo, String strMsg, String rspCookie) {
                closeLoadingDialog();
                if (dirParam != dir) {
                    return;
                }
                // listForFail is never filled here, so the adapter is emptied and the failure
                // message in the blank view shows instead.
                adapter.setData(listForFail, dirParam);
                mPListView.onRefreshComplete();
                showFaileBlankView();
            }
        });
    }

    // 定义个方法，封装数据，以方便股票详情页跳转
    private HashMap<String, ArrayList<ItemBaseInfo>> saveToChannelMap(int m_bbi/*连涨或跌标识符*/, List<List<String>> data, String channel, int dirParam/*上+下-标识符*/) {
        // The map entry is replaced, not merged, so it always matches the latest order of data.
        ArrayList<ItemBaseInfo> stockTrendInfoList = getStockInfoList(m_bbi, data);     //封装 起来的 数据
        channelMap.put(channel + dirParam, stockTrendInfoList);
        return channelMap;
    }

    /**
     * 需要往跳转规定的这个股票详情页去传递的数据 ItemBaseInfo 的数据，封装到 ArrayList<ItemBaseInfo> 中
     *
     * @param data 目前拿到的数据
     * @return
     */
    private ArrayList<ItemBaseInfo> getStockInfoList(int m_bbi, List<List<String>> data) {
        ArrayList<ItemBaseInfo> stockTrendList = new ArrayList<>();

        // Formats each row's percent change with at most two decimals, for example 3.456 becomes
        // "3.46%" and 3.5 becomes "3.5%".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);

        // A null list gives an empty result. Each row must have at least five entries: index 1 is
        // the code, 2 the name and 4 a number that Float.valueOf can parse.
        for (int i = 0; data != null && i < data.size(); i++) {
            ItemBaseInfo itemBaseInfo = new ItemBaseInfo();         //封装 连涨或跌的股票单个数据 的对象
            itemBaseInfo.m_name = data.get(i).get(2);
            itemBaseInfo.m_itemcode = data.get(i).get(1);
            itemBaseInfo.m_bbi = m_bbi;
            itemBaseInfo.m_pageComeFrom = StockTrendFragment.STOCK_TREND;

            stockTrendList.add(itemBaseInfo);

            Float increasePrice = Float.valueOf(data.get(i).get(4));
            // A zero change gets "0.00%" because the format above would write it as "0%".
            if (increasePrice == 0) {
                // The formatted string is appended to the end of the row on every call, so the
                // adapter's row list is changed here as well as copied into the map.
                data.get(i).add("0.00%");
            } else {
                data.get(i).add(nf.format(increasePrice) + "%");
            }
        }
        return stockTrendList;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Takes effect when set before the view is built, because initChildView picks the radio button
     * and header text from dir.
     */
    public void setDir(int dirParam) {
        this.dir = dirParam;
    }

    /**
     * 请求失败，显示 blank view
     */
    private void showFaileBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        // Message text comes from the language tables of the application context, not from string
        // resources; the footer is hidden so it does not show under the blank view.
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        footerView.setVisibility(View.GONE);
    }

    /**
     * 显示没有数据 blank view
     */
    private void showEmptyBlankView() {
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
        footerView.setVisibility(View.GONE);
    }

    /**
     * 隐藏 blank view
     */
    private void hideBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    //改变皮肤
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(headerBgView, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBarColor(listViewHeader, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(mPListView, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(daysTv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(nameTv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(gateTv, BaseConfig.IS_NIGHT_SKIN);
        if (BaseConfig.IS_NIGHT_SKIN) {
            // Only the night skin changes the divider; the day skin keeps the divider from the
            // layout.
            listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.night_base_item_divide_color)));
            listView.setDividerHeight(1);
        }
    }

    /**
     * 排序
     *
     * @param dirParam 方向 1 连涨，0 连跌
     */
    private void rankData(int dirParam, boolean isInitTrend) {
        // m_bbi is 2 for the rising list and 1 for the falling list, the same values the fetch
        // callbacks pass when saving.
        List<List<String>> list = null;
        int m_bbi = 0;
        if (dirParam == TYPE_MORE) {
            list = listMore;
            m_bbi = 2;
        } else if (dirParam == TYPE_EMPTY) {
            list = listEmpty;
            m_bbi = 1;
        }
        // A list with zero or one row is left unsorted, and the map and sort icon are not touched
        // either; the check on isAdded keeps getResources from running once the fragment has been
        // detached.
        if (!isAdded() || list == null || list.size() <= 1) {
            return;
        }

        Drawable drawable = context.getResources().getDrawable(R.drawable.portfolio_clicksort);
        // Only a tap on the sort header moves the mode on, cycling 0 to 1 to 2 and back to 0; tab
        // switches and new data pass true so the current mode is applied again.
        if (!isInitTrend) {
            rankType = (rankType + 1) % 3;
        }
        if (rankType == 0) {
            drawable = getResources().getDrawable(R.drawable.portfolio_clicksort);
        } else if (rankType == 1) {
            drawable = getResources().getDrawable(R.drawable.portfolio_clickup);
        } else if (rankType == 2) {
            drawable = getResources().getDrawable(R.drawable.portfolio_clickdown);
        }

        if (drawable != null && rect != null) {
            drawable.setBounds(rect);
            rankView.setCompoundDrawables(null, null, drawable, null);
        }

        // Sorts the cached list itself, so the list held in listMore or listEmpty keeps this order
        // afterwards.
        Collections.sort(list, dataSortObj);

        // Saving after the sort keeps the map's order equal to the adapter's, which the row tap
        // relies on.
        saveToChannelMap(m_bbi, list, channel, dirParam);

        adapter.setData(list, dirParam);
    }

    //数据排序 根据rankType排序，排序图标在rankData中设置
    public class DataSort implements Comparator {

        /**
         * Reads rankType from the fragment at each call. Mode 0 sorts by day count ascending and,
         * for equal counts, by change descending; mode 1 sorts by change ascending; mode 2 by
         * change descending. Example in mode 0: rows with days and change of (3, 1.2), (2, 5.0)
         * and (3, 4.1) sort as (2, 5.0), (3, 4.1), (3, 1.2).
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            List<String> mLlhs;
            List<String> mRlhs;
            try {
                mLlhs = (List<String>) lhs;
                mRlhs = (List<String>) rhs;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            if (rankType == 0) {      //默认按照天数升序排列
                // Both values are parsed as numbers, so "10" comes after "9"; a row whose entry is
                // not a number throws NumberFormatException and ends the sort.
                int r = Float.valueOf(mLlhs.get(0)).compareTo(Float.valueOf(mRlhs.get(0)));       //对天数 进行排序
                if (r != 0) {
                    return r;
                }
                return Float.valueOf(mRlhs.get(4)).compareTo(Float.valueOf(mLlhs.get(4)));        //天数相同时，对涨幅进行降序排列
            } else if (rankType == 1) {   //按涨幅 升序
                return Float.valueOf(mLlhs.get(4)).compareTo(Float.valueOf(mRlhs.get(4)));
            } else if (rankType == 2) {   //按涨幅 降序
                return Float.valueOf(mRlhs.get(4)).compareTo(Float.valueOf(mLlhs.get(4)));
            }
            return 0;
        }

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, whether touch scrolling or a fling, marks the list as moving.
        if (scrollState == SCROLL_STATE_IDLE) {
            isScrollIdle = true;
        } else {
            isScrollIdle = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The position is saved for whichever tab is shown, so it has to run with dir already set
        // to the tab the rows belong to.
        if (dir == TYPE_MORE) {
            posMore = firstVisibleItem;
        } else {
            posEmpty = firstVisibleItem;
        }
    }

}
