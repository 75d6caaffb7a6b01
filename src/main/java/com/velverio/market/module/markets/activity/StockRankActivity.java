/*
 * Shows a scrollable ranking of stocks for the market, group and sort order carried by a
 * RequestBlockSortInfo in the launching Intent, using one of three list adapters chosen from the
 * Intent extras. Rows come either over HTTP through MarketsLogic.getBlockSortInfo in
 * execReqHotBlock, or from the shared MarketSocketService, whose requests go out through
 * RDSRequestUtils and whose replies arrive as StockSocketByteEvent in onReceiver or through the
 * two market callback interfaces. Both paths meet in mHandler: HASGETTOTAL runs execData to pick
 * the source, and UPDATEDATA_BY_SOCKET copies the shared info object into whichever adapter
 * exists. Two timers repeat the fetches, timer for HTTP and timer2 for socket requests, and
 * scrolling and the pause/resume cycle stop and restart them. In the multi-column mode, tapping a
 * header re-sorts the rows locally with SortCamparator and tracks each column's direction in
 * mAscList.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.impl.IReportServiceParser;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.HGTRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.listener.OnChangeUpDownListener;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.StockRankAdapter;
import com.velverio.market.module.markets.adapter.StockRankAhAdapter;
import com.velverio.market.module.markets.adapter.StockRankHSAdapter;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.module.newstock.view.MyCHScrollView5;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.AhMarketCallBackListener;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.stockSocket.StockSocketParser;
import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 排行榜列表页
 */
public class StockRankActivity extends MarketBaseActivity implements View.OnClickListener, MarketCallBackListener, AhMarketCallBackListener, StockRankAdapter.returnCallback {
    public static final String TAG = "StockRankActivity";
    /**
     * onScrollChanged skips the scroll view equal to this one, so the view the user is dragging is
     * not pushed back to its own offset.
     */
    public HorizontalScrollView mTouchView;
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private ImageView mIvLoading;
    /**
     * Pull-to-refresh wrapper around mLvHotBlock; its mode is switched between PULL_FROM_START and
     * DISABLED by the scroll listener.
     */
    private PullToRefreshListView mCvHotBlock;
    private ListView mLvHotBlock;
    /*表头*/
    private TextView mTvTitle1, mTvTitle2, mTvTitle3, mTvTitle4, mTvTitle5, mTvTitle6,mTvTitle7;
    private MarketsLogic mMarketLogic;
    /**
     * Last non-null HTTP response; header taps re-sort this object in place instead of fetching
     * again.
     */
    private ResponseBlockSortInfo mSortInfo;
    /**
     * Only one of the three adapters is created in initData, depending on the AH and show-more
     * flags; the other two stay null, and every caller null-checks them.
     */
    private StockRankAdapter mAdapter;
    private StockRankHSAdapter mHSAdapter;
    private StockRankAhAdapter mAhAdapter;
    /**
     * HTTP request in flight; execReqHotBlock cancels it before starting another, so at most one
     * runs, and onStop cancels it as well.
     */
    private AsyncTask<Void, Void, ResponseBlockSortInfo> mTask;
    /**
     * Footer under the list, kept hidden until an HTTP response arrives; hk_text_point inside it
     * becomes visible once the last row scrolls into view.
     */
    private LinearLayout hkStock_rules_footerView;
    private TextView hk_text_point;
    private TextView suspensionText;
    private RelativeLayout rl_title;
    private RelativeLayout rl_title_bar;
    /**
     * Night-skin flag captured once in onCreate and used for every skin call in this screen.
     */
    private boolean skinChangeType;
    private TextView mTvStatusBar;
    private int marketNumber;
    private String marketCode;

    public static int PAGE_NUM = 20;
    public static final String MARKET_STG_CACHE = "market_stg_cache";
    private LinearLayout ll_text_point;
    private TextView text_point;
    private TextView mTvPoint;

    private HashMap map;
    public IReportServiceParser parser = new IReportServiceParser();
    public static String security = "013099";
    public long lastRefreshTime;
    private long REFRESH_TIME = 4000L;
    private int sgt_asc = 0;
    /**
     * Repeating HTTP refresh, created in startTimer and cancelled in stopTimer.
     */
    private Timer timer;
    /**
     * Repeating socket request timer, created in openSocketTimer and cancelled in
     * closeSocketTimer.
     */
    private Timer timer2;
    /**
     * Stays true until the first successful HTTP response, so the loading animation is shown only
     * before any data has been displayed.
     */
    private boolean isEmpty = true;
    private String ip;
    private int port;
    /**
     * Process-wide socket service; this screen registers itself as its callback in doSocket and
     * clears that registration in onPause.
     */
    private MarketSocketService dataService;
    /**
     * Message code handled by mHandler, which runs execData to choose HTTP or socket.
     */
    private static final int HASGETTOTAL = 11;
    /**
     * Message code handled by mHandler, which pushes the shared info object into the adapters.
     */
    private static final int UPDATEDATA_BY_SOCKET = 22;
    /**
     * From the extra "isneedShowMore"; selects the multi-column StockRankAdapter with local
     * sorting, and suppresses the socket requests in onCreate and requstData.
     */
    private boolean mIsNeedShowMoreRow = false;
    /**
     * From the extra "ishangye"; skips the first TopN socket request in onCreate and makes
     * onResume load by HTTP instead.
     */
    private boolean mIsHangye = false ;
    /**
     * True only for the AH list, group "ha" with code "bj", as set in initData.
     */
    private boolean mIsAH = false;

    /**
     * From the extra "hasSocket"; when false, every refresh path falls back to execReqHotBlock.
     */
    private boolean hasSocket = false;
    private int pt;
    /**
     * Request taken from the "sortInfo" extra and reused for every fetch; m_asc and m_start are
     * rewritten before each request.
     */
    RequestBlockSortInfo req = null;
    /**
     * Row offset for paged requests: on scroll idle it is the first visible position minus one,
     * floored at zero, so first visible 15 gives 14 and 0 stays 0.
     */
    private int position = 0;
    /**
     * Kechuangban list: TopN requests use base "B" instead of mBase, and pull-to-refresh only
     * closes its spinner.
     */
    private boolean mIsKeChuangBan;
    private static final int NO_NETWORK = 33;

    /**
     * Index into mAscList of the sorted column; -1 means nothing has been sorted yet, which makes
     * the first show-more response sort by column 2.
     */
    private int mAscIndex = -1; //记录当前排序的是那个标题
    private int mAsc = 0; //记录当前排序的模式正序、倒序或默认

    /**
     * Base argument for TopN requests; initData changes it to "hs" for mkt_hs and "N" for mkt_us,
     * otherwise it stays "E".
     */
    private String mBase = "E";
    /**
     * Decides which parser onReceiver applies to socket replies; the request branches switch it to
     * Rank for hgt, hhsgt, custom and ggt, and to ah for the AH list.
     */
    private String mPkgtype = RDSPkgTypeMethods.RDS_Method_TopN; //默认请求是topn


    /**
     * Horizontal scroll views kept in step: the header's view is added first in setViews, and each
     * row view is added later through retunAddViews.
     */
    private List<MyCHScrollView5> mHScrollViews = new ArrayList<>();

    /**
     * Order matters: getServicePermission sets dataService before the background thread uses it,
     * setViews must find the views before skinning and listeners, and initData needs mLvHotBlock
     * to attach the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_stock_rank1);
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        getServicePermission();
        setViews();
        changeViewSkin();
        setListeners();
        initData();
        // Connecting and logging in block on the network, so they run on a worker thread; the
        // first socket request is sent right after login.
        new Thread() {
            @Override
            public void run() {
                super.run();
                connect1();
                if (!mIsNeedShowMoreRow) {
                    // A network type of 0 posts NO_NETWORK, and mHandler shows the failure
                    // placeholder instead of sending any request.
                    if (JNetUtil.getNetworkType(context) == 0) {
                        mHandler.sendEmptyMessage(NO_NETWORK);
                    } else {
                        // The AH list only records its package type here; its rows are loaded over
                        // HTTP from onResume because mIsAH is set.
                        if (req != null && "ha".equals(req.m_group) && "bj".equals(req.m_code)) {
                            mPkgtype = RDSPkgTypeMethods.RDS_Method_ah;
                        } else if (req.m_group.equals("niuxiong") || req.m_group.equals("rengou")) {
                            RDSRequestUtils.getInstance().requestTopN(req.m_group, 8, req.m_asc, 20, req.m_code, mBase, 0, 1);
                        } else if (req.m_group.equals("hgt") || req.m_group.equals("hhsgt") || req.m_group.equals("custom") || req.m_group.equals("ggt")) {
                            // These groups use the Rank request sorted by "zdf", so onReceiver
                            // must parse the replies with the Rank parser.
                            mPkgtype = RDSPkgTypeMethods.RDS_Method_Rank;
                            // For "ggt" the fifth argument is "hgt" instead of the group name; the
                            // other groups repeat their own group there.
                            if (req.m_group.equals("ggt")) { //港股通 按照protocal需要特殊处理一下
                                RDSRequestUtils.getInstance().requestRank(req.m_group, 16, req.m_asc, 20, "hgt", req.m_code, "zdf", 0, 1);
                            } else {
                                RDSRequestUtils.getInstance().requestRank(req.m_group, 16, req.m_asc, 20, req.m_group, req.m_code, "zdf", 0, 1);
                            }
                        } else {
                            // The 0 in the offset slot of these first requests is replaced by
                            // position in the periodic requests sent from requstData.
                            if (mIsKeChuangBan) {
                                RDSRequestUtils.getInstance().requestTopN(req.m_group, 16, req.m_asc, 20, req.m_code, "B", 0, 1);
                            } else {
                                // Industry lists send no TopN request here and are loaded over
                                // HTTP in onResume.
                                if (!mIsHangye) {
                                    RDSRequestUtils.getInstance().requestTopN(req.m_group, 16, req.m_asc, 20, req.m_code, mBase, 0, 1);
                                }
                            }

                        }
                    }
                }
            }

        }.start();
    }

    /**
     * Reads the stored "user_market_pt" value and fetches the socket service singleton; onCreate
     * calls this before anything touches dataService.
     */
    private void getServicePermission() {
        pt = JYB_User.getInstance(context).getInt(
                "user_market_pt", 0);
        dataService = MarketSocketService.getInstance();
    }

    /**
     * Applies the current skin to the status bar, the title bar with its back button, and the
     * header row.
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_title, skinChangeType);
    }

    /**
     * Reads the persisted night-skin flag on each call, unlike skinChangeType, which is read once
     * in onCreate.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * Show-more, industry and AH lists reload over HTTP on every resume. Socket polling is
     * restarted only if onPause found it running, and doSocket opens the timer because isonResum
     * has just been set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isonResum = true;
        if (mIsNeedShowMoreRow || mIsHangye || mIsAH) {
            execReqHotBlock(req.m_asc);
        }
        if(dataService !=  null){
            // Keeps the service's AH-more flag on while the screen is visible; onDestroy turns it
            // off.
            dataService.setAHStockMore(true);
        }
        if (socketTimerPaused) {
            socketTimerPaused = false;
            doSocket();
        }
    }

    /**
     * Gate for openSocketTimer, so socket polling never starts while the activity is paused.
     */
    private boolean isonResum = false;
    /**
     * Set in onPause when timer2 was running, so onResume restarts polling only in that case.
     */
    private boolean socketTimerPaused = false;

    /**
     * Records whether socket polling was active before cancelling it, then detaches from the
     * service and empties its adapter data and queue so that no replies are delivered to a paused
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isonResum = false;
        socketTimerPaused = timer2 != null;
        closeSocketTimer();
        if(dataService != null){
            dataService.setCallback(null);
            dataService.madapterData = null;
            dataService.queue.clear();
        }
    }

    /**
     * Runs on the main thread for HASGETTOTAL. Socket mode starts socket polling, except for the
     * AH package type, which always uses HTTP; without sockets it fetches over HTTP.
     */
    private void execData() {
        if (hasSocket) {
            if (mPkgtype.equals(RDSPkgTypeMethods.RDS_Method_ah)) {
                execReqHotBlock(req.m_asc);
            } else {
                doSocket();
            }
        } else {
            execReqHotBlock(req.m_asc);
        }
    }

    /**
     * Ensures the service and its queue exist before registering both callbacks, then starts the
     * polling timer only if the activity is resumed.
     */
    private void doSocket() {
        if (dataService == null) {
            dataService = MarketSocketService.getInstance();
        }
        if (dataService.queue == null) {
            dataService.queue = new ConcurrentLinkedQueue<>();
        }
        dataService.setCallback(this);
        dataService.setaHCallback(this);
        if (isonResum) {
            openSocketTimer();
        }
    }

    /**
     * Always connects and logs in, whatever the current state; the worker thread in onCreate calls
     * it once. Any failure, including a malformed address, is caught and printed, so that thread
     * simply continues to its request branch.
     */
    private void connect1() {
        try {
            //登录
            String serverAddress = ServerManager.getRdsRealOrDelayAdress(context);
            // The server address is split on ':'; the first part is the host and the second must
            // parse as the integer port.
            String[] strp =
                    serverAddress.split(":");
            try {
                ip = strp[0];
                port = Integer.parseInt(strp[1]);
            } catch (Exception e) {
                ip = strp[0];
                port = Integer.parseInt(strp[1]);
            }
            dataService.connect(ip, port);
            String user = mUserContext.getString("key_UserName", "");
            String pad = mUserContext.getString("key_pad", "");
            String base = null;
            // The stored "key_pad" value is Base64-decoded with the
            // ServiceBase.SAVA_OR_EXTRACT_PWD flag before it is passed to loginQueryLevel2.
            try {
                base = new String(Base64.decode(pad, ServiceBase.SAVA_OR_EXTRACT_PWD));
            } catch (Exception e) {
                throw e;
            }
            String unionid = mUserContext.getString("key_unionid", "");
            int type = mUserContext.getInt("key_user_rds_login_type", 0);
            // Logs in with the stored user name, the decoded value, the unionid and the login type
            // read from the user context.
            dataService.loginQueryLevel2(user, base, unionid, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same connect-and-login sequence as connect1, but skipped when the service already reports a
     * login; requstData calls it after the connection drops.
     */
    private void connect() {
        try {
            //先判断是否登录
            if (!dataService.isLogined()) {
                String serverAddress = ServerManager.getRdsRealOrDelayAdress(context);
                String[] strp =
                        serverAddress.split(":");
                try {
                    ip = strp[0];
                    port = Integer.parseInt(strp[1]);
                } catch (Exception e) {
                    ip = strp[0];
                    port = Integer.parseInt(strp[1]);
                }
                dataService.connect(ip, port);
                String user = mUserContext.getString("key_UserName", "");
                String pad = mUserContext.getString("key_pad", "");
                String base = null;
                try {
                    base = new String(Base64.decode(pad, ServiceBase.SAVA_OR_EXTRACT_PWD));
                } catch (Exception e) {
                    throw e;
                }
                String unionid = mUserContext.getString("key_unionid", "");
                int type = mUserContext.getInt("key_user_rds_login_type", 0);
                dataService.loginQueryLevel2(user, base, unionid, type);
            } else if (!dataService.isLogined()) {
                throw new Exception(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_DENGLUSHIBAI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs once per timer2 tick. In socket mode a new worker thread reconnects if needed and, once
     * logged in, sends the same request kinds as onCreate, starting at position. Without sockets
     * it posts HASGETTOTAL, which ends in an HTTP fetch.
     */
    private void requstData() {
        pt = JYB_User.getInstance(context)
                .getInt("user_market_pt", 0);
        if (hasSocket) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    if (!dataService.conn.isConnected()) {
                        connect();
                    }
                    if (dataService.isLogined() && !mIsNeedShowMoreRow) {
                        // The AH list requests nothing by socket; HASGETTOTAL leads through
                        // execData to an HTTP fetch because mPkgtype is the AH type.
                        if (req != null && "ha".equals(req.m_group) && "bj".equals(req.m_code)) {
                            mPkgtype = RDSPkgTypeMethods.RDS_Method_ah;
                            mHandler.sendEmptyMessage(HASGETTOTAL);
                            LogUtil.i("m_asc",""+req.m_asc);
                        } else if (req.m_group.equals("niuxiong") || req.m_group.equals("rengou")) {
                            RDSRequestUtils.getInstance().requestTopN(req.m_group, 8, req.m_asc, 20, req.m_code, mBase, position, 1);
                        } else if (req.m_group.equals("hgt") || req.m_group.equals("hhsgt") || req.m_group.equals("custom") || req.m_group.equals("ggt")) {
                            mPkgtype = RDSPkgTypeMethods.RDS_Method_Rank;
                            if (req.m_group.equals("ggt")) { //港股通 按照protocal需要特殊处理一下
                                RDSRequestUtils.getInstance().requestRank(req.m_group, 16, req.m_asc, 20, "hgt", req.m_code, "zdf", position, 1);
                            } else {
                                RDSRequestUtils.getInstance().requestRank(req.m_group, 16, req.m_asc, 20, req.m_group, req.m_code, "zdf", position, 1);
                            }
                        } else {
                            if (mIsKeChuangBan) {
                                RDSRequestUtils.getInstance().requestTopN(req.m_group, 16, req.m_asc, 20, req.m_code, "B", position, 1);
                            } else {
                                RDSRequestUtils.getInstance().requestTopN(req.m_group, 16, req.m_asc, 20, req.m_code, mBase, position, 1);
                            }
                        }
                    }
                }
            }.start();
        } else {
            mHandler.sendEmptyMessage(HASGETTOTAL);
        }
    }

    /**
     * Cancels any existing timer2 first so only one polling timer runs; the first tick comes after
     * 100 ms and later ticks follow at the user's refresh rate.
     */
    private void openSocketTimer(){
        closeSocketTimer();
        timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("mmmadapter", "doing _sockettttttttttttttttttt");
                requstData();
            }
        }, 100, RefreshRateUtils.getRefreshRate(context));
    }
    private void closeSocketTimer(){
        if(timer2 != null){
            timer2.cancel();
            timer2 = null;
        }
    }


    /**
     * Cancels the pending HTTP task so its callback does not update views after the screen has
     * stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    /**
     * Stops the HTTP refresh timer and turns off the AH-more flag. The AH callback is cleared only
     * if it still points to this instance, so a registration made by another screen is left alone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if(dataService !=  null){
            dataService.setAHStockMore(false);
            if (dataService.getaHCallback() == this) {
                dataService.setaHCallback(null);
            }
        }
    }

    /**
     * Header labels 2 to 7 map to mAscList indexes 0 to 5; the first label has no click listener.
     * Each tap flips the column through (value + 1) % 2: an unsorted column (-1) becomes 0, which
     * is descending with a down arrow, then 1, which is ascending, then 0 again.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.ib_back == id) {
            finish();
            overridePendingTransition(R.anim.left_in ,R.anim.right_out);
        } else if (R.id.tv_title_2 == id) {
            updateAsc((mAscList[0] + 1) % 2, 0);
            changeTitle();
            // The direction passed on is taken back out of mAscList after updateAsc has set it, so
            // the arrow and the sort order always agree.
            setSortData(mSortInfo, mAscList[0] % 2, 0);
        } else if (R.id.tv_title_3 == id) {
            updateAsc((mAscList[1] + 1) % 2, 1);
            changeTitle();
            setSortData(mSortInfo, mAscList[1] % 2, 1);
        } else if (R.id.tv_title_4 == id) {
            updateAsc((mAscList[2] + 1) % 2, 2);
            changeTitle();
            setSortData(mSortInfo, mAscList[2] % 2, 2);
        } else if (R.id.tv_title_5 == id) {
            updateAsc((mAscList[3] + 1) % 2, 3);
            changeTitle();
            setSortData(mSortInfo, mAscList[3] % 2, 3);
        } else if (R.id.tv_title_6 == id) {
            updateAsc((mAscList[4] + 1) % 2, 4);
            changeTitle();
            setSortData(mSortInfo, mAscList[4] % 2, 4);
        } else if (R.id.tv_title_7 == id) {
            updateAsc((mAscList[5] + 1) % 2, 5);
            changeTitle();
            setSortData(mSortInfo, mAscList[5] % 2, 5);
        }
    }

    /**
     * Finds and prepares the views; the footer is inflated here but attached to the list later, in
     * showFootView.
     */
    private void setViews() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        hkStock_rules_footerView = (LinearLayout) View.inflate(context, R.layout.market_hk_stock_rules_footer_view, null);
        hk_text_point = (TextView) hkStock_rules_footerView.findViewById(R.id.text_hk_point_view);
        suspensionText = (TextView) findViewById(R.id.text_hk_market_rule_view);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar the placeholder view is sized to the status bar height;
        // otherwise it is removed from the layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mCvHotBlock = (PullToRefreshListView) findViewById(R.id.cv_ptr);
        mLvHotBlock = mCvHotBlock.getRefreshableView();
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        // The header scroll view is registered first, so it sits at index 0 in mHScrollViews, and
        // retunAddViews copies the header's offset from there.
        MyCHScrollView5 scroll = (MyCHScrollView5)findViewById(R.id.title_scrollview);
        mHScrollViews.add(scroll);

        // Starts the loading animation drawn by mIvLoading; showLoading and endLoading only toggle
        // its visibility.
        AnimationDrawable drawable = (AnimationDrawable) mIvLoading.getDrawable();
        drawable.start();
        mCvHotBlock.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mTranslucent) {
            mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        }

        MarketsUtils.setShowRefreshMsg(mCvHotBlock);

        mTvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        mTvTitle2 = (TextView) findViewById(R.id.tv_title_2);
        mTvTitle3 = (TextView) findViewById(R.id.tv_title_3);
        mTvTitle4 = (TextView) findViewById(R.id.tv_title_4);
        mTvTitle5 = (TextView) findViewById(R.id.tv_title_5);
        mTvTitle6 = (TextView) findViewById(R.id.tv_title_6);
        mTvTitle7 = (TextView) findViewById(R.id.tv_title_7);

        mTvTitle2.setOnClickListener(this);
        mTvTitle3.setOnClickListener(this);
        mTvTitle4.setOnClickListener(this);
        mTvTitle5.setOnClickListener(this);
        mTvTitle6.setOnClickListener(this);
        mTvTitle7.setOnClickListener(this);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(suspensionText, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(suspensionText, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvHotBlock, skinChangeType);
    }

    /**
     * Wires the back button, scroll handling, the last-row footer and pull-to-refresh.
     */
    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mCvHotBlock.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change stops the HTTP refresh timer; startTimer restarts it
                // only after the next successful HTTP response.
                stopTimer();
                // During a fling, pull-to-refresh is disabled and socket polling stops; any other
                // state puts the pull mode back.
                if (SCROLL_STATE_FLING == scrollState) {
                    scrollIdle = false;
                    closeSocketTimer();
                    if(mCvHotBlock.getMode() != PullToRefreshBase.Mode.DISABLED){
                        mCvHotBlock.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    if (mCvHotBlock.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        mCvHotBlock.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // While a finger drags the list, mIsTouchScroll makes setSortData skip re-sorting,
                // and socket updates are held back through scrollIdle.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    LogUtil.e(tag, "SCROLL_STATE_TOUCH_SCROLL");
                    scrollIdle = false;
                    mIsTouchScroll = true;
                    closeSocketTimer();
                }

                // When the list settles, a new start offset is computed and data is fetched for
                // it, by restarting socket polling or by an HTTP call.
                if (scrollState == SCROLL_STATE_IDLE) {
                    LogUtil.e(tag, "SCROLL_STATE_IDLE");
                    mIsTouchScroll = false;
                    scrollIdle = true;
                    position = view.getFirstVisiblePosition() ;
                    if(position>0){
                        position = position - 1;
                    }
                    if (hasSocket) {
                        if (isonResum) {
                            openSocketTimer();
                        }
                    } else {
                        execReqHotBlock(req.m_asc);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Once the last row becomes visible, the footer's text is shown.
        mCvHotBlock.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                hk_text_point.setVisibility(View.VISIBLE);
            }
        });

        // Pull-to-refresh issues an HTTP fetch with the current direction; the Kechuangban list
        // only closes the spinner after 500 ms.
        mCvHotBlock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mIsKeChuangBan) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCvHotBlock.onRefreshComplete();
                        }
                    }, 500);
                } else {
                    execReqHotBlock(req.m_asc);
                }
            }
        });
    }

    /**
     * Reads the extras and picks the adapter. The Intent must carry "sortInfo", because
     * req.m_market is read right after it is loaded.
     */
    private void initData() {
        mMarketLogic = MarketsLogic.getInstance(this);
        //获取数据
        if (getIntent().getExtras() != null) {
            mTvTitle.setText(getIntent().getExtras().getString("title"));
        }
        if (getIntent().getExtras() != null) {
            marketNumber = getIntent().getExtras().getInt("marketNumber");
        }
        if (getIntent().getExtras() != null) {
            marketCode = getIntent().getExtras().getString("marketCode");
        }
        if (getIntent().getExtras() != null) {
            hasSocket = getIntent().getExtras().getBoolean("hasSocket");
        }
        if (getIntent().getExtras() != null) {
            mIsKeChuangBan = getIntent().getExtras().getBoolean("isKeChuangBan");
        }

        if (getIntent().getExtras() != null) {
            req = (RequestBlockSortInfo) getIntent().getExtras().getSerializable("sortInfo");
        }
        // Sets the TopN base argument by market; markets other than mkt_hs and mkt_us keep "E".
        if(req.m_market.equals("mkt_hs")){
            mBase = "hs";
        }else if(req.m_market.equals("mkt_us")){
            mBase = "N";
        }
        // socket_asc starts at the requested direction; transfor_asc later replaces it with a
        // mapped code.
        socket_asc = req.m_asc;
        mIsNeedShowMoreRow = getIntent().getBooleanExtra("isneedShowMore", false);
        mIsHangye = getIntent().getBooleanExtra("ishangye", false);
        // The AH list gets its own adapter and no up/down listener.
        if (req != null && "ha".equals(req.m_group) && "bj".equals(req.m_code)) {
            mIsAH = true;
            mAhAdapter = new StockRankAhAdapter(this, new ResponseBlockSortInfo());
            mLvHotBlock.setAdapter(mAhAdapter);
        } else if (!mIsNeedShowMoreRow) {
            // The single-column HS adapter receives the initial direction. Its up/down toggle
            // stores the new direction in req, then either re-registers for socket data or
            // refetches over HTTP with it.
            mHSAdapter = new StockRankHSAdapter(this, new ResponseBlockSortInfo(), req.m_asc);
            mHSAdapter.setOnChangeUpDown(new OnChangeUpDownListener() {
                @Override
                public void onUpDown(int asc, int index) {
                    req.m_asc = asc;
                    if (hasSocket) {
                        transfor_asc(asc);
                        doSocket();

                    } else {
                        execReqHotBlock(asc);
                    }
                }
            });
            mLvHotBlock.setAdapter(mHSAdapter);
        } else {
            // Show-more mode shows the extra header row and uses the multi-column adapter, which
            // hands each row's scroll view back through retunAddViews.
            rl_title.setVisibility(View.VISIBLE);
            mAdapter = new StockRankAdapter(this, new ResponseBlockSortInfo(), req.m_market);
            mAdapter.setreturnCallback(this);
            mAdapter.setOnChangeUpDown(new OnChangeUpDownListener() {
                @Override
                public void onUpDown(int asc, int index) {
                    req.m_asc = asc;
                    // In socket mode a direction change goes back to the socket; without sockets
                    // the last HTTP response is re-sorted locally, with no new request.
                    if (hasSocket) {
                        transfor_asc(asc);
                        doSocket();
                    } else {
                        setSortData(mSortInfo, asc, index);
                    }
                }
            });
            mLvHotBlock.setAdapter(mAdapter);
        }

        // Must run after the adapter is set, because it adds the footer to the same ListView.
        showFootView();
    }

    /**
     * Direction code recorded by transfor_asc and by the AH HTTP path.
     */
    private int socket_asc;
    /**
     * Maps direction 0 to 9 and any other value to 6, and writes the raw direction onto the third
     * column descriptor of the latest socket data when there are at least three columns.
     */
    private void transfor_asc(int asc){
        if(asc == 0){
            socket_asc = 9;
        }else {
            socket_asc = 6;
        }
        if(info != null && info.m_colsDrscript != null && info.m_colsDrscript.size() >= 3){
            info.m_colsDrscript.get(2).m_asc = asc;
        }
    }
    /**
     * Callback from StockRankAdapter for row clicks; nothing is done with it here.
     */
    @Override
    public void itemOnClick(View view, int position, View parentView) {
    }

    /**
     * Shows the permission prompt from MarketAuthorityUtils when it is non-empty and links it to
     * its jump target, otherwise hides it. It then adds the footer with the "last data" text,
     * hidden until data arrives.
     */
    private void showFootView() {

        String stockRankActivityHKPrompt = MarketAuthorityUtils.getStockRankActivityHKPrompt(req, context);
        if(!TextUtils.isEmpty(stockRankActivityHKPrompt)){//权限提示
            suspensionText.setVisibility(View.VISIBLE);
            MarketAuthorityUtils.setPermissionJump(context,suspensionText,stockRankActivityHKPrompt);
        }else {
            suspensionText.setVisibility(View.GONE);
        }
        hk_text_point.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        hk_text_point.setVisibility(View.GONE);
        mLvHotBlock.addFooterView(hkStock_rules_footerView);
        hkStock_rules_footerView.setVisibility(View.GONE);
    }

    /**
     * Tag used by this screen's LogUtil calls.
     */
    String tag = "StockRankActivity";

    /**
     * Fetches one page over HTTP with the given direction. It locks on this, as setSortData does,
     * so a fetch and a local re-sort do not interleave their updates.
     */
    public void execReqHotBlock(final int asc) {
        synchronized (this) {
            if (mTask != null) {
                mTask.cancel(true);
            }
            if (isEmpty) {
                showLoading();
            }

            LogUtil.e(tag, "execReqHotBlock");
            // Needs a request with a non-empty market; otherwise it only shows an error toast
            // naming the market.
            if (req != null && !"".equals(req.m_market)) {
                req.m_asc = asc;
                // Show-more mode always asks from row 0 because it sorts the whole returned list
                // locally; the other modes page from the scroll position.
                if (mIsNeedShowMoreRow) {
                    req.m_start = 0;
                } else {
                    req.m_start = position;
                }
                putSession(req);
                // The callback first completes the pull gesture and hides loading, then updates
                // the list only if the page is still resumed, after a delay of 50 ms for the AH
                // list and 250 ms otherwise.
                mTask = mMarketLogic.getBlockSortInfo(req, new ReqCallBack<ResponseBlockSortInfo>() {

                    @Override
                    public void success(final ResponseBlockSortInfo t) {
                        mCvHotBlock.onRefreshComplete();
                        isEmpty = false;
                        endLoading();
                        if (t != null) {
                            mSortInfo = t;
                        }
                        if (isPageResumed()) {
                            // For the AH list mIsAH is true, so the response goes straight to the
                            // AH adapter; the HTTP timer starts when
                            // ReportBase.canUseSocketConnect allows it for this market.
                            if (req != null && "ha".equals(req.m_group) && "bj".equals(req.m_code)) {
                                mHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(t.m_total) && !t.m_total.equals("0") && !t.m_total.equals("--") && hasSocket && !mIsAH) {
                                            listAllTotal = t.m_total;
                                            m_colsDrscript_http = t.m_colsDrscript;
                                            socket_asc = asc;
                                            Log.e("mmmadapter","doing _sockettttttttttttttttttt");
                                            mHandler.sendEmptyMessage(HASGETTOTAL);
                                        } else {
                                            mAhAdapter.updateData(StockRankActivity.this, t, req.m_start);
                                            if (ReportBase.canUseSocketConnect(req.m_market, context)) {
                                                startTimer(asc);
                                            }

                                        }
                                        hkStock_rules_footerView.setVisibility(View.VISIBLE);
                                    }
                                }, 50);
                            } else {
                                mHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        // A real total (not empty, "0" or "--") in socket mode
                                        // means HTTP supplied only the total and the column
                                        // descriptors; they are saved for later socket updates,
                                        // and HASGETTOTAL switches to socket polling.
                                        if (!TextUtils.isEmpty(t.m_total) && !t.m_total.equals("0") && !t.m_total.equals("--") && hasSocket) {
                                            listAllTotal = t.m_total;
                                            m_colsDrscript_http = t.m_colsDrscript;
                                            Log.e("mmmadapter","doing _sockettttttttttttttttttt");
                                            mHandler.sendEmptyMessage(HASGETTOTAL);
                                        } else {
                                            // Without a socket hand-off the HTTP rows are shown
                                            // directly; for the HS adapter the requested direction
                                            // is first written onto the third column.
                                            if (!mIsNeedShowMoreRow) {
                                                t.m_colsDrscript.get(2).m_asc = asc;
                                                mHSAdapter.updateData(StockRankActivity.this, t, req.m_start,req.m_asc);
                                            } else {
                                                // On the first show-more response the rows are
                                                // sorted by column 2 in direction 0 and the header
                                                // is updated to match; later responses reuse the
                                                // column and direction the user last chose.
                                                if (mAscIndex == -1) { //默认排序
                                                    mAscIndex = 2;
                                                    Collections.sort(t.m_rows, new SortCamparator(0, mAscIndex));
                                                    updateAsc(0, mAscIndex);
                                                    changeTitle();
                                                    mAdapter.updateData(StockRankActivity.this, t, req.m_start);
                                                } else {
                                                    LogUtil.e(tag, "execSetSortData");
                                                    setSortData(t, mAsc, mAscIndex);
                                                }
                                            }
                                            // The HTTP polling timer starts only for markets where
                                            // ReportBase.canUseSocketConnect is true, using the
                                            // direction of this request.
                                            if (ReportBase.canUseSocketConnect(req.m_market, context)) {
                                                startTimer(asc);
                                            }
                                        }
                                        hkStock_rules_footerView.setVisibility(View.VISIBLE);
                                    }
                                }, 250);
                            }
                        }
                    }

                    // On failure the list shows the no-signal placeholder for the current skin. A
                    // result of -1000 while MarketApplication.isTradeBook() is true also opens the
                    // login screen.
                    @Override
                    public void fail(Response response) {
                        mCvHotBlock.onRefreshComplete();
                        hkStock_rules_footerView.setVisibility(View.GONE);
                        if (BaseConfig.IS_NIGHT_SKIN) {
                            showBlankView(FAILURE, "", R.drawable.base_error_no_signal_dark);
                        } else {
                            showBlankView(FAILURE, "", R.drawable.base_error_no_signal_light);
                        }
                        endLoading();
                        if (isPageResumed()) {
                            if (response.m_result == -1000 && MarketApplication.isTradeBook()) {
                                Intent intent = new Intent(StockRankActivity.this, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.bottom_in, R.anim.alpha_1_0);
                            }
                        }
                    }
                });
            } else {
                String market = req.m_market;
                JToast.toast(this, TAG + ": " + "error params" + market);
            }
        }
    }

    /**
     * Builds a fresh placeholder each call and makes it the list's empty view. NODATA shows the
     * picture with the given text; FAILURE shows the picture in the failure slot with a fixed
     * network-error text and ignores desc.
     */
    protected void showBlankView(int type, String desc, int pic) {
        View blankView = View.inflate(context, R.layout.base_request_blank_layout, null);
        ImageView iv_blank = (ImageView) blankView.findViewById(R.id.iv_blank);
        ImageView iv_fail = (ImageView) blankView.findViewById(R.id.iv_fail);
        TextView tv_content = (TextView) blankView.findViewById(R.id.tv_content);
        mCvHotBlock.setEmptyView(blankView);
        if (type == NODATA) {// 没有数据
            iv_blank.setVisibility(View.VISIBLE);
            iv_blank.setImageResource(pic);
            iv_fail.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(desc);
        } else if (type == FAILURE) {// 失败
            iv_blank.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
            iv_fail.setImageResource(pic);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        }
    }

    /**
     * The refresh interval in seconds comes from "refresh_wifi" on Wi-Fi and from "refresh_2g" on
     * any other network, and 0 turns HTTP polling off. For example, 5 gives a first fetch after
     * 5000 ms and then one every 5000 ms.
     */
    private void startTimer(final int asc) {
        int refreshTime = 0;
        if ("wifi".equals(JNetUtil.getNetType(this))) {
            refreshTime = JPreferences.getInstance(this).getInt("refresh_wifi", 0);
        } else {
            refreshTime = JPreferences.getInstance(this).getInt("refresh_2g", 0);
        }
        if (refreshTime != 0) {
            if (refreshTime != 0) {
                // Any earlier timer is cancelled first, so repeated calls never leave two HTTP
                // timers running.
                stopTimer();
                timer = null;
                if(timer == null){
                    timer = new Timer();
                }

                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer ticks run on the timer's thread, so the fetch is posted to
                        // mHandler and runs on the main thread, always with the direction captured
                        // when the timer started.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("mmmadapter", "doing _httpppppppppp");
                                execReqHotBlock(asc);
                                LogUtil.e("timerasc",""+asc);
                            }
                        });
                    }
                }, refreshTime * 1000, refreshTime * 1000);
            }
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Shows the loading animation; endLoading hides it with INVISIBLE, so its layout space is
     * kept.
     */
    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
    }

    public void endLoading() {
        mIvLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * @param context
     * @param title   标题
     * @param info    请求子集
     * @param from    自定义，表示从哪里进来的
     */
    public static void intentMe(Context context, String title, RequestBlockSortInfo info, String from, int marketNumber, String marketCode, boolean hasSocket) {
        // Launches a socket-capable list with market number and code; the caller's context must be
        // a BaseActivity, because of the cast used for the transition.
        Intent intent = new Intent(context, StockRankActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sortInfo", info);
        intent.putExtra("from", from);
        intent.putExtra("marketNumber", marketNumber);
        intent.putExtra("marketCode", marketCode);
        intent.putExtra("hasSocket", hasSocket);

        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(
                R.anim.right_in, R.anim.left_out);
    }

    /**
     * @param context
     * @param title   标题
     * @param info    请求子集
     * @param from    自定义，表示从哪里进来的
     */
    public static void intentMe(Context context, String title, RequestBlockSortInfo info, String from) {
        // Launches with only title, request and origin; hasSocket then reads as false, so every
        // refresh uses HTTP.
        Intent intent = new Intent(context, StockRankActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sortInfo", info);
        intent.putExtra("from", from);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(
                R.anim.right_in, R.anim.left_out);
    }

    /**
     * @param context
     * @param title
     * @param info
     * @param from
     * @param isHangye
     * @param isneedShowMore
     */
    public static void intentMe(Context context, String title, RequestBlockSortInfo info, String from, boolean isHangye, boolean isneedShowMore) {
        // Launches an industry or multi-column list; hasSocket reads as false, so data comes over
        // HTTP.
        Intent intent = new Intent(context, StockRankActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sortInfo", info);
        intent.putExtra("from", from);

        intent.putExtra("ishangye", isHangye);
        intent.putExtra("isneedShowMore", isneedShowMore);

        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(
                R.anim.right_in, R.anim.left_out);
    }

    /**
     * Launches with only the show-more flag; hasSocket reads as false here as well.
     */
    public static void intentMe(Context context, String title, RequestBlockSortInfo info, String from, boolean isneedShowMore) {
        Intent intent = new Intent(context, StockRankActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sortInfo", info);
        intent.putExtra("from", from);
        intent.putExtra("isneedShowMore", isneedShowMore);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(
                R.anim.right_in, R.anim.left_out);
    }

    /**
     * Same as the socket-capable launch, plus the Kechuangban flag, which switches the TopN base
     * to "B" and turns pull-to-refresh into a no-op.
     */
    public static void intentMe(Context context, String title, RequestBlockSortInfo info, String from, int marketNumber, String marketCode, boolean hasSocket, boolean isKeChuangBan) {
        Intent intent = new Intent(context, StockRankActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sortInfo", info);
        intent.putExtra("from", from);
        intent.putExtra("marketNumber", marketNumber);
        intent.putExtra("marketCode", marketCode);
        intent.putExtra("hasSocket", hasSocket);
        intent.putExtra("isKeChuangBan", isKeChuangBan);

        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(
                R.anim.right_in, R.anim.left_out);
    }

    /**
     * Builds the request for the Kechuangban board: block type 2, market mkt_hs, direction 0 and
     * code "K". It launches with hasSocket and isKeChuangBan both true.
     */
    public static void intentToKCB(Context context) {
        RequestBlockSortInfo req = new RequestBlockSortInfo();
        req.m_blockType = 2;
        req.m_market = "mkt_hs";
        req.m_asc = 0;
        req.m_code = "K"; // 科创板
        StockRankActivity.intentMe(context, context.getResources().getString(R.string.ke_chuang_ban), req, "KeChuangBan", 8, "mkt_hs", true, true);
    }

    /**
     * True only when Integer.parseInt accepts the text, so "12" gives true, while "1.5" or null
     * give false through NumberFormatException.
     */
    private boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Total row count taken from the last HTTP response; mHandler copies it into socket data for
     * the multi-column adapter.
     */
    private String listAllTotal = "0";
    /**
     * False during flings and drags, so socket callbacks do not redraw the list while it is
     * moving.
     */
    private boolean scrollIdle = true;
    /**
     * True while a finger drags the list; setSortData skips sorting in that state.
     */
    private boolean mIsTouchScroll = false;

    /**
     * socket返回数据　进行展现列表
     */
    @Override
    public void getMarketData(ArrayList<BlockSort> marketDatas, ArrayList<StockInList> sortTitles, ResponseBlockSortInfo info, String allTotal, ArrayList<SelfMarketIndex> selfMarketIndices) {
        // Socket callback: it stores the latest data and, only when the list is idle, lets
        // mHandler draw it on the main thread.
        this.info = info;
        if (scrollIdle) {
            mHandler.sendEmptyMessage(UPDATEDATA_BY_SOCKET);
        }
    }

    /**
     * AH variant of the socket callback, with the same idle gate.
     */
    @Override
    public void getAHMarketData(ArrayList<BlockSort> marketDatas, ResponseBlockSortInfo info) {
        this.info = info;
        if(scrollIdle){
            mHandler.sendEmptyMessage(UPDATEDATA_BY_SOCKET);
        }
    }

    /**
     * Moves every registered horizontal scroll view to the same offset, so the header and all rows
     * scroll together.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        for (MyCHScrollView5 scrollView : mHScrollViews) {
            if (mTouchView != scrollView) {
                scrollView.smoothScrollTo(l, t);
            }
        }
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    protected void restartApp() {
        super.restartApp();
    }


    /**
     * Called by the adapter for each new row scroll view. If the header is already scrolled, the
     * row is moved to the same offset in a runnable posted to the list; for example, a header at x
     * 120 puts the new row at 120. The view is then registered for later syncing.
     */
    @Override
    public void retunAddViews(MyCHScrollView5 horizontalScrollView) {

        if (!mHScrollViews.isEmpty()) {
            mHScrollViews.size();
            final int scrollX = mHScrollViews.get(0).getScrollX();
            if (scrollX != 0) {
                final HorizontalScrollView hScrollView = horizontalScrollView;
                mLvHotBlock.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("sttttt","activity  scroll");
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });

            }
        }
        mHScrollViews.add(horizontalScrollView);
    }

    /*排序模型*/
    private int[] mAscList = new int[6];

    /**
     * Gives the chosen column the new direction and resets every other column to -1, so only one
     * header shows an arrow. An index outside 0 to 5 leaves the array unchanged.
     */
    private void updateAsc(int asc, int index) {
        if (index > -1 && index < mAscList.length) {
            for (int i = 0; i < mAscList.length; i++) {
                if (i == index) {
                    mAscList[i] = asc;
                } else {
                    mAscList[i] = -1;
                }
            }
        }
    }

    /**
     * Maps each column's state to its header: 0 gives a down arrow in the highlight color, 1 an up
     * arrow, and -1, since -1 % 2 is -1 in Java, no arrow in grey.
     */
    private void changeTitle() {
        if (mAscList[0] % 2 == 0) {
            mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            mTvTitle2.setTextColor(0xFF308FFF);
        } else if (mAscList[0] % 2 == 1) {
            mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            mTvTitle2.setTextColor(0xFF308FFF);
        } else {
            mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvTitle2.setTextColor(0xFF666666);
        }

        if (mAscList[1] % 2 == 0) {
            mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            mTvTitle3.setTextColor(0xFF308FFF);
        } else if (mAscList[1] % 2 == 1) {
            mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            mTvTitle3.setTextColor(0xFF308FFF);
        } else {
            mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvTitle3.setTextColor(0xFF666666);
        }

        if (mAscList[2] % 2 == 0) {
            mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            mTvTitle4.setTextColor(0xFF308FFF);
        } else if (mAscList[2] % 2 == 1) {
            mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            mTvTitle4.setTextColor(0xFF308FFF);
        } else {
            mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvTitle4.setTextColor(0xFF666666);
        }

        if (mAscList[3] % 2 == 0) {
            mTvTitle5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            mTvTitle5.setTextColor(0xFF308FFF);
        } else if (mAscList[3] % 2 == 1) {
            mTvTitle5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            mTvTitle5.setTextColor(0xFF308FFF);
        } else {
            mTvTitle5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvTitle5.setTextColor(0xFF666666);
        }

        if (mAscList[4] % 2 == 0) {
            mTvTitle6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            mTvTitle6.setTextColor(0xFF308FFF);
        } else if (mAscList[4] % 2 == 1) {
            mTvTitle6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            mTvTitle6.setTextColor(0xFF308FFF);
        } else {
            mTvTitle6.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvTitle6.setTextColor(0xFF666666);
        }
        if (mAscList[5] % 2 == 0) {
            mTvTitle7.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            mTvTitle7.setTextColor(0xFF308FFF);
        } else if (mAscList[5] % 2 == 1) {
            mTvTitle7.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            mTvTitle7.setTextColor(0xFF308FFF);
        } else {
            mTvTitle7.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvTitle7.setTextColor(0xFF666666);
        }
    }

    /**
     * Sorts the given response in place and remembers the column and direction, so later HTTP
     * responses are sorted the same way. Only the multi-column adapter is refreshed; a null
     * response or an active drag leaves the list untouched.
     */
    public void setSortData(final ResponseBlockSortInfo t, final int asc, final int index) {
        LogUtil.e(tag, "setSortData,asc:" + asc + ",index:" + index);
        if (t != null && !mIsTouchScroll) {
            synchronized (this) {
                LogUtil.e(tag, "sort num:" + t.m_rows.size());
                Collections.sort(t.m_rows, new SortCamparator(asc, index));
                mAscIndex = index;
                mAsc = asc;
                LogUtil.e(tag, "sort over");
                if (mAdapter != null) {
                    mAdapter.updateAsc(mAsc, mAscIndex);
                    mAdapter.updateData(t);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (mIsTouchScroll) {
                LogUtil.e(tag, "mIsTouchScroll");
            }
        }
    }

    /**
     * Orders CommonRankRowUnit rows; any other row type fails the cast in compare.
     */
    class SortCamparator implements Comparator {
        /**
         * Despite the name, true sorts smaller values first, because compare then returns
         * Float.compare(before, after).
         */
        private boolean mMaxToMin = true;
        private int mIndex = 0;

        /**
         * Direction 1 gives ascending order and anything else descending; for example, with
         * direction 0 the values 5.0 and 3.0 compare as Float.compare(3.0, 5.0), so 5.0 comes
         * first.
         */
        public SortCamparator(int asc, int index) {
            if (asc == 1) {
                mMaxToMin = true;
            } else {
                mMaxToMin = false;
            }
            mIndex = index;
        }

        /**
         * Leaves mIndex at its default of 0, so this form always compares the first column.
         */
        public SortCamparator(boolean isMaxToMin, int index) {
            mMaxToMin = isMaxToMin;
        }

        /**
         * Columns 0 to 5 read m_apzf, m_srzf, m_ssr, m_xj, m_zdf and m_syl, and any other index
         * reads m_xj. Float.compare treats NaN as larger than every number, so NaN rows go first
         * when descending and last when ascending.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            CommonRankRowUnit before = (CommonRankRowUnit) lhs;
            CommonRankRowUnit after = (CommonRankRowUnit) rhs;
            float beforeIndex1 = before.m_xj;
            float afterIndex1 = after.m_xj;
            String beforeIndex3 = before.m_ssr;
            String afterIndex3 = after.m_ssr;
            switch (mIndex) {
                case 0:
                    beforeIndex1 = before.m_apzf;
                    afterIndex1 = after.m_apzf;
                    break;
                case 1:
                    beforeIndex1 = before.m_srzf;
                    afterIndex1 = after.m_srzf;
                    break;
                // Column 2 compares the m_ssr strings lexicographically and returns directly,
                // skipping the float comparison at the end.
                case 2:
                    if (mMaxToMin) {
                        if (beforeIndex3.compareTo(afterIndex3) > 0) {
                            return 1;
                        } else if (beforeIndex3.compareTo(afterIndex3) < 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } else {
                        if (beforeIndex3.compareTo(afterIndex3) > 0) {
                            return -1;
                        } else if (beforeIndex3.compareTo(afterIndex3) < 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                case 3:
                    beforeIndex1 = before.m_xj;
                    afterIndex1 = after.m_xj;
                    break;
                case 4:
                    beforeIndex1 = before.m_zdf;
                    afterIndex1 = after.m_zdf;
                    break;
                case 5:
                    beforeIndex1 = before.m_syl;
                    afterIndex1 = after.m_syl;
                    break;
                default:
                    beforeIndex1 = before.m_xj;
                    afterIndex1 = after.m_xj;
                    break;
            }
            if (mMaxToMin) {
                return Float.compare(beforeIndex1, afterIndex1);
            } else {
                return Float.compare(afterIndex1, beforeIndex1);
            }
        }
    }

    /**
     * Latest parsed rows, replaced by onReceiver and by the socket callbacks, and read by mHandler
     * when the list is redrawn.
     */
    private ResponseBlockSortInfo info = new ResponseBlockSortInfo();
    /**
     * Column descriptors saved from the HTTP response that handed off to sockets; mHandler puts
     * them onto each socket result before display.
     */
    private Vector<ColDescript> m_colsDrscript_http;

    /**
     * Runs on the thread that posted the event. Replies are parsed by mPkgtype, and a parse
     * failure is only logged, so info keeps its previous value.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiver(StockSocketByteEvent event) {
        String s = StockSocketParser.parseRDSToJson(event.receive);
        IReportServiceParser parser = new IReportServiceParser();
        try {
            if (mPkgtype.equals(RDSPkgTypeMethods.RDS_Method_Rank)) {
                info = parser.parseBlockSortInfoByRDSRank(s);
            } else if (mPkgtype.equals(RDSPkgTypeMethods.RDS_Method_ah)) {
                info = parser.parseBlockSortInfoByRDSAH(s);
            } else {
                info = parser.parseBlockSortInfoByRDSTOPN(s);
                // Without US real-time access, the change percentage of each US TopN row is set to
                // NaN and the price to 0.
                if (req.m_market.equals("mkt_us") && !AccountUtils.isRealTimeUS(getBaseContext())) {// 美股没有权限把涨跌幅 和 现价屏蔽掉
                    for (int i = 0; i < info.m_rows.size(); i++) {
                        ((CommonRankRowUnit) info.m_rows.get(i)).m_zdf = Float.NaN;
                        ((CommonRankRowUnit) info.m_rows.get(i)).m_xj = 0;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.i("RankStockSocketByteEvent", e.getMessage());
        }
        LogUtil.i("RankStockSocketByteEvent", s);
        // For the AH package, a redraw happens only if the first row carries a real name, not
        // empty or "--".
        if (info != null && info.m_rows != null && info.m_rows.size() > 0) {
            if (mPkgtype.equals(RDSPkgTypeMethods.RDS_Method_ah)) {
                HGTRankRowUnit hgtRankRowUnit = (HGTRankRowUnit) info.m_rows.get(0);
                if (!TextUtils.isEmpty(hgtRankRowUnit.name) && !hgtRankRowUnit.name.equals("--")) {
                    mHandler.sendEmptyMessage(UPDATEDATA_BY_SOCKET);
                }
            } else {
                mHandler.sendEmptyMessage(UPDATEDATA_BY_SOCKET);
            }
        }

        // Every reply, parsed or not, schedules HASGETTOTAL after the refresh rate, which runs
        // execData again.
        mHandler.sendEmptyMessageDelayed(HASGETTOTAL,RefreshRateUtils.getRefreshRate(context));
    }

    /**
     * Created on the main thread with the activity, so every message is handled there; each
     * message first closes the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeLoadingDialog();
            if (msg.what == NO_NETWORK) {
                //没有网络
                if (BaseConfig.IS_NIGHT_SKIN) {
                    showBlankView(StockRankActivity.this.FAILURE, "", R.drawable.base_error_no_signal_dark);
                } else {
                    showBlankView(StockRankActivity.this.FAILURE, "", R.drawable.base_error_no_signal_light);
                }
            } else if (msg.what == HASGETTOTAL) {
                execData();
            } else if (msg.what == UPDATEDATA_BY_SOCKET) {
                if (mCvHotBlock != null) {
                    mCvHotBlock.onRefreshComplete();
                }
                // Puts the saved HTTP column descriptors onto the socket data before it is handed
                // to an adapter.
                if (m_colsDrscript_http != null && info != null) {
                    info.m_colsDrscript = m_colsDrscript_http;
                }
                // With the multi-column adapter present, the HTTP total is copied in; mkt_hs data
                // is routed to the HS adapter, and other markets go to the multi-column adapter.
                if (mAdapter != null) {
                    info.m_total = listAllTotal;
                    if(req.m_market.equals("mkt_hs")){
                        mHSAdapter.updateData(context,info,position,req.m_asc);
                    }else {
                        mAdapter.updateData(context, info, position);
                    }
                }
                // Each adapter that exists is refreshed from the same info, starting at position.
                if (mHSAdapter != null && info != null) {
                    mHSAdapter.updateData(context, info, position,req.m_asc);
                }
                if (mAhAdapter != null) {
                    mAhAdapter.updateData(context, info, position);
                }
            }
        }
    };
}
