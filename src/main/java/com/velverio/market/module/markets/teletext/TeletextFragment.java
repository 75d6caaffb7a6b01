/*
 * Shows the live quote page for one stock: a price table, a bid/ask PriceView and, for Hong Kong
 * stocks that are neither an index nor a future, a pair of buy and sell BrokersView queues. Data
 * arrives on two paths. RDS socket bytes are parsed into responseReportAndOL and handed to
 * uiEventHandler on the main thread. Push-service TeletextSocketDataEvent messages come through
 * EventBus and update stockPrice, trade and the broker lists. onResume registers for events,
 * requests data and starts a connection monitor, and onStop undoes this. Shared fields hk_pt and
 * m_grey decide which path fills the table, whether the demo picture shows and which controls can
 * be clicked.
 */
package com.velverio.market.module.markets.teletext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.BaseLazyLoadSystemFragment;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseUserMatch;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.RxTimerUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.StockGrayStatesEvent;
import com.velverio.market.module.base.event.TeletextSocketDataEvent;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.activity.TradeDetailActivity2;
import com.velverio.market.module.markets.activity.TradeDetailActivityNew;
import com.velverio.market.module.markets.listener.OnStockFragmentCallBack;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.mapper.TeletextSocketReceiveTypeMapper;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.voice.activity.SearchStockActivity;
import com.velverio.market.service.marketSocketService.DetectionSpeedService;
import com.velverio.market.service.marketSocketService.callback.ChangeRDSServerAdressEvent;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.service.stockSocket.config.RDSSocketParser;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.util.MarketDialogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three listener interfaces: onClick handles the header buttons, onTextClick opens a
 * broker's detail page from either BrokersView, and onTradeRecordClickListener opens the
 * trade-detail page from the PriceView.
 */
public class TeletextFragment extends BaseLazyLoadSystemFragment implements View.OnClickListener, BrokersView.onTextViewClickListener, PriceView.OnTradeRecordClick {

    private static final String TAG = TeletextFragment.class.getSimpleName();

    /**
     * Used as both width and height when the PriceView, the placeholder view and the anpan overlay
     * container are laid out.
     */
    private static final int FP = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * UI事件:刷新行情数据
     */
    private static final int MSG_UI_REFRESH_STOCK_TABLE = 1;

    private static final int LOAD_TIME_OUT = 30000;
    /**
     * Overwritten from BasePriceModel.accuracy each time refreshStockDetailTable shows a pushed
     * price; the initial 3 holds until then.
     */
    private int accuracy = 3;  //精度，决定保留几位小数
    /**
     * Copied from reportAndOL.m_ol.m_grey in updateOlData. The value 1 changes the delay flag in
     * isDelayService, hides the demo pictures and keeps the queue-style button clickable.
     */
    public int m_grey = 0;  //安判标识

    public PortfolioLogic mMyStockLogic;

    private RelativeLayout rootView;
    private ImageView yangban1;
    private ImageView yangban2;
    private ImageView yangban_img;
    private TextView tv_delay_nodata;
    private FrameLayout frameLayout;

    private RelativeLayout null_content_rl;

    private Activity mActivity;

    private Resources res;//颜色包

    private ScrollView scrollView;
    private LinearLayout bg_right;

    /**
     * 数据
     */
    private TextView tvOpeningPrice;
    private TextView tvCurrentPrice;
    private TextView tvUpDownAndExtent;
    private TextView tvHighPrice;
    private TextView tvClosingPrice;
    private TextView tvLowPrice;
    private TextView tvVolume;
    private TextView tvBusinessVolume;
    private TextView tvPE;
    /**
     * Set by pushFinanceData for this stock only. refreshStockDetailTable shows a P/E only while
     * this is above 0, so "--" appears until finance data arrives.
     */
    private float earningsPerShare = 0;
    private TextView trades_num_tv;//笔数
    private TextView lotsize_tv;//每手股数
    private TextView delayBrokersView;

    private Trade trade;

    private boolean isIndexPrice = false;

    private boolean isFuturesPrice = false;
    private boolean isHKStock = true;
    private boolean isUSStock = false;

    private RequestReportAndOL req;

    private TeletextDataService dataService;

    private int topLayoutHeight_5;
    private int topLayoutHeight_10;

    private OnStockFragmentCallBack onFragmentCallBack;


    private StockPrice stockPrice;

    /**
     * Built by the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. onReceiveRDSData passes it to RDSSocketParser, and the messages that
     * parser sends arrive here. MSG_UI_REFRESH_STOCK_TABLE redraws the table from the current
     * stockPrice field. Message 100 reads responseReportAndOL, which the parser has filled.
     * Message 2300 carries an ItemReport in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiEventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UI_REFRESH_STOCK_TABLE:    //刷新 股票走势表
                    refreshStockDetailTable(stockPrice);
                    break;
                case 100:
                    // Order matters: updateOlData runs setMarketValueData, which sets
                    // mJNZZGStockCode, and getJNZSZGStockInfo needs that code. If m_report is
                    // null, the code keeps its previous value.
                    updateOlData(responseReportAndOL);
                    getJNZSZGStockInfo();
                    break;
                case 2300:
                    ItemReport baseJNZReport = (ItemReport) msg.obj;
                    updateJNZFlag(baseJNZReport);
                    break;
            }

        }
    };

    /**
     * Holds the combined queue received for this stock; pushBrokerList splits it in half into
     * buyBrokerList and sellBrokerList.
     */
    private BrokerList brokerList;      //经纪对列表
    private BrokerList buyBrokerList;
    private BrokerList sellBrokerList;

    private BrokersView buyBrokersView; //买入经纪列表控件
    private BrokersView sellBrokersView;

    private int mStockAndMarketType;

    private ImageButton ib_search;
    private ImageView change_houxuan_type_iv;

    private TextView ltsz;
    private TextView shizhi;
    private LinearLayout week_52_layout;
    private TextView week52dwon;
    private TextView week52Up;
    private Timer monitorTimer;
    private int teletext_price_unchanged_color;
    private Timer timer;

    private StockChgStyle style;

    /**
     * Lets Timer and IO threads post work back to the fragment's looper. The socket monitor, the
     * HTTP timer and the loading-dialog helpers all go through it.
     */
    private Handler mHandler = new Handler();

    private LoadingDialog loadingDialog;

    private ImageView telet_light;

    private int perAmount;

    private ResponseUserMatch.DataBean curMatchInfo = new ResponseUserMatch.DataBean();

    /**
     * Set once addAnpanImage has attached the overlay, so the overlay is added a single time.
     * While it is true, onTextClick does not open the broker page.
     */
    private boolean hasAddAnpanIMG = false;

    private RelativeLayout anpanContainer;

    private DetectionSpeedService speedService;

    private ArrayList<ResponseServersDomain.RdstcpServerBean> list;

    private ImageView iv_anpan_question_icon;

    /**
     * Read from JYB_User under "user_hk_powerType", default 0. The value 1 allows the 1/5/10-level
     * layout preference, makes the light-seat button clickable, and makes setHttpData and
     * updateOlData skip the HTTP figures.
     */
    private int hk_pt;

    private String m_itemcode;

    private LinearLayout contentBottomLinearLayout;
    private LinearLayout contentTopLinearLayout;
    private LinearLayout contentTopRightLinearLayout;

    private PriceView priceView;

    /**
     * 经纪席显示方式
     */
    private int brokeViewsType;

    /**
     * Filled in place by RDSSocketParser on whatever thread posted the RDS event, then read on the
     * handler's thread when message 100 arrives.
     */
    private ResponseReportAndOL responseReportAndOL = new ResponseReportAndOL();

    /**
     * Periodic timer that calls executeOLHttp on mHandler. startHttpTimer replaces it and
     * stopHttpTimer cancels it in onStop.
     */
    private Timer httpTimer;
    private ItemBaseInfo mStockInfo;

    /**
     * 代码原名
     */
    private String mJNZZGStockCode;
    /**
     * 当前数据
     */
    private ItemReport currentItemReport;

    private static final int MSG_ITEM_SUSPENDED_TIP = 3;//停牌提示

    private boolean isShowTitle;

    private Unbinder unbinder;

    private TextView mTvStatusBar;
    @BindView(R.id.rl_title_bar)
    public RelativeLayout rl_title_bar;
    @BindView(R.id.buy_sell_bar)
    public RelativeLayout buy_sell_bar;
    private ImageButton mIbBack;
    private TextView mTvName;
    private LinearLayout bg_left;
    private ResponseReportAndKLine responseReportAndKLine = new ResponseReportAndKLine();

    @BindViews({R.id.iv_divide_1, R.id.iv_divide_2, R.id.v1, R.id.v2})
    List<View> divideViews;

    @BindViews({R.id.content_top_linear_layout, R.id.Content_TopRight_LinearLayout})
    List<View> viewsbg;

    @BindViews({R.id.tv_last_close, R.id.teletext_opening_price, R.id.tv_shizhi, R.id.tv_ltsz, R.id.teletext_high_price,
            R.id.tv_zxs000, R.id.tv_zxs001, R.id.space, R.id.lotsize_tv})
    List<TextView> textViews333;

    @BindViews({R.id.tv_pe, R.id.teletext_volume, R.id.teletext_business_volume, R.id.tv_trade_timer, R.id.week_52_layout, R.id.tv_trades_num,
            R.id.tvMarketStartTime, R.id.tvMarketEndTime, R.id.tvInquiryStartTime, R.id.tvInquiryEndTime, R.id.tvHKEXOpenTime,
            R.id.tvHKEXPreOpenTime, R.id.tvHKEXOpeningLatestTime, R.id.tvHKEXOpenEndTime, R.id.tv_delay_nodata})
    List<TextView> textViews666;

    /**
     * The argument keys "stockInfo", "perAmount" and "isshowtitle" must match the ones
     * getIntentData reads. A fragment created without these arguments fails in getIntentData.
     */
    public static TeletextFragment newInstance(ItemBaseInfo itemBaseInfo, int perAmount, boolean isShowTitle) {

        Bundle args = new Bundle();
        TeletextFragment fragment = new TeletextFragment();
        args.putParcelable("stockInfo", itemBaseInfo);
        args.putInt("perAmount", perAmount);
        args.putBoolean("isshowtitle", isShowTitle);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_fragment_teletext;

    }

    /**
     * Order is needed. ButterKnife must bind before setViews touches rl_title_bar. getIntentData
     * must set mStockInfo before setViews derives mStockAndMarketType. changeSkin and setListeners
     * use views that setViews looks up. initData writes the title into mTvName.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, mContentView);
        getIntentData();
        setViews();
        changeSkin();
        setListeners();
        initData();
    }

    @Override
    protected void onFirstUserVisible() {
        LogUtils.d("onFirstUserVisible....");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.d("onAttach....");

        // If the cast fails, the exception is swallowed and onFragmentCallBack stays null.
        // updateOlData, updateJNZFlag and the quote table check for that.
        if (activity != null) {
            try {
                this.mActivity = activity;
                onFragmentCallBack = (OnStockFragmentCallBack) activity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        LogUtils.d("onUserVisible....");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("onHiddenChanged...." + hidden + m_itemcode);

    }


    /**
     * Requires the arguments bundle from newInstance; getArguments() returns null otherwise and
     * the first getInt throws. The cached StockPrice for the code gets reqCode and a fresh
     * IndexPriceChildren, is saved back, and refreshPage later replaces the child by stock type.
     */
    private void getIntentData() {


        Bundle bundle = getArguments();
        perAmount = bundle.getInt("perAmount");
        mStockInfo = bundle.getParcelable("stockInfo");
        isShowTitle = bundle.getBoolean("isshowtitle");

        // m_itemcode stays null when no stock info was passed; the later cache lookup and the code
        // filters in onTeletextSocketDataEvent then run with a null code.
        if (mStockInfo != null) {
            m_itemcode = mStockInfo.m_itemcode;
        }

        LogUtils.d("mStockInfo.m_itemcode...." + m_itemcode);
        stockPrice = TeletextViewUtils.getInstance().getStockPrice(m_itemcode);
        stockPrice.reqCode = m_itemcode;

        IndexPriceChildren indexPriceChildren = new IndexPriceChildren();
        stockPrice.child = indexPriceChildren;


        TeletextViewUtils.getInstance().saveStockPrice(m_itemcode, stockPrice);


        style = new StockChgStyle(context);

    }


    /**
     * Dispatches by view id. The queue-style button cycles the broker display, and the light-seat
     * button opens SetLightSeatActivity. Both buttons only react while setImageViewCliclable or
     * addAnpanImage has left them clickable.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.ib_back == i) {
            getActivity().finish();
        } else if (R.id.change_houxuan_type_iv == i) {
            onTouchXMoved();         //更换经纪席显示方式
        } else if (R.id.ib_search == i) {
            SearchStockActivity.startActivity(context, 3, "");
        } else if (i == R.id.telet_light) {
            Intent intent = new Intent();
            intent.setClass(context, SetLightSeatActivity.class);
            startActivity(intent);
        } else if (i == R.id.iv_anpan_question_icon) {
            // The dialog's confirm callback does nothing, so the dialog just shows the disclaimer.
            MarketDialogUtils.showAnpanBrokerDisclaimerDialog(mActivity, new DialogUtils.OnConfirmDialogListener() {
                @Override
                public void confirm() {
                }
            });
        }
    }

    /**
     * Runs each time the page comes back. It first sizes the top layout for the current power
     * type, registers for EventBus once, sets the language global, requests data, then starts the
     * connection monitor unless one is already running.
     */
    @Override
    public void onResume() {
        super.onResume();
        setcontentTopLayout();
        LogUtils.d("onResume" + m_itemcode);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Language type 3 selects the traditional-Chinese formatting that
        // TeletextUtil.volumeFormat2 receives through TeletextGlobal.language; every other type
        // selects simplified.
        if (LanguageUtil.getInstance().getLanguageType() == 3) {
            TeletextGlobal.language = TeletextGlobal.TRADITIONAL_CHINESE;
        } else {
            TeletextGlobal.language = TeletextGlobal.SIMPLE_CHINESE;
        }
        execReqData();

        if (monitorTimer == null) {
            startSocketMonitor();
        }

    }

    /**
     * getdata runs at once with the stored power type. The service-package callback may run
     * getdata a second time if the power type read afterwards differs.
     */
    private void execReqData() {
        execReqServicePkgs();
        getdata();
    }

    /**
     * isDelayService must set the global delay flag before refreshPage starts requestData.
     * refreshPage creates the BrokersView pair before setBrokeViews and getLightSeatData use it,
     * and both of those skip their work while the views are null.
     */
    private void getdata() {
        isDelayService();
        refreshPage();
        setBrokeViews();
        executeOLHttp();
        getLightSeatData();
    }

    /**
     * 判断港股是否为延时
     */
    private void isDelayService() {
        // Outcome by case: a real HK subscription gives false; no real subscription with m_grey 1
        // gives false; no real subscription with any other m_grey gives true.
        if (!AccountUtils.isRealHKPT() && m_grey == 1) {
            TeletextGlobal.isDelayedService = false;
        } else {
            TeletextGlobal.isDelayedService = !AccountUtils.isRealHKPT();
        }

    }

    /**
     * With a powerType other than 1 and m_grey other than 1, the yangban_img picture shows only in
     * the trade-book build, and both header buttons are greyed and made unclickable. Otherwise
     * yangban_img is hidden. yangban1 and yangban2 are hidden in every case.
     */
    private void showOrHideDemoPic(int powerType) {
        yangban1.setVisibility(View.GONE);
        yangban2.setVisibility(View.GONE);

        if (powerType != 1 && m_grey != 1) {
            if (BaseApplication.isTradeBook()) {
                yangban_img.setVisibility(View.VISIBLE);
            } else {
                yangban_img.setVisibility(View.GONE);
            }
            if (BaseConfig.IS_NIGHT_SKIN) {
                telet_light.setImageResource(R.drawable.lighted_unclickable_night);
            } else {
                telet_light.setImageResource(R.drawable.lighted_unclickable_day);
            }
            telet_light.setClickable(false);
            change_houxuan_type_iv.setClickable(false);
        } else {
            yangban_img.setVisibility(View.GONE);
        }
    }

    /**
     * The light-seat and queue-style buttons become active only when pt is 1 and StockViewUtil
     * allows teletext for this market type and code. If not, m_grey 1 still keeps the queue-style
     * button clickable. Any other grey value greys it out and disables it.
     */
    private void setImageViewCliclable(int pt) {
        if (pt == 1 && StockViewUtil.isShowTeletext(mStockAndMarketType, m_itemcode)) {
            if (MarketConfig.IS_NIGHT_SKIN) {
                telet_light.setImageResource(R.drawable.tele_light);
            } else {
                telet_light.setImageResource(R.drawable.lighted_base);
            }
            telet_light.setClickable(true);
            change_houxuan_type_iv.setClickable(true);
        } else {
            if (BaseConfig.IS_NIGHT_SKIN) {
                telet_light.setImageResource(R.drawable.lighted_unclickable_night);
            } else {
                telet_light.setImageResource(R.drawable.lighted_unclickable_day);
            }
            if (m_grey == 1) {
                change_houxuan_type_iv.setClickable(true);
            } else {
                change_houxuan_type_iv.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.fangkuang_unclickable_nigt : R.drawable.fangkuang_unclickable);
                change_houxuan_type_iv.setClickable(false);
            }
            telet_light.setClickable(false);
        }
    }

    /**
     * A lost session stops the monitor, dismisses the loading dialog and closes the push channels.
     * The toast is skipped when the event is an RDS logout. The trade-book build then opens login;
     * other builds re-read the power type and refresh the demo picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        endLoading();
        endSocketMonitor();
        if (!event.isRdsOut()) {
            JToast.toast(context, context.getResources().getString(R.string.login_remind_session));
        }
        closeChannel();

        if (MarketApplication.isTradeBook()) {
            LoginActivity.intentMe(context, 1);
        } else {
            hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
            showOrHideDemoPic(hk_pt);
        }
    }


    /**
     * bePt is captured before the request so ptChangeAndRefresh can compare it with the power type
     * read after the call returns. Success and failure both lead there, because the response body
     * itself is not read.
     */
    private void execReqServicePkgs() {
        final int bePt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        RequestUserServicePkgs requestUserServicePkgs = new RequestUserServicePkgs();
        AccountUtils.putSession(context, requestUserServicePkgs);
        requestUserServicePkgs.m_userId = AccountUtils.getUserId(context);
        PersonalLogic.getInstance(context).queryUserServicePkgs(requestUserServicePkgs, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs responseT) {
                ptChangeAndRefresh(bePt);
            }

            @Override
            public void fail(Response response) {
                ptChangeAndRefresh(bePt);
            }
        });
    }

    /**
     * 如果权限和之前一样，不再请求
     *
     * @param bePt
     */
    private void ptChangeAndRefresh(int bePt) {
        // Button state is refreshed on every return. The full data reload runs only when the
        // stored power type has changed, as the Chinese comment says.
        hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);

        setImageViewCliclable(hk_pt);
        if (bePt != hk_pt) {
            getdata();
        }
    }


    /**
     * Loads the lighted seats and national seats from MoneyBrokerListService and hands both lists
     * to each BrokersView that exists; before refreshPage creates the views, nothing is passed.
     */
    private void getLightSeatData() {

        List<MoneyBrokerList> sListBrokerLists;

        List<MoneyBrokerList> brokerLists = MoneyBrokerListService.getBrokerList_by_lighted();
        sListBrokerLists = MoneyBrokerListService.getBrokerList_by_nationalSeat();

        if (buyBrokersView != null) {
            buyBrokersView.setLightSeatData(brokerLists, sListBrokerLists);
        }
        if (sellBrokersView != null) {
            sellBrokersView.setLightSeatData(brokerLists, sListBrokerLists);
        }


    }

    private void setBrokerViewsListener() {
        if (sellBrokersView != null) {
            sellBrokersView.setOnTextViewClickListener(this);
        }
        if (buyBrokersView != null) {
            buyBrokersView.setOnTextViewClickListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("onDestroy:" + m_itemcode);
        endLoading();
    }

    /**
     * Undoes onResume in reverse: the monitor stops, the push channels are released on an IO
     * thread, the fragment leaves EventBus and the HTTP polling timer is cancelled.
     */
    @Override
    public void onStop() {
        super.onStop();

        LogUtils.d("onStop    取消订阅:" + m_itemcode);
        endSocketMonitor();
        closeChannel();
        EventBus.getDefault().unregister(this);

        stopHttpTimer();

    }

    /**
     * Resets the three flags before deriving them, so a StockPrice whose child is not
     * IndexPriceChildren clears isIndexPrice. Futures are found by exact match of reqCode in
     * TeletextGlobal.HK_FUTURES_CODES. A null reqCode keeps isHKStock true. isUSStock is left as
     * it is.
     */
    private void initPriceType(StockPrice stockPrice) {
        isIndexPrice = false;
        isFuturesPrice = false;
        isHKStock = true;
        if (stockPrice != null) {
            if (stockPrice.child != null) {
                if (stockPrice.child instanceof IndexPriceChildren) {
                    isIndexPrice = true;
                } else {
                    isIndexPrice = false;
                }
            }

            //是否为期货
            for (int i = 0; i < TeletextGlobal.HK_FUTURES_CODES.length; i++) {
                if (TeletextGlobal.HK_FUTURES_CODES[i].equals(stockPrice.reqCode)) {
                    isFuturesPrice = true;
                    break;
                }
            }

            if (stockPrice.reqCode != null && !ReportBase.isHK(stockPrice.reqCode)) {
                isHKStock = false;
            }
        }

    }

    private void setViews() {

        // Seeding the counter from the saved style lets the first click of the queue-style button
        // move on from the stored style instead of restarting at 0.
        brokeViewsType = JPreferences.getInstance(context).getInt("TELETEXT_WAITING_AREA_STYLE", 0);
        mMyStockLogic = PortfolioLogic.getInstance(context);

        res = getResources();
        hasAddAnpanIMG = false;

        rootView = (RelativeLayout) mContentView.findViewById(R.id.teletext_main_container);
        yangban1 = (ImageView) mContentView.findViewById(R.id.yangban1);
        yangban2 = (ImageView) mContentView.findViewById(R.id.yangban2);
        yangban_img = (ImageView) mContentView.findViewById(R.id.yangban_img);
        tv_delay_nodata = (TextView) mContentView.findViewById(R.id.tv_delay_nodata);
        mTvStatusBar = (TextView) mContentView.findViewById(R.id.tv_status_bar);
        scrollView = (ScrollView) mContentView.findViewById(R.id.teletext_bottom_scrollView);
        week_52_layout = (LinearLayout) mContentView.findViewById(R.id.week_52_layout);
        mIbBack = (ImageButton) mContentView.findViewById(R.id.ib_back);
        mTvName = (TextView) mContentView.findViewById(R.id.tv_title);

        tvOpeningPrice = (TextView) mContentView.findViewById(R.id.teletext_opening_price);
        tvHighPrice = (TextView) mContentView.findViewById(R.id.teletext_high_price);
        shizhi = (TextView) mContentView.findViewById(R.id.shizhi);
        ltsz = (TextView) mContentView.findViewById(R.id.ltsz);
        tvLowPrice = (TextView) mContentView.findViewById(R.id.teletext_low_price);
        tvClosingPrice = (TextView) mContentView.findViewById(R.id.teletext_closing_price);
        tvCurrentPrice = (TextView) mContentView.findViewById(R.id.teletext_current_price);
        tvUpDownAndExtent = (TextView) mContentView.findViewById(R.id.teletext_updown);
        tvVolume = (TextView) mContentView.findViewById(R.id.teletext_volume);
        tvBusinessVolume = (TextView) mContentView.findViewById(R.id.teletext_business_volume);

        tvPE = (TextView) mContentView.findViewById(R.id.teletext_pe);
        lotsize_tv = (TextView) mContentView.findViewById(R.id.lotsize_tv);

        week52Up = (TextView) mContentView.findViewById(R.id.zuigao_52);
        week52dwon = (TextView) mContentView.findViewById(R.id.zuidi_52);

        trades_num_tv = (TextView) mContentView.findViewById(R.id.trades_num_tv);

        ib_search = (ImageButton) mContentView.findViewById(R.id.ib_search);
        change_houxuan_type_iv = (ImageView) mContentView.findViewById(R.id.change_houxuan_type_iv);

        contentBottomLinearLayout = (LinearLayout) mContentView.findViewById(R.id.Content_bottom_LinearLayout);
        contentTopLinearLayout = (LinearLayout) mContentView.findViewById(R.id.Top_LinearLayout);

        iv_anpan_question_icon = (ImageView) mContentView.findViewById(R.id.iv_anpan_question_icon);
        bg_left = (LinearLayout) mContentView.findViewById(R.id.bg_left);
        bg_right = (LinearLayout) mContentView.findViewById(R.id.bg_right);

        null_content_rl = (RelativeLayout) mContentView.findViewById(R.id.null_content_rl);


        contentTopRightLinearLayout = (LinearLayout) mContentView.findViewById(R.id.Content_TopRight_LinearLayout);


        // The PriceView is built in code and starts in 10-level mode (isDisplay5BidAsk false).
        // setcontentTopLayout in onResume then switches it to the saved or forced level count.
        priceView = new PriceView(context);

        priceView.setLayoutParams(
                new LinearLayout.LayoutParams(FP, FP)
        );
        priceView.isDisplay5BidAsk = false;
        contentTopRightLinearLayout.addView(priceView);

        loadingDialog = new LoadingDialog(context);

        // Derived once from the passed stock info; onReceiveRDSData, setImageViewCliclable and
        // getJNZSZGStockInfo all rely on this value.
        mStockAndMarketType = MarketsConstants.getStockAndMarketType(mStockInfo);

        if (isShowTitle) {
            mTvStatusBar.setVisibility(View.VISIBLE);
            rl_title_bar.setVisibility(View.VISIBLE);
        }
        telet_light = (ImageView) mContentView.findViewById(R.id.telet_light);
        iv_anpan_question_icon.setOnClickListener(this);
    }

    private int teletext_price_redbg_fg_color;
    private int teletext_price_greenbg_fg_color;

    /**
     * Applies day or night colours to views looked up in setViews and to the ButterKnife lists, so
     * it must run after both. teletext_price_unchanged_color set here is the neutral colour that
     * TeletextViewUtils.getColor falls back to in both price tables.
     */
    private void changeSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ButterKnife.apply(viewsbg, ChangeSkinUtils.Setter_ChangeBackgroudColor, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.setBaseDividerColor(divideViews);
        ChangeSkinUtils.setBase333Color(textViews333);
        ChangeSkinUtils.setBase666Color(textViews666);

        ChangeSkinUtils.getInstance().setBaseBackgroudColor(scrollView, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBarColor(buy_sell_bar, MarketConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase666Color(tvUpDownAndExtent, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tvCurrentPrice, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tvOpeningPrice, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tvHighPrice, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tvLowPrice, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tvClosingPrice, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_delay_nodata, BaseConfig.IS_NIGHT_SKIN);//数据延时

        if (MarketConfig.IS_NIGHT_SKIN) {
            ib_search.setImageResource(R.drawable.night_base_title_normal_search);

            teletext_price_unchanged_color = res.getColor(R.color.night_base_text_color_666);

            telet_light.setImageResource(R.drawable.tele_light);
            bg_left.setBackgroundResource(R.color.night_teletext_red_title_bg_color);
            bg_right.setBackgroundResource(R.color.night_teletext_green_title_bg_color);
            yangban_img.setImageResource(R.drawable.yangban_night);
        } else {
            teletext_price_unchanged_color = res.getColor(R.color.jyb_base_color_666);

            telet_light.setImageResource(R.drawable.lighted_base);

            bg_left.setBackgroundResource(R.color.teletext_buy_brokersview_bg);
            bg_right.setBackgroundResource(R.color.teletext_sell_brokersview_bg);
            yangban_img.setImageResource(R.drawable.yangban_day);
        }

        // Picks the icon for the saved queue style 0, 1 or 2; any other stored value leaves the
        // icon from the layout.
        switch (JPreferences.getInstance(context).getInt("TELETEXT_WAITING_AREA_STYLE", 0)) {
            case 0:
                if (BaseConfig.IS_NIGHT_SKIN) {
                    change_houxuan_type_iv.setImageResource(R.drawable.houxuan1_night);
                } else {
                    change_houxuan_type_iv.setImageResource(R.drawable.houxuan1);
                }
                break;

            case 1:
                if (BaseConfig.IS_NIGHT_SKIN) {
                    change_houxuan_type_iv.setImageResource(R.drawable.houxuan2_night);
                } else {
                    change_houxuan_type_iv.setImageResource(R.drawable.houxuan2);
                }
                break;

            case 2:
                if (BaseConfig.IS_NIGHT_SKIN) {
                    change_houxuan_type_iv.setImageResource(R.drawable.houxuan3_night);
                } else {
                    change_houxuan_type_iv.setImageResource(R.drawable.houxuan3);
                }
                break;

            default:
                break;
        }
    }


    /**
     * RDS 推送的数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveRDSData(StockSocketByteEvent event) {
        LogUtils.d("收到RDS数据:" + event.protocolType);
        RDSSocketParser.getInstance().parseRDSData(event, mStockAndMarketType,
                responseReportAndOL, responseReportAndKLine, uiEventHandler, m_itemcode);
    }

    private void setListeners() {

        telet_light.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        change_houxuan_type_iv.setOnClickListener(this);
        ib_search.setOnClickListener(this);


        // Choosing 1, 5 or 10 levels in the PriceView resizes the top area and asks the layout to
        // remeasure with the new height.
        priceView.setOnNumSelectListener(new PriceView.OnNumSelectListener() {
            @Override
            public void onNumSelected(int num) {
                switchBidAskAndSetLayout(num);
                resetBrokersView();
                contentTopLinearLayout.requestLayout();
            }
        });
        setBrokerViewsListener();
        priceView.setOnTradeRecordClickListener(this);
    }

    /**
     * Sets the top area height from the level count, for example 10 gives 336dp with the 52-week
     * row visible, while 1 gives 98dp and 5 gives 244dp with the row hidden. Any other value
     * leaves height, mode and row unchanged.
     */
    private void switchBidAskAndSetLayout(int num) {
        switch (num) {
            case 1:
                priceView.isDisplay5BidAsk = true;
                contentTopLinearLayout.getLayoutParams().height = DensityUtil.dip2px(context, 98);
                week_52_layout.setVisibility(View.GONE);
                break;
            case 5:
                priceView.isDisplay5BidAsk = true;
                contentTopLinearLayout.getLayoutParams().height = DensityUtil.dip2px(context, 244);
                week_52_layout.setVisibility(View.GONE);
                break;
            case 10:
                priceView.isDisplay5BidAsk = false;
                contentTopLinearLayout.getLayoutParams().height = DensityUtil.dip2px(context, 336);
                week_52_layout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    /**
     * Returns early until refreshPage has created both BrokersView instances. The queue style is
     * re-read from preferences, so onTouchXMoved can save a new style and then call this to
     * redraw.
     */
    private void setBrokeViews() {

        if (buyBrokersView == null || sellBrokersView == null) {
            return;
        }

        // While the outer ScrollView is dragged, both queues are told they are scrolling. On
        // release, item background drawing is also turned off. Returning false lets the ScrollView
        // still handle the touch itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    Log.e("brockeView", "scrollview is dowm.........");
                } else if (action == MotionEvent.ACTION_MOVE) {
                    Log.e("brockeView", "scrollview is move.........");
                    buyBrokersView.setViewScrollState(true);
                    sellBrokersView.setViewScrollState(true);
                } else if (action == MotionEvent.ACTION_UP) {
                    Log.e("brockeView", "scrollview is up.........");
                    buyBrokersView.setViewScrollState(false);
                    buyBrokersView.setCanDrawItemBGC(false);
                    sellBrokersView.setViewScrollState(false);
                    sellBrokersView.setCanDrawItemBGC(false);
                }
                return false;
            }
        });

        switch (JPreferences.getInstance(context).getInt("TELETEXT_WAITING_AREA_STYLE", 0)) {
            case 0:
                buyBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_NORMAL);
                sellBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_NORMAL);
                break;

            case 1:
                buyBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_CODE_ONLY);
                sellBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_CODE_ONLY);
                break;

            case 2:
                buyBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_ALL_DATA);
                sellBrokersView.postInvalidate(BrokersView.BrokersDisplayStyle.DISPLAY_ALL_DATA);
                break;

            default:
                break;
        }

        setchangeHouXuanTypeImage();
    }

    private void setchangeHouXuanTypeImage() {
        switch (JPreferences.getInstance(context).getInt("TELETEXT_WAITING_AREA_STYLE", 0)) {
            case 0:
                change_houxuan_type_iv.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.houxuan1_night : R.drawable.houxuan1);
                break;

            case 1:
                change_houxuan_type_iv.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.houxuan2_night : R.drawable.houxuan2);
                break;

            case 2:
                change_houxuan_type_iv.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.houxuan3_night : R.drawable.houxuan3);
                break;

            default:
                break;
        }
    }

    /**
     * The stored level preference defaults to 5 and applies only when hk_pt is 1. For example, a
     * stored 10 with hk_pt 0 becomes 5, giving a 244dp top area and the 5-level PriceView.
     */
    private void setcontentTopLayout() {
        int flag_prefer_teletext_pl_hk = JPreferences.getInstance(context).getInt("flag_prefer_teletext_pl_hk", 5);
        hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (hk_pt != 1) {
            flag_prefer_teletext_pl_hk = 5;
        }
        switchBidAskAndSetLayout(flag_prefer_teletext_pl_hk);
        priceView.updateDefaultNum(flag_prefer_teletext_pl_hk);
        if (contentTopLinearLayout != null) {
            contentTopLinearLayout.requestLayout();
        }
    }


    /**
     * Expects mStockInfo to be non-null, since the title reads m_name and m_itemcode directly. A
     * stored "hzldfg" of 0 gives TeletextGlobal.usage 0, and any other value gives 1.
     */
    private void initData() {
        mTvName.setText(mStockInfo.m_name + "(" + StockUtil.getStockCodeNoPrefix(mStockInfo.m_itemcode) + ")");

        teletext_price_redbg_fg_color = res.getColor(R.color.jyb_base_white);
        teletext_price_greenbg_fg_color = res.getColor(R.color.jyb_base_white);

        if (JPreferences.getInstance(context).getInt("hzldfg", 0) == 0) {
            TeletextGlobal.usage = 0;
        } else {
            TeletextGlobal.usage = 1;
        }

        // A lot size of 0 from the arguments shows "--"; pushed or HTTP data can overwrite this
        // field later.
        if (perAmount == 0) {
            lotsize_tv.setText("--");
        } else {
            lotsize_tv.setText(perAmount + "");
        }


        initMatchInfo();


    }

    /**
     * Runs on the main thread. Broker data, table price, trade ticks and stock price are applied
     * only when the event's code equals m_itemcode. Broker list, broker names, whole trades and
     * connection failure are applied as received, and finance data is filtered inside
     * pushFinanceData. Every event ends by dismissing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeletextSocketDataEvent(TeletextSocketDataEvent teletextSocketDataEvent) {
        if (teletextSocketDataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_BrokersData) {

            if (TextUtils.equals(m_itemcode, teletextSocketDataEvent.code)) {
                pushBrokersData(teletextSocketDataEvent.brokerCodes, teletextSocketDataEvent.isBid);
            }

        } else if (teletextSocketDataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_BrokerList) {

            brokerList = teletextSocketDataEvent.brokerList;
            pushBrokerList();

        } else if (teletextSocketDataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_BrokersName) {

            pushBrokersName();

        } else if (teletextSocketDataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_RefreshStockTable) {

            if (TextUtils.equals(m_itemcode, teletextSocketDataEvent.code)) {
                pushTablePrice(teletextSocketDataEvent.stockPrice, teletextSocketDataEvent.code);
            }
        } else if (teletextSocketDataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_TradeChild) {

            if (TextUtils.equals(m_itemcode, teletextSocketDataEvent.code)) {
                pushTradeChild(teletextSocketDataEvent.tradeChildren);
            }

        } else if (teletextSocketDataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice) {

            if (TextUtils.equals(m_itemcode, teletextSocketDataEvent.code)) {
                pushStockPrice(teletextSocketDataEvent.stockPrice, teletextSocketDataEvent.code);
            }
        } else if (teletextSocketDataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_PushTrade) {

            pushTrade(teletextSocketDataEvent.trade);

        } else if (teletextSocketDataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_ConnectionFailure) {

            ReconnectionFailure();

        } else if (teletextSocketDataEvent.receiveType == TeletextSocketReceiveTypeMapper.ReceiveType_FinanceData) {
            pushFinanceData(teletextSocketDataEvent.code, teletextSocketDataEvent.pe);
        }
        endLoading();

    }


    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 请求行情数据并订阅推送
     */
    private void requestData() {
        // Runs on an IO thread through requestDataBackgroud, so it updates the shared delay flag
        // itself before sending. When the build does not show anpan data and the code is in
        // HomeUtils.AnpanStockList, nothing is requested.
        isDelayService();
        /** 安判屏蔽RDS数据*/
        if (!VersionBConfig.isNeedSeeAnPan()) {
            if (HomeUtils.AnpanStockList.contains(m_itemcode)) {
                return;
            }
        }

        if (stockPrice == null || stockPrice.reqCode == null) {
            return;
        }

        // The same StockPrice object goes to searchPrice twice, first with reqType 0 and then with
        // 4, so after this block its reqType stays 4.
        stockPrice.state = 0;
        stockPrice.state = 0;
        //获取并初始化盘口 分时走势等通讯包
        stockPrice.reqType = 0;
        dataService.searchPrice(stockPrice);

        stockPrice.reqType = 4;
        dataService.searchPrice(stockPrice);

        // Channel subscriptions are opened with 1 only when push is supported; closeChannel
        // releases the same channels with 0 under the same check.
        if (TeletextGlobal.pushFlag == 1) {//是否支持推送
            dataService.requestItemChannel(m_itemcode, 1, TeletextGlobal.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);
        }

        //股价
        priceView.setStockPrice(stockPrice);
        // The Trade comes from the per-code cache and is saved back after the search. Its reqMax
        // of 5 for an index and 4 otherwise sets the tick window size that pushTradeChild keeps.
        trade = TeletextViewUtils.getInstance().getTrade(mStockInfo.m_itemcode);
        trade.reqKey = mStockInfo.m_itemcode;
        if (isIndexPrice) {
            trade.reqMax = 5;
        } else {
            trade.reqMax = 4;
        }

        dataService.searchTrade(trade);
        TeletextViewUtils.getInstance().saveTrade(mStockInfo.m_itemcode, trade);

        LogUtils.d("isIndexPrice = " + isIndexPrice + "0  isFuturesPrice = " + isFuturesPrice + "0000000 mStockInfo.m_itemcode = " + mStockInfo.m_itemcode);
        // Indexes and futures get no broker queues. The buy and sell lists are recreated empty
        // here so that pushBrokerList fills them from the next broker-list event without mixing in
        // older entries.
        if (!isIndexPrice && !isFuturesPrice) {
            //经济席
            brokerList = TeletextViewUtils.getInstance().getBrokerList(mStockInfo.m_itemcode);
            brokerList.reqStockCode = mStockInfo.m_itemcode;

            dataService.responseBrokerList(brokerList, true);
            buyBrokerList = new BrokerList();
            sellBrokerList = new BrokerList();
            if (TeletextGlobal.pushFlag == 1) {//是否支持推送
                dataService.requestItemChannel(mStockInfo.m_itemcode, 1, TeletextGlobal.ITEM_CHANNEL_BROKERS_LIST);

            }
        }
    }


    /**
     * 刷新股票走势表
     *
     * @param stockPrice
     */
    private void refreshStockDetailTable(StockPrice stockPrice) {

        if (stockPrice == null) {
            return;
        }

        //刷新常规个数据
        if (stockPrice.child instanceof BasePriceModel) {


            BasePriceModel baseStockPrice = (BasePriceModel) stockPrice.child;
            accuracy = baseStockPrice.accuracy;
            //开盘价
            int color = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                    res, baseStockPrice.openPrice,
                    baseStockPrice.prvClosePrice);
            // Values of 0 or below count as missing and show "--". In that case the previous text
            // colour is left unchanged.
            if (baseStockPrice.openPrice > 0)//显示数据
            {
                tvOpeningPrice.setTextColor(color);
                tvOpeningPrice.setText(TeletextUtil.decimalFormat(baseStockPrice.openPrice, baseStockPrice.accuracy));
            } else {//没有数据，显示 --
                tvOpeningPrice.setText("--");
            }
            //最高价
            if (baseStockPrice.highPrice > 0)//显示数据
            {
                int color_h = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                        res, baseStockPrice.highPrice,
                        baseStockPrice.prvClosePrice);
                tvHighPrice.setTextColor(color_h);
                tvHighPrice.setText(TeletextUtil.decimalFormat(baseStockPrice.highPrice, baseStockPrice.accuracy));
            } else //没有数据，显示 --
            {
                tvHighPrice.setText("--");
            }
            //最低价
            if (baseStockPrice.lowPrice > 0)//显示数据
            {
                int color_l = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                        res, baseStockPrice.lowPrice,
                        baseStockPrice.prvClosePrice);
                tvLowPrice.setTextColor(color_l);
                tvLowPrice.setText(TeletextUtil.decimalFormat(baseStockPrice.lowPrice, baseStockPrice.accuracy));
            } else //没有数据，显示 --
            {
                tvLowPrice.setText("--");
            }
            //昨收
            if (baseStockPrice.prvClosePrice > 0)//显示数据
            {
                int color_c = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                        res, baseStockPrice.prvClosePrice,
                        baseStockPrice.prvClosePrice);
                tvClosingPrice.setTextColor(color_c);
                tvClosingPrice.setText(TeletextUtil.decimalFormat(baseStockPrice.prvClosePrice, baseStockPrice.accuracy));
            } else //没有数据，显示 --
            {

                tvClosingPrice.setText("--");
            }
            //最新价
            if (baseStockPrice.nominalPrice > 0)//显示数据
            {
                int color_n = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                        res, baseStockPrice.nominalPrice,
                        baseStockPrice.prvClosePrice);
                if (color_n != res.getColor(R.color.jyb_base_color_green)
                        && color_n != teletext_price_unchanged_color) {
                    res.getColor(R.color.jyb_base_color_red);
                }

                // Also stores the latest price in mStockInfo.m_zxj, which is the same object
                // passed on when the trade-detail page opens.
                mStockInfo.m_zxj = baseStockPrice.nominalPrice;
                tvCurrentPrice.setTextColor(color_n);
                String text = " " + TeletextUtil.decimalFormat(baseStockPrice.nominalPrice, baseStockPrice.accuracy);
                tvCurrentPrice.setText(text);
            } else {//关闭
                tvCurrentPrice.setText("--");
                ChangeSkinUtils.getInstance().setBase666Color(tvCurrentPrice, BaseConfig.IS_NIGHT_SKIN);

            }
            //涨跌，点购
            if (baseStockPrice.nominalPrice > 0 && baseStockPrice.prvClosePrice > 0) {

                //涨跌
                double dUpDown = BizCalculator.getUpDown(baseStockPrice.nominalPrice, baseStockPrice.prvClosePrice);//涨跌额数据

                int color_upDown = TeletextViewUtils.getColor(res, dUpDown);
                //点购
                String extent = BizCalculator.getUpDownExtentString(baseStockPrice.nominalPrice, baseStockPrice
                        .prvClosePrice, 2);

                tvUpDownAndExtent.setTextColor(color_upDown);
                String upDownString;
                // With a positive accuracy, both signs use that accuracy. With accuracy 0 or
                // below, positive changes use 3 decimals with a "+" and the rest use 2.
                if (baseStockPrice.accuracy > 0) {
                    upDownString = dUpDown > 0 ? "+" + TeletextUtil.decimalFormat(dUpDown, baseStockPrice.accuracy) : TeletextUtil.decimalFormat(dUpDown, baseStockPrice.accuracy);
                } else {
                    upDownString = dUpDown > 0 ? "+" + TeletextUtil.decimalFormat(dUpDown, 3) : TeletextUtil.decimalFormat(dUpDown, 2);
                }


                // Stores the parsed percentage in mStockInfo.zdf before the text is shown.
                updataZDF(extent);

                tvUpDownAndExtent.setText(upDownString + " " + extent);
            } else {//关闭
                ChangeSkinUtils.getInstance().setBase666Color(tvUpDownAndExtent, BaseConfig.IS_NIGHT_SKIN);
                tvUpDownAndExtent.setText("--");
            }
            //成交量
            String volume = "" + baseStockPrice.share;//成交量文本转换
            if (TextUtils.equals(volume, "NaN") || baseStockPrice.share == 0f) {
                tvVolume.setText("--");
            } else {
                tvVolume.setText(TeletextUtil.volumeFormat2(baseStockPrice.share, TeletextGlobal.language, true));
            }
            //成交额
            if (baseStockPrice.turnover > 0) {
                tvBusinessVolume.setText(TeletextUtil.volumeFormat2(baseStockPrice.turnover, TeletextGlobal.language, true));
            } else {
                tvBusinessVolume.setText("--");
            }


        }


        //刷新特殊个数据
        if (stockPrice.child instanceof StockPriceChildren) {

            StockPriceChildren stockPriceChildren = (StockPriceChildren) stockPrice.child;
            //报价
            if (onFragmentCallBack != null)
                onFragmentCallBack.onRefreshTopTitleTitle(stockPriceChildren.time, stockPriceChildren.code, 0);

            //笔数
            String tradeNum = "" + stockPriceChildren.tickCount;//转换
            if (TextUtils.equals(tradeNum, "NaN") || stockPriceChildren.tickCount == 0f) {
                trades_num_tv.setText("--");
            } else {
                trades_num_tv.setText("" + stockPriceChildren.tickCount);
            }
            // 市盈率 = 当前价*100/每股盈利
            if (earningsPerShare > 0) {
                float pe = stockPriceChildren.nominalPrice * 100f / earningsPerShare;
                String value = JNumber.formatFloat(pe, "0.00");

                if (pe < 0) {
                    value = getString(R.string.kuisun);
                }
                tvPE.setText(value);
            } else {
                tvPE.setText("--");
            }
            //每手股数
            if (TextUtils.isEmpty("" + stockPriceChildren.lotSize) || stockPriceChildren.lotSize == 0) {
                lotsize_tv.setText("--");
            } else {
                lotsize_tv.setText("" + stockPriceChildren.lotSize);
            }


            //52周最高
            if (stockPriceChildren.week52_up != 0) {
                String text = " " + TeletextUtil.decimalFormat(stockPriceChildren.week52_up, stockPriceChildren.accuracy);
                week52Up.setText(text);
            } else {
                week52Up.setText("--");
            }
            //52周最低
            if (stockPriceChildren.week52_down != 0) {
                String text = " " + TeletextUtil.decimalFormat(stockPriceChildren.week52_down, stockPriceChildren.accuracy);
                week52dwon.setText(text);
            } else {
                week52dwon.setText("--");
            }


        }

    }


    /**
     * The counter is incremented before the index/futures check, so those clicks are also counted.
     * Example: a counter of 2 becomes 3 and saves style 3 % 3 = 0, after which setBrokeViews
     * redraws the queues in style 0.
     */
    private void onTouchXMoved() {
        ++brokeViewsType;
        if (isFuturesPrice || isIndexPrice) {
            return;
        }
        if (buyBrokersView != null) {
            buyBrokersView.getDisplayStyle();
        }
        JPreferences.getInstance(context).setInt("TELETEXT_WAITING_AREA_STYLE", brokeViewsType % 3);
        setBrokeViews();
    }


    /**
     * Runs on an IO thread. It uses 0 with the same channels that requestData opens with 1:
     * channel 8 always, and channel 2 only for a stock that is neither an index nor a future.
     * Applies only when push is supported, as in requestData. It also cancels the monitor timer
     * that was running when it was called.
     */
    private void closeChannel() {
        if (TeletextGlobal.pushFlag == 1 && dataService != null) {
            final Timer monitorAtClose = monitorTimer;
            RxTimerUtil.createRxIO(
                    new ObservableOnSubscribe<Void>() {
                        @Override
                        public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                            if (!isIndexPrice && !isFuturesPrice) {
                                dataService.requestItemChannel(m_itemcode, 0, TeletextGlobal.ITEM_CHANNEL_BROKERS_LIST);
                            }
                            dataService.requestItemChannel(m_itemcode, 0, TeletextGlobal.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);
                            if (monitorTimer != null && monitorTimer == monitorAtClose) {
                                monitorTimer.cancel();
                                monitorTimer = null;
                            }
                        }
                    }
            );
        }
    }

    /**
     * Rebuilds the page for the current stock. It gets the shared data service, reattaches its
     * socket listener, picks the price child type, places broker queues or a placeholder in the
     * bottom area, and starts the background request. confirmReconnect and
     * onChangeRDSServerAdressEvent also call it to recover a connection.
     */
    public void refreshPage() {

        resetBrokersView();
        dataService = TeletextDataService.getInstance(getActivity(), context);
        dataService.registerSocketListener();
        stockPrice = TeletextViewUtils.getInstance().getStockPrice(mStockInfo.m_itemcode);
        stockPrice.reqCode = mStockInfo.m_itemcode;
        if (stockPrice.reqCode == null) {
            stockPrice.reqCode = "";
        }

        // isIndexPrice is set from the stock type here, then initPriceType recomputes it from the
        // child class chosen below.
        if ("I".equals(mStockInfo.m_type)) {
            isIndexPrice = true;
        } else {
            isIndexPrice = false;
        }
        /** 港股指数用指数子包，其他用个股子包**/
        if ("I".equals(mStockInfo.m_type) && ReportBase.isHK(mStockInfo.m_itemcode)) {
            IndexPriceChildren children = new IndexPriceChildren();
            stockPrice.child = children;
        } else {
            StockPriceChildren children = new StockPriceChildren();
            stockPrice.child = children;
        }

        //初始化当前价格类型
        initPriceType(stockPrice);

        initPriceType(stockPrice);


        contentBottomLinearLayout.removeAllViews();
        contentBottomLinearLayout.setOnTouchListener(null);
        // Hong Kong stocks that are neither index nor future get the side-by-side buy and sell
        // queues with equal weight and a 1px gap. The other cases get a hidden black placeholder
        // in the bottom area.
        if (stockPrice != null && stockPrice.child != null && (isIndexPrice || isFuturesPrice || !isUSStock)) {
            if (!isIndexPrice && !isFuturesPrice && isHKStock) {
                if (buyBrokersView == null) {
                    buyBrokersView = new BrokersView(context, BrokersView.BrokerType.BUY);
                }

                if (sellBrokersView == null) {
                    sellBrokersView = new BrokersView(context, BrokersView.BrokerType.SELL);
                }
                buyBrokersView.setOnTextViewClickListener(this);
                sellBrokersView.setOnTextViewClickListener(this);

                LinearLayout.LayoutParams layoutParamsL = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                layoutParamsL.rightMargin = 1;
                LinearLayout.LayoutParams layoutParamsR = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                layoutParamsR.leftMargin = 1;


                // The views are reused across refreshes. A View still attached to its old parent
                // cannot be added to another, so its former parent is cleared first.
                ViewGroup group1 = (ViewGroup) buyBrokersView.getParent();
                ViewGroup group2 = (ViewGroup) sellBrokersView.getParent();
                if (group1 != null) {
                    group1.removeAllViews();
                }
                if (group2 != null) {
                    group2.removeAllViews();
                }
                contentBottomLinearLayout.addView(buyBrokersView, layoutParamsL);
                contentBottomLinearLayout.addView(sellBrokersView, layoutParamsR);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FP, FP);
                TextView view = new TextView(context);
                view.setBackgroundColor(0xFF000000);
                view.setVisibility(View.GONE);
                contentBottomLinearLayout.addView(view, layoutParams);
            }
        }


        // The data request goes to an IO thread because requestData calls the data service
        // directly.
        requestDataBackgroud();

        endLoading();
    }

    /**
     * Nothing observes the result; the Observable exists only to run requestData on
     * Schedulers.io().
     */
    public void requestDataBackgroud() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                requestData();//调用获取数据方法
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Clears the child fragment manager field of the framework Fragment by reflection after the
     * view is destroyed. If the field cannot be found or set, the checked exception is rethrown as
     * a RuntimeException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 链接行情模块
     */
    private void connect() {
        try {
            TeletextViewUtils.connectService(dataService, context);
            dataService.isLogined();

            Log.i(TAG, "request data");
        } catch (Exception e) {
            e.printStackTrace();
            JToast.postToast(context, mHandler, e.getMessage());
        }

    }


    private void resetBrokersView() {

        if (buyBrokersView == null) {
            return;
        }
    }

    /**
     * 定时检查推送连接，断开时重连
     */
    private void startSocketMonitor() {
        if (monitorTimer != null) {
            monitorTimer.cancel();
        }
        monitorTimer = new Timer();
        monitorTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ((dataService.conn() == null || !dataService.conn().isConnected()) && !dataService.isLogined()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            confirmReconnect(LanguageTransferUtils.getInstance(MarketApplication.baseContext).DISCONNET_WITH_SERVICE);
                        }
                    });
                }

            }
        }, 200, 10000);
    }


    /**
     * 停止推送监听
     */
    private void endSocketMonitor() {
        if (monitorTimer != null) {
            monitorTimer.cancel();
            monitorTimer = null;
        }
    }


    /**
     * The connection state is checked again on the handler's thread before refreshPage runs, so a
     * connection restored in the meantime does not cause a second rebuild.
     */
    private void confirmReconnect(String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {


                if ((dataService.conn() == null || !dataService.conn().isConnected()) && !dataService.isLogined()) {
                    refreshPage();
                }
            }
        });
    }


    /**
     * Posts to mHandler so it can be called from any thread. The isShowing check keeps repeated
     * calls from showing the dialog twice.
     */
    private void showLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });

    }


    /**
     * Posted like showLoading, and it dismisses only when the dialog is showing. This lets every
     * socket event call it without tracking whether loading was started.
     */
    private void endLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Subject to the same anpan filter as requestData. The ten-level report and stock info are
     * requested over the RDS socket, and their replies return through onReceiveRDSData and
     * uiEventHandler message 100.
     */
    public void executeOLHttp() {
        /** 安判屏蔽RDS数据*/
        if (!VersionBConfig.isNeedSeeAnPan()) {
            if (HomeUtils.AnpanStockList.contains(m_itemcode)) {
                return;
            }
        }

        RequestReportAndOL reqRODBase = new RequestReportAndOL();
        AccountUtils.putSession(context, reqRODBase);
        reqRODBase.m_itemcode = mStockInfo.m_itemcode;
        RDSRequestUtils.getInstance().requestTenReportInfoByRDS(mStockInfo.m_itemcode);
        RDSRequestUtils.getInstance().requestStockInfoByRDS(StockSocketManager.getInstance(context), mStockInfo
        .m_itemcode,false);

    }


    /**
     * Handles a parsed RDS report. It updates the host activity, restarts the polling timer,
     * broadcasts the grey state, refreshes the demo picture, and then fills market value and,
     * without full HK permission, the table. reportAndOL.m_ol must be non-null, since its m_grey
     * is read without a check.
     */
    private void updateOlData(ResponseReportAndOL reportAndOL) {
        currentItemReport = reportAndOL.m_report;
        //回调刷新主界面数据
        if (onFragmentCallBack != null) {
            onFragmentCallBack.onStockDataLoad(reportAndOL, reportAndOL.m_report, reportAndOL.m_marketStates,
                    reportAndOL.m_itemBaseInfo, false);
            // Polling is restarted only when the host activity implements the callback, because it
            // sits inside this null check.
            startHttpTimer(reportAndOL);
        }
        //设置安判
        EventBus.getDefault().post(new StockGrayStatesEvent(reportAndOL.m_ol.m_grey, false));
        m_grey = reportAndOL.m_ol.m_grey;
        hideShowYangBan();
        // In grey mode the anpan overlay is added and a background data request is started, since
        // isDelayService now treats the user as non-delayed.
        if (1 == reportAndOL.m_ol.m_grey) {//灰度
            addAnpanImage();
            requestDataBackgroud();
        }

        if (reportAndOL.m_report == null) {
        } else {
            mStockInfo.m_prevclose = reportAndOL.m_report.m_prevclose;
            setMarketValueData(reportAndOL.m_report);
            //显示http数据
            if (hk_pt != 1) {
                setHttpData(reportAndOL.m_report);
            }
        }
    }

    /**
     * Without permission and outside grey mode, the trade-book build shows yangban_img and stops
     * there, while other builds show yangban2 and the delay notice. With permission or in grey
     * mode, only yangban_img is hidden; yangban2 and the notice keep their current visibility.
     */
    private void hideShowYangBan() {
        if ((hk_pt != 1) && (m_grey != 1)) {//无权限，且非灰度，显示样板
            if (BaseApplication.isTradeBook()) {
                if (yangban_img.getVisibility() != View.VISIBLE) {
                    yangban_img.setVisibility(View.VISIBLE);
                }
                return;
            }
            yangban2.setVisibility(View.VISIBLE);
            tv_delay_nodata.setVisibility(View.VISIBLE);
        } else {//有权限，或者灰度，移除样板
            if (yangban_img.getVisibility() != View.GONE) {
                yangban_img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新正股总市值和自由流通市值数据
     *
     * @param m_report
     */
    private void setMarketValueData(ItemReport m_report) {
        ItemReport cacheReportData = StockViewUtil.getInstance().getItemReportCache(m_itemcode);
        mJNZZGStockCode = m_report.jnzZgStockCode;
        if (cacheReportData != null) {
            shizhi.setText(StockUtil.formatValueWithUnit(cacheReportData.m_totalValue));
            ltsz.setText(StockUtil.formatValueWithUnit(cacheReportData.m_ltz));
        } else {
            shizhi.setText(StockUtil.formatValueWithUnit(m_report.m_totalValue));
            ltsz.setText(StockUtil.formatValueWithUnit(m_report.m_ltz));
        }
    }

    //启动http数据间歇更新
    private void startHttpTimer(ResponseReportAndOL reportAndOL) {
        if (!isVisible()) {
            return;
        }
        int refreshRate = StockViewUtil.getRefreshRate(context);
        boolean statue = StockViewUtil.isAutoRefreshStockData(context, refreshRate, mStockInfo, reportAndOL);
        if (!statue) {
            stopHttpTimer();
            return;
        }
        if (AccountUtils.isRealPT(context)) {
            refreshRate = 60;
        }
        // Any earlier timer is cancelled and nulled first, so the null check below always builds a
        // new Timer and each report leaves a single polling schedule.
        stopHttpTimer();
        if (httpTimer == null) {
            httpTimer = new Timer();
        }
        httpTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        executeOLHttp();
                    }
                });
            }
        }, refreshRate * 1000, refreshRate * 1000);
    }

    private void stopHttpTimer() {
        if (httpTimer != null) {
            httpTimer.cancel();
            httpTimer = null;
        }
    }


    /**
     * 更新报价列表数据
     *
     * @param baseStockPrice
     */
    private void setHttpData(ItemReport baseStockPrice) {

        if (hk_pt == 1) {
            return;
        }
        //开盘价
        int color = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                res, baseStockPrice.m_open,
                baseStockPrice.m_prevclose);
        if (baseStockPrice.m_open > 0)//显示数据
        {
            tvOpeningPrice.setText(ReportBase.formatPrice(mStockInfo.m_itemcode, baseStockPrice.m_open));
            tvOpeningPrice.setTextColor(color);
        } else {//没有数据，显示 --
            tvOpeningPrice.setText("--");
        }
        //最高价
        if (baseStockPrice.m_high > 0)//显示数据
        {
            int color_h = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                    res, baseStockPrice.m_high,
                    baseStockPrice.m_prevclose);
            tvHighPrice.setTextColor(color_h);
            tvHighPrice.setText(ReportBase.formatPrice(mStockInfo.m_itemcode, baseStockPrice.m_high));
        } else //没有数据，显示 --
        {
            tvHighPrice.setText("--");
        }
        //最低价
        if (baseStockPrice.m_low > 0)//显示数据
        {
            int color_l = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                    res, baseStockPrice.m_low,
                    baseStockPrice.m_prevclose);
            tvLowPrice.setTextColor(color_l);
            tvLowPrice.setText(ReportBase.formatPrice(mStockInfo.m_itemcode, baseStockPrice.m_low));
        } else //没有数据，显示 --
        {
            tvLowPrice.setText("--");
        }
        //昨收
        if (baseStockPrice.m_prevclose > 0)//显示数据
        {
            int color_c = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                    res, baseStockPrice.m_prevclose,
                    baseStockPrice.m_prevclose);
            tvClosingPrice.setTextColor(color_c);
            tvClosingPrice.setText(ReportBase.formatPrice(mStockInfo.m_itemcode, baseStockPrice.m_prevclose));
        } else //没有数据，显示 --
        {

            tvClosingPrice.setText("--");
        }
        //最新价
        if (baseStockPrice.m_nominal > 0)//显示数据
        {
            int color_n = TeletextViewUtils.getColor(teletext_price_unchanged_color,
                    res, baseStockPrice.m_nominal,
                    baseStockPrice.m_prevclose);
            if (color_n != res.getColor(R.color.jyb_base_color_green)
                    && color_n != teletext_price_unchanged_color) {
                res.getColor(R.color.jyb_base_color_red);
            }

            tvCurrentPrice.setTextColor(color_n);
            tvCurrentPrice.setText(ReportBase.formatPrice(mStockInfo.m_itemcode, baseStockPrice
                    .m_nominal));

            mStockInfo.m_zxj = baseStockPrice.m_nominal;
        } else {//关闭
            tvCurrentPrice.setText("--");
            ChangeSkinUtils.getInstance().setBase666Color(tvCurrentPrice, BaseConfig.IS_NIGHT_SKIN);

        }
        //涨跌，点购
        if (baseStockPrice.m_nominal > 0 && baseStockPrice.m_prevclose > 0) {

            //涨跌
            double dUpDown = BizCalculator.getUpDown(baseStockPrice.m_nominal, baseStockPrice.m_prevclose);//涨跌额数据

            int color_upDown = TeletextViewUtils.getColor(res, dUpDown);
            //点购
            String extent = BizCalculator.getUpDownExtentString(baseStockPrice.m_nominal, baseStockPrice
                    .m_prevclose, 2);

            tvUpDownAndExtent.setTextColor(color_upDown);
            String upDownString;
            upDownString = dUpDown > 0 ? "+" + StockUtil.formatValueWithUnitMarket(baseStockPrice
                    .m_chg) : StockUtil.formatValueWithUnitMarket(baseStockPrice.m_chg);

            updataZDF(extent);

            tvUpDownAndExtent.setText(upDownString + " " + extent);
        } else {//关闭
            ChangeSkinUtils.getInstance().setBase666Color(tvUpDownAndExtent, BaseConfig.IS_NIGHT_SKIN);
            tvUpDownAndExtent.setText("--");
        }
        //成交量
        String volume = "" + baseStockPrice.m_shares;//成交量文本转换
        if (TextUtils.equals(volume, "NaN") || baseStockPrice.m_shares == 0f) {
            tvVolume.setText("--");
        } else {
            tvVolume.setText(TeletextUtil.volumeFormat2(baseStockPrice.m_shares, TeletextGlobal.language, true));
        }
        //成交额
        if (baseStockPrice.m_turnover > 0) {
            tvBusinessVolume.setText(StockUtil.formatValueWithUnit(baseStockPrice.m_turnover));
        } else {
            tvBusinessVolume.setText("--");
        }


        //笔数
        String tradeNum = "" + baseStockPrice.m_bs;//转换
        if (TextUtils.equals(tradeNum, "NaN") || baseStockPrice.m_bs == 0f) {
            trades_num_tv.setText("--");
        } else {
            trades_num_tv.setText("" + baseStockPrice.m_bs);
        }
        //市盈率，用后台给的值
        float pe = baseStockPrice.m_ssl;
        String value = JNumber.formatFloat(pe, "0.00");
        if (pe < 0) {
            value = getString(R.string.kuisun);
        }
        tvPE.setText(value);
        //每手股数
        if (TextUtils.isEmpty("" + baseStockPrice.m_lot) || baseStockPrice.m_lot == 0) {
            lotsize_tv.setText("--");
        } else {
            lotsize_tv.setText("" + baseStockPrice.m_lot);
        }
    }


    /**
     * 更新当前涨跌幅
     *
     * @param extent
     */
    private void updataZDF(String extent) {


        if (TextUtils.isEmpty(extent)) {
            return;
        }

        String newExtent = extent;
        Float extentFloat = 0f;
        try {

            if (newExtent.startsWith("+")) {
                newExtent = newExtent.substring(1, newExtent.length());
            } else if (newExtent.startsWith("-")) {//已带-符号，不用处理

            }

            if (newExtent.contains(",")) {
                newExtent = newExtent.replace(",", "");
            }

            if (newExtent.endsWith("%")) {
                newExtent = newExtent.substring(0, newExtent.length() - 1);
            }


            extentFloat = Float.valueOf(newExtent);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mStockInfo.zdf = extentFloat;


    }

    /**
     * Switches the page into grey-mode display. Both queues get the anpan flag, the light-seat
     * button is greyed and disabled, and the queue-style button keeps working with a greyed icon.
     * The question icon shows, and a half-transparent overlay is centred over the root view.
     */
    private void addAnpanImage() {
        telet_light.setClickable(false);
        change_houxuan_type_iv.setClickable(true);
        setchangeHouXuanTypeImage();
        if (buyBrokersView != null) {
            buyBrokersView.setAnPanFlag(true);
        }
        if (sellBrokersView != null) {
            sellBrokersView.setAnPanFlag(true);
        }

        if (BaseConfig.IS_NIGHT_SKIN) {
            change_houxuan_type_iv.setImageResource(R.drawable.fangkuang_unclickable_nigt);
            telet_light.setImageResource(R.drawable.lighted_unclickable_night);

        } else {
            change_houxuan_type_iv.setImageResource(R.drawable.fangkuang_unclickable);
            telet_light.setImageResource(R.drawable.lighted_unclickable_day);
        }


        iv_anpan_question_icon.setVisibility(View.VISIBLE);

        // The overlay image is chosen once, by whether it is anpan trading time when it is first
        // added, and is not swapped later.
        if (!hasAddAnpanIMG) {
            anpanContainer = new RelativeLayout(context);
            ImageView iv = new ImageView(context);
            if (JDate.isAnpanTradeTime()) {// 安盘时段
                if (BaseConfig.IS_NIGHT_SKIN) {
                    iv.setImageResource(R.drawable.anpan_night);
                } else {
                    iv.setImageResource(R.drawable.anpan_day);
                }
            } else {// 给个提示
                iv.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.anpan_watermark_tips_icon_night : R.drawable.anpan_watermark_tips_icon_day);
            }
            FrameLayout.LayoutParams anpanParams = new FrameLayout.LayoutParams(FP, FP);
            RelativeLayout.LayoutParams rllayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 居中
            rllayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv.setLayoutParams(rllayoutParams);
            // 半透
            iv.setAlpha(0.5f);
            anpanContainer.addView(iv);
            anpanContainer.setLayoutParams(anpanParams);
            anpanContainer.setClickable(false);
            rootView.addView(anpanContainer);

            hasAddAnpanIMG = true;
        }
    }

    private void initMatchInfo() {
        StockViewUtil.getInstance().initMathInfo(context);

    }


    /**
     * 更新经纪席信息
     *
     * @param codes
     * @param isBuy
     */
    public void pushBrokersData(int[] codes, boolean isBuy) {
        if (isBuy) {//买
            buyBrokerList = new BrokerList();
            buyBrokerList.addBrokers(codes);
            dataService.responseBrokerNames(buyBrokerList, false);
            if (!(buyBrokerList.brokers.size() == 40)) {
                return;
            }
            if (buyBrokersView != null) {
                buyBrokersView.postInvalidate(buyBrokerList);
            }
        } else {
            sellBrokerList = new BrokerList();
            sellBrokerList.addBrokers(codes);
            dataService.responseBrokerNames(sellBrokerList, false);
            if (!(sellBrokerList.brokers.size() == 40)) {
                return;
            }
            if (sellBrokersView != null) {
                sellBrokersView.postInvalidate(sellBrokerList);
            }

        }


    }

    /**
     * 更新经纪席ID所对应的经纪席
     */
    public void pushBrokersName() {

        if (buyBrokersView != null) {
            buyBrokersView.postInvalidate();
        }
        if (sellBrokersView != null) {
            sellBrokersView.postInvalidate();
        }
    }


    /**
     * 更新走势数据
     *
     * @param stockPrice
     */
    public void pushStockPrice(StockPrice stockPrice, String code) {
        if (stockPrice != null) {
            this.stockPrice = stockPrice;
            this.stockPrice.reqCode = code;
            priceView.setNewStockPrice(this.stockPrice);
            TeletextViewUtils.getInstance().saveStockPrice(mStockInfo.m_itemcode, stockPrice);
            uiEventHandler.sendEmptyMessage(MSG_UI_REFRESH_STOCK_TABLE);
        }
    }

    /**
     * Sliding window of recent ticks. The cap is 5 only for an index on a non-delayed service,
     * otherwise 4, matching the reqMax chosen in requestData. The number of entries to remove is
     * fixed before the loop. With 4 entries and a cap of 4, it drops one head entry and the new tick is
     * appended, keeping the list at 4.
     */
    public void pushTradeChild(TradeChildren tradeChildren) {

        if (trade == null || tradeChildren == null) {
            return;
        }

        int size = 4;
        if (stockPrice.child instanceof IndexPriceChildren && !TeletextGlobal.isDelayedService) {
            size = 5;
        }
        if (trade.subList.size() >= size) {
            int removeCount = trade.subList.size() - size + 1;
            for (int i = 0; i < removeCount; i++) {
                trade.subList.remove(0);
            }
        }
        trade.subList.add(tradeChildren);

        pushTrade(trade);


    }

    /**
     * Replaces the current trade, saves it in the per-code cache so requestData can pick it up
     * again, and redraws the PriceView's tick list.
     */
    public void pushTrade(Trade trade2) {
        trade = trade2;
        TeletextViewUtils.getInstance().saveTrade(m_itemcode, trade);

        priceView.postInvalidate(trade);
    }

    /**
     * Ignores finance data for other codes. The stored value takes effect at the next table
     * redraw, where it becomes the P/E divisor.
     */
    public void pushFinanceData(String stockCode, float stockESPPrice) {
        if (TextUtils.equals(stockCode, m_itemcode)) {
            this.earningsPerShare = stockESPPrice;
        }
    }


    /**
     * 接收到更新表格的信息
     *
     * @param stockPrice
     */
    public void pushTablePrice(StockPrice stockPrice, String code) {

        this.stockPrice = stockPrice;
        this.stockPrice.reqCode = code;
        priceView.setStockPrice(stockPrice);
        uiEventHandler.sendEmptyMessage(MSG_UI_REFRESH_STOCK_TABLE);
        TeletextViewUtils.getInstance().saveStockPrice(m_itemcode, stockPrice);
    }

    /**
     * Appends to the existing lists, which requestData recreates empty, so both must already
     * exist. The first half goes to buy and the rest to sell. Example: 41 entries put indexes 0-19
     * (20) on buy and 20-40 (21) on sell.
     */
    public void pushBrokerList() {

        int count = brokerList.brokers.size();
        for (int i = 0; i < count / 2; i++) {
            buyBrokerList.brokers.add(brokerList.brokers.get(i));
        }
        for (int i = count / 2; i < count; i++) {
            sellBrokerList.brokers.add(brokerList.brokers.get(i));
        }

        if (buyBrokersView != null) {
            buyBrokersView.postInvalidate(buyBrokerList);
        }
        if (sellBrokersView != null) {
            sellBrokersView.postInvalidate(sellBrokerList);
        }

    }

    /**
     * Dismisses directly instead of through endLoading, which works because the event subscriber
     * calling it runs on the main thread.
     */
    public void ReconnectionFailure() {

        loadingDialog.dismiss();

    }

    /**
     * Opens the broker detail page with the clicked broker and the current stock, unless the anpan
     * overlay is shown. The transition call expects the context to be a BaseActivity.
     */
    @Override
    public void onTextClick(String code, String name) {
        if (!hasAddAnpanIMG) {
            Intent intent = new Intent();
            intent.putExtra("code", code);
            intent.putExtra("name", name);
            intent.putExtra("fromStockcode", mStockInfo.m_itemcode);
            intent.putExtra("fromStockName", mStockInfo.m_name);
            intent.setClass(context, BrokerWatchStrengthenActivity.class);
            startActivity(intent);
            ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }


    /**
     * Only a visible page reacts. A switch with loading stops the monitor, closes channels and the
     * connection, and starts a speed test over the real or delayed RDS server list. A switch
     * without loading ends the dialog, restarts the monitor if needed and rebuilds the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRDSServerAdressEvent(ChangeRDSServerAdressEvent event) {
        boolean isShowLoading = event.isShowLoading;
        if (isVisible()) {
            if (isShowLoading) {
                endSocketMonitor();
                closeChannel();
                dataService.close();
                showLoading();
                speedService = DetectionSpeedService.getInstance(null, context);
                list = ServerManager.getRdsRealOrDelayList(context);
                LogUtil.e("myyyyylog TeletexFragment onChangeRDSServerAdressEvent", "speedService.connect");
                speedService.connect(list, ServerManager.TELETEXT_REQUEST_TEST_SPEED);
            } else {
                endLoading();
                if (monitorTimer == null) {
                    startSocketMonitor();
                }
                refreshPage();
            }
        }
    }

    /**
     * Stock indexes open TradeDetailActivity2 and everything else opens TradeDetailActivityNew;
     * both get the previous close and grey flag stored by updateOlData.
     */
    @Override
    public void onTradeRecordClickListener() {
        if (ReportBase.isStockIndex(MarketsConstants.getStockAndMarketType(mStockInfo))) {
            TradeDetailActivity2.startActivity(context, mStockInfo, mStockInfo.m_prevclose, m_grey);
        } else {
            TradeDetailActivityNew.startActivity(context, mStockInfo, mStockInfo.m_prevclose, m_grey);
        }
    }

    /**
     * 港股获取指标个股的正股实时股价
     */
    private void getJNZSZGStockInfo() {
        if (ReportBase.isHKJNZ(mStockAndMarketType) && !TextUtils.isEmpty(mJNZZGStockCode)) {
            RDSRequestUtils.getInstance().requestStockPriceByRDSJNZ(StockSocketManager.getInstance(null), mJNZZGStockCode);

        }
    }

    /**
     * 港股指标个股更新标题头数据
     *
     * @param baseJNZReport
     */
    private void updateJNZFlag(ItemReport baseJNZReport) {
        if (onFragmentCallBack != null && ReportBase.isJeiNeiZheng(m_itemcode)) {
            onFragmentCallBack.onRefreshTopJNZFlag(baseJNZReport, currentItemReport);
        }
    }
}
