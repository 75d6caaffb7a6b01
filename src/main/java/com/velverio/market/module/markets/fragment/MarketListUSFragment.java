/*
 * Shows one market's screen: a header with three index quotes, a hot-block header and a list of
 * ranked groups, kept fresh by one of two paths. When ReportBase allows a socket, a Timer polls
 * MarketSocketService for the groups in the slot map, and the service answers through
 * getMarketData. Otherwise an HTTP head-page request repeats on mHandler at the interval stored
 * for the network type. Both paths put their result in madapterData and redraw only through
 * mHandler message 1, and madapterData is the same list the service fills. onFirstUserVisible
 * builds everything once; becoming visible or unhidden restarts the active path, and becoming
 * invisible, pausing or hiding stops the timer and detaches from the service.
 */
package com.velverio.market.module.markets.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.PricePayConfigEvent;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.activity.StockRankSGTActivity;
import com.velverio.market.module.markets.adapter.MarketRankRecycleViewAdapter;
import com.velverio.market.module.markets.callback.MarketFragment3HiddentEvent;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.mapper.MarketListGroupTittle;
import com.velverio.market.module.markets.utils.HeaderAndFooterWrapper;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.module.markets.view.viewholder.MarketHotBlockViewHolder;
import com.velverio.market.module.markets.view.viewholder.MarketIndexViewHolder;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.view.JYBRefreshViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于显示市场详情列表的二级Fragment
 */
public class MarketListUSFragment extends BaseLazyLoadFragment implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate, MarketCallBackListener {
    private static final String TAG = "MarketListUSFragment";

    /**
     * Maps slot 0, 1, 2… to the list number queried on each socket tick. doSocket seeds {0:14,
     * 1:15, 2:16} until a scroll settles, then the idle scroll listener rebuilds it from the
     * groups on screen.
     */
    private HashMap map;
    private String marketCode = "";
    /**
     * Group position to list number: position 0 queries 15, 1 queries 16, 2 queries 17 and 3
     * queries 14. The adapter, setCurrentBlockSortData and the scroll mapping all index this
     * array, so group positions must stay within 0 to 3.
     */
    private int [] stockLists = new int[]{15,16,17,14};
    private int pl;
    private String mUid;
    private int LOAD_US_MESSAGE = 2001;
    private static final int LOAD_US_MESSAGE_AGAIN = 2002;
    /**
     * Set by userInvisible and cleared on becoming visible or unhidden; while set, pushed index
     * quotes are ignored and a settled scroll does not restart the socket timer.
     */
    private boolean isOnPause;
    private boolean hasUSMarket;

    /**
     * The handler is built with no looper argument, so it runs on the thread that created the
     * fragment. Timer threads and service callbacks post here instead of touching views: message 1
     * pushes madapterData into the list, message 2 reruns execData, 2001 requests the head page
     * and 2002 rereads the stored permissions.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_US_MESSAGE) {
                if (mMarketLogic != null) {
                    execReqMarket();
                }
            }else if (msg.what == LOAD_US_MESSAGE_AGAIN) {
                execReqServicePkgs();
            } else if (msg.what == 1) {
                // madapterData can be replaced by a null m_blocksSort in refresh, and the adapter
                // only exists after initData, so both are checked before redrawing.
                if (madapterData!=null&&mRankAdapter!=null) {
                    // The index header takes socket index data only with socket permission (us_pt
                    // 1), and only once getMarketData has stored a list of more than two entries
                    // for this market.
                    if (us_pt == 1 && stockInList != null){
                        mIndexViewHolder.setData(stockInList);
                    }
                    mRankAdapter.updateData(madapterData);
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            } else if (msg.what == 2) {
                execData();
            }
        }
    };
    /**
     * Holds the value from the latest MarketFragment3HiddentEvent; while true, onResumeGetData
     * skips loading data.
     */
    private boolean isHiddent;
    private int lastVisibleItem = -1;
    /**
     * Time of the last HTTP refresh that succeeded while resumed. The starting -1 makes the first
     * request pass the four-second throttle in execReqMarket.
     */
    private long lastRefreshTime = -1;

    private boolean hasInit = false;
    /**
     * Only one pending refresh should stay queued: execReqMarket and stopTask remove this runnable
     * before a new one is posted or the page stops.
     */
    private Runnable mRefreshTask;//定时刷新时间


    private RequestBlockSortInfo industryReq;

    private ArrayList<BlockSort> listGroupTitle;

    private String ip;
    private int port;
    private Timer timer2;

    private MainTabActivity mActivity;
    private MarketRankRecycleViewAdapter mRankAdapter;
    /**
     * Shares its list with dataService.madapterData after onFirstUserVisible, doSocket or a socket
     * tick reseeds it; refresh and getMarketData swap in other lists for message 1 to draw.
     */
    public ArrayList<BlockSort> madapterData=new ArrayList<BlockSort>();

    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LayoutInflater mInflater;
    private BaseAdapter mHGTIndexAdapter;

    //右边滑动界面(进入细节用到)
    private BlockSort currentBlockSort;

    //----View
    private ImageView mIvLoading;//loading图片
    private TextView TvMessage;//显示错误信息
    private ImageView blankImage;
    private ImageView failImage;
    private RecyclerView mCvPTR;
    private MarketIndexViewHolder mIndexViewHolder;
    private MarketHotBlockViewHolder mHotBlockViewHolder;

    private View mCvIndex;
    private View mCvHotBlock;
    private RelativeLayout mRlRankIndicator;
    private TextView mTvRankIndicator;
    private TextView bottom_divider1,bottom_divider2;

    private LinearLayout ll_index;
    private RelativeLayout rl_index_1, rl_index_2, rl_index_3;
    private TextView tv_index_name_1, tv_index_name_2, tv_index_name_3;
    private TextView index_divider_line1, index_divider_line2;

    private ImageButton ibMore;
    private BGARefreshLayout bgaRefreshLayout;

    /**
     * Null until the cache or the first request returns. startNextTask passes it to
     * MarketsUtils.isOpenMarket to decide whether to keep refreshing.
     */
    private ResponseMarketHeadPage mDatas;//首页市场数据 现日 港A美深

    private MarketsLogic mMarketLogic;
    private View blankView;
    private LayoutInflater inflater;
    /**
     * False until a scroll settles with us_pt 1. While false, every doSocket resets the slot map
     * to the default three groups; once true, the scroll-chosen map survives restarts.
     */
    private boolean isExist;
    /**
     * Reread from the stored user_us_powerType before most decisions; only the value 1 enables the
     * socket tick, index subscriptions and the socket index header data.
     */
    private int us_pt;
    private JYB_User mUserContext;
    private MarketSocketService dataService;
    /**
     * True between onUserVisible or onFirstUserVisible and onUserInvisible; an unhide event
     * restarts loading only while it is true.
     */
    private boolean isVisibleTag;

    private View space_view_index;
    private View market_hot_space_view3;
    private boolean skinChangeType;
    private TextView ah_stock_without_real_rules;
    private StockSocketManager stockSocketManager;
    /**
     * Last index list from getMarketData that had more than two entries and whose first entry
     * carries this market's code.
     */
    private ArrayList<StockInList> stockInList;
    /**
     * The order matters: onReceiverPushData writes NDJI, NNASDAQ and NSP500 into index slots 0, 1
     * and 2, which are the order addIndexCodes uses.
     */
    public ArrayList<String>indexCodes = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainTabActivity, or this cast throws ClassCastException. setViews,
        // initHeadView and the head-page request all use this reference.
        mActivity = (MainTabActivity)activity;
        LogUtil.i(TAG, "onAttach");
    }

    /**
     * Must run before setViews, which hides these views and sets the error text. The blank layout
     * is inflated with no parent and is not attached to the screen here.
     */
    private void initBlankView() {
        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Rereads the user id from the stored user settings on every resume.
        mUserContext = JYB_User.getInstance(context);
        mUid = mUserContext.getString("uid", "");
        super.onResume();
        LogUtil.i(TAG, "onResume+"+ MarketFragment3.curMarket);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "onHiddenChanged"+hidden);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.market_fragment_detail_recycleview);
        // The guard keeps a recreated view from registering the same subscriber twice;
        // onDestroyView unregisters it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent changeSkinEvent){
        // The adapter is created only in initData. A skin change before the first visible load is
        // skipped here, and onFirstUserVisible applies the current skin instead.
        if(mRankAdapter!=null){
            changeViewSkin(MarketConfig.IS_NIGHT_SKIN);
            mRankAdapter.changeAdapterSkin2(MarketConfig.IS_NIGHT_SKIN);
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Needs the views from both setViews and initHeadView, so it can only run after initData. The
     * hot-block holder restyles its own views.
     */
    private void changeViewSkin(boolean isNightSkin){
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvPTR, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlRankIndicator, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider1, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider2, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvRankIndicator, isNightSkin);

        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_index, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(space_view_index, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_1, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_2, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_3, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_1, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_2, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_3, isNightSkin);

        ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line1, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line2, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(market_hot_space_view3, isNightSkin);

        if (mHotBlockViewHolder != null){
            mHotBlockViewHolder.changeViewSkin();
        }
    }

    /**
     * Reads the stored night-skin flag, which defaults to false. onFirstUserVisible uses
     * MarketConfig.IS_NIGHT_SKIN instead.
     */
    public boolean getSkinChangeType(){
        return JYB_User.getInstance(context).getBoolean("is_night_skin",false);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        isVisibleTag = true;//可见状态
        isOnPause = false;
        onResumeGetData();
    }

    private void onResumeGetData(){
        // While the parent reports hidden, data loading is skipped, but the index subscription is
        // still renewed.
        if (!isHiddent){
            execReqServicePkgs();
            execData();
        }
        registerIndexCode();
    }

    @Override
    public void onUserInvisible() {
        isVisibleTag = false;
        Log.e("RDS_market","离开 美股fragmnet 调用  关闭 socket 定时器");
        userInvisible();
    }

    /**
     * Each step can repeat safely because onPause and onUserInvisible may both run: the timer
     * close checks for null, and the service fields are simply reset.
     */
    private void userInvisible(){
        isOnPause = true;
        closeSocketTimer();
        if (dataService!= null){
            // Without a callback the service stops calling getMarketData on this fragment. Nulling
            // its list makes the next doSocket reseed the placeholders.
            dataService.setCallback(null);
            dataService.madapterData = null;//置空 美股网络数据 。根据mapdata.size 重新 加默认值
            dataService.queue.clear();//取消的时候。 底层实时更改服务
        }
        unregisterIndexCodes();
    }

    @Override
    public void onPause() {
        super.onPause();
        userInvisible();
    }

    @Override
    protected void onFirstUserVisible() {
        isVisibleTag = true;//可见状态
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        execReqServicePkgs();
        marketCode = getArguments().getString("market");
        listGroupTitle = MarketListGroupTittle.initTitlte(marketCode,context);
        dataService = MarketSocketService.getInstance();
        // The fragment and the service now hold the same list, and addEmptyData fills it with
        // three placeholder groups so the list shows rows before any data arrives.
        madapterData = dataService.madapterData = new ArrayList<BlockSort>();
        addEmptyData();
        addIndexCodes();
        mUserContext = JYB_User.getInstance(context);
        mUid = mUserContext.getString("uid", "");
        LogUtil.i(TAG, "marketCode"+marketCode);
        initBlankView();
        setViews(mContentView);
        setListeners();
        initData();
        changeViewSkin(skinChangeType);
        execData();
        hasInit = true;
        registerIndexCode();
    }

    private void addIndexCodes(){
        indexCodes.add("NDJI");
        indexCodes.add("NNASDAQ");
        indexCodes.add("NSP500");
    }

    /**
     * Chooses the data path on each call. If ReportBase allows a socket for this market, the
     * socket timer starts; otherwise the head page is fetched over HTTP. Both branches hide
     * space_view_index, which initHeadView creates, so this must not run before initData.
     */
    private void execData() {
        us_pt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        if (ReportBase.canUseSocketConnect(marketCode, context)){
            doSocket();
            space_view_index.setVisibility(View.GONE);
        } else {
            execReqMarket();
            space_view_index.setVisibility(View.GONE);
        }
    }

    /**
     * The service is a shared instance. Its list is reseeded only when userInvisible has nulled
     * it, so returning to the page starts from placeholders rather than stale groups.
     */
    private void doSocket() {
        if (dataService == null){
            dataService = MarketSocketService.getInstance();
        }
        if (dataService.madapterData == null){
            madapterData = dataService.madapterData = new ArrayList<BlockSort>();
            addEmptyData();
        }
        // A fresh queue each time, so entries from another fragment or an earlier visit are
        // dropped.
        dataService.queue = new ConcurrentLinkedQueue<>();
        dataService.setCallback(this);
        if (industryReq == null) {
            industryReq = new RequestBlockSortInfo();
        }
        if (!isExist){//每次进来 追加一次默认。这里是第一次的逻辑
            map = new HashMap<Integer, Integer>();
            map.put(0,14);
            map.put(1,15);
            map.put(2,16);
        }
        openSocketTimer();
    }

    /**
     * Cancels and forgets the timer. Calling it again with no timer does nothing.
     */
    private void closeSocketTimer(){
        if (timer2 != null){
            timer2.cancel();
            timer2 = null;
        }
    }

    private void openSocketTimer(){
        // Cancelling first keeps at most one Timer polling the service.
        closeSocketTimer();
        timer2 = new Timer();
        // First tick after 200 ms, then one tick per RefreshRateUtils interval. Ticks run on the
        // Timer's own thread, so requstData may only hand view work to mHandler.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                requstData();
            }

        }, 200, RefreshRateUtils.getRefreshRate(context));
    }

    /**
     * True unless the stored loginstate equals US_NON_ANONYMOUS; a missing value counts as
     * US_UNLOGIN.
     */
    public boolean isAnonymous(){
        return mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS;
    }

    /**
     * The connect result is ignored. Each socket tick calls this and then relies on
     * dataService.isLogined to decide whether to query.
     */
    private void connect() {
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean success) {

            }
        });
    }

    /**
     * Runs on the Timer thread. Without non-anonymous login and us_pt 1 it stops polling and posts
     * message 2, so execData rechooses the path on the handler's thread.
     */
    private void requstData() {
        us_pt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        // For example, a logged-in user whose stored power type is 0 stops the timer on the first
        // tick, and execData then falls back to HTTP if no socket is allowed.
        if (isAnonymous() || us_pt != 1){
            closeSocketTimer();
            mHandler.sendEmptyMessage(2);
            return;
        }
        // Each tick starts a new thread, so a slow connect does not delay the next Timer tick.
        new Thread() {
            public void run() {
                super.run();
                connect();

                if (dataService != null && dataService.isLogined()) {
                    // The queue is rebuilt every tick. With map {0:14, 1:15, 2:16}, each group is
                    // queried and the queue ends holding 14, 15 and 16, each joined with ":" and
                    // marketCode.
                    if (!dataService.queue.isEmpty()) {
                        dataService.queue.clear();
                        Log.e("RDS_market","dataService.queue.clear() ");
                    }
                    if (dataService.madapterData != null) {
                       // Each tick reseeds the placeholders whenever the shared list does not hold
                       // exactly three groups. addEmptyData fills a fresh madapterData, and that
                       // list is then handed to the service.
                       if (dataService.madapterData.size() != 3){
                           madapterData = new ArrayList<BlockSort>();
                           addEmptyData();
                           dataService.madapterData = madapterData;
                       }
                        for (int j = 0; j < map.size(); j++) {//j== 0/1/2
                            Integer value = (Integer) map.get(j);
                            if (value != null) {
                                dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(value, null, 0, 0, 10));
                            }
                            dataService.queue.offer(value + ":" + marketCode);
                            Log.e("RDS_market","当前市场的 编号是   == "+value);
                        }
                    }
                }
            }
        }.start();
    }

    /*  底层会清掉 空网络数据。 初始化的时候。 给10行空数据*/
    private void addEmptyData() {
        CommonRankRowUnit unit = new CommonRankRowUnit(0,"--", "--", "--", 0);//异步往队列里存数据。（既有同步又有异步 不好用同步没有香型 异步给默认值）
        for (int i = 0; i < 3; i++) {
            BlockSort bs = new BlockSort();
            for (int j = 0; j < 10; j++) {
                bs.m_rows.add(unit);
            }
            bs.m_name = "--";
            bs.m_group = "--";
            // Each entry is its own BlockSort. Every call grows the list by three, so a list that
            // starts empty ends with size 3, the size the socket tick checks for.
            madapterData.add(bs);
        }
    }

    /**
     * Leaving the screen removes any pending HTTP refresh and hides the loading image; the socket
     * timer is stopped from onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopTask();
        endLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach");
        mActivity = null;
    }

    /**
     * Matches the registration in initView, so each view lifetime registers the subscriber once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//解除注册
    }

    /**
     * Wires the pull-to-refresh delegate to this fragment and starts the loading animation.
     * Assumes initBlankView already ran and mActivity is attached.
     */
    private void setViews(View view){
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
        bottom_divider1 = (TextView)view.findViewById(R.id.bottom_divider1);
        bottom_divider2=(TextView)view.findViewById(R.id.bottom_divider2);
        mTvRankIndicator = (TextView) view.findViewById(R.id.tv_rank_title);
        ibMore = (ImageButton) view.findViewById(R.id.ib_marketlistfragment_more);
        mRlRankIndicator.setVisibility(View.GONE);
        // The global market page has no more button.
        if ("mkt_glob".equals(marketCode)) {
            ibMore.setVisibility(View.GONE);
        }
        ah_stock_without_real_rules = (TextView)view.findViewById(R.id.ah_stock_without_real_rules);
        // At this point mIndexViewHolder is still null, so this only reloads the stored permission
        // values.
        execReqServicePkgs();
        mIvLoading = (ImageView) view.findViewById(R.id.iv_loading);
        // The loading image's drawable must be an AnimationDrawable for this cast.
        AnimationDrawable animation = (AnimationDrawable) mIvLoading.getDrawable();
        animation.start();
    }

    /**
     * Wraps mRankAdapter, so initData must create the adapter first. The index header is added
     * before the hot-block header, which fixes their order above the groups.
     */
    private void initHeadView() {
        headerAndFooterWrapper = new HeaderAndFooterWrapper<MarketRankRecycleViewAdapter>(mRankAdapter);
        mCvIndex = mInflater.inflate(R.layout.market_view_index2, null);
        mIndexViewHolder = new MarketIndexViewHolder(mActivity, marketCode);

        mIndexViewHolder.setView(mCvIndex);
        // Passes the current power type so the index header can show or hide its apply view for
        // this market.
        mIndexViewHolder.hideMkApply(marketCode, us_pt);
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
        market_hot_space_view3 = mCvHotBlock.findViewById(R.id.market_hot_space_view3);
        mHotBlockViewHolder = new MarketHotBlockViewHolder(mActivity, marketCode);
        mHotBlockViewHolder.setView(mCvHotBlock);
        headerAndFooterWrapper.addHeaderView(mCvHotBlock);
    }

    /**
     * 读取用户的美股行情权限等设置
     */
    private void execReqServicePkgs() {
        us_pt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        pl = JYB_User.getInstance(context).getInt("user_market_pl", 5);
        hasUSMarket = JYB_User.getInstance(context).getBoolean("openUsMarket", false);
        if (mIndexViewHolder!=null){
            mIndexViewHolder.hideMkApply(marketCode, us_pt);
        }
    }

    /**
     * Written by onScrolled and read by onScrollStateChanged: group positions found at the top
     * probe and bottom probe, and the list numbers derived from them.
     */
    private int integer_up;
    private int integer_under;
    private int index_up;
    private int index_under;

    /**
     * The first listener tracks which groups sit at the top and bottom of the view and moves the
     * floating indicator. The second, on idle, turns those group positions into the slot map the
     * socket tick queries.
     */
    private void setListeners() {
        mCvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //先拿到列表顶部的View
                mRlRankIndicator.setVisibility(View.VISIBLE);
                // Rows carry their group position as a numeric content description; the probe
                // looks just above the list top at the indicator's width.
                final View view = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), mCvPTR.getTop() - 1);
                if(view!=null&&view.getContentDescription()!=null){
                    String strs = view.getContentDescription().toString();
                    // Integer.valueOf throws NumberFormatException unless the description is a
                    // number, and the clamp keeps the value within listGroupTitle.
                    integer_up = Integer.valueOf(strs);
                    if (integer_up >= listGroupTitle.size()) {
                        integer_up = listGroupTitle.size() - 1;
                    }
                }else{
                    // With no described row at the top, the last position, 3, is assumed, which
                    // maps to list number 14.
                    integer_up=3;
                }
                //再获取悬浮条底部
                View view1 = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), recyclerView.getBottom() - DensityUtil.dip2px(context, 30.5f));
                if (view1 != null && view1.getContentDescription() != null) {
                    String strs1 = view1.getContentDescription().toString();
                    integer_under = Integer.valueOf(strs1);
                    if (integer_under >= listGroupTitle.size()) {
                        integer_under = listGroupTitle.size() - 1;
                    }
                    // When the bottom probe already shows the last group there is no next title to
                    // float, so the indicator is hidden.
                    if (integer_under == listGroupTitle.size() - 1) {
                        mRlRankIndicator.setVisibility(View.GONE);
                    } else {
                        // For example, integer_under 1 with four titles floats title 2 and makes
                        // group 2 the target of the more button.
                        if (integer_under + 1 < listGroupTitle.size()) {
                            setCurrentBlockSortData(integer_under + 1);
                            mTvRankIndicator.setText(listGroupTitle.get(integer_under + 1).m_name);
                            mRlRankIndicator.setVisibility(View.VISIBLE);
                        }
                    }
                }else if (view1 != null && TextUtils.isEmpty(view1.getContentDescription())) {
                    mRlRankIndicator.setVisibility(View.VISIBLE);
                    mRlRankIndicator.setTranslationY(0);
                    mTvRankIndicator.setText(listGroupTitle.get(0).m_name);
                    setCurrentBlockSortData(0);
                }
                //下面这段代码是滑动的时候处理的
                final View header = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), recyclerView.getBottom() - mRlRankIndicator.getMeasuredHeight() - 1);
                if(!(header != null && header.getTag() != null)){
                }else{
                    int mPinnedHeaderHeight = 0;
                    mPinnedHeaderHeight = DensityUtil.dip2px(context, 18.0f);
                    // The row tag holds its view type as an Integer: 1 for a group title, 3 for
                    // the bottom view, anything else resets the offset.
                    final int viewType = (int)header.getTag();
                    // For example, header bottom 1000, 18 dp as 54 px, list bottom 900 and 1 dp as
                    // 3 px give 1000 − 54 − 900 − 3 = 43, so the indicator is shifted by 43 px
                    // while the title overlaps it.
                    final int distance = header.getBottom() - mPinnedHeaderHeight - recyclerView.getBottom() - DensityUtil.dip2px(context, 1.0f);
                    switch (viewType) {
                        case 1://分组标题
                            if (header.getBottom() - mPinnedHeaderHeight > recyclerView.getBottom()) {
                                mRlRankIndicator.setTranslationY(distance);
                            } else {
                                mRlRankIndicator.setTranslationY(0);
                            }
                            break;
                        case 3://底部显示
                            mRlRankIndicator.setVisibility(View.GONE);
                            break;
                        default:
                            mRlRankIndicator.setTranslationY(0);
                            break;
                    }
                }
            }
        });

        mCvPTR.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Uses the positions from the last onScrolled call; with none yet, both are 0
                    // and map to 15.
                    index_up = stockLists[integer_up];
                    index_under = stockLists[integer_under];
                    Log.e("RDS_market", integer_up + "_________" + integer_under);
                    if (index_under - index_up > 2) {
                        index_up = index_under - 2;
                    }

                    int fragmentSize = 0;
                    // index_up comes from stockLists, whose values are 14 to 17, so this branch
                    // needs index_up to equal -1.
                    if (index_up == -1) {
                        fragmentSize = 1;
                    } else {
                        // For example, integer_up 0 and integer_under 2 give 15 and 17, so
                        // fragmentSize is 3 and the map becomes {0:15, 1:16, 2:17}.
                        fragmentSize = index_under - index_up + 1;//开始重头设置map
                    }
                    // Only socket users rebuild the map and restart polling; others keep the HTTP
                    // refresh.
                    if (us_pt == 1) {
                        if (map!=null) {
                            map.clear();
                        } else {
                            map = new HashMap<Integer, Integer>();
                        }
                        if (fragmentSize == 1) {
                            // For example, both probes on group 3 give 14 and 14, fragmentSize 1,
                            // and the map {0:14}.
                            map.put(0, index_under);
                        } else if (fragmentSize < 1) {
                            // The last group (14) is under the bottom probe and an earlier one at
                            // the top: the groups from that one to the last, the last three at most.
                            for (int k = Math.max(integer_up, integer_under - 2); k <= integer_under; k++) {
                                // For example, integer_up 0 and integer_under 3 give k from 1 to
                                // 3, so the map becomes {0:16, 1:17, 2:14}.
                                map.put(map.size(), stockLists[k]);
                            }
                        } else {
                            // Consecutive list numbers starting at index_up, one slot each.
                            for (int k = 0; k < fragmentSize; k++) {
                                map.put(k, index_up + k);
                            }
                        }
                        // Marks the map as scroll-chosen so the next doSocket keeps it instead of
                        // restoring the defaults.
                        isExist = true;
                        // A fresh queue and a restarted timer make the new groups load after 200
                        // ms instead of waiting for the next periodic tick.
                        dataService.queue = new ConcurrentLinkedQueue<>();
                        if (!isOnPause){
                            openSocketTimer();
                        }
                    }
                }
            }
        });

        ibMore.setOnClickListener(this);
    }


    /**
     * 初始化数据
     */
    private void initData(){
        mMarketLogic = MarketsLogic.getInstance(mActivity);
        mRankAdapter = new MarketRankRecycleViewAdapter(mActivity, new ArrayList<BlockSort>(), marketCode, listGroupTitle, stockLists);
        initHeadView();
        mCvPTR.setAdapter(headerAndFooterWrapper);
        new Thread() {
            public void run() {
                if (mDatas == null) {
                    final ResponseMarketHeadPage cacheData = mMarketLogic.getMarketHeadPageFromCache(marketCode);
                    if (cacheData != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // If a network response already filled mDatas, the cached copy is
                                // dropped so it cannot overwrite newer data.
                                if (mDatas != null) {
                                    return;
                                }
                                mDatas = cacheData;
                                refresh(mDatas);
                            }
                        });
                    }
                }
            }
        }.start();
    }


    /**
     * 设置当前选中的BlockSort数据
     *
     * @param position
     */
    private void setCurrentBlockSortData(int position) {
        currentBlockSort = mRankAdapter.getGroup(position);
        currentBlockSort.m_name = listGroupTitle.get(position).m_name;
        currentBlockSort.m_code = listGroupTitle.get(position).m_code;
        currentBlockSort.m_asc = listGroupTitle.get(position).m_asc;
        currentBlockSort.m_more = listGroupTitle.get(position).m_more;
        currentBlockSort.m_group = listGroupTitle.get(position).m_group;
        currentBlockSort.m_singleListNumber = stockLists[position];
    }

    /**
     * 获取市场数据
     */
    private void execReqMarket(){
        //当前页面是否处于可见状态
        if (!isSelected()) {
            return;
        }
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }
        // For example, a success at time t and a new request at t + 3000 ms is skipped: the
        // spinner ends and the next run is scheduled instead.
        if (System.currentTimeMillis()-lastRefreshTime<=4000) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    bgaRefreshLayout.endRefreshing();
                }
            });
            startNextTask();
            return;
        }
        endLoading();
        //如果当前有缓存数据且正常则不显示loading条而直接在后台刷新
        if (mDatas == null || Integer.MIN_VALUE == mDatas.m_result) {
            showLoading();
        }
        final RequestMarketHeadPage req = new RequestMarketHeadPage(marketCode);
        if(mActivity!=null){
            // Attaches the request to the host activity's session before it is sent.
            mActivity.putSession(req);
        }
        mMarketLogic.getMarketHeadPage(req, new ReqCallBack<ResponseMarketHeadPage>() {
            @Override
            public void success(ResponseMarketHeadPage response) {
                // The response is stored even when the page is not resumed, but the list is
                // redrawn and the refresh time recorded only while resumed.
                bgaRefreshLayout.endRefreshing();
                mDatas = response;
                if(isResumed()) {
                    lastRefreshTime = System.currentTimeMillis();

                    endLoading();

                    refresh(response);
                    startNextTask();
                    if (blankImage!=null&&failImage!=null) {
                        blankImage.setVisibility(View.GONE);
                        failImage.setVisibility(View.GONE);
                        TvMessage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void fail(Response response) {
                if(isResumed()) {
                    bgaRefreshLayout.endRefreshing();
                    endLoading();
                    if(mActivity!=null)
                    {
                        // Session errors are passed to the host only while its page is resumed.
                        if( mActivity.isPageResumed())
                            mActivity.handleInValidSessionError(response.m_result);
                    }
                    if (blankImage!=null&&failImage!=null) {
                        blankImage.setVisibility(View.GONE);
                        failImage.setVisibility(View.VISIBLE);
                        TvMessage.setVisibility(View.VISIBLE);
                    }
                    startNextTask();
                }
            }
        });
    }

    /**
     * Only removes the pending runnable; the field keeps its value, and a later startNextTask
     * replaces it.
     */
    private void stopTask() {
        if(mRefreshTask != null){
            mHandler.removeCallbacks(mRefreshTask);
        }
    }
    /**
     * Schedules one delayed execReqMarket while the market is open. The interval comes from stored
     * seconds for Wi-Fi or other networks, and 0 turns auto refresh off.
     */
    public void startNextTask() {
        //当前页面是否处于可见状态
        if (!isSelected()) {
            return;
        }
        //如果当前市场收市，不再更新
        if (!MarketsUtils.isOpenMarket(mDatas, marketCode)){
            return;
        }
        int time = 0;
        if ("wifi".equals(JNetUtil.getNetType(mActivity))) {
            time = JPreferences.getInstance(mActivity).getInt("refresh_wifi", 0);
        } else {
            time = JPreferences.getInstance(mActivity).getInt("refresh_2g", 0);
        }
        //刷新间隔为0时不自动刷新
        if (time==0) {
            return;
        }

        if (time != 0) {
            mRefreshTask = new Runnable() {
                @Override
                public void run() {
                    execReqMarket();
                }
            };
            // For example, a stored value of 5 posts the next request 5000 ms later.
            mHandler.postDelayed(mRefreshTask, time*1000);
            LogUtil.e(TAG, "startNextTask");
        }
    }

    /**
     * Showing the loading image also hides the blank and error views.
     */
    public void showLoading() {
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.VISIBLE);
        }
        if (blankImage!=null&&failImage!=null) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverPushData(StockInfoSocketReceiveEvent event) {
        if (isOnPause)return;
        if (event.receiveType == 1 && mIndexViewHolder != null) {
            String marketCode = event.itemReport.getStockCode();
            ArrayList<StockInList> m_index = mIndexViewHolder.getM_index();
            // Pushes with a zero price are ignored, and there must be three index slots, which
            // refresh pads for.
            if (!TextUtils.isEmpty(marketCode) && m_index != null && m_index.size()>2 &&event.itemReport.m_nominal!=0.0f) {
                switch (marketCode) {
                    case "NDJI":// 道琼斯指数
                        updateIndexData(m_index,event,0);
                        break;
                    case "NNASDAQ":
                        updateIndexData(m_index,event,1);
                        break;
                    case "NSP500":
                        updateIndexData(m_index,event,2);
                        break;
                }
                mIndexViewHolder.setData(m_index);
            }
        }
    }

    /**
     * Changes the holder's own StockInList in place; setData then redraws from the same list.
     */
    private void updateIndexData(ArrayList<StockInList> m_index,StockInfoSocketReceiveEvent event,int index) {
        StockInList stockInList1 = m_index.get(index);
        stockInList1.setM_price(event.itemReport.m_nominal);
        stockInList1.setM_chg(event.itemReport.m_chg);
        stockInList1.setM_chgRatio(event.itemReport.m_chgPer);
    }

    /**
     * 刷新数据
     */
    private void refresh(ResponseMarketHeadPage datas) {
        endLoading();
        // Works on a copy so the padding below does not alter mDatas, which is reused on later
        // refreshes.
        final ResponseMarketHeadPage cloneData = ResponseMarketHeadPage.cloneMe(datas);//复制一份数据
        if (!"mkt_hgt".equals(marketCode) && mIndexViewHolder != null) {//刷新数据会刷掉自选的那个size的大小，自选+1
            // Except on mkt_hgt, a response with two indexes gets a blank third entry so the
            // three-slot header and push updates have three items.
            if (cloneData.m_index.size() == 2) {
                cloneData.m_index.add(new StockInList());
            }
            mIndexViewHolder.setData(cloneData.m_index);
        }
        // mHotBlockViewHolder must exist, so refresh can only run after initHeadView.
        mHotBlockViewHolder.setData(cloneData.m_hotBlocks, cloneData.m_HotBlockName);
        madapterData = cloneData.m_blocksSort;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * The market code goes into the arguments, and onFirstUserVisible reads it back under the key
     * "market".
     */
    public static MarketListUSFragment newInstance(String marketCode){
        LogUtil.i(TAG, "newInstance+"+marketCode);
        MarketListUSFragment f = new MarketListUSFragment();
        Bundle bundle = new Bundle();
        bundle.putString("market", marketCode);
        f.setArguments(bundle);
        return f;
    }


    /**
     * Does nothing without socket permission. It unregisters first, which also creates
     * stockSocketManager before connect uses it.
     */
    private void registerIndexCode() {
        us_pt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        if (us_pt != 1) return;
        unregisterIndexCodes();
        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean success) {
                // The channel request is sent from the connect callback whatever its success flag,
                // passing the index codes with 1 and a delay of 100.
                stockSocketManager.requestItemChannelDelay(indexCodes, 1, 6, 100);
            }
        });
    }

    /**
     * Sends the same index codes with 0 in place of the 1 used on connect; without socket
     * permission it does nothing.
     */
    private void unregisterIndexCodes(){
        us_pt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        if (us_pt != 1) return;
        if (stockSocketManager == null){
            stockSocketManager = StockSocketManager.getInstance(context);
        }
        stockSocketManager.requestItemChannel(indexCodes, 0, 6);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_marketlistfragment_more) {
            if (currentBlockSort.m_rows.isEmpty()) {
                return;
            }

            // The first row's type decides the sort parameter: types N and W send "ze".
            CommonRankRowUnit datail = (CommonRankRowUnit) currentBlockSort.m_rows.get(0);
            RequestBlockSortInfo req = new RequestBlockSortInfo();
            req.m_blockType = 2;
            req.m_market = marketCode;
            req.m_asc = currentBlockSort.m_asc;
            req.m_code = currentBlockSort.m_code;
            // Only the mkt_hgt market sends the group name with the request.
            if ("mkt_hgt".equals(marketCode)) {
                req.m_group = currentBlockSort.m_group;
            }

            if("N".equals(datail.m_type) || "W".equals(datail.m_type)) {
                req.m_para = "ze";
            }
            // The mkt_sgt market opens its own ranking screen; every other market uses
            // StockRankActivity.
            if("mkt_sgt".equals(marketCode)){
                StockRankSGTActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", null, currentBlockSort.m_singleListNumber, marketCode,true);
            }else {
                StockRankActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", currentBlockSort.m_singleListNumber, marketCode,true);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        execReqMarket();
        if (mHotBlockViewHolder!=null) {
            mHotBlockViewHolder.refreshData();
        }
        if (mIndexViewHolder!=null) {
            mIndexViewHolder.refreshFreeOrBuyPicture();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }

    @Override
    public void getMarketData(ArrayList<BlockSort> list, ArrayList<StockInList> list_index, ResponseBlockSortInfo response, String socketMarketCode, ArrayList<SelfMarketIndex> largeTrading) {
        // Ignores data for other markets, since the service is shared.
        if (socketMarketCode.equals(marketCode)) {
            if (list_index != null && list_index.size()>2 && marketCode.equals(list_index.get(0).marketCode)) {
                stockInList = list_index;
            }
            // A group list is kept only if it has one entry per title; otherwise the previous list
            // is redrawn.
            if (list.size() == listGroupTitle.size()){
                madapterData =  list;
            }
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 价格配置变化后刷新指数区的免费/购买图标
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPricePayConfigEvent(PricePayConfigEvent event) {
        if (mIndexViewHolder!=null) {
            mIndexViewHolder.refreshFreeOrBuyPicture();
        }
    }


    /**
     * 市场event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MarketFragment3HiddentEvent event) {
        isHiddent = event.isHiddent;
        if (isHiddent) {
            userInvisible();
        } else {
            if (isVisibleTag){
                isOnPause = false;
                execReqServicePkgs();
                execData();
            }
        }
    }

    //当前页面是否处于可见状态
    public boolean isSelected() {
        return true;
    }

}
