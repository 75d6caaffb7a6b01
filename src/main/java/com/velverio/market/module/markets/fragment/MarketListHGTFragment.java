/*
 * Shows a two-group stock rank list under a funds-flow chart header and keeps it current from two
 * sources: an HTTP head-page request repeated through the Handler, and the MarketSocketService
 * singleton, which delivers block data through getMarketData. madapterData starts as the same list
 * object the service holds; the socket callback and refresh() replace it and send message 1, and
 * the Handler applies the list to the adapter only when it has exactly two groups.
 * onFirstUserVisible must run first, because it reads the market argument, sets the shared list
 * and builds the views and adapter. Visibility, pause, stop, hidden and pull-to-refresh callbacks
 * then start or stop the socket Timer and the posted HTTP task, and a scroll listener keeps a
 * floating group title and the more button's target in step with the list.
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
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.view.JYBRefreshViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the refresh-layout delegate for pull-to-refresh and as the MarketCallBackListener that
 * doSocket registers with the socket service.
 */
public class MarketListHGTFragment extends BaseLazyLoadFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, MarketCallBackListener {
    private static final String TAG = MarketListHGTFragment.class.getSimpleName();

    private MainTabActivity mActivity;
    private BGARefreshLayout bgaRefreshLayout;
    private RecyclerView mCvPTR;
    private RelativeLayout mRlRankIndicator;
    private TextView mTvRankIndicator;
    private TextView ah_stock_without_real_rules;
    private RelativeLayout founds_metion_rl;

    private MarketRankRecycleViewAdapter mRankAdapter;

    private BaseAdapter mHGTIndexAdapter;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private ResponseMarketHeadPage mDatas;

    private Runnable mRefreshTask;

    private String marketCode = "";//从上个页面带过来的 就是规定是哪个页面跳转过来的

    /**
     * Socket list numbers for the two groups, read by index; setCurrentBlockSortData copies
     * stockLists[index] into a group, so only indexes 0 and 1 are valid there.
     */
    private int[] stockLists = {12, 13};

    /**
     * Group indexes parsed from the content description of the rows near the top and near the
     * bottom of the list; integer_up falls back to 1 when the top row carries none.
     */
    private int integer_up;
    private int integer_under;

    private ImageButton ibMore;
    /**
     * Set while the fragment is user-visible; it gates restarting the socket timer when scrolling
     * stops and when the hidden event turns off.
     */
    private boolean isVisibleTag;
    private BlockSort currentBlockSort;
    /**
     * Rows for the rank adapter; at first the same object as dataService.madapterData, later
     * replaced by socket or HTTP results.
     */
    public ArrayList<BlockSort> madapterData = new ArrayList<>();
    private ArrayList<BlockSort> listGroupTitle;
    private MarketSocketService dataService;
    /**
     * One-shot flag: while true, the next refresh() takes the HTTP block list and clears it;
     * becoming visible and pull-to-refresh set it again.
     */
    private boolean HTTP_REFRESH_LIST = true;

    private ImageView mIvLoading;

    /**
     * Maps a query position (0, 1) to a socket list number (12, 13); requstData walks keys 0 to
     * size minus 1 in order.
     */
    private HashMap map;

    private static final int SHOW_GGTS_GUID_VIEW = 11;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainTabActivity or this cast throws ClassCastException; setViews,
        // initData and getChinaTongData use it.
        this.mActivity = (MainTabActivity) activity;
        LogUtil.i(TAG, "onAttach");
    }


    /**
     * Built without a looper argument, so it runs on the looper of the thread that constructs the
     * fragment; cache, socket and HTTP results reach the adapter only through messages and posts
     * here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_GGTS_GUID_VIEW) {

            } else if (msg.what == 1) {
                if (madapterData != null && madapterData.size() > 0) {
                    // Only a two-group list is applied, matching the two entries of stockLists;
                    // any other size leaves the previous rows on screen. The wrapper is notified
                    // because it, not the inner adapter, is attached to the RecyclerView.
                    if (mRankAdapter != null && madapterData.size() == 2) {
                        mRankAdapter.updateData(madapterData);
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }

            } else if (msg.what == 2) {
                execData();

            }

        }
    };
    private LayoutInflater mInflater;
    private String country_id;
    private String mUid;
    private JYB_User mUserContext;
    private View mCvIndex;
    private View blankView;
    private int lastVisibleItem = -1;
    private boolean isHiddent;
    /**
     * Starts at -1 so the four-second throttle in execReqMarket cannot block the first request.
     */
    private long lastRefreshTime = -1l;
    private boolean hasInit = false;
    private View fundsFlowView;
    private boolean isExist = false;


    private IReportServiceParser parser;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private MarketsLogic mMarketLogic;
    private MarketIndexViewHolder mIndexViewHolder;
    private FundsFlowViewHolder2 fundsFlowViewHolder;
    private TextView bottom_divider1;
    private TextView bottom_divider2;


    /**
     * Must run before setViews, which sets text on TvMessage; all three views start hidden and are
     * shown by the HTTP fail branch or hidden again by showLoading and a successful response.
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
        // isResumed is true after super.onResume, so every resume re-reads the country flag and
        // user id; no request is started here.
        if (isResumed()) {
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
        // Paired with the unregister in onDestroyView, so skin, hidden and check-more events
        // arrive only between these two callbacks.
        EventBus.getDefault().register(this);

    }

    /**
     * 换肤处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        // Runs on the posting thread and is skipped until initData has built the adapter; an
        // earlier skin change is picked up when onFirstUserVisible reads
        // MarketConfig.IS_NIGHT_SKIN.
        if (mRankAdapter != null) {
            changeViewSkin(MarketConfig.IS_NIGHT_SKIN);
            this.mRankAdapter.changeAdapterSkin2(MarketConfig.IS_NIGHT_SKIN);
            headerAndFooterWrapper.notifyDataSetChanged();
        }


        if (fundsFlowViewHolder != null) {
            fundsFlowViewHolder.refreshData(marketCode);
        }


    }

    /**
     * Uses views found in setViews, so it must not be called before setViews.
     */
    private void changeViewSkin(boolean isNightSkin) {


        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvPTR, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlRankIndicator, isNightSkin);

        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider1, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider2, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvRankIndicator, isNightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(ah_stock_without_real_rules, isNightSkin);


    }


    /**
     * 判断 是日间or夜间模式
     *
     * @return
     */
    public boolean getSkinChangeType() {
        // Reads the stored night-skin flag, defaulting to day skin when it was never saved.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
        isVisibleTag = true;
        // While the parent page is hidden, becoming visible starts nothing; otherwise the list
        // flag is re-armed, country_id is read before execData because openSocketTimer compares
        // it, and chart refresh resumes.
        if (!isHiddent) {
            HTTP_REFRESH_LIST = true;
            execReqServicePkgs();
            execData();

            if (fundsFlowViewHolder != null) {
                fundsFlowViewHolder.stopOrStartRefresh(true);
            }
        }

    }


    @Override
    public void onUserInvisible() {
        isVisibleTag = false;
        Log.e("RDS_market", "离开 沪股fragmnet 调用  关闭 socket");
        userInvisible();
    }

    /**
     * Detaches from the shared service: clearing the callback stops getMarketData delivery, and
     * nulling the service list makes the next doSocket build fresh placeholders.
     */
    private void userInvisible() {
        closeSocketTimer();
        if (dataService != null) {
            dataService.setCallback(null);
            dataService.madapterData = null;
            dataService.queue.clear();
        }

        if (fundsFlowViewHolder != null) {
            fundsFlowViewHolder.stopOrStartRefresh(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Socket polling and chart refresh stop on pause; the timed HTTP task is stopped only in
        // onStop.
        userInvisible();
    }

    private Timer timer2;
    private String ip;
    private int port;
    private int index_up;
    private int index_under;

    @Override
    protected void onFirstUserVisible() {
        isVisibleTag = true;
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        execReqServicePkgs();

        marketCode = getArguments().getString("market");
        listGroupTitle = MarketListGroupTittle.initTitlte(marketCode, context);

        dataService = MarketSocketService.getInstance();
        // The chained assignment makes the fragment and the singleton share one list, so
        // addEmptyData fills both with placeholder groups.
        madapterData = dataService.madapterData = new ArrayList<>();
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
        hasInit = true;

    }

    /**
     * Starts both data paths: socket polling first, then the HTTP head-page request, which may be
     * throttled.
     */
    private void execData() {

        doSocket();
        execReqMarket();


    }


    /**
     * Prepares the shared service for this fragment and then starts polling.
     */
    private void doSocket() {

        if (dataService == null) {
            dataService = MarketSocketService.getInstance();
        }
        // A null service list means userInvisible ran; a new shared placeholder list gives
        // requstData and the adapter two groups again.
        if (dataService.madapterData == null) {
            madapterData = dataService.madapterData = new ArrayList<BlockSort>();
            addEmptyData();
        }
        // A new queue drops any pending entries from an earlier session before this fragment
        // registers as the callback.
        dataService.queue = new ConcurrentLinkedQueue<String>();
        dataService.setCallback(this);

        if (!isExist) {
            map = new HashMap();
            map.put(0, 12);
            map.put(1, 13);
        }
        openSocketTimer();
    }

    /**
     * closeSocketTimer runs first, so repeated calls on each scroll stop or visibility change
     * never leave two Timers polling. For country_id "CN" the Timer fires after 200 ms and then at
     * RefreshRateUtils' rate on its own thread; any other country gets one immediate request.
     * country_id must already be read by execReqServicePkgs.
     */
    private void openSocketTimer() {

        closeSocketTimer();

        if (country_id.equals("CN")) {

            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.e(TAG, "doing socket");
                    requstData();
                }
            }, 200, RefreshRateUtils.getRefreshRate(context));
        } else {
            LogUtil.e(TAG, "doing socket");
            requstData();
        }
    }

    public boolean isAnonymous() {
        // Any login state other than US_NON_ANONYMOUS counts as anonymous, including the
        // US_UNLOGIN default for a missing key; mUserContext must be set first, as in
        // onFirstUserVisible and onResume.
        return mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS;
    }

    private void connect() {
        // Asks the stock socket to connect on each poll and ignores the result; requstData checks
        // isLogined afterwards before querying.
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean isConnected) {
            }
        });
    }


    private void requstData() {


        // Polling does nothing while MarketsUtils reports the market closed for the current
        // head-page data.
        if (!MarketsUtils.isOpenMarket(mDatas, marketCode)) {
            return;
        }


        // The socket work runs on an RxJava io thread; the Observable emits nothing and
        // subscribe() has no observer, so results return only through getMarketData.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(final ObservableEmitter<Void> e) throws Exception {
                connect();
                if (dataService != null && dataService.isLogined()) {
                    // Clearing before re-offering keeps the queue to the entries of this poll, one
                    // per list number.
                    if (!dataService.queue.isEmpty()) {
                        dataService.queue.clear();
                        Log.e("RDS_market", "dataService.queue.clear() ");
                    }
                    if (dataService.madapterData != null) {
                        // If the service's list no longer has exactly two groups, a fresh
                        // placeholder list is built and shared with the service again.
                        if (dataService.madapterData.size() != 2) {
                            madapterData = new ArrayList<BlockSort>();
                            addEmptyData();
                            dataService.madapterData = madapterData;
                        }

                        if (map == null || map.size() <= 0) {
                            map = new HashMap();
                            map.put(0, 12);
                            map.put(1, 13);
                        }
                        // For each position in order, sends the MarketClassifyUtils query for that
                        // list number and queues "<list number>:<marketCode>", e.g. "12:mkt_hgt"
                        // for position 0.
                        for (int z = 0; z < map.size(); z++) {

                            Integer aa = (Integer) map.get(z);
                            if (aa != null) {
                                dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(aa, null, 0, 0, 10));
                                dataService.queue.offer(aa + ":" + marketCode);
                            }
                            Log.e("RDS_market", "当前市场的 编号是   == " + aa);
                        }

                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Cancelling stops the Timer's future runs; nulling it lets later calls skip the cancel.
     */
    private void closeSocketTimer() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }


    /**
     * Appends two separate BlockSort entries, each holding ten references to one shared "--" row.
     * Until real data replaces the list, a change made to that row shows in both groups.
     */
    private void addEmptyData() {
        // Ten placeholder rows per group keep the more button's empty check from returning, and
        // two groups pass the Handler's size check.
        CommonRankRowUnit commonRankRowUnit = new CommonRankRowUnit(0, "--", "--", "--", 0);
        for (int i = 0; i < 2; i++) {
            BlockSort blockSort = new BlockSort();
            for (int j = 0; j < 10; j++) {
                blockSort.m_rows.add(commonRankRowUnit);
            }
            blockSort.m_name = "--";
            blockSort.m_group = "--";
            madapterData.add(blockSort);
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the pending HTTP refresh and hides the spinner; nothing reschedules it until
        // another request completes.
        stopTask();
        endLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach");
        // getChinaTongData skips putSession once this is null.
        mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("InflateParams")
    private void setViews(View view) {
        // The inflater comes from the host activity, so onAttach must have run; initHeadview uses
        // it later.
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
        ah_stock_without_real_rules = (TextView) view.findViewById(R.id.ah_stock_without_real_rules);
        ibMore = (ImageButton) view.findViewById(R.id.ib_marketlistfragment_more);
        mRlRankIndicator.setVisibility(View.GONE);
        // The loading image is an AnimationDrawable started once here; showLoading and endLoading
        // only toggle its visibility.
        mIvLoading = (ImageView) view.findViewById(R.id.iv_loading);
        ((AnimationDrawable) mIvLoading.getDrawable()).start();
    }

    private void initHeadview() {
        // Wraps the rank adapter so the funds-flow chart sits as a list header; needs mRankAdapter
        // and mInflater to exist.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mRankAdapter);

        fundsFlowView = mInflater.inflate(R.layout.market_view_fundsflow_chart, null);
        founds_metion_rl = (RelativeLayout) fundsFlowView.findViewById(R.id.founds_metion_rl);
        // The chart holder is built with marketCode and is later told to refresh on skin change
        // and pull-to-refresh, and to stop or start its own refresh with visibility.
        fundsFlowViewHolder = new FundsFlowViewHolder2(context, marketCode);
        fundsFlowViewHolder.setView(fundsFlowView);
        headerAndFooterWrapper.addHeaderView(fundsFlowView);


    }

    private void execReqServicePkgs() {
        // Reads the market-country flag with "" as default; openSocketTimer and startNextTask
        // compare it with "CN", so this must run before them.
        country_id = JYB_User.getInstance(context).getString("flag_market_country", "");
    }

    private void setListeners() {

        mCvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll shows the indicator first; the checks below may hide it again.
                mRlRankIndicator.setVisibility(View.VISIBLE);

                String cd = null;
                // Row content descriptions hold group indexes as decimal strings; the row found at
                // this point gives integer_up, or 1 when it has none.
                View childUnder = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), mCvPTR.getTop() - 1);
                if (childUnder != null && childUnder.getContentDescription() != null) {
                    cd = String.valueOf(childUnder.getContentDescription());
                    integer_up = Integer.valueOf(cd);
                } else {

                    integer_up = 1;
                }

                // A row about 30.5 dp above the list bottom decides the title: the last group
                // hides it, an earlier group shows the next group's name and makes that group the
                // more button's target. Example: two groups, integer_under 0, so group 1's name is
                // shown and setCurrentBlockSortData(1) takes list number 13.
                View view = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), recyclerView.getBottom() - DensityUtil.dip2px(context, 30.5f));
                if (view != null && view.getContentDescription() != null) {
                    cd = String.valueOf(view.getContentDescription());
                    integer_under = Integer.valueOf(cd);
                    if(integer_under==listGroupTitle.size()-1){
                        mRlRankIndicator.setVisibility(View.GONE);

                    }else {
                        if (integer_under + 1 < listGroupTitle.size()) {
                            setCurrentBlockSortData(integer_under + 1);
                            mTvRankIndicator.setText(listGroupTitle.get(integer_under + 1).m_name);
                            mRlRankIndicator.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Reached when no row, or a row without a description, is found; only the
                    // second case resets the indicator to group 0.
                    if (view != null && TextUtils.isEmpty(view.getContentDescription())) {
                        mRlRankIndicator.setVisibility(View.VISIBLE);
                        mRlRankIndicator.setTranslationY(0);
                        mTvRankIndicator.setText(listGroupTitle.get(0).m_name);
                        setCurrentBlockSortData(0);
                    }
                }
                int bottom = recyclerView.getBottom();
                // The row one indicator height above the bottom sets the indicator's offset
                // through its integer tag.
                View view2 = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), bottom - mRlRankIndicator.getMeasuredHeight() - 1);
                if (view2 != null && view2.getTag() != null) {
                    int height = DensityUtil.dip2px(context, 18);
                    int dx2 = (Integer) view2.getTag();
                    // Example at density 3: bottom 1000 px, 18 dp is 54 px, row bottom 1100; 1100
                    // - 54 > 1000, so the indicator moves by 1100 - 54 - 1000 - 3 = 43 px, while a
                    // row ending at or above 1054 leaves it at 0.
                    int dealtY = view2.getBottom() - height - bottom - DensityUtil.dip2px(context, 1f);

                    // the item tag holds the adapter's group state: 1 pushes the indicator, 3 hides it
                    if (dx2 == 1) {
                        if (view2.getBottom() - height > bottom) {
                            mRlRankIndicator.setTranslationY(dealtY);
                        } else {
                            mRlRankIndicator.setTranslationY(0);
                        }
                    } else if (dx2 == 3) {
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
                // When scrolling settles on a visible page, the socket timer restarts, so the next
                // CN poll comes 200 ms later.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isVisibleTag) {
                        openSocketTimer();
                    }
                }

            }
        });

        ibMore.setOnClickListener(this);
    }

    /**
     * Copies title, code, sort order, more flag and group from listGroupTitle onto the adapter's
     * group object, changing that group in place; index must be 0 or 1 because stockLists has two
     * entries.
     */
    private void setCurrentBlockSortData(int index) {
        currentBlockSort = mRankAdapter.getGroup(index);
        currentBlockSort.m_name = listGroupTitle.get(index).m_name;
        currentBlockSort.m_code = listGroupTitle.get(index).m_code;
        currentBlockSort.m_asc = listGroupTitle.get(index).m_asc;
        currentBlockSort.m_more = listGroupTitle.get(index).m_more;
        currentBlockSort.m_group = listGroupTitle.get(index).m_group;
        currentBlockSort.m_singleListNumber = stockLists[index];
    }


    /**
     * Night-skin flag captured from MarketConfig in onFirstUserVisible and applied to the adapter
     * and views during setup.
     */
    private boolean skinChangeType;

    private void initData() {
        mMarketLogic = MarketsLogic.getInstance(this.mActivity);
        // The adapter starts with the current madapterData list; later data reaches it only
        // through updateData in the Handler.
        mRankAdapter = new MarketRankRecycleViewAdapter(this.mActivity, madapterData, marketCode, listGroupTitle, stockLists);
        mRankAdapter.changeAdapterSkin2(this.skinChangeType);
        initHeadview();
        mCvPTR.setAdapter(headerAndFooterWrapper);
        // 在子线程读取缓存，再回到主线程刷新
        new Thread() {
            @Override
            public void run() {
                // The cache is only a first fill: it is skipped if a network result arrived before
                // this thread ran, and mDatas is checked again on the main thread because the
                // request may finish in between.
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
                                refresh(mDatas);
                            }
                        });
                    }
                }

            }
        }.start();
    }


    private void execReqMarket() {
        if (!isSelected()) return;
        // Removing a pending task first keeps at most one timed HTTP refresh queued.
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }
        // Requests within four seconds of the last success are skipped: the pull-to-refresh
        // spinner ends and the next timed run is scheduled. Example: success at t, pull at t +
        // 3000 ms, 3000 <= 4000, so no request is sent.
        if (System.currentTimeMillis() - lastRefreshTime <= 4 * 1000) {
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


        // The spinner appears only without usable data: no response yet, or m_result equal to
        // Integer.MIN_VALUE.
        if (mDatas == null || Integer.MIN_VALUE == mDatas.m_result) {
            showLoading();
        }

        getChinaTongData();


    }


    private void getChinaTongData() {
        RequestMarketHeadPage bean = new RequestMarketHeadPage(marketCode);
        // The session is attached only while an activity is still attached.
        if (mActivity != null)
            mActivity.putSession(bean);

        mMarketLogic.getMarketHeadPage(bean, new ReqCallBack<ResponseMarketHeadPage>() {
            @Override
            public void success(ResponseMarketHeadPage response) {
                setSuccessResult(response);
            }


            @Override
            public void fail(Response response) {
                // A failure after the fragment left the resumed state changes nothing and
                // schedules no further request.
                if (!isResumed()) return;
                bgaRefreshLayout.endRefreshing();
                endLoading();
                if (blankImage != null && failImage != null) {
                    blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                }
                // A failed request still schedules the next run, so polling keeps trying.
                startNextTask();
            }
        });
    }


    private void setSuccessResult(ResponseMarketHeadPage meg) {

        bgaRefreshLayout.endRefreshing();
        // The response is stored even when not resumed, for requstData's market-open check and
        // startNextTask, but the list, lastRefreshTime and next run update only while resumed.
        this.mDatas = meg;
        if (isResumed()) {
            lastRefreshTime = System.currentTimeMillis();
            endLoading();

            refresh(meg);
            startNextTask();
            if (blankImage != null && failImage != null) {
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.GONE);
                TvMessage.setVisibility(View.GONE);
            }
        }

    }


    private void stopTask() {
        if (mRefreshTask != null) mHandler.removeCallbacks(mRefreshTask);
    }

    /**
     * 开启mRefreshTask
     */
    public void startNextTask() {
        // Ends the chain execReqMarket, response, startNextTask: nothing is posted for anonymous
        // or non-"CN" users, for a checked market state starting with "c", or for a refresh rate
        // of 0.
        if (!isSelected()) return;
        if (isAnonymous() || !country_id.equals("CN")) return;//匿名、非大陆用户不重启移动

        if (mDatas != null) {
            if (mDatas.m_marketStatus.A.startsWith("c")
                    && mDatas.m_marketStatus.B.startsWith("c")
                    && "mkt_hs".equals(marketCode)) {//A股市场A股状态和B股状态同时收盘，不重启任务
                return;
            }
            if (mDatas.m_marketStatus.N.startsWith("c")
                    && "mkt_us".equals(marketCode)) {//美股市场美股收盘，不重启任务
                return;
            }
            if (mDatas.m_marketStatus.A.startsWith("c")
                    && mDatas.m_marketStatus.B.startsWith("c")
                    && mDatas.m_marketStatus.E.startsWith("c")
                    && "mkt_hgt".equals(marketCode)) {//A股状态、B股状态和沪港通状态同时收盘，不重启任务
                return;
            }

            if (mDatas.m_marketStatus.E.startsWith("c")) {//沪港通状态收盘，不重启任务
                return;
            }
        }


        int refreshRate;
        // The network type picks the saved rate: "wifi" reads refresh_wifi, any other type reads
        // refresh_2g, and both default to 0 seconds.
        String currentNetState = JNetUtil.getNetType(mActivity);
        //为wifi时执行
        if ("wifi".equals(currentNetState))
            refreshRate = JPreferences.getInstance(mActivity).getInt("refresh_wifi", 0);
            //为ＸＧ执行
        else
            refreshRate = JPreferences.getInstance(mActivity).getInt("refresh_2g", 0);

        //刷新频率为0时不重启任务
        if (refreshRate == 0 || refreshRate == 0) return;

        // The rate is in seconds: a saved value of 5 posts execReqMarket on the fragment's Handler
        // after 5000 ms.
        mRefreshTask = new Runnable() {
            @Override
            public void run() {
                execReqMarket();
            }
        };
        mHandler.postDelayed(mRefreshTask, refreshRate * 1000);
        LogUtil.e(TAG, "startNextTask");


    }


    public void showLoading() {
        // Shows the spinner and hides the blank and fail views; the null checks cover calls before
        // initBlankView.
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

    /**
     * Takes the index data and block list from the result of cloneMe, not from mDatas, and removes
     * groups from that result only.
     */
    private void refresh(ResponseMarketHeadPage mDatas) {

        endLoading();

        final ResponseMarketHeadPage meg = ResponseMarketHeadPage.cloneMe(mDatas);
        if (!"mkt_hgt".equals(marketCode) && mIndexViewHolder != null) {
            mIndexViewHolder.setData(meg.m_index);
        }


        if (HTTP_REFRESH_LIST) {
            HTTP_REFRESH_LIST = false;
            // Only mkt_hgt takes the HTTP block list, keeping groups whose m_group is "hgt"; the
            // Handler applies it only if exactly two remain. For other markets the flag is still
            // cleared.
            if (TextUtils.equals("mkt_hgt", marketCode)) {

                Iterator<BlockSort> iterator = meg.m_blocksSort.iterator();
                while (iterator.hasNext()) {
                    if (!TextUtils.equals(iterator.next().m_group, "hgt")) {
                        iterator.remove();
                    }
                }

                LogUtil.e(TAG, "doing http....");

                madapterData = meg.m_blocksSort;
                mHandler.sendEmptyMessage(1);


            }
        }
    }

    /**
     * Stores the market code under "market", which onFirstUserVisible reads back.
     */
    public static MarketListHGTFragment newInstance(String market) {
        LogUtil.i(TAG, "newInstance+" + market);
        MarketListHGTFragment fragment = new MarketListHGTFragment();
        Bundle args = new Bundle();
        args.putString("market", market);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_marketlistfragment_more:
                // currentBlockSort is the group last chosen by the scroll listener; placeholder
                // groups have ten rows, so only a group emptied by real data returns here.
                if (currentBlockSort.m_rows.isEmpty()) {
                    return;
                }
                RequestBlockSortInfo bean2 = new RequestBlockSortInfo();
                bean2.m_blockType = 2;
                bean2.m_market = marketCode;

                bean2.m_asc = currentBlockSort.m_asc;

                bean2.m_code = currentBlockSort.m_code;
                bean2.m_group = currentBlockSort.m_group;
                // For "ggts", group "hhsgt" opens the SGT rank screen tagged "ggts"; other groups
                // are requested as "mkt_hgt".
                if (marketCode.equals("ggts")) {
                    if (bean2.m_group.equals("hhsgt")) {
                        StockRankSGTActivity.intentMe(context, currentBlockSort.m_name, bean2, "MarketHotPlateAdapter", "ggts",
                                currentBlockSort.m_singleListNumber, marketCode, true);
                        return;
                    } else {
                        bean2.m_market = "mkt_hgt";
                    }
                }

                // The SGT screen is used only for "mkt_sgt" with code "sgt"; every other case
                // opens StockRankActivity with the built bean.
                if ("mkt_sgt".equals(marketCode) && bean2.m_code.equals("sgt")) {
                    StockRankSGTActivity.intentMe(context, currentBlockSort.m_name, bean2, "MarketHotPlateAdapter", null,
                            currentBlockSort.m_singleListNumber, marketCode, true);
                } else {
                    StockRankActivity.intentMe(context, currentBlockSort.m_name, bean2, "MarketHotPlateAdapter",
                            currentBlockSort.m_singleListNumber, marketCode, true);
                }
                break;
            default:

        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh lets the next HTTP result replace the list; if the throttle skips the
        // request, execReqMarket still ends the refresh animation.
        HTTP_REFRESH_LIST = true;
        execReqMarket();

        if (fundsFlowViewHolder != null) {
            fundsFlowViewHolder.byBGARefresh();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more is not supported; returning false tells the layout not to begin loading more.
        return false;
    }

    @Override
    public void getMarketData(ArrayList<BlockSort> mHotPlateDatas, ArrayList<StockInList> mStockInListData, ResponseBlockSortInfo datas, String marketName, ArrayList<SelfMarketIndex> indexDatas) {

        // Results tagged with any other market name are dropped.
        if (!marketName.equals(marketCode)) {
            return;
        }
        // A socket list replaces madapterData only when it has one group per title; message 1 is
        // sent either way, and the Handler applies the list only at exactly two groups.
        if (mHotPlateDatas.size() == listGroupTitle.size()) {
            madapterData = mHotPlateDatas;
        }

        mHandler.sendEmptyMessage(1);
    }

    /**
     * Always true here, so the isSelected guards in execReqMarket and startNextTask never return
     * early.
     */
    public boolean isSelected() {
        return true;
    }


    /**
     * 隐藏/显示的回调。
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MarketFragment3HiddentEvent event) {
        // Hiding stops socket polling as leaving the page does; showing again restarts data only
        // if the page is also user-visible.
        isHiddent = event.isHiddent;
        if (isHiddent) {
            userInvisible();
        } else {
            if (isVisibleTag) {
                execReqServicePkgs();
                execData();
            }
        }
    }


    /**
     * 交易详情提示解释，放到market页面集合中来show/hidden
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCheckMore(CheckMoreVisibilityEvent event) {

        // Toggles the note row in the funds-flow header; events before initHeadview has inflated
        // it are ignored.
        if (event != null) {
            if (founds_metion_rl != null) {
                if (event.mIsShow) {
                    founds_metion_rl.setVisibility(View.VISIBLE);
                } else {
                    founds_metion_rl.setVisibility(View.GONE);
                }

            }
        }

    }


}
