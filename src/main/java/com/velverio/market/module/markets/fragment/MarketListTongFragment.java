/*
 * Shows a pull-to-refresh RecyclerView of three ranked stock groups under a funds-flow chart
 * header, with a sticky group-title bar and a "more" button that opens the full ranking for the
 * group under that bar. Data arrives on two paths. One is an HTTP head-page request, seeded from a
 * disk cache, skipped within 4 s of the last success and re-armed by a preference-driven delay.
 * The other is a Timer that, while the market is open, sends socket queries whose results come
 * back through the MarketSocketService callbacks. The HTTP path (while HTTP_REFRESH_LIST is set)
 * and getMarketData replace madapterData and post message 1 to mHandler, which pushes that list
 * into the rank adapter and notifies the header wrapper. All views and adapters are built in
 * onFirstUserVisible, so onResume waits on hasInit; onPause, invisibility and the hidden event
 * stop the Timer and detach the socket callbacks, and execData restarts them.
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
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.reportService.impl.IReportServiceParser;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.HGTRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.activity.StockRankSGTActivity;
import com.velverio.market.module.markets.adapter.MarketHGTRank_recycleviewAdapter;
import com.velverio.market.module.markets.callback.MarketFragment3HiddentEvent;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.mapper.MarketListGroupTittle;
import com.velverio.market.module.markets.utils.HeaderAndFooterWrapper;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.module.markets.view.viewholder.FundsFlowViewHolder2;
import com.velverio.market.module.markets.view.viewholder.MarketIndexViewHolder;
import com.velverio.market.module.news.bean.CheckMoreVisibilityEvent;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.AhMarketCallBackListener;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.view.JYBRefreshViewHolder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 港股通列表界面 (合并了 港股通与 深港通代码)
 */
public class MarketListTongFragment extends BaseLazyLoadFragment  implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, MarketCallBackListener, AhMarketCallBackListener {

    /**
     * Message code posted to mHandler one second after the first display when marketCode is
     * "ggts".
     */
    private static final int SHOW_GGTS_GUID_VIEW = 11;
    private static final String TAG = "MarketListTongFragment";
    private LayoutInflater mInflater;
    private MainTabActivity mActivity;
    private RecyclerView mCvPTR;
    private MarketHGTRank_recycleviewAdapter mRankAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private View fundsFlowView;
    private BGARefreshLayout bgaRefreshLayout;
    /**
     * Group list handed to the adapter by message 1. On first display the same list object is also
     * stored in dataService.madapterData, so placeholders added here are what the service sees.
     * refresh, getMarketData and getAHMarketData later replace the reference with a new list.
     */
    public ArrayList<BlockSort> madapterData = new ArrayList<>();
    /**
     * Last head-page response, from the cache thread or HTTP; null until one arrives.
     * MarketsUtils.isOpenMarket reads it to decide whether the socket Timer polls and whether
     * startNextTask schedules another HTTP request.
     */
    private ResponseMarketHeadPage mDatas;
    /**
     * Built with no Looper argument, so it runs on the Looper of the thread that constructs the
     * fragment. Message 1 copies madapterData into the rank adapter, and message 2 reruns
     * execData.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The update is skipped for an empty or null list or before initData has created the
            // adapter. The wrapper is notified, not the rank adapter, because the wrapper is what
            // mCvPTR actually displays.
            if (msg.what == 1) {
                if (madapterData != null && madapterData.size() > 0 && mRankAdapter != null) {
                    mRankAdapter.updateData(madapterData);
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            } else if (msg.what == 2) {
                execData();
            }
        }
    };
    private IReportServiceParser parser;
    private BlockSort currentBlockSort;
    /**
     * One list number per group index 0..2; handed to the adapter and copied into
     * currentBlockSort.m_singleListNumber, which the "more" click passes on to the rank
     * activities.
     */
    private int[] stockLists = new int[]{20, 18, 19};
    private MarketsLogic mMarketLogic;
    private MarketSocketService dataService;
    private RelativeLayout mRlRankIndicator;
    private TextView mTvRankIndicator;
    private int lastVisibleItem = -1;
    private boolean isVisibleTag;
    private ImageButton ibMore;
    /**
     * Time of the last successful HTTP response while resumed; -1 means none yet, so the first
     * execReqMarket always proceeds past the 4 s throttle.
     */
    private long lastRefreshTime = -1;
    /**
     * Group titles built from marketCode; index i supplies name, code, asc, more and group for
     * group i, and its size bounds the sticky-bar logic in onScrolled.
     */
    private ArrayList<BlockSort> listGroupTitle;
    private RelativeLayout founds_metion_rl;
    private int integer_up;
    private int integer_under;
    private int index_up;
    private int index_under;
    private TextView bottom_divider1;
    private TextView bottom_divider2;
    private String mUid;
    private String ip;
    private int port;
    private JYB_User mUserContext;
    private boolean skinChangeType;
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    /**
     * Maps slot 0..n-1 to a list code; requstData walks it by integer index, so keys must be
     * consecutive from 0. Rebuilt by doSocket while isExist is false, and by requstData when
     * empty.
     */
    private HashMap map;
    private int pl;
    /**
     * One-shot switch: refresh only overwrites madapterData from HTTP data while it is true, then
     * clears it. onUserVisible and pull-to-refresh set it again, so timed HTTP polls only update
     * mDatas and leave the list to the socket callbacks.
     */
    private boolean HTTP_REFRESH_LIST = true;
    private boolean isExist = false;
    /**
     * Set at the end of onFirstUserVisible; onResume must not request data before the views,
     * adapter and parser exist.
     */
    private boolean hasInit = false;
    /**
     * User's "user_hk_powerType" value (default 0), reread before each request and before the
     * real-time-rule prompt is computed.
     */
    private int hk_pt;
    private ImageView mIvLoading;
    private View mCvIndex;
    private MarketIndexViewHolder mIndexViewHolder;
    private String marketCode = "";
    private FundsFlowViewHolder2 fundsFlowViewHolder;
    /**
     * Pending delayed execReqMarket posted by startNextTask; removed before each new request and
     * in onStop so at most one is queued.
     */
    private Runnable mRefreshTask;
    private TextView ah_stock_without_real_rules;
    private ACache aCache;
    private BaseAdapter mHGTIndexAdapter;
    /**
     * Returns true unconditionally, so the isSelected guards in execReqMarket and startNextTask
     * never stop a request.
     */
    public boolean isSelected() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainTabActivity, otherwise this cast throws ClassCastException.
        mActivity = (MainTabActivity) activity;
        LogUtil.i(MarketListTongFragment.TAG, "onAttach");
    }

    /**
     * Inflates the blank/error layout and hides its three parts. It must run before setViews,
     * which dereferences blankImage, failImage and TvMessage, and the HTTP callbacks toggle them
     * afterwards.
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
        // Power type and uid are reread on each resume so the prompt and requests follow the
        // current login.
        if (isResumed()) {
            // 解析公共参数
            execReqServicePkgs();
            mUserContext = JYB_User.getInstance(context);
            mUid = mUserContext.getString("uid", "");
        }
        // Before the first display nothing is built yet, so resuming early only refreshes the
        // stored values above.
        if (hasInit) {
            execReqMarket();
            updatePTRule();
        }
    }

    /**
     * Rereads the power type, lets the adapter update its AH real-time rule, then derives a prompt
     * from the sticky bar's current title; an empty prompt hides the hint view, otherwise it shows
     * the prompt text.
     */
    private void updatePTRule() {
        hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (mRankAdapter != null) {
            mRankAdapter.update_ah_real_rule();
            if (mTvRankIndicator != null) {
                String text = MarketAuthorityUtils.getAHStockListTitlePrompt(mTvRankIndicator.getText().toString().trim(), hk_pt, context);
                if (ah_stock_without_real_rules != null) {
                    if (TextUtils.isEmpty(text)) {
                        ah_stock_without_real_rules.setVisibility(View.GONE);
                    } else {
                        ah_stock_without_real_rules.setVisibility(View.VISIBLE);
                        ah_stock_without_real_rules.setText(text);
                    }
                }
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.market_fragment_detail_recycleview);
        // Registration here pairs with the unregister in onDestroyView; the subscribers below
        // receive nothing before initView or after the view is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * POSTING delivery runs on the poster's thread. The night flag is read from MarketConfig, not
     * from the event, and nothing happens to the list until initData has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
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
     * Applies one skin flag to the list background, sticky bar, both dividers, the title and the
     * rule hint; both callers pass the MarketConfig night-skin value.
     */
    private void changeViewSkin(boolean islightSkin) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvPTR, islightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlRankIndicator, islightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider1, islightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider2, islightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvRankIndicator, islightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(ah_stock_without_real_rules, islightSkin);
    }

    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        isVisibleTag = true;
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
        Log.e("RDS_market", "离开 港股通fragmnet 调用  关闭 socket");
        userInvisible();
    }

    /**
     * Stops socket polling and detaches both callbacks so late socket results no longer reach this
     * fragment, then drops the service's list and pending queue. Because the list is nulled, the
     * next doSocket builds a fresh placeholder list.
     */
    private void userInvisible() {
        closeSocketTimer();
        if (dataService != null) {
            dataService.setCallback(null);
            dataService.setaHCallback(null);
            dataService.setAHStockMore(false);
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
        userInvisible();
    }

    @Override
    protected void onFirstUserVisible() {
        isVisibleTag = true;

        //设置adapter 缓存
        aCache = ACache.get(context);
        //解析皮肤
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        // 解析公共参数
        execReqServicePkgs();
        // Requires the "market" argument set by newInstance; without arguments this throws.
        marketCode = getArguments().getString("market");//mkt_hgt
        listGroupTitle = MarketListGroupTittle.initTitlte(marketCode, context);
        dataService = MarketSocketService.getInstance();
        // Chained assignment: the fragment and the socket service start out holding the same list
        // object, which addEmptyData then fills.
        madapterData = dataService.madapterData = new ArrayList<BlockSort>();
        //添加一组空数据,防止请求socket数据过程中的界面显示
        addEmptyData();
        // 初始化
        mUserContext = JYB_User.getInstance(context);
        mUid = mUserContext.getString("uid", "");
        LogUtil.i(MarketListTongFragment.TAG, "marketCode" + marketCode);
        //error view
        initBlankView();
        // 初始化
        setViews(mContentView);
        // 设置监听
        setListeners();
        //港股通打点
        if (marketCode.equals("ggts")) {
            mHandler.sendEmptyMessageDelayed(SHOW_GGTS_GUID_VIEW, 1000);
        }
        // 解析数据
        parser = new IReportServiceParser();
        initData();
        changeViewSkin(skinChangeType);
        execData();
        hasInit = true;
    }


    /**
     * Refreshes the power type, restarts socket polling, then requests the HTTP head page, which
     * is still subject to the 4 s throttle.
     */
    private void execData() {
        hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        doSocket();
        execReqMarket();
    }

    /**
     * Reattaches this fragment as the socket callback target and restarts the Timer; called on
     * first display, on becoming visible and when the hidden event clears.
     */
    private void doSocket() {
        if (dataService == null) {
            dataService = MarketSocketService.getInstance();
        }


        // userInvisible nulls the service list, so a new shared list with placeholders is created
        // here after each pause or hide.
        if (dataService.madapterData == null) {
            madapterData = dataService.madapterData = new ArrayList<BlockSort>();
            //添加一组空数据,防止请求socket数据过程中的界面显示
            addEmptyData();
        }
        // A fresh queue each time drops any entries left from a previous session.
        dataService.queue = new ConcurrentLinkedQueue<String>();
        //socket 回调
        dataService.setCallback(this);
        dataService.setaHCallback(this);
        dataService.setAHStockMore(false);
        if (!isExist) {
            map = new HashMap();
            map.put(0, 20);//AH 股
            map.put(1, 18);//沪股通
            map.put(2, 19);//深股通
        }
        openSocketTimer();
    }

    private void closeSocketTimer() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }

    /**
     * Only one polling Timer exists at a time: openSocketTimer cancels the previous one first, and
     * closeSocketTimer nulls it.
     */
    private Timer timer2;

    /**
     * First run after 200 ms, then every RefreshRateUtils rate in ms, on the Timer's own thread.
     * Queries are sent only while isOpenMarket reports the market open for the current mDatas.
     */
    private void openSocketTimer() {
        closeSocketTimer();
        timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            public void run() {
                if (MarketsUtils.isOpenMarket(mDatas, marketCode)) {
                    LogUtil.e(TAG, "doing socket....");
                    requstData();
                }
            }
        }, 200, RefreshRateUtils.getRefreshRate(context));
    }

    //获取用户权限
    public boolean isAnonymous() {
        // Anything other than US_NON_ANONYMOUS counts as anonymous, including the US_UNLOGIN
        // default when no login state is stored.
        int loginState = mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
        return loginState == JYB_AccountBase.US_NON_ANONYMOUS ? false : true;
    }

    private void connect() {
        // The connect result is not used; requstData checks dataService.isLogined instead.
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean connect) {
            }
        });
    }

    /**
     * Runs its work on an RxJava io thread. It connects the socket, and only when the service
     * reports a login does it clear the queue and query each mapped list for rows 0..10.
     */
    private void requstData() {
        hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                connect();
                if (dataService.isLogined()) {
                    if (!dataService.queue.isEmpty()) {
                        dataService.queue.clear();
                        Log.e("RDS_market", "dataService.queue.clear() ");
                    }
                    if (map == null || map.size() <= 0) {
                        map = new HashMap();
                        map.put(0, 20);//AH 股
                        map.put(1, 18);//沪股通
                        map.put(2, 19);//深股通
                    }

                    for (int i = 0; i < map.size(); i++) {
                        Integer my = (Integer) map.get(i);
                        if (my != null) {
                            // Code 20 goes through queryAHStock; any other code goes through
                            // queryHangqing and also enqueues "code:marketCode", for example
                            // "18:ggts" for code 18 in the "ggts" market.
                            if ((Integer) map.get(i) == 20) {
                                int type = 2;
                                // The AH query type is 2 by default and 1 when LanguageUtil
                                // reports language type 2.
                                if (LanguageUtil.getInstance().getLanguageType() == 2) {
                                    type = 1;
                                }
                                dataService.queryAHStock(0, 0, 10, type);
                            } else {
                                dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(my, null, 0, 0, 10));
                                dataService.queue.offer(my + ":" + marketCode);
                            }

                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Builds three placeholder groups of ten "--" rows. Group 0 holds HGT rows. Groups 1 and 2 are
     * separate BlockSort instances. Within a group every row is one shared row object.
     */
    private void addEmptyData() {
        // blockSort receives the common placeholder rows and blockSort2 the HGT ones. The loop
        // sets name and group on blockSort each pass, while blockSort2, added as group 0, keeps
        // the BlockSort defaults. madapterData must already be non-null when this runs.
        HGTRankRowUnit HGTRankRowUnit = new HGTRankRowUnit("--", 0.0f, new StockInList(), new StockInList());
        CommonRankRowUnit commonRankRowUnit = new CommonRankRowUnit(0.0f, "--", "--", "--", 0.0f);
        BlockSort blockSort = new BlockSort();
        BlockSort blockSort2 = new BlockSort();
        for (int j = 0; j < 10; j++) {
            blockSort.m_rows.add(commonRankRowUnit);
        }
        for (int j = 0; j < 10; j++) {
            blockSort2.m_rows.add(HGTRankRowUnit);
        }
        for (int i = 0; i < 3; i++) {
            blockSort.m_name = "--";
            blockSort.m_group = "--";
            if (i == 0) {
                madapterData.add(blockSort2);
            } else if (i == 1) {
                madapterData.add(blockSort);
            } else {
                BlockSort blockSort3 = new BlockSort();
                // Copies the row references, so group 2 holds the same placeholder row object as
                // group 1.
                blockSort3.m_rows.addAll(blockSort.m_rows);
                blockSort3.m_name = "--";
                blockSort3.m_group = "--";
                madapterData.add(blockSort3);
            }
        }
    }

    @Override
    public void onStop() {
        // Cancels the queued HTTP refresh and hides the loader; socket polling was already stopped
        // by onPause.
        super.onStop();
        stopTask();
        endLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(MarketListTongFragment.TAG, "onDetach");
        mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置控件
     */
    @SuppressLint("InflateParams")
    private void setViews(View mMarketView) {
        // Needs mActivity from onAttach and the blank views from initBlankView. The sticky bar
        // starts hidden until the first scroll event.
        mInflater = mActivity.getLayoutInflater();
        // 刷新相关
        bgaRefreshLayout = (BGARefreshLayout) mMarketView.findViewById(R.id.bga_refresh_layout_by_fragment);
        bgaRefreshLayout.setRefreshViewHolder(new JYBRefreshViewHolder(context, false));
        bgaRefreshLayout.setDelegate(this);
        mCvPTR = (RecyclerView) mMarketView.findViewById(R.id.cv_ptr);
        mCvPTR.setLayoutManager(new LinearLayoutManager(context));
        //失败时提示文案
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);

        // 板块名
        mRlRankIndicator = (RelativeLayout) mMarketView.findViewById(R.id.rl_rank_indicator);
        bottom_divider1 = (TextView) mMarketView.findViewById(R.id.bottom_divider1);
        bottom_divider2 = (TextView) mMarketView.findViewById(R.id.bottom_divider2);
        mTvRankIndicator = (TextView) mMarketView.findViewById(R.id.tv_rank_title);
        ah_stock_without_real_rules = (TextView) mMarketView.findViewById(R.id.ah_stock_without_real_rules);
        ibMore = (ImageButton) mMarketView.findViewById(R.id.ib_marketlistfragment_more);
        mRlRankIndicator.setVisibility(View.GONE);
        // Loading
        mIvLoading = (ImageView) mMarketView.findViewById(R.id.iv_loading);
        ((AnimationDrawable) mIvLoading.getDrawable()).start();
    }

    /**
     * Wraps the rank adapter and adds the funds-flow chart as a header, so list positions are
     * offset by that header. It needs mInflater from setViews and the adapter created in initData.
     */
    private void initHeadview() {
        headerAndFooterWrapper = new HeaderAndFooterWrapper<BlockSort>(mRankAdapter);
        fundsFlowView = mInflater.inflate(R.layout.market_view_fundsflow_chart, null);
        founds_metion_rl = (RelativeLayout) fundsFlowView.findViewById(R.id.founds_metion_rl);
        fundsFlowViewHolder = new FundsFlowViewHolder2(context, marketCode);
        fundsFlowViewHolder.setView(fundsFlowView);
        headerAndFooterWrapper.addHeaderView(fundsFlowView);
    }


    /**
     * 解析本地文件
     */
    private void execReqServicePkgs() {
        // Only rereads hk_pt from the user store.
        hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // Read once when the listener is created and reused in every scroll callback, as the probe
        // x-coordinate and as the bar height.
        int RlRankWidth = mRlRankIndicator.getMeasuredWidth();
        int RlRankHeight = mRlRankIndicator.getMeasuredHeight();
        mCvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRlRankIndicator.setVisibility(View.VISIBLE);
                View view_up = null;
                //   把吸顶的view 关闭掉
                view_up = recyclerView.findChildViewUnder(RlRankWidth, mCvPTR.getTop() - 1);
                if (view_up != null && view_up.getContentDescription() != null) {
                    String tag = view_up.getContentDescription().toString();
                    integer_up = Integer.valueOf(tag);
                } else {
                    integer_up = 2;
                }
                View view_under = recyclerView.findChildViewUnder(RlRankWidth, recyclerView.getBottom() - DensityUtil.dip2px(context, 30.5f));
                if (view_under != null && view_under.getContentDescription() != null) {
                    String tag = view_under.getContentDescription().toString();
                    integer_under = Integer.valueOf(tag);
                    if (integer_under == listGroupTitle.size() - 1) {//滑动到最底时  隐藏吸顶
                        mRlRankIndicator.setVisibility(View.GONE);
                    } else if (integer_under + 1 < listGroupTitle.size()) {
                        setCurrentBlockSortData(integer_under + 1);
                        mTvRankIndicator.setText(listGroupTitle.get(integer_under + 1).m_name);
                        mRlRankIndicator.setVisibility(View.VISIBLE);
                    }
                } else if (view_under != null && TextUtils.isEmpty(view_under.getContentDescription())) {
                    mRlRankIndicator.setVisibility(View.VISIBLE);
                    mRlRankIndicator.setTranslationY(0);
                    mTvRankIndicator.setText(listGroupTitle.get(0).m_name);
                    setCurrentBlockSortData(0);
                }


                // A second probe one pixel above the bar's height from the list bottom decides the
                // bar's vertical offset from the child's Integer tag.
                View sticky = recyclerView.findChildViewUnder(RlRankWidth, recyclerView.getBottom() - RlRankHeight - 1);

                if (sticky != null && sticky.getTag() != null) {
                    int headBottom = 0;
                    // Group "0" in the "ggts" market uses a 53 dp head height; every other case
                    // uses 18 dp.
                    if (sticky.getContentDescription().equals("0") && marketCode.equals("ggts")) {
                        headBottom = DensityUtil.dip2px(context, 53);
                    } else {
                        headBottom = DensityUtil.dip2px(context, 18);
                    }
                    int sticky_int = (int) sticky.getTag();
                    //根据view 的高度 判断 让吸顶view  与 板块view 交接处的差值
                    float offset = sticky.getBottom() - headBottom - recyclerView.getBottom() - DensityUtil.dip2px(context, 1);

                    // 视图类型: 1 为数据行, 3 时隐藏吸顶
                    if (sticky_int == 1) {
                        // 在全部显示的过程中,吸顶布局一直在一个位置
                        if (sticky.getBottom() - headBottom > recyclerView.getBottom()) {
                            mRlRankIndicator.setTranslationY(offset);
                        } else {
                            mRlRankIndicator.setTranslationY(0);
                        }
                    } else if (sticky_int == 3) {
                        mRlRankIndicator.setVisibility(View.GONE);
                    } else {
                        Log.e("transInfoView", "setTranslation3333333333");
                        mRlRankIndicator.setTranslationY(0);
                    }
                }

                // The prompt is recomputed from whichever title the bar now shows, so the hint
                // follows the group under the bar.
                String text = MarketAuthorityUtils.getAHStockListTitlePrompt(mTvRankIndicator.getText().toString().trim(), hk_pt, context);
                if (TextUtils.isEmpty(text)) {
                    ah_stock_without_real_rules.setVisibility(View.GONE);
                } else {
                    ah_stock_without_real_rules.setVisibility(View.VISIBLE);
                    ah_stock_without_real_rules.setText(text);
                }
            }
        });
        ibMore.setOnClickListener(this);
    }

    /**
     * Writes the title metadata for the given group into the adapter's own group object, mutating
     * it in place, and keeps it as the target of the "more" button. The index must be 0..2 to fit
     * stockLists.
     */
    private void setCurrentBlockSortData(int integer_under) {
        currentBlockSort = mRankAdapter.getGroup(integer_under);
        currentBlockSort.m_name = listGroupTitle.get(integer_under).m_name;
        currentBlockSort.m_code = listGroupTitle.get(integer_under).m_code;
        currentBlockSort.m_asc = listGroupTitle.get(integer_under).m_asc;
        currentBlockSort.m_more = listGroupTitle.get(integer_under).m_more;
        currentBlockSort.m_group = listGroupTitle.get(integer_under).m_group;
        currentBlockSort.m_singleListNumber = stockLists[integer_under];
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mMarketLogic = MarketsLogic.getInstance(mActivity);
        // An adapter is created only for "mkt_hgt" and "ggts"; for other codes mRankAdapter stays
        // null.
        if ("mkt_hgt".equals(marketCode) || "ggts".equals(marketCode)) {
            mRankAdapter = new MarketHGTRank_recycleviewAdapter(mActivity, madapterData, marketCode, listGroupTitle, stockLists);
            mRankAdapter.changeAdapterSkin2(skinChangeType);
        }
        initHeadview();
        mCvPTR.setAdapter(headerAndFooterWrapper);
        // 缓存
        new Thread() {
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
                                if (mDatas.m_blocksSort != null && mDatas.m_blocksSort.size() > 0) {
                                    refresh(mDatas);
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }


    /**
     * 重新请求数据
     */
    private void execReqMarket() {
        // Example: after a success at t = 10000 ms, a call at t = 13000 ms gives 3000 <= 4000, so
        // it only ends the pull-to-refresh spinner and schedules the next attempt. The loader
        // shows only when there is no data yet or m_result is Integer.MIN_VALUE.
        if (!isSelected()) {
            return;
        }
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }

        long curTime = System.currentTimeMillis();
        // 小于4s不刷新
        if (curTime - lastRefreshTime <= 4 * 1000) {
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
        if (null == mDatas || Integer.MIN_VALUE == mDatas.m_result) {
            showLoading();
        }
        getHKTongData();
    }

    private void getHKTongData() {
        // Failures are handled only while resumed: end the spinner, hide the loader, show the fail
        // image and message, and schedule a retry through startNextTask. Any exception while
        // parsing, caching or applying a response is routed to the same onError with a null call.
        MarketService.getInstance().getHKTong(AccountUtils.getRequestSmart(context), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isResumed()) {
                    bgaRefreshLayout.endRefreshing();
                    endLoading();
                    if (blankImage != null && failImage != null) {
                        blankImage.setVisibility(View.GONE);
                        failImage.setVisibility(View.VISIBLE);
                        TvMessage.setVisibility(View.VISIBLE);
                    }
                    startNextTask();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ResponseMarketHeadPage data = parser.parseMarketHeadPage(response);
                    saveCache(data);
                    setSuccessResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(null, e, id);
                }
            }
        });

    }

    /**
     * Only pages with at least one group are written to ACache under "market_head_page_" plus the
     * market code; a failed write is logged and ignored.
     */
    private void saveCache(ResponseMarketHeadPage data) {
        if(aCache == null){
            aCache = ACache.get(context);
        }
        if (data != null && data.m_blocksSort != null && data.m_blocksSort.size() > 0) {
            try {
                aCache.put("market_head_page_" + marketCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The spinner is stopped and mDatas is stored even when not resumed. Only a resumed fragment
     * updates lastRefreshTime, redraws, schedules the next poll and hides the error views.
     */
    private void setSuccessResult(ResponseMarketHeadPage data) {
        bgaRefreshLayout.endRefreshing();
        mDatas = data;
        if (isResumed()) {
            lastRefreshTime = System.currentTimeMillis();
            endLoading();
            refresh(mDatas);
            startNextTask();
            if (blankImage != null && failImage != null) {
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.GONE);
                TvMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 停止刷新任务
     */
    private void stopTask() {
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }
    }

    /**
     * 开始刷新任务
     */
    public void startNextTask() {
        if (!isSelected()) {
            return;
        }

        if (!MarketsUtils.isOpenMarket(mDatas, marketCode)) {
            return;
        }

        int RateTime = 0;
        if ("wifi".equals(JNetUtil.getNetType(mActivity))) {
            RateTime = JPreferences.getInstance(mActivity).getInt("refresh_wifi", 0);
        } else {
            RateTime = JPreferences.getInstance(mActivity).getInt("refresh_2g", 0);
        }

        if (0 == RateTime || 0 == RateTime) {
            return;
        }
        mRefreshTask = new Runnable() {
            public void run() {
                execReqMarket();
            }
        };
        mHandler.postDelayed(mRefreshTask, RateTime * 1000);
        LogUtil.e(TAG, "startNextTask");
    }

    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
        if (blankImage != null && failImage != null) {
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


    /**
     * Works on a clone, so replacing madapterData never shares group objects with mDatas. The list
     * is only replaced while HTTP_REFRESH_LIST is set, and the adapter is updated through message
     * 1 on mHandler.
     */
    private void refresh(ResponseMarketHeadPage data) {
        endLoading();
        ResponseMarketHeadPage loadingData = ResponseMarketHeadPage.cloneMe(data);
        if (!"mkt_hgt".equals(marketCode)) {
            if (null != mIndexViewHolder) {
                mIndexViewHolder.setData(loadingData.m_index);
            }
        }
        //排名
        if (HTTP_REFRESH_LIST) {
            HTTP_REFRESH_LIST = false;
            LogUtil.e(TAG, "doing http....");
            madapterData = loadingData.m_blocksSort;
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Stores the market code under "market", which onFirstUserVisible requires.
     */
    public static MarketListTongFragment newInstance(String marketName) {
        LogUtil.i(TAG, "newInstance+" + marketName);
        MarketListTongFragment newInstance = null;
        newInstance = new MarketListTongFragment();
        Bundle args = new Bundle();
        args.putString("market", marketName);
        newInstance.setArguments(args);
        return newInstance;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_marketlistfragment_more) {
            if (currentBlockSort != null && !currentBlockSort.m_rows.isEmpty()) {
                  /*    股票列表请求参数
                   *
                         市场ID		m_market
                         请求类型		m_blockType
                         板块类型		m_code
                         板块分类		m_group
                         是否递增		m_asc
                         */
                RequestBlockSortInfo req = new RequestBlockSortInfo();
                req.m_blockType = 2;
                req.m_market = marketCode;
                req.m_asc = currentBlockSort.m_asc;
                req.m_code = currentBlockSort.m_code;
                req.m_group = currentBlockSort.m_group;
                if (marketCode.equals("ggts")) {
                    if (req.m_group.equals("hhsgt")) {
                        StockRankSGTActivity.intentMe(context, currentBlockSort.m_name,
                                req, "MarketHotPlateAdapter", "ggts", currentBlockSort.m_singleListNumber, marketCode, true);
                        return;
                    } else {
                        req.m_market = "mkt_hgt";
                    }
                }
                if ("mkt_sgt".equals(marketCode)) {
                    if (req.m_code.equals("sgt")) {
                        StockRankSGTActivity.intentMe(context, currentBlockSort.m_name,
                                req, "MarketHotPlateAdapter", null, currentBlockSort.m_singleListNumber, marketCode, true);
                        return;
                    }
                }

                StockRankActivity.intentMe(context, currentBlockSort.m_name,
                        req, "MarketHotPlateAdapter", currentBlockSort.m_singleListNumber, marketCode, true);

            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        HTTP_REFRESH_LIST = true;
        execReqMarket();
        if (fundsFlowViewHolder != null) {
            fundsFlowViewHolder.byBGARefresh();
        }
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false disables load-more.
        return false;
    }
    @Override
    public void getMarketData(ArrayList<BlockSort> blocksGroup, ArrayList<StockInList> indexStockList, ResponseBlockSortInfo mResponseBlockSortInfo, String marketCode, ArrayList<SelfMarketIndex> indexList) {
        if (marketCode.equals(this.marketCode)) {
            madapterData = blocksGroup;
            madapterData.get(0).m_name = context.getResources().getString(R.string.trade_ah_gu);
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void getAHMarketData(ArrayList<BlockSort> blocksGroup, ResponseBlockSortInfo mResponseBlockSortInfo) {
        {
            if (blocksGroup != null) {
                madapterData = blocksGroup;
                madapterData.get(0).m_name = context.getResources().getString(R.string.trade_ah_gu);
            }

        }
    }

    /**
     * Set from MarketFragment3HiddentEvent; while true, onUserVisible does not restart polling.
     */
    private boolean isHiddent;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MarketFragment3HiddentEvent event) {
        isHiddent = event.isHiddent;
        if (isHiddent) {
            userInvisible();
        } else {
            updatePTRule();
            if (isVisibleTag) {
                execReqServicePkgs();
                execData();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionInvalidEvent event) {
        updatePTRule();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCheckMore(CheckMoreVisibilityEvent event) {
        if (event != null && founds_metion_rl != null) {
            if (event.mIsShow) {
                founds_metion_rl.setVisibility(View.VISIBLE);
            } else {
                founds_metion_rl.setVisibility(View.GONE);
            }
        }
    }

}
