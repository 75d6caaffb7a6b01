/*
 * Shows a stock's tick-by-tick trade list under a price header, with data arriving as socket
 * events over EventBus. startActivity stores the stock and its previous close in static fields, so
 * every instance shares them, and onCreate, the header and each request read them. Pages are
 * requested through RDSRequestUtils with lastPos as the cursor. A cursor of -1 asks for the first
 * page, and onReceiveRDSData replaces the list on that reply; otherwise it puts the rows in front
 * of the held ticks and keeps the next cursor from each page's first row. Live ticks from
 * onTradeDetailReceive go into the same tradeTickVector the adapter reads and redraw the header
 * with the tick price, while onResume and onPause subscribe and remove the live channel.
 */
package com.velverio.market.module.markets.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.event.ReConnectSocketEvent;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.StockTradeDetailAdapterNew;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.view.FadeItemAnimator;
import com.velverio.market.module.markets.view.refresh.SmartRefreshHeaderView;
import com.velverio.market.service.market.MarketParser;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseTradeTick;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.StockSocketParser;
import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.service.stockSocket.event.StockSocketTradeDetailEvent;
import com.velverio.market.service.stockSocket.response.ResponseTradeDetailInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Vector;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竹笔明细
 * */
public class TradeDetailActivity2 extends MarketBaseActivity {

    @BindView(R.id.tv_code)
    TextView tv_code;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_zde)
    TextView tv_zde;

    @BindView(R.id.tv_zdp)
    TextView tv_zdp;

    @BindView(R.id.tv_xj)
    TextView tv_xj;

    @BindView(R.id.rl_stock)
    RelativeLayout rl_stock;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.line_bg)
    View line_bg;

    @BindView(R.id.line_title)
    View line_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.iv_blank)
    ImageView ivBlank;

    @BindView(R.id.stateView)
    RelativeLayout mStateView;

    @BindView(R.id.tradeDetailContent)
    LinearLayout tradeDetailContent;

    /**
     * Built in initData over tradeTickVector itself, so every change to that vector needs a notify
     * call before the list redraws.
     */
    private StockTradeDetailAdapterNew adapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Static, set by startActivity; the header uses it as the base for the change percentage, and
     * it is also handed to the adapter.
     */
    private static float m_preclose;

    /**
     * Static copy of the item code; live ticks for any other code are dropped by comparing against
     * it, and channel subscribe and remove calls use it.
     */
    private static String stockCode;

    /**
     * Sent as the direction argument with every page request; no shown code changes it from -1.
     */
    private int dir = -1;

    /**
     * Rows the adapter draws. Each accepted page is inserted at index 0, while live ticks are
     * appended at the end. It is cleared and set to null in onDestroy.
     */
    private Vector<TradeTick> tradeTickVector = new Vector<>();

    private Vector<TradeTick> limitTickVector = new Vector<>();

    /**
     * Static, so a later startActivity call replaces the stock for every instance; onCreate and
     * most methods dereference it.
     */
    private static ItemBaseInfo mItemBaseInfo;

    /**
     * Static value from startActivity. Load-more resets to the first page only when it is 0, and
     * live ticks are trimmed to four only when it is not 1.
     */
    private static int mGrey;
    //记录最后一个事务ID
    private int lastPos;


    /**
     * Per-instance id sent with each trade-detail request.
     */
    private String UUID = AppHelper.getUUID();
    private double lastRefreshTime;

    /**
     * 是否连接RDS
     */
    private boolean isConnectRDS;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views and the adapter are bound first, and mXJ is seeded from m_zxj
        // before initStockTitle because the header reads mXJ.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_activity_trade_detail);
        ButterKnife.bind(TradeDetailActivity2.this);
        initViews();
        initData();
        mXJ = mItemBaseInfo.m_zxj;
        initStockTitle();
    }

    /**
     * The static fields must be set before launching because onCreate reads them instead of intent
     * extras; FLAG_ACTIVITY_CLEAR_TOP closes activities stacked above an existing instance.
     */
    public static void startActivity(Context context, ItemBaseInfo mItemBaseInfo, float m_pre_close, int grey) {
        Intent intent = new Intent(context, TradeDetailActivity2.class);
        stockCode = mItemBaseInfo.m_itemcode;
        TradeDetailActivity2.mItemBaseInfo = mItemBaseInfo;
        m_preclose = m_pre_close;
        mGrey = grey;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void initViews() {
        setTopTitle(context.getResources().getString(R.string.zhu_bi_ming_xi));
        setTitleBackPress();
        tv_content.setText(R.string.zan_wu_ming_xi_jiao_yi_ji_lv);

        // Both branches recolour the same views, except that only the night branch sets the
        // tradeDetailContent background.
        if (BaseConfig.IS_NIGHT_SKIN) {
            ivBlank.setImageResource(R.drawable.base_empty_wolun_dark);
            line_bg.setBackgroundColor(Color.parseColor("#141925"));
            rl_stock.setBackgroundColor(Color.parseColor("#1D2331"));
            line.setBackgroundColor(Color.parseColor("#0F141F"));
            tv_code.setTextColor(Color.parseColor("#FFFFFF"));
            tv_name.setTextColor(Color.parseColor("#FFFFFF"));
            line_title.setBackgroundColor(Color.parseColor("#0F141F"));
            tradeDetailContent.setBackgroundColor(Color.parseColor("#1D2331"));
        } else {
            line_bg.setBackgroundColor(Color.parseColor("#E8EBF3"));
            ivBlank.setImageResource(R.drawable.base_empty_wolun_light);
            rl_stock.setBackgroundColor(Color.parseColor("#FFFFFF"));
            line.setBackgroundColor(Color.parseColor("#E8EBF3"));
            tv_code.setTextColor(Color.parseColor("#1D2331"));
            tv_name.setTextColor(Color.parseColor("#1D2331"));
            line_title.setBackgroundColor(Color.parseColor("#EEEEF4"));
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once a short page has set mIsEnd, load-more only stops the footer spinner.
                if (mIsEnd) {
                    finishRefresh();
                    return;
                }
                // In this case lastPos is reset to -1, so the request below fetches the first page
                // again and onReceiveRDSData replaces the list instead of adding older rows.
                if (!AccountUtils.isRealPT(context) && mGrey == 0 && ReportBase.isHK(mItemBaseInfo.m_itemcode)) {
                    refreshData();
                }
                // Otherwise lastPos still holds the cursor taken from the previous page's first
                // row.
                RDSRequestUtils.getInstance().requestTradeDetailData(mItemBaseInfo.m_itemcode, lastPos, dir, UUID);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh clears the end flag and resets the cursor, so the reply is
                // handled as a first page.
                mIsEnd = false;
                refreshData();
                RDSRequestUtils.getInstance().requestTradeDetailData(mItemBaseInfo.m_itemcode, lastPos, dir, UUID);
            }
        });
    }

    private void showEmptyView(boolean isShow) {
        if (!isShow) {
            mStateView.setVisibility(View.GONE);
        } else {
            mStateView.setVisibility(View.VISIBLE);

            // With network type 0 the no-signal image is used, but only in night skin; in day skin
            // the image already set stays in place.
            if (JNetUtil.getNetworkType(context) == 0) {
                ivBlank.setVisibility(View.VISIBLE);
                if (BaseConfig.IS_NIGHT_SKIN) {
                    ivBlank.setImageResource(R.drawable.base_error_no_signal_dark);
                }
            } else {
                if (BaseConfig.IS_NIGHT_SKIN) {
                    ivBlank.setImageResource(R.drawable.base_empty_wolun_dark);
                }
                ivBlank.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshData() {
        // -1 is the value onReceiveRDSData checks to treat the next reply as a first page, which
        // clears and refills the list.
        lastPos = -1;
    }

    /**
     * Price shown in the header; seeded from m_zxj in onCreate and replaced by each live tick's
     * price.
     */
    private float mXJ;

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume reloads the first page, so ticks shown before the pause are replaced when
        // the reply arrives, and subscribes the live channel that onPause removes.
        getNetData();
        subscribeSocket();

    }

    private void getNetData() {
        // Same first-page request as pull-to-refresh, but mIsEnd is left unchanged.
        refreshData();
        RDSRequestUtils.getInstance().requestTradeDetailData(mItemBaseInfo.m_itemcode, lastPos, dir, UUID);
    }

    /**
     * Null until subscribeSocket finds an RDS channel for the stock.
     */
    private StockSocketManager stockSocketManager;

    protected void initData() {
        // The adapter keeps this same vector instance, so replies change it in place rather than
        // replacing it.
        adapter = new StockTradeDetailAdapterNew(context, mItemBaseInfo, tradeTickVector, m_preclose, 1);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setRefreshHeader(new SmartRefreshHeaderView(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));
        FadeItemAnimator animator = new FadeItemAnimator();
        // Short move animation for rows that shift when ticks are inserted.
        animator.setMoveDuration(150);
        recyclerView.setItemAnimator(animator);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置标题
     */
    private void initStockTitle() {
        StockChgStyle stockChgStyle = new StockChgStyle(context);
        if (mItemBaseInfo != null) {

            String stockname = mItemBaseInfo.m_name;
            tv_name.setText(stockname);

            //港股期权 去掉市场显示
            tv_code.setText(StockUtil.getStockCode(mItemBaseInfo.m_itemcode));
            // The percentage uses m_preclose from startActivity, while the change amount at fZD
            // uses the item's own m_prevclose, so the two are computed from separate bases.
            float preclose = m_preclose;
            tv_xj.setText(ReportBase.formatPrice(mItemBaseInfo.m_itemcode, mXJ));


            float fspUD = mItemBaseInfo.m_prevclose;
            float itemPri = mXJ;
            // Returns before writing the change fields when the percentage is NaN, for example
            // with preclose 0 and price 0 (0/0). This return also skips the index check at the end
            // of the method.
            if (Float.isNaN((itemPri - preclose) / preclose * 100)) {
                return;
            }
            float fZD = itemPri - fspUD;
            // Example: price 10.50 and preclose 10.00 give 5 before formatting. The plus sign
            // comes from fZD, not from this percentage.
            String ZDStr = ReportBase.getTwo_decimal((itemPri - preclose) / preclose * 100) + "%";
            if (fZD >= 0) {
                ZDStr = "+" + ZDStr;
            }
            tv_zdp.setText(ZDStr);
            //三位小数点
            String ZFStr = ReportBase.getThree_decimal(fZD);
            if (fZD >= 0) {
                ZFStr = "+" + ZFStr;
            }
            tv_zde.setText(ZFStr);
            // The colour is picked from the change amount passed as a string, and one colour is
            // applied to the price, the amount and the percentage.
            int textColor = JNumber.getColorByPrice(fZD + "", context);
            tv_xj.setTextColor(textColor);
            tv_zdp.setTextColor(textColor);
            tv_zde.setTextColor(textColor);

        } else {
            tv_name.setText("--");
            tv_code.setText("--");
            tv_zde.setText("--");
            tv_zdp.setText("--");
            tv_xj.setText("--");
        }

        //港股指数lv2不显示涨跌额、涨跌幅、现价
        if (ReportBase.isNoNeedShowHkIndex(stockCode, mItemBaseInfo.m_type)) {

            stockChgStyle.setTextNormal(tv_zde, "--");

            stockChgStyle.setTextNormal(tv_zdp, "--");

            stockChgStyle.setTextNormal(tv_xj, "--");

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //解除socket频道
        requestItemChannel(stockCode,0);
    }

    private void subscribeSocket() {
        // No live channel is requested for stocks whose header values are blanked.
        if (ReportBase.isNoNeedShowHkIndex(stockCode, mItemBaseInfo.m_type)) {
            return;
        }

        //判断是否有RDS频道
        isConnectRDS = ReportBase.isConnectRDS(stockCode);

        // stockSocketManager is only assigned inside this branch, so requestItemChannel does
        // nothing for codes without an RDS channel.
        if (isConnectRDS){
            //RDS服务新增连接监听
            stockSocketManager = StockSocketManager.getInstance(this);
            stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                @Override
                public void onSocketConnectListener(boolean isConnect) {
                    if (isConnect) {
                        // The subscription check and request run on a new thread, separate from
                        // the connect callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //连接成功后判断该股票是否订阅过
                                if (ReportBase.isSubscribeRDS(stockCode)) {
                                    requestItemChannel(stockCode,1);
                                }
                            }
                        }).start();
                    }
                }
            });
        }
    }

    /**
     * socket通道
     * @param stockCode 股票代码
     * @param type  0移除，1订阅
     */
    private void requestItemChannel(String stockCode, int type) {
        // Does nothing until subscribeSocket has obtained the manager.
        if (stockSocketManager != null)
            stockSocketManager.requestItemChannel(stockCode,type,1);
    }


    /**
     * 网络切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(ReConnectSocketEvent event) {
        LogUtils.d("网络连接重新订阅");
        // Reloads only the first page; subscribeSocket is not called here.
        getNetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before nulling the list, so no later event reaches handlers that read
        // tradeTickVector.
        EventBus.getDefault().unregister(this);
        tradeTickVector.clear();
        tradeTickVector = null;
    }

    /**
     * RDS socket请求数据回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRDSData(StockSocketByteEvent event) {
        LogUtils.d("收到RDS数据:" + event.protocolType);
        int protocolType = event.protocolType;
        byte[] receive = event.receive;
        // The byte payload is converted to JSON first. Only replies whose pkgtype equals
        // RDS_METHOD_TK are handled, and a JSONException is only logged, which leaves any spinner
        // running.
        String json = StockSocketParser.parseRDSToJson(event.receive);
        try {
            JSONObject rdsGson = new JSONObject(json);
            String pkgType = rdsGson.optString("pkgtype");
            if (!TextUtils.isEmpty(pkgType) && pkgType.equals(RDSPkgTypeMethods.RDS_METHOD_TK)) {
                //逐笔
                ResponseTradeDetailInfo tradeDetailGson = new Gson().fromJson(json, ResponseTradeDetailInfo.class);
                if (tradeDetailGson != null && tradeDetailGson.getStext() != null && tradeDetailGson.getStext().getData() != null) {
                    if (tradeDetailGson.getStext().getData().getList() != null && tradeDetailGson.getStext().getData().getList().size() > 0) {

                        // -1 means this reply answers a first-page request, so it replaces the
                        // list.
                        if (lastPos == -1) {
                            //第一次获取
                            tradeTickVector.clear();
                            // A page with fewer than 30 rows counts as the last page, which stops
                            // later load-more.
                            if (tradeDetailGson.getStext().getData().getList().size() < 30)
                                mIsEnd = true;
                            for (int i = 0; i < tradeDetailGson.getStext().getData().getList().size(); i++) {
                                TradeTick tradeTick = new TradeTick();
                                // Each row is a list of strings in column order: time, price,
                                // volume, direction, trade type (its first char), broker number
                                // and cursor.
                                tradeTick.m_time = JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(i).get(0));
                                tradeTick.m_price = JNumber.getFloat(tradeDetailGson.getStext().getData().getList().get(i).get(1));
                                tradeTick.m_vol = JNumber.getDouble(tradeDetailGson.getStext().getData().getList().get(i).get(2));
                                tradeTick.m_dir = JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(i).get(3));
                                tradeTick.m_tradeType = tradeDetailGson.getStext().getData().getList().get(i).get(4).charAt(0);
                                tradeTick.m_brokerNumber = JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(i).get(5));
                                tradeTick.m_lastpos = JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(i).get(6));
                                //港股最后一个事务ID
                                if (tradeTick.m_lastpos > 0 && i == 0) {
                                    // Only the first row's cursor is kept, and only if it is
                                    // positive. A zero or negative value leaves lastPos at -1, so
                                    // the next reply is again handled as a first page.
                                    lastPos = tradeTick.m_lastpos;
                                }
                                tradeTickVector.add(tradeTick);
                            }
                        } else {
                            //下刷
                            Vector<TradeTick> vector = new Vector<>();
                            // A page is accepted only if its last row's time is not later than the
                            // first tick held. For example, a last row of 93005 against a held
                            // 93010 is inserted, while 93015 is dropped after stopping the
                            // spinners.
                            if (JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(tradeDetailGson.getStext().getData().getList().size() - 1).get(0)) > tradeTickVector.get(0).m_time) {
                                finishRefresh();
                                return;
                            } else {
                                //最后一页
                                if (tradeDetailGson.getStext().getData().getList().size() < 30)
                                    mIsEnd = true;
                                for (int i = 0; i < tradeDetailGson.getStext().getData().getList().size(); i++) {
                                    TradeTick tradeTick = new TradeTick();
                                    tradeTick.m_time = JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(i).get(0));
                                    tradeTick.m_price = JNumber.getFloat(tradeDetailGson.getStext().getData().getList().get(i).get(1));
                                    tradeTick.m_vol = JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(i).get(2));
                                    tradeTick.m_dir = JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(i).get(3));
                                    tradeTick.m_tradeType = tradeDetailGson.getStext().getData().getList().get(i).get(4).charAt(0);
                                    tradeTick.m_brokerNumber = JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(i).get(5));
                                    tradeTick.m_lastpos = JNumber.getInteger(tradeDetailGson.getStext().getData().getList().get(i).get(6));

                                    //港股最后一个事务ID
                                    if (tradeTick.m_lastpos > 0 && i == 0) {
                                        lastPos = tradeTick.m_lastpos;
                                    }

                                    vector.add(tradeTick);
                                }
                                // The whole page goes in front of the existing ticks and keeps its
                                // own row order.
                                tradeTickVector.addAll(0, vector);
                            }
                        }
                        if (!tradeTickVector.isEmpty()) {
                            showEmptyView(false);
                        }
                        // Redraws the whole list because rows may have been replaced or inserted
                        // at index 0.
                        adapter.notifyDataSetChanged();
                        finishRefresh();

                    } else {
                        // An empty row list only stops the spinners; the list and mIsEnd are left
                        // as they were.
                        finishRefresh();
                    }
                } else {
                    finishRefresh();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取竹笔明细
     *
     * @param pos
     */
    private void getTradeDetail(final int pos) {
        if (ReportBase.isNoNeedShowHkIndex(stockCode, mItemBaseInfo.m_type)) {
            return;

        }

        MarketService.getInstance().getTradeDetail(AccountUtils.getRequestSmart(context), stockCode, pos, dir, 100, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //取消正在刷新状态
                finishRefresh();
                if (tradeTickVector != null) {
                    if (tradeTickVector.isEmpty()) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ResponseTradeTick tradeTickResponse = MarketParser.parseTradeDetail(response);
                    if (tradeTickResponse.getResult() == 1) {
                        //非下刷，初始化列表
                        if (pos == -1) {
                            if (TradeDetailActivity2.this.tradeTickVector != null) {
                                TradeDetailActivity2.this.tradeTickVector.clear();
                            }
                        }
                        Vector<TradeTick> tradeTicks = tradeTickResponse.tradeTicks;

                        if (tradeTicks != null && !tradeTicks.isEmpty()) {
                            mStateView.setVisibility(View.GONE);

                            TradeTick firstTick = tradeTicks.firstElement();

                            tradeTickVector.addAll(0, tradeTicks);

                            lastPos = firstTick.m_lastpos;

                            adapter.notifyDataSetChanged();
                            subscribeSocket();

                        }
                    }

                    if (tradeTickVector != null) {
                        if (tradeTickVector.isEmpty()) {
                            showEmptyView(true);
                        } else {
                            showEmptyView(false);
                        }
                    }
                    //取消正在刷新状态
                    finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 需要多个刷新一起取消
     */
    private void finishRefresh() {
        // Both are stopped because a reply may answer either a pull-to-refresh or a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Set when a page has under 30 rows, cleared by pull-to-refresh and checked by load-more.
     */
    private boolean mIsEnd = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeDetailReceive(StockSocketTradeDetailEvent event) {
        // Only receive type 3 is handled, and the empty-view update below is also inside this
        // check.
        if (event.receiveType == 3) {
            if (!TextUtils.equals(event.stockCode, stockCode)) {
                return;
        }

        //非空判断
        if (event.tradeTick != null) {
            LogUtils.d("接收明细" + event.receiveType + "股票代码" + event.stockCode);
                // In this mode the list is a rolling window: the tick is appended, then rows are
                // removed from the front until four remain. For example, four held plus one new
                // gives five, index 0 is removed and four remain.
                if (!AccountUtils.isRealPT(context) && mGrey != 1) {
                    tradeTickVector.add(event.tradeTick);
                    while (tradeTickVector.size() > 4) {
                        tradeTickVector.remove(0);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Otherwise ticks accumulate without trimming, and the adapter is notified of
                    // an insert at position 0.
                    tradeTickVector.add(event.tradeTick);
                    adapter.notifyItemInserted(0);
                    // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE, so the list moves back to
                    // its first fully visible row only when the user is not scrolling.
                    if (recyclerView.getScrollState() == 0) {
                        linearLayoutManager.scrollToPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                    }
                }
            // The header price follows the latest live tick, and initStockTitle recomputes the
            // change and colours from it.
            mXJ = event.tradeTick.m_price;
            initStockTitle();
        }

        if (tradeTickVector.isEmpty()) {
            showEmptyView(true);
        }else {
            showEmptyView(false);
        }
        }
    }
}
