/*
 * Shows a market rank list in a RecyclerView, with a funds-flow chart as its header, and keeps it
 * fed from two sources: an HTTP head-page request and socket pushes from the MarketSocketService
 * singleton. On first visibility the fragment does several things in order. It reads the market
 * code and group titles, creates a two-group placeholder list shared with the service, and builds
 * the adapter and header wrapper. It then loads a cached head page off the main thread and calls
 * execData. execData starts socket subscriptions, on a repeating timer when the country flag is
 * "CN", and then the throttled HTTP request. HTTP results replace the list once per refresh cycle,
 * socket results arrive through getMarketData, and both reach the adapter only through handler
 * message 1. Pause, invisibility and hide events stop the timer and detach from the service;
 * visibility and show events restart it.
 */
package com.velverio.market.module.markets.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.impl.IReportServiceParser;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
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
import com.velverio.market.module.markets.view.viewholder.FundsFlowViewHolder2;
import com.velverio.market.module.markets.view.viewholder.MarketIndexViewHolder;
import com.velverio.market.module.news.bean.CheckMoreVisibilityEvent;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.view.JYBRefreshViewHolder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the more button, the pull-to-refresh delegate and the socket
 * callback receiving getMarketData pushes.
 */
public class MarketListSGTFragment extends BaseLazyLoadFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, MarketCallBackListener {

    private static final String TAG = "MarketListSGTFragment";
    /**
     * Posted one second after first visibility when marketCode is "ggts"; the handler receives it
     * and does nothing.
     */
    private static final int SHOW_GGTS_GUID_VIEW = 11;
    private BGARefreshLayout bgaRefreshLayout;
    /**
     * Raw map from position 0 and 1 to the codes 10 and 11; requstData looks up keys 0..size-1, so
     * keys must stay consecutive from 0.
     */
    private HashMap map;
    /**
     * 是否刷新market列表数据 true 刷新 默认true刷新
     */
    private boolean HTTP_REFRESH_LIST = true;
    /**
     * 港股通后加传递参数
     */
    private String marketCode = "";
    private JYB_User mUserContext;
    private String mUid;
    private RecyclerView mCvPTR;
    private MarketRankRecycleViewAdapter mRankAdapter;
    private MainTabActivity mActivity;
    private IReportServiceParser parser;
    private boolean isExist = false;
    private BaseAdapter mHGTIndexAdapter;
    private MarketIndexViewHolder mIndexViewHolder;
    /**
     * Last head-page response, from cache or network; null until one arrives. requstData uses it
     * to decide whether the market is open, and startNextTask uses its status strings.
     */
    private ResponseMarketHeadPage mDatas;
    private MarketsLogic mMarketLogic;
    private String ip;
    private int port;
    private int pt;
    private int pl;
    private MarketSocketService dataService;
    /**
     * Repeating socket-request timer, created only when country_id is "CN"; closeSocketTimer
     * cancels it and clears the field.
     */
    private Timer timer2;
    private LayoutInflater mInflater;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private FundsFlowViewHolder2 fundsFlowViewHolder;
    private View fundsFlowView;
    private RelativeLayout founds_metion_rl;
    private ImageView mIvLoading;
    private TextView ah_stock_without_real_rules;
    private View mCvIndex;
    /**
     * Delayed HTTP refresh posted on mHandler by startNextTask; removed before each execReqMarket
     * and in onStop so at most one is pending.
     */
    private Runnable mRefreshTask;
    /**
     * Read from preference "flag_market_country" with an empty default; execReqServicePkgs must
     * run before openSocketTimer or startNextTask call equals on it.
     */
    private String country_id;
    private RelativeLayout mRlRankIndicator;
    private TextView mTvRankIndicator;
    private int integer_up;
    private ImageButton ibMore;
    /**
     * Row counts per group, indexed by group position; setCurrentBlockSortData indexes it
     * directly, so only groups 0 and 1 are valid.
     */
    private int[] stockLists = {10, 11};
    /**
     * Group definitions for marketCode, used for the sticky indicator title and as the size a
     * socket list must match in getMarketData.
     */
    private ArrayList<BlockSort> listGroupTitle;
    /**
     * Group under the sticky indicator; set only from the scroll listener through
     * setCurrentBlockSortData and read by onClick.
     */
    private BlockSort currentBlockSort;
    /**
     * Group list given to the adapter on message 1. After first visibility it is the same object
     * as dataService.madapterData; HTTP or socket lists later replace the reference.
     */
    public ArrayList<BlockSort> madapterData = new ArrayList<>();
    /**
     * Built on the thread that creates the fragment, so messages run there. Message 1 pushes
     * madapterData to the adapter; message 2 reruns execData.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_GGTS_GUID_VIEW) {
                // 引导消息不做处理
            } else if (msg.what == 1) {
                if (madapterData != null && mRankAdapter != null) {
                    // Only a two-group list is applied, matching the two placeholder groups and
                    // the two entries of stockLists; lists of any other size are skipped.
                    if (madapterData.size() == 2) {
                        mRankAdapter.updateData(madapterData);
                        // The adapter sits inside the header wrapper, so the wrapper must be
                        // notified for the RecyclerView to redraw.
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }
            } else if (msg.what == 2) {
                execData();
            }


        }
    };
    private TextView bottom_divider1;
    private TextView bottom_divider2;
    private int index_up;
    private int index_under;
    private int integer_under;
    private int lastVisibleItem = -1;
    /**
     * Time of the last successful HTTP result; -1 makes the first 4-second throttle check in
     * execReqMarket pass.
     */
    private long lastRefreshTime = -1;
    private boolean skinChangeType;
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    /**
     * True between becoming visible and onUserInvisible; gates the socket restart on scroll idle
     * and on show events.
     */
    private boolean isVisibleTag;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainTabActivity, otherwise this cast throws ClassCastException.
        mActivity = (MainTabActivity) activity;
        LogUtil.i(TAG, "onAttach");
    }

    /**
     * Inflates the blank/fail layout without a parent and hides its three views; must run before
     * setViews, which sets the message text.
     */
    private void initBlankView() {
        blankView = View.inflate(mActivity, R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isResumed()) {
            // Reloads the preferences so that country_id and the refresh values reflect any change
            // made while paused.
            execReqServicePkgs();
            mUserContext = JYB_User.getInstance(context);
            mUid = mUserContext.getString("uid", "");
            LogUtil.i(TAG, "onResume+" + MarketFragment3.curMarket);
            if (isSelected()) {
                LogUtil.i(TAG, "refresh from onresume");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.market_fragment_detail_recycleview);
        // Guarded so repeated initView calls do not register twice; paired with unregister in
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky, so the latest ChangeSkinEvent arrives as soon as initView registers; the null checks
     * skip the work until the adapter and funds-flow holder exist.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        if (mRankAdapter != null) {
            changeViewSkin(MarketConfig.IS_NIGHT_SKIN);
            mRankAdapter.changeAdapterSkin2(MarketConfig.IS_NIGHT_SKIN);
            headerAndFooterWrapper.notifyDataSetChanged();
        }
        if (fundsFlowViewHolder != null) {
            fundsFlowViewHolder.refreshData(marketCode);
        }
    }

    /**
     * Applies the current skin to the list background, indicator bar, dividers and texts; the
     * views come from setViews, so it must run after that.
     */
    private void changeViewSkin(boolean isNightSkin) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvPTR, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlRankIndicator, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider1, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider2, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvRankIndicator, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(ah_stock_without_real_rules, isNightSkin);
    }

    public boolean getSkinChangeType() {
        // Reads the "is_night_skin" user preference, false when unset.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Set before the hidden check, so a later show event can still restart the data flow while
        // the fragment is hidden now.
        isVisibleTag = true;
        if (isHiddent) {
            return;
        }
        // Makes the next HTTP result replace the list in refresh.
        HTTP_REFRESH_LIST = true;
        execReqServicePkgs();
        execData();
        if(fundsFlowViewHolder != null) {
            fundsFlowViewHolder.stopOrStartRefresh(true);
        }
    }

    @Override
    public void onUserInvisible() {
        Log.e("RDS_market", "离开 深股通fragmnet 调用  关闭 socket");
        isVisibleTag = false;
        userInvisible();
    }

    /**
     * Stops the timer and detaches from the shared service so pushes no longer reach this
     * fragment. It nulls the service's list and clears its queue; doSocket then rebuilds the list
     * with placeholders on the next start.
     */
    private void userInvisible() {
        closeSocketTimer();
        if (dataService != null) {
            dataService.setCallback(null);
            dataService.madapterData = null;
            dataService.queue.clear();
        }
        if(fundsFlowViewHolder != null) {
            fundsFlowViewHolder.stopOrStartRefresh(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause goes through the same teardown as invisibility, so the socket timer never
        // outlives the foreground state.
        userInvisible();
    }

    /**
     * Order matters: prefs before execData (country_id), marketCode and titles before initData
     * (adapter), placeholders before the adapter is built, initBlankView before setViews.
     */
    @Override
    protected void onFirstUserVisible() {
        isVisibleTag = true;
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        execReqServicePkgs();
        // Requires the "market" argument that newInstance stores.
        marketCode = getArguments().getString("market");
        listGroupTitle = MarketListGroupTittle.initTitlte(marketCode, context);
        dataService = MarketSocketService.getInstance();
        dataService.madapterData = new ArrayList<>();
        // Shares one list object, so placeholders added here are what both the service and the
        // adapter first see.
        madapterData = dataService.madapterData;
        addEmptyData();
        mUserContext = JYB_User.getInstance(context);
        mUid = mUserContext.getString("uid", "");
        LogUtil.i(TAG, "marketCode" + marketCode);
        initBlankView();
        setViews(mContentView);
        setListeners();
        if (marketCode.equals("ggts")) {
            mHandler.sendEmptyMessageDelayed(SHOW_GGTS_GUID_VIEW, 1000);
        }
        parser = new IReportServiceParser();
        initData();
        changeViewSkin(skinChangeType);
        execData();
    }

    /**
     * Opens the socket subscriptions first, then fires the HTTP head-page request.
     */
    private void execData() {
        pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        // 先开socket
        doSocket();

        // 然后趴固定包
        execReqMarket();
    }

    /**
     * 开socket
     */
    private void doSocket() {
        if (dataService == null) {
            dataService = MarketSocketService.getInstance();
        }
        // The list is null after userInvisible, so a new one is created with placeholder groups
        // and shared again.
        if (dataService.madapterData == null) {
            dataService.madapterData = new ArrayList<BlockSort>();
            madapterData = dataService.madapterData;
            addEmptyData();
        }
        // A new empty queue drops any entries left from earlier subscriptions.
        dataService.queue = new ConcurrentLinkedQueue<String>();
        dataService.setCallback(this);
        // Rebuilds the default code map unless isExist is set.
        if (!isExist) {
            map = new HashMap();
            map.put(0, 10);
            map.put(1, 11);
        }

        openSocketTimer();// 在启一个计时器
    }

    // 开启socket计时器
    private void openSocketTimer() {
        // Cancelling first keeps at most one timer running even when this is called on every
        // scroll idle.
        closeSocketTimer();
        if (country_id.equals("CN")) {
            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.e(TAG, "doing socket....");
                    requstData();
                }
            }, 200, RefreshRateUtils.getRefreshRate(context));
        } else {
            LogUtil.e(TAG, "doing socket....");
            requstData();
        }

    }

    //判断是否游客用户
    public boolean isAnonymous() {
        // A missing login state defaults to US_UNLOGIN; any state other than US_NON_ANONYMOUS
        // counts as anonymous.
        int loginstate = mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
        return loginstate != JYB_AccountBase.US_NON_ANONYMOUS;
    }


    private void connect() {
        // Asks the StockSocketManager singleton to connect and ignores the result in its listener.
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean isConnect) {
            }
        });
    }

    private void requstData() {
        // 市场未开 不去请求
        if (!MarketsUtils.isOpenMarket(mDatas, marketCode)) {
            return;
        }
        pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        // The body runs on the io scheduler; errors are only printed through printStackTrace.
        Observable.create((ObservableOnSubscribe<Void>) e -> {
            connect();
            // Proceeds only when the service exists and reports a login.
            if (!(dataService == null || !dataService.isLogined())) {
                if (!dataService.queue.isEmpty()) {
                    dataService.queue.clear();
                    Log.e("RDS_market", "dataService.queue.clear() ");
                }
                ArrayList<BlockSort> serviceData = dataService.madapterData;
                if (serviceData != null) {
                    if (serviceData.size() != 2) {
                        // Replacing the list is posted to the handler and rechecked there, because
                        // the handler thread may have replaced the list in the meantime.
                        mHandler.post(() -> {
                            if (dataService.madapterData != null && dataService.madapterData.size() != 2) {
                                madapterData = new ArrayList<BlockSort>();
                                addEmptyData();
                                dataService.madapterData = madapterData;
                            }
                        });
                    }
                    if (map == null || map.size() <= 0) {
                        map = new HashMap();
                        map.put(0, 10);
                        map.put(1, 11);
                    }
                    // Example: with map {0→10, 1→11} and marketCode "mkt_sgt", it subscribes codes
                    // 10 and 11 and queues "10:mkt_sgt" and "11:mkt_sgt".
                    for (int i = 0; i < map.size(); i++) {
                        Integer value = (Integer) map.get(i);
                        if (value != null) {
                            // 使用批量点订阅
                            dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(value, null, 0, 0, 10));
                            dataService.queue.offer(value + ":" + marketCode);
                        }
                        Log.e("RDS_market", "当前市场的 编号是   == " + value);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(v -> {
        }, Throwable::printStackTrace);
    }

    // 关闭socket计时器
    private void closeSocketTimer() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }

    private void addEmptyData() {
        // One shared row object with "--" text fills every placeholder row, so the list shows
        // dashes until data arrives.
        CommonRankRowUnit rowUnit = new CommonRankRowUnit(0.0f, "--", "--", "--", 0.0f);
        BlockSort blocksort = new BlockSort();
        for (int i = 0; i < 10; i++) {
            blocksort.m_rows.add(rowUnit);
        }

        // Appends two groups of ten rows each; it adds rather than replaces, so callers pass it a
        // new empty madapterData.
        for (int i = 0; i < 2; i++) {
            BlockSort group = new BlockSort();
            group.m_rows.addAll(blocksort.m_rows);
            group.m_name = "--";
            group.m_group = "--";
            madapterData.add(group);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the pending HTTP refresh; the socket timer was already stopped in onPause.
        stopTask();
        endLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach");
        // After detach, getChinaTongData skips attaching the session to its request.
        mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化View控件们
     */
    @SuppressLint("InflateParams")
    private void setViews(View v) {
        // Stores the inflater that initHeadview later uses for the funds-flow header.
        mInflater = mActivity.getLayoutInflater();
        bgaRefreshLayout = (BGARefreshLayout) v.findViewById(R.id.bga_refresh_layout_by_fragment);
        bgaRefreshLayout.setRefreshViewHolder(new JYBRefreshViewHolder(context, false));
        bgaRefreshLayout.setDelegate(this);
        mCvPTR = (RecyclerView) v.findViewById(R.id.cv_ptr);
        mCvPTR.setLayoutManager(new LinearLayoutManager(context));
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
        // The fail message text is set once here; request failures only change its visibility.
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        mRlRankIndicator = (RelativeLayout) v.findViewById(R.id.rl_rank_indicator);
        bottom_divider1 = (TextView) v.findViewById(R.id.bottom_divider1);
        bottom_divider2 = (TextView) v.findViewById(R.id.bottom_divider2);
        mTvRankIndicator = (TextView) v.findViewById(R.id.tv_rank_title);
        ah_stock_without_real_rules = (TextView) v.findViewById(R.id.ah_stock_without_real_rules);
        ibMore = (ImageButton) v.findViewById(R.id.ib_marketlistfragment_more);
        // The sticky indicator stays hidden until the first scroll.
        mRlRankIndicator.setVisibility(View.GONE);
        mIvLoading = (ImageView) v.findViewById(R.id.iv_loading);
        ((AnimationDrawable) mIvLoading.getDrawable()).start();
    }

    /**
     * Wraps the rank adapter so the funds-flow chart appears as a list header. It needs mInflater
     * from setViews and mRankAdapter from initData, so the wrapper must exist before the adapter
     * is set on mCvPTR.
     */
    private void initHeadview() {
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(mRankAdapter);
        fundsFlowView = mInflater.inflate(R.layout.market_view_fundsflow_chart, null);
        founds_metion_rl = fundsFlowView.findViewById(R.id.founds_metion_rl);
        fundsFlowViewHolder = new FundsFlowViewHolder2(context, marketCode);
        fundsFlowViewHolder.setView(fundsFlowView);
        headerAndFooterWrapper.addHeaderView(fundsFlowView);
    }

    /**
     * 初始化数据
     */
    private void execReqServicePkgs() {
        pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        // pl defaults to 5 and country_id to an empty string when unset.
        pl = JYB_User.getInstance(context).getInt("user_market_pl", 5);
        country_id = JYB_User.getInstance(context).getString("flag_market_country", "");
    }

    private void setListeners() {
        mCvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRlRankIndicator.setVisibility(View.VISIBLE);
                // Item views carry their group index as content description; the view near the top
                // supplies integer_up, or 1 when nothing is found.
                View upItemView = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), mCvPTR.getTop() - 1);
                if (upItemView != null && (upItemView.getContentDescription() != null)) {
                    //  获取到上侧一个显示起来的view
                    String desc = upItemView.getContentDescription().toString();
                    // Descriptions must be numeric, since Integer.valueOf throws on other text.
                    integer_up = Integer.valueOf(desc);
                } else {
                    integer_up = 1;
                }

                // The lower probe sits 30.5 dp above the list bottom. With two groups, description
                // "0" shows group 1's title and selects group 1 for the more button. Description
                // "1", the last group, hides the indicator.
                View underItemView = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(),
                        recyclerView.getBottom() - DensityUtil.dip2px(context, 30.5f));
                if (underItemView != null && (underItemView.getContentDescription() != null)) {
                    //  获取到下侧一个显示起来的view
                    String desc2 = underItemView.getContentDescription().toString();
                    integer_under = Integer.valueOf(desc2);
                    if (integer_under == listGroupTitle.size() - 1) {
                        mRlRankIndicator.setVisibility(View.GONE);
                    } else if ((integer_under + 1) < listGroupTitle.size()) {
                        setCurrentBlockSortData(integer_under + 1);
                        mTvRankIndicator.setText(listGroupTitle.get(integer_under + 1).m_name);
                        mRlRankIndicator.setVisibility(View.VISIBLE);
                    }
                } else if (underItemView != null && TextUtils.isEmpty(underItemView.getContentDescription())) {
                    mRlRankIndicator.setVisibility(View.VISIBLE);
                    mRlRankIndicator.setTranslationY(0);
                    mTvRankIndicator.setText(listGroupTitle.get(0).m_name);
                    setCurrentBlockSortData(0);
                }

                View changeView = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(),
                        recyclerView.getBottom() - mRlRankIndicator.getMeasuredHeight() - 1);
                // The item just above the indicator decides its offset. Tag 1 pushes it by dealtY
                // while that item's bottom minus 18 dp is below the list bottom. Tag 3 hides it,
                // and any other tag resets it.
                if (changeView != null && changeView.getTag() != null) {
                    int textViewHeight = DensityUtil.dip2px(context, 48);
                    int otherViewHeight = DensityUtil.dip2px(context, 18);
                    int tag = (Integer) changeView.getTag();
                    // Example at 3 px per dp: item bottom 1000, list bottom 900 gives 1000 - 54 -
                    // 900 - 3 = 43 px of translation.
                    int dealtY = changeView.getBottom() - otherViewHeight - recyclerView.getBottom() - DensityUtil.dip2px(context, 1);
                    if (tag == 1) {
                        if (changeView.getBottom() - otherViewHeight > recyclerView.getBottom()) {
                            mRlRankIndicator.setTranslationY(dealtY);
                        } else {
                            mRlRankIndicator.setTranslationY(0);
                        }
                    } else if (tag == 3) {
                        mRlRankIndicator.setVisibility(View.GONE);
                    } else {
                        mRlRankIndicator.setTranslationY(0);
                    }
                }
            }
        });
        mCvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Restarts socket polling once scrolling stops, while the fragment is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isVisibleTag) {
                    openSocketTimer();// 在启一个计时器
                }

            }
        });
        ibMore.setOnClickListener(this);
    }

    /**
     * Mutates the adapter's own group object, copying name, code, sort order, more flag and group
     * from the title definition and the row count from stockLists; the index must be 0 or 1.
     */
    private void setCurrentBlockSortData(int integer) {
        currentBlockSort = mRankAdapter.getGroup(integer);
        currentBlockSort.m_name = listGroupTitle.get(integer).m_name;
        currentBlockSort.m_code = listGroupTitle.get(integer).m_code;
        currentBlockSort.m_asc = listGroupTitle.get(integer).m_asc;
        currentBlockSort.m_more = listGroupTitle.get(integer).m_more;
        currentBlockSort.m_group = listGroupTitle.get(integer).m_group;
        currentBlockSort.m_singleListNumber = stockLists[integer];
    }

    /**
     * Builds the adapter on madapterData, installs the header wrapper, then reads the cached head
     * page on a plain background thread.
     */
    private void initData() {
        mMarketLogic = MarketsLogic.getInstance(mActivity);
        mRankAdapter = new MarketRankRecycleViewAdapter(mActivity, madapterData, marketCode, listGroupTitle, stockLists);
        mRankAdapter.changeAdapterSkin2(skinChangeType);
        initHeadview();
        mCvPTR.setAdapter(headerAndFooterWrapper);
        new Thread() {
            public void run() {
                if (mDatas == null) {
                    final ResponseMarketHeadPage cacheData = mMarketLogic.getMarketHeadPageFromCache(marketCode);
                    if (cacheData != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The cache is applied only when no network response has set
                                // mDatas first, so fresher data is never overwritten by the cache.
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

    private void execReqMarket() {
        if (!isSelected())
            return;

        // Drops any pending refresh so two scheduled refreshes cannot pile up.
        if (mRefreshTask != null)
            mHandler.removeCallbacks(mRefreshTask);

        // Throttle: with the last success at time t, a call at t+3000 ms only ends the
        // pull-to-refresh animation and reschedules, while a call at t+5000 ms sends the request.
        if (System.currentTimeMillis() - lastRefreshTime <= 4 * 1000) {
            mHandler.post(new Runnable() {
                public void run() {
                    bgaRefreshLayout.endRefreshing();
                }
            });
            startNextTask();
            return;
        }

        endLoading();
        // The spinner shows only when there is no data yet or the response result is
        // Integer.MIN_VALUE.
        if (mDatas == null || Integer.MIN_VALUE == mDatas.m_result) {
            showLoading();
        }

        getChinaTongData();
    }

    private void getHKTongData() {
        MarketService.getInstance().getHKTong(AccountUtils.getRequestSmart(context), new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Callbacks arriving after the fragment left the resumed state change no views.
                if (!isResumed())
                    return;
                bgaRefreshLayout.endRefreshing();
                endLoading();
                if (blankImage != null && failImage != null) {
                    blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                }
                startNextTask();
            }

            @Override
            public void onResponse(String data, int id) {

                try {
                    ResponseMarketHeadPage result;

                    result = parser.parseMarketHeadPage(data);
                    setSuccessResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures go through the same path as network errors: fail view shown
                    // and the next refresh scheduled.
                    onError(null, e, id);
                }
            }
        });
    }

    private void getChinaTongData() {
        RequestMarketHeadPage req = new RequestMarketHeadPage(marketCode);
        if (mActivity != null) {
            // When attached, the activity adds its session to the request.
            mActivity.putSession(req);
        }
        mMarketLogic.getMarketHeadPage(req, new ReqCallBack<ResponseMarketHeadPage>() {
            @Override
            public void success(ResponseMarketHeadPage result) {
                setSuccessResult(result);
            }

            @Override
            public void fail(Response result) {
                if (!isResumed())
                    return;
                bgaRefreshLayout.endRefreshing();
                endLoading();
                if (blankImage != null && failImage != null) {
                    blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                }
                startNextTask();
            }
        });
    }
    /**
     * mDatas is stored and pull-to-refresh ended even when not resumed, but the list, throttle
     * time and next refresh are updated only while resumed.
     */
    private void setSuccessResult(ResponseMarketHeadPage result) {
        bgaRefreshLayout.endRefreshing();
        mDatas = result;
        if (!isResumed())
            return;
        lastRefreshTime = System.currentTimeMillis();
        endLoading();
        refresh(result);
        startNextTask();
        if (blankImage != null && failImage != null) {
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.GONE);
            TvMessage.setVisibility(View.GONE);
        }
    }


    private void stopTask() {
        if (mRefreshTask != null)
            mHandler.removeCallbacks(mRefreshTask);
    }

    /**
     * Schedules the next HTTP refresh only for a logged-in user in "CN" whose market is not closed
     * and whose refresh interval for the current network type is nonzero.
     */
    public void startNextTask() {
        if (!isSelected())
            return;

        if (isAnonymous()) {
            return;
        }
        if (!country_id.equals("CN"))
            return;

        if (mDatas != null) {
            // Status strings starting with "c" count as closed; the E check below applies to every
            // market code.
            if (mDatas.m_marketStatus.A.startsWith("c") && mDatas.m_marketStatus.B.startsWith("c")
                    && "mkt_hs".equals(marketCode))
                return;
            if (mDatas.m_marketStatus.N.startsWith("c") && "mkt_us".equals(marketCode))
                return;
            if (mDatas.m_marketStatus.A.startsWith("c") && mDatas.m_marketStatus.B.startsWith("c")
                    && mDatas.m_marketStatus.E.startsWith("c")
                    && "mkt_hgt".equals(marketCode))
                return;
            // 闭市
            if (mDatas.m_marketStatus.E.startsWith("c"))
                return;
        }

        // 获取当前网络刷新时间
        int refresh_fre = 0;
        // Interval in seconds from "refresh_wifi" on wifi and from "refresh_2g" otherwise; both
        // default to 0, which disables auto refresh.
        if ("wifi".equals(JNetUtil.getNetType(mActivity))) {// wifi
            refresh_fre = JPreferences.getInstance(mActivity).getInt("refresh_wifi", 0);
        } else {
            refresh_fre = JPreferences.getInstance(mActivity).getInt("refresh_2g", 0);
        }

        if (refresh_fre == 0) {
            return;
        }
        if (refresh_fre == 0)
            return;
        mRefreshTask = new Runnable() {
            public void run() {
                execReqMarket();
            }
        };
        // Example: an interval of 5 posts the next execReqMarket 5000 ms later.
        mHandler.postDelayed(mRefreshTask, refresh_fre * 1000);

        LogUtil.e(TAG, "startNextTask");
    }

    public void showLoading() {
        if (mIvLoading != null)
            mIvLoading.setVisibility(View.VISIBLE);
        if (blankImage != null && failImage != null) {
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.GONE);
            TvMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void endLoading() {
        if (mIvLoading != null)
            mIvLoading.setVisibility(View.INVISIBLE);
    }

    private void refresh(ResponseMarketHeadPage data) {
        endLoading();
        // Works on a clone, so removing groups below leaves mDatas unchanged.
        ResponseMarketHeadPage resultData = ResponseMarketHeadPage.cloneMe(data);
        if (mIndexViewHolder != null) {
            mIndexViewHolder.setData(resultData.m_index);
        }
        // Clearing the flag limits list replacement to one per visibility or pull-to-refresh, even
        // when marketCode is not "mkt_sgt"; later socket data takes over.
        if (HTTP_REFRESH_LIST) {
            HTTP_REFRESH_LIST = false;
            if (TextUtils.equals("mkt_sgt", marketCode)){
                // Groups with code "ggts" are removed from the "mkt_sgt" list before it reaches
                // the adapter.
                Iterator<BlockSort> iterator = resultData.m_blocksSort.iterator();
                while (iterator.hasNext()){
                    BlockSort next = iterator.next();
                    if (TextUtils.equals(next.m_code, "ggts")){
                        iterator.remove();
                    }
                }
                LogUtil.e(TAG, "doing http....");
                madapterData = resultData.m_blocksSort;
                // The new list is applied through message 1, which requires exactly two groups.
                mHandler.sendEmptyMessage(1);
            }
        }

    }

    /**
     * Stores marketCode under "market", the key onFirstUserVisible reads.
     */
    public static MarketListSGTFragment newInstance(String marketCode) {
        LogUtil.i(TAG, "newInstance+" + marketCode);
        MarketListSGTFragment _instance = new MarketListSGTFragment();
        Bundle args = new Bundle();
        args.putString("market", marketCode);
        _instance.setArguments(args);
        return _instance;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_marketlistfragment_more) {
            // Opens the full ranking for the group currently under the indicator, with block type
            // 2 and the group's code, order and group.
            if (!currentBlockSort.m_rows.isEmpty()) {
                RequestBlockSortInfo req = new RequestBlockSortInfo();
                req.m_blockType = 2;
                req.m_market = marketCode;
                req.m_asc = currentBlockSort.m_asc;
                req.m_code = currentBlockSort.m_code;
                req.m_group = currentBlockSort.m_group;
                // A group whose name matches the string marketlist_tittle_sgtbzjjy is requested
                // with group "hhsgt".
                if (currentBlockSort.m_name.equals(context.getResources().getString(R.string.marketlist_tittle_sgtbzjjy))) {
                    req.m_group = "hhsgt";
                }
                // For market "ggts", an "hhsgt" group opens the SGT rank screen and returns; any
                // other group is requested as "mkt_hgt" instead.
                if (marketCode.equals("ggts")) {
                    if (req.m_group.equals("hhsgt")) {
                        StockRankSGTActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", "ggts", currentBlockSort.m_singleListNumber, marketCode, true);
                        return;
                    } else {
                        req.m_market = "mkt_hgt";
                    }
                }
                // For "mkt_sgt" with code "sgt", the SGT rank screen opens; everything else uses
                // the general rank screen.
                if ("mkt_sgt".equals(marketCode) && req.m_code.equals("sgt")) {
                    StockRankSGTActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", null, currentBlockSort.m_singleListNumber, marketCode, true);
                } else {
                    StockRankActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter", currentBlockSort.m_singleListNumber, marketCode, true);
                }
            }
        }
    }

    /**
     * 包头返回
     */
    @Override
    public void getMarketData(ArrayList<BlockSort> madapterData, ArrayList<StockInList> dapterIndexData, ResponseBlockSortInfo dat, final String extra, ArrayList<SelfMarketIndex> adapterIndexesData) {
        // Only pushes tagged with this marketCode are handled. The list is adopted only when its
        // size equals the number of group titles, and message 1 is sent either way so the handler
        // thread does the adapter update.
        if (extra.equals(marketCode)) {
            if (madapterData.size() == listGroupTitle.size()) {
                this.madapterData = madapterData;
            }
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Makes the next HTTP result replace the list; the request is still subject to the
        // 4-second throttle.
        HTTP_REFRESH_LIST = true;
        execReqMarket();
        if(fundsFlowViewHolder != null) {
            fundsFlowViewHolder.byBGARefresh();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false disables load-more.
        return false;
    }

    /**
     * Last value from MarketFragment3HiddentEvent; while true, onUserVisible returns before
     * requesting data.
     */
    private boolean isHiddent;

    /**
     * 是否隐藏市场  true隐藏 false显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MarketFragment3HiddentEvent event) {
        isHiddent = event.isHiddent;
        // 隐藏  关闭socket 关闭滚动计时器
        if (isHiddent) {
            // Hiding uses the same teardown as invisibility.
            userInvisible();
        } else {
            // show  如果没有隐藏(fragment可见) 才执行后面的
            if(!isVisibleTag) {
                return;
            }
            // Reloads country_id before execData, which needs it in openSocketTimer.
            execReqServicePkgs();
            execData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCheckMore(CheckMoreVisibilityEvent event) {
        // Toggles the funds-flow "more" row; events arriving before the header is inflated are
        // ignored.
        if (event != null && founds_metion_rl != null) {
            if (event.mIsShow) {
                founds_metion_rl.setVisibility(View.VISIBLE);
            } else {
                founds_metion_rl.setVisibility(View.GONE);
            }
        }
    }

    public boolean isSelected() {
        // Returns true, so the isSelected guards in execReqMarket and startNextTask pass.
        return true;
    }


}
