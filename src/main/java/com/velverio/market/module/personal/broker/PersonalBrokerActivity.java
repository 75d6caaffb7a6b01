/*
 * Shows the personal-centre screen used once a broker is chosen, with rows that appear or hide
 * according to the broker key, build flags and login state. onCreate inflates the layout, binds
 * views in setViews and attaches click handlers in setListeners. Each onResume runs initData,
 * which reads broker-prefixed string resources into brokerKey, openAccountISIxneLia and
 * defaultOpenAccountURL, then reapplies the skin, the debug panel and the login-dependent panels.
 * The click handler onClick reads those three fields, so the open-account, login and
 * company-profile rows behave correctly only after initData has run. Logout goes from the
 * clickLogout confirm dialog to the logout request, whose success path clears stored data, starts
 * an anonymous login that finishes this activity, and posts EventBus events.
 */
package com.velverio.market.module.personal.broker;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.event.BindAVersionBrokerEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.account.ActiveInfo;
import com.evdevan.comm.service.account.RequestLogout;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.versionb.common.VersionBConfig;
import com.evdevan.versionb.ui.BrokerContactServiceActivity;
import com.evdevan.versionb.ui.VersionBDisclaimerActivity;
import com.velverio.market.BrokerConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.LoginOutEvent;
import com.velverio.market.module.personal.activity.BasePersonalActivity;
import com.velverio.market.module.personal.activity.ChangeUATServiceActivity;
import com.velverio.market.module.personal.activity.CollectionActivity;
import com.velverio.market.module.personal.activity.MyAddValueServiceActivity;
import com.velverio.market.module.personal.activity.NewsCollectionActivity;
import com.velverio.market.module.personal.activity.PersonDataActivity;
import com.velverio.market.module.personal.activity.PhoneRegistActivity;
import com.velverio.market.module.personal.activity.SettingActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

/**
 * 个人中心-选择经纪商后
 */
@Route(path = "/user/personal/broker")
public class PersonalBrokerActivity extends BasePersonalActivity implements View.OnClickListener {

    private static final String TAG = "PersonalActivity";
    public static ActiveInfo mActiveInfo;

    private LinearLayout ll_content;
    private ScrollView mScrollView;
    private RelativeLayout rl_title_bar;
    private ImageButton mIbBack;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private RelativeLayout mRlUserData;
    private RelativeLayout mRlrl_isloginhide;
    private ImageView mCiFavicon;
    private TextView weidenglu;
    private TextView mTvNickName;
    private TextView mTvOpenAccount, mTvCSCOpenAccount;
    private TextView mTvCollection;
    private TextView mTvSetting;
    private TextView tv_title;
    private LinearLayout mLlTest;
    private TextView mTvTest;
    private TextView mTvDebug;
    private LinearLayout mLlDemo;
    private TextView mTvDemo;
    private Button mBtLogin;
    private Button mBtRegist;
    private RelativeLayout rl_content;
    private RelativeLayout mMyServer;
    private TextView mContactUs;
    private TextView mDisclaimer;
    private TextView mDerivativeDisclaimer;
    private TextView mAboutUsRFG;
    private TextView mModifyAccountRFG;
    private TextView tv_top_disclaimer;
    private TextView tv_alert_news;
    private TextView divider_alert_news;
    private TextView mTvSnpWithdraw;
    private TextView mCompanyProfile;
    private TextView mTvStatusBar;
    private CleanCacheDialog mCleanDialog;
    private TextView mTvLogout;
    private TextView tv_FAQ;
    private TextView mMyServerText;     //我的自选股行情服务
    private TextView mMyServerQXText;   //我的权限(实时行情)
    private View divider1;              //分隔线
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    private View divider6;
    private View divider7;
    private View divider8;
    private View divider9;
    private View divider10;
    private View divider11;
    private View divider12;
    private View divider20;
    private View divider21;
    private View divider22;
    private View divider31;
    private View divider32;
    private View divider33;
    private View divider_space21;
    private View dividerWithdraw;
    private View dividerAboutUs;
    private View dividerModifyAccount;
    private TextView tv_fxsm, tv_grzlys, tv_marketmzsm, tv_gds_privacy_policy;
    /**
     * Market power type, read from the JYB_User key user_market_pt in setPowerVisibilityText on
     * every resume, with 0 when the key is missing.
     */
    private int pt;
    /**
     * Read from the JYB_User key user_us_powerType next to pt, with 0 when the key is missing, and
     * passed on to getPowerText.
     */
    private int usPt;
    private IWXAPI iwxapi;//微信接口
    /**
     * Set in initData to the stored broker_open_account_url preference when that is non-empty,
     * otherwise to the <brokerKey>_default_open_account_url resource. The non-"0" open-account
     * branch in onClick passes it to the open SDK activity.
     */
    private String defaultOpenAccountURL;//默认开放式开户的url
    /**
     * Value of the <brokerKey>_is_tradebook_open_account string resource, set by initData. In
     * onClick, "0" sends open-account clicks to BaseTradeAgent.gotoOpenAccountPage, any other
     * value sends them to the open SDK activity, and null makes those clicks do nothing.
     */
    private String openAccountISIxneLia;
    /**
     * Set from R.string.broker_key only inside initData's non-trade-book branch, and used as the
     * prefix for resource names and by the login, company-profile and open-account clicks. It
     * stays null until initData reaches that assignment.
     */
    String brokerKey;


    /**
     * Binds views and listeners only; the state that depends on data or login is filled in
     * onResume, which runs after this method. iwxapi is created here so the real-time quote click
     * can check whether the app is installed and supports the API.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_broker_activity);
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        setViews();
        setListeners();
    }

    /**
     * Looks up every view and sets the visibility that depends only on configuration and the
     * broker key. It must run before setListeners, which dereferences these fields.
     */
    private void setViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        weidenglu = (TextView) findViewById(R.id.weidenglu);
        mScrollView = (ScrollView) findViewById(R.id.scroll_content);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity. When it is set, the placeholder view is
        // stretched to the status bar height so the title bar sits below the status bar; otherwise
        // the placeholder is removed.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }

        mIbBack = (ImageButton) findViewById(R.id.ib_back);

        mRlUserData = (RelativeLayout) findViewById(R.id.rl_user);
        mCiFavicon = (ImageView) findViewById(R.id.iv_userpic);
        mTvNickName = (TextView) findViewById(R.id.tv_nickname);
        mTvOpenAccount = (TextView) findViewById(R.id.tv_open_account);
        // For the "csc" key the regular open-account row keeps its click behaviour but gets a
        // different label, and a second open-account row is shown below it.
        if(TextUtils.equals(AccountUtils.getBrokerKey(), "csc")){
            mTvOpenAccount.setText(R.string.csc_personal_open_aacount);
        }
        mTvCSCOpenAccount = (TextView) findViewById(R.id.tv_csc_open_account);
        if(TextUtils.equals(AccountUtils.getBrokerKey(), "csc")){
            mTvCSCOpenAccount.setVisibility(View.VISIBLE);
        }else{
            mTvCSCOpenAccount.setVisibility(View.GONE);
        }

        mTvCollection = (TextView) findViewById(R.id.tv_collection);
        mTvSetting = (TextView) findViewById(R.id.tv_setting);
        mLlTest = (LinearLayout) findViewById(R.id.ll_test);
        mTvTest = (TextView) findViewById(R.id.tv_test);
        mLlDemo = (LinearLayout) findViewById(R.id.ll_demo);
        mTvDemo = (TextView) findViewById(R.id.tv_demo);

        mRlrl_isloginhide = (RelativeLayout) findViewById(R.id.rl_isloginhide);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mBtRegist = (Button) findViewById(R.id.bt_regist);

        mTvDebug = (TextView) findViewById(R.id.tv_debug);
        mMyServer = (RelativeLayout) findViewById(R.id.tv_hq_service);
        mMyServerText = (TextView) findViewById(R.id.tv_hq_service_text_view);
        mMyServerQXText = (TextView) findViewById(R.id.tv_hq_service_qx_text);
        mContactUs = (TextView) findViewById(R.id.tv_contact_us);
        mCompanyProfile = (TextView) findViewById(R.id.tv_companyprofile);
        mDisclaimer = (TextView) findViewById(R.id.tv_disclaimer);
        tv_top_disclaimer = (TextView) findViewById(R.id.tv_top_disclaimer);
        tv_alert_news = (TextView) findViewById(R.id.tv_alert_news);
        mTvSnpWithdraw = (TextView) findViewById(R.id.tv_snp_withdraw);
        divider_alert_news = (TextView) findViewById(R.id.divider_alert_news);
        tv_grzlys = (TextView) findViewById(R.id.tv_grzlys);
        tv_marketmzsm = (TextView) findViewById(R.id.tv_marketmzsm);
        tv_gds_privacy_policy = (TextView) findViewById(R.id.tv_gds_privacy_policy);
        tv_fxsm = (TextView) findViewById(R.id.tv_fxsm);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);
        // These four rows get their listener here instead of in setListeners; each one is also
        // shown or hidden further down in this method.
        tv_grzlys.setOnClickListener(this);
        tv_marketmzsm.setOnClickListener(this);
        tv_gds_privacy_policy.setOnClickListener(this);
        tv_fxsm.setOnClickListener(this);
        //默认隐藏
        if (MarketApplication.isProduct) {
            mLlDemo.setVisibility(View.GONE);
        } else {
            mLlDemo.setVisibility(View.GONE);
        }

        // The stock-reminder row and its divider follow the same flag, so neither is left showing
        // without the other.
        tv_alert_news.setVisibility(VersionBConfig.isShowStockRemind() ? View.VISIBLE : View.GONE);
        divider_alert_news.setVisibility(VersionBConfig.isShowStockRemind() ? View.VISIBLE : View.GONE);

        // Must run before the divider31 and divider1 visibility calls below, because those fields
        // are null until initDividerLine assigns them.
        initDividerLine();

        tv_FAQ = (TextView) findViewById(R.id.tv_FAQ);        //gds券商显示FAQ
        if (TextUtils.equals(AccountUtils.getBrokerKey(), "gds"))
            tv_FAQ.setVisibility(View.VISIBLE);
        else
            tv_FAQ.setVisibility(View.GONE);

        // For "cnc" the disclaimer moves to a top row with its own divider. Both rows go to the
        // same disclaimer branch in onClick.
        if (TextUtils.equals(AccountUtils.getBrokerKey(), "cnc")) {
            tv_top_disclaimer.setVisibility(View.VISIBLE);
            mDisclaimer.setVisibility(View.GONE);
            divider31.setVisibility(View.VISIBLE);
        } else {
            tv_top_disclaimer.setVisibility(View.GONE);
            mDisclaimer.setVisibility(View.VISIBLE);
            divider31.setVisibility(View.GONE);
        }

        if (context.getResources().getBoolean(com.evdevan.versionb.R.bool.is_show_privacy_policy_text)) {
            tv_gds_privacy_policy.setVisibility(View.VISIBLE);
        } else {
            tv_gds_privacy_policy.setVisibility(View.GONE);
        }


        // The custom market disclaimer row is shown only when VersionBConfig asks for a custom
        // market.
        tv_marketmzsm.setVisibility(VersionBConfig.isNeedShowCustomMarket() ? View.VISIBLE : View.GONE);

        // Uses the org_broker_key resource through isShowAboutCustomMZSM, while the nearby checks
        // use AccountUtils.getBrokerKey(); the two keys come from different sources.
        if(isShowAboutCustomMZSM()){
            tv_fxsm.setVisibility(View.VISIBLE);     //风险说明
            tv_grzlys.setVisibility(View.VISIBLE);   //个人资料用语
        }else{
            tv_fxsm.setVisibility(View.GONE);
            tv_grzlys.setVisibility(View.GONE);
        }

        // Set again in checkBrokeLogin on every resume, so the logout row follows logins that
        // happen after creation.
        mTvLogout.setVisibility(AccountUtils.isLogin(context) ? View.VISIBLE : View.GONE);
        // divider1 hides only when all four rows above it are gone. For example, with key "gds"
        // tv_FAQ is visible, so divider1 stays visible whatever the other three rows do.
        if (tv_FAQ.getVisibility() == View.GONE && tv_marketmzsm.getVisibility() == View.GONE
                && tv_fxsm.getVisibility() == View.GONE && tv_grzlys.getVisibility() == View.GONE) {
            divider1.setVisibility(View.GONE);
        } else {
            divider1.setVisibility(View.VISIBLE);
        }

        mDerivativeDisclaimer = (TextView) findViewById(R.id.tv_gtj_derivative_disclaimer);
        // The derivative disclaimer row exists only for the "gtj" key; its click builds the URL
        // from the field brokerKey.
        if (TextUtils.equals(AccountUtils.getBrokerKey(), "gtj")) {
            mDerivativeDisclaimer.setVisibility(View.VISIBLE);
        } else {
            mDerivativeDisclaimer.setVisibility(View.GONE);
        }

        mAboutUsRFG = (TextView) findViewById(R.id.tv_about_us_rfg);
        mModifyAccountRFG = (TextView) findViewById(R.id.tv_modify_account_rfg);
        // Both the "rfg" rows are shown or hidden together; their clicks build resource names from
        // R.string.broker_key.
        if (TextUtils.equals(AccountUtils.getBrokerKey(), "rfg")) {
            mAboutUsRFG.setVisibility(View.VISIBLE);
            mModifyAccountRFG.setVisibility(View.VISIBLE);
        } else {
            mAboutUsRFG.setVisibility(View.GONE);
            mModifyAccountRFG.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示风险说明及个人资料用语
     */
    public static boolean isShowAboutCustomMZSM() {
        String currentBrokerKey = BaseApplication.baseContext.getString(com.evdevan.versionb.R.string.org_broker_key);
        if ("cnc".equalsIgnoreCase(currentBrokerKey)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes every view listed here to onClick, which dispatches on the view id. The rows wired in
     * setViews use the same handler.
     */
    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mRlUserData.setOnClickListener(this);
        mTvOpenAccount.setOnClickListener(this);
        mTvCSCOpenAccount.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        mTvSetting.setOnClickListener(this);

        mBtLogin.setOnClickListener(this);
        mBtRegist.setOnClickListener(this);

        mTvTest.setOnClickListener(this);
        mTvDemo.setOnClickListener(this);
        mMyServer.setOnClickListener(this);
        mContactUs.setOnClickListener(this);
        mCompanyProfile.setOnClickListener(this);
        mDisclaimer.setOnClickListener(this);
        mTvSnpWithdraw.setOnClickListener(this);
        tv_top_disclaimer.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_alert_news.setOnClickListener(this);
        tv_FAQ.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        mDerivativeDisclaimer.setOnClickListener(this);
        mAboutUsRFG.setOnClickListener(this);
        mModifyAccountRFG.setOnClickListener(this);
    }


    /**
     * Runs on every resume after initData. The first block may hide the login button, but the
     * isNeedTrade line after it decides the button's final visibility. The weidenglu text from the
     * first block survives unless trade is disabled, in which case the no-trade text replaces it.
     */
    private void checkBrokeLogin() {

        if (BaseTradeAgent.isTradeAlive(getResources().getString(R.string.broker_key)) &&
                isAnonymous()) {
            mBtLogin.setVisibility(View.GONE);
            weidenglu.setText(R.string.persoanl_wuhangqing);
        }
        mBtLogin.setVisibility(VersionBConfig.isNeedTrade() ? View.VISIBLE : View.GONE);
        if (!VersionBConfig.isNeedTrade()) {
            weidenglu.setText(R.string.persoanl_notrade);
        }

        mTvLogout.setVisibility(AccountUtils.isLogin(context) ? View.VISIBLE : View.GONE);
    }

    /**
     * 换肤
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        changeDividerColor();
        changeTextviewColor();
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mScrollView, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mRlrl_isloginhide, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor_040910(rl_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mTvOpenAccount, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mTvCSCOpenAccount, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlUserData, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mTvCollection, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mTvSetting, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mTvTest, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mTvDemo, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mMyServer, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mContactUs, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mDisclaimer, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mTvSnpWithdraw, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_top_disclaimer, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_alert_news, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mCompanyProfile, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_fxsm, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_grzlys, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_marketmzsm, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_gds_privacy_policy, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mTvLogout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(tv_FAQ, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mDerivativeDisclaimer, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mAboutUsRFG, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mModifyAccountRFG, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * Sets text colours by role: the debug text uses the 666 colour, the permission text the 999
     * colour, and every other row label the 333 colour.
     */
    private void changeTextviewColor() {
        ChangeSkinUtils.getInstance().setBase666Color(mTvDebug, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase999Color(mMyServerQXText, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mMyServerText, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvNickName, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(weidenglu, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(mContactUs, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mDisclaimer, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvSnpWithdraw, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_top_disclaimer, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvOpenAccount, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvCSCOpenAccount, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvCollection, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvSetting, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvTest, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvDemo, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(tv_alert_news, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(mCompanyProfile, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(tv_fxsm, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_grzlys, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_marketmzsm, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_gds_privacy_policy, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_FAQ, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mDerivativeDisclaimer, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mAboutUsRFG, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mModifyAccountRFG, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * Paints each divider field with the divider colour for the current skin; it relies on
     * initDividerLine having filled these fields in setViews.
     */
    private void changeDividerColor() {
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider3, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider4, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider5, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider6, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider7, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider8, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider9, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider10, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider10, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider11, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider12, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider20, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider21, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider22, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider31, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider_space21, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider_alert_news, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider32, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider33, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(dividerWithdraw, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(dividerAboutUs, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(dividerModifyAccount, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * Binds the divider views by id. The ids use the names defined in the layout, which differ
     * from the field names in places.
     */
    private void initDividerLine() {
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        divider3 = findViewById(R.id.divider3);
        divider4 = findViewById(R.id.divider4);
        divider5 = findViewById(R.id.divider5);
        divider6 = findViewById(R.id.divider6);
        divider7 = findViewById(R.id.divider7);
        divider8 = findViewById(R.id.divider8);
        divider9 = findViewById(R.id.divider9);
        divider10 = findViewById(R.id.divider10);
        divider11 = findViewById(R.id.divider11);
        divider12 = findViewById(R.id.divider12);
        divider20 = findViewById(R.id.divie20);
        divider21 = findViewById(R.id.divie21);
        divider22 = findViewById(R.id.divie22);
        divider31 = findViewById(R.id.divie31);
        divider_space21 = findViewById(R.id.divider_space1);
        divider32 = findViewById(R.id.divider32);
        divider33 = findViewById(R.id.divider33);
        dividerWithdraw = findViewById(R.id.divider_withdraw);
        dividerAboutUs = findViewById(R.id.divider_about_us_rfg);
        dividerModifyAccount = findViewById(R.id.divider_modify_account_rfg);
    }

    /**
     * 我的权限
     */
    private void setPowerVisibilityText() {
        pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        usPt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);

        String currentTypePower = context.getResources().getString(R.string.persoanl_hangqingzaixian);
        if (isAnonymous()) {
            mMyServerQXText.setText(context.getResources().getString(R.string.persoanl_hangqingweidenglu));
        } else {
            mMyServerQXText.setText(currentTypePower + getPowerText(pt, usPt));
        }

    }

    /**
     * Chooses the label from pt alone: 1 gives persoanl_shishihangqing, 2 gives
     * persoanl_bmphangqing, and any other value, including the default 0, gives
     * persoanl_yanchihangqing.
     */
    private String getPowerText(int pt, int usPt) {
        String type;
        if (pt == 1) {
            type = context.getResources().getString(R.string.persoanl_shishihangqing);
        } else if (pt == 2) {
            type = context.getResources().getString(R.string.persoanl_bmphangqing);
        } else {
            type = context.getResources().getString(R.string.persoanl_yanchihangqing);
        }
        return type;
    }

    /**
     * 根据选定的交易商，重置界面
     */
    private void initData() {
           // In trade-book mode the whole body is skipped, so brokerKey, openAccountISIxneLia and
           // defaultOpenAccountURL keep their previous values, which are null on a fresh activity.
           if (!MarketApplication.isTradeBook()) {
               setPowerVisibilityText();
               brokerKey = context.getResources().getString(R.string.broker_key);
               String mTvOpenAccountKey = brokerKey + "_show_open_account";
               // Resource names are built from the broker key; for example, key "abc" looks up
               // abc_show_open_account. getIdentifier returns 0 when no such resource exists, and
               // getString(0) then throws Resources.NotFoundException, which onResume catches, so
               // the remaining steps of this method are skipped.
               int mTvOpenAccountID = context.getResources().getIdentifier(mTvOpenAccountKey, "string", context.getPackageName());
               // Only the exact value "0" hides the row; any other value shows it.
               if (context.getResources().getString(mTvOpenAccountID).equals("0")) {
                   mTvOpenAccount.setVisibility(View.GONE);
               } else {
                   mTvOpenAccount.setVisibility(View.VISIBLE);
               }
               String openAccountIsGoToTrade = brokerKey + "_is_tradebook_open_account";
               int openAccountIsGoToTradeId = context.getResources().getIdentifier(openAccountIsGoToTrade, "string", context.getPackageName());
               // Read on every resume, so a change in broker resources takes effect without
               // recreating the activity.
               openAccountISIxneLia = context.getResources().getString(openAccountIsGoToTradeId);


               // A non-empty stored preference takes priority over the broker's default URL
               // resource; an empty string, which is also the default when nothing is stored,
               // falls back to the resource.
               String openAccountUrl = JPreferences.getInstance(context).getString("broker_open_account_url", "");
               if (openAccountUrl.equals("")) {
                   String openAccountDefaultUrl = brokerKey + "_default_open_account_url";
                   int openAccountDefaultUrlID = context.getResources().getIdentifier(openAccountDefaultUrl, "string", context.getPackageName());
                   defaultOpenAccountURL = context.getResources().getString(openAccountDefaultUrlID);
               } else {
                   defaultOpenAccountURL = openAccountUrl;
               }
               String mTvCompanyProfileKey = brokerKey + "_show_company_information";
               int mTvCompanyProfile = context.getResources().getIdentifier(mTvCompanyProfileKey, "string", context.getPackageName());
               if (context.getResources().getString(mTvCompanyProfile).equals("0")) {
                   mCompanyProfile.setVisibility(View.GONE);
               } else {
                   mCompanyProfile.setVisibility(View.VISIBLE);
               }

               // The real-time quote purchase row follows BrokerConfig.supportBrokerBuyMarket() on
               // every resume.
               if (BrokerConfig.supportBrokerBuyMarket()) {   //可以购买实时行情
                   mMyServer.setVisibility(View.VISIBLE);
               } else {
                   mMyServer.setVisibility(View.GONE);
               }

               // The withdraw row and its divider are toggled together and appear only when the
               // key is exactly "snp".
               if (brokerKey.equals("snp")) {
                   mTvSnpWithdraw.setVisibility(View.VISIBLE);
                   dividerWithdraw.setVisibility(View.VISIBLE);
               } else {
                   mTvSnpWithdraw.setVisibility(View.GONE);
                   dividerWithdraw.setVisibility(View.GONE);
               }
           }

    }

    /**
     * Refreshes all state that can change while another screen is in front: broker data, skin,
     * debug panel, login panels, nickname and avatar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An exception here leaves initData partly done, but the rest of onResume still runs.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        changeViewSkin();

        //非正式版且开启UAT服务时显示调试信息
        if (MarketApplication.isProduct) {
            mTvDebug.setVisibility(View.GONE);
            mLlTest.setVisibility(View.GONE);
        } else {
            if (VersionBConfig.isOpenUATService(context)) {
                mTvDebug.setVisibility(View.GONE);
                mLlTest.setVisibility(View.GONE);

                mTvDebug.setVisibility(View.VISIBLE);
                mLlTest.setVisibility(View.VISIBLE);
                // Builds a multi-line dump of the price server, the stored user fields and the
                // portfolio codes, using the same defaults that the preference getters fall back
                // to.
                String strDubug = "报价服务器: " + ServerManager.getInstance().getPriceServer() + "\n" +
                        "uid = " + mUserContext.getString("uid", "") + "\n" +
                        "session = " + mUserContext.getString("session", "") + "\n" +
                        "昵称 = " + mUserContext.getString("u_unn", "") + "\n" +
                        "头像 = " + mUserContext.getString("u_icon", "") + "\n" +
                        "ph = " + mUserContext.getString("u_phone", "") + "\n" +
                        "ph_verified = " + mUserContext.getInt("u_phone_verified", 0) + "\n" +
                        "mail = " + mUserContext.getString("u_email", "") + "\n" +
                        "mail_verified = " + mUserContext.getInt("u_email_verified", 0) + "\n" +
                        "pt = " + mUserContext.getInt("user_market_pt", 0) + "\n" +
                        "has_pass = " + mUserContext.getInt("u_has_pass", 0) + "\n" +
                        "登录状态：" + mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) +
                        "\n" +
                        "登录类型：" + mUserContext.getInt("logintype", -1) +
                        "\n" +
                        "hk_pt = " + mUserContext.getInt("user_hk_powerType", 0) +
                        "\n" +
                        "us_pt = " + mUserContext.getInt("user_us_powerType", -1) +
                        "\n" +
                        "是否支持开放购买? = " + MarketConfig.BROKER_AD_SHOW_TYPE +
                        "\n" +
                        "我的自选股代码" + PortfolioLogic.getInstance(this).myStock.toString() +
                        "\n";
                mTvDebug.setText(strDubug);

            } else {
                mTvDebug.setVisibility(View.GONE);
                mLlTest.setVisibility(View.GONE);
            }
        }

        // Runs after initData and the skin update so the login button and its text reflect the
        // current trade and login state.
        checkBrokeLogin();

        // Only US_NON_ANONYMOUS shows the user card. Every other state, including the default
        // US_UNLOGIN when nothing is stored, shows the login and register panel.
        if (mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
            mRlrl_isloginhide.setVisibility(View.GONE);
            mRlUserData.setVisibility(View.VISIBLE);
        } else {
            mRlUserData.setVisibility(View.GONE);
            mRlrl_isloginhide.setVisibility(View.VISIBLE);
        }

        // This local variable hides the field brokerKey and reads org_broker_key instead of
        // broker_key. For "snp" the nickname shows the trade login id and the purchase row gets
        // the buy_real_time_quote label.
        String brokerKey = BaseApplication.baseContext.getString(R.string.org_broker_key);
        if (brokerKey.equals("snp")) {
            mTvNickName.setText(BaseTradeAgent.getLoginId(this, brokerKey));
            mMyServerText.setText(R.string.buy_real_time_quote);
        } else {
            mTvNickName.setText(mUserContext.getString("u_unn", ""));
        }
        // Refreshes the avatar on every resume so a change made on the profile screen shows up.
        AccountUtils.showUserIcon(context,mCiFavicon,false);
    }

    /**
     * Dispatches on the clicked view id. Branches that call overridePendingTransition pair it with
     * their startActivity or finish call to set the slide animation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);

        } else if (id == R.id.tv_fxsm) {        //风险声明
            // The base URL comes from the system property broker.itrade, falling back to the given
            // default when the property is unset.
            WebViewActivity.intentMe(context, "", System.getProperty("broker.itrade", "http://127.0.0.1:18090") + "/InternetTrading/sc/risk_disclosure.html", getString(R.string.market_grzlys),null);

        } else if (id == R.id.tv_marketmzsm) {    //市场免责声明
            Intent intentq = new Intent(context, VersionBDisclaimerActivity.class);
            // Sets the isShowCustomMarket extra so VersionBDisclaimerActivity is opened with that
            // flag, unlike the plain disclaimer branch further down.
            intentq.putExtra("isShowCustomMarket", true);
            startActivity(intentq);

        } else if (id == R.id.tv_grzlys) {      //个人资料页
            WebViewActivity.intentMe(context, "", System.getProperty("broker.itrade", "http://127.0.0.1:18090") + "/InternetTrading/sc/privacy.html", getString(R.string.market_grzlys),null);

        } else if (R.id.rl_user == id) {

            Intent intent = new Intent();
            intent.setClass(this, PersonDataActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.tv_open_account == id) {
            // The csc broker always opens its page in an external browser and returns early,
            // before openAccountISIxneLia is read.
            if(TextUtils.equals(AccountUtils.getBrokerKey(), "csc")){
                // The base URL comes from the system property broker.open_account, with /kh/
                // appended, and is handed to ACTION_VIEW.
                Uri uri = Uri.parse(System.getProperty("broker.open_account", "http://127.0.0.1:18090") + "/kh/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return;
            }
            // openAccountISIxneLia is still null when initData did not reach its assignment, for
            // example in trade-book mode, so the click is ignored.
            if (openAccountISIxneLia == null) {
                return;
            }
            // The "0" branch looks up the default URL resource again, which overwrites a stored
            // broker_open_account_url that initData put into defaultOpenAccountURL. The other
            // branch passes that field on as is, with isTest true in every non-production build.
            if (openAccountISIxneLia.equals("0")) {
                String openAccountDefaultUrl = brokerKey + "_default_open_account_url";
                int openAccountDefaultUrlID = context.getResources().getIdentifier(openAccountDefaultUrl, "string", context.getPackageName());
                defaultOpenAccountURL = context.getResources().getString(openAccountDefaultUrlID);
                BaseTradeAgent.gotoOpenAccountPage(context, brokerKey, defaultOpenAccountURL);
            } else {
                boolean isTest;
                if (MarketApplication.isProduct) {
                    isTest = false;
                } else {
                    isTest = true;
                }
                MarketActivityStartUtils.startOpenSDKActivity(defaultOpenAccountURL, isTest);
            }
        } else if(R.id.tv_csc_open_account == id){
            // Same flow as tv_open_account without the csc browser shortcut.
            if (openAccountISIxneLia == null) {
                return;
            }
            if (openAccountISIxneLia.equals("0")) {
                String openAccountDefaultUrl = brokerKey + "_default_open_account_url";
                int openAccountDefaultUrlID = context.getResources().getIdentifier(openAccountDefaultUrl, "string", context.getPackageName());
                defaultOpenAccountURL = context.getResources().getString(openAccountDefaultUrlID);
                BaseTradeAgent.gotoOpenAccountPage(context, brokerKey, defaultOpenAccountURL);
            } else {
                boolean isTest;
                if (MarketApplication.isProduct) {
                    isTest = false;
                } else {
                    isTest = true;
                }
                MarketActivityStartUtils.startOpenSDKActivity(defaultOpenAccountURL, isTest);
            }
        } else if (R.id.tv_collection == id) {
            Intent intent = new Intent();
            // Trade-book mode opens CollectionActivity; every other mode opens
            // NewsCollectionActivity.
            if (MarketApplication.isTradeBook())
                intent.setClass(this, CollectionActivity.class);
            else
                intent.setClass(this, NewsCollectionActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.tv_setting == id) {

            Intent intent = new Intent();
            intent.setClass(this, SettingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.bt_regist == id) {

            Intent intent = new Intent();
            intent.setClass(this, PhoneRegistActivity.class);
            startActivity(intent);

            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.bt_login == id) {

            // Uses the field brokerKey, which is null if initData never assigned it.
            BaseTradeAgent.getLoginTradeActivity(brokerKey, context, false, "");

        } else if (R.id.tv_logout == id) {

            clickLogout();
        } else if (R.id.tv_test == id) {
            Intent intent = new Intent();
            intent.setClass(this, ChangeUATServiceActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.tv_demo == id) {
            // 演示入口无操作

        } else if (id == R.id.tv_hq_service) {//购买实时行情

            // Computed before the anonymity check but used only in the non-snp purchase branch,
            // where it is passed as the couldWXPay extra.
            final boolean couldWXPay = iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI();

            Intent intent = new Intent();
            String strBrokerCode = context.getResources().getString(R.string.broker_key);
            if (isAnonymous()) {
                // Anonymous users are sent to MarketActivityStartUtils.isGoTradeOrRealTimeMarket
                // instead of a purchase screen.
                MarketActivityStartUtils.isGoTradeOrRealTimeMarket(context);
            } else {
                if (strBrokerCode.equals("snp")) {
                    try {
                        // Loads the snp agent class by name, creates it with its no-argument
                        // constructor and calls getRealTimeQuoteUrl(Context) on it. Any failure,
                        // including the class being absent, is only printed. The branch returns
                        // either way.
                        Class threadclass = Class.forName("com.ixnelia.snp.SNP_Agent");
                        Object threadObj = threadclass.newInstance();
                        Method getableMethd = threadclass.getDeclaredMethod("getRealTimeQuoteUrl", Context.class);
                        Object obj = getableMethd.invoke(threadObj, PersonalBrokerActivity.this);
                        String realTimeUrl = (String)obj;
                        WebViewActivity.intentMe(context, "", realTimeUrl, getString(R.string.buy_real_time_quote),null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    intent.putExtra("couldWXPay", couldWXPay);
                    // The isAloneBind extra is set to true together with the couldWXPay extra.
                    intent.setClass(context, MyAddValueServiceActivity.class).putExtra("isAloneBind", true);
                    startActivity(intent);
                }
            }

        } else if (id == R.id.tv_contact_us) {//联系我们
            Intent intent = new Intent(context, BrokerContactServiceActivity.class);
            startActivity(intent);

        } else if (id == R.id.tv_companyprofile) {
            // Uses the field brokerKey that initData set.
            BaseTradeAgent.gotoCompanyProfile(context, brokerKey);

        } else if (id == R.id.tv_disclaimer || id == R.id.tv_top_disclaimer) {//免责声明
            // Chooses the disclaimer screen by org_broker_key, ignoring case: "cnc" opens a web
            // page, "cic" opens the broker disclaimer activity, "msn" opens a class loaded by
            // name, and every other key opens VersionBDisclaimerActivity.
            String currentBrokerKey = BaseApplication.baseContext.getString(com.evdevan.versionb.R.string.org_broker_key);
            if ("cnc".equalsIgnoreCase(currentBrokerKey)) {
                WebViewActivity.intentMe(context, "", System.getProperty("broker.itrade", "http://127.0.0.1:18090") + "/InternetTrading/sc/disclaimer.html", getString(R.string.market_grzlys),null);
            }else if ("cic".equalsIgnoreCase(currentBrokerKey)) {
                VersionBConfig.gotoBrokerDisclaimerActivity(context, currentBrokerKey);
            }else if ("msn".equalsIgnoreCase(currentBrokerKey)) {
                try {
                    // Calls intentMe(Context) on an instance created by reflection. If any step
                    // throws, the <key>_disclaimer_text resource is passed to WebViewActivity
                    // instead.
                    Class threadclass = Class.forName("com.ixnelia.msn.ui.MSN_DisclaimerActivity");
                    Object threadObj = threadclass.newInstance();
                    Method getableMethd = threadclass.getDeclaredMethod("intentMe",Context.class);
                    getableMethd.invoke(threadObj,PersonalBrokerActivity.this);
                }catch (Exception e) {
                    e.printStackTrace();
                    String disclaimerText = getString(getResources().getIdentifier(currentBrokerKey + "_disclaimer_text", "string", getPackageName()));
                    WebViewActivity.intentMe(context, "", disclaimerText, getString(R.string.mian_ze_sheng_ming),null);
                }
            } else {
                Intent intent1 = new Intent(context, VersionBDisclaimerActivity.class);
                startActivity(intent1);
            }

        } else if (id == R.id.tv_title) {
            // 标题点击无操作
        } else if (id == R.id.tv_alert_news) {//股票提醒
            MarketActivityStartUtils.startMessageCenterActivity(context);
        } else if (id == R.id.tv_FAQ) {//FAQ
            // The last argument is the share icon decoded from a drawable and converted to bytes;
            // the page URL comes from the broker.helpdesk property or the default.
            WebViewActivity.intentMe(context, context.getString(R.string.FAQ), System.getProperty("broker.helpdesk", "http://127.0.0.1:18090") + "/help.html",
                    context.getString(R.string.FAQ),
                    JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)));
        } else if (id == R.id.tv_gtj_derivative_disclaimer) {
            // The URL is resolved before the try, so a missing
            // <brokerKey>_derivative_disclaimer_url resource throws past this branch's catch.
            String derivative_disclaimerUrl = getString(getResources().getIdentifier(brokerKey + "_derivative_disclaimer_url", "string", getPackageName()));

            try {
                //衍生品免责声明
                Class threadclass = Class.forName("com.ixnelia.gtj.ui.GTJ_DerivativeDisclaimerWebViewActivity");
                Object threadObj = threadclass.newInstance();
                Method getableMethd = threadclass.getDeclaredMethod("intentMe",Context.class, String.class);
                getableMethd.invoke(threadObj,PersonalBrokerActivity.this, derivative_disclaimerUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.tv_gds_privacy_policy) //新券商启动页隐私页
        {
            // The resource name is R.string.broker_key followed by
            // _first_open_apk_privacy_policy_link.
            String url = context.getResources().getString(getResources().getIdentifier(getString(R.string.broker_key) + "_first_open_apk_privacy_policy_link", "string", getPackageName()));

            WebViewActivity.intentMe(context, "", url, getString(R.string.broker_yinsi_zc),null);

        } else if (id == R.id.tv_about_us_rfg) {
            try {
                // Opens the URL in an external viewer. The catch also covers a missing resource
                // and the case where no activity can handle ACTION_VIEW.
                String url = getString(getResources().getIdentifier(getString(R.string.broker_key) + "_about_us_url", "string", getPackageName()));
                Uri uri = Uri.parse(url);
                Intent intentq2 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentq2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_modify_account_rfg) {
            try {
                // The resource name is used as spelled. The URL is opened through BaseRouteConfig
                // with an empty second argument.
                String url = getString(getResources().getIdentifier(getString(R.string.broker_key) + "_moidfy_account_url", "string", getPackageName()));
                BaseRouteConfig.startWebViewNoParameterActivity(url, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_snp_withdraw) {//SNP取款
            // When the snp trade session is alive, getToWithdrawBySNP() is called directly.
            // Otherwise loginFromWithdraw(context, true) is called. Both are reached by reflection
            // and their exceptions are only printed.
            if (BaseTradeAgent.isTradeAlive(getResources().getString(R.string.broker_key))) {
                try {
                    Class threadclass = Class.forName("com.ixnelia.snp.SNP_Agent");
                    Object threadObj = threadclass.newInstance();
                    Method getableMethd = threadclass.getDeclaredMethod("getToWithdrawBySNP");
                    getableMethd.invoke(threadObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Class threadclass = Class.forName("com.ixnelia.snp.SNP_Agent");
                    Object threadObj = threadclass.newInstance();
                    Method getableMethd = threadclass.getDeclaredMethod("loginFromWithdraw", Context.class, boolean.class);
                    getableMethd.invoke(threadObj, context, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 登出
     */
    private void clickLogout() {
        // Builds a new dialog on each click and stores it in mCleanDialog, which the confirm and
        // cancel listeners below dismiss.
        View activeView = View.inflate(this, R.layout.personal_dialog_cleancache, null);
        mCleanDialog = new CleanCacheDialog(this, activeView, R.style.mydialog);
        mCleanDialog.setContentView(activeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mCleanDialog.setCanceledOnTouchOutside(true);
        mCleanDialog.show();

        TextView tv_comfin = (TextView) activeView.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) activeView.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) activeView.findViewById(R.id.tv_content);
        tv_content.setText(context.getResources().getString(R.string.sure_to_esc));

        tv_comfin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();

                // Closes the market socket before sending the logout request; a failed request
                // does not reopen it.
                MarketSocketService.getInstance().close();//关闭行情
                logout();

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCleanDialog.dismiss();

            }
        });

    }

    private void logout() {

        // Attaches the current session to the request and shows the loading dialog. userId is read
        // before the request is sent and is used later in the trade-book branch.
        RequestLogout requestLogout = new RequestLogout();
        requestLogout = AccountUtils.putSession(context, requestLogout);
        showLoadingDialog();
        final String userId = AccountUtils.getUserId(context);
        mPersonalLogic.logout(requestLogout,
                new SuccessCallBack<Response>() {
                    @Override
                    public void success(Response obj) {
                        // Only the dialog and the toast depend on this page being resumed. The
                        // cleanup, events and anonymous login below always run.
                        if (isPageResumed()) {
                            closeLoadingDialog();
                            JToast.toast(PersonalBrokerActivity.this, obj.m_msg);
                        }
                            // Resets the trade-type preference to "HG", clears stored A-share data
                            // and empties the saved watchlist sort order.
                            JPreferences.getInstance(PersonalBrokerActivity.this).setString("flag_user_choose_tradeType", "HG");
                            BaseRouteService.clearAStock();/**A股数据清除**/
                            JPreferences.getInstance(PersonalBrokerActivity.this.context).setString("marketsorted", "");//自选股版块排序后的数据置空
                            //成功登出,退出交易agent
                            BaseRouteService.exitTradeAgent();
                            // Starts the anonymous login before logging out of the broker trade;
                            // when that login succeeds, the activity finishes.
                            annlogin();
                            if (!MarketApplication.isTradeBook()) {
                                // Outside trade-book mode the broker key comes from resources. In
                                // trade-book mode it comes from my_last_broker_h stored for the
                                // userId read before the request.
                                BaseTradeAgent.logOutBrokerTrade(context.getResources().getString(R.string.broker_key));
                            } else {
                                BaseTradeAgent.logOutBrokerTrade(JPreferences.getInstance(context).getString("my_last_broker_h", userId, ""));
                            }
                            try {
                                // Blocks the thread that runs this callback for 700 ms before the
                                // flag is reset and the events are posted.
                                Thread.sleep(700);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            BaseConfig.isATradeBroker = false;
                            // Posted as sticky, so EventBus subscribers that register later still
                            // receive the logout. The BindAVersionBrokerEvent(false) that follows
                            // is a plain post.
                            EventBus.getDefault().postSticky(new LoginOutEvent());
                            EventBus.getDefault().post(new BindAVersionBrokerEvent(false));

                    }
                },
                new FailedCallBack<Response>() {
                    @Override
                    public void failed(Response obj) {
                        // On failure only the loading dialog and the toast are handled; the market
                        // socket closed before the request stays closed.
                        if (isPageResumed()) {
                            closeLoadingDialog();
                            JToast.toast(PersonalBrokerActivity.this, obj.m_msg);
                        }
                    }
                });
    }

    /**
     * 登出-匿名登录
     */
    private void annlogin() {

        Request request = new Request();
        request = AccountUtils.putSession(context, request);

        PersonalLogic.getInstance(this).AnonymousLogin(request,
                new SuccessCallBack<Response>() {
                    @Override
                    public void success(Response obj) {
                        finish();
                    }
                },
                new FailedCallBack<Response>() {
                    @Override
                    public void failed(Response obj) {
                        JToast.toast(PersonalBrokerActivity.this, obj.m_msg);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
