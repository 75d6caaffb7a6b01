/*
 * Shows a live list of trade ticks for one stock, filled mainly from RDS socket replies that
 * arrive as EventBus events. On first visibility it registers with EventBus, reads the base info,
 * pre-close price and grey flag from the arguments, and wires the RecyclerView and refresh layout.
 * It then asks RDSRequestUtils for trade detail using lastPos, dir and UUID, and each later
 * visibility sends that request again. lastPos is the cursor every path shares: -1 means the next
 * reply replaces tradeTickVector, and any other value means the reply's rows are put in front of
 * it. Single pushed ticks come as StockSocketTradeDetailEvent and go into the same vector, and
 * onPause sends a channel request with subType 0.
 */
package com.velverio.market.module.markets.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.adapter.StockTradeDetailAdapterNew;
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

public class TradeDetailFragment extends BaseLazyLoadFragment {

    //外层总布局
    @BindView(R.id.ll_main)
    LinearLayout mll_main;

    //下拉刷新
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    //无数据/加载失败状态视图
    @BindView(R.id.stateView)
    RelativeLayout mStateView;

    private StockTradeDetailAdapterNew adapter;
    /**
     * Holds the ticks shown in the list. It is handed to the adapter in initData, and each change
     * made to it here is followed by a notify call on the adapter.
     */
    private Vector<TradeTick> tradeTickVector = new Vector<>();

    //RecyclerView
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.line)
    View line;

    /**
     * Direction sent with every trade-detail request. Nothing in this class reassigns it from -1.
     */
    private int dir = -1;
    /**
     * Paging cursor. refreshData sets it to -1, which asks for the newest rows and makes the next
     * reply replace the list. Otherwise it holds the m_lastpos of the first row of the latest
     * reply, and that value is sent with the next request.
     */
    private int lastPos;

    /**
     * These fields belong to each instance. They hold what this instance's initData stored in
     * them.
     */
    private float m_preclose;

    //StockCode 证券代码
    private String mStockCode;

    //证券基本信息
    private ItemBaseInfo mItemBaseInfo;

    //是否是灰度用户
    private int mGrey;

    @BindView(R.id.iv_blank)
    ImageView blankImage;
    @BindView(R.id.iv_fail)
    ImageView failImage;
    @BindView(R.id.tv_content)
    TextView TvMessage;

    private boolean isConnectRDS;

    private StockSocketManager stockSocketManager;

    /**
     * Created once per instance and sent with every RDSRequestUtils trade-detail request.
     */
    private String UUID = AppHelper.getUUID();	//标示推送唯一标示
    private Unbinder mUnbinder;

    /**
     * Set when a reply holds fewer than 30 rows. Pull-to-refresh and a fresh load clear it.
     */
    private boolean mIsEnd = false;

    /**
     * Kept as a field because onTradeDetailReceive uses it to scroll to the first fully visible
     * row.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = setContentView(R.layout.stock_fragment_trade_detail);
        mUnbinder = ButterKnife.bind(this, view);

        // The divider colour follows the skin flag as it is when the view is built.
        if (BaseConfig.IS_NIGHT_SKIN) {
            line.setBackgroundColor(Color.parseColor("#0F141F"));
        } else {
            line.setBackgroundColor(Color.parseColor("#E8EBF3"));
        }

        //刷新、加载更多时请求数据
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {



                //调接口往上拉
                if (mIsEnd) {
                    finishRefresh();
                    return;
                }

                // For this mix of account check, grey flag 0 and an HK code, load-more resets
                // lastPos to -1. The next reply then replaces the list instead of adding older
                // rows in front.
                if (!AccountUtils.isRealPT(context) && mGrey == 0 && ReportBase.isHK(mStockCode)) {
                    refreshData();
                }
                RDSRequestUtils.getInstance().requestTradeDetailData(mStockCode, lastPos, dir, UUID);


            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh always starts again from the newest rows, because lastPos -1 makes
                // onReceiveRDSData clear and rebuild the vector.
                refreshData();

                //重置是否已到底部的标记
                mIsEnd = false;
                RDSRequestUtils.getInstance().requestTradeDetailData(mStockCode, lastPos, dir, UUID);
            }
        });
    }


    /**
     * When shown, network type 0 from JNetUtil selects the failure image and the network-error
     * text. Any other type shows the blank image with the no-data text. The dark images are set
     * only under the night skin.
     */
    private void showEmptyView(boolean isShow) {
        if (!isShow) {
            mStateView.setVisibility(View.GONE);
        } else {
            mStateView.setVisibility(View.VISIBLE);
            if (JNetUtil.getNetworkType(context) == 0) {
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
            } else {
                blankImage.setVisibility(View.VISIBLE);
                failImage.setVisibility(View.GONE);
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
            }
            if (BaseConfig.IS_NIGHT_SKIN){
                blankImage.setImageResource(R.drawable.base_empty_wolun_dark);
                failImage.setImageResource(R.drawable.base_error_no_signal_dark);
            }
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData must run before the request, because the reply handler uses the adapter that
        // initData creates.
        initData();

        getNetData();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        // Each return to visibility reloads from the newest rows and drops any earlier paging.
        getNetData();
    }

    /**
     * Resets the cursor and the end flag, then asks for the newest trade detail. The reply comes
     * back later through onReceiveRDSData.
     */
    private void getNetData() {
        refreshData();
        mIsEnd = false;
        RDSRequestUtils.getInstance().requestTradeDetailData(mStockCode, lastPos, dir, UUID);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The arguments must be present. If "baseInfo" is missing, mStockCode keeps its earlier
        // value.
        mItemBaseInfo = bundle.getParcelable("baseInfo");
        if (mItemBaseInfo != null){
            mStockCode = mItemBaseInfo.m_itemcode;
        }

        // Bundle getters return 0 for missing keys, so a missing "grey" counts as grey flag 0.
        m_preclose = bundle.getFloat("preclose");
        mGrey = bundle.getInt("grey");

        adapter = new StockTradeDetailAdapterNew(context, mItemBaseInfo, tradeTickVector, m_preclose, 1);

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setRefreshHeader(new SmartRefreshHeaderView(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));

        FadeItemAnimator fadeItemAnimator = new FadeItemAnimator();
        fadeItemAnimator.setMoveDuration(150);
        mRecyclerView.setItemAnimator(fadeItemAnimator);

        mRecyclerView.setAdapter(adapter);


    }

    /**
     * Only sets the cursor to -1; each caller then sends a request, and the -1 tells the reply
     * handler to replace the list.
     */
    private void refreshData() {
        lastPos = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRDSData(StockSocketByteEvent event) {
        // A null refresh layout means onDestroyView has already unbound the views, so events that
        // arrive later are ignored.
        if (mRefreshLayout == null) return;

        LogUtils.d("收到RDS数据:" + event.protocolType);
        int protocolType = event.protocolType;
        byte[] receive = event.receive;

        // The bytes are turned into JSON and the "pkgtype" field chooses the handling. Only
        // RDS_METHOD_TK packets are processed; a missing or other type is ignored.
        String rdsJson = StockSocketParser.parseRDSToJson(event.receive);

        try {
            JSONObject jsonObject = new JSONObject(rdsJson);
            String pkgType = jsonObject.optString("pkgtype");

            if (TextUtils.isEmpty(pkgType))return;
            if (pkgType.equals(RDSPkgTypeMethods.RDS_METHOD_TK)){
                ResponseTradeDetailInfo tradeDetailData = new Gson().fromJson(rdsJson, ResponseTradeDetailInfo.class);
                // A null at any level or an empty row list falls to the else branch, which only
                // stops the spinners.
                if (tradeDetailData != null &&
                        tradeDetailData.getStext() !=null &&
                        tradeDetailData.getStext().getData()!= null &&
                        tradeDetailData.getStext().getData().getList() != null &&
                        tradeDetailData.getStext().getData().getList().size() > 0) {

                    // Fresh load: the list is rebuilt from this reply. lastPos takes the first
                    // row's m_lastpos only when that is positive, e.g. 120 gives lastPos 120; a
                    // first row with 0 leaves it at -1, so the next reply also replaces the list.
                    if (lastPos == -1) {
                        tradeTickVector.clear();

                        if (tradeDetailData.getStext().getData().getList().size()<30) {
                            mIsEnd = true;
                        }

                        // Each row is a list of strings read by column: 0 time, 1 price, 2 volume,
                        // 3 direction, 4 trade type (its first character, so it must not be
                        // empty), 5 broker number, 6 position.
                        for (int i = 0; i < tradeDetailData.getStext().getData().getList().size(); i++) {
                            TradeTick tradeTick = new TradeTick();
                            tradeTick.m_time = JNumber.getInteger(tradeDetailData.getStext().getData().getList().get(i).get(0));
                            tradeTick.m_price = JNumber.getFloat(tradeDetailData.getStext().getData().getList().get(i).get(1));
                            tradeTick.m_vol = JNumber.getDouble(tradeDetailData.getStext().getData().getList().get(i).get(2));
                            tradeTick.m_dir = JNumber.getInteger(tradeDetailData.getStext().getData().getList().get(i).get(3));
                            tradeTick.m_tradeType = tradeDetailData.getStext().getData().getList().get(i).get(4).charAt(0);
                            tradeTick.m_brokerNumber = JNumber.getInteger(tradeDetailData.getStext().getData().getList().get(i).get(5));
                            tradeTick.m_lastpos = JNumber.getInteger(tradeDetailData.getStext().getData().getList().get(i).get(6));
                            if (tradeTick.m_lastpos > 0 && i == 0) {
                                lastPos = tradeTick.m_lastpos;
                            }
                            tradeTickVector.add(tradeTick);
                        }
                    } else {
                        // Paging: the rows are gathered into their own vector and then inserted at
                        // index 0, in front of what is already shown.
                        Vector<TradeTick> newVector = new Vector<>();
                        //判断一下如果推送里面的最后一条数据大于已有数据的第一条数据则直接关闭刷新,防止缺少条数
                        if (JNumber.getInteger(tradeDetailData.getStext().getData().getList().get(tradeDetailData.getStext().getData().getList().size() - 1).get(0)) > tradeTickVector.get(0).m_time) {
                            finishRefresh();
                            return;
                        }
                        if (tradeDetailData.getStext().getData().getList().size()<30) {
                            mIsEnd = true;
                        }
                        for (int i = 0; i < tradeDetailData.getStext().getData().getList().size(); i++) {
                            TradeTick tradeTick = new TradeTick();
                            tradeTick.m_time = JNumber.getInteger(tradeDetailData.getStext().getData().getList().get(i).get(0));
                            tradeTick.m_price = JNumber.getFloat(tradeDetailData.getStext().getData().getList().get(i).get(1));
                            tradeTick.m_vol = JNumber.getDouble(tradeDetailData.getStext().getData().getList().get(i).get(2));
                            tradeTick.m_dir = JNumber.getInteger(tradeDetailData.getStext().getData().getList().get(i).get(3));
                            tradeTick.m_tradeType = tradeDetailData.getStext().getData().getList().get(i).get(4).charAt(0);
                            tradeTick.m_brokerNumber = JNumber.getInteger(tradeDetailData.getStext().getData().getList().get(i).get(5));
                            tradeTick.m_lastpos = JNumber.getInteger(tradeDetailData.getStext().getData().getList().get(i).get(6));
                            if (tradeTick.m_lastpos > 0 && i == 0) {
                                lastPos = tradeTick.m_lastpos;
                            }
                            newVector.add(tradeTick);
                        }
                        tradeTickVector.addAll(0, newVector);
                    }

                    if (!tradeTickVector.isEmpty()){
                        showEmptyView(false);
                    }
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                } else {
                    finishRefresh();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //拿数据
    private void getTradeDetail(final int pos) {
        // Asks MarketService for up to 100 ticks from pos with the same dir; pos -1 clears the
        // list first. A non-empty successful reply goes in front of the list, lastPos takes its
        // first tick's m_lastpos, and then the socket subscription starts.
        MarketService.getInstance().getTradeDetail(AccountUtils.getRequestSmart(context), mStockCode, pos, dir, 100, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                finishRefresh();
                // After an error, rows that were already loaded stay on screen. The empty or
                // failure view appears only when the list is empty.
                if (tradeTickVector.isEmpty()) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                try {

                    ResponseTradeTick responseTradeTick = MarketParser.parseTradeDetail(s);

                    // Only result 1 changes the list. Any other result leaves it as it is and only
                    // updates the empty view below.
                    if (responseTradeTick.getResult() == 1) {

                        if (pos == -1 && tradeTickVector != null) {
                            tradeTickVector.clear();
                        }

                        Vector<TradeTick> newVector= responseTradeTick.tradeTicks;

                        if (null != newVector && !newVector.isEmpty()) {
                            mStateView.setVisibility(View.GONE);
                            TradeTick firstElement = newVector.firstElement();
                            tradeTickVector.addAll(0, newVector);
                            lastPos = firstElement.m_lastpos;

                            adapter.notifyDataSetChanged();

                            //请求订阅实时交易明细
                            subscribeSocket();

                        }


                    }

                    if (tradeTickVector.isEmpty()) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                    }


                    finishRefresh();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops both the load-more and the refresh spinner, because the same reply handlers serve both
     * gestures.
     */
    private void finishRefresh() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }


    /**
     * RDS
     */

    private void subscribeSocket() {

        // Connects only for codes that ReportBase marks for RDS. The connection result comes back
        // through the listener.
        isConnectRDS = ReportBase.isConnectRDS(mStockCode);
        if (isConnectRDS) {

            stockSocketManager = StockSocketManager.getInstance(context);
            stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                @Override
                public void onSocketConnectListener(boolean socketIsConnect) {
                    if (socketIsConnect) {
                        // After a successful connect, the channel request with subType 1 is sent
                        // on a new thread, and only for codes ReportBase marks as subscribable.
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                //网络连接成功后请求订阅实时交易明细
                                if (ReportBase.isSubscribeRDS(mStockCode)) {
                                    requestItemChannel(mStockCode, 1);
                                }

                            }
                        };
                        new Thread(runnable).start();
                    }
                }
            });
        }
    }


    private void requestItemChannel(String mStockCode, int subType) {
        // stockSocketManager is set only in subscribeSocket, so until that runs this sends
        // nothing, including the subType 0 request from onPause.
        if (stockSocketManager != null) {
            stockSocketManager.requestItemChannel(mStockCode, subType, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeDetailReceive(StockSocketTradeDetailEvent event) {
        if (mRefreshLayout == null) return;
        // Only events with receiveType 3 for this fragment's own stock code are handled.
        if (event.receiveType == 3) {

            if (TextUtils.equals(event.stockCode, mStockCode)) {

                if (event.tradeTick != null) {
                    LogUtils.d("接收明细" + event.receiveType + "股票代码" + event.stockCode);

                    // When AccountUtils.isRealPT is true or mGrey is 1, every pushed tick is kept,
                    // and the list scrolls to the first fully visible row only while it is idle.
                    // Otherwise the vector is capped at four by removing from index 0; a fifth
                    // tick makes the size 5, so one front entry is removed.
                    if (AccountUtils.isRealPT(context) || mGrey == 1){
                        tradeTickVector.add(event.tradeTick);
                        adapter.notifyItemInserted(0);
                        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            linearLayoutManager.scrollToPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                        }
                    }else {
                        tradeTickVector.add(event.tradeTick);
                        while (tradeTickVector.size() > 4){
                            tradeTickVector.remove(0);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    if (tradeTickVector.isEmpty()) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                    }

                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //关闭推送
        requestItemChannel(mStockCode, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. The null checks at the top of both event handlers
        // depend on this.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens here rather than in onDestroyView, so events can still arrive
        // while the views are unbound.
        EventBus.getDefault().unregister(this);
    }
}
