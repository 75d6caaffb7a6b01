/*
 * Shows a paged ranking list for one market. Data comes first over HTTP and then, when the socket
 * feed is allowed and the launcher passed hasSocket, through MarketSocketService. onResume starts
 * an HTTP request. Its response either fills StockSGTRankAdapter directly or saves the total count
 * and column descriptors and hands control through mHandler to doSocket, whose timer calls
 * requstData over and over. Socket results arrive in getMarketData and are posted to mHandler,
 * which merges the saved HTTP values before updating the adapter. The scroll listener keeps
 * position as the row offset for both paths, onPause stops the socket timer and detaches the
 * callback, and each parsed HTTP response is cached in ACache and shown at the next start.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.impl.IReportServiceParser;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.listener.OnChangeUpDownListener;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.StockSGTRankAdapter;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;

import org.json.JSONException;

/**
 * @Description: 市场板块排行
 */
public class StockRankSGTActivity extends MarketBaseActivity implements View.OnClickListener, MarketCallBackListener {
    public static final String TAG = "StockRankSGTActivity";
    //初始化参数
    public static String security;
    /**
     * marketCode, marketNumber and hasSocket are filled only by the long intentMe overload; with
     * the short one they stay null, 0 and false, so every check that also needs hasSocket falls
     * back to HTTP.
     */
    private String marketCode;
    private int     marketNumber;
    /**
     * Sort request from the "sortInfo" extra; its m_asc holds the current sort direction used by
     * both paths, and its m_code selects the permission prompt.
     */
    RequestBlockSortInfo req;

    private LinearLayout hkStock_rules_footerView;
    private ListView mLvHotBlock;
    private PullToRefreshListView mCvHotBlock;
    private StockSGTRankAdapter stockSGTAdapter;

    private boolean skinChangeType;
    private TextView mTvStatusBar;
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private MarketsLogic mMarketLogic;
    public static final String MARKET_STG_CACHE = "market_stg_cache";
    /**
     * Page size of each HTTP request; the socket query passes its own literal 20.
     */
    public static int PAGE_NUM = 20;
    private ImageView mIvLoading;
    private TextView  hk_text_point;
    private RelativeLayout rl_title_bar;
    private TextView text_hk_market_rule_view;


    private ACache mAcache;
    private AsyncTask<Void, Void, ResponseBlockSortInfo> mTask;
    /**
     * Wall-clock time of the last successful HTTP response, taken before the body is parsed.
     */
    public long lastRefreshTime;
    private boolean hasSocket;
    /**
     * Row offset sent with both HTTP and socket requests; 0 means the top of the list, and it
     * changes only when scrolling stops.
     */
    private int position = 0;


    public IReportServiceParser parser = new IReportServiceParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_stock_rank);
        // Read before setViews because the skin colors applied there depend on it.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        mAcache             = ACache.get(context);
        getServicePermission();
        // Order matters: setViews creates the views that initData fills, and initData creates req
        // and the adapter that setListeners wires up.
        setViews();
        changeViewSkin();
        initData();
        setListeners();

    }

    /**
     * 获取权限
     */
    private void getServicePermission() {
        // pt is re-read from user prefs with default 0, and dataService is the shared socket
        // service singleton.
        pt = JYB_User.getInstance(context).getInt(
                "user_market_pt", 0);
        dataService			= MarketSocketService.getInstance();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,rl_title_bar, mIbBack);
    }

    public boolean getSkinChangeType()
    {
        // Reads the night-skin flag from user prefs, false when unset; onCreate uses
        // MarketConfig.IS_NIGHT_SKIN instead.
        return JYB_User.getInstance(context).getBoolean(
                "is_night_skin", false);
    }


    /**
     * Runs on mHandler's thread and picks the socket path only when the market allows socket use
     * and hasSocket is set; otherwise it makes an HTTP call with the current direction.
     */
    private void execData(){
        if(ReportBase.canUseSocketConnect(marketCode,context) && hasSocket){
            doSocket();
        }else{
            getMarketSGT(req.m_asc);
        }
    }

    /**
     * Message codes: HASGETTOTAL routes to execData, UPDATEDATA_BY_SOCKET pushes the latest socket
     * result into the adapter.
     */
    private static final int HASGETTOTAL = 11;
    private static final int UPDATEDATA_BY_SOCKET = 22;

    /**
     * Created while the activity is built on the main thread, so the HTTP callback, timer threads
     * and socket callback all reach the views through it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == HASGETTOTAL){
                execData();
            }else if(msg.what == UPDATEDATA_BY_SOCKET){
                if(mCvHotBlock != null) mCvHotBlock.onRefreshComplete();
                // The socket result gets the total and the column descriptors saved from the last
                // HTTP response; the columns are replaced only when HTTP supplied them.
                info.m_total = listAllTotal;
                if(m_colsDrscript_http != null) info.m_colsDrscript = m_colsDrscript_http;
                Log.e("mmmadapter", "doing _socket_SGT");
                stockSGTAdapter.updateData(context, info, position);
            }else if(msg.what == 1){
                //继续获取报价数据
                execData();
            }
        }
    };


    /**
     * Registers this activity as the socket callback and starts polling only while resumed, so a
     * sort change made while paused just re-registers.
     */
    private void doSocket() {
        if(dataService == null){
            dataService = MarketSocketService.getInstance();
        }

        // Created on demand because requstData and onPause call offer and clear on the queue.
        if(dataService.queue == null) dataService.queue = new ConcurrentLinkedQueue<>();

        dataService.setCallback(this);

        if(isonResum) openSocketTimer();

    }

    /**
     * Called on timer2's thread at each tick; without the socket path it goes through HASGETTOTAL
     * back to execData, which makes an HTTP call on the main thread.
     */
    private void requstData(){
        pt = JYB_User.getInstance(context).getInt(
                "user_market_pt", 0);
        if(ReportBase.canUseSocketConnect(marketCode,context) && hasSocket){
            // A new thread per tick does the work, because connect and login talk to the network.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    connect();

                    if(dataService.isLogined()){

                        // Pending entries are dropped so the queue holds only this tick's key, for
                        // example "5:abc:1" for marketNumber 5 and marketCode "abc".
                        if(!dataService.queue.isEmpty()){ dataService.queue.clear();Log.e("RDS_market","dataService.queue.clear() ");}
                        // Asks for 20 rows from the current offset, sorted by the code that
                        // transfor_asc derived from req.m_asc.
                        dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(marketNumber, null, socket_asc, position, 20));
                        dataService.queue.offer(marketNumber + ":" + marketCode + ":1");

                    }
                }
            }.start();
        }else{
            mHandler.sendEmptyMessage(HASGETTOTAL);
        }
    }


    private String ip;
    private int port;
    private MarketSocketService dataService;

    private int pt;
    /**
     * Connects and logs in only when not already logged in, reading the server address as
     * host:port.
     */
    private void connect(){
        try {
            if(!dataService.isLogined()){
                String socketAddress = ServerManager.getRdsRealOrDelayAdress(context);
                String[] split1 = socketAddress.split(":");
                try{
                    ip = split1[0];
                    port = Integer.parseInt(split1[1]);
                }catch (Exception e){
                    ip = split1[0];
                    port = Integer.parseInt(split1[1]);
                }
                dataService.connect(ip, port);

                // Credentials come from the user store; the "key_pad" value is Base64-decoded with
                // the ServiceBase flag before login.
                String userName = mUserContext.getString("key_UserName", "");
                String pad = mUserContext.getString("key_pad", "");
                String emails = new String(Base64.decode(pad, ServiceBase.SAVA_OR_EXTRACT_PWD));
                String unionid = mUserContext.getString("key_unionid", "");
                int rds_login_type = mUserContext.getInt("key_user_rds_login_type", 0);

                dataService.loginQueryLevel2(userName, emails,unionid,rds_login_type);
            }else if(!dataService.isLogined()){
                throw new Exception(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_DENGLUSHIBAI);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True between onResume and onPause; the socket timer is started only while it is true.
     */
    private boolean isonResum = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume begins with an HTTP request, whose response restarts the socket path that
        // onPause stopped.
        isonResum = true;
        // 启动请求



        getMarketSGT(req.m_asc);

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Leaves with the reverse of the slide animation used by intentMe.
        if (R.id.ib_back == v.getId()) {
            this.finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    /**
     * 初始化UI
     */
    private void setViews() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        // The footer is inflated apart from the layout and added to the list in initData; its text
        // view is shown once the last row is visible.
        hkStock_rules_footerView =(LinearLayout) View.inflate(context, R.layout.market_hk_stock_rules_footer_view, null);
        hk_text_point = (TextView) hkStock_rules_footerView.findViewById(R.id.text_hk_point_view);
        text_hk_market_rule_view = (TextView) findViewById(R.id.text_hk_market_rule_view);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // In translucent mode the spacer takes the status bar height, otherwise it is hidden.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        }else{
            mTvStatusBar.setVisibility(View.GONE);
        }

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mCvHotBlock = (PullToRefreshListView) findViewById(R.id.cv_ptr);
        mLvHotBlock = mCvHotBlock.getRefreshableView();

        mIvLoading  =  (ImageView) findViewById(R.id.iv_loading);

        ((AnimationDrawable)mIvLoading.getDrawable()).start();

        // Only pull-down refresh from the top is offered.
        mCvHotBlock.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        if (mTranslucent) {
            mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        }

        MarketsUtils.setShowRefreshMsg(mCvHotBlock);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(text_hk_market_rule_view,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_hk_market_rule_view, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvHotBlock,skinChangeType );
    }




    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared first so a scroll event cannot restart polling; then the timer
        // stops, the callback is removed so late socket results are not delivered, and pending
        // queue entries are dropped.
        this.isonResum = false;
        closeSocketTimer();
        if (dataService != null) {
            dataService.setCallback(null);
            dataService.madapterData = null;
            dataService.queue.clear();
        }
    }




    private int socket_asc;

    /**
     * Maps the direction flag to the socket sort code: 0 gives 9, any other value such as 1 gives
     * 6. When a socket result with at least three columns exists, it also writes the flag into the
     * third column descriptor; before the first result, info is null and this step is skipped.
     */
    private void transfor_asc(int asc2) {
        if(asc2 == 0){
            socket_asc = 9;
        }else{
            socket_asc =Integer.parseInt(6+"");
        }
        if(info != null && info.m_colsDrscript != null && info.m_colsDrscript.size() >= 3){
            info.m_colsDrscript.get(2).m_asc = asc2;
        }

    }
    /**
     * Cancels any running timer first so only one polls; the first tick comes after 300 ms, then
     * one every RefreshRateUtils period in milliseconds.
     */
    private void openSocketTimer() {
        closeSocketTimer();
        timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                requstData();
            }
        }, 300, RefreshRateUtils.getRefreshRate(context));
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled and openSocketTimer
     * builds a new one.
     */
    private void closeSocketTimer() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }

    private Timer timer2;

    /**
     * 初始化Listeners
     */
    private void setListeners() {

        mIbBack.setOnClickListener(this);

        // A header sort change stores the new direction in req. The socket path is chosen by
        // canUseSocketConnect alone; otherwise the market is set to "mkt_sgt" and HTTP is called
        // with the new direction.
        stockSGTAdapter.setOnChangeUpDown(new OnChangeUpDownListener() {
            @Override
            public void onUpDown(int asc, int grouppos) {
                req.m_asc = asc;
                if(ReportBase.canUseSocketConnect(marketCode,context)){
                    transfor_asc(req.m_asc);
                    doSocket();
                }else{
                    req.m_market = "mkt_sgt";
                    getMarketSGT(req.m_asc);
                }

            }
        });

        // initData has already added the footer before this call, which older Android versions
        // require before setAdapter.
        mLvHotBlock.setAdapter(stockSGTAdapter);

        mCvHotBlock.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Reveals the footer note; nothing here hides it again.
                hk_text_point.setVisibility(View.VISIBLE);
            }
        });

        //滚动时，请求与否
        mCvHotBlock.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // Any scroll-state change stops the fixed-rate HTTP timer.
                stopTimer();
                //惯性滑动
                if (SCROLL_STATE_FLING == scrollState) {
                    // 惯性滑动时，禁止下拉刷新
                    if (mCvHotBlock.getMode() != PullToRefreshBase.Mode.DISABLED) {
                        mCvHotBlock.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    if (mCvHotBlock.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        mCvHotBlock.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }

                // When scrolling stops, the offset is one less than the first visible index,
                // floored at 0: first visible 5 gives 4, 0 stays 0. The list is then refreshed
                // from that offset.
                if(scrollState == SCROLL_STATE_IDLE){
                    position = absListView.getFirstVisiblePosition();
                    if(position>0) position -= 1;

                    if(ReportBase.canUseSocketConnect(marketCode,context) && hasSocket){
                        //p_rds
                        if(isonResum)openSocketTimer();
                    }else{
                        //http
                        getMarketSGT(req.m_asc);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        //显示缓存数据
        ResponseBlockSortInfo responseBlockSortInfo = getSGTCache();
        // Shows cached rows at once, before any network reply; it is skipped when the cache
        // returns null.
        if(responseBlockSortInfo != null){
            stockSGTAdapter.updateData(context ,responseBlockSortInfo, position); }

        // The spinner stays until the first HTTP reply or error calls endLoading.
        showLoading();
        mCvHotBlock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down refresh always goes through HTTP with the current direction and
                // offset.
                getMarketSGT(req.m_asc);
            }
        });

    }

    /**
     * Each extra is read only when extras exist; absent values keep the defaults listed on
     * marketCode.
     */
    private void initData() {

        mMarketLogic    = MarketsLogic.getInstance(this);

        if (getIntent().getExtras() != null) {
            mTvTitle.setText(getIntent().getExtras().getString("title"));
        }

        if (getIntent().getExtras() != null) {
            this.marketNumber = getIntent().getExtras().getInt("marketNumber");
        }

        if (getIntent().getExtras() != null) {
            this.marketCode = getIntent().getExtras().getString("marketCode");
        }

        if (getIntent().getExtras() != null) {
            this.hasSocket = getIntent().getExtras().getBoolean("hasSocket");
        }





        if (getIntent().getExtras() != null) {
            req = (RequestBlockSortInfo) getIntent().getExtras().getSerializable(
                    "sortInfo");
        }

        // req must arrive as the "sortInfo" extra, which both intentMe overloads put. Without it,
        // this line throws. The flag is mapped to the socket sort code from the start.
        transfor_asc(req.m_asc);

        // The adapter starts with an empty response and is filled later from the cache or the
        // network.
        stockSGTAdapter = new StockSGTRankAdapter(this.context , new ResponseBlockSortInfo() , 1 );
        // The prompt depends on req.m_code; an empty prompt hides the rule bar, otherwise it is
        // shown with a permission jump.
        String srockRankSGTAcitivtyPrompt = MarketAuthorityUtils.getSrockRankSGTAcitivtyPrompt(context, req.m_code);
        if(TextUtils.isEmpty(srockRankSGTAcitivtyPrompt)){
            text_hk_market_rule_view.setVisibility(View.GONE);
        }else{
            text_hk_market_rule_view.setVisibility(View.VISIBLE);
            MarketAuthorityUtils.setPermissionJump(context,text_hk_market_rule_view, srockRankSGTAcitivtyPrompt);
        }
        hk_text_point.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        // The "last data" note stays hidden until the last row becomes visible.
        hk_text_point.setVisibility(View.GONE);
        mLvHotBlock.addFooterView(hkStock_rules_footerView);
    }



    /**
     * Requests one page of PAGE_NUM rows from offset position with the given direction and the
     * static security code; "16", "hotspot" and "zdf" are fixed.
     */
    private void getMarketSGT(final int asc) {
        MarketService.getInstance().getMktSGT(AccountUtils.getRequestSmart(context) , "16", asc+"" , PAGE_NUM+"" , security ,"hotspot" , "zdf" , position+"" , new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error the list keeps its old rows; only the spinner, the footer and the
                // pull-refresh state are reset.
                endLoading();
                hkStock_rules_footerView.setVisibility(View.GONE);
                mCvHotBlock.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                // These UI steps run before parsing, so a JSON error still ends the refresh and
                // hides the spinner.
                mCvHotBlock.onRefreshComplete();
                lastRefreshTime = System.currentTimeMillis();
                hkStock_rules_footerView.setVisibility(View.VISIBLE);
                endLoading();

                try {
                    ResponseBlockSortInfo responseBlockRank = parser.parseBlockSortInfo(response);
                    // Hands off to the socket path only with a usable total, one that is not
                    // empty, "0" or "--", and only when the socket is allowed and hasSocket is
                    // set; a total of "0" fills the adapter from HTTP directly.
                    if(!TextUtils.isEmpty(responseBlockRank.m_total)&& !responseBlockRank.m_total.equals("0") && !responseBlockRank.m_total.equals("--")
                            && ReportBase.canUseSocketConnect(marketCode, context) && hasSocket){
                        listAllTotal = responseBlockRank.m_total;
                        m_colsDrscript_http = responseBlockRank.m_colsDrscript;
                        mHandler.sendEmptyMessage(HASGETTOTAL);
                    }else{
                        stockSGTAdapter.updateData(context ,responseBlockRank, position);

                    }
                    // Cached on either path; a parse error skips both the update and the cache.
                    setCache(responseBlockRank);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * Writes on a separate thread so serialization stays off the calling thread; each write
     * replaces the single key, so only the latest response is kept.
     */
    private void setCache(final ResponseBlockSortInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAcache.put(MARKET_STG_CACHE, info);
            }
        }).start();
    }

    private ResponseBlockSortInfo getSGTCache(){
        ResponseBlockSortInfo responseBlockRank = (ResponseBlockSortInfo) mAcache.getAsObject(MARKET_STG_CACHE);
        return responseBlockRank;
    }

    private void startTimer(final int asc) {

        // Period in seconds from prefs, "refresh_wifi" on Wi-Fi and "refresh_2g" otherwise; 0
        // schedules nothing, and 5 runs getMarketSGT every 5000 ms on mHandler's thread, first
        // after 5000 ms.
        int refreshDelay = 0;
        if ("wifi".equals(JNetUtil.getNetType(this))) {
            refreshDelay = JPreferences.getInstance(this).getInt(
                    "refresh_wifi", 0);
        } else {
            refreshDelay = JPreferences.getInstance(this).getInt("refresh_2g",
                    0);
        }

        if (refreshDelay == 0 || refreshDelay == 0) {
            return;
        }

        stopTimer();

        if (timer == null) {
            timer = new Timer();
        }

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMarketSGT(asc);
                    }
                });
            }
        }, refreshDelay *1000 , refreshDelay * 1000);
    }

    /**
     * Cancels and nulls the HTTP timer so startTimer can create a fresh one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private Timer timer = null;

    /**
     * 显示加载进度条
     */
    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载进度条
     */
    public void endLoading() {
        mIvLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Passes title, sortInfo and from only, so the screen stays on HTTP. security goes into a
     * static field shared by all instances, and an empty value falls back to a fixed default. The
     * caller must be a BaseActivity for the animation cast.
     */
    public static void intentMe(Context context, String title,RequestBlockSortInfo sortInfo,String from,String security) {
        Intent intent = new Intent(context, StockRankSGTActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sortInfo", sortInfo);
        intent.putExtra("from", from);
        if (!TextUtils.isEmpty(security))
            StockRankSGTActivity.security = security;
        else
            StockRankSGTActivity.security = "013099";
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Also passes marketNumber, marketCode and hasSocket, which the socket path needs.
     */
    public static void intentMe(Context context, String title,RequestBlockSortInfo sortInfo,String from,String security,int marketNumber,String marketCode,boolean hasSocket) {
        Intent intent = new Intent(context, StockRankSGTActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sortInfo", sortInfo);
        intent.putExtra("from", from);
        intent.putExtra("marketNumber", marketNumber);
        intent.putExtra("marketCode", marketCode);
        intent.putExtra("hasSocket", hasSocket);
        if (!TextUtils.isEmpty(security))
            StockRankSGTActivity.security = security;
        else
            StockRankSGTActivity.security = "013099";
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Column descriptors and total saved from the last HTTP response that led to the socket path,
     * and info holds the latest socket result.
     */
    private Vector<ColDescript> m_colsDrscript_http;
    private ResponseBlockSortInfo info;
    private String listAllTotal;
    /**
     * Ignored until the adapter exists; it only stores the result and posts UPDATEDATA_BY_SOCKET
     * so the adapter is updated on mHandler's thread.
     */
    @Override
    public void getMarketData(ArrayList<BlockSort> blockSorts, ArrayList<StockInList> stockInLists, ResponseBlockSortInfo info, String msg, ArrayList<SelfMarketIndex> selfMarketIndexs) {

        if(stockSGTAdapter != null){
            this.info = info;
            mHandler.sendEmptyMessage(UPDATEDATA_BY_SOCKET);
        }
    }
}
