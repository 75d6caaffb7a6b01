/*
 * Fragment that shows a market overview list: an index header, a hot-block header and ranked
 * block-sort groups, all inside one RecyclerView through a HeaderAndFooterWrapper. When ReportBase
 * allows a socket for the market, a Timer polls MarketSocketService, which reports back through
 * getMarketData. Otherwise an HTTP head-page request feeds refresh. Both paths replace
 * madapterData and send handler message 1, which pushes the list into the adapter. EventBus pushes
 * of type 1 patch the three index rows in place. onFirstUserVisible must run first because it sets
 * marketCode, country_id, the views and the shared list that the later visibility callbacks rely
 * on.
 */
package com.velverio.market.module.markets.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.stockdata.BlockProfile;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.HotBlockRow;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.activity.StockInternationaleActivity;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.activity.StockRankSGTActivity;
import com.velverio.market.module.markets.adapter.MarketRankRecycleViewAdapter;
import com.velverio.market.module.markets.callback.MarketFragment3HiddentEvent;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.mapper.MarketListGroupTittle;
import com.velverio.market.module.markets.utils.HeaderAndFooterWrapper;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.module.markets.view.viewholder.MarketHotBlockViewHolder;
import com.velverio.market.module.markets.view.viewholder.MarketIndexViewHolder;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockNum;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.view.JYBRefreshViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沪深概览fragment
 */
public class MarketListHsFragment extends BaseLazyLoadFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,
        MarketCallBackListener {

    /**
     * Log tag, also used by the static newInstance factory.
     */
    private static final String TAG = MarketListHsFragment.class.getSimpleName();

    private MarketsLogic mMarketLogic;

    private RecyclerView mCvPTR;
    private MarketRankRecycleViewAdapter mRankAdapter;
    private BaseAdapter mHGTIndexAdapter;

    /**
     * Read from the "market" argument in onFirstUserVisible. It keys the group titles, the
     * requests, the socket queue entries and the id filter in getMarketData. The values "mkt_hgt",
     * "mkt_sgt" and "mkt_glob" select special branches.
     */
    private String marketCode = "";
    private MainTabActivity mActivity;
    /**
     * Group titles for the rank list. Its size is the group count getMarketData expects, and it
     * bounds the group indexes read by the scroll indicator.
     */
    private ArrayList<BlockSort> listGroupTitle;

    //此view 是用于显示指数view
    private View mCvIndex;
    private MarketIndexViewHolder mIndexViewHolder;

    //此view是用于现实热门板块
    private View mCvHotBlock;
    private MarketHotBlockViewHolder mHotBlockViewHolder;

    private LayoutInflater inflater;
    private View blankView;
    private RelativeLayout rl_rmhy, rl_block_1, rl_block_2, rl_block_3, rl_index_1, rl_index_2, rl_index_3;
    private TextView tv_block_name_1, tv_block_name_2, tv_block_name_3, tv_stock_name_1, tv_stock_name_2, tv_stock_name_3,
            tv_index_name_1, tv_index_name_2, tv_index_name_3, index_divider_line1, tv_rmhy_title, index_divider_line2;
    private View market_hot_space_view, market_hot_space_view2, market_hot_space_view3, space_view_index;
    private View fundsFlowView;
    private TextView hot_divider1, hot_divider2, hot_divider3, hot_divider4, bottom_divider1, bottom_divider2;

    private ImageView mIvLoading;
    private LayoutInflater mInflater;
    private BGARefreshLayout bgaRefreshLayout;
    private RelativeLayout mRlRankIndicator;
    private TextView mTvRankIndicator;
    private BlockSort currentBlockSort;
    /**
     * Per-group counts, indexed by group position. They go to the adapter and are copied into
     * m_singleListNumber. The length minus one (2) is how many placeholder groups addEmptyData
     * appends.
     */
    private int[] stockLists = new int[]{8, 9, 7};

    /**
     * Raw map from query slot 0..2 to classification keys 7, 8 and 9, which requstData reads back
     * by slot with an Integer cast.
     */
    private HashMap map = new HashMap();
    /**
     * An instance field rather than a constant, so the handler compares against it with an if
     * chain. Its branch does nothing.
     */
    private int LOAD_US_MESSAGE = 2001;
    private static final int LOAD_US_MESSAGE_AGAIN = 2002;
    /**
     * Handler bound to the looper of the thread that builds the fragment. Only message 1 does
     * work, and it is sent from both refresh and getMarketData, so list updates from the socket
     * callback reach the adapter on this looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_US_MESSAGE) {

            } else if (msg.what == LOAD_US_MESSAGE_AGAIN){

            } else if (msg.what == 1) {
                // The list update needs non-empty data and an adapter. Index rows from the socket
                // apply only for non-anonymous users when country_id is "CN" and getMarketData has
                // stored a valid index list.
                if (madapterData != null && madapterData.size() > 0 && mRankAdapter != null) {
                    if(!isAnonymous()) {
                        if(country_id.equals("CN") && stockInList != null) {
                            mIndexViewHolder.setData(stockInList);
                        }
                    }
                    mRankAdapter.updateData(madapterData);
                    // The wrapper is notified rather than the inner adapter because it shifts
                    // every list position by the two header views.
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            }
        }

        ;
    };
    /**
     * The repeating poll timer. openSocketTimer always cancels the old one first, so at most one
     * is scheduled at a time.
     */
    private Timer timer2;
    private RequestBlockSortInfo industryReq;
    /**
     * The in-flight hot-block request; execReqHotBlock cancels it before starting another.
     */
    private AsyncTask<Void, Void, ResponseBlockSortInfo> mTask;
    private Runnable mRefreshTask;
    /**
     * Time of the last HTTP response that arrived while the fragment was resumed. Starting at -1
     * lets the first execReqMarket call pass the 4000 ms throttle.
     */
    private long lastRefreshTime = -1L;
    private int lastVisibleItem = -1;
    private JYB_User mUserContext;
    private String mUid;
    private TextView newstock_bar_divider1, newstock_bar_divider2, newstock_name_tv1,
            kcnewstock_bar_divider1, kcnewstock_bar_divider2, kcnewstock_name_tv,
            newstock_and_niuxiong_divider;
    private RelativeLayout new_stock_part, niuxiong_part, viewstub_niuxiong_entrance, viewstub_newstock, kcviewstub_newstock;
    private LinearLayout niuxiongEntranceLayout;
    private View niuxiong;
    private ResponseMarketHeadPage mDatas;
    private boolean hasInit = false;
    private boolean isExist = false;
    /**
     * The same list object is assigned to dataService.madapterData, so the socket service and the
     * adapter share it until refresh or getMarketData swaps in a new list.
     */
    public ArrayList<BlockSort> madapterData = new ArrayList<>();
    private MarketSocketService dataService;
    private boolean isVisibleTag = false;
    /**
     * One-shot gate. refresh copies the HTTP block-sort list into the adapter only while this is
     * true, then clears it. onUserVisible and pull-to-refresh set it again.
     */
    private boolean HTTP_REFRESH_LIST = true;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private TextView TvMessage;
    /**
     * Read from the "flag_market_country" preference by execReqServicePkgs. The value "CN" enables
     * index socket subscriptions, the repeating poll timer and the socket index rows.
     */
    private String country_id;
    private RelativeLayout ll_rmhy;
    private LinearLayout ll_index;
    private ImageButton ibMore;
    private boolean skinChangeType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must be a MainTabActivity or this cast throws ClassCastException.
        // setViews and initHeadView rely on it.
        mActivity = (MainTabActivity) activity;
        LogUtil.i(TAG, "onAttach");
    }


    @Override
    protected void onFirstUserVisible() {
        isVisibleTag = true;
        execReqServicePkgs();
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        marketCode = getArguments().getString("market");
        listGroupTitle = MarketListGroupTittle.initTitlte(marketCode, context);
        dataService = MarketSocketService.getInstance();
        // A fresh list is shared with the socket service, then filled with two placeholder groups
        // so the adapter has rows before real data arrives.
        madapterData = dataService.madapterData = new ArrayList<>();
        addEmptyData();
        addIndexCodes();
        mUserContext = JYB_User.getInstance(context);
        mUid = mUserContext.getString("uid", "");
        LogUtil.i(TAG, "marketCode" + marketCode);
        initBlankView();
        setViews(mContentView);
        setListeners();
        initData();
        changeViewSkin(skinChangeType);
        execData();
        this.hasInit = true;
        registerIndexCode();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        HTTP_REFRESH_LIST = true;
        this.isVisibleTag = true;
        if(!isHiddent) {
            execReqServicePkgs();
            execData();
        }
        registerIndexCode();
    }

    /**
     * Uses socket polling when ReportBase allows it for this market, and otherwise a throttled
     * HTTP request. The new-stock count is requested in both cases.
     */
    private void execData(){

        if (ReportBase.canUseSocketConnect(marketCode, context)) {
            doSocket();
        } else {
            execReqMarket();
        }
        execNewStockData();
    }

    @Override
    public void onPause() {
        // Pausing tears down polling and subscriptions exactly as leaving the tab does.
        super.onPause();
        userInvisible();
    }


    @Override
    public void onUserInvisible() {
        this.isVisibleTag = false;
        Log.e("RDS_market","离开 沪深fragmnet 调用  关闭 socket");
        userInvisible();
    }

    /**
     * Cancels the timer and detaches this fragment as the service callback. It nulls the shared
     * list so the next doSocket recreates it with placeholders, clears queued query keys, and
     * unsubscribes the index codes.
     */
    private void userInvisible(){
        closeSocketTimer();
        if (dataService != null) {
            dataService.setCallback(null);
            dataService.madapterData = null;
            dataService.queue.clear();
        }
        unregisterIndexCodes();
    }

    private void initBlankView(){
        // The blank-state layout is inflated with no parent; only its image and text children are
        // kept and toggled for the loading, empty and failure states.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout,null);
        blankImage = (ImageView)blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView)blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Re-reads the country flag and user id on every resume, since either can change while the
        // fragment is in the background.
        execReqServicePkgs();
        mUserContext = JYB_User.getInstance(context);
        mUid = mUserContext.getString("uid", "");
        super.onResume();
        LogUtil.i(TAG, "onResume+" + MarketFragment3.curMarket);
        LogUtil.i(TAG, "onResume+" + MarketFragment3.curMarket);
    }

    /**
     * The order of these three codes matches slots 0, 1 and 2 in onReceiverPushData. Calling this
     * twice would duplicate them, which is why only onFirstUserVisible calls it.
     */
    private void addIndexCodes() {
        indexCodes.add("B1A0001");
        indexCodes.add("A399001");
        indexCodes.add("A399006");
    }
    private ArrayList<String> indexCodes = new ArrayList<>();
    private StockSocketManager stockSocketManager;
    /**
     * Only for "CN". It unsubscribes first, which also lazily creates stockSocketManager, then
     * subscribes the index codes once the socket connect listener fires.
     */
    private void registerIndexCode() {

        if(!country_id.equals("CN")){
            return;
        }else{
            unregisterIndexCodes();
            stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                @Override
                public void onSocketConnectListener(boolean connect) {
                    ArrayList<String> indexCodes = MarketListHsFragment.this.indexCodes;
                    // The same channel argument 6 as the unsubscribe call, with 1 where
                    // unregisterIndexCodes passes 0, plus a 200 delay argument.
                    stockSocketManager.requestItemChannelDelay(indexCodes, 1, 6, 200);
                }
            });
        }
    }

    private void unregisterIndexCodes() {

        if(!country_id.equals("CN")){
            return;
        }else{
            if(stockSocketManager == null) {
                stockSocketManager = StockSocketManager.getInstance(context);
            }
            stockSocketManager.requestItemChannel(indexCodes, 0, 6);
        }
    }

    /**
     * Recreates the shared list if userInvisible nulled it, gives the service a fresh query queue,
     * registers this fragment as the callback, then starts polling. If isExist is false the slot
     * map is reset to 0→7, 1→8, 2→9.
     */
    private void doSocket() {
        if (dataService == null) {
            dataService = MarketSocketService.getInstance();
        }
        if (dataService.madapterData == null) {
            madapterData = dataService.madapterData = new ArrayList<>();
            addEmptyData();
        }
        dataService.queue = new ConcurrentLinkedQueue<>();
        dataService.setCallback(this);
        if (industryReq == null) {
            industryReq = new RequestBlockSortInfo();
        }
        if (!isExist) {
            map = new HashMap();
            map.put(0, 7);
            map.put(1, 8);
            map.put(2, 9);
        }
        openSocketTimer();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverPushData(StockInfoSocketReceiveEvent event){
        if(event.receiveType == 1){
            if(!isVisible() || !isResumed()){
                return;
            }
            String itemCode = event.itemReport.getStockCode();
            if(mIndexViewHolder != null){
                ArrayList<StockInList> m_index = mIndexViewHolder.getM_index();
                if(TextUtils.isEmpty(itemCode) || m_index == null || m_index.size() <= 2){
                    return;
                }
                if(event.itemReport.m_nominal == 0){//现价可能为0
                    return;
                }
                /**A股大盘*/
                switch (itemCode){
                    case "B1A0001":
                        updateIndexData(m_index, event, 0);
                        break;
                    case "A399001":
                        updateIndexData(m_index, event, 1);
                        break;
                    case "A399006":
                        updateIndexData(m_index, event, 2);
                        break;
                }
                mIndexViewHolder.setData(m_index);
            }
        }
    }

    /**
     * Mutates the holder's own StockInList in place, so the following setData call redraws from
     * the patched list.
     */
    private void updateIndexData(ArrayList<StockInList> m_index, StockInfoSocketReceiveEvent event, int index) {
        StockInList indexStockInList = m_index.get(index);
        indexStockInList.setM_price(event.itemReport.m_nominal);
        indexStockInList.setM_chg(event.itemReport.m_chg);
        indexStockInList.setM_chgRatio(event.itemReport.m_chgPer);
    }

    /**
     * For "CN", schedules hot-block and list queries 200 ms from now and then at RefreshRateUtils'
     * rate. For other countries it runs them once on the calling thread, with requstData doing its
     * work on its own thread. The scroll-idle listener calls this too, which restarts the
     * schedule.
     */
    private void openSocketTimer() {
        closeSocketTimer();
        if(country_id.equals("CN")) {
            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    //刷新A股热门行业数据
                    LogUtil.e(TAG, "doing socket....");
                    execReqHotBlock(0);
                    requstData();
                }
            }, 200L, RefreshRateUtils.getRefreshRate(context));
        }else{
            LogUtil.e(TAG, "doing socket....");
            requstData();
            execReqHotBlock(0);
        }
    }

    /**
     * True unless the stored loginstate is exactly US_NON_ANONYMOUS. A missing value defaults to
     * US_UNLOGIN and so counts as anonymous.
     */
    public boolean isAnonymous(){
        return mUserContext.getInt("loginstate",
                JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS;
    }

    private void connect() {

        // Asks the shared socket manager to connect and ignores the result; requstData then checks
        // dataService.isLogined itself.
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean connect) {

            }
        });
    }

    /**
     * Runs on a new thread. Only when the service reports a login does it refill an empty slot map
     * and top up placeholders, then walk slots 0..2. For example, slot 0 maps to key 7, which is
     * queried with 0, 0, 10 and queued as "7:" + marketCode so the service can match the reply.
     */
    private void requstData() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                connect();
                if (dataService.isLogined()) {
                    if (map == null || map.size() == 0) {
                        map = new HashMap();
                        map.put(0, 7);
                        map.put(1, 8);
                        map.put(2, 9);
                    }
                    if (dataService != null && dataService.madapterData != null) {
                        // Any size other than two groups makes addEmptyData append two more
                        // placeholder groups to madapterData.
                        if (dataService.madapterData.size() != stockLists.length - 1) {
                            addEmptyData();
                        }
                        for (int i = 0; i < map.size(); i++) {
                            Integer key = (Integer) map.get(i);
                            if (key != null) {
                                dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(key, null, 0, 0, 10));
                                dataService.queue.offer(key + ":" + marketCode);

                            }
                            Log.e("RDS_market","当前市场的 编号是   == " + key);

                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Adds two placeholder groups (stockLists.length - 1), each its own object with 10 "--" rows.
     * All the placeholder rows share one row object.
     */
    private void addEmptyData() {
        CommonRankRowUnit rowUnit = new CommonRankRowUnit(
                0, "--", "--", "--", 0);
        for (int i = 0; i < stockLists.length - 1; i++) {
            BlockSort blockSort = new BlockSort();
            for(int j=0;j<10;j++){
                blockSort.m_rows.add(rowUnit);
            }
            blockSort.m_name = "--";
            blockSort.m_group = "--";
            madapterData.add(blockSort);
        }
    }

    /**
     * Safe to call repeatedly: it cancels and clears only a live timer.
     */
    private void closeSocketTimer(){
        if (null != timer2){
            timer2.cancel();
            timer2 = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "onHiddenChanged");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Guarded so a recreated view does not register twice; onDestroyView unregisters.
        setContentView(R.layout.market_fragment_detail_recycleview);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reapplies day or night colors to every styled view. It must run after initHeadView, which
     * creates the header views. The hot-block holder restyles its own children.
     */
    private void changeViewSkin(boolean skinChangeType) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvPTR, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlRankIndicator, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvRankIndicator, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_index, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(space_view_index, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_rmhy, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(market_hot_space_view, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(market_hot_space_view2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(market_hot_space_view3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_rmhy, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider4, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_and_niuxiong_divider, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_rmhy_title, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(niuxiong_part, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(new_stock_part, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(niuxiongEntranceLayout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(viewstub_newstock, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_bar_divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_bar_divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(newstock_name_tv1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(kcviewstub_newstock, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(kcnewstock_bar_divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(kcnewstock_bar_divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(kcnewstock_name_tv, skinChangeType);

        if (mHotBlockViewHolder != null) {
            mHotBlockViewHolder.changeViewSkin();
        }
    }

    public boolean getSkinChangeType(){
        return JYB_User.getInstance(context).getBoolean("is_night_skin",false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(final ChangeSkinEvent event) {
        if (mRankAdapter != null) {
            changeViewSkin(MarketConfig.IS_NIGHT_SKIN);
            mRankAdapter.changeAdapterSkin2(MarketConfig.IS_NIGHT_SKIN);
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTask();
        endLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach");
        mActivity = null;
    }

    private void setViews(View view) {
        // Needs mActivity from onAttach. The sticky rank indicator starts hidden and first appears
        // on scroll. The loading drawable must be an AnimationDrawable for the cast on the next
        // line.
        mInflater = mActivity.getLayoutInflater();
        bgaRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.bga_refresh_layout_by_fragment);
        bgaRefreshLayout.setRefreshViewHolder(new JYBRefreshViewHolder(context, false));
        bgaRefreshLayout.setDelegate(this);
        mCvPTR = (RecyclerView) view.findViewById(R.id.cv_ptr);
        mCvPTR.setLayoutManager(new LinearLayoutManager(context));
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        mRlRankIndicator = (RelativeLayout) view.findViewById(R.id.rl_rank_indicator);
        bottom_divider1 = (TextView) view.findViewById(R.id.bottom_divider1);
        bottom_divider2 = (TextView) view.findViewById(R.id.bottom_divider2);
        mTvRankIndicator = (TextView) view.findViewById(R.id.tv_rank_title);
        ibMore = (ImageButton) view.findViewById(R.id.ib_marketlistfragment_more);
        mRlRankIndicator.setVisibility(View.GONE);
        mIvLoading = (ImageView) view.findViewById(R.id.iv_loading);
        ((AnimationDrawable) mIvLoading.getDrawable()).start();

    }

    private void initHeadView() {
        // The wrapper must exist before addHeaderView. The index view is added first and the
        // hot-block view second, so they take list positions 0 and 1.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(mRankAdapter);
        mCvIndex = mInflater.inflate(R.layout.market_view_index2, null);
        mIndexViewHolder = new MarketIndexViewHolder(mActivity,marketCode);
        mIndexViewHolder.setView(mCvIndex);
        ll_index = (LinearLayout) mCvIndex.findViewById(R.id.ll_index);
        rl_index_1 = (RelativeLayout) mCvIndex.findViewById(R.id.rl_index_1);
        rl_index_2 = (RelativeLayout) mCvIndex.findViewById(R.id.rl_index_2);
        rl_index_3 = (RelativeLayout) mCvIndex.findViewById(R.id.rl_index_3);
        tv_index_name_1 = (TextView) mCvIndex.findViewById(R.id.tv_index_name_1);
        tv_index_name_2 = (TextView) mCvIndex.findViewById(R.id.tv_index_name_2);
        tv_index_name_3 = (TextView) mCvIndex.findViewById(R.id.tv_index_name_3);
        index_divider_line1 = (TextView) mCvIndex.findViewById(R.id.index1_line);
        index_divider_line2 = (TextView) mCvIndex.findViewById(R.id.index_divider_line2);
        space_view_index = mCvIndex.findViewById(R.id.space_view_index);
        headerAndFooterWrapper.addHeaderView(mCvIndex);

        mCvHotBlock = mInflater.inflate(R.layout.market_view_hot_plate2, null);
        market_hot_space_view = mCvHotBlock.findViewById(R.id.market_hot_space_view);
        market_hot_space_view2 = mCvHotBlock.findViewById(R.id.market_hot_space_view2);
        market_hot_space_view3 = mCvHotBlock.findViewById(R.id.market_hot_space_view3);
        mHotBlockViewHolder = new MarketHotBlockViewHolder(mActivity,marketCode);
        mHotBlockViewHolder.setView(mCvHotBlock);
        ll_rmhy = (RelativeLayout) mCvHotBlock.findViewById(R.id.ll_rmhy);
        rl_rmhy = (RelativeLayout) mCvHotBlock.findViewById(R.id.rl_rmhy);
        hot_divider1 = (TextView) mCvHotBlock.findViewById(R.id.hot_divider1);
        hot_divider2 = (TextView) mCvHotBlock.findViewById(R.id.hot_divider2);
        hot_divider3 = (TextView) mCvHotBlock.findViewById(R.id.hot_divider3);
        hot_divider4 = (TextView) mCvHotBlock.findViewById(R.id.hot_divider4);
        tv_rmhy_title = (TextView) mCvHotBlock.findViewById(R.id.tv_rmhy_title);
        rl_block_1 = (RelativeLayout) mCvHotBlock.findViewById(R.id.rl_block_1);
        rl_block_2 = (RelativeLayout) mCvHotBlock.findViewById(R.id.rl_block_2);
        rl_block_3 = (RelativeLayout) mCvHotBlock.findViewById(R.id.rl_block_3);
        tv_block_name_1 = (TextView) mCvHotBlock.findViewById(R.id.tv_block_name_1);
        tv_block_name_2 = (TextView) mCvHotBlock.findViewById(R.id.tv_block_name_2);
        tv_block_name_3 = (TextView) mCvHotBlock.findViewById(R.id.tv_block_name_3);
        tv_stock_name_1 = (TextView) mCvHotBlock.findViewById(R.id.tv_stock_name_1);
        tv_stock_name_2 = (TextView) mCvHotBlock.findViewById(R.id.tv_stock_name_2);
        tv_stock_name_3 = (TextView) mCvHotBlock.findViewById(R.id.tv_stock_name_3);
        niuxiongEntranceLayout = (LinearLayout) mCvHotBlock.findViewById(R.id.viewstub_niuxiong_entrance_layout);
        viewstub_niuxiong_entrance = (RelativeLayout)niuxiongEntranceLayout.findViewById(R.id.viewstub_niuxiong_entrance);
        niuxiong_part = (RelativeLayout)viewstub_niuxiong_entrance.findViewById(R.id.niuxiong_part);
        new_stock_part = (RelativeLayout)viewstub_niuxiong_entrance.findViewById(R.id.new_stock_part);
        newstock_and_niuxiong_divider = (TextView)viewstub_niuxiong_entrance.findViewById(R.id.newstock_and_niuxiong_divider);
        viewstub_newstock = (RelativeLayout)mCvHotBlock.findViewById(R.id.viewstub_newstock);
        newstock_name_tv1 = (TextView)viewstub_newstock.findViewById(R.id.newstock_name_tv);
        newstock_bar_divider1 = (TextView)viewstub_newstock.findViewById(R.id.newstock_bar_divider1);
        newstock_bar_divider2 = (TextView)viewstub_newstock.findViewById(R.id.newstock_bar_divider2);
        kcviewstub_newstock = (RelativeLayout)mCvHotBlock.findViewById(R.id.kcviewstub_newstock);
        kcnewstock_name_tv = (TextView)kcviewstub_newstock.findViewById(R.id.kcnewstock_name_tv);
        kcnewstock_bar_divider1 = (TextView)kcviewstub_newstock.findViewById(R.id.kcnewstock_bar_divider1);
        kcnewstock_bar_divider2 = (TextView)kcviewstub_newstock.findViewById(R.id.kcnewstock_bar_divider2);
        headerAndFooterWrapper.addHeaderView(mCvHotBlock);
    }

    private ArrayList<StockInList> stockInList;
    private String ip;
    private int port;
    /**
     * Only refreshes country_id from preferences; every "CN" check depends on this having run
     * first.
     */
    private void execReqServicePkgs() {

        country_id = JYB_User.getInstance(context).getString("flag_market_country","");
    }

    private void setListeners() {
        // Probes rows at fixed heights and reads the group index stored in each row's content
        // description. Near the bottom, 30.5 dp up, a row for group 0 with three titles sets the
        // indicator text and currentBlockSort to group 1. A row for the last group hides the
        // indicator, and a row with empty text falls back to group 0.
        mCvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRlRankIndicator.setVisibility(View.VISIBLE);
                View viewTop = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), mCvPTR.getTop() - 1);
                if (viewTop != null && viewTop.getContentDescription() != null) {
                    String positionString = viewTop.getContentDescription().toString();
                    integer_up = Integer.valueOf(positionString);
                }else{
                    integer_up = 2;
                }
                View bottomChild = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(),
                        recyclerView.getBottom() - DensityUtil.dip2px(context, 30.5f));
                if (bottomChild != null && bottomChild.getContentDescription() != null) {
                    String positionString = bottomChild.getContentDescription().toString();
                    integer_under = Integer.valueOf(positionString);
                    if(integer_under == listGroupTitle.size() - 1){
                        mRlRankIndicator.setVisibility(View.GONE);
                    }else if(integer_under + 1 < listGroupTitle.size()){
                    setCurrentBlockSortData(integer_under + 1);
                    mTvRankIndicator.setText(listGroupTitle.get(integer_under + 1).m_name);
                    mRlRankIndicator.setVisibility(View.VISIBLE);
                }
                }else if(bottomChild != null && TextUtils.isEmpty(bottomChild.getContentDescription())){
                    mRlRankIndicator.setVisibility(View.VISIBLE);
                    mRlRankIndicator.setTranslationY(0);
                    mTvRankIndicator.setText(listGroupTitle.get(0).m_name);
                    setCurrentBlockSortData(0);
                }
                // A third probe just above the indicator. Tag 1 marks a group title row and pushes
                // the indicator down. For example, with density 2, list bottom 1000 px and row
                // bottom 1050 px: 1050 - 36 = 1014 > 1000, so dealtY = 1014 - 1000 - 2 = 12 px.
                View toptwo = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), recyclerView.getBottom() - mRlRankIndicator.getMeasuredHeight() - 1);
                if (toptwo != null && toptwo.getTag() != null) {
                    int topPositon = toptwo.getBottom();
                    int height = DensityUtil.dip2px(context, 48);
                    int myeight = DensityUtil.dip2px(context, 18);
                    int markPosition = (int) toptwo.getTag();
                    int dealtY = topPositon - myeight - recyclerView.getBottom() - DensityUtil.dip2px(context, 1);
                    // 1: block sort title row, 3: hide the indicator
                    if (markPosition == 1) {
                        if (topPositon - myeight > recyclerView.getBottom()) {
                            mRlRankIndicator.setTranslationY(dealtY);
                        } else if (topPositon - myeight <= recyclerView.getBottom()) {
                            mRlRankIndicator.setTranslationY(0);
                        }
                    } else if (markPosition == 3) {
                        mRlRankIndicator.setVisibility(View.GONE);
                    } else {
                        mRlRankIndicator.setTranslationY(0);
                    }
                }

            }
        });
        // When scrolling settles while the tab is visible, polling restarts, so the first query
        // fires 200 ms after the scroll stops.
        mCvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isVisibleTag){
                    openSocketTimer();
                }
            }
        });
        ibMore.setOnClickListener(this);
    }

    /**
     * Copies title metadata onto the adapter's group object for index i. The More button later
     * reads it. i must be valid for both listGroupTitle and stockLists, which has three entries.
     */
    private void setCurrentBlockSortData(int i) {
        currentBlockSort = mRankAdapter.getGroup(i);
        currentBlockSort.m_name = listGroupTitle.get(i).m_name;
        currentBlockSort.m_code = listGroupTitle.get(i).m_code;
        currentBlockSort.m_asc = listGroupTitle.get(i).m_asc;
        currentBlockSort.m_more = listGroupTitle.get(i).m_more;
        currentBlockSort.m_group = listGroupTitle.get(i).m_group;
        currentBlockSort.m_singleListNumber = stockLists[i];
    }

    /**
     * The success callback fills the new-stock bar only when the data and holder exist. Both
     * outcomes end the pull-to-refresh animation.
     */
    private void execNewStockData() {
        NewStockService.getInstance().getApplyNewStocksCount(AccountUtils.getRequestSmart(context),marketCode,new BaseCallBack<ResponseNewStockNum>() {
            @Override
            public void onSuccess(ResponseNewStockNum responseNewStockNum) {
                ResponseNewStockNum.DataBean newStockNumBean = responseNewStockNum.getData();
                if(newStockNumBean != null && mHotBlockViewHolder != null) {
                    mHotBlockViewHolder.setNewStockData(newStockNumBean,marketCode);
                }
                if (bgaRefreshLayout != null){
                    bgaRefreshLayout.endRefreshing();
                }
            }

            @Override
            protected void onFailure(int code, String priMessage, String errorMessage) {
                bgaRefreshLayout.endRefreshing();
            }
        });
    }

    /**
     * Builds the adapter and headers, then loads the cached head page on a background thread. The
     * cached page is applied through the handler only if mDatas is still null, so a network result
     * that arrives first wins.
     */
    private void initData() {
        mMarketLogic = MarketsLogic.getInstance(mActivity);
        mRankAdapter = new MarketRankRecycleViewAdapter(mActivity, madapterData, marketCode, listGroupTitle, stockLists);
        initHeadView();
        mCvPTR.setAdapter(headerAndFooterWrapper);

        new Thread() {
            @Override
            public void run() {
                if (mDatas == null) {
                    final ResponseMarketHeadPage cacheData = mMarketLogic.getMarketHeadPageFromCache(marketCode);
                    if (cacheData != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mDatas != null) {
                                    return;
                                }
                                mDatas = cacheData;
                                //用本地缓存数据加载
                                refresh(mDatas);
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Throttled to one request per 4000 ms. With lastRefreshTime 10000 and now 13000, the gap is
     * 3000, so the call only ends the refresh animation. The spinner shows only when there is no
     * cache or the cached m_result is Integer.MIN_VALUE.
     */
    private void execReqMarket() {
        if (!isSelected()){
            return;
        }
        if (mRefreshTask != null){
            mHandler.removeCallbacks(mRefreshTask);
        }
        if (System.currentTimeMillis() - lastRefreshTime <= 4000L){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    bgaRefreshLayout.endRefreshing();
                }
            });

            return;
        }
        endLoading();
        // 只有本地缓存为空时才显示转圈动画
        if (mDatas == null || Integer.MIN_VALUE == mDatas.m_result){
            showLoading();
        }
        RequestMarketHeadPage marketHeadPage = new RequestMarketHeadPage(marketCode);
        if (mActivity != null){
            mActivity.putSession(marketHeadPage);
        }
        mMarketLogic.getMarketHeadPage(marketHeadPage, new ReqCallBack<ResponseMarketHeadPage>() {
            @Override
            public void success(final ResponseMarketHeadPage data) {
                bgaRefreshLayout.endRefreshing();
                // The response is kept even when the fragment is not resumed. The UI update and
                // the throttle timestamp happen only while resumed.
                mDatas = data;
                if (isResumed()) {
                    lastRefreshTime = System.currentTimeMillis();
                    endLoading();
                    refresh(data);
                    if(blankImage != null && failImage != null) {

                        blankImage.setVisibility(View.GONE);
                        failImage.setVisibility(View.GONE);
                        TvMessage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void fail(Response error) {
                // On failure the session error goes to the activity only if its page is resumed,
                // and the failure image and message are shown.
                bgaRefreshLayout.endRefreshing();
                if (isResumed()) {
                    endLoading();
                    if (mActivity != null && mActivity.isPageResumed()){
                        mActivity.handleInValidSessionError(error.m_result);
                    }
                    if(blankImage != null && failImage != null) {
                        blankImage.setVisibility(View.GONE);
                        failImage.setVisibility(View.VISIBLE);
                        TvMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Only the removal of a pending mRefreshTask from the handler.
     */
    private void stopTask() {
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }
    }

    public void showLoading() {
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.VISIBLE);
        }
        if(blankImage != null && failImage != null) {
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.GONE);
            TvMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void endLoading() {
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.INVISIBLE);
        }
    }

    private ImageView blankImage;
    private ImageView failImage;

    /**
     * Works on a clone of the response. The index header is skipped for "mkt_hgt", and the hot
     * blocks always update. The block-sort list is copied only once per HTTP_REFRESH_LIST arming,
     * and the handler then pushes it to the adapter.
     */
    private void refresh(final ResponseMarketHeadPage data) {
        endLoading();

        final ResponseMarketHeadPage responseData = ResponseMarketHeadPage.cloneMe(data);

        if (!"mkt_hgt".equals(marketCode)) {
            if (mIndexViewHolder != null) {
                mIndexViewHolder.setData(responseData.m_index);
            }
        }
        mHotBlockViewHolder.setData(responseData.m_hotBlocks, responseData.m_HotBlockName);
        if(HTTP_REFRESH_LIST) {
            HTTP_REFRESH_LIST = false;
            LogUtil.e(TAG, "doing http....");
            madapterData = responseData.m_blocksSort;
            mHandler.sendEmptyMessage(1);

        }
    }

    /**
     * The market code travels in the arguments bundle because onFirstUserVisible reads it back
     * from there.
     */
    public static MarketListHsFragment newInstance(String market) {
        LogUtil.i(TAG, "newInstance+" + market);
        MarketListHsFragment newsFragment = new MarketListHsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("market", market);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }


    /**
     * currentBlockSort is set only by the scroll listener. For "mkt_glob" it opens the
     * international list with block type 3. With rows present elsewhere it opens a rank screen
     * with block type 2, adding the group for "mkt_hgt" and m_para "ze" when the first row type is
     * "N" or "W". Empty rows outside "mkt_glob" do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_marketlistfragment_more:
                if (currentBlockSort.m_rows.isEmpty() || "mkt_glob".equals(marketCode)) {
                    if ("mkt_glob".equals(marketCode)) {
                        RequestBlockSortInfo req = new RequestBlockSortInfo();
                        req.m_blockType = 3;
                        req.m_market = marketCode;
                        req.m_code = currentBlockSort.m_code;
                        req.m_asc = 0;
                        StockInternationaleActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", currentBlockSort.m_code);
                    }
                } else {
                    CommonRankRowUnit rowUnit = (CommonRankRowUnit) currentBlockSort.m_rows.get(0);
                    RequestBlockSortInfo req = new RequestBlockSortInfo();
                    req.m_blockType = 2;
                    req.m_market = marketCode;
                    req.m_asc = currentBlockSort.m_asc;
                    req.m_code = currentBlockSort.m_code;
                    if ("mkt_hgt".equals(marketCode)) {
                        req.m_group = currentBlockSort.m_group;
                    }
                    if ("N".equals(rowUnit.m_type) || "W".equals(rowUnit.m_type)) {
                        req.m_para = "ze";
                    }

                    if ("mkt_sgt".equals(marketCode)) {
                        StockRankSGTActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", null, currentBlockSort.m_singleListNumber, marketCode, true);
                    } else {
                        StockRankActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", currentBlockSort.m_singleListNumber, marketCode, true);
                    }
                }
                break;
        }
    }

    /**
     * Reuses one request object to ask for the top 3 hot blocks from offset 0 with block type 0.
     * The session is attached before blockType and market are set. Each HotBlockRow becomes a
     * BlockProfile carrying its change ratio as text and its leading stock's name and ratio.
     */
    public void execReqHotBlock(int m_asc) {
        if (mTask != null) {
            mTask.cancel(true);
        }
        if (industryReq == null) {
            industryReq = new RequestBlockSortInfo();
        }
        industryReq.m_asc = m_asc;
        industryReq.m_start = 0;
        industryReq.m_top = 3;
        putSession(industryReq);
        industryReq.m_blockType = 0;
        industryReq.m_market = marketCode;
        mTask = mMarketLogic.getBlockSortInfo(industryReq, new ReqCallBack<ResponseBlockSortInfo>() {
            @Override
            public void success(ResponseBlockSortInfo blockSortInfo) {
                bgaRefreshLayout.endRefreshing();
                Vector<BlockProfile> blockProfiles = new Vector<>();
                for (int i = 0; i < blockSortInfo.m_rows.size(); i++) {
                    BlockProfile blockProfile = new BlockProfile();
                    HotBlockRow hotBlockRow = (HotBlockRow) blockSortInfo.m_rows.get(i);
                    blockProfile.m_name = hotBlockRow.m_name;
                    blockProfile.m_code = hotBlockRow.m_code;
                    blockProfile.m_chgRatio = "" + hotBlockRow.m_zdf;
                    blockProfile.m_headItem.m_name = hotBlockRow.m_ld_name;
                    blockProfile.m_headItem.m_chgRatio = hotBlockRow.m_ld_zdf;
                    blockProfiles.add(blockProfile);
                }
                mHotBlockViewHolder.setData(blockProfiles, blockSortInfo.m_name);
            }

            @Override
            public void fail(Response error) {
                bgaRefreshLayout.endRefreshing();
            }
        });
    }

    private int integer_up, integer_under;
    private int index_up, index_under;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        HTTP_REFRESH_LIST = true;
        if (!ReportBase.canUseSocketConnect(marketCode, context)) {
            execReqMarket();
        }
        if(null != mHotBlockViewHolder) {
            mHotBlockViewHolder.refreshData();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void getMarketData(ArrayList<BlockSort> blockSort, ArrayList<StockInList> index, ResponseBlockSortInfo hotBlocks, String id,ArrayList<SelfMarketIndex> mUsIndex) {
        if(id.equals(marketCode)) {
            Log.e("RDS_market","进入 沪深的回调");
            if(index != null && index.size() > 2 && marketCode.equals(index.get(0).marketCode)){
                stockInList = index;
            }
            if(blockSort.size() == listGroupTitle.size()){
                madapterData = blockSort;
            }
            this.mHandler.sendEmptyMessage(1);
        }
    }

    private boolean isHiddent;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MarketFragment3HiddentEvent event) {
        this.isHiddent = event.isHiddent;
        if(this.isHiddent){
            userInvisible();
        }else{
            if(isVisibleTag) {
                execReqServicePkgs();
                execData();
            }
        }
    }

    /**
     * Always true, so the guard at the top of execReqMarket never returns early.
     */
    public boolean isSelected() {
        return true;
    }
}
