/*
 * Shows a ranked stock list for one section, first loading rows over HTTP and, when the market
 * type, socket permission and country "CN" all allow it, switching to polling the shared
 * MarketSocketService. startActivity leaves the section in a static field; initData then reads
 * user preferences and the intent, builds the adapter and adds a scroll listener that re-requests
 * from the first visible row. Each HTTP response either fills the adapter and schedules an HTTP
 * refresh timer, or stores the total and column descriptions and posts HASGETTOTAL so execData can
 * choose the socket path. Socket results come back through getMarketData and are handed to
 * mHandler, which merges in the stored HTTP total and columns before updating the adapter. Two
 * Timers run independently: timer repeats HTTP requests and timer2 drives socket polls, and
 * onPause stops socket polling and detaches this activity from the service.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.AbsListView;

import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.impl.IReportServiceParser;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.BasePullListActivity;
import com.velverio.market.module.markets.adapter.StockOtherRankAdapter;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseMarketOther;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.pulltorefresh.library.PullToRefreshBase;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;

import org.json.JSONException;

public class MarketOtherRankActivity extends BasePullListActivity implements StockOtherRankAdapter.onSortChangUpDowmCallBack, MarketCallBackListener {

    /**
     * Handler message that makes execData choose between socket polling and HTTP; it is sent after
     * a usable HTTP total and when a socket poll finds sockets unavailable.
     */
    private static final int HASGETTOTAL = 0X0B;

    public static final int FROM_TYPE_MARKET = 0x01;
    private StockOtherRankAdapter stockSGTAdapter;

    /**
     * Sort direction passed to every HTTP request and adapter update; it starts at -1, is replaced
     * by section.getAsc() in initData and changes on each sort callback.
     */
    private int asc = -1;
    public IReportServiceParser parser = new IReportServiceParser();

    private boolean skinChangeType;// 日夜间皮肤改变标志 false =日间模式 true= 夜间模式
    /**
     * Only this stored HTTP total reaches the adapter on the socket path, because the handler
     * overwrites each socket result's m_total with it.
     */
    private String listAllTotal;  //所有数据的个数
    private static final int UPDATEDATA_BY_SOCKET = 0X16;

    /**
     * Latest socket result, written in getMarketData and read when the handler processes
     * UPDATEDATA_BY_SOCKET; a newer callback before that message is handled replaces it.
     */
    private ResponseBlockSortInfo info = null;
    /**
     * Static and public, so the most recent startActivity call decides which section any instance
     * shows.
     */
    public static ResponseMarketOther.DataBean.SectionsBean.ListBean section = null;
    /**
     * Start row for requests, one before the first visible row and never below zero; for example,
     * a first visible position of 5 gives 4, and 0 stays 0.
     */
    private int position = 0;
    private int ascClickCount = 0;

    /**
     * Column descriptions from the HTTP response that chose the socket path; they replace those in
     * socket results when not null.
     */
    private Vector<ColDescript> m_colsDrscript_http;
    private String ip;
    private int port;
    private MarketSocketService dataService;
    private boolean hasSocket;//标识当前的市场类型是否支持Socket

    /**
     * Sort code sent in socket queries, derived from asc by transfor_asc.
     */
    private int socket_asc;
    private String marketType;

    private int userMarketPt;
    private String country_id;
    private long lastRefreshTime;

    //获取页面数据
    private Timer timer;

    //读取行情
    private Timer timer2;

    /**
     * Section code sent with every HTTP request; set from the section in initData.
     */
    public static String CODE;

    /**
     * 启动方法
     *
     * @param context 跳入页面的Activity 将自己栈引用传入即可
     * @param section 要显示的板块
     * @param type    市场类型
     */
    public static void startActivity(Context context, ResponseMarketOther.DataBean.SectionsBean.ListBean section, String type) {
        Intent intent = new Intent(context, MarketOtherRankActivity.class);
        intent.putExtra("type", type);
        // Only the type string travels in the intent extras; the section object is shared through
        // the static field.
        MarketOtherRankActivity.section = section;
        context.startActivity(intent);

    }

    /**
     * 获取最新皮肤类型
     *
     * @return false =日间模式 true= 夜间模式
     */
    public boolean getSkinChangeType() {
        // Reads the stored night-skin flag from user preferences, defaulting to false when none is
        // stored.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * 初始化数据 并且创建头部
     */
    @Override
    protected void initData() {
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        ChangeSkinUtils.getInstance(this.context).setBaseBackgroudColor(basePtr, skinChangeType);//修改背景颜色
        //获取用户的权限
        getServicePermission();
        //获取界面传进来的数据
        getIntentData();

        setTitleBackPress();
        // All list setup below depends on the static section; when it is null no adapter or scroll
        // listener is created.
        if (section != null) {
            asc = section.getAsc();
            setTopTitle(section.getName());

            CODE = section.getCode();

            // The adapter starts from an empty result with the section's sort direction, and this
            // activity registers as its sort callback so header taps reach
            // onSortChangUpDowmListenerCallBack.
            stockSGTAdapter = new StockOtherRankAdapter(context, new ResponseBlockSortInfo(), FROM_TYPE_MARKET, asc, section.getCode());
            stockSGTAdapter.setOnSortChangUpDowmCallBack(this);
            MarketsUtils.setShowRefreshMsg(basePtr);// 设置刷新时间
            refreshableListView.setAdapter(stockSGTAdapter);
            //滑动监听
            refreshableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                // Any scroll state change cancels the HTTP refresh timer; only a later HTTP
                // response that takes the HTTP branch restarts it. State 2 is a fling, during
                // which pull-to-refresh is disabled.
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    //手动移动当前界面所有定时器销毁
                    stopTimer();

                    //当列表滚动的时候 禁用下拉刷新
                    if (2 == scrollState) {
                        if (basePtr.getMode() != PullToRefreshBase.Mode.DISABLED)
                            basePtr.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        if (basePtr.getMode() != PullToRefreshBase.Mode.PULL_FROM_START)
                            basePtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }


                    // 滚动停止时，从当前可见位置重新请求数据
                    if (scrollState == SCROLL_STATE_IDLE) {

                        position = view.getFirstVisiblePosition();

                        if (position > 0) {
                            position--;
                        }


                        // When the socket conditions hold but the activity is not resumed, nothing
                        // is requested here; otherwise the HTTP path reloads from the new position
                        // with the current asc.
                        if (ReportBase.canUseSocketConnect(marketType, context) && hasSocket && country_id.equals("CN")) {
                            if (isonResum) {
                                openSocketTimer();
                            }
                        } else {
                            getOtherRankData(asc);
                        }


                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            showLoading();//调用隐藏的头部显示方法
        }

    }

    /**
     * Closes any previous socket timer first, so at most one runs; the first poll comes after 300
     * ms and later polls follow at the rate from RefreshRateUtils, each running requstData on the
     * timer's thread.
     */
    private void openSocketTimer() {
        closeSocketTimer();
        timer2 = new Timer();

        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("mmmadapter", "doing _sockettttttttttttttttttt");
                requstData();
            }
        }, 300, RefreshRateUtils.getRefreshRate(context));

    }

    private void closeSocketTimer() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }

    /**
     * country_id defaults to an empty string, so every "CN" check fails when it was never stored.
     */
    private void getServicePermission() {
        //获取用户的权限
        userMarketPt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        //获取国家id
        country_id = JYB_User.getInstance(context).getString("flag_market_country", "");
        dataService = MarketSocketService.getInstance();
    }


    /**
     * Connects and logs in only when the service reports it is not logged in. Any exception is
     * printed and swallowed, so requstData checks isLogined afterwards before querying.
     */
    private void connect() {
        //未登录时连接行情服务器并登录
        try {
            if (!dataService.isLogined()) {

                String socketAdress = ServerManager.getRdsRealOrDelayAdress(context);
                // The address is split on ":" into host and port; a missing or non-numeric port
                // throws to the outer catch, so no connection is attempted.
                String[] adress = socketAdress.split(":");
                try {
                    ip = adress[0];
                    port = Integer.parseInt(adress[1]);
                } catch (Exception e) {
                    ip = adress[0];
                    port = Integer.parseInt(adress[1]);
                }
                dataService.connect(ip, port);
                String name = mUserContext.getString("key_UserName", "");
                String psw = mUserContext.getString("key_pad", "");
                // Stored password is Base64-decoded using ServiceBase.SAVA_OR_EXTRACT_PWD as the
                // decode flags before login.
                String pwd = new String(Base64.decode(psw, ServiceBase.SAVA_OR_EXTRACT_PWD));
                String unionId = mUserContext.getString("key_unionid", "");
                int loginType = mUserContext.getInt("key_user_rds_login_type", 0);

                dataService.loginQueryLevel2(name, pwd, unionId, loginType);
            } else {
                if (!dataService.isLogined()) {
                    throw new Exception(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_DENGLUSHIBAI);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps asc 0 to socket code 9 and any other value, including -1 and 1, to 6.
     */
    private void transfor_asc(int asc) {
        if (asc == 0) {
            socket_asc = 9;
        } else {
            socket_asc = 6;
        }
    }


    //更新数据
    private void execData() {
        // Re-reads the permission, then starts socket polling when the market allows a socket
        // connection and hasSocket is set, and otherwise sends a fresh HTTP request.
        userMarketPt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        //通过权限，判断是否能获取到实时的行情，若没有则还是请求一开始的数据
        if (ReportBase.canUseSocketConnect(marketType, context) && hasSocket) {
             /*有socket权限，更新listview*/
            doSocket();
        } else {
            /*无Socket权限*/
            getOtherRankData(asc);
        }


    }


    //执行socket

    private void doSocket() {
        // Ensures the shared service and its queue exist, then registers this activity as the
        // callback before any poll starts, so results reach getMarketData; onPause clears that
        // registration.
        if (dataService == null) {
            dataService = MarketSocketService.getInstance();
        }
        if (dataService.queue == null) {
            dataService.queue = new ConcurrentLinkedQueue<>();
        }
        dataService.setCallback(this);

        if (isonResum) {
            openSocketTimer();
        }

    }

    /**
     * True between onResume and onPause; socket timers are started only while it is set.
     */
    private boolean isonResum = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume reloads over HTTP, and that response decides again whether to switch to
        // sockets.
        isonResum = true;

        getOtherRankData(asc);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops socket polls and clears this activity's callback, adapter data and queue on the
        // shared service so socket results stop arriving while paused.
        isonResum = false;
        closeSocketTimer();
        if (dataService != null) {
            dataService.setCallback(null);
            dataService.madapterData = null;
            dataService.queue.clear();
        }

    }

    /**
     * Each poll re-checks permission. If the socket path is allowed, a new thread connects when
     * needed, sends the query and queues a key built from 23, marketCode and 1; otherwise
     * HASGETTOTAL routes through execData to an HTTP request.
     */
    private void requstData() {
        userMarketPt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        if (ReportBase.canUseSocketConnect(marketType, context) && hasSocket) {

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    connect();
                    if (dataService.isLogined()) {
                        // The query reads socket_asc and position at send time, so sort and scroll
                        // changes apply from the next poll.
                        dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean(23, null, socket_asc, position, 20));
                        dataService.queue.offer("" + 23 + ":" + marketCode + ":" + 1);
                    }
                }
            }.start();

        } else {
            mHandler.sendEmptyMessage(HASGETTOTAL);
        }
    }

    /**
     * Used only in the key queued after each socket query.
     */
    private String marketCode = "mkt_self";

    /**
     * 获取intent 传入的值
     */
    private void getIntentData() {

        //获取用户的权限
        userMarketPt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        //获取intent
        marketType = getIntent().getStringExtra("type");

        // hasSocket stays false for every market type other than "lk_gg", which keeps those types
        // on HTTP.
        if (marketType.equals("lk_gg")) {
            hasSocket = true;
        }


    }


    /**
     * 获取其他股票
     *
     * @param asc 排序方式
     */
    private void getOtherRankData(int asc) {

        // Sends the current position, CODE and section with the given asc; both callbacks end
        // loading and finish the pull-to-refresh.
        MarketService.getInstance().getMarketOtherRank(
                AccountUtils.getRequestSmart(context), asc, position, CODE, section,
                new StringCallback() {
                    // 获取其他股票失败
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the no-signal blank view is shown, in the dark or light
                        // variant to match the skin.
                        endLoading();

                        basePtr.onRefreshComplete();
                        if (BaseConfig.IS_NIGHT_SKIN) {
                            showBlankView(0, "", R.drawable.base_error_no_signal_dark);
                        } else {
                            showBlankView(0, "", R.drawable.base_error_no_signal_light);
                        }
                    }

                    // 获取其他股票成功
                    @Override
                    public void onResponse(String response, int id) {
                        endLoading();
                        lastRefreshTime = System.currentTimeMillis();

                        /**5 刷新结束**/
                        basePtr.onRefreshComplete();

                        try {
                            // A JSONException is only printed, leaving the list as it was.
                            ResponseBlockSortInfo info = parser.parseBlockSortInfo(response);
                            if (info.m_rows.isEmpty()) {
                                if (BaseConfig.IS_NIGHT_SKIN) {
                                    showBlankView(1, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA, R.drawable.base_empty_wolun_dark);
                                } else {
                                    showBlankView(1, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA, R.drawable.base_empty_wolun_light);
                                }
                            } else {
                                //如果大陆的从 http获取到数据，然后进行socket连接
                                if (!TextUtils.isEmpty(info.m_total) && !info.m_total.equals("0") && !info.m_total.equals("--") && country_id.equals("CN") && ReportBase.canUseSocketConnect(marketType, context) && hasSocket) {
                                    listAllTotal = info.m_total;
                                    m_colsDrscript_http = info.m_colsDrscript;
                                    // socket_asc is set before HASGETTOTAL so the first socket
                                    // poll already uses the current order.
                                    transfor_asc(asc);
                                    Log.e("mmmadapter", "doing _sockettttttttttttttttttt");
                                    mHandler.sendEmptyMessage(HASGETTOTAL);
                                } else {
                                    Log.e("mmmadapter", "doing _新三板_htttpppppp");
                                    stockSGTAdapter.updateData(context, info, position, asc);
                                    // This timer calls getOtherRankData again, which is how the
                                    // HTTP branch keeps refreshing.
                                    startTimer(asc);
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    //启动定时器
    private void startTimer(final int asc) {
        // The interval in seconds comes from "refresh_wifi" on a wifi connection and from
        // "refresh_2g" otherwise; 0 turns auto refresh off. For example, 5 gives a first request
        // after 5000 ms and one every 5000 ms after that.
        int rTime;
        if ("wifi".equals(JNetUtil.getNetType(context))) {
            rTime = JPreferences.getInstance(context).getInt("refresh_wifi", 0);
        } else {
            rTime = JPreferences.getInstance(context).getInt("refresh_2g", 0);
        }
        if (rTime == 0 || rTime == 0) {
            return;
        }

        // stopTimer nulls the field, so a new Timer is created every time and only one HTTP timer
        // exists.
        stopTimer();

        if (timer == null)
            timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {

                                      @Override
                                      public void run() {
                                          // The request is posted to mHandler so it is issued from
                                          // the handler's thread rather than the timer thread.
                                          mHandler.post(new Runnable() {
                                              @Override
                                              public void run() {
                                                  Log.e("mmmadapter", "doing _httpppppppppp");
                                                  getOtherRankData(asc);
                                              }
                                          });

                                      }


                                  },
// 					定时启动延迟的时间
                rTime * 1000,

// 					定时启动间隔数
                rTime * 1000);
    }

    //暂停定时器
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Only the HTTP timer is stopped here; the socket timer is already closed in onPause.
        stopTimer();
        super.onDestroy();

    }

    @Override
    protected void pullToRefresh(final PullToRefreshBase refreshView) {
        // Pull-to-refresh reloads over HTTP from the current position and sort order.
        getOtherRankData(asc);


    }

    @Override
    protected void pullToLoadMore(final PullToRefreshBase refreshView) {
        //该页面不需要加载更多
    }

    /**
     * The new direction is stored in both branches so later timer requests, scrolls and resumes
     * keep it.
     */
    @Override
    public void onSortChangUpDowmListenerCallBack(int asc) {
        //如果该股票支持Socket并且有socket权限，使用socket
        if (ReportBase.canUseSocketConnect(marketType, context) && hasSocket && country_id.equals("CN")) {
            // The socket path keeps the new order in asc and socket_asc for later polls. The HTTP
            // path keeps it in asc for later requests.
            this.asc = asc;
            transfor_asc(asc);
            Log.e("mmmadapter", "socket_asc = " + socket_asc);
            doSocket();
        } else {
            this.asc = asc;
            getOtherRankData(asc);
        }
    }

    /**
     * Only the info argument is used; nothing is posted until the adapter exists.
     */
    @Override
    public void getMarketData(ArrayList<BlockSort> block_sortList, ArrayList<StockInList> stock_inListList, ResponseBlockSortInfo info, String marketCode, ArrayList<SelfMarketIndex> selfMarketIndexList) {
        if (stockSGTAdapter != null) {
            this.info = info;
            mHandler.sendEmptyMessage(UPDATEDATA_BY_SOCKET);
        }
    }

    /***
     * 处理数据更新消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This handler is created with the activity, so its messages, including socket
            // updates, run on the main thread.
            if (msg.what == HASGETTOTAL) {
                execData();
            } else if (msg.what == UPDATEDATA_BY_SOCKET) {
                if (basePtr != null)
                    basePtr.onRefreshComplete();
                // The socket result's total is replaced by the total from the HTTP response, and
                // its columns by the HTTP columns when those exist.
                info.m_total = listAllTotal;
                if (m_colsDrscript_http != null)
                    info.m_colsDrscript = m_colsDrscript_http;

                Log.e("mmmadapter", "doing _新三板");
                stockSGTAdapter.updateData(context, info, position, asc);
            } else if (msg.what == 1) {
                execData();
            }
        }
    };

}
