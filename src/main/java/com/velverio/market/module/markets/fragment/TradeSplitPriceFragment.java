/*
 * Shows how traded volume for one stock splits across price levels, in a pull-to-refresh list. The
 * stock comes from the "baseInfo" argument. initView binds the views, registers on EventBus and
 * requests the price statistics through the socket layer. The raw reply arrives in
 * onReceiveRDSData, which parses it into mDataBean and posts a message to mHandler; the handler
 * then builds or updates the adapter, or shows the empty state. Live trade ticks add their volume
 * into the matching price row and into the totals of that same mDataBean, so the parser, the tick
 * handler and the renderer all share one object.
 */
package com.velverio.market.module.markets.fragment;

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
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.adapter.StockTradeSplitPriceAdapter;
import com.velverio.market.module.markets.view.FadeItemAnimator;
import com.velverio.market.module.markets.view.refresh.SmartRefreshHeaderView;
import com.velverio.market.service.stockSocket.StockSocketParser;
import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.service.stockSocket.event.StockSocketTradeDetailEvent;
import com.velverio.market.service.stockSocket.response.RDSItemPriceStatisticsDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeSplitPriceFragment extends BaseLazyLoadFragment{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created once, on the first render that has data; later renders only pass new data and a new
     * scale into it.
     */
    private StockTradeSplitPriceAdapter mAdpter;
    /**
     * Set by initData from this instance's arguments.
     */
    private ItemBaseInfo mItemBaseInfo;
    /**
     * Used both as the request key and to filter incoming ticks; it stays null until initData
     * finds a base info.
     */
    private String mStockCode;
    /**
     * Latest parsed statistics. Each list row is a list of strings: column 0 is the price, and
     * columns 1, 2 and 3 are the volumes marked below as active buy, active sell and neutral. Tick
     * events change this object in place.
     */
    private RDSItemPriceStatisticsDataBean mDataBean;

    @BindView(R.id.ll_main)
    LinearLayout mll_main;
    @BindView(R.id.stateView)
    RelativeLayout mStateView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_blank)
    ImageView blankImage;
    @BindView(R.id.iv_fail)
    ImageView failImage;
    @BindView(R.id.tv_content)
    TextView TvMessage;
    private Unbinder mUnbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding has to happen before any bound field below is touched; onDestroyView releases
        // the returned Unbinder.
        mUnbinder = ButterKnife.bind(this, setContentView(R.layout.stock_fragment_splitprice_detail));
        // The divider colour is chosen only here, so a skin change after the view is created does
        // not recolour it.
        if (BaseConfig.IS_NIGHT_SKIN) {//暗黑
            line.setBackgroundColor(Color.parseColor("#0F141F"));//自黑
        } else {
            line.setBackgroundColor(Color.parseColor("#E8EBF3"));//自白
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRefreshLayout.setEnableLoadMore(false); //上拉加载不可用
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setRefreshHeader(new SmartRefreshHeaderView(context));
        // A footer is set even though load-more is off, so it never shows unless load-more is
        // turned on.
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));
        FadeItemAnimator itemAnimator=new FadeItemAnimator();
        itemAnimator.setMoveDuration(150);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resends the request and also queues the render message 3000 ms later. The
                // refresh spinner therefore stops even if no reply comes. If a reply does come,
                // the list simply renders twice.
                RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode);
                mHandler.sendEmptyMessageDelayed(MESSAGE_RESPONSE_ITEMPRICESTATISTICSDATA, 3000);
            }

            // Load-more is disabled above, so this callback has nothing to do.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // EventBus throws if the same subscriber registers twice, hence the check. Registering
        // before the request below means the reply event can't arrive while nothing is listening.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before the request, because the request needs mStockCode.
        initData();
        RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode);
        // The code treats network type 0 as offline and shows the failure state at once; the
        // request above has still been sent.
        if(JNetUtil.getNetworkType(context) == 0) {
            mStateView.setVisibility(View.VISIBLE);
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            TvMessage.setVisibility(View.VISIBLE);
            TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        }
    }

    /**
     * With false it hides the state overlay. With true it shows the no-signal image when offline,
     * or the blank image with the no-data text otherwise. mStateView is null after unbinding, so
     * late calls do nothing.
     */
    private void showEmptyView(boolean isShowEmpty){
        if(mStateView==null){
            return;
        }
        if(!isShowEmpty){
            mStateView.setVisibility(View.GONE);
        }else {
            mStateView.setVisibility(View.VISIBLE);
            if(JNetUtil.getNetworkType(context) == 0) {//无网络
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
            }else {//有网络
                blankImage.setVisibility(View.VISIBLE);
                failImage.setVisibility(View.GONE);
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
            }
                // Only night mode swaps in the dark drawables; in day mode the image views keep
                // whatever images they already have.
                if (BaseConfig.IS_NIGHT_SKIN) {//暗黑
                    blankImage.setImageResource(R.drawable.base_empty_wolun_dark);
                    failImage.setImageResource(R.drawable.base_error_no_signal_dark);
                }
        }
    }

    private void initData(){
        // Arguments must exist and carry "baseInfo". If that parcelable is null, mStockCode keeps
        // its previous value.
        mItemBaseInfo = getArguments().getParcelable("baseInfo");
        if (null != mItemBaseInfo) {
            mStockCode = mItemBaseInfo.m_itemcode;
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy, after onDestroyView has unbound the views, so events
        // can still arrive while the view fields are null. That is why the render path checks
        // mRefreshLayout and mStateView for null.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null.
        mUnbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveRDSData(StockSocketByteEvent event) {
        LogUtils.d("收到RDS数据:" + event.protocolType);
        String jsonStr = StockSocketParser.parseRDSToJson(event.receive);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String pkgtype = jsonObject.getString("pkgtype");
            if (TextUtils.equals(pkgtype, RDSPkgTypeMethods.RDS_METHOD_ITEMPRICESTATISTICSDATA)) {
                //解析
                LogUtil.i("TradeSplitPriceFragment","解析");
                // Replaces the whole bean, so tick updates applied to the previous bean are
                // dropped in favour of the server's figures.
                mDataBean = new Gson().fromJson(jsonStr, RDSItemPriceStatisticsDataBean.class);
                LogUtil.i("TradeSplitPriceFragment","解析成功");
                mHandler.sendEmptyMessage(MESSAGE_RESPONSE_ITEMPRICESTATISTICSDATA);
                LogUtil.i("TradeSplitPriceFragment","解析成功发送");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i("TradeSplitPriceFragment","异常");
            LogUtil.i("TradeSplitPriceFragment",e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeDetailReceive(final StockSocketTradeDetailEvent event) {
        if (event.receiveType == 3) {
            if (TextUtils.equals(event.stockCode, mStockCode)) {
                if (event.tradeTick != null) {
                    LogUtils.d("接收明细" + event.receiveType + "股票代码" + event.stockCode);
                    boolean hasFound = false;
                    if (mDataBean != null&&mDataBean.getStext() != null && mDataBean.getStext().getData() != null && mDataBean.getStext().getData().getList() != null) {
                        for (int i = 0; i < mDataBean.getStext().getData().getList().size(); i++) {

                            if (event.tradeTick.m_price == JNumber.getFloat(mDataBean.getStext().getData().getList().get(i).get(0))) {
                                // Direction 1 adds to column 1 and to cjlwp, direction 2 adds to
                                // column 2 and to cjlnp, and any other direction adds to column 3
                                // and to cjlzxp. For example, m_dir 1 with m_vol 200 on a column 1
                                // of "500" stores "700.0", because a double joined with "" keeps
                                // its decimal part.
                                if (event.tradeTick.m_dir == 1) {
                                    double pankou = JNumber.getDouble(mDataBean.getStext().getData().getList().get(i).get(1));
                                    pankou = pankou + event.tradeTick.m_vol;
                                    mDataBean.getStext().getData().getList().get(i).set(1, pankou + "");//主动买盘量
                                    double pankouTotal = JNumber.getDouble(mDataBean.getStext().getData().getInfo().getCjlwp());

                                    pankouTotal = pankouTotal + event.tradeTick.m_vol;
                                    mDataBean.getStext().getData().getInfo().setCjlwp(pankouTotal + "");//主动买盘总量


                                } else if (event.tradeTick.m_dir == 2) {
                                    double pankou = JNumber.getDouble(mDataBean.getStext().getData().getList().get(i).get(2));
                                    pankou = pankou + event.tradeTick.m_vol;

                                    mDataBean.getStext().getData().getList().get(i).set(2, pankou + "");//主动卖盘量
                                    double pankouTotal = JNumber.getDouble(mDataBean.getStext().getData().getInfo().getCjlnp());
                                    pankouTotal = pankouTotal + event.tradeTick.m_vol;
                                    mDataBean.getStext().getData().getInfo().setCjlnp(pankouTotal + "");//主动卖盘总量

                                } else {
                                    double pankou = JNumber.getDouble(mDataBean.getStext().getData().getList().get(i).get(3));
                                    pankou = pankou + event.tradeTick.m_vol;

                                    mDataBean.getStext().getData().getList().get(i).set(3, pankou + "");//中性盘
                                    double pankouTotal = JNumber.getDouble(mDataBean.getStext().getData().getInfo().getCjlzxp());

                                    pankouTotal = pankouTotal + event.tradeTick.m_vol;
                                    mDataBean.getStext().getData().getInfo().setCjlzxp(pankouTotal + "");//中性盘总量
                                }
                                // The break means only the first matching row is updated.
                                hasFound = true;
                                break;
                            }
                        }
                        // A price that has no row can't be added locally, so the full statistics
                        // are requested again, and the reply replaces mDataBean. A missing or
                        // incomplete bean is handled the same way.
                        if (!hasFound) {
                            RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode);
                        } else {
                            // Renders through the same handler path as a fresh reply, so the
                            // maximum row volume is recomputed.
                            mHandler.sendEmptyMessage(MESSAGE_RESPONSE_ITEMPRICESTATISTICSDATA);
                        }
                    } else {
                        RDSRequestUtils.getInstance().requestItemPriceStatisticsData(mStockCode);
                    }
                }
            }
        }
    }

    /**
     * Shared by the reply path, the tick path and the 3000 ms refresh timeout; all three end in
     * the same render.
     */
    private final int MESSAGE_RESPONSE_ITEMPRICESTATISTICSDATA = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MESSAGE_RESPONSE_ITEMPRICESTATISTICSDATA:
                    // Called on every render, so a pull ends whether a reply or the timeout
                    // triggered it.
                    if (mRefreshLayout!=null) {
                        mRefreshLayout.finishRefresh();
                    }
                    // 取各价位买、卖、中性盘量之和的最大值，交给适配器
                    float pankouLarge = 0;
                    float pankouTemp = 0;
                    if (mDataBean != null && mDataBean.getStext()!=null&&mDataBean.getStext().getData()!=null&&mDataBean.getStext().getData().getList() != null) {
                        showEmptyView(false);
                        if (mAdpter == null) {
                            // Example: rows with volumes (100, 50, 10) and (30, 200, 0) sum to 160
                            // and 230, so pankouLarge becomes 230. A null row, or an empty string
                            // in a column, counts as 0.
                            for (int i = 0; i < mDataBean.getStext().getData().getList().size(); i++) {
                                List<String> list = mDataBean.getStext().getData().getList().get(i);
                                float buyInner = 0;
                                float sellInner = 0;
                                float neutral = 0;
                                if (list != null){
                                    buyInner = !TextUtils.isEmpty(list.get(1)) ? JNumber.getFloat(list.get(1)):0;
                                    sellInner = !TextUtils.isEmpty(list.get(2)) ? JNumber.getFloat(list.get(2)):0;
                                    neutral = !TextUtils.isEmpty(list.get(3)) ? JNumber.getFloat(list.get(3)):0;
                                }

                                pankouTemp = buyInner + sellInner + neutral;
                                if (pankouLarge < pankouTemp) {
                                    pankouLarge = pankouTemp;
                                }
                            }
                            // The cast drops any fraction, so 230.5 becomes 230. The previous
                            // close and item code are read from mItemBaseInfo only here, when the
                            // adapter is created.
                            mAdpter = new StockTradeSplitPriceAdapter(context, mDataBean, (int) pankouLarge, mItemBaseInfo.m_prevclose, mItemBaseInfo.m_itemcode);
                            mRecyclerView.setAdapter(mAdpter);
                        } else {
                            // Repeats the same maximum so the existing adapter gets a scale that
                            // matches the new data.
                            for (int i = 0; i < mDataBean.getStext().getData().getList().size(); i++) {
                                List<String> list = mDataBean.getStext().getData().getList().get(i);
                                float buyInner = 0;
                                float sellInner = 0;
                                float neutral = 0;
                                if (list != null){
                                    buyInner = !TextUtils.isEmpty(list.get(1)) ? JNumber.getFloat(list.get(1)):0;
                                    sellInner = !TextUtils.isEmpty(list.get(2)) ? JNumber.getFloat(list.get(2)):0;
                                    neutral = !TextUtils.isEmpty(list.get(3)) ? JNumber.getFloat(list.get(3)):0;
                                }
                                pankouTemp = buyInner + sellInner + neutral;
                                if (pankouLarge < pankouTemp) {
                                    pankouLarge = pankouTemp;
                                }
                            }
                            mAdpter.setData(mDataBean,(int) pankouLarge);
                        }
                    }else{
                        // When there is no usable list, the empty or offline overlay is shown; any
                        // adapter already set keeps its old rows.
                        showEmptyView(true);
                    }
                    break;
            }
        }
    };
}
