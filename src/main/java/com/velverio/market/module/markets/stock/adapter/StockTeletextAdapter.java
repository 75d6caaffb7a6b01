/*
 * Runs a one-item vlayout section that shows a stock's buy and sell broker queues and their header
 * bar. Creating the single view holder triggers all setup: click listeners, skin colors, the
 * broker panes built by refreshPage, then the user package query and data requests in execReqData.
 * requestData works on a background thread: it connects TeletextDataService if needed, searches
 * price and trade data, and subscribes to the snapshot and broker channels. Incoming data is
 * handed to the public push methods and setOLAnPan, which redraw the two BrokersView panes or
 * toggle the dark-pool state. Most methods return early until holder exists, and closeChannel
 * unsubscribes the channels.
 */
package com.velverio.market.module.markets.stock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.R2;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.listener.IOTask;
import com.velverio.market.module.markets.teletext.BrokerList;
import com.velverio.market.module.markets.teletext.BrokerWatchStrengthenActivity;
import com.velverio.market.module.markets.teletext.BrokersView;
import com.velverio.market.module.markets.teletext.IndexPriceChildren;
import com.velverio.market.module.markets.teletext.SetLightSeatActivity;
import com.velverio.market.module.markets.teletext.StockPrice;
import com.velverio.market.module.markets.teletext.StockPriceChildren;
import com.velverio.market.module.markets.teletext.TeletextDataService;
import com.velverio.market.module.markets.teletext.TeletextGlobal;
import com.velverio.market.module.markets.teletext.TeletextViewUtils;
import com.velverio.market.module.markets.teletext.Trade;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.util.MarketDialogUtils;
import com.velverio.market.util.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StockTeletextAdapter extends DelegateAdapter.Adapter<StockTeletextAdapter.ViewHolder> implements BrokersView.onTextViewClickListener,View.OnClickListener{
    /**
     * Shorthand for a match-parent layout size, used for the placeholder view added for non-broker
     * stocks.
     */
    private static final int FP = ViewGroup.LayoutParams.FILL_PARENT;
    private TeletextDataService dataService;
    /**
     * Recomputed by initPriceType on each refreshPage. These flags decide whether the broker panes
     * are shown and how many trades are requested.
     */
    private boolean isIndexPrice = false;
    private boolean isFuturesPrice = false;
    private boolean isHKStock = true;
    private boolean isUSStock = false ;
    private boolean hasAddAnpanIMG = false;
    /**
     * Last grey value from setOLAnPan. A value of 1 disables the light-seat icon and changes which
     * trade request path is taken.
     */
    private int mGrey = 0 ;
    private BrokersView buyBrokersView;
    private BrokersView sellBrokersView;
    private TextView delayBrokersView;

    public BrokerList brokerList;
    private BrokerList buyBrokerList;
    private BrokerList sellBrokerList;

    private Context context;
    private ItemBaseInfo mStockInfo;
    private StockPrice stockPrice;
    private Trade trade;
    private Activity activity;
    private String mStockCode;
    /**
     * Cached HK power type read from JYB_User after the package query. Only the value 1 enables
     * the light-seat icon.
     */
    private int hk_pt;
    /**
     * The adapter reports exactly one item, so this field holds the only holder ever created and
     * is shared by every method.
     */
    private ViewHolder holder;
    /**
     * Counter used by onTouchXMoved. Its remainder modulo 2 is saved as the display style
     * preference.
     */
    private int brokeViewsType;

    public StockTeletextAdapter(Activity activity, Context context, ItemBaseInfo stockInfo, String stockCode) {
        this.activity = activity;
        this.context = context;
        this.mStockInfo = stockInfo;
        this.mStockCode = stockCode;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Everything is done at creation time rather than in onBindViewHolder. holder is assigned
        // first because refreshPage, changeSkin and the other helpers return early while it is
        // null.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_teletext_adapter_view, parent, false);
        holder = new ViewHolder(view);
        initView();
        changeSkin();
        refreshPage();
        execReqData();
        return holder;
    }

    private void initView() {
        // Restores the saved broker display style. It starts at 0 so the first toggle moves to
        // style 1.
        brokeViewsType = JPreferences.getInstance(context).getInt("TELETEXT_WAITING_AREA_STYLE_STOCK_MIAN", 0);//默认时两边都显示
        holder.change_houxuan_type_iv.setOnClickListener(this);//改变候选经纪模式
        holder.telet_light.setOnClickListener(this);//设置亮座
        holder.iv_anpan_question_icon.setOnClickListener(this);//暗盘说明
    }

    /**
     * Sends the package query and then the data requests. The package callback may call getdata
     * again if the power type changed.
     */
    public void execReqData(){
        execReqServicePkgs();//请求用户套餐

        getdata();
    }

    /**
     * The order matters: refreshPage creates the broker views that setBrokeViews and
     * getLightSeatData configure. Those two calls do nothing while the views are still null.
     */
    private void getdata() {
        refreshPage();
        setBrokeViews();// 设置候选经纪显示模式
        executeOLHttp();
        getLightSeatData();// 设置亮座数据
    }


    /**先在需要在套餐请求成功之后判断套餐是否有变化，没有变化的话也需要先刷新一遍数据
     * @param beforePt 前一个的套餐值
     */
    private void ptChangeAndRefresh(int beforePt) {
        // This runs inside the package query callback, on success or failure alike. The value read
        // here is compared with the one captured before the request.
        hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        setImageViewCliclable(hk_pt);
        if (beforePt !=  hk_pt){//套餐值相等的话就不刷新了
            getdata();
        }
    }

    /**
     * Both panes must exist. For index, futures or non-HK codes refreshPage never creates them, so
     * this returns without changing the icon.
     */
    private void setBrokeViews() {
        if (  holder == null ){
            return;
        }
        if (buyBrokersView == null || sellBrokersView == null ){
            return;
        }

        //初始化设置
        switch (JPreferences.getInstance(context).getInt("TELETEXT_WAITING_AREA_STYLE_STOCK_MIAN", 0)) {
            case 0:// 券商代码与指标,说明参考BrokersView中的BrokersDisplayStyle
                buyBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_NORMAL);
                sellBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_NORMAL);
                if(BaseConfig.IS_NIGHT_SKIN){
                    holder.change_houxuan_type_iv.setImageResource(R.drawable.houxuan1_night);
                }else {
                    holder.change_houxuan_type_iv.setImageResource(R.drawable.houxuan1);
                }
                break;
            case 1:// 券商代码
                buyBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_CODE_ONLY);
                sellBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_CODE_ONLY);
                if(BaseConfig.IS_NIGHT_SKIN){
                    holder.change_houxuan_type_iv.setImageResource(R.drawable.houxuan2_night);
                }else {
                    holder.change_houxuan_type_iv.setImageResource(R.drawable.houxuan2);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 根据权限状态判断是否可点击
     *
     * @param powerType 港股权限类型
     */
    private void setImageViewCliclable(int powerType) {
        if (holder == null){
            return;
        }
        // The light-seat icon is enabled only for power type 1 when the stock is not in the grey
        // state. For example, hk_pt 1 with mGrey 1 falls to the disabled branch. That branch sets
        // only the light icon and leaves the style toggle's clickability as it was.
        if (powerType == 1 && mGrey != 1 ) {//如果没有暗盘
            if (MarketConfig.IS_NIGHT_SKIN) {
                holder.telet_light.setImageResource(R.drawable.tele_light);
            } else {
                holder.telet_light.setImageResource(R.drawable.lighted_base);
            }
            holder.telet_light.setClickable(true);
            holder.change_houxuan_type_iv.setClickable(true);
        } else {
            if (BaseConfig.IS_NIGHT_SKIN) {
                holder.telet_light.setImageResource(R.drawable.lighted_unclickable_night);
            } else {
                holder.telet_light.setImageResource(R.drawable.lighted_unclickable_day);
            }
            holder.telet_light.setClickable(false);
        }
    }


    /**
     * response.m_ol is used without a null check. Only grey value 1 changes views; other values
     * are just stored in mGrey.
     */
    public void setOLAnPan(ResponseReportAndOL response) {
        Log.e("updataanpan","get grey");
        if (response == null || holder == null)
            return;
        OL_Data data = response.m_ol;
        mGrey = data.m_grey ;
        if (data.m_grey ==1 ){// 暗盘状态
            // Once set, this blocks broker clicks in onTextClick. Only this method assigns it, so
            // it stays true for the adapter's life.
            hasAddAnpanIMG = true;
            if (buyBrokersView != null )
                buyBrokersView.setAnPanFlag(true);
            if (sellBrokersView != null )
                sellBrokersView.setAnPanFlag(true);
            holder.telet_light.setClickable(false);
            if(BaseConfig.IS_NIGHT_SKIN){
                holder.telet_light.setImageResource(R.drawable.lighted_unclickable_night);
            }else {
                holder.telet_light.setImageResource(R.drawable.lighted_unclickable_day);
            }
            holder.iv_anpan_question_icon.setVisibility(View.VISIBLE);
        }
    }

    public void executeOLHttp(){
        // 请求暗盘
        RequestReportAndOL req = new RequestReportAndOL();
        AccountUtils.putSession(context,req);
        req.m_itemcode = mStockInfo.m_itemcode;
        // The dark-pool lookup goes out through the RDS socket using only the item code.
        RDSRequestUtils.getInstance().requestStockInfoByRDS(StockSocketManager.getInstance(context),mStockInfo.m_itemcode,false);
    }

    public void getLightSeatData(){
        // Reads the personally lit brokers and the national seat brokers and gives both lists to
        // each pane, so highlighted seats match on both sides.
        List<MoneyBrokerList> personalSeatBrokers = MoneyBrokerListService.getBrokerList_by_lighted();
        List<MoneyBrokerList> nationalSeatBrokers = MoneyBrokerListService.getBrokerList_by_nationalSeat();
        if (buyBrokersView != null )
            buyBrokersView.setLightSeatData(personalSeatBrokers, nationalSeatBrokers);
        if (sellBrokersView != null )
            sellBrokersView.setLightSeatData(personalSeatBrokers, nationalSeatBrokers);
    }

    private void execReqServicePkgs(){
        // Captured before the request so the callback can tell whether the power type changed
        // while it was pending.
        final int beForePt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        RequestUserServicePkgs req=new RequestUserServicePkgs();
        AccountUtils.putSession(context, req);
        req.m_userId = AccountUtils.getUserId(context);
        PersonalLogic.getInstance(context).queryUserServicePkgs(req, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs result) {
                ptChangeAndRefresh(beForePt);
            }

            @Override
            public void fail(Response reponse) {
                ptChangeAndRefresh(beForePt);
            }
        });
    }

    /** 更新页面数据 */
    public void refreshPage() {
        if ( holder == null)//holder创建开始绘制了才开始刷新
            return;
        // Registers the socket listener on the shared data service each time refreshPage runs.
        dataService = TeletextDataService.getInstance(activity, context);
        dataService.registerSocketListener();

        stockPrice = TeletextViewUtils.getInstance().getStockPrice(mStockInfo.m_itemcode);
        // stockPrice comes from TeletextViewUtils by item code. A null item code is replaced by an
        // empty string so requestData does not skip the request.
        stockPrice.reqCode = mStockInfo.m_itemcode;
        if (stockPrice.reqCode == null) {
            stockPrice.reqCode = "";
        }

        if ("I".equals(mStockInfo.m_type)){// 属于指数
            isIndexPrice = true;
        }else{
            isIndexPrice = false;
        }
        // HK indices get IndexPriceChildren; everything else gets StockPriceChildren.
        // initPriceType then bases isIndexPrice on this child type. For example, a non-HK code
        // with type "I" gets StockPriceChildren, so isIndexPrice ends up false.
        if ("I".equals(mStockInfo.m_type) && ReportBase.isHK(mStockInfo.m_itemcode)) {// 属于香港指数
            IndexPriceChildren child = new IndexPriceChildren();
            stockPrice.child = child;
        } else {// 香港股票内容
            StockPriceChildren child = new StockPriceChildren();
            stockPrice.child = child;
        }

        initPriceType(stockPrice);
        initPriceType(stockPrice);
        // The container is rebuilt on every refresh, so repeated calls do not stack duplicate
        // panes.
        holder.Content_bottom_LinearLayout.removeAllViews();
        holder.Content_bottom_LinearLayout.setOnTouchListener(null);
        if (stockPrice != null && stockPrice.child != null) {// 加入券商view
            // Broker queues are shown only for HK stocks that are neither indices nor futures.
            // Other cases get a hidden placeholder.
            if (isIndexPrice || isFuturesPrice || !isHKStock) {// 股指或者期货，不显示券商view
                // isHKStock 新增判断：如果不是香港的股票（即A股、美股等），均不显示券商列表
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FP, FP);
                TextView emptyTextView = new TextView(context);
                emptyTextView.setBackgroundColor(Color.BLACK);
                emptyTextView.setVisibility(View.GONE);
                holder.Content_bottom_LinearLayout.addView(emptyTextView, params);
            } else {// 候选经纪
                // The panes are created once and reused across refreshes, so data and styles
                // already set on them are kept.
                if (buyBrokersView == null) {
                    buyBrokersView = new BrokersView(context, BrokersView.BrokerType.BUY);
                }
                if (sellBrokersView == null) {
                    sellBrokersView = new BrokersView(context, BrokersView.BrokerType.SELL);
                }
                buyBrokersView.setOnTextViewClickListener(this);
                sellBrokersView.setOnTextViewClickListener(this);

                // A weight of 1.0 on each pane splits the container width evenly between buy and
                // sell.
                LinearLayout.LayoutParams paramBuy = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
                LinearLayout.LayoutParams paramSell = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
                // An Android view can have only one parent, and addView throws if it already has
                // one. A reused pane is therefore detached from its previous container first.
                ViewGroup buy_parent = (ViewGroup) buyBrokersView.getParent();
                ViewGroup sell_parent = (ViewGroup) sellBrokersView.getParent();
                //防止添加的View中的parent不为空，导致项目崩溃
                if (buy_parent != null) {
                    buy_parent.removeAllViews();
                }
                if (sell_parent != null) {
                    sell_parent.removeAllViews();
                }

                holder.Content_bottom_LinearLayout.addView(buyBrokersView, paramBuy);
                holder.Content_bottom_LinearLayout.addView(sellBrokersView, paramSell);

            }
        }

        requestData();
    }


    /**
     * 请求数据
     */
    private void requestData() {
        if (stockPrice == null || stockPrice.reqCode == null) {
            return;
        }
        // Runs on a new thread because connect and the searches go through the socket service.
        new Thread() {
            public void run() {
                connect();
                // If connect could not log in, the method stops here with no search and no
                // subscription.
                if (!dataService.isLogined()) {
                    return;
                }
                stockPrice.state = 0;
                stockPrice.state = 0;
                // The same StockPrice is searched twice, first with request type 0 and then with
                // type 4.
                stockPrice.reqType = 0;
                dataService.searchPrice(stockPrice);
                stockPrice.reqType = 4;
                dataService.searchPrice(stockPrice);

                // 订阅实时价格数据
                if (TeletextGlobal.pushFlag == 1) {
                    dataService.requestItemChannel(mStockInfo.m_itemcode, 1, TeletextGlobal.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);
                }
                // 订阅实时交易数据
                /** 处理延时与非延时的TRADE请求 */
                if (TeletextGlobal.isDelayedService && mGrey != 1 ){
                    if ((stockPrice.state == 1)) {
                        if (stockPrice.teletextMsg != null && stockPrice.teletextMsg.indexOf("SUSPENDED") != -1) {
                            // 停牌
                        }
                    }
                    trade = TeletextViewUtils.getInstance().getTrade(mStockInfo.m_itemcode);
                    trade.reqKey = mStockInfo.m_itemcode;
                    if (isIndexPrice) {// 股指
                        trade.reqMax = 4;
                    } else {// 股票
                        trade.reqMax = 4;
                    }

                    dataService.searchTrade(trade);
                    TeletextViewUtils.getInstance().saveTrade(mStockInfo.m_itemcode, trade);
                } else {
                    trade = TeletextViewUtils.getInstance().getTrade(mStockInfo.m_itemcode);
                    trade.reqKey = mStockInfo.m_itemcode;
                    if (isIndexPrice) {// 股指
                        // Indices request up to 5 trades on this path; stocks request 4.
                        trade.reqMax = 5;
                    } else {// 股票
                        trade.reqMax = 4;
                    }

                    dataService.searchTrade(trade);
                    TeletextViewUtils.getInstance().saveTrade(mStockInfo.m_itemcode, trade);
                    LogUtils.d("isIndexPrice = " + isIndexPrice + "0  isFuturesPrice = " + isFuturesPrice + "0000000 mStockInfo.m_itemcode = " + mStockInfo.m_itemcode);
                    // Broker queues are subscribed only for non-index, non-futures stocks.
                    if (!isIndexPrice && !isFuturesPrice) {
                        // 订阅券商队列
                        brokerList = TeletextViewUtils.getInstance().getBrokerList(mStockInfo.m_itemcode);

                        // An empty item code falls back to the code passed to the constructor.
                        if (TextUtils.isEmpty(mStockInfo.m_itemcode))
                            brokerList.reqStockCode = mStockCode;
                        else
                            brokerList.reqStockCode = mStockInfo.m_itemcode;

                        dataService.responseBrokerList(brokerList, true);

                        // Fresh empty buy and sell lists are created here for pushBrokerList to
                        // fill.
                        buyBrokerList = new BrokerList();
                        sellBrokerList = new BrokerList();
                        if (TeletextGlobal.pushFlag == 1) {
                            dataService.requestItemChannel(mStockInfo.m_itemcode, 1, TeletextGlobal.ITEM_CHANNEL_BROKERS_LIST);
                        }
                    }
                }

            }
        }.start();
    }


    public void closeChannel() {
        if (dataService != null) {
            dataService.unRegisterSocketListener();

            // Both channels are unsubscribed on an IO scheduler. The socket call stays off the
            // calling thread and the result is ignored.
            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> e) throws Exception {
                    dataService.requestItemChannel(mStockInfo.m_itemcode, 0, TeletextGlobal.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);
                    dataService.requestItemChannel(mStockInfo.m_itemcode, 0, TeletextGlobal.ITEM_CHANNEL_BROKERS_LIST);
                }
            }).subscribeOn(Schedulers.io())
                       .subscribe()
            ;
        }
    }

    /**
     * 连接 未登录时先连接服务
     */
    private void connect() {
        // A failed login is only logged here; requestData then skips its searches.
        try {
            boolean bret = dataService.isLogined();
            if (bret == false) {
                TeletextViewUtils.connectService(dataService, context);
                if (dataService.isLogined() == false) {
                    // Throwing here only reaches the catch below, which prints the trace.
                    throw new Exception(   LanguageTransferUtils.getInstance( MarketApplication.baseContext).BASE_DENGLUSHIBAI);
                }
            }
            Log.i("TeletextSocket", "request data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 用于根据股票定单的信息初始化股票的类型
     ***/
    private void initPriceType(StockPrice tmpObj) {

        // All three flags are reset first, so a null tmpObj gives not index, not futures and HK.
        isIndexPrice = false;
        isFuturesPrice = false;
        isHKStock = true;
        if (tmpObj != null) {
            if (tmpObj.child != null) {
                if (tmpObj.child instanceof IndexPriceChildren) {
                    isIndexPrice = true;
                } else {
                    isIndexPrice = false;
                }
            }

            // Futures are found by an exact match of reqCode against the HK futures code list.
            for (int i = 0; i < TeletextGlobal.HK_FUTURES_CODES.length; i++) {
                if (TeletextGlobal.HK_FUTURES_CODES[i].equals(tmpObj.reqCode)) {
                    isFuturesPrice = true;
                    break;
                }
            }

            //根据code的后缀来判断当前股票是否为香港股票
            if (tmpObj.reqCode != null) {
                // isHKStock keeps its reset value of true when reqCode is null.
                isHKStock = ReportBase.isHK(tmpObj.reqCode);
            }
        }

    }

    @Override
    public void onTextClick(String code, String name) {

        // 暗盘状态下不跳转
        if (!hasAddAnpanIMG) {
            // Opens the broker detail screen with the clicked broker and the current stock as
            // origin. The cast below requires context to be a BaseActivity.
            Intent intent = new Intent();
            intent.putExtra("code", code);
            intent.putExtra("name", name);
            intent.putExtra("fromStockcode", mStockInfo.m_itemcode);
            intent.setClass(context, BrokerWatchStrengthenActivity.class);
            intent.putExtra("fromStockName", mStockInfo.m_name);
            context.startActivity(intent);
            ((BaseActivity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);

        }
    }

    /**
     * res is turned into a fresh list. Names are loaded in the background, and the pane is redrawn
     * only when the list holds exactly 40 brokers. Any other size returns without redrawing.
     */
    public void pushBrokersData(int[] res, boolean isBuy) {
        if (isBuy) {
            buyBrokerList = new BrokerList();
            buyBrokerList.addBrokers(res);
            getBrokerNames(buyBrokerList);
            if (buyBrokerList.brokers.size() != 40) {
                return;
            }
            if (buyBrokersView != null ) {
                buyBrokersView.postInvalidate(buyBrokerList);

            }
        } else {
            sellBrokerList = new BrokerList();
            sellBrokerList.addBrokers(res);
            getBrokerNames(sellBrokerList);
            if (sellBrokerList.brokers.size() != 40) {
                return;
            }
            if (sellBrokersView != null ) {
                sellBrokersView.postInvalidate(sellBrokerList);
            }
        }
    }

    private void getBrokerNames(final BrokerList brokerList) {
        RxJavaUtils.doOnIOThread(new IOTask<Void>() {
            @Override
            public void doOnIOThread() {
                // This runs asynchronously. The names arrive after pushBrokersData has returned,
                // and pushBrokersName redraws the panes when they are ready.
                dataService.responseBrokerNames(brokerList, false);
            }
        });
    }

    /**
     * This relies on brokerList, buyBrokerList and sellBrokerList having been set by the broker
     * branch of requestData. It appends to them rather than replacing them.
     */
    public void pushBrokerList() {
        int count = brokerList.brokers.size();
        // 前一半为买方，后一半为卖方
        for (int i = 0; i < count / 2; i++) {
            buyBrokerList.brokers.add(brokerList.brokers.get(i));
        }
        for (int i = count / 2; i < count; i++) {
            sellBrokerList.brokers.add(brokerList.brokers.get(i));
        }
        if (buyBrokersView != null ) {
            buyBrokersView.postInvalidate(buyBrokerList);
        }
        if (sellBrokersView != null ) {
            sellBrokersView.postInvalidate(sellBrokerList);
        }
    }

    /**
     * Redraws the panes with their current lists, for example once broker names have been filled
     * in.
     */
    public void pushBrokersName() {
        if (buyBrokersView != null  ) {
            buyBrokersView.postInvalidate();
        }
        if (sellBrokersView != null ) {
            sellBrokersView.postInvalidate();
        }
    }


    @Override
    public void onClick(View view) {
        // The light-seat icon, the style toggle and the dark-pool help icon are the only views
        // that get this adapter as their listener, in initView.
        int id = view.getId();
        if (id == R.id.telet_light) {
            Intent intent = new Intent();
            intent.setClass(context, SetLightSeatActivity.class);
            context.startActivity(intent);
        } else if (id == R.id.change_houxuan_type_iv) {//改变候选经纪模式
            onTouchXMoved();
        } else if (id == R.id.iv_anpan_question_icon) {
            MarketDialogUtils.showAnpanBrokerDisclaimerDialog(activity, new DialogUtils.OnConfirmDialogListener() {
                @Override
                public void confirm() {

                }
            });
        }
    }

    private void onTouchXMoved() {
        // The counter is incremented before the index/futures check, so a blocked press still
        // advances it. With a counter of 0, a press on an HK stock stores 1 % 2 = 1, which is
        // code-only mode. The next press stores 0.
        brokeViewsType++;
        if (isFuturesPrice || isIndexPrice) {
            return;
        }

        if (buyBrokersView != null) {
            buyBrokersView.getDisplayStyle();
        }
        // 在两种显示风格之间切换
        JPreferences.getInstance(context).setInt("TELETEXT_WAITING_AREA_STYLE_STOCK_MIAN", brokeViewsType % 2);
        setBrokeViews();
    }

    /**
     * 切换皮肤
     */
    public void changeSkin(){
        if (holder == null ){//头部没有绘制
            return;
        }
        //候选经纪标题栏背景色
        ChangeSkinUtils.getInstance().setBaseBarColorFF141926(holder.buy_sell_bar, MarketConfig.IS_NIGHT_SKIN);
        //brokers切换黑夜日间模式
        setBrokeViews();
        //修改亮座图标及标题颜色
        if (MarketConfig.IS_NIGHT_SKIN) {
            // The icon is chosen from the current clickable state, so a skin change keeps an
            // enabled or disabled icon as it is.
            holder.telet_light.setImageResource(holder.telet_light.isClickable() ? R.drawable.tele_light : R.drawable.lighted_unclickable_night);
            holder.tv_buy_title.setTextColor(0xFFA1ADC3);
            holder.tv_sell_title.setTextColor(0xFFEEEEEE);
            holder.bg_left.setBackgroundResource(R.color.night_teletext_red_title_bg_color);
            holder.bg_right.setBackgroundResource(R.color.night_teletext_green_title_bg_color);
            holder.bottom_line.setBackgroundColor(context.getResources().getColor(R.color.color_0F121D));
        } else {
            holder.telet_light.setImageResource(holder.telet_light.isClickable() ? R.drawable.lighted_base : R.drawable.lighted_unclickable_day);
            holder.tv_buy_title.setTextColor(0xFF666666);
            holder.tv_sell_title.setTextColor(0xFF1D2331);
            holder.bg_left.setBackgroundResource(R.color.teletext_buy_brokersview_bg);
            holder.bg_right.setBackgroundResource(R.color.teletext_sell_brokersview_bg);
            holder.bottom_line.setBackgroundColor(0xFFE8EBF3);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A single fixed view type is enough because this section has only one item.
        return 3;
    }

    /**
     * Left empty because all binding happens in onCreateViewHolder and through the push methods.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.buy_sell_bar)
        RelativeLayout buy_sell_bar;
        @BindView(R2.id.telet_light)
        ImageView telet_light;
        @BindView(R2.id.change_houxuan_type_iv)
        ImageView change_houxuan_type_iv;
        @BindView(R2.id.buysell_bottom_divide)
        TextView buysell_bottom_divide;
        @BindView(R2.id.bg_left)
        LinearLayout bg_left;
        @BindView(R2.id.bg_right)
        LinearLayout bg_right;
        @BindView(R2.id.Content_bottom_LinearLayout)
        LinearLayout Content_bottom_LinearLayout;
        @BindView(R2.id.tv_buy_title)
        TextView tv_buy_title;
        @BindView(R2.id.tv_sell_title)
        TextView tv_sell_title;
        @BindView(R2.id.bottom_line)
        View bottom_line;
        @BindView(R2.id.iv_anpan_question_icon)
        ImageView iv_anpan_question_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the fields annotated with @BindView from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
