package com.velverio.market.module.portfolio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.mvp.BaseMVPFragment;
import com.evdevan.comm.bean.NetworkStateEvent;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.event.ChangeTradeTypeEvent;
import com.evdevan.comm.event.HasNewMessageEvent;
import com.evdevan.comm.event.RDSLoginSuccessEvent;
import com.evdevan.comm.event.ReConnectSocketEvent;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.ResponseMyStocks;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseStocksInfo;
import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.NetWorkConnectChangeHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.EditStockFinishEvent;
import com.velverio.market.module.base.listener.IOTask;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.contest.utils.NoDoubleClickListener;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.SortDelayedSocketRefreshRunnable;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.portfolio.ShowSnapIndexPopEvent;
import com.velverio.market.module.portfolio.activity.MyStockEditActivity;
import com.velverio.market.module.portfolio.activity.PortfolioBrokerStockSyncActivity;
import com.velverio.market.module.portfolio.activity.PortfolioRecommendActivity;
import com.velverio.market.module.portfolio.adapter.CommonViewHolder;
import com.velverio.market.module.portfolio.adapter.MyListUpdateCallBack;
import com.velverio.market.module.portfolio.adapter.MyStockListCoinAdapter;
import com.velverio.market.module.portfolio.adapter.MydiffCallback;
import com.velverio.market.module.portfolio.bean.BeanMarket;
import com.velverio.market.module.portfolio.bean.StockInfo;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.velverio.market.module.portfolio.logic.MyStockSortComparator;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.module.portfolio.mvp.MyStockContact;
import com.velverio.market.module.portfolio.mvp.MyStockPresenter;
import com.velverio.market.module.portfolio.view.HRecyclerView;
import com.velverio.market.module.portfolio.view.MyStockBottomSnapIndexViewHolder;
import com.velverio.market.module.portfolio.view.MyStockFragmentHorizontalScrollView;
import com.velverio.market.module.portfolio.view.MyStockFragmentTopADViewHolder;
import com.velverio.market.module.portfolio.view.PortfolioPopWindow;
import com.velverio.market.module.voice.activity.SearchStockActivity;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSSocketParser;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.util.RxJavaUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view for MyStockPresenter, the click target for its own views, the row listener
 * for the adapter's view holders, and the MarketCallBackListener to which MarketSocketService
 * reports quote replies.
 */
public class MyStockFragment extends BaseMVPFragment<MyStockContact.View, MyStockPresenter> implements View.OnClickListener, MarketCallBackListener, CommonViewHolder.onItemCommonClickListener, MyStockContact.View {

    /**
     * What-codes posted to mHandler; each case in handleMessage runs on the main looper, where the
     * adapter and views may be touched.
     */
    private static final int Message_Refresh_AllList = 0;
    private static final int Message_Refresh_SortList = 1;
    private static final int Message_Change_Skin = 3;
    private static final int IS_LOGIN_OUT = 4;
    private static final int SHARE_URL = 5;
    private static final int SCROLLING_END = 6;
    private static final int Message_Refresh_Index_Data = 10;

    /**
     * Fires getAllMyStockList 50 ms after refreshAllMyStock and then every 100 seconds, until a
     * success or failure callback cancels and clears it.
     */
    private Timer mRefreshAllListTimer;
    private TextView tvStatusBar;
    private static final String TAG = "MyStockFragment";

    /**
     * Set true on resume, manual refresh and logout, and set false on first display and in
     * onVisible.
     */
    private boolean isrefresh;
    private MainTabActivity tabActivity;
    private RecyclerView mRecyclerView;
    private TextView mTvUp;
    private TextView mTvDel;
    /**
     * The row chosen by the last long press; the delete and move-to-top entries of the edit popup
     * act on this bean.
     */
    private StockInList mStockInList = new StockInList();
    private PopupWindow mPopWindowEdit;
    private PortfolioLogic mLogic;
    private TextView tv_edit;
    /**
     * When true, the next recyclerViewPartRefresh redraws with notifyDataSetChanged instead of a
     * diff and then resets it; set after the list query fails.
     */
    private boolean isNeedRefreshAllList;
    /**
     * Cleared while getAllStockInfo is in flight and set again in both of its callbacks; the edit
     * entry and the market picker do nothing while it is false.
     */
    private boolean isCanEdit = true;

    private MainTabActivity mActivity;

    /**
     * Static flag kept by the scroll listener; while it is true, the refresh and index cases of
     * mHandler skip re-sorting and redrawing.
     */
    public static boolean recyclerViewIsScrolling;
    /**
     * Static list filled by MyStockUtils.initMyStockBottomIndex, then handed to the RDS socket
     * parser and to the bottom index holder.
     */
    public static ArrayList<SnapIndex> requestSnap = new ArrayList<>();

    private MarketSocketService dataService;
    private StockSocketManager stockSocketManager;
    private NetWorkConnectChangeHelper netWorkConnectChangeHelper;
    private Timer refreshTimer;
    private int hk_pt;
    private int us_pt;
    private String ip;
    private int port;
    private int mUscount;
    private int mhkCount;
    private ImageView imageZDF;
    /**
     * First visible adapter position, updated on each scroll; getCurrentScreenStock uses it as the
     * start of the range it subscribes.
     */
    private int socket_firstVisibleItem;
    /**
     * The pending one-second sort runnable from delayedSortStockBySocket, kept so that a later tap
     * can remove it from mHandler.
     */
    private SortDelayedSocketRefreshRunnable socketRefreshRunnable;
    ArrayList<BeanMarket> beanMarkets = new ArrayList<>();
    /**
     * Guards restartSocketOrHttpRefresh so that the rows on screen are subscribed once after a
     * change; it is reset to false whenever the list, filter or sort direction changes.
     */
    private ArrayList<String> socket_exe_list = new ArrayList<>();
    private boolean hasDoneSocket = false;
    /**
     * Rows visible at the last getCurrentScreenStock call, plus three fixed index codes;
     * requstData subscribes these.
     */
    private ArrayList<StockInfo> current_screen_stockList = new ArrayList<>();
    /**
     * Passed into MyStockUtils.setHttpRequestCodeNoOpenState with the visible codes, then sent by
     * refreshCurrentHttpCodeData as the item list of the HTTP partial query.
     */
    private ArrayList<String> refreshCodeBYHttp = new ArrayList<>();
    /**
     * Time of the last reply to an HTTP partial query, success or failure; the starting value of
     * -1 lets the first call through the 4000 ms throttle.
     */
    private long lastRefreshTime = -1L;
    private long lastSortTime = -1L;
    /**
     * Codes last registered on the stock socket; registerStock replaces them, onInVisible sends
     * them with a second argument of 0, and onVisible clears them.
     */
    private ArrayList<String> refreshCodesBYSocketAgo = new ArrayList<>();
    private boolean REGISTER_CAN_REFRESH = true;
    /**
     * Cloned copies of casuallyBeans from the last redraw; DiffUtil compares the new list against
     * them, because the live beans are changed in place and could not be compared against
     * themselves.
     */
    private ArrayList<StockInList> oldData = new ArrayList<>();
    /**
     * Current filter key: "all", "hs", "gg", "mg", "cc" or an org name; stockSort branches on it.
     */
    private String mCurrentSort = "all";

    /**
     * Created with the fragment on the main thread, so it runs every list and index redraw posted
     * from timers, network callbacks and socket threads on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Full refresh: re-request flag data, re-filter and re-sort, then end the
                // pull-to-refresh spinner. The push timestamp is stamped even when the redraw is
                // skipped, which keeps the 3-second watchdog from re-subscribing.
                case Message_Refresh_AllList:
                    lastReceivePushTime = System.currentTimeMillis();
                    if (!recyclerViewIsScrolling && !isStopRefresh) {
                        presenter.getAIHFlagData(mLogic.myStock);
                        stockSort(mCurrentSort);
                        smartRefreshLayout.finishRefresh();
                    }
                    break;
                // Sort-only refresh posted after socket or push data; when skipped during
                // scrolling or a stop, the data in mLogic is still current, and the next accepted
                // message shows it.
                case Message_Refresh_SortList:
                    lastReceivePushTime = System.currentTimeMillis();
                    if (!recyclerViewIsScrolling && !isStopRefresh) {
                        stockSort(mCurrentSort);
                    }
                    break;
                case Message_Change_Skin:
                    changeSkin(BaseConfig.IS_NIGHT_SKIN);
                    break;
                case IS_LOGIN_OUT:
                    isrefresh = true;
                    refreshAllMyStock();
                    break;
                // Redraws every row without re-sorting.
                case SCROLLING_END:
                    if (mAdapterZX != null) {
                        mAdapterZX.notifyDataSetChanged();
                    }
                    break;
                // msg.obj carries the ItemReport that sendMessage wrapped; updateIndex applies it
                // only if its code is among the bottom holder's subscribed snap codes.
                case Message_Refresh_Index_Data:
                    if (!recyclerViewIsScrolling && !isStopRefresh) {
                        ItemReport itemReport = (ItemReport) msg.obj;
                        updateIndex(itemReport, itemReport.stockCode);
                    }
                    break;
                // Codes 300 and 400 have no named constant here: 300 pushes requestSnap into the
                // bottom holder before calling updateOl, and 400 only calls updateOl.
                case 300:
                    bottomSnapIndexViewHolder.updateSnapList(requestSnap);
                    bottomSnapIndexViewHolder.updateOl();
                    break;
                case 400:
                    bottomSnapIndexViewHolder.updateOl();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host to MainTabActivity, so any other host throws ClassCastException here;
        // onDetach clears it, so the popups and toasts that use mActivity need the fragment
        // attached.
        mActivity  = (MainTabActivity)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.d("onDetach");
        mActivity = null;
    }

    /**
     * Plain factory with no arguments bundle; all setup happens in onCreateView.
     */
    public static MyStockFragment newInstance() {
        MyStockFragment instance = new MyStockFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initBase binds mLogic and builds the popup views that setListeners wires,
        // setViews finds the views that initData and changeSkin use, and initData creates the
        // adapter, RecyclerView and refresh layout that firstVisible's load and setListeners'
        // scroll listener rely on.
        View mView = inflater.inflate(R.layout.mystock_fragment, container, false);
        initBase();
        setViews(mView);
        initData();
        firstVisible();
        setListeners();
        changeSkin(BaseConfig.IS_NIGHT_SKIN);
        Log.e("fragment33", "onCreateView........");
        return mView;
    }


    /**
     * Installs the socket callback, asks the presenter for market open state, starts the first
     * full list load through inThis, and subscribes a watchdog that ticks every 3 seconds on the
     * main thread.
     */
    private void firstVisible() {
        if(ibCenter!=null){
            AccountUtils.showUserIcon(context,ibCenter);
            Log.e("bbbbbbbb", "firstVisible" );
        }
        initSocketService();
        presenter.getMarketOpenState();
        isrefresh = false;
        inThis();
        // On each tick, if no full or sort refresh has stamped lastReceivePushTime for over 3000
        // ms while the page is resumed and visible, re-subscribe the rows on screen; unless
        // MyStockUtils.isHasUpdateIndex is set, also re-request the bottom index data.
        // onDestroyView disposes it.
        observable = Observable.interval(3, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if ((System.currentTimeMillis() - lastReceivePushTime) > 3000 && isResumed() && isVisible()) {
                    LogUtils.d("3秒没刷了 重新订阅一下");
                    getDataWhenScrollStop(true);
                }
                if (MyStockUtils.isHasUpdateIndex) {

                } else {
                    if (isResumed() && isVisible()) {
                        if (bottomSnapIndexViewHolder != null)
                            bottomSnapIndexViewHolder.requestRdsIndexData();
                    }
                }
            }
        });
    }


    /**
     * Stops live updates when the tab is hidden: dismisses the edit popup, sends the subscribed
     * codes with a second argument of 0, stops open-state polling, detaches the socket service
     * callback and its queue, and marks the page paused so that getDataWhenScrollStop does
     * nothing.
     */
    private void onInVisible() {
        if (mPopWindowEdit != null && mPopWindowEdit.isShowing()) {
            mPopWindowEdit.dismiss();
        }
        if (stockSocketManager == null) {
            stockSocketManager = StockSocketManager.getInstance(tabActivity);
        }
        stockSocketManager.requestItemChannel(refreshCodesBYSocketAgo, 0, 6);
        // Setting hasDoneSocket to true keeps a sort that runs while hidden from subscribing the
        // rows on screen again.
        hasDoneSocket = true;
        closeOpenStatusTimer();


        if (dataService != null) {
            dataService.setCallback(null);


            dataService.madapterData = null;
            dataService.queue.clear();
        }
        isOnPause = true;
        mLogic.isPortfolioLife = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Undoes onInVisible: forgets the previous socket code list, refreshes open state and the
     * stored user settings, allows one re-subscribe after the next sort, and starts a full reload
     * through inThis.
     */
    private void onVisible() {
        refreshCodesBYSocketAgo.clear();
        presenter.getMarketOpenState();
        execReqServicePkgs();
        hasDoneSocket = false;
        isOnPause = false;


        isrefresh = false;

        inThis();
    }

    /**
     * Reloads the country flag and the two power-type settings from JYB_User, with defaults of ""
     * and 0; requstData passes them to MyStockUtils when it picks codes.
     */
    private void execReqServicePkgs() {
        country_id = JYB_User.getInstance(context).getString("flag_market_country", "");
        hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        us_pt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);


    }

    /**
     * Updates the title for the new network state; the helper stays null until initData has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateEvent(NetworkStateEvent event) {
        if(netWorkConnectChangeHelper!=null)
        netWorkConnectChangeHelper.dealResumeNetworkConnectChangePageTitle(tvTitle);

    }
    /**
     * Re-applies the skin to this page, the avatar and the bottom index holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        changeSkin(BaseConfig.IS_NIGHT_SKIN);
        changeButtonImage();
        if (bottomSnapIndexViewHolder != null)
            bottomSnapIndexViewHolder.changeSkin();
    }

    private void changeButtonImage() {
        if (ibCenter != null) {
            AccountUtils.showUserIcon(context,ibCenter);
            Log.e("bbbbbbbb", "changeButtonImage" );
        }
    }

    /**
     * Set by onPause and onInVisible and cleared by onVisible; while it is true,
     * getDataWhenScrollStop does not subscribe or query.
     */
    private boolean isOnPause;
    /**
     * Wraps openSocketTimer so that any exception from reading the layout manager or starting the
     * request is logged instead of reaching the caller.
     */
    private void getPartStockInfo_by_socket(boolean isScrollStop) {
        try {
            openSocketTimer(isScrollStop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("mysfffff", "openSocketTimer");
    }

    /**
     * Takes the singleton market socket service, makes sure its queue exists, and installs this
     * fragment as its callback after clearing any previous one; getMarketData then receives its
     * replies.
     */
    private void initSocketService() {
        if (dataService == null)
            dataService = MarketSocketService.getInstance();
        if (dataService.queue == null)
            dataService.queue = new ConcurrentLinkedQueue();
        if (dataService != null)
            dataService.setCallback(null);

        if (dataService != null)
            dataService.setCallback(this);
    }

    /**
     * Both branches collect the visible rows plus three index codes and pass them to requstData.
     */
    private void openSocketTimer(boolean isScrollStop) {
        if (isScrollStop) {
            Log.e("mysfffff", "scoket  进行请求");

            getCurrentScreenStock();
            requstData(current_screen_stockList);

        } else {
            getCurrentScreenStock();
            requstData(current_screen_stockList);

        }

    }

    /**
     * Runs on an io thread: narrows the visible codes with MyStockUtils, which also fills
     * refreshCodeBYHttp, and stops on a null or empty result; otherwise it connects the stock
     * socket, re-registers the codes for push and, when the service is logged in, sends
     * queryHangqing beans of types 22 and 24. Exceptions are logged and swallowed.
     */
    private void requstData(final ArrayList<StockInfo> Codes) {

        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                try {
                    ArrayList<String> refreshCodes = MyStockUtils.setHttpRequestCodeNoOpenState(context, Codes, mLogic, country_id, refreshCodeBYHttp, us_pt, hk_pt);
                    if (refreshCodes == null)
                        return;
                    Log.e("mysfffff", "dataService addd = " + dataService.showAddress());
                    if (refreshCodes.size() == 0) {
                        LogUtil.e("无股票刷新", " ");
                        Log.e("mysfffff", "socket 筛选之后,没有股票,不操作");
                        return;
                    }
                    Log.e("mysfffff", "socket 筛选之后,refreshCodes.size() ==" + refreshCodes.size() + "  codeName = " + refreshCodes.get(0));


                    connect();

                    // Drops tags still queued from an earlier request before this request queues
                    // its own.
                    if(!dataService.queue.isEmpty())
                        dataService.queue.clear();

                    registerStock(refreshCodes);

                    // Quote queries go out only with a logged-in service session; otherwise only
                    // the push registration above is done.
                    if (dataService.isLogined()) {
                        dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(22, refreshCodes, -1, 0, refreshCodes.size()));
                        // getMarketData acts only on replies whose brandId is "mkt_self", the same
                        // tag queued here with each query type.
                        dataService.queue.offer("22:mkt_self");
                        dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(24, null, 0, 0, 10));
                        dataService.queue.offer("24:mkt_self");
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }).subscribeOn(Schedulers.io()).subscribe();

    }




    /**
     * Replaces the remembered socket codes with the new ones and sends them at once with a second
     * argument of 0, then sends them again through requestItemChannelForMyStock with 1 once the
     * socket reports its connection state. The listener sleeps 300 ms on whatever thread calls it.
     */
    private void registerStock(ArrayList<String> refreshCodes) {

        if (stockSocketManager == null) {
            stockSocketManager = StockSocketManager.getInstance(tabActivity);
        }
        this.refreshCodesBYSocketAgo.clear();
        this.refreshCodesBYSocketAgo.addAll(refreshCodes);
        stockSocketManager.requestItemChannel(refreshCodesBYSocketAgo, 0, 6);

        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean connected) {
                SystemClock.sleep(300);
                stockSocketManager.requestItemChannelForMyStock(refreshCodesBYSocketAgo, 1, 6);
            }
        });
    }

    /**
     * Asks the shared StockSocketManager to connect, with a listener that ignores the result.
     */
    private void connect() {
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean connected) {

            }
        });
    }

    private RelativeLayout my_stock_fragment_content;

    /**
     * Applies day or night resources to the title bar, list header, message button, right title
     * background and empty-state texts; the image choice reads BaseConfig.IS_NIGHT_SKIN, and each
     * caller passes that same value as currentSkin.
     */
    private void changeSkin(boolean currentSkin) {
        ChangeSkinUtils.getInstance(context).changeHomeTitleBar(tvStatusBar, rlTitleBar, ibCenter);
        ChangeSkinUtils.getInstance(context).changeHomeTitleBar_Search(my_stock_edit_ib);
        moveRefreshRecyclerView.changeSkin();

        if(BaseConfig.IS_NIGHT_SKIN){
            ib_newsCenter.setImageResource(R.drawable.home_newscenter_night_selector);
            iv_righttitle_scroll_bg.setBackground(context.getResources().getDrawable(R.drawable.mystock_righttitle_bg_night_selector));
        }
        else {
            ib_newsCenter.setImageResource(R.drawable.home_newscenter_day_selector);
            iv_righttitle_scroll_bg.setBackground(context.getResources().getDrawable(R.drawable.mystock_righttitle_bg_day_selector));

        }
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(my_stock_fragment_content, currentSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_add, currentSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(stock_empty_tips, currentSkin);


    }


    private PortfolioPopWindow mPopWindow;
    private boolean openUsMarket;
    private Disposable observable;

    /**
     * Registers with EventBus, binds the PortfolioLogic singleton, and builds the long-press popup
     * with its delete, move-to-top and edit entries; it reads mActivity, so it must run after
     * onAttach.
     */
    private void initBase() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tabActivity = (MainTabActivity) getActivity();
        mLogic = PortfolioLogic.getInstance(tabActivity);

        //获取mPopupWindow要显示的布局
        View contentView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.porfolio_popwindowedit_view, null);
        // The popup is created at full width, but onItemLongClickListener sets its width from a
        // dimension before each show.
        mPopWindowEdit = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTvDel = (TextView) contentView.findViewById(R.id.tv_del);
        mTvUp = (TextView) contentView.findViewById(R.id.tv_up);
        tv_edit = (TextView) contentView.findViewById(R.id.tv_edit);

        mPopWindowEdit.setOutsideTouchable(true);
        mPopWindowEdit.setTouchable(true);
        mPopWindowEdit.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.pop_three_line_bg));
    }

    private RelativeLayout msf_topview_layout;
    private RelativeLayout rlTitleBar;
    private TextView tvTitle;
    private ImageView ibCenter;
    private ImageButton my_stock_edit_ib;
    private RelativeLayout title_layout;


    private ImageView iv_add;
    private View footerView;
    private TextView see_recommend_stock_tv;
    private LinearLayout ll_mystock_bottom;
    private LinearLayout mystockfragment_separat_layout;
    /**
     * 行情展现类型 按钮
     */
    private TextView mIvMarketName;
    private TextView tv_add;
    private TextView stock_empty_tips;
    private HRecyclerView moveRefreshRecyclerView;
    private RelativeLayout mRlMarket;
    public MyStockFragmentHorizontalScrollView mySFHScrollView;
    private RelativeLayout mRlAdd;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView red_dot_iv;
    private ImageButton ib_newsCenter;
    private ImageView iv_righttitle_scroll_bg;
    private TextView tvTitleLqlb;

    /**
     * Builds the detail list from every displayed row, not only the clicked one, and passes it
     * with the position to startStockDetailActivity. If the clicked row carries BUBBLE_CODE, a
     * preference flag is set to 1 and that row is redrawn.
     */
    @Override
    public void onItemClickListener(int position) {
        if (position == -1)
            return;

        ArrayList<ItemBaseInfo> itemBaseInfos = new ArrayList<>();
        for (int j = 0; j < mLogic.casuallyBeans.size(); j++) {
            ItemBaseInfo baseInfo = new ItemBaseInfo();
            baseInfo.m_name = mLogic.casuallyBeans.get(j).m_name;
            baseInfo.m_itemcode = mLogic.casuallyBeans.get(j).m_code;
            baseInfo.m_type = mLogic.casuallyBeans.get(j).m_type;
            baseInfo.zdf = mLogic.casuallyBeans.get(j).m_chgRatio;
            baseInfo.m_bbi = mLogic.casuallyBeans.get(j).getM_bbi();
            itemBaseInfos.add(baseInfo);

            if(j == position && TextUtils.equals(HRecyclerView.BUBBLE_CODE,baseInfo.m_itemcode)){
                JPreferences.getInstance(context).setInt("show_full_or_empty_tag", 1);
                mAdapterZX.updateFETag();
                mAdapterZX.notifyItemChanged(j);
            }
        }
        LogUtils.d("清空队列" + System.currentTimeMillis());
        // Drops every queued refresh message and the delayed sort runnable, and stops further
        // refreshes; onStart clears isStopRefresh again when the page returns unhidden.
        mHandler.removeCallbacksAndMessages(null);
        isStopRefresh = true;
        MarketActivityStartUtils.startStockDetailActivity(context, position, itemBaseInfos);
    }

    /**
     * Shows the edit popup over the pressed row and records that row for the popup's actions;
     * lookup or resource failures are logged and swallowed.
     */
    @Override
    public void onItemLongClickListener(int position,RecyclerView.ViewHolder holder) {
        try {
            if(TextUtils.equals(HRecyclerView.BUBBLE_CODE,mLogic.casuallyBeans.get(position).m_code)){
                JPreferences.getInstance(context).setInt("show_full_or_empty_tag", 1);
                mAdapterZX.updateFETag();
                mAdapterZX.notifyItemChanged(position);
            }
            if (holder instanceof CommonViewHolder) {
                RelativeLayout stock_rl = ((CommonViewHolder) holder).stock_rl;

                // Example: on a 1080 px screen at density 3 with a 150 px row, x is 540, offset is
                // 540 - (int)(210.5) = 330, and offsetY is 180, so the popup appears 330 px right
                // of the row's left edge and 150 + 180 = 330 px above its bottom.
                DisplayMetrics metrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                if (position == -1)
                    return;
                Log.e("onitemclick", "click ---position = " + position);
                // A stock_rl tag of true marks a row with a header; the move-to-top entry is shown
                // only for a row that is not first, has no header, and sits in an unsorted list
                // (upOrDownFlag 0), and each case sets its own background.
                boolean hasHeader = false;
                if (stock_rl != null && stock_rl.getTag() != null)
                    hasHeader = (boolean) stock_rl.getTag();

                int height = stock_rl.getHeight();

                int x = width / 2;
                int y = height / 2;
                int offsetXDp = 70;
                int offsetYDp = 60;
                float scale = mActivity.getResources().getDisplayMetrics().density;
                int offset = x - (int) (offsetXDp * scale + 0.5f);
                int offsetY = (int) (offsetYDp * scale + 0.5f);
                if (position != 0 && mLogic.upOrDownFlag == 0 && !hasHeader) {
                    mTvUp.setVisibility(View.VISIBLE);
                    mPopWindowEdit.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.pop_three_line_bg));
                } else {
                    mPopWindowEdit.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.porfolio_popwindowedit_bg));
                    mTvUp.setVisibility(View.GONE);
                }
                mPopWindowEdit.setWidth((int) mActivity.getResources().getDimension(R.dimen.porfolio_popwindowedit_content_height));
                mPopWindowEdit.showAsDropDown(stock_rl, offset, -1 * y * 2 - offsetY);
                // The bean is recorded only after the popup is shown; tv_del and tv_up in onClick
                // act on it.
                mStockInList = mLogic.casuallyBeans.get(position);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Marks the portfolio active in PortfolioLogic, requests flag data for the current codes, and
     * schedules a full reload.
     */
    private void inThis() {
        isCanEdit = true;
        mLogic.isPortfolioLife = true;
        presenter.getAIHFlagData(mLogic.myStock);
        refreshAllMyStock();

    }


    /**
     * Finds the views and shows or hides the message and recommend buttons by
     * MarketApplication.isTradeBook; the status-bar spacer is sized from the host activity.
     */
    private void setViews(View view) {
        //顶部布局
        msf_topview_layout = (RelativeLayout) view.findViewById(R.id.msf_topview_layout);
        ll_mystock_bottom = (LinearLayout) view.findViewById(R.id.ll_mystock_bottom);

        ib_newsCenter= (ImageButton) view.findViewById(R.id.my_stock_edit_ib1);
        red_dot_iv= (ImageView) view.findViewById(R.id.red_dot_iv);
        iv_righttitle_scroll_bg= (ImageView) view.findViewById(R.id.iv_righttitle_scroll_bg);
        if (MarketApplication.isTradeBook()) {
            ib_newsCenter.setVisibility(View.VISIBLE);
        } else {
            ib_newsCenter.setVisibility(View.GONE);

        }
        ib_newsCenter.setOnClickListener(this);

        tvStatusBar = (TextView) view.findViewById(R.id.tv_status_bar);
        tvStatusBar.getLayoutParams().height = mActivity.getStatusBarHeight();
        rlTitleBar = (RelativeLayout) view.findViewById(R.id.rl_title_bar);
        ibCenter = (ImageView) view.findViewById(R.id.ib_center);
        ibCenter.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        my_stock_edit_ib = (ImageButton) view.findViewById(R.id.my_stock_edit_ib);
        tvTitleLqlb= (TextView) view.findViewById(R.id.tvTitleLqlb);
        my_stock_edit_ib.setOnClickListener(this);
        title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);

        mystockfragment_separat_layout = (LinearLayout) view.findViewById(R.id.mystockfragment_separat_layout);
        my_stock_fragment_content = (RelativeLayout) view.findViewById(R.id.my_stock_fragment_content);

        tv_add = (TextView) view.findViewById(R.id.tv_add);
        stock_empty_tips = (TextView) view.findViewById(R.id.stock_empty_tips);
        moveRefreshRecyclerView = (HRecyclerView) view.findViewById(R.id.move_recyclerview);
        mRlAdd = (RelativeLayout) view.findViewById(R.id.rl_add);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        see_recommend_stock_tv = (TextView) view.findViewById(R.id.see_recommend_stock_tv);
        if (!MarketApplication.isTradeBook())
            see_recommend_stock_tv.setVisibility(View.GONE);

        // Fills the static requestSnap before the bottom holder is built on the same layout; the
        // handler's index cases and the watchdog later update that holder.
        MyStockUtils.initMyStockBottomIndex(context, requestSnap);

        new MyStockFragmentTopADViewHolder(context, msf_topview_layout);
        bottomSnapIndexViewHolder = new MyStockBottomSnapIndexViewHolder(context, ll_mystock_bottom,mystockfragment_separat_layout);
    }

    private MyStockBottomSnapIndexViewHolder bottomSnapIndexViewHolder;

    /**
     * Wires the popup entries and add button to onClick, then attaches the refresh and scroll
     * listeners, which need the views from initRefreshView.
     */
    private void setListeners() {
        mTvDel.setOnClickListener(this);
        mTvUp.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        iv_add.setOnClickListener(this);

        see_recommend_stock_tv.setOnClickListener(this);
        setRecycleViewListener();
    }

    /**
     * initRefreshView needs mLogic from initBase and the header views from setViews.
     */
    private void initData() {
        tvTitle.setText(context.getResources().getString(R.string.market_optional));
        initRefreshView();
        netWorkConnectChangeHelper = new NetWorkConnectChangeHelper(context);
    }

    /**
     * Registers with EventBus again in case onDestroyView unregistered it, refreshes the avatar
     * and red dot, and runs onVisible only when the fragment is shown, since isVisible is false
     * for a hidden tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("onResume");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isrefresh = true;
        if(ibCenter!=null){
            setRedDotState();
            AccountUtils.showUserIcon(context,ibCenter);
        }
        if (isVisible()) {
            onVisible();
        }
        JYB_User.getInstance(context).dealLeftNewUserLogo(tvTitleLqlb);
        netWorkConnectChangeHelper.dealResumeNetworkConnectChangePageTitle(tvTitle);

    }

    /**
     * Clears the stop flags set by onStop or an item click, but only for an unhidden page; a
     * hidden page waits for onHiddenChanged(false).
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("onStart");
        if (!isHidden()) {
            isStopRefresh = false;
            isHiddent = false;
        }
    }

    /**
     * Shows the red dot when MessageCenterUtils reports a new message, then lets HomeUtils adjust
     * the message button and dot.
     */
    private void setRedDotState() {
        if (red_dot_iv != null) {
            red_dot_iv.setVisibility(MessageCenterUtils.isIsHasNewMessage(context) ? View.VISIBLE : View.GONE);
            HomeUtils.setIsShowCenterMessage(context, ib_newsCenter, red_dot_iv);
        }
    }

    /**
     * Records the hidden state first so that the push handlers see it, then switches between
     * onVisible and onInVisible only when the fragment is resumed; before that point only the flag
     * is kept, and onResume does the work.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHiddent = hidden;
        if (!isResumed())
            return;
        LogUtils.d("onHiddenChanged 是否隐藏" + hidden);
        if (!hidden) {
            isStopRefresh = false;
            onVisible();
        } else {
            isStopRefresh = true;
            onInVisible();
        }
    }


    /**
     * Dispatches by view id; tv_del and tv_up act on mStockInList from the last long press, and
     * their results come back through showDeleteMyStockItemState and showUpTopMyStockItemState.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ib_center) {
            MarketsUtils.startPersonalActivity(context);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (i == R.id.tv_edit) {
            // The edit screen opens only when no stock-info query is in flight; otherwise a busy
            // toast is shown, and only if the host page is resumed.
            if (isCanEdit) {
                mPopWindowEdit.dismiss();
                Intent intent = new Intent(tabActivity, MyStockEditActivity.class);
                startActivity(intent);
                tabActivity.overridePendingTransition(0, 0);
            } else {
                if (mActivity.isPageResumed())
                    JToast.toast(mActivity, context.getResources().getString(R.string.shuju_chuli_zhong));
            }
        } else if (i == R.id.see_recommend_stock_tv) {
            Intent intent1 = new Intent();
            intent1.setClass(tabActivity, PortfolioRecommendActivity.class);
            startActivity(intent1);
            tabActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (i == R.id.iv_add) {
            SearchStockActivity.startActivity(context, 2, "");
        } else if (i == R.id.tv_del) {
            presenter.deleteMyStockItem(context,mStockInList);
            mPopWindowEdit.dismiss();
        } else if (i == R.id.tv_up) {
            // The loading indicator is closed in showUpTopMyStockItemState.
            showLoading();
            presenter.upTopMyStockItem(context,mStockInList);
            mPopWindowEdit.dismiss();
        } else if (R.id.my_stock_edit_ib == i) {
            SearchStockActivity.startActivity(context, 2, "");
        } else if (R.id.my_stock_edit_ib1 == i) {
            MarketActivityStartUtils.startMessageCenterActivity(context);
        }
    }

    /**
     * Empties the displayed list and requests quotes for every code in mLogic.myStock; either
     * reply posts Message_Refresh_AllList, which runs stockSort again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeTradeTypeEvent event) {
        LogUtils.d("ChangeTradeTypeEvent");
        mLogic.casuallyBeans.clear();
        getAllStockInfo();
    }



    private MyStockListCoinAdapter mAdapterZX;
    /**
     * Rows read from the local database when casuallyBeans was empty at start; an empty result
     * makes recyclerViewPartRefresh show the add prompt.
     */
    private ArrayList<StockInList> saveedOperate;

    ArrayList<StockInList> myStockListBeans = new ArrayList<>();
    private CleanCacheDialog mCleanDialog;
    /**
     * Seeds the adapter from the in-memory displayed list or, when that is empty, from the
     * database, then wires the list header: the change column cycles the sort direction and the
     * market label opens the filter popup.
     */
    private void initRefreshView() {
        if (!mLogic.casuallyBeans.isEmpty()) {
            myStockListBeans.addAll(mLogic.casuallyBeans);
        } else {
            saveedOperate = mLogic.dbOpertate.operate(3, null, null);
            if (saveedOperate != null && !saveedOperate.isEmpty()) {
                myStockListBeans.addAll(saveedOperate);
            }
        }
        mAdapterZX = new MyStockListCoinAdapter(context, myStockListBeans, this);

        mAdapterUpdateCallBack = new MyListUpdateCallBack(mAdapterZX);
        moveRefreshRecyclerView.setAdapter(mAdapterZX);
        setFooterView();
        mRecyclerView = moveRefreshRecyclerView.getmRecyclerView();
        smartRefreshLayout = moveRefreshRecyclerView.getSmartRefreshLayout();
        mRlMarket = moveRefreshRecyclerView.getRlMarket();
        LinearLayout rlZDF = moveRefreshRecyclerView.getRlZDF();
        imageZDF = moveRefreshRecyclerView.getImageADF();
        // Each click steps upOrDownFlag from -1 to 0, 0 to 1 and 1 to -1, leaving any other value
        // unchanged; the list is sorted now and again one second later through
        // delayedSortStockBySocket.
        rlZDF.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switch (mLogic.upOrDownFlag) {
                    case -1:
                        mLogic.upOrDownFlag = 0;
                        break;
                    case 0:
                        mLogic.upOrDownFlag = 1;
                        break;
                    case 1:
                        mLogic.upOrDownFlag = -1;
                        break;
                }
                // Setting hasDoneSocket to false lets the restartSocketOrHttpRefresh after this
                // sort subscribe the rows now on screen.
                lastSortTime = -1;
                hasDoneSocket = false;
                stockSort(mCurrentSort);
                delayedSortStockBySocket();
            }
        });

        mIvMarketName = moveRefreshRecyclerView.getTvMarketName();
        mRlMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mIvMarketName.getText().toString();
                if (isCanEdit) {
                    // Counts come from the full beans list by the first letter of each code: A, B
                    // or C counts as hs, E as gg and N as mg; codes shorter than 2 characters are
                    // only logged. In the trade-book build, any bean with m_qty + m_qty_t1 +
                    // m_qty_t2 above 0 also counts as cc. For example, codes A001, E002 and N003
                    // give all 3 and 1 each for hs, gg and mg.
                    beanMarkets = new ArrayList<BeanMarket>();
                    BeanMarket all = new BeanMarket();
                    BeanMarket gg = new BeanMarket();
                    BeanMarket hs = new BeanMarket();
                    BeanMarket mg = new BeanMarket();
                    BeanMarket cc = new BeanMarket();

                    all.name = LanguageTransferUtils.getInstance(MarketApplication.baseContext).MARKET_ALL;
                    all.jgh = "all";
                    gg.name = context.getString(R.string.trade_ganggu);
                    gg.jgh = "gg";
                    hs.name = context.getString(R.string.stock_husheng);
                    hs.jgh = "hs";
                    mg.name = context.getString(R.string.stock_meigu);
                    mg.jgh = "mg";
                    cc.name = context.getString(R.string.trade_chicang);
                    cc.jgh = "cc";

                    all.num = PortfolioLogic.getInstance(mActivity).beans.size();
                    for (int i = 0; i < PortfolioLogic.getInstance(mActivity).beans.size(); i++) {
                        StockInList bean = PortfolioLogic.getInstance(mActivity).beans.get(i);
                        String str = bean.m_org;
                        String[] strs = str.split(";");
                        // The loop breaks after the first part of m_org, so each bean is counted
                        // once, whatever m_org holds.
                        for (int k = 0; k < strs.length; k++) {
                            String logo = strs[k];
                            if (bean.m_code.length() < 2) {
                                LogUtil.e("获取的股票代码异常", " ");
                            } else if (bean.m_code.subSequence(0, 1).equals("A") || bean.m_code.subSequence(0, 1).equals("B") || bean.m_code.subSequence(0, 1).equals("C")) {
                                hs.num++;
                            } else if (bean.m_code.subSequence(0, 1).equals("E")) {
                                gg.num++;
                            } else if (bean.m_code.subSequence(0, 1).equals("N")) {
                                mg.num++;
                            }
                            if (MarketApplication.isTradeBook()) {
                                if ((bean.m_qty + bean.m_qty_t1 + bean.m_qty_t2) > 0) {
                                    cc.num++;
                                }
                            }
                            break;
                        }
                    }
                    beanMarkets.add(0, all);
                    beanMarkets.add(1, gg);
                    beanMarkets.add(2, hs);
                    beanMarkets.add(3, mg);
                    if (MarketApplication.isTradeBook()) {
                        beanMarkets.add(4, cc);
                    }
                    // Appends each count in full-width parentheses, so a name with num 3 becomes
                    // name + "（3）".
                    for (int j = 0; j < beanMarkets.size(); j++) {
                        beanMarkets.get(j).name = beanMarkets.get(j).name + "（" + beanMarkets.get(j).num + "）";
                    }

                    // The current label text is passed as the selected name. Picking qstb opens
                    // broker sync; any other key becomes mCurrentSort, is saved under "allhsggmg"
                    // and is applied by stockSort.
                    mPopWindow = new PortfolioPopWindow(mActivity, beanMarkets, name, new PortfolioPopWindow.ClickMarkertListener() {
                        @Override
                        public void select(BeanMarket bean) {
                            if (bean.jgh.equals("qstb")) {
                                Intent intent1 = new Intent();
                                intent1.setClass(tabActivity, PortfolioBrokerStockSyncActivity.class);
                                startActivity(intent1);
                                tabActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            } else {
                                hasDoneSocket = false;
                                mCurrentSort = bean.jgh;
                                stockSort(mCurrentSort);
                                JPreferences.getInstance(tabActivity).setString("allhsggmg", bean.jgh);
                            }

                            mPopWindow.hide();
                        }
                    });
                    mPopWindow.show(mIvMarketName);
                }
            }
        });
    }
    /**
     * False during the one-second delay after a sort-direction tap; getMarketData posts sort
     * refreshes only while it is true.
     */
    private boolean afterSortStock = true;
    /**
     * Holds back getMarketData's sort messages for one second and replaces any pending runnable,
     * so repeated taps leave only the last one; when it fires on the main looper, it lifts the
     * hold and sorts once more.
     */
    private void delayedSortStockBySocket() {
        afterSortStock = false;
        if (socketRefreshRunnable != null) {
            mHandler.removeCallbacks(socketRefreshRunnable);
            socketRefreshRunnable = null;
        }
        socketRefreshRunnable = new SortDelayedSocketRefreshRunnable() {
            @Override
            public void run() {
                Log.e("mysfffff", "+++++++++--------runnableRun!! = ");
                afterSortStock = true;
                LogUtil.e("uiuiuiuiui", "delayedSortStockBySocket");
                stockSort(mCurrentSort);
            }
        };
        mHandler.postDelayed(socketRefreshRunnable, 1 * 1000);
    }

    private MyListUpdateCallBack mAdapterUpdateCallBack;

    /**
     * 滑动监听
     */
    private void setRecycleViewListener() {
        // Pull-to-refresh reloads everything; the spinner is ended by the list callbacks or by
        // Message_Refresh_AllList.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startGetAllData();
            }
        });
        // Any state other than idle marks the list as scrolling, so mHandler skips re-sorts;
        // returning to idle clears the flag and re-subscribes the rows now visible. The adapter
        // background is turned off on each change and back on in getDataWhenScrollStop.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mAdapterZX.setShowbg(false);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerViewIsScrolling = false;

                    LogUtils.d("RecyclerView.SCROLL_STATE_IDLE");
                    getDataWhenScrollStop(true);

                    return;
                } else {
                    recyclerViewIsScrolling = true;
                    REGISTER_CAN_REFRESH = false;

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mPopWindowEdit != null && mPopWindowEdit.isShowing()) {
                    mPopWindowEdit.dismiss();
                }
                // Assumes a LinearLayoutManager; an empty list gives -1, which
                // getCurrentScreenStock turns into 0.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                socket_firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * Used by pull-to-refresh, socket reconnect and RDS login: reloads market state, the whole
     * list and the bottom index data.
     */
    private void startGetAllData() {
        isrefresh = true;
        presenter.getMarketOpenState();
        refreshAllMyStock();
        bottomSnapIndexViewHolder.requestRdsIndexData();
    }

    /**
     * Called when scrolling goes idle and by the 3-second watchdog; while paused it only resets
     * flags, otherwise it subscribes the rows on screen and sends the HTTP partial query.
     */
    public void getDataWhenScrollStop(boolean isScroll) {
        REGISTER_CAN_REFRESH = true;
        mAdapterZX.setShowbg(true);
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        LogUtils.d("是否暂停" + isOnPause);
        if (!isOnPause) {
            getPartStockInfo_by_socket(isScroll);
            // Reads refreshCodeBYHttp as it stands at this moment; requstData refills it
            // afterwards on an io thread.
            refreshCurrentHttpCodeData(refreshCodeBYHttp);
        }
    }

    /**
     * Throttled on lastRefreshTime: with a reply stamped at t=10000, a call at t=13500 returns at
     * once and a call at t=14001 is sent. The stamp is set only by a reply, so calls made while a
     * request is still outstanding are not held back by it.
     */
    private void refreshCurrentHttpCodeData(ArrayList<String> refreshCodeBYHttp) {

        if ((System.currentTimeMillis() - lastRefreshTime) <= 4000) {
            LogUtils.d("4s内部重刷");
            return;
        }
        if (refreshCodeBYHttp.size() == 0) {
            LogUtil.e("无股票刷新", " ");
            return;
        }
        RequestStocksInfo requestPartStocksInfo = new RequestStocksInfo();
        requestPartStocksInfo = AccountUtils.putSession(context, requestPartStocksInfo);
        for (int i = 0; i < refreshCodeBYHttp.size(); i++) {
            requestPartStocksInfo.m_items.add(refreshCodeBYHttp.get(i));
        }
        // In the DS trade type the request also carries the current match id.
        if ("DS".equals(BaseConfig.curTradeType)) {
            requestPartStocksInfo.m_matchno = BaseConfig.curMatchInfo.curMatchId;
        }
        PortfolioLogic.getInstance(tabActivity).queryPartStocksInfoPost(requestPartStocksInfo, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                lastRefreshTime = System.currentTimeMillis();

            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                lastRefreshTime = System.currentTimeMillis();

            }
        });
    }


    private StockInfo infoBean;

    /**
     * Rebuilds current_screen_stockList from casuallyBeans positions socket_firstVisibleItem
     * through last, clamping last to the list end and a negative start to 0, then appends three
     * index codes of type I. Example: first 3 and last 9 on an 8-row list give rows 3 to 7 and 8
     * entries in all; when last is below 0, it returns with the list empty.
     */
    private void getCurrentScreenStock() {

        try {

            current_screen_stockList.clear();
            int last = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (last >= 0) {
                int k = 0;
                last += k;
            }
            if (last > mLogic.casuallyBeans.size() - 1) {
                last = mLogic.casuallyBeans.size() - 1;
            }
            if (socket_firstVisibleItem >= 0) {
                int k = 0;
                socket_firstVisibleItem -= k;
            } else {
                socket_firstVisibleItem = 0;
            }
            if (last < 0) {
                return;
            }
            for (int i = socket_firstVisibleItem; i <= last; i++) {
                if (i >= mLogic.casuallyBeans.size())
                    break;
                infoBean = new StockInfo();
                infoBean.setCode(mLogic.casuallyBeans.get(i).m_code);
                infoBean.setType(mLogic.casuallyBeans.get(i).m_type);
                current_screen_stockList.add(infoBean);

            }

            current_screen_stockList.add(new StockInfo().setCode("EHSI").setType("I"));
            current_screen_stockList.add(new StockInfo().setCode("EHSCEI").setType("I"));
            current_screen_stockList.add(new StockInfo().setCode("B1A0001").setType("I"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Seconds between market open-state polls; it starts at 8 and showMarketStateTime replaces it.
     */
    private int openStatus_refresh_time = 8;

    /**
     * Restarts the list load: resets hasDoneSocket, cancels any pending load timer, and schedules
     * getAllMyStockList 50 ms later on the Timer's thread, repeating every 100000 ms until a
     * callback cancels it, so an unanswered request is sent again.
     */
    private void refreshAllMyStock() {
        hasDoneSocket = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (mRefreshAllListTimer != null) {
            mRefreshAllListTimer.cancel();
            mRefreshAllListTimer = null;
        }
        Log.e("mysfffff", "refreshAllMyStock " +
                "方法");
        mRefreshAllListTimer = new Timer();
        mRefreshAllListTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("mysfffff", "mRefreshAllListTimer 定时器 200延迟 方法");
                getAllMyStockList();
            }
        }, 50, 1000 * 100);

    }

    /**
     * Re-subscribes after a socket reconnect, but only while the page is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(ReConnectSocketEvent event) {
        if (isVisible()) {
            LogUtils.d("网络连接重新订阅");
            startGetAllData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRDSLoginSuccessEvent(RDSLoginSuccessEvent event) {
        if (isVisible()) {
            LogUtils.d("RDSLoginSuccessEvent重新订阅");
            startGetAllData();
        }
    }

    /**
     * 获取自选股列表，成功后获取详细行情信息
     */
    private void getAllMyStockList() {
        RequestMyStocks requestBlockSortInfo = new RequestMyStocks();
        requestBlockSortInfo = AccountUtils.putSession(context, requestBlockSortInfo);
        PortfolioLogic.getInstance(tabActivity).queryMyStocksGet(requestBlockSortInfo, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                ResponseMyStocks responseMyStocks = (ResponseMyStocks) response;
                if (mRefreshAllListTimer != null) {
                    mRefreshAllListTimer.cancel();
                    mRefreshAllListTimer = null;
                }
                getAllStockInfo();
                smartRefreshLayout.finishRefresh();

            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                smartRefreshLayout.finishRefresh();
                if (mRefreshAllListTimer != null) {
                    mRefreshAllListTimer.cancel();
                    mRefreshAllListTimer = null;
                }
                if (isSelected()) {
                    isNeedRefreshAllList = true;
                    mHandler.sendEmptyMessage(Message_Refresh_AllList);
                }
            }
        });
    }

    /**
     * 行情列表获取详细信息数据集合
     */
    private void getAllStockInfo() {

        isCanEdit = false;
        RequestStocksInfo requestStocksInfo = new RequestStocksInfo();
        requestStocksInfo = AccountUtils.putSession(context, requestStocksInfo);
        for (int i = 0; i < mLogic.myStock.size(); i++) {
            requestStocksInfo.m_items.add(mLogic.myStock.get(i));
        }
        PortfolioLogic.getInstance(tabActivity).queryStocksInfoPost(requestStocksInfo, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                closeLoading();

                ResponseStocksInfo responseStocksInfo = (ResponseStocksInfo) response;

                mHandler.sendEmptyMessage(Message_Refresh_AllList);

                isCanEdit = true;
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                closeLoading();

                //告诉ui更新
                mHandler.sendEmptyMessage(Message_Refresh_AllList);

                if (!isSelected())
                    mHandler.sendEmptyMessage(Message_Change_Skin);
                isCanEdit = true;
            }
        });
    }


    /**
     * True only when the host's current fragment is a MyStockFragment and this fragment is
     * resumed.
     */
    public boolean isSelected() {
        if (tabActivity != null && tabActivity.getCurFragment() != null && tabActivity.getCurFragment() instanceof MyStockFragment && isResumed()) {
            return true;
        }
        return false;
    }

    /**
     * Country flag loaded by execReqServicePkgs and passed to MyStockUtils when choosing which
     * codes to refresh.
     */
    private String country_id;

    /**
     * MarketSocketService callback; replies for any brand other than "mkt_self" are ignored. For
     * each code in the reply, it copies the price fields through setPriceData, then m_cje, m_cjl
     * and the other figures, into the matching bean of the full list.
     */
    @Override
    public void getMarketData(ArrayList<BlockSort> listBlock, ArrayList<StockInList> listStockInList, ResponseBlockSortInfo resInfo, String brandId, ArrayList<SelfMarketIndex> selfMarketIndex) {
        if (!brandId.equals("mkt_self"))
            return;
        Log.e("RDS_market", "进入自选 回调");
        Log.e("mystockffff", "doing  socket");
        if (listStockInList != null) {
            if (listStockInList.size() > 0) {
                if (mLogic.beans.size() == 0)
                    LogUtil.e("mLogic.beans", "getMarketData 111111 == 0");
                for (int i = 0; i < mLogic.beans.size(); i++) {
                    for (int k = 0; k < listStockInList.size(); k++) {
                        if (mLogic.beans.get(i).m_code.equals(listStockInList.get(k).m_code)) {

                            StockInList beans = listStockInList.get(k);
                            mLogic.beans.get(i).setPriceData(beans.m_price, beans.m_chg, beans.m_chgRatio);
                            mLogic.beans.get(i).setM_cje(beans.m_cje);
                            // For codes that ReportBase.isChinaMarket accepts, the last two
                            // characters of m_cjl are dropped, so "123400" is stored as "1234";
                            // empty or one-character values are not stored. Other markets keep the
                            // string as sent.
                            if (ReportBase.isChinaMarket(listStockInList.get(k).m_code)) {
                                if (!TextUtils.isEmpty(beans.m_cjl) && beans.m_cjl.length() >= 2){
                                    String newHand = beans.m_cjl.substring(0,beans.m_cjl.length()-2);
                                    mLogic.beans.get(i).setM_cjl(newHand);
                                }
                            } else {
                                mLogic.beans.get(i).setM_cjl(beans.m_cjl);
                            }
                            mLogic.beans.get(i).setM_syl(beans.m_syl);
                            mLogic.beans.get(i).setM_zxl(beans.m_zxl);
                            mLogic.beans.get(i).setM_hsl(beans.m_hsl);
                            mLogic.beans.get(i).setM_sz(beans.m_sz);
                            mLogic.beans.get(i).setM_zg(beans.m_zg);
                            mLogic.beans.get(i).setM_zd(beans.m_zd);
                            // m_msje is the numeric m_msgs times the new price, with an empty
                            // m_msgs read as 0; m_msgs "200" at price 12.5 gives 2500.0. A value
                            // that is not a number throws NumberFormatException here.
                            float increase = Float.valueOf(mLogic.beans.get(i).getM_msgs().equals("") ? "0" : mLogic.beans.get(i).getM_msgs()) * beans.m_price;
                            mLogic.beans.get(i).setM_msje(increase);
                            mLogic.beans.get(i).setM_zf(beans.m_zf);
                        }
                    }
                }
            }

            // Replaces casuallyBeans entries with the bean objects from beans that have the same
            // code (a null code compares as ""), so later in-place edits to beans also show in the
            // displayed list.
            for (int i = 0; i < mLogic.casuallyBeans.size(); i++) {
                for (int k = 0; k < mLogic.beans.size(); k++) {
                    if (mLogic.casuallyBeans.get(i) == null)
                        continue;
                    String newCode1 = mLogic.casuallyBeans.get(i).m_code == null ? "" : mLogic.casuallyBeans.get(i).m_code;
                    String newCode2 = mLogic.beans.get(k).m_code == null ? "" : mLogic.beans.get(k).m_code;

                    if (newCode1.equals(newCode2)) {
                        mLogic.casuallyBeans.set(i, mLogic.beans.get(k));
                    }
                }
            }

            Log.e("mysfffff", "+++++++++_____afterSortStock = " + afterSortStock + "   mLogic.myRealStockBeans--size" + mLogic.casuallyBeans.size());
            // While a delayed sort is pending, no sort message is posted; the runnable sorts the
            // updated data when it fires.
            if (afterSortStock) {
                LogUtil.e("uiuiuiuiui", "request rds");
                mHandler.sendEmptyMessage(Message_Refresh_SortList);

            }

        }

    }




    /**
     * Adds the rules footer; stockSort decides on each pass whether the US part of it is shown.
     */
    private void setFooterView() {
        footerView = View.inflate(context, R.layout.mystock_hk_rules_footer_view, null);
        mAdapterZX.setFootView(footerView);



    }

    /**
     * Stops open-state polling, closes the popup, and detaches from the socket service, discarding
     * its adapter data and queued tags; isOnPause then blocks getDataWhenScrollStop until
     * onVisible runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("fragment33", "onCreateView........");

        closeOpenStatusTimer();
        Log.e("RDS_market", "离开 自选fragmnet 调用  关闭 socket 定时器  === onpause");


        if (mPopWindowEdit != null) {
            mPopWindowEdit.dismiss();
        }
        if (dataService != null) {
            dataService.setCallback(null);
            dataService.madapterData = null;
            dataService.queue.clear();
        }
        isOnPause = true;

    }

    /**
     * Mirrors the hidden state: onHiddenChanged and onStop set it, and onStart clears it for a
     * shown page; both push handlers check it.
     */
    private boolean isHiddent;

    /**
     * Marks the portfolio inactive, stops refreshes, and treats the page as hidden so that
     * onReceiverPushData returns early; it then drops every queued handler message and the delayed
     * sort runnable.
     */
    @Override
    public void onStop() {
        super.onStop();
        mLogic.isPortfolioLife = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        isStopRefresh = true;
        isHiddent = true;
        LogUtils.d("mystockonStop()");
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Set by onStop, by hiding and by item clicks; while it is true, mHandler ignores refresh and
     * index messages.
     */
    private boolean isStopRefresh;

    @Override
    public MyStockPresenter createPresenter() {
        return new MyStockPresenter();
    }

    /**
     * Unregisters from EventBus and disposes the 3-second watchdog; a recreated view registers
     * again in initBase.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("onDestroyView");
        EventBus.getDefault().unregister(this);
        if (observable != null) {
            observable.dispose();
            observable = null;
        }
    }

    /**
     * Rebuilds the displayed list for the given filter key and redraws it. "all" keeps
     * casuallyBeans and calls MyStockUtils.sortStockByEQ; "hs", "gg", "mg" and "cc" refill it from
     * beans by code prefix or held quantity; any other key is matched as an org name. It then
     * sorts, sets the footer and the HK delay marks, and hands off to recyclerViewPartRefresh.
     */
    private void stockSort(String type) {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Every key except "all" rebuilds casuallyBeans from beans, so the list is emptied first.
        if (!type.equals("all")) {
            mLogic.casuallyBeans.clear();
        }

        if (type.equals("all")) {
            try {
                MyStockUtils.sortStockByEQ();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mIvMarketName.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).MARKET_ALL);
        } else if (type.equals("hs")) {
            mIvMarketName.setText(context.getString(R.string.stock_husheng));

            for (int i = 0; i < mLogic.beans.size(); i++) {
                if (mLogic.beans.get(i).m_code.length() < 2) {
                    LogUtil.e("获取的股票代码异常", " ");
                } else if (mLogic.beans.get(i).m_code.subSequence(0, 1).equals("A") || mLogic.beans.get(i).m_code.subSequence(0, 1).equals("B") || mLogic.beans.get(i).m_code.subSequence(0, 1).equals("C")) {
                    mLogic.casuallyBeans.add(mLogic.beans.get(i));
                }
            }
        } else if (type.equals("gg")) {
            mIvMarketName.setText(context.getString(R.string.trade_ganggu));
            for (int i = 0; i < mLogic.beans.size(); i++) {
                if (mLogic.beans.get(i).m_code.length() < 2) {
                    LogUtil.e("获取的股票代码异常", " ");
                } else if (mLogic.beans.get(i).m_code.subSequence(0, 1).equals("E") || mLogic.beans.get(i).m_code.subSequence(0, 2).equals("EQ")) {
                    mLogic.casuallyBeans.add(mLogic.beans.get(i));
                }
            }
        } else if (type.equals("mg")) {
            mIvMarketName.setText(context.getString(R.string.stock_meigu));
            for (int i = 0; i < mLogic.beans.size(); i++) {
                if (mLogic.beans.get(i).m_code.length() < 2) {
                    LogUtil.e("获取的股票代码异常", " ");
                } else if (mLogic.beans.get(i).m_code.subSequence(0, 1).equals("N")) {
                    mLogic.casuallyBeans.add(mLogic.beans.get(i));
                }
            }
        } else if (type.equals("cc")) {
            mIvMarketName.setText(context.getString(R.string.trade_chicang));
            for (int i = 0; i < mLogic.beans.size(); i++) {
                if ((mLogic.beans.get(i).m_qty + mLogic.beans.get(i).m_qty_t1 + mLogic.beans.get(i).m_qty_t2) > 0) {
                    mLogic.casuallyBeans.add(mLogic.beans.get(i));
                }
            }
        }  else {
            // An unknown key is shown as the label and matched against each bean's ";"-separated
            // m_org; m_org "a;b" matches names "a" and "b" but not "a;b".
            String name = type;
            mIvMarketName.setText(name);
            for (int i = 0; i < mLogic.beans.size(); i++) {
                String str = mLogic.beans.get(i).m_org;
                String[] strs = str.split(";");
                for (int k = 0; k < strs.length; k++) {
                    String logo = strs[k];
                    if (logo.equals(name)) {
                        mLogic.casuallyBeans.add(mLogic.beans.get(i));
                    }
                }
            }
        }



        // Flag 0 keeps the filtered order and shows the neutral icon; 1 sorts with
        // MyStockSortComparator(false, ...) and the up icon, and -1 with (true, ...) and the down
        // icon. A comparator failure is logged and the list is left as it was.
        switch (mLogic.upOrDownFlag) {
            case 0:
                imageZDF.setImageResource(R.drawable.portfolio_clicksort);
                break;
            case 1:
                imageZDF.setImageResource(R.drawable.portfolio_clickup);
                if (canSortAllStock()) {
                    try {
                        Collections.sort(mLogic.casuallyBeans, new MyStockSortComparator(false, mLogic.casuallyBeans));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case -1:
                imageZDF.setImageResource(R.drawable.portfolio_clickdown);
                LogUtils.d("排序前" + System.currentTimeMillis());
                if (canSortAllStock()) {
                    try{
                        Collections.sort(mLogic.casuallyBeans, new MyStockSortComparator(true, mLogic.casuallyBeans));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                LogUtils.d("排序后" + System.currentTimeMillis());
                break;
        }
        mAdapterZX.setShowbg(true);

        // The US footer appears only for the "mg" and "all" filters, and only when
        // MyStockUtils.mUscount is above 0.
        boolean showUSFooterView = false;
        if (TextUtils.equals(mCurrentSort, "mg") || TextUtils.equals(mCurrentSort, "all")) {
            if (MyStockUtils.mUscount > 0) {
                showUSFooterView = true;
            }
        }
        mAdapterZX.setIsShowFooterView(true, showUSFooterView);

        MarketAuthorityUtils.addHKStockDelayed(mLogic.casuallyBeans, context);
        recyclerViewPartRefresh();
    }

    /**
     * Gives the adapter the new list and redraws it fully when the list is empty or a full redraw
     * was requested; otherwise it dispatches a DiffUtil result against oldData. Either path ends
     * by snapshotting and possibly re-subscribing.
     */
    private void recyclerViewPartRefresh() {
        mAdapterZX.update(mLogic.casuallyBeans);
        if (mLogic.casuallyBeans.isEmpty() || isNeedRefreshAllList) {
            mAdapterZX.notifyDataSetChanged();
            isNeedRefreshAllList = false;
        } else {

            MydiffCallback mydiffCallback = new MydiffCallback(mLogic.casuallyBeans, oldData);
            // Move detection is off, so reordered rows are dispatched as removals and insertions.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(mydiffCallback, false);
            diffResult.dispatchUpdatesTo(mAdapterUpdateCallBack);
            recyclerViewRefreshOnNext();
        }
        recyclerViewRefreshOnNext();
        // Whatever this step sets, the block below decides the final visibility of the add prompt
        // from whether casuallyBeans is empty.
        if (saveedOperate != null && saveedOperate.isEmpty()) {
            if (mRlAdd.getVisibility() != View.VISIBLE)
                mRlAdd.setVisibility(View.VISIBLE);
        }
        if (mLogic.casuallyBeans.isEmpty()) {
            if (mRlAdd.getVisibility() != View.VISIBLE)
                mRlAdd.setVisibility(View.VISIBLE);
        } else {
            if (mRlAdd.getVisibility() != View.GONE)
                mRlAdd.setVisibility(View.GONE);
        }
    }




    /**
     * Snapshots casuallyBeans into oldData by cloning each bean, so the next diff compares against
     * the values shown now; a bean that cannot be cloned is left out. It then lets
     * restartSocketOrHttpRefresh subscribe if that is still needed.
     */
    private void recyclerViewRefreshOnNext() {
        oldData.clear();
        for (StockInList bean : mLogic.casuallyBeans) {
            try {
                oldData.add(bean.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        restartSocketOrHttpRefresh();
    }

    /**
     * 排序之后要重新刷新
     */
    private void restartSocketOrHttpRefresh() {
        if (!hasDoneSocket) {
            getPartStockInfo_by_socket(true);
            if (current_screen_stockList.size() > 0)
                hasDoneSocket = true;
            if (mLogic.casuallyBeans.size() <= 0)
                hasDoneSocket = true;
            Log.e("mysfffff", "排序 xxxxxxxxxxxxxxxxxxxxxx" );
        }
    }

    /**
     * Cancels and clears the open-state poll timer; calling it when no timer exists does nothing.
     */
    private void closeOpenStatusTimer() {
        if (openStatustimer != null) {
            openStatustimer.cancel();
            openStatustimer = null;
        }
    }

    private Timer openStatustimer;

    /**
     * 市场状态列表定时刷新
     */
    private void openMarketStatusTimer() {
        closeOpenStatusTimer();
        if (openStatustimer == null) {
            openStatustimer = new Timer();
        }
        openStatustimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                presenter.getMarketOpenState();
                Log.e("wwx58", "市场状态刷新频率 = " + openStatus_refresh_time);
            }
        }, openStatus_refresh_time * 1000, openStatus_refresh_time * 1000);
    }

    /**
     * 自选重新登陆后,需要刷新我的行情
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionInvalidEvent event) {
        changeButtonImage();
        getAllMyStockList();

        Log.e("bbbbbbbb", "session失效" );
    }

    /**
     * Sticky, so a new-message event posted before this fragment registers still updates the red
     * dot once it does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHasNewMessageEvent(HasNewMessageEvent event) {
        setRedDotState();
    }

    /**
     * Stamped when mHandler handles a full or sort refresh; the watchdog re-subscribes once it is
     * more than 3000 ms old, and it starts at 0.
     */
    private long lastReceivePushTime;





    /**
     * 收到socket推送的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveRDSData(final StockSocketByteEvent event) {
        if(!isVisible())
            return;
        if(isHiddent)
            return;

        if (Looper.getMainLooper() == Looper.myLooper()) {
            RxJavaUtils.doOnIOThread(new IOTask<Void>() {
                @Override
                public void doOnIOThread() {
                    RDSSocketParser.getInstance().parseRDSIndexData(event, requestSnap,mHandler);
                }
            });
        } else {
            RDSSocketParser.getInstance().parseRDSIndexData(event, requestSnap,mHandler);
        }


    }


    /*** 接收实时推送数据****/
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiverPushData(StockInfoSocketReceiveEvent event) {
        // Returns only when both flags are set, as after onStop or after hiding while resumed;
        // after an item click only isStopRefresh is set, so the data keeps updating while mHandler
        // skips the redraw.
        if(isStopRefresh&&isHiddent)
            return;
        if (event.itemReport != null)
            LogUtil.e("收到股票现价推送", "event.code = " + event.itemReport.getStockCode() + "   type = " + event.receiveType + "   price= " + event.itemReport.m_nominal);
        if (event.receiveType == 1) {
            if (event.itemReport != null) {
                String stockCode = event.itemReport.getStockCode();
                float price = event.itemReport.m_nominal;
                if (price != 0) {
                    if (mLogic.beans.size() == 0)
                        LogUtil.e("mLogic.beans", "onReceiverPushData == 0");
                    // Codes that the bottom snap holder subscribed to also post an index message,
                    // carrying the report to the main thread.
                    if(MyStockBottomSnapIndexViewHolder.subscibSnapCodes!=null&&!MyStockBottomSnapIndexViewHolder.subscibSnapCodes.isEmpty()) {
                        if (MyStockBottomSnapIndexViewHolder.subscibSnapCodes.contains(stockCode)) {
                            sendMessage(Message_Refresh_Index_Data, event.itemReport);
                        }
                    }
                    for (int i = 0; i < mLogic.beans.size(); i++) {
                        StockInList bean = mLogic.beans.get(i);
                        if (TextUtils.equals(bean.m_code, stockCode)
                                && bean.getM_price() != price) {
                            bean.setM_price(price);
                            float chg = price - bean.m_zs;
                            float chgRadio = chg / bean.m_zs * 100;
                            bean.setM_chg(chg);
                            bean.setM_chgRatio(chgRadio);
                            mLogic.beans.set(i, bean);
                        }
                    }
                }
                // Syncs the displayed list from beans through PortfolioLogic, then posts a
                // sort-only refresh whether or not any price changed.
                if(!mLogic.casuallyBeans.isEmpty())
                    mLogic.casuallyBeansCopyBeans(mLogic.casuallyBeans,mLogic.beans);
                LogUtil.e("mysfffff",
                         "register   refreshing..."
                                + "  stockCode = "
                                + event.itemReport.getStockCode()
                                + "    price = "
                                + event.itemReport.m_nominal);
                mHandler.sendEmptyMessage(Message_Refresh_SortList);

            }
        }
    }

    /**
     * Wraps an object in a pooled Message, so that Message_Refresh_Index_Data can carry its
     * ItemReport to the main thread.
     */
    private void sendMessage(int what, Object itemReport) {
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.obj = itemReport;
        mHandler.sendMessage(message);
    }

    /**
     * Converts the report into a SnapIndex with StockViewUtil and hands it to the bottom holder,
     * only for codes in its subscribed set.
     */
    private void updateIndex(ItemReport itemReport, String stockCode) {
        if(MyStockBottomSnapIndexViewHolder.subscibSnapCodes!=null&&!MyStockBottomSnapIndexViewHolder.subscibSnapCodes.isEmpty()) {
            if (MyStockBottomSnapIndexViewHolder.subscibSnapCodes.contains(stockCode)) {
                SnapIndex snapIndex = StockViewUtil.getInstance().getSnapIndexByReport(itemReport);
                bottomSnapIndexViewHolder.updateSocketSnapIndex(snapIndex);
            }
        }
    }



    /**
     * On success the recorded row is removed from beans by equals; either way a full refresh is
     * posted, so the list is redrawn from beans, and a failure also shows a toast.
     */
    @Override
    public void showDeleteMyStockItemState(boolean isDeleteState) {
        closeLoading();
        try {
            //删除行情list数据
            if (isDeleteState) {
                mLogic.beans.remove(mStockInList);
            } else {
                JToast.toast(mActivity, context.getString(R.string.delete_fail));
            }
            //刷新行情列表数据
            mHandler.sendEmptyMessage(Message_Refresh_AllList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only success posts a full refresh; a failure shows a toast and leaves the list as it is.
     */
    @Override
    public void showUpTopMyStockItemState(boolean isDeleteState) {
        closeLoading();
        if (isDeleteState) {
            mHandler.sendEmptyMessage(Message_Refresh_AllList);
        } else {
            JToast.toast(mActivity, context.getResources().getString(R.string.to_top_fail));
        }
    }

    /**
     * Converts the reported open status into a poll period through MyStockUtils and restarts the
     * poll timer with it.
     */
    @Override
    public void showMarketStateTime(String openStatus) {
        openStatus_refresh_time = MyStockUtils.select_openStatus_refresh_time(openStatus);
        LogUtils.d("市场状态刷新频率 = " + openStatus_refresh_time);
        openMarketStatusTimer();
    }


    /**
     * Checked before each comparator sort in stockSort; it returns true.
     */
    private boolean canSortAllStock() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSnapIndexEvent(ShowSnapIndexPopEvent event) {

    }

    public void onScroll(MyStockFragmentHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EditStockFinishEvent(EditStockFinishEvent editStockFinishEvent){

    }
}
