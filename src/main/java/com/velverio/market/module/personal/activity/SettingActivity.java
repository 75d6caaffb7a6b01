/*
 * Builds the settings screen and handles its actions: display, language, skin, cache, server,
 * reconnect time, about pages, the two switches, and logout. onCreate runs initBase, setViews,
 * setListeners and then initData, so the dialogs, views and listeners exist before any data is
 * loaded. onResume runs each time the screen returns: it reapplies the skin, the colour mode
 * label, the cache size and the rows that depend on login. Logout goes through a confirm dialog,
 * which closes the socket service and sends the logout request. On success it resets trade
 * preferences, exits the trade agent, starts an anonymous login that finishes this activity, and
 * posts logout events. The loading dialog and mCleanDialog are shared by several of these flows.
 */
package com.velverio.market.module.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.event.BindAVersionBrokerEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.account.RequestLogout;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.request.RequestDisclaimer;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseDisclaimer;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.versionb.common.VersionBConfig;
import com.evdevan.versionb.service.VersionBService;
import com.evdevan.versionb.ui.AboutBrokerActivity;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.LoginAgainEvent;
import com.velverio.market.module.contest.activity.SimulateContestActivity;
import com.velverio.market.module.base.event.LoginOutEvent;
import com.velverio.market.module.base.event.OnHomeChangeIndexCardEvent;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.marketSocketService.MarketSocketService;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every row registered in setListeners, so onClick dispatches on
 * the view id alone; the two switches use their own change listeners instead.
 */
public class SettingActivity extends BasePersonalActivity implements View.OnClickListener {

    /**
     * Set in initData from the MarketSocketService singleton. The logout confirm handler closes it
     * before the logout request is sent.
     */
    private MarketSocketService dataService;

    private TextView mTvShow;
    /**
     * Holds text such as "5.00M" or "0M". onClick compares it with "0M" to decide whether to open
     * the clean dialog, so initCacheSize and the clean confirm handler must keep that exact form
     * for an empty cache.
     */
    private TextView mTvCache;

    private ImageButton mIbBack;

    private RelativeLayout mRlShow;
    private RelativeLayout mRlHZ;
    private RelativeLayout mRlClean;
    private RelativeLayout mRlAbout;
    private RelativeLayout mRlMoni;
    private RelativeLayout mRlBind;
    /**
     * Declared as a LinearLayout to match the ll_changepassword view it is bound to in setViews.
     */
    private LinearLayout mRlChangeP;
    private RelativeLayout mRlRDSService;
    private RelativeLayout rl_openlight;

    private RelativeLayout rl_index_card;
    private TextView tv_index_card;
    private ToggleButton tb_index_card;
    /**
     * Found in initDividerLine. changeDividerColor recolours all fourteen, and onResume toggles
     * divider6 and divider11 by login state.
     */
    private View divider1,divider2,divider3,divider4,divider5,divider6,divider7,divider8,divider9,divider10,divider11,divider12,divider13,divider14;
    private TextView tv_currentlanguage;
    private LinearLayout brokerAboutLayout;
    private TextView brokerAboutText;

    private RelativeLayout brokerAbout;
    //跟交易服务器连接  设置断开的时间
    private RelativeLayout shijiansezhi;
    /**
     * The container that initData hides or shows. The clickable row inside it is shijiansezhi.
     */
    private LinearLayout shijiansezhiLayout;

    private LoadingDialog loading;
    /**
     * Shared by the clean-cache and logout dialogs. Each opening replaces the reference, and each
     * button handler dismisses whatever the field holds at the time of the click.
     */
    private CleanCacheDialog mCleanDialog;
    /**
     * Shown only when the stored login state is US_NON_ANONYMOUS.
     */
    private LinearLayout mLlll_logined;

    private TextView mTvLogout;
    private TextView reconnect;
    private TextView service_setting;
    private TextView screen_light;
    private RelativeLayout rl_changelanguage;
    private RelativeLayout rl_change_skin;
    private TextView tv_current_skin;
    private ScrollView scroll_content;
    private LinearLayout ll_content;

    private TextView mTvStatusBar;
    private RelativeLayout rl_title_bar;

    private TextView tv_aboutJYB;
    private TextView xianshishezhi;
    private TextView tv_hasnewversion;
    private TextView set_language_text;
    private TextView change_skin_text;
    private TextView clean_cache;
    private TextView bind_text;
    private TextView change_password;
    private TextView tv_serviceAddress;
    private TextView line_setserver,line_islight,line_islight2,line_islight3;

    private ToggleButton tb_openlongLight;
    /**
     * Visible only in the trade build, as set in initData.
     */
    private LinearLayout  bindAndUpdataPWDLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be found in setViews before setListeners attaches handlers
        // to them. initData is wrapped in try so that an exception there, such as a failed
        // resource lookup, does not stop the activity from being created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_setting);

        initBase();
        setViews();
        setListeners();
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads BaseConfig.IS_NIGHT_SKIN each time it runs. Because onResume calls it, a skin picked
     * in ChangeSkinActivity shows here when the user comes back.
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor_0f131d(scroll_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlShow, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_changelanguage, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_change_skin, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlClean, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlAbout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(shijiansezhi, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlRDSService, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_openlight, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(brokerAbout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlBind, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlChangeP, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mTvLogout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_index_card, BaseConfig.IS_NIGHT_SKIN);

        changeDividerColor();
        changeTextViewColor();

        // Both switches share one selector drawable per skin, so any new switch on this screen
        // needs a line in each branch.
        if (BaseConfig.IS_NIGHT_SKIN) {
            tb_openlongLight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butnight_toggle));
            tb_index_card.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butnight_toggle));

        } else {
            tb_openlongLight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butn_toggle));
            tb_index_card.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_selector_butn_toggle));
        }
    }

    /**
     * Applies the shared primary text colour for the current skin to every label and value text on
     * the screen.
     */
    private void changeTextViewColor() {
        ChangeSkinUtils.getInstance().setBase333Color(mTvShow, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(xianshishezhi, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(set_language_text, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_currentlanguage, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(change_skin_text, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_current_skin, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(clean_cache, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvCache, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_index_card, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_aboutJYB, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(reconnect, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(service_setting, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(screen_light, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(brokerAboutText, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(bind_text, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(change_password, BaseConfig.IS_NIGHT_SKIN);

    }

    /**
     * Covers the numbered dividers and also the line_* separators, which are TextViews used as
     * lines.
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
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider11, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider12, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider13, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider14, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(line_setserver, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(line_islight, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(line_islight2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(line_islight3, BaseConfig.IS_NIGHT_SKIN);



    }


    /**
     * Creates the loading dialog first, because logout, annlogin and onStop all use it.
     */
    private void initBase() {
        loading = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        // The skin is applied before the texts are set. The whole block reruns on every resume, so
        // changes made on the sub-screens show here.
        super.onResume();
        changeViewSkin();
        // An int preference picks the colour mode label: 0 and 1 each select a string, and a
        // missing key counts as 0. Any other value leaves the text from the layout.
        switch (JPreferences.getInstance(this).getInt("hzldfg", 0)) {
            case 0:
                mTvShow.setText(context.getString(R.string.hong_zhang_lv_die));
                break;
            case 1:
                mTvShow.setText(context.getString(R.string.lv_zhang_hong_die));
                break;
        }

        try {
            initCacheSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server row is made visible every time, whatever the login state or build type.
        mRlRDSService.setVisibility(View.VISIBLE);
        // 未登录时无模拟账号和修改密码
        if (mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
            mLlll_logined.setVisibility(View.VISIBLE);
            line_islight.setVisibility(View.VISIBLE);
            divider6.setVisibility(View.GONE);
            line_setserver.setVisibility(View.VISIBLE);
            // A missing "u_has_pass" counts as 0, so the change-password row is hidden. Nothing in
            // onResume shows it again, so it stays hidden for the rest of this activity's life.
            if (mUserContext.getInt("u_has_pass", 0) == 0) {
                mRlChangeP.setVisibility(View.GONE);
                divider11.setVisibility(View.GONE);
            }
        } else {
            // Covers both the unlogged and anonymous states. mRlMoni is hidden here and the
            // logged-in branch never restores it.
            mLlll_logined.setVisibility(View.GONE);
            mRlMoni.setVisibility(View.GONE);
            line_setserver.setVisibility(View.GONE);
            divider6.setVisibility(View.VISIBLE);


        }
        setLanguageMode(tv_currentlanguage);
        setSkinType();
    }

    /**
     * Only two labels exist: night skin shows the black label, and any other state shows the white
     * one.
     */
    private void setSkinType() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            tv_current_skin.setText(context.getResources().getString(R.string.skin_black));
        } else {
            tv_current_skin.setText(context.getResources().getString(R.string.skin_wite));
        }
    }

    /**
     * Besides finding views, it loads the starting state of both switches from preferences and
     * wires their listeners.
     */
    private void setViews() {
        xianshishezhi = (TextView) findViewById(R.id.xianshishezhi);
        set_language_text = (TextView) findViewById(R.id.set_language_text);
        change_skin_text = (TextView) findViewById(R.id.change_skin_text);
        clean_cache = (TextView) findViewById(R.id.clean_cache);
        reconnect = (TextView) findViewById(R.id.reconnect);
        service_setting = (TextView) findViewById(R.id.service_setting);
        screen_light = (TextView) findViewById(R.id.screen_light);
        bind_text = (TextView) findViewById(R.id.bind_text);
        change_password = (TextView) findViewById(R.id.change_password);
        rl_openlight = (RelativeLayout) findViewById(R.id.rl_openlight);
        scroll_content = (ScrollView) findViewById(R.id.scroll_content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);


        tv_current_skin = (TextView) findViewById(R.id.tv_current_skin);
        rl_change_skin = (RelativeLayout) findViewById(R.id.rl_change_skin);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);

        tv_hasnewversion = (TextView) findViewById(R.id.tv_hasnewversion);
        // When the window is translucent, the status bar spacer gets the system status bar height
        // so the title bar sits below it; otherwise the spacer is removed.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        tv_aboutJYB = (TextView) findViewById(R.id.tv_about_jyb);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);

        mRlShow = (RelativeLayout) findViewById(R.id.rl_show);
        mRlHZ = (RelativeLayout) findViewById(R.id.rl_hz);
        mRlClean = (RelativeLayout) findViewById(R.id.rl_clean);
        mRlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        mRlMoni = (RelativeLayout) findViewById(R.id.rl_moni);
        mRlBind = (RelativeLayout) findViewById(R.id.rl_bind);
        rl_index_card = (RelativeLayout) findViewById(R.id.rl_index_card);
        rl_changelanguage = (RelativeLayout) findViewById(R.id.rl_changelanguage);
        mRlChangeP = (LinearLayout) findViewById(R.id.ll_changepassword);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);

        mTvShow = (TextView) findViewById(R.id.tv_show);
        mTvCache = (TextView) findViewById(R.id.tv_cache);
        tv_index_card = (TextView) findViewById(R.id.tv_index_card);


        mLlll_logined = (LinearLayout) findViewById(R.id.ll_logined);
        tv_currentlanguage = (TextView) findViewById(R.id.tv_currentlanguage);
        line_islight=(TextView)findViewById(R.id.line_islight);
        line_islight2=(TextView)findViewById(R.id.line_islight2);
        line_islight3=(TextView)findViewById(R.id.line_islight3);
        line_setserver=(TextView)findViewById(R.id.line_setserver);
        brokerAboutLayout=(LinearLayout)findViewById(R.id.li_about_broker_layout);
        brokerAboutText=(TextView)findViewById(R.id.about_broker_text);

        shijiansezhi=(RelativeLayout)findViewById(R.id.rl_shijiansezhi);
        shijiansezhiLayout=(LinearLayout)findViewById(R.id.li_shijianlayout);
        //绑定和修改密码的布局
        bindAndUpdataPWDLayout=(LinearLayout)findViewById(R.id.bind_and_updataPwd_layout);

        brokerAbout = (RelativeLayout) findViewById(R.id.rl_about_broker);

        mRlRDSService = (RelativeLayout) findViewById(R.id.rl_fuwuqi);
        tv_serviceAddress = (TextView) findViewById(R.id.tv_zhandian);
        tb_openlongLight = (ToggleButton) findViewById(R.id.tb_openlongLight);
        tb_index_card= (ToggleButton) findViewById(R.id.tb_index_card);

        // When the key has never been written, the long-light switch defaults to
        // VersionBConfig.isAlwaysLight() and the index card switch defaults to true. These are
        // read before the listeners are attached, so the first setChecked calls write nothing.
        boolean longLight = JPreferences.getInstance(context).getBoolean("is_open_long_light", VersionBConfig.isAlwaysLight());
        boolean indexCardOpen = JYB_User.getInstance(context).getBoolean("home_index_card_state",true);
        tb_openlongLight.setChecked(longLight);
        tb_index_card.setChecked(indexCardOpen);
        // The two branches differ only in the stored flag. The preference is written before
        // AppHelper.isKeepScreenOn is called for this activity.
        tb_openlongLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    JPreferences.getInstance(context).setBoolean("is_open_long_light", true);
                    AppHelper.isKeepScreenOn(SettingActivity.this);
                }else {
                    JPreferences.getInstance(context).setBoolean("is_open_long_light", false);
                    AppHelper.isKeepScreenOn(SettingActivity.this);
                }
            }
        });
        // Stores the new state in the per-user store and then posts OnHomeChangeIndexCardEvent so
        // its subscribers can react to the change.
        tb_index_card.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JYB_User.getInstance(context).setBoolean("home_index_card_state",isChecked);
                EventBus.getDefault().post(new OnHomeChangeIndexCardEvent());
            }
        });
        tb_index_card.setChecked(HomeUtils.isIndexCardOpen());
        initDividerLine();
    }

    /**
     * The dividers are only needed later, by changeViewSkin and onResume, and both run after
     * onCreate.
     */
    private void initDividerLine() {
        divider1=findViewById(R.id.divider1);
        divider2=findViewById(R.id.divider2);
        divider3=findViewById(R.id.divider3);
        divider4=findViewById(R.id.divider4);
        divider5=findViewById(R.id.divider5);
        divider6=findViewById(R.id.divider6);
        divider7=findViewById(R.id.divider7);
        divider8=findViewById(R.id.divider8);
        divider9=findViewById(R.id.divider9);
        divider10=findViewById(R.id.divider10);
        divider11=findViewById(R.id.divider11);
        divider12=findViewById(R.id.divider12);
        divider13=findViewById(R.id.divider13);
        divider13=findViewById(R.id.divider13);
        divider14=findViewById(R.id.divider14);

    }

    /**
     * rl_index_card and rl_openlight are left out because their switches handle input. mRlHZ gets
     * a listener even though no visibility rule in this class applies to it.
     */
    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mRlShow.setOnClickListener(this);
        mRlHZ.setOnClickListener(this);
        mRlClean.setOnClickListener(this);
        mRlAbout.setOnClickListener(this);
        mRlMoni.setOnClickListener(this);
        mRlBind.setOnClickListener(this);
        mRlChangeP.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        rl_changelanguage.setOnClickListener(this);
        mRlRDSService.setOnClickListener(this);
        rl_change_skin.setOnClickListener(this);
        brokerAbout.setOnClickListener(this);
        shijiansezhi.setOnClickListener(this);
    }

    private void initData() {
        // The singleton is fetched here and not in the field initialiser. If initData throws
        // before this line, dataService stays null.
        dataService = MarketSocketService.getInstance();

        // The label is made by joining the "about" string with the app name.
        tv_aboutJYB.setText(getString(R.string.base_about) + getString(R.string.app_name));

        //如果是交易版
        if(MarketApplication.isTradeBook()) {
            mRlAbout.setVisibility(View.VISIBLE);
            bindAndUpdataPWDLayout.setVisibility(View.VISIBLE);
            shijiansezhiLayout.setVisibility(View.GONE);
            brokerAboutLayout.setVisibility(View.GONE);
        }else {//普通版

            // The broker about row reuses the same joined text as tv_aboutJYB.
            brokerAboutText.setText(context.getResources().getString(R.string.base_about)+context.getResources().getString(R.string.app_name));
            brokerAboutLayout.setVisibility(View.VISIBLE);
            mRlAbout.setVisibility(View.GONE);
            bindAndUpdataPWDLayout.setVisibility(View.GONE);

            // 券商配置为 "0" 时隐藏重连时间设置
            String key=context.getResources().getString(R.string.broker_key)+"_show_reconnect_time";
            // The resource name is built at runtime from broker_key, so each broker's resource set
            // must define it. For example, a broker_key of "abc" looks up
            // "abc_show_reconnect_time".
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            // Only the exact string "0" hides the row; any other value shows it.
            if(context.getResources().getString(id).equals("0")){
                shijiansezhiLayout.setVisibility(View.GONE);
            }else {
                shijiansezhiLayout.setVisibility(View.VISIBLE);
            }

        }

        // Runs on every onCreate, so the stored disclaimer is refreshed each time the screen
        // opens.
        getMarketClaimer();
    }

    private void setLanguageMode(TextView tv_currentlanguage){
        // Language type 2 shows the simplified label, and every other type shows the traditional
        // label.
        if(LanguageUtil.getInstance().getLanguageType() == 2){
            tv_currentlanguage.setText(context.getResources().getString(R.string.simple_chinese));
        }else {
            tv_currentlanguage.setText(context.getResources().getString(R.string.traditional_chinese));
        }
    }

    @Override
    public void onClick(View v) {
        // Forward navigation uses the right_in/left_out transition and back uses
        // left_in/right_out. The language, server, skin, broker and reconnect screens start with
        // the default animation.
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.rl_show) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, SetShowActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (id == R.id.rl_hz) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, RefreshRateActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (id == R.id.rl_clean) {
            // A label of "0M" shows a toast instead of the dialog. That text comes from
            // initCacheSize rounding to zero or from the clean confirm handler.
            if ("0M".equals(mTvCache.getText())) {
                JToast.toast(SettingActivity.this, "没有缓存，无需清理");
            } else {
                clickClean();
            }
        } else if (id == R.id.rl_about) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, AboutJYBActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (id == R.id.rl_moni) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, SimulateContestActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (id == R.id.rl_bind) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, AccountBindActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (id == R.id.ll_changepassword) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, ChangePasswordActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (id == R.id.tv_logout) {
            clickLogout();
        } else if (id == R.id.rl_changelanguage) {
            startActivity(new Intent(this, SetLanguageActivity.class));
        } else if (id == R.id.rl_fuwuqi) {
            startActivity(new Intent(this, RDSServiceSettingActivity.class));
        } else if (id == R.id.rl_change_skin) {
            startActivity(new Intent(this, ChangeSkinActivity.class));
        } else if (id == R.id.rl_about_broker) {
            startActivity(new Intent(this,AboutBrokerActivity.class));
        } else if (id == R.id.rl_shijiansezhi) {
            startActivity(new Intent(this, ReconnectionTimeActivity.class));
        }
    }

    @SuppressLint("SdCardPath")
    private void initCacheSize() {
        // The size is treated as bytes, converted to MB, multiplied by 100 and rounded, then
        // divided by 100 for two decimals. For example, 5,242,880 bytes gives 500, then "5.00",
        // then "5.00M". 1,000 bytes gives 0.095, which rounds to 0, then "0.00".
        double calctsize = (Math.round(PaCache.getSize() / 1024f / 1024f * 100));
        String str = new DecimalFormat("0.00").format(calctsize / 100);
        // Zero is shortened to "0" so the label reads "0M", which is the text onClick checks for.
        if (str.equals("0.00")) {
            str = "0";
        }
        mTvCache.setText(str + "M");
        LogUtil.e("当前缓存", str + "M");

    }

    /**
     * Confirm sets the label to "0M" and dismisses, so the next tap on the row shows the no-cache
     * toast instead of this dialog.
     */
    private void clickClean() {
        View view = View.inflate(this, R.layout.personal_dialog_cleancache, null);
        mCleanDialog = new CleanCacheDialog(this, view, R.style.mydialog);
        mCleanDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        // Tapping outside the dialog closes it with the same effect as cancel.
        mCleanDialog.setCanceledOnTouchOutside(true);
        mCleanDialog.show();

        TextView tv_comfin = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_comfin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCache.setText("0M");
                mCleanDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();
            }
        });
    }

    /**
     * Reuses the clean-cache dialog layout and only replaces tv_content with the logout question.
     * Cancel just dismisses.
     */
    private void clickLogout() {
        View view = View.inflate(this, R.layout.personal_dialog_cleancache, null);
        mCleanDialog = new CleanCacheDialog(this, view, R.style.mydialog);
        mCleanDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mCleanDialog.setCanceledOnTouchOutside(true);
        mCleanDialog.show();

        TextView tv_comfin = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(context.getResources().getString(R.string.sure_to_esc));

        tv_comfin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The socket service is closed before the logout request goes out, and the loading
                // dialog shown by logout replaces the confirm dialog.
                mCleanDialog.dismiss();
                dataService.close();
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

        RequestLogout request = new RequestLogout();
        request = AccountUtils.putSession(context, request);
        loading.show();
        final String userId = AccountUtils.getUserId(context);

        mPersonalLogic.logout(request, new SuccessCallBack() {
            @Override
            public void success(Response response) {

                // If the page is not resumed when the reply arrives, all cleanup is skipped,
                // including the loading dismiss; onStop has already dismissed it.
                if(!isPageResumed()) {
                    return;
                }

                loading.dismiss();
                //恢复默认交易类型
                JPreferences.getInstance(SettingActivity.this).setString("flag_user_choose_tradeType","HG");
                BaseRouteService.clearAStock();
                // The stored market sort order is cleared along with the trade type reset.
                JPreferences.getInstance(context).setString("marketsorted", "");
                // 退出成功
                JToast.toast(SettingActivity.this, response.m_msg);
                // 退出交易agent
                exitTrade();
                // The anonymous login starts here. Its success callback dismisses loading and
                // finishes the activity, while the broker logout below continues in this handler.
                annlogin();
                // A non-trade build logs out the broker named by its broker_key resource. A trade
                // build reads the last broker stored under the captured user id, and an empty
                // string is used if none was stored.
                if (!MarketApplication.isTradeBook()) {
                    BaseTradeAgent.logOutBrokerTrade(context.getResources().getString(R.string.broker_key));

                } else {
                    BaseTradeAgent.logOutBrokerTrade(JPreferences.getInstance(context).getString("my_last_broker_h",userId, ""));
                }
                //等待Agent退出
                try {
                    // Blocks the calling thread for 700 ms. An interruption is only logged and the
                    // remaining steps still run.
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The trade broker flag is cleared before the events are posted. LoginOutEvent is
                // posted sticky, so subscribers that register later still receive it.
                BaseConfig.isATradeBroker = false;
                //Post退出事件
                EventBus.getDefault().postSticky(new LoginOutEvent());
                EventBus.getDefault().post(new BindAVersionBrokerEvent(false));
            }

        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                // The same resume guard applies on failure. The user stays logged in and sees the
                // server message.
                if(!isPageResumed()) {
                    return;
                }
                loading.dismiss();
                //失败了，依然提示
                JToast.toast(SettingActivity.this, response.m_msg);
            }
        });

    }

    /**
     * Runs on the main thread; any LoginAgainEvent delivered to this instance closes the settings
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginAgainEvent event) {
        finish();
    }

    /**
     * <p>执行退出交易Agent操作<p/>
     */
    private void exitTrade(){
        // Delegates entirely to BaseRouteService. It is called from the logout success handler,
        // before the anonymous login starts.
        BaseRouteService.exitTradeAgent();
    }
    /**
     * <p>
     *     自动进行匿名登录
     * </p>
     */
    private void annlogin(){
        // Sends a fresh Request carrying the current session. Success closes the settings screen;
        // failure leaves it open with the server message.
        loading.show();
        PersonalLogic.getInstance(this).AnonymousLogin(AccountUtils.putSession(context, new Request()), new SuccessCallBack() {
            @Override
            public void success(Response response) {
                loading.dismiss();
                //关闭
                finish();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                loading.dismiss();
                JToast.toast(SettingActivity.this,response.m_msg);
            }
        });
    }

    @Override
    protected void onStop() {
        // The loading dialog is dismissed here so it does not outlive the visible page, and
        // mPersonalLogic.logoutClear() runs before super.onStop().
        loading.dismiss();
        mPersonalLogic.logoutClear();
        super.onStop();
    }

    /**
     * 获取行情免责条款
     */
    private void getMarketClaimer() {
        // The request carries the session and a type of "0". The reply is handled without touching
        // any view.
        RequestDisclaimer disclaimerRequest = putSession(new RequestDisclaimer());
        disclaimerRequest.m_type = "0";
        VersionBService.getInstance(this).queryMarketDisclaimer(disclaimerRequest, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                // The cast relies on the disclaimer query returning a ResponseDisclaimer. Empty
                // info is not stored, so a blank reply keeps the previously stored text.
                ResponseDisclaimer res = (ResponseDisclaimer) response;
                if (!TextUtils.isEmpty(res.info)) {
                    CommSharedUtil.getInstance(context).putString("jyb_market_disclaimer",
                            res.info);
                }
                LogUtil.e("success :", "" + response);
            }
        }, new FailedCallBack() {
            // A failed disclaimer query is ignored: nothing is stored or shown.
            @Override
            public void failed(Response response) {

            }
        });
    }
}
