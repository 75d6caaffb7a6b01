/*
 * Hosts the main bottom-tab screen: a RadioGroup of tab buttons drives switchTab, which hides
 * every tagged fragment in one transaction, creates the chosen fragment under its tag if it is
 * missing, and shows it. onCreate binds the views, handles an ad intent, starts the market socket
 * service on a background thread together with a connectivity receiver, and then initData picks
 * the first tab and schedules update checks and config requests on the handler. EventBus
 * subscribers switch tabs, restyle for the night skin, reconnect the quote socket, refresh the
 * prompt bar and show award dialogs. The static baseActivity reference and the static news-jump
 * fields are shared with other screens.
 */
package com.velverio.market.module.base.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.event.AwardEvent;
import com.evdevan.comm.event.BaseMarketAuthorityEvent;
import com.evdevan.comm.event.BrokeReconnectEvent;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.event.ChangeTabEvent;
import com.evdevan.comm.event.JpushClickNoticeEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.account.GiftsListResponse;
import com.evdevan.comm.service.account.RequestGiftsList;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.versionb.common.VersionBConfig;
import com.evdevan.versionb.service.VersionBService;
import com.evdevan.versionb.utils.VersionBUpdateUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.applaction.NetworkConnectChangedReceiver;
import com.velverio.market.module.base.event.PricePayConfigEvent;
import com.velverio.market.module.base.event.PushAwardEvent;
import com.velverio.market.module.base.event.PushGameReportEvent;
import com.velverio.market.module.contest.bean.ResponsePushAward;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.guesschange.logic.GuessChangeTokenView;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.home.newhome.NewHomeFragment;
import com.velverio.market.module.markets.fragment.MarketFragment3;
import com.velverio.market.module.news.activity.NewsTagListActivity;
import com.velverio.market.module.news.fragment.HomeNewsFragment;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.portfolio.fragment.MyStockFragment;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.threelibs.jpush.JpushUtils;
import com.velverio.market.view.ExclusiveSettingPopwindow;
import com.velverio.market.view.Level2RemidFromRegisterPopwindow;
import com.velverio.market.view.PromotionPopWindow;
import com.velverio.market.view.RegistrationAwardWindow;
import com.velverio.market.view.dialog.AwardNoticeDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives the token callbacks from GuessChangeLogic, which initData creates and wires to
 * this activity after a 200 ms delay.
 */
public class MainTabActivity extends MarketBaseActivity implements View.OnClickListener, GuessChangeTokenView {

    private final static String TAG = MainTabActivity.class.getSimpleName();
    //当前显示的fragment对象
    public Fragment curFragment;
    private RegistrationAwardWindow awardPopupwindow;
    private FragmentManager mFm;
    private Fragment mHomeFragment;
    private Fragment mFgSelf;
    private Fragment mFgMarket;
    private Fragment mFgTrade;
    private Fragment newsFragment;
    private PromotionPopWindow promotionPopWindow;
    /**
     * Held only weakly, so this field alone does not keep the popup reachable; the popup is
     * created and shown in the same statement sequence in initData.
     */
    private WeakReference<ExclusiveSettingPopwindow> exPopwindow;

    /**
     * Intent extra keys read by dealWithIntent: the boolean flag gates the ad jump, and the other
     * two carry the resource type and URL.
     */
    public static final String INTENT_ADToAPP = "ad_IsToAD";
    public static final String INTENT_AD_AdResourcetype = "ad_resoucetype";
    public static final String INTENT_AD_URL = "ad_url";
    /**
     * Static news-jump state shared across screens; this class only writes
     * NEED_JUMP_NEWS_VIEWPAGER, setting it to true on ChangeTabEvent 4.
     */
    public static int JUMP_NEWS_INDEX;
    public static String JUMP_NEWS_CID = "";
    public static boolean NEED_JUMP_NEWS_VIEWPAGER = false; //news首页标识标识是否要进入viewpager页面

    /**
     * Values carried in the "what" intent extra; onNewIntent acts on 8, 14 and 15, and
     * selectTabByIntent acts on 8 and 15.
     */
    public static final int WHAT_TO_NEW_LOGIN = 2;//去登陆页面
    public static final int WHAT_TO_MAIN_TRADE_ACTIVITY = 3;
    public static final int WHAT_TO_SIGN_ACTIVITY = 4;
    public static final int WHAT_TO_EXIT_TRADE = 5;//退出登录
    public static final int WHAT_TO_BROKER_ANNOYMOUS_LOGIN = 6;//去匿名登录broker
    public static final int WHAT_TO_TRADE_ORDER_A = 7;//去交易页面买入页面
    public static final int WHAT_TO_MAIN_TRADE_ACTIVITY_H = 8;

    public static final int WHAT_TO_TRADE_ORDER_H = 9;//去交易页面买入页面
    public static final int WHAT_TO_STOCK_POOL = 10;//股池页面
    public static final int WHAT_TO_TRADE_DEFAULT = 11;//去交易页面
    public static final int WHAT_TO_BROKER_LIST = 12;//用于打开券商列表
    public static final int WHAT_TO_MYSTOCK = 14;
    public static final int WHAT_TO_MAIN_NEWS_TAB = 15;
    /**
     * Message codes for this activity's own handler, a separate numbering from the WHAT_TO_*
     * intent codes, so equal values such as 5 do not collide.
     */
    private static final int SHOW_TRADE_GUIDEVIEW = 1;
    private static final int UPDATE_APP_MESSAGE = 5;
    private static final int UPDATE_APP_MESSAGE_JPUSH = 6;
    private static final int JUMP_NEWS_MESSAGE = 9;
    private static final int ShowNetToast_MESSAGE = 8;
    /**
     * Assigned in onCreate, so it points at the most recently created instance of this activity.
     */
    public static MainTabActivity baseActivity;
    /**
     * Fragment tags. switchTab uses them to reuse fragments that the FragmentManager already
     * holds, and hideAllFragment uses them to hide every tab. The two "self" tabs use separate
     * tags and therefore get separate MyStockFragment instances. The news tab's fragment is stored
     * under ID_MYSTOCK_ACTIVITY.
     */
    private static final String ID_SELF_ACTIVITY = "self";
    private static final String ID_SELF_ACTIVITY_BROKER = "self_broker";
    private static final String ID_MYSTOCK_ACTIVITY = "mystock";
    private static final String ID_MARKET_ACTIVITY = "market";
    private static final String ID_TRADE_ACTIVITY = "trade";
    private static final String ID_SUBJECT_ACTIVITY = "subject";

    //登录的情况下 港美股的pt
    private int pt;
    boolean isPermission = false;
    private RadioGroup mRgTab;
    private RadioButton mRbHome;
    private RadioButton mRbNews;
    private RadioButton mRbMarket;
    private RadioButton mRbTrade;
    private RadioButton mRbSelf;
    private RadioButton mRbSelfBroker;
    private LinearLayout hk_prompt_layout;
    private TextView hk_prompt_text;

    private RelativeLayout mOutLayer;
    /**
     * Written once by the background thread started in initService and read on the main thread;
     * volatile makes that write visible. It stays null until MarketSocketService.getInstance
     * returns.
     */
    private volatile MarketSocketService dataService;
    //返回键退出监听
    private int keyDownTimes = 0;

    /**
     * The five buttons that changeSkin restyles through ButterKnife.apply; rb_self is not in this
     * list, but changeSkin still colors it through mRbSelf.
     */
    @BindViews({R.id.rb_home, R.id.rb_market, R.id.rb_news, R.id.rb_self_broker, R.id.rb_trade})
    List<RadioButton> radioButtons;
    private int hk_pt;
    /**
     * Loaded from preferences together with pt in onNewIntent. Both connect threads require login
     * and pt or usPt equal to 1.
     */
    private int usPt;

    /**
     * Created and registered at most once in initService; onDestroy unregisters it when it is
     * non-null.
     */
    private NetworkConnectChangedReceiver netBoradCast;
    private GuessChangeLogic guessChangeLogic;

    /**
     * Root layout found in setViews; this returns null if called before setViews has run.
     */
    public View getOutLayerView() {
        return mOutLayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // Binding must come before setViews, because setViews calls changeSkin, which applies the
        // setter to the bound radioButtons list.
        ButterKnife.bind(this);
        baseActivity = this;
        setViews();
        dealWithIntent(savedInstanceState);

        initService();

        // Runs after setViews because it reads the button ids and attaches the RadioGroup
        // listener; it is also where mFm is set, so switchTab cannot run earlier.
        initData();
        changeMainActivityStatusBar(this);
    }

    private void jumpTradeByFirstSetting() {
        if (BaseApplication.FIRST_SETTING_TO_GO_TRADE) {
            // switchTab is called explicitly because, at startup, the RadioGroup listener is
            // attached only after this runs in initData. setChecked alone would not build the
            // trade fragment here.
            mRbTrade.setChecked(true);
            switchTab(R.id.rb_trade);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posting ChangeTabEvent(4) reaches this class's own handler, which sets
        // NEED_JUMP_NEWS_VIEWPAGER and checks the news tab.
        if (resultCode == NewsTagListActivity.RETRUN_FINISH) {
            //处理从资讯新闻频道列表退出后，再进入快讯时，快讯列表不加载的
            EventBus.getDefault().post(new ChangeTabEvent(4));
        }
    }

    /**
     * rds 实时行情连接建立
     */
    private void initService() {
        // Obtains the socket service off the main thread; until the thread finishes, dataService
        // is null, so every reader must null-check it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                dataService = MarketSocketService.getInstance();
            }
        }).start();

        // Guarded so that a second call does not register a second receiver; onDestroy unregisters
        // exactly this one.
        if (netBoradCast == null) {
            netBoradCast = new NetworkConnectChangedReceiver();

            registerNetBoradCast();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPathEvent(JpushClickNoticeEvent event) {
        LogUtils.d(event);
        JpushUtils.getInstance().dealWithPushMessage(this, true, event.extra, event.message);
        // Sticky delivery lets a push-click event that was posted before this subscriber
        // registered still arrive here. This call then clears every sticky event on the default
        // bus, not only push-click events.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * 处理从其他app，包括推送跳转进来的intent
     *
     * @param savedInstanceState
     */
    private void dealWithIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Acts only when the ad flag extra is true; the type and URL are passed on as read,
            // and may be null if those extras are absent.
            if (intent.getBooleanExtra(INTENT_ADToAPP, false)) {

                String adResourceType = intent.getStringExtra(INTENT_AD_AdResourcetype);
                String adUrl = intent.getStringExtra(INTENT_AD_URL);

                HomeAdClickEventType.adClickToPage(context, adResourceType, adUrl, "", "0");//打开首页广告界面
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.e("main" + "    onNewIntent");
        LogUtil.i(TAG, "onNewIntent");
        // "toMarket" is checked first, so an intent that carries both a toMarket value of exactly
        // 211 and a "what" code opens the market tab. This class's own ChangeTabEvent handler
        // matches none of its ids for 55, so that post changes no tab here.
        if (intent.getIntExtra("toMarket", 0) == 211) {
            mRbMarket.setChecked(true);
            EventBus.getDefault().post(new ChangeTabEvent(55));
        } else if (intent.getIntExtra("what", 0) == MainTabActivity.WHAT_TO_MAIN_TRADE_ACTIVITY_H) {
            // Re-read with a default of -1, so a missing preference never equals 1 and the thread
            // below skips connecting.
            pt = JYB_User.getInstance(context).getInt("user_market_pt", -1);//重新链接
            usPt = JYB_User.getInstance(context).getInt("user_us_powerType", -1);
            // isLogin and connect run on a new thread, keeping the socket connect off the main
            // thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    //点击首次链接
                    if (isLogin() && (pt == 1 || usPt == 1)) {
                        connect();
                    }
                }
            }.start();
            // setChecked fires the RadioGroup listener, which calls switchTab; a button that is
            // already checked fires nothing.
            mRbTrade.setChecked(true);
        } else if (intent.getIntExtra("what", 0) == WHAT_TO_MYSTOCK) {
            mRbSelf.setChecked(true);
        } else if (intent.getIntExtra("what", 0) == WHAT_TO_MAIN_NEWS_TAB) {
            mRbNews.setChecked(true);
        }
    }

    private void setViews() {
        mOutLayer = (RelativeLayout) findViewById(R.id.main_tab_activity);
        mRgTab = (RadioGroup) findViewById(R.id.rg_tab);
        mRbHome = (RadioButton) findViewById(R.id.rb_home);
        mRbNews = (RadioButton) findViewById(R.id.rb_news);
        mRbMarket = (RadioButton) findViewById(R.id.rb_market);
        mRbTrade = (RadioButton) findViewById(R.id.rb_trade);
        mRbSelf = (RadioButton) findViewById(R.id.rb_self);
        mRbSelfBroker = (RadioButton) findViewById(R.id.rb_self_broker);
        hk_prompt_layout = (LinearLayout) findViewById(R.id.hk_prompt_layout);
        hk_prompt_text = (TextView) findViewById(R.id.hk_prompt_text);
        // The checked button chosen here must match the tab that initData switches to. Home-page
        // builds show home plus rb_self; other builds show only rb_self_broker for the watch list.
        if (VersionBConfig.isOpenHomePage()) {
            mRbHome.setChecked(true);
            mRbHome.setVisibility(View.VISIBLE);
            mRbSelf.setVisibility(View.VISIBLE);
            mRbSelfBroker.setVisibility(View.GONE);
        } else {
            mRbSelfBroker.setVisibility(View.VISIBLE);
            mRbSelfBroker.setChecked(true);
            mRbSelf.setVisibility(View.GONE);
            mRbHome.setVisibility(View.GONE);
        }
        // The trade tab is shown only when the build config asks for trading.
        mRbTrade.setVisibility(VersionBConfig.isNeedTrade() ? View.VISIBLE : View.GONE);
        // Applies the stored skin once at startup; later changes arrive through ChangeSkinEvent.
        changeSkin(MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * RDS服务重新链接
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrokeReconnectRDSService(BrokeReconnectEvent event) {
        //断开之前的连接
        MarketSocketService service = dataService;
        // Uses the local copy of the volatile field, so the null check and close act on the same
        // instance.
        if (service != null) {
            service.close();
        }
        // Reconnects only when logged in and pt or usPt is 1. Both fields are loaded only in
        // onNewIntent, so before any such intent they are 0 and no connect happens.
        new Thread() {
            @Override
            public void run() {
                super.run();
                //点击首次链接
                if (isLogin() && (pt == 1 || usPt == 1)) {
                    connect();
                }
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        changeSkin(event.isNight);
    }

    private void changeSkin(boolean isNight) {
        // Runs ChangeSkinUtils' text-color setter on each of the five bound buttons with isNight.
        ButterKnife.apply(radioButtons, ChangeSkinUtils.Setter_ChangeTextColor333, isNight);
        // The same ColorStateList is applied in both branches below; only the drawables and the
        // group background differ.
        ColorStateList tabTodayStk = context.getResources()
                .getColorStateList(R.color.main_tab_night_radio_text_color);

        // The bar color follows BaseConfig.IS_NIGHT_SKIN, not the isNight parameter.
        ChangeSkinUtils.getInstance(context).setBaseBarColor(hk_prompt_layout, BaseConfig.IS_NIGHT_SKIN);

        // When isNight is true, the buttons get the base_ drawables and home_tab_day_selector,
        // with a plain color background. Otherwise they get the night_ drawables and the tab
        // background drawable.
        if (isNight) {

            mRbHome.setTextColor(tabTodayStk);
            mRbNews.setTextColor(tabTodayStk);
            mRbMarket.setTextColor(tabTodayStk);
            mRbTrade.setTextColor(tabTodayStk);
            mRbSelf.setTextColor(tabTodayStk);
            mRbSelfBroker.setTextColor(tabTodayStk);

            mRbHome.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.home_tab_day_selector), null, null);
            mRbNews.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.base_zixun_tab), null, null);
            mRbMarket.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.base_market_tab), null, null);
            mRbTrade.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.base_trade_tab), null, null);
            mRbSelf.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.base_self_tab), null, null);
            mRbSelfBroker.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.base_self_tab), null, null);

            mRgTab.setBackgroundResource(R.color.night_base_item_click_color);
        } else {

            mRbHome.setTextColor(tabTodayStk);
            mRbNews.setTextColor(tabTodayStk);
            mRbMarket.setTextColor(tabTodayStk);
            mRbTrade.setTextColor(tabTodayStk);
            mRbSelf.setTextColor(tabTodayStk);
            mRbSelfBroker.setTextColor(tabTodayStk);

            mRbHome.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.home_tab_night_selector), null, null);
            mRbNews.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.night_zixun_tab), null, null);
            mRbMarket.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.night_market_tab), null, null);
            mRbTrade.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.night_trade_tab), null, null);
            mRbSelf.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.night_self_tab), null, null);
            mRbSelfBroker.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources()
                    .getDrawable(R.drawable.night_self_tab), null, null);

            mRgTab.setBackgroundResource(R.drawable.base_mian_home_tab_bg);
        }
    }

    private void initData() {
        // Must be set before any switchTab call below, since switchTab begins a transaction on it.
        mFm = getSupportFragmentManager();
        // The update check runs 3 s after creation, through UPDATE_APP_MESSAGE in the handler.
        handler.sendEmptyMessageDelayed(UPDATE_APP_MESSAGE, 3000);
        // First-tab choice. If FIRST_SETTING_TO_GO_TRADE is set, trade-book builds and home-page
        // builds open trade; otherwise they open home. All other builds open the broker self tab.
        // For example, a non-trade-book build without the home page always starts on
        // rb_self_broker.
        if (MarketApplication.isTradeBook()) {
            if (BaseApplication.FIRST_SETTING_TO_GO_TRADE) {
                jumpTradeByFirstSetting();
            } else {
                switchTab(mRbHome.getId());
            }
        } else {
            if (VersionBConfig.isOpenHomePage()) {
                if (BaseApplication.FIRST_SETTING_TO_GO_TRADE) {
                    jumpTradeByFirstSetting();
                } else {
                    switchTab(mRbHome.getId());
                }
            } else {
                switchTab(mRbSelfBroker.getId());
            }
        }
        // Deferred by 200 ms. Any exception from the token and config requests is only printed, so
        // a failure there never stops startup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取JWT token 和 文案信息
                try {
                    guessChangeLogic = new GuessChangeLogic(MainTabActivity.this);
                    guessChangeLogic.setGuessChangeTokenView(MainTabActivity.this);
                    guessChangeLogic.getJWT();

                    HomeService.getInstance().getPricesPayConfig(MainTabActivity.this.context);
                    HomeService.getInstance().getConfigPrompt(MainTabActivity.this.context);
                    VersionBService.getInstance(MainTabActivity.this.context).getBrokerNotifications(MainTabActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);

        // Attached after the initial tab switch, so the setChecked calls made during startup do
        // not trigger a second switchTab. Every later check change goes through switchTab.
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
            }
        });

        // The exclusive-setting popup is shown once. The flag is set to 1 before showing, so it
        // will not show again even if the app stops while the popup is open. In non-trade-book
        // builds, if isShowExclusivePopWindow is false, the flag stays 0 and the check repeats on
        // the next launch.
        if (JPreferences.getInstance(context).getInt("user_exclusive_setting", 0) == 0) {
            if (MarketApplication.isTradeBook()) {
                JPreferences.getInstance(context).setInt("user_exclusive_setting", 1);
                exPopwindow = new WeakReference<ExclusiveSettingPopwindow>(new ExclusiveSettingPopwindow(this));
                exPopwindow.get().show();
            } else {
                if (VersionBConfig.isShowExclusivePopWindow()) {
                    JPreferences.getInstance(context).setInt("user_exclusive_setting", 1);
                    exPopwindow = new WeakReference<ExclusiveSettingPopwindow>(new ExclusiveSettingPopwindow(this));
                    exPopwindow.get().show();
                }
            }
        }
        //需要放在首次跳转之后，判断下载是否成功，然后是否弹窗，选进度窗的时候，是需要其他页面的view
        MarketConfig.execGetConfigDownload();
        // Updates the trade no-operation timeout only when the CMS config asks for it, keyed by
        // the broker_key string resource.
        if (VersionBConfig.getNeedUpdateTradeNoOperateTimeFromCMS()) {
            BaseTradeAgent.updateTradeNoOperateTime(this, getResources().getString(R.string.broker_key));
        }
    }

    @Override
    protected void restartApp() {
        // Restarts from the splash activity and closes this one.
        startActivity(new Intent(this, FlashADActivity.class));
        finish();
    }

    /**
     * 改变主Tab
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeTabEvent event) {
        // Maps event ids to tabs: 2 market, 3 self, 4 news (also setting the viewpager flag), 5
        // trade, 6 self_broker; any other id is ignored. Checking a button that is already checked
        // fires no listener, so ChangeTabEvent(4) while news is showing only sets the flag.
        int checkid = event.getCheckid();
        LogUtils.d("onChangeTabEvent" + checkid);
        if (2 == checkid) {
            mRbMarket.setChecked(true);
        } else if (4 == checkid) {
            MainTabActivity.NEED_JUMP_NEWS_VIEWPAGER = true;
            mRbNews.setChecked(true);
        } else if (5 == checkid) {
            mRbTrade.setChecked(true);
        } else if (3 == checkid) {
            mRbSelf.setChecked(true);
        } else if (6 == checkid) {
            mRbSelfBroker.setChecked(true);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_APP_MESSAGE) {
                //国外渠道，检查更新
                if (MarketApplication.isTradeBook()) {
                    AppHelper.isGooglePlay(context);
                } else {
                    VersionBUpdateUtils.getInstance().checkForceUpdate(MainTabActivity.this, true);
                }

            } else if (msg.what == UPDATE_APP_MESSAGE_JPUSH) {
            } else if (msg.what == JUMP_NEWS_MESSAGE) {
                // Checking the news button routes through the RadioGroup listener to switchTab.
                mRbNews.setChecked(true);
            }
        }
    };

    @Override
    public void onClick(View v) {
    }

    private void initUIState() {
        selectTabByIntent();
    }

    private void switchTab(int checkedId) {
        try {
            // Builds a single transaction: every known fragment is hidden and only curFragment is
            // shown, so at most one tab fragment is visible after commit.
            FragmentTransaction transaction = mFm.beginTransaction();
            hideAllFragment(transaction);
            showHkPrompt(checkedId);
            // TRADE_A_CAN_VISIBLE is true only while the trade tab is selected; leaving trade also
            // clears RECIVE_TRADE_LOGIN_ORG.
            if (checkedId == R.id.rb_trade) {
                //处理返回键返回到这个页面的时候，交易再次加载登录信息的标记
                BaseApplication.TRADE_A_CAN_VISIBLE = true;

            } else {
                //取消交易的标记
                BaseConfig.RECIVE_TRADE_LOGIN_ORG = "";
                //处理返回键返回到这个页面的时候，不执行交易。
                BaseApplication.TRADE_A_CAN_VISIBLE = false;
            }
            if (checkedId == R.id.rb_home) {
                // Looks up by tag first, so a fragment restored by the FragmentManager after
                // recreation is reused rather than added a second time.
                mHomeFragment = mFm.findFragmentByTag(ID_SUBJECT_ACTIVITY);
                if (mHomeFragment == null) {
                    mHomeFragment = NewHomeFragment.newInstance();
                    transaction.add(R.id.ll_main, mHomeFragment, ID_SUBJECT_ACTIVITY);
                }
                curFragment = mHomeFragment;
            } else if (checkedId == R.id.rb_news) {
                newsFragment = mFm.findFragmentByTag(ID_MYSTOCK_ACTIVITY);
                if (newsFragment == null) {
                    newsFragment = new HomeNewsFragment();
                    transaction.add(R.id.ll_main, newsFragment, ID_MYSTOCK_ACTIVITY);
                }
                curFragment = newsFragment;

            } else if (checkedId == R.id.rb_market) {
                mFgMarket = mFm.findFragmentByTag(ID_MARKET_ACTIVITY);
                if (mFgMarket == null) {
                    mFgMarket = new MarketFragment3();
                    // Runs only when the market fragment is first created in this FragmentManager,
                    // not on every visit to the tab.
                    showAWDialog();//只在市场页面检查是否需要显示赠送免费实时港股行情
                    transaction.add(R.id.ll_main, mFgMarket, ID_MARKET_ACTIVITY);
                }
                curFragment = mFgMarket;
            } else if (checkedId == R.id.rb_trade) {
                mFgTrade = mFm.findFragmentByTag(ID_TRADE_ACTIVITY);
                if (mFgTrade == null) {
                    // If neither source returns a fragment, curFragment becomes null and nothing
                    // is committed. The hides queued above are then discarded too, so the previous
                    // fragment stays visible.
                    if (MarketApplication.isTradeBook()) {
                        mFgTrade = BaseRouteConfig.getTradeFragment();
                    } else {
                        mFgTrade = BaseTradeAgent.getTradeFragmentBroker();
                    }
                    if (mFgTrade != null) {
                        transaction.add(R.id.ll_main, mFgTrade, ID_TRADE_ACTIVITY);
                    }
                }
                curFragment = mFgTrade;
            } else if (checkedId == R.id.rb_self) {//处理国内版我的自选
                mFgSelf = mFm.findFragmentByTag(ID_SELF_ACTIVITY);
                if (mFgSelf == null) {
                    mFgSelf = new MyStockFragment();
                    transaction.add(R.id.ll_main, mFgSelf, ID_SELF_ACTIVITY);
                }
                curFragment = mFgSelf;
            } else if (checkedId == R.id.rb_self_broker) {//只处理港美免费
                mFgSelf = mFm.findFragmentByTag(ID_SELF_ACTIVITY_BROKER);
                if (mFgSelf == null) {
                    mFgSelf = new MyStockFragment();
                    transaction.add(R.id.ll_main, mFgSelf, ID_SELF_ACTIVITY_BROKER);
                }
                curFragment = mFgSelf;
                AnalyticSDKUtils.getInstance().saveViewContent(mRbMarket, context.getResources().getString
                        (R.string.market_optional));
            } else {
                // Any other id falls back to the home fragment under the same tag as rb_home.
                LogUtil.i(TAG, "switchTab:" + "default subject");
                mHomeFragment = mFm.findFragmentByTag(ID_SUBJECT_ACTIVITY);
                if (mHomeFragment == null) {
                    mHomeFragment = NewHomeFragment.newInstance();
                    transaction.add(R.id.ll_main, mHomeFragment, ID_SUBJECT_ACTIVITY);
                }
                curFragment = mHomeFragment;
            }
            if (curFragment != null) {
                transaction.show(curFragment).commit();
            }

        } catch (Exception e) {
            // Any exception, including an IllegalStateException from committing after state is
            // saved, is only printed, and the tab does not change.
            e.printStackTrace();
        }
    }

    /**
     * 主页面的“股市快讯”文字提示相关代码
     *
     * @param checkedId
     */
    private void showHkPrompt(int checkedId) {
        // The bar can appear only on the home tab. Both powers default to 0 when unset, and an
        // empty prompt string hides the bar.
        if (checkedId == R.id.rb_home) {
            int us_pt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);//0:没有美股权限标志
            //获取港美股权限
            String promptStr = MarketAuthorityUtils.getMarketFragment3USorHKPrompt(JYB_User.getInstance(context).getInt("user_hk_powerType", 0), us_pt, "ggts", context); //港股切换文字
            if (TextUtils.isEmpty(promptStr)) {
                hk_prompt_layout.setVisibility(View.GONE);
            } else {
                hk_prompt_layout.setVisibility(View.VISIBLE);
                MarketAuthorityUtils.setPermissionJump(context, hk_prompt_text, promptStr);
            }
        } else {
            hk_prompt_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 首次进入市场页面时显示奖励窗口，已登录用户显示推广弹窗
     */
    private void showAWDialog() {
        // Applies to trade-book builds only. An anonymous user's first visit shows award window 11
        // and stores 11, so later visits skip it. A non-anonymous user gets the promotion popup
        // each time the market fragment is created. An anonymous user who has already visited gets
        // nothing.
        if (MarketApplication.isTradeBook()) {
            int firstWentToMarket = JYB_User.getInstance(context).getInt("first_went_to_market", 0);
            int loginState = JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_ANONYMOUS);
            if (firstWentToMarket == 0 && loginState == JYB_AccountBase.US_ANONYMOUS) {
                showingAwardWindow(11);
                JYB_User.getInstance(context).setInt("first_went_to_market", 11);
            } else if (loginState == JYB_AccountBase.US_NON_ANONYMOUS) {
                showPromotionPopwindow();
            }
        }
    }

    private void showPromotionPopwindow() {
        // Created lazily and reused; judgeShow decides whether it actually appears.
        if (promotionPopWindow == null) {
            promotionPopWindow = new PromotionPopWindow(this);
        }
        promotionPopWindow.judgeShow();
    }

    /**
     * Hides each of the six tagged fragments that exists in the manager; tags with no fragment are
     * skipped.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        Fragment fragment;
        fragment = mFm.findFragmentByTag(ID_SUBJECT_ACTIVITY);
        if (fragment != null) {
            transaction.hide(fragment);
        }

        fragment = mFm.findFragmentByTag(ID_MYSTOCK_ACTIVITY);
        if (fragment != null) {
            transaction.hide(fragment);
        }

        fragment = mFm.findFragmentByTag(ID_MARKET_ACTIVITY);
        if (fragment != null) {
            transaction.hide(fragment);
        }

        fragment = mFm.findFragmentByTag(ID_TRADE_ACTIVITY);
        if (fragment != null) {
            transaction.hide(fragment);
        }
        fragment = mFm.findFragmentByTag(ID_SELF_ACTIVITY);
        if (fragment != null) {
            transaction.hide(fragment);
        }
        fragment = mFm.findFragmentByTag(ID_SELF_ACTIVITY_BROKER);
        if (fragment != null) {
            transaction.hide(fragment);
        }

    }

    public Fragment getCurFragment() {
        return curFragment;
    }

    /**
     * 显示红包窗口
     */
    private void showingAwardWindow(int awardType) {
        // Created lazily and reused for every award type.
        if (awardPopupwindow == null) {
            awardPopupwindow = new RegistrationAwardWindow(this);
        }
        awardPopupwindow.showAwardWindow(awardType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume schedules a permission refresh 200 ms later.
        onResumeRequestData();
    }

    /**
     * onResume需要请求的网络数据
     */
    private void onResumeRequestData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upDataBottomRules();//用户权限（rds）
            }
        }, 200);
    }

    /**
     * 用户权限（rds）
     */
    private void upDataBottomRules() {
        // The request carries the session and the stored uid, which is empty if no uid is saved.
        RequestUserServicePkgs param = new RequestUserServicePkgs();
        AccountUtils.putSession(context, param);
        param.m_userId = JYB_User.getInstance(context).getString("uid", "");

        // Success and failure both refresh the prompt for the currently checked tab, so the bar is
        // re-evaluated whatever the outcome.
        PersonalLogic.getInstance(context).queryUserServicePkgs(param, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs response) {
                showHkPrompt(mRgTab.getCheckedRadioButtonId());
            }

            @Override
            public void fail(Response response) {
                showHkPrompt(mRgTab.getCheckedRadioButtonId());
            }
        });
    }

    /**
     * 通过intent跳到某个tab
     */
    private void selectTabByIntent() {
        // A "what" of 8 opens trade and 15 opens news; any other value, including the 0 that
        // getInt returns when the key is missing, opens home, as do missing extras.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            switch (extra.getInt("what")) {
                case MainTabActivity.WHAT_TO_MAIN_TRADE_ACTIVITY_H:
                    mRbTrade.setChecked(true);
                    break;
                case MainTabActivity.WHAT_TO_MAIN_NEWS_TAB:
                    mRbNews.setChecked(true);
                    break;
                default:
                    mRbHome.setChecked(true);
                    break;
            }
        } else {
            mRbHome.setChecked(true);
        }
    }

    /**
     * 收到pushAward
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushAwardEvent event) {
        LogUtils.d("gamereport+" + "PushGameReportEvent");
        String pushType = event.getContent();
        String extras = event.getExtras();
        // Shown only when extras are non-empty and the page is resumed; the extras are parsed as
        // JSON into ResponsePushAward by Gson.
        if (!TextUtils.isEmpty(extras) && isPageResumed()) {
            Gson gson = new Gson();
            ResponsePushAward responsePushAward = gson.fromJson(extras, ResponsePushAward.class);
            AwardNoticeDialog dialog = new AwardNoticeDialog(context, responsePushAward, pushType);
            dialog.show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciverMarketAuthorityEvent(BaseMarketAuthorityEvent event) {
        // Authority changes can alter the prompt text, so the bar is recomputed for the checked
        // tab.
        showHkPrompt(mRgTab.getCheckedRadioButtonId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPricePayConfigEvent(PricePayConfigEvent event) {
        // Price/pay config results feed the prompt too, so the bar is recomputed the same way.
        showHkPrompt(mRgTab.getCheckedRadioButtonId());
    }

    /**
     * 收到 消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushGameReportEvent event) {
        String type = event.getPushType();
        if (!TextUtils.isEmpty(type) && isPageResumed()) {
            // Only the "upgrade" type, received while the page is resumed, posts
            // UPDATE_APP_MESSAGE_JPUSH after 2 s.
            if (TextUtils.equals(type, "upgrade")) {
                handler.sendEmptyMessageDelayed(UPDATE_APP_MESSAGE_JPUSH, 2000);
            }
        }
    }

    //注册网络变化广播
    private void registerNetBoradCast() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for connectivity changes with the platform CONNECTIVITY_ACTION broadcast.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netBoradCast, intentFilter);
    }

    @Override
    protected void onDestroy() {
        Log.e("RDS", "MainTabActivity onDestroy()");
        // The receiver is unregistered before super.onDestroy, and the default EventBus
        // registration is dropped afterwards.
        if (netBoradCast != null) {
            Log.e("RDS", "MainTabActivity onDestroy() 关闭广播");
            unregisterReceiver(netBoradCast);
        }
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-back exit. The first press raises the count to 1 and shows a toast. A second
        // press before a reset task runs raises it to 2, which finishes the activity and ends the
        // process. Each press schedules its own 2 s reset, so presses at 0 s and 1.5 s exit, while
        // presses at 0 s and 2.5 s show the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyDownTimes++;
            if (keyDownTimes >= 2) {
                AnalyticSDKUtils.getInstance().exitUmeng(this);
                finish();
                System.exit(0);
            } else {
                JToast.toast(this, context.getResources().getString(com.evdevan.comm.R.string.click_again_get_out_jyb));
            }
            resetKeyDown();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetKeyDown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyDownTimes = 0;
            }
        }, 2000L);
    }

    /**
     * 连接broker提供的股票行情服务器
     */
    private void connect() {
        // Called from the background threads in onNewIntent and onBrokeReconnectRDSService; the
        // connect result passed to the listener is ignored.
        StockSocketManager.getInstance(null).connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean isConnect) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAwardDialog(AwardEvent e) {
        // Asks the server for the gift list that matches the event's award type before showing
        // anything.
        showRegistAwardWindow(e.getAwardType());
    }

    private void showRegistAwardWindow(int awardType) {
        // The award type becomes the package code string, for example 11 becomes "11", and the
        // session is attached.
        final RequestGiftsList param = new RequestGiftsList();
        param.setPackagecode(String.valueOf(awardType));
        AccountUtils.putSession(context, param);
        PersonalLogic.getInstance(this).queryGiftsList(param, new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        if (response != null) {
                            GiftsListResponse giftsListResponse = (GiftsListResponse) response;
                            // The dialog appears only when m_result is 1 and both title and
                            // description are non-empty and not the literal "null"; it is always
                            // opened with type 11.
                            if (1 == giftsListResponse.m_result) {
                                String title = giftsListResponse.ActivityTitle;
                                String content = giftsListResponse.ActivityDescription;
                                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !"null"
                                        .equals(title)
                                        && !"null".equals(content)) {
                                    Level2RemidFromRegisterPopwindow.getInstance()
                                            .showLeva2GiftsDialog(MainTabActivity.this, 11, title, content);
                                }
                            }
                        }
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        // On failure the server message is only logged.
                        Log.e(MainTabActivity.class.getSimpleName(), response.m_msg);
                    }
                }
        );
    }

    private void testDialog() {
        Level2RemidFromRegisterPopwindow.getInstance().showLeva2GiftsDialog(this, 11, "", "");
    }

    @Override
    protected boolean isTranslucentSystemBar() {
        return true;
    }

    @Override
    public void onGuessTokenGeted(String token) {
        // 获取JWT成功
        Log.e(TAG, "猜涨跌请求token获取成功");
    }

    @Override
    public void onGuessTokenGetedFail(String msg) {
        //获取JWT 失败
    }

}
